/*
 * Holds app-wide ad and reward settings as mutable fields on a single shared INSTANCE, with
 * built-in defaults that the setters replace. The setters store values without any checks, so
 * zero, negative or null values are kept as given. The list of idiom extra-reward params has no
 * default and stays null until its setter is called.
 */
package com.jallenia.weather.manager;

import com.jallenia.base.data.bean.AppConfigBean;

import java.util.ArrayList;

public final class AppConfigManager {
    /**
     * The constructor is private, so this eagerly created object is the only instance.
     */
    public static final AppConfigManager INSTANCE = new AppConfigManager();

    private AppConfigManager() {
    }

    /**
     * Defaults to 24 * 60 * 60 = 86400 seconds, which is one day between 40-day weather ads.
     */
    public int getFortyWeatherSeconds() {
        return fortyWeatherSeconds;
    }

    public void setFortyWeatherSeconds(int fortyWeatherSeconds) {
        this.fortyWeatherSeconds = fortyWeatherSeconds;
    }

    // 插屏广告下一次时间间隔
    private int nextInsertDelaySeconds = 60 * 30;
    // 开屏广告下一次时间间隔
    private int nextSplashDelaySeconds = 60;
    // 信息流广告下一次时间间隔
    private int nextInfoDelaySeconds = 60;
    // 领取新人礼包的奖励
    private String newGiftMoney = "5.88";
    // 40日天气广告播放间隔
    private int fortyWeatherSeconds = 24 * 60 * 60;
    // 成语答题每日观看广告次数
    private int idiomDailyLimit = 20;
    //每日答对题目次数，进行额外的奖励
    private ArrayList<AppConfigBean.IdiomExtraRewardParams> idiomExtraRewardParams;


    /**
     * Defaults to 60 * 30 = 1800 seconds, which is 30 minutes between interstitial ads.
     */
    public int getNextInsertDelaySeconds() {
        return nextInsertDelaySeconds;
    }

    public void setNextInsertDelaySeconds(int nextInsertDelaySeconds) {
        this.nextInsertDelaySeconds = nextInsertDelaySeconds;
    }

    /**
     * Defaults to 60 seconds. The info-flow delay below has the same default.
     */
    public int getNextSplashDelaySeconds() {
        return nextSplashDelaySeconds;
    }

    public void setNextSplashDelaySeconds(int nextSplashDelaySeconds) {
        this.nextSplashDelaySeconds = nextSplashDelaySeconds;
    }

    public int getNextInfoDelaySeconds() {
        return nextInfoDelaySeconds;
    }

    public void setNextInfoDelaySeconds(int nextInfoDelaySeconds) {
        this.nextInfoDelaySeconds = nextInfoDelaySeconds;
    }

    /**
     * Kept as a String, so an amount such as "5.88" is shown exactly as stored, and nothing here
     * parses it as a number.
     */
    public String getNewGiftMoney() {
        return newGiftMoney;
    }

    public void setNewGiftMoney(String newGiftMoney) {
        this.newGiftMoney = newGiftMoney;
    }

    /**
     * 获取成语答题每日观看广告次数
     */
    public int getIdiomDailyLimit() {
        return idiomDailyLimit;
    }

    /**
     * 设置成语答题每日观看广告次数
     */
    public void setIdiomDailyLimit(int idiomDailyLimit) {
        this.idiomDailyLimit = idiomDailyLimit;
    }
    /**
     * Returns null before setIdiomExtraRewardParams has been called. Otherwise it returns the
     * stored list reference itself.
     */
    public ArrayList<AppConfigBean.IdiomExtraRewardParams> getIdiomExtraRewardParams() {
        return idiomExtraRewardParams;
    }

    public void setIdiomExtraRewardParams( ArrayList<AppConfigBean.IdiomExtraRewardParams> idiomExtraRewardParams) {
        this.idiomExtraRewardParams = idiomExtraRewardParams;
    }
}
