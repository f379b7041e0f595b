package com.jallenia.weather.ui.calendar.activity

import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityCompassBinding
import com.jallenia.weather.ui.calendar.viewmodel.CompassViewModel
import java.util.Date

/**
 * The compass: where the gods of joy, wealth and fortune stand on a day (the calendar row id
 * "id", else today); godStatus is the god shown.
 */
class CompassActivity : AdBaseActivity<CompassViewModel, ActivityCompassBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_compass

    override fun initView() {
        mDataBinding.btnXi.setOnClickListener { showGod(0) }
        mDataBinding.btnCai.setOnClickListener { showGod(1) }
        mDataBinding.btnFu.setOnClickListener { showGod(2) }
    }

    override fun initDataObserver() {
        mViewModel.mSelectLunar.observe(this) {
            mDataBinding.tvDate.text = "${it.solar.toYmd()} 农历${it.lunar.monthInChinese}月${it.lunar.dayInChinese}"
            showGod(mViewModel.godStatus)
        }
    }

    override fun loadData() {
        val id = intent.getIntExtra("id", 0)
        if (id > 0) mViewModel.getLunarById(id) else mViewModel.getLunarByDate(Date())
    }

    private fun showGod(status: Int) {
        mViewModel.godStatus = status
        val lunar = mViewModel.mSelectLunar.value?.lunar ?: return
        mDataBinding.tvGod.text = when (status) {
            1 -> "财神：" + lunar.dayPositionCaiDesc
            2 -> "福神：" + lunar.dayPositionFuDesc
            else -> "喜神：" + lunar.dayPositionXiDesc
        }
    }
}
