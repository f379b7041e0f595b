/*
 * Wraps one AMap location client and its options for the app. initAMapLocation must run first: it
 * creates the client and applies the options from getDefaultOption. Until it runs, locationClient
 * is null and every other method here throws NullPointerException. The expected order is to set a
 * listener, then startLocation, then stopLocation, which pauses but keeps the client, and finally
 * destroyLocation to release it.
 */
package com.jallenia.weather.manager;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public final class AmapManager {

    // 高德定位客户端声明
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    /**
     * Pass an application context, because the client is kept in this object's field.
     */
    public final void initAMapLocation(Context appContext) {
        // init the AMapLocationClient
        locationClient = new AMapLocationClient(appContext);
        locationOption = getDefaultOption();
        //为客户端设置定位场景,设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**
     * Setting the listener before startLocation ensures the first result is delivered to it.
     */
    public final void setLocationListener(AMapLocationListener locationListener) {
        //设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    public final void startLocation(){
        locationClient.startLocation();
    }

    public final void destroyLocation() {
        // 销毁高德定位客户端
        locationClient.onDestroy();
    }

    public final void stopLocation() {
        // 停止定位后，本地定位服务并不会被销毁
        locationClient.stopLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Builds a high-accuracy, single-shot request with address lookup, a 30000 ms HTTP timeout
        // and a 2000 ms interval.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy );
        //可选，设置是否gps优先，默认false
        mOption.setGpsFirst(false);
        //可选，设置网络请求超时时间，默认为30秒。在仅设备模式下无效
        mOption.setHttpTimeOut(30000);
        //可选，设置定位间隔，默认为2秒
        mOption.setInterval(2000);
        //可选，设置是否返回逆地理地址信息。默认是true
        mOption.setNeedAddress(true);
        //可选，设置是否单次定位。默认是false
        mOption.setOnceLocation(true);
        //可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setOnceLocationLatest(true);
        /**
         * 根据AMapLocationClientOption.AMapLocationProtocol.HTTPS和AMapLocationClientOption.AMapLocationProtocol.HTTP
         * 可进行HTTP/HTTPS定位请求的切换
         * 注意：此处进行切换仅切换定位请求使用协议，对开发者获取到的定位结果不会产生影响
         */
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        //可选，设置是否使用传感器。默认是false
        mOption.setSensorEnable(true);
        //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setWifiScan(true);
        //可选，设置是否使用缓存定位，默认为true
        mOption.setLocationCacheEnable(true);


//可选，设置逆地理信息的语言，默认值为默认语言（根据所在地区选择语言）
        /**
         * AMapLocationClientOption.GeoLanguage.DEFAULT	根据所在国家自动切换语言
         * AMapLocationClientOption.GeoLanguage.ZH_CN	获取中文结果
         * AMapLocationClientOption.GeoLanguage.EN	为获取英文结果
         */
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }
}
