package com.jallenia.base.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAddressBean {
    private ArrayList<ItemAddressBean> list = new ArrayList<>();

    public ArrayList<ItemAddressBean> getList() {
        return list;
    }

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
