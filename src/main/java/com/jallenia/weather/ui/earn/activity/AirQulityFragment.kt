/*
 * Sends three requests for the current place in lazyLoadData: real-time weather, hourly air
 * quality and the 15-day forecast. Each request shows its result in its own text view. Each
 * response arrives on its own LiveData, so the views can fill in any order.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentAirQualityBinding
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.weatherdetail.viewmodel.AirQualityViewModel

/** The current place's air quality: now, hour by hour with the chart's range, and day by day. */
class AirQulityFragment : BaseLazyFragment<AirQualityViewModel, FragmentAirQualityBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_air_quality

    override fun initView() {
    }

    override fun initDataObserver() {
        mViewModel.mCurrentWeatherData.observe(viewLifecycleOwner) {
            mDataBinding.tvCurrent.text = "AQI ${it.aqi} ${it.aqiDesc}"
        }
        mViewModel.mAirQualityHourData.observe(viewLifecycleOwner) { hours ->
            mDataBinding.tvHourRange.text = "${hours.minTop}° ~ ${hours.maxTop}°"
            mDataBinding.tvHourList.text = hours.list.joinToString("\n") {
                "${it.datetime} ${it.temperature}° AQI ${it.aqi} ${it.aqiEnum}"
            }
        }
        mViewModel.mFuture15DaysData.observe(viewLifecycleOwner) { days ->
            mDataBinding.tvDailyList.text = days.filterNotNull().joinToString("\n") {
                "${it.datetime} AQI ${it.aqi} ${it.aqiEnum}"
            }
        }
    }

    override fun lazyLoadData() {
        val place = LocalPlaceManager.getCurrentPlace()
        // The areaId is converted to a string once and shared by all three calls.
        val cityId = place.areaId.toString()
        mViewModel.getRealTimeInfo(cityId, place.lon, place.lat)
        mViewModel.getAirQualityHour(cityId, place.lon, place.lat)
        mViewModel.getFuture15Days(cityId, place.lon, place.lat)
    }
}
