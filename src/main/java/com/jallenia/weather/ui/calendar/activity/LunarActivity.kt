package com.jallenia.weather.ui.calendar.activity

import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.databinding.ActivityLunarBinding
import com.jallenia.weather.ui.calendar.viewmodel.LunarViewModel

/**
 * The almanac of a day (the calendar row id "id", else today), stepped a day at a time, with the
 * daily task for viewing it and its double reward.
 */
class LunarActivity : AdBaseActivity<LunarViewModel, ActivityLunarBinding>() {
    private var doublePointSecret = ""

    override fun getLayoutId(): Int = R.layout.activity_lunar

    override fun initView() {
        mViewModel.task = TaskCenterDataHelper.getTaskCenterData()?.pointDailyTaskList?.firstOrNull { it.type == 6 }
            ?: TaskCenterData.PointDailyTask().apply { type = 6 }
        mDataBinding.btnToday.setOnClickListener { mViewModel.switchToCurrentDay() }
        mDataBinding.btnPrevDay.setOnClickListener { mViewModel.nextDay(-1) }
        mDataBinding.btnNextDay.setOnClickListener { mViewModel.nextDay(1) }
        mDataBinding.btnTask.setOnClickListener { mViewModel.completeDayTask(mViewModel.task) }
        mDataBinding.btnDouble.setOnClickListener { mViewModel.doublePoint(doublePointSecret) }
    }

    override fun initDataObserver() {
        mViewModel.mSelectLunar.observe(this) {
            val lunar = it.lunar
            mDataBinding.tvDate.text = "${it.solar.toYmd()} 星期${it.solar.weekInChinese}\n农历${lunar.monthInChinese}月${lunar.dayInChinese} " +
                "${lunar.yearInGanZhi}年 ${lunar.monthInGanZhi}月 ${lunar.dayInGanZhi}日"
            mDataBinding.tvYi.text = "宜：" + lunar.dayYi.joinToString(" ")
            mDataBinding.tvJi.text = "忌：" + lunar.dayJi.joinToString(" ")
            mDataBinding.tvChong.text = "冲煞：${lunar.dayChongDesc} 煞${lunar.daySha}"
        }
        mViewModel.mGetGoldData.observe(this) {
            if (it.doublePointSecret.isNotEmpty()) doublePointSecret = it.doublePointSecret
            mDataBinding.tvReward.text = "+${it.receivePoint} 金币，共 ${it.point} 金币"
        }
    }

    override fun loadData() {
        val id = intent.getIntExtra("id", 0)
        if (id > 0) mViewModel.getLunarById(id) else mViewModel.switchToCurrentDay()
    }
}
