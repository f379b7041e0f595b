package com.jallenia.weather.ui.weather.fragment

import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentReminderHBinding
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.weather.viewmodel.ReminderHViewModel

/**
 * The reminders' hourly view: the hours of the current place's day given as `index` in the daily
 * list, which starts with yesterday (1, today, when none is given).
 */
class ReminderHFragment : BaseLazyFragment<ReminderHViewModel, FragmentReminderHBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_reminder_h

    override fun initView() {
    }

    override fun initDataObserver() {
        mViewModel.m24hWeatherLiveData.observe(viewLifecycleOwner) { day ->
            mDataBinding.tvWeather.text = day.date + "\n" + day.futureWeatherList.joinToString("\n") {
                getString(R.string.hourly_item, it.time, it.temperature)
            }
        }
    }

    override fun lazyLoadData() {
        val place = LocalPlaceManager.getCurrentPlace()
        mViewModel.getData(place.areaId, place.lon, place.lat, arguments?.getInt("index", 1) ?: 1)
    }
}
