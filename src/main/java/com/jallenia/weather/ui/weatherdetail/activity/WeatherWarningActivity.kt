/*
 * Lists a place's weather warnings in a RecyclerView. The adapter exists from construction and is
 * attached in initView. loadData asks WeatherWarningViewModel for the warnings using the intent's
 * extras, and each emission of mCurrentWarningData replaces the adapter's whole list with its
 * warningList.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityWeatherWarningBinding
import com.jallenia.weather.ui.weatherdetail.adapter.WeatherWarningAdapter
import com.jallenia.weather.ui.weatherdetail.viewmodel.WeatherWarningViewModel

/**
 * The weather warnings of a place, opened by the home page with `code`, `lon` and `lat`.
 */
class WeatherWarningActivity : AdBaseActivity<WeatherWarningViewModel, ActivityWeatherWarningBinding>() {

    /**
     * Starts with an empty list, so initView can attach it before any data arrives. The observer
     * fills it later through setList.
     */
    private val adapter = WeatherWarningAdapter(R.layout.item_weather_warning, mutableListOf())

    override fun getLayoutId(): Int = R.layout.activity_weather_warning

    override fun initView() {
        mDataBinding.rvWarning.layoutManager = LinearLayoutManager(this)
        mDataBinding.rvWarning.adapter = adapter
    }

    override fun initDataObserver() {
        mViewModel.mCurrentWarningData.observe(this) {
            adapter.setList(it.warningList)
        }
    }

    override fun loadData() {
        // A missing code is sent as "0", and a missing lon or lat is sent as an empty string.
        mViewModel.getWeatherWarning(
            intent.getIntExtra("code", 0).toString(),
            intent.getStringExtra("lon") ?: "",
            intent.getStringExtra("lat") ?: ""
        )
    }
}
