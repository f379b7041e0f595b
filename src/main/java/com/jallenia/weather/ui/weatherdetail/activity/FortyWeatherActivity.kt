/*
 * Shows the forty-day trend for a place taken from the launching intent. initView writes the place
 * line from the extras, and loadData builds the request from the same extras and runs
 * fortyDayTrendRequest through the generic view model's launch. Nothing is observed, so
 * initDataObserver stays empty.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityFortyWeatherBinding
import com.jallenia.weather.ui.weather.viewmodel.fortyDayTrendRequest

/**
 * The 40-day outlook of the place it was opened for (extras city, code, lat, lon).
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

    override fun loadData() {
        // A missing code extra becomes cityId "0", and a missing lon or lat becomes an empty
        // string rather than null.
        val params = hashMapOf(
            "cityId" to intent.getIntExtra("code", 0).toString(),
            "lon" to (intent.getStringExtra("lon") ?: ""),
            "lat" to (intent.getStringExtra("lat") ?: "")
        )
        mViewModel.launch({ execute { fortyDayTrendRequest(params) } }, {
            // Any result that is not Result.Success leaves tvTrend unchanged.
            if (it is Result.Success) mDataBinding.tvTrend.text = getString(R.string.forty_trend, it.data.trendDesc, it.data.rainDays)
        })
    }
}
