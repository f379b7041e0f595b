package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityFortyWeatherBinding

/**
 * The 40-day outlook; for now it shows the place it was opened for (extras city, code, lat, lon).
 */
class FortyWeatherActivity : AdBaseActivity<BaseViewModel<*>, ActivityFortyWeatherBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_forty_weather

    override fun initView() {
        mDataBinding.tvInfo.text = getString(
            R.string.place_info, intent.getStringExtra("city"), intent.getIntExtra("code", 0),
            intent.getStringExtra("lon"), intent.getStringExtra("lat")
        )
    }

    override fun initDataObserver() {
    }
}
