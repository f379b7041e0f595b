package com.jallenia.weather.ui.calendar.activity

import android.content.Context
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityLunarBinding
import com.jallenia.weather.ui.calendar.viewmodel.LunarViewModel
import unnamed.CalendarDate

/**
 * The almanac of a day (the calendar row id "id", else today), stepped a day at a time, with the
 * daily task for viewing it and its double reward.
 */
class LunarActivity : AdBaseActivity<LunarViewModel, ActivityLunarBinding>() {
    private var doublePointSecret = ""

    override fun getLayoutId(): Int = R.layout.activity_lunar

    override fun initView() {
        // Viewing the calendar is the daily task of type 6.
        mViewModel.task.type = 6
        mDataBinding.btnToday.setOnClickListener { mViewModel.switchToCurrentDay() }
        mDataBinding.btnPrevDay.setOnClickListener { mViewModel.nextDay(-1) }
        mDataBinding.btnNextDay.setOnClickListener { mViewModel.nextDay(1) }
        mDataBinding.btnTask.setOnClickListener { mViewModel.completeDayTask(mViewModel.task) }
        mDataBinding.btnDouble.setOnClickListener { mViewModel.doublePoint(doublePointSecret) }
    }

    override fun initDataObserver() {
        mViewModel.mSelectLunar.observe(this) {
            val lunar = it.lunar
            mDataBinding.tvDate.text = almanacDate(it)
            mDataBinding.tvYi.text = getString(R.string.yi, lunar.dayYi.joinToString(" "))
            mDataBinding.tvJi.text = getString(R.string.ji, lunar.dayJi.joinToString(" "))
            mDataBinding.tvChong.text = getString(R.string.chong_sha, lunar.dayChongDesc, lunar.daySha)
        }
        mViewModel.mGetGoldData.observe(this) {
            if (it.doublePointSecret.isNotEmpty()) doublePointSecret = it.doublePointSecret
            mDataBinding.tvReward.text = getString(R.string.points_received, it.receivePoint, it.point)
        }
    }

    override fun loadData() {
        val id = intent.getIntExtra("id", 0)
        if (id > 0) mViewModel.getLunarById(id) else mViewModel.switchToCurrentDay()
    }
}

/** A day's heading in the almanac: its solar date, its lunar month and day, and its year, month and day in ganzhi. */
fun Context.almanacDate(date: CalendarDate): String = date.lunar.let {
    getString(R.string.almanac_date, date.solar.toYmd(), it.monthInChinese, it.dayInChinese, it.yearInGanZhi, it.monthInGanZhi, it.dayInGanZhi)
}
