/*
 * Fills two views from two separate requests. loadData reads the place extras once and starts both
 * getTodayWeather and minuteRain on WeatherDetailViewModel. The two observers set in
 * initDataObserver each write their own view, so either result can arrive first.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityWeatherDetailBinding
import com.jallenia.weather.ui.weatherdetail.viewmodel.WeatherDetailViewModel

/**
 * The weather now and the next two hours' rain at the place it was opened for (extras city, code,
 * lat, lon).
 */
class WeatherDetailActivity : AdBaseActivity<WeatherDetailViewModel, ActivityWeatherDetailBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_weather_detail

    override fun initView() {
        mDataBinding.tvInfo.text = getString(
            R.string.place_info, intent.getStringExtra("city"), intent.getIntExtra("code", 0),
            intent.getStringExtra("lon"), intent.getStringExtra("lat")
        )
    }

    override fun initDataObserver() {
        mViewModel.mCurrentWeatherData.observe(this) {
            // Each emission replaces the whole current-weather line, built from temperature,
            // humidity, aqi and aqiDesc.
            mDataBinding.tvCurrent.text = getString(R.string.current_weather, it.temperature, it.humidity, it.aqi, it.aqiDesc)
        }
        mViewModel.mMinuteRainData.observe(this) { mDataBinding.tvMinuteRain.text = it.description }
    }

    override fun loadData() {
        // The code falls back to "0" and lon and lat fall back to empty strings, and both requests
        // get these same three values.
        val code = intent.getIntExtra("code", 0).toString()
        val lon = intent.getStringExtra("lon") ?: ""
        val lat = intent.getStringExtra("lat") ?: ""
        mViewModel.getTodayWeather(code, lon, lat)
        mViewModel.minuteRain(code, lon, lat)
    }
}
