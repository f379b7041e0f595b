/*
 * Loads the current city's home weather and copies its daily list into WeatherLineViewModel. It
 * then selects the entry dated today, which asks the view model for that day's detail. showDays
 * redraws one tappable row per day when the list or the selected day changes, and the lunar date
 * and the weather now each have their own observer. Completing the task stores a double-point
 * secret that enables the double button. Both buttons show totals from the shared PointInfoHelper,
 * and each setCurrentCityFlow emission reruns the whole load.
 */
package com.jallenia.weather.ui.weather.fragment

import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.WeatherDailyBeanV2
import com.jallenia.base.data.bean.WeatherDailyBeanV2.ItemWeatherDailyBeanV2
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentWeatherLineBinding
import com.jallenia.weather.event.GetPointSuccessEvent
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.weather.viewmodel.WeatherLineViewModel
import com.jallenia.weather.ui.weather.viewmodel.homeWeatherInfoRequest
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.util.WeatherStatusUtil
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * MainActivity's 15-day tab for the current city: the days of its forecast (tap one for its
 * detail), the selected day's lunar row, the weather now, and the daily task handed to the page
 * (MainShareViewModel.doDailyTask) with its double points.
 */
class WeatherLineFragment : BaseLazyFragment<WeatherLineViewModel, FragmentWeatherLineBinding>() {

    private val shareViewModel: MainShareViewModel by activityViewModels()
    /**
     * A getter, so each use reads the place at that moment; lazyLoadData and selectDay each take
     * one snapshot.
     */
    private val place get() = LocalPlaceManager.getCurrentPlace()
    /**
     * Filled by the task callback and used by the double button, which that same callback enables.
     */
    private var doublePointSecret = ""

    override fun getLayoutId(): Int = R.layout.fragment_weather_line

    override fun initView() {
        // Viewing the 15 days is the daily task of type 4.
        mViewModel.task.type = 4
        mDataBinding.btnTask.setOnClickListener {
            mViewModel.completeDayTask(mViewModel.task) {
                doublePointSecret = it.doublePointSecret
                mDataBinding.btnDouble.isEnabled = true
                // The view model stores the new totals after this callback returns.
                mDataBinding.tvPoints.post { showPoints() }
            }
        }
        mDataBinding.btnDouble.setOnClickListener {
            mViewModel.doublePoint(doublePointSecret) {
                // Money and point are replaced, and today's points grow by the amount received: a
                // todayPoint of 30 plus a receivePoint of 30 gives 60.
                PointInfoHelper.pointInfo.money = it.money
                PointInfoHelper.pointInfo.point = it.point
                PointInfoHelper.pointInfo.todayPoint += it.receivePoint
                // Lets other subscribers to GetPointSuccessEvent refresh their totals.
                EventBus.getDefault().post(GetPointSuccessEvent())
                // Disabled after one use until the next task completion enables it again.
                mDataBinding.btnDouble.isEnabled = false
                showPoints()
            }
        }
    }

    override fun initDataObserver() {
        shareViewModel.takeDailyTasks(this, mViewModel.task.type) {
            mViewModel.task = it
            mViewModel.fromEarn = true
        }
        // A city set as the current one (MainShareViewModel.setCurrentCity) is shown again.
        lifecycleScope.launch { shareViewModel.setCurrentCityFlow.collect { lazyLoadData() } }
        // Both this observer and the next redraw the rows, so each row's selected marker follows
        // the latest data.
        mViewModel.weatherDailyBean.observe(viewLifecycleOwner) { showDays() }
        mViewModel.selectDayData.observe(viewLifecycleOwner) { day ->
            showDays()
            mDataBinding.tvSelectDay.text = getString(
                R.string.select_day, day.date, WeatherStatusUtil.getWeatherStatusByNum(day.skyconNum),
                day.minTemperature, day.maxTemperature, day.futureWeatherList.size, day.minTop, day.maxTop
            )
        }
        mViewModel.mLunarDate.observe(viewLifecycleOwner) {
            mDataBinding.tvLunar.text = getString(R.string.lunar_date, it.lunarMonth, it.lunarDay, it.festival.orEmpty())
        }
        mViewModel.realtimeData.observe(viewLifecycleOwner) {
            mDataBinding.tvRealtime.text =
                getString(R.string.realtime_weather, WeatherStatusUtil.getWeatherStatusByNum(it.skyconNum), it.temperature)
        }
    }

    override fun lazyLoadData() {
        val city = place
        mDataBinding.tvCity.text = city.areaName
        // The days come from the city's home weather (from yesterday on), then the day dated today is selected.
        mViewModel.launch({
            execute { homeWeatherInfoRequest(hashMapOf("cityId" to city.areaId.toString(), "lon" to city.lon, "lat" to city.lat)) }
        }, {
            if (it is Result.Success) {
                // Round-trips the list through JSON to turn the home bean's day items into
                // ItemWeatherDailyBeanV2 objects, matched by field name.
                val days = Gson().fromJson(Gson().toJson(it.data.weatherDailyList), Array<ItemWeatherDailyBeanV2>::class.java)
                mViewModel.weatherDailyBean.value = WeatherDailyBeanV2().apply { weatherDailyList = days.toMutableList() }
                // When no day is dated today, indexOfFirst gives -1 and coerceAtLeast picks the
                // first day; with days listed from yesterday on, today is index 1.
                selectDay(days.indexOfFirst { day -> day.date == TimeUtil.getDelayDay(0) }.coerceAtLeast(0))
            }
        })
        // Shows the stored totals at once, without waiting for the request.
        showPoints()
    }

    private fun selectDay(index: Int) {
        val city = place
        // The index is a position in the list shown, not a date.
        mViewModel.getDailyWeatherDetail(city.areaId.toString(), city.lon, city.lat, index)
    }

    private fun showDays() {
        // Nothing is drawn before the list arrives.
        val days = mViewModel.weatherDailyBean.value?.weatherDailyList ?: return
        mDataBinding.llDays.removeAllViews()
        days.forEachIndexed { index, day ->
            mDataBinding.llDays.addView(TextView(requireContext()).apply {
                val row = getString(R.string.daily_weather, day.date, WeatherStatusUtil.getWeatherStatusByNum(day.skyconNum),
                    day.minTemperature, day.maxTemperature)
                text = if (day.select) getString(R.string.selected_day, row) else row
                // Padding values are pixels, not dp.
                setPadding(0, 12, 0, 12)
                // A tap requests that day's detail by its position.
                setOnClickListener { selectDay(index) }
            })
        }
    }

    private fun showPoints() {
        val info = PointInfoHelper.pointInfo
        // Reads the process-wide PointInfoHelper totals, which the double callback updates.
        mDataBinding.tvPoints.text = getString(R.string.points_total, info.point, info.todayPoint, info.money)
    }
}
