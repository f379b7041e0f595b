/*
 * Models the user's saved cities. ItemAddressBean holds a city as listed, plus its short weather
 * and the location and selection flags, with a getter and setter for each field.
 * RequestAddressBean holds only the fields a city is stored with.
 */
package com.jallenia.base.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's saved cities as the server lists them.
 */
public class MyAddressBean {
    /**
     * Starts empty rather than null, so a bean made in code lists no cities.
     */
    private ArrayList<ItemAddressBean> list = new ArrayList<>();

    /**
     * Gives the live list, so changes a caller makes to it change this bean.
     */
    public ArrayList<ItemAddressBean> getList() {
        return list;
    }

    /** One saved city, with its short weather once loaded. */
    public static class ItemAddressBean implements Serializable {
        private int areaId;
        private String areaName = "";
        private int areaLevel;
        /**
         * Coordinates are kept as text and start empty, not null.
         */
        private String lon = "";
        private String lat = "";
        private String parentName = "";
        /**
         * Marks the entry that stands for the device's location. isLocation() and getLocation()
         * both read it, and setLocation writes it.
         */
        private boolean isLocation;
        /**
         * The weather fields stay empty and zero until the short weather is set on the entry.
         */
        private String skycon = "";
        private int maxTemp;
        private int minTemp;
        private boolean select;
        private int defaultPush;

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getAreaLevel() {
            return areaLevel;
        }

        public void setAreaLevel(int areaLevel) {
            this.areaLevel = areaLevel;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public boolean isLocation() {
            return isLocation;
        }

        /** The same flag as {@link #isLocation()}, in the form the add-city page sets it. */
        public boolean getLocation() {
            return isLocation;
        }

        public void setLocation(boolean location) {
            isLocation = location;
        }

        public String getSkycon() {
            return skycon;
        }

        public void setSkycon(String skycon) {
            this.skycon = skycon;
        }

        public int getMaxTemp() {
            return maxTemp;
        }

        public void setMaxTemp(int maxTemp) {
            this.maxTemp = maxTemp;
        }

        public int getMinTemp() {
            return minTemp;
        }

        public void setMinTemp(int minTemp) {
            this.minTemp = minTemp;
        }

        public boolean getSelect() {
            return select;
        }

        /** The same flag as {@link #getSelect()}, in the form the city list reads it. */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getDefaultPush() {
            return defaultPush;
        }

        public void setDefaultPush(int defaultPush) {
            this.defaultPush = defaultPush;
        }
    }

    /** A city as the server stores it in the user's list. */
    public static class RequestAddressBean {
        /**
         * Public fields with no accessors, holding only what a city is stored with: no location
         * flag, weather or selection.
         */
        public int areaId;
        public String areaName = "";
        public int areaLevel;
        public String lon = "";
        public String lat = "";
        public int defaultPush;
    }
}
