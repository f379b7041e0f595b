/*
 * Shows the spoken weather text for the current place. loadData reads LocalPlaceManager's place
 * and asks TemperatureReminderViewModel for the report by area id and coordinates, and the
 * observer copies the report's text into the view.
 */
package com.jallenia.weather.ui.weather.activity

import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityTemperatureReminderBinding
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.weather.viewmodel.TemperatureReminderViewModel

/**
 * The temperature reminder: the current place's spoken weather report.
 */
class TemperatureReminderActivity :
    AdBaseActivity<TemperatureReminderViewModel, ActivityTemperatureReminderBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_temperature_reminder

    override fun initView() {
    }

    override fun initDataObserver() {
        // Observed with the activity as owner, so updates stop when the activity is destroyed.
        mViewModel.mListenerWeatherBeanLiveData.observe(this) { mDataBinding.tvWeather.text = it.text }
    }

    override fun loadData() {
        val place = LocalPlaceManager.getCurrentPlace()
        mViewModel.getData(place.areaId, place.lon, place.lat, 0)
    }
}
