package com.jallenia.base.data.bean;

import java.io.Serializable;

public class MyAddressBean {
    public static class ItemAddressBean implements Serializable {
        private int areaId;

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }
    }
}
