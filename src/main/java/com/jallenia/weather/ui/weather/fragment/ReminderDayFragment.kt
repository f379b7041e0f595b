/*
 * Fetches the daily forecast for LocalPlaceManager's current place on lazy load. It shows the
 * forecast as rows from WeatherStatusUtil.dailyRows whenever mDayWeatherLiveData changes.
 */
package com.jallenia.weather.ui.weather.fragment

import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentReminderDayBinding
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.weather.viewmodel.ReminderDayViewModel
import com.jallenia.weather.util.WeatherStatusUtil

/**
 * The reminders' day view: the current place's days ahead.
 */
class ReminderDayFragment : BaseLazyFragment<ReminderDayViewModel, FragmentReminderDayBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_reminder_day

    override fun initView() {
    }

    override fun initDataObserver() {
        mViewModel.mDayWeatherLiveData.observe(viewLifecycleOwner) { home ->
            mDataBinding.tvWeather.text = WeatherStatusUtil.dailyRows(requireContext(), home.weatherDailyList)
        }
    }

    override fun lazyLoadData() {
        // Read once at load time, so this screen does not follow later changes of the current
        // place.
        val place = LocalPlaceManager.getCurrentPlace()
        mViewModel.getData(place.areaId, place.lon, place.lat)
    }
}
