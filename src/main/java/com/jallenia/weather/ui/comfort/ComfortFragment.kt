/*
 * Shows the comfort text, temperature and humidity of the current place's real-time weather.
 * lazyLoadData reads the place from LocalPlaceManager at that moment and requests its weather by
 * areaId, lon and lat. The observer is bound to viewLifecycleOwner, so updates stop when the view
 * goes away.
 */
package com.jallenia.weather.ui.comfort

import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentComfortBinding
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.weatherdetail.viewmodel.AirQualityViewModel

/** How comfortable the weather now is at the current place. */
class ComfortFragment : BaseLazyFragment<AirQualityViewModel, FragmentComfortBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_comfort

    override fun initView() {
    }

    override fun initDataObserver() {
        mViewModel.mCurrentWeatherData.observe(viewLifecycleOwner) {
            mDataBinding.tvComfort.text = it.comfort
            mDataBinding.tvTemperature.text = "${it.temperature}°"
            mDataBinding.tvHumidity.text = "湿度 ${it.humidity}%"
        }
    }

    override fun lazyLoadData() {
        val place = LocalPlaceManager.getCurrentPlace()
        mViewModel.getRealTimeInfo(place.areaId.toString(), place.lon, place.lat)
    }
}
