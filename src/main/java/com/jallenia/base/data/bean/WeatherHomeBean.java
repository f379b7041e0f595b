/*
 * Holds the home page's forecast, the weather now, and four values that bound the temperature
 * chart. The list and the realtime bean are only read through getters. The four range values have
 * setters, so code can set them after the bean is filled.
 */
package com.jallenia.base.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's weather: the daily forecast and the chart's temperature range.
 */
public class WeatherHomeBean {
    /**
     * Starts empty, and getWeatherDailyList gives this same list, so edits through it change the
     * bean.
     */
    private List<ItemDailyBean> weatherDailyList = new ArrayList<>();
    /**
     * Each range value is zero until set.
     */
    private int maxTop;
    private int minTop;
    private int maxBottom;
    private int minBottom;
    /**
     * Starts as an empty RealTimeBean, so a bean made in code reads a zero temperature rather than
     * null.
     */
    private RealTimeBean realtimeData = new RealTimeBean();

    public List<ItemDailyBean> getWeatherDailyList() {
        return weatherDailyList;
    }

    public int getMaxTop() {
        return maxTop;
    }

    public void setMaxTop(int maxTop) {
        this.maxTop = maxTop;
    }

    public int getMinTop() {
        return minTop;
    }

    public void setMinTop(int minTop) {
        this.minTop = minTop;
    }

    public int getMaxBottom() {
        return maxBottom;
    }

    public void setMaxBottom(int maxBottom) {
        this.maxBottom = maxBottom;
    }

    public int getMinBottom() {
        return minBottom;
    }

    public void setMinBottom(int minBottom) {
        this.minBottom = minBottom;
    }

    public RealTimeBean getRealtimeData() {
        return realtimeData;
    }

    /** The weather now. */
    public static class RealTimeBean {
        private int skyconNum;
        /**
         * A double here, while each day's max and min are ints.
         */
        private double temperature;

        public int getSkyconNum() {
            return skyconNum;
        }

        public double getTemperature() {
            return temperature;
        }
    }

    /** One day of the forecast. */
    public static class ItemDailyBean {
        private String date = "";
        private int skyconNum;
        private int maxTemperature;
        private int minTemperature;
        private int aqi;
        /**
         * Starts empty, not null, like the date.
         */
        private String aqiEnum = "";

        public String getDate() {
            return date;
        }

        public int getSkyconNum() {
            return skyconNum;
        }

        public int getMaxTemperature() {
            return maxTemperature;
        }

        public int getMinTemperature() {
            return minTemperature;
        }

        public int getAqi() {
            return aqi;
        }

        public String getAqiEnum() {
            return aqiEnum;
        }
    }
}
