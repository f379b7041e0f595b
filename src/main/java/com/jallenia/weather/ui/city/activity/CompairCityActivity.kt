/*
 * Shows the current weather of two areas as text lines and lets the user swap in another area.
 * initView asks the view model for both areas' real-time weather and for the province places. The
 * observers write each WeatherAreaBean to its own text view and list the places. A tapped place is
 * stored as parentPlace and passed to selectCityPlace. Whatever mSinglePlaceData publishes next
 * becomes the other area in a new compare request, which keeps the same areaId.
 */
package com.jallenia.weather.ui.city.activity

import com.jallenia.base.data.bean.WeatherAreaBean
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityCompairCityBinding
import com.jallenia.weather.ui.city.viewmodel.CompairCityViewModel
import com.jallenia.weather.util.WeatherStatusUtil

/**
 * The weather of two areas side by side (`areaId`, `otherAreaId`), opened from the city manager;
 * a place picked from the list below becomes the other area.
 */
class CompairCityActivity : AdBaseActivity<CompairCityViewModel, ActivityCompairCityBinding>() {

    /**
     * Read from the intent on every access. A missing extra gives 0, which is still sent as "0".
     */
    private val areaId: Int get() = intent.getIntExtra("areaId", 0)

    override fun getLayoutId(): Int = R.layout.activity_compair_city

    override fun initView() {
        mViewModel.getRealCompairInfo(areaId.toString(), intent.getIntExtra("otherAreaId", 0).toString())
        mViewModel.getProvincePlace()
    }

    override fun initDataObserver() {
        mViewModel.mLocalAreaWeatherData.observe(this) { mDataBinding.tvLocal.text = describe(it) }
        mViewModel.mOtherAreaWeatherData.observe(this) { mDataBinding.tvOther.text = describe(it) }
        mViewModel.mPlaceData.observe(this) { places ->
            showPlaces(mDataBinding.llPlace, places, { i ->
                mViewModel.parentPlace = places[i]
                mViewModel.selectCityPlace(i)
            })
        }
        mViewModel.mSinglePlaceData.observe(this) { mViewModel.getRealCompairInfo(areaId.toString(), it.id.toString()) }
    }

    /**
     * Example: temperature 25 and humidity 60 give "<areaName> <status> 25° 湿度60%".
     */
    private fun describe(area: WeatherAreaBean) =
        "${area.areaName} ${WeatherStatusUtil.getWeatherStatusByNum(area.skyconNum)} ${area.temperature}° 湿度${area.humidity}%"
}
