/*
 * Shows today's solar and lunar date and fortune lots. loadData requests the calendar row for
 * today's year, month and day strings. The draw button asks for the lot with a random id, and the
 * again button calls getIndexSign. Lots arrive as a list, each shown as name, level, poem and
 * explanation, separated by blank lines.
 */
package com.jallenia.weather.ui.calendar.activity

import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivitySmartLotBinding
import com.jallenia.weather.ui.calendar.viewmodel.SmartLotModel
import com.jallenia.weather.util.CommonUtil

/** The daily fortune lot: today's date and a lot drawn at random. */
class SmartLotActivity : AdBaseActivity<SmartLotModel, ActivitySmartLotBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_smart_lot

    override fun initView() {
        // The range includes both ends, so each id from 1 to 6 is equally likely.
        mDataBinding.btnDraw.setOnClickListener { mViewModel.getSign((1..6).random()) }
        mDataBinding.btnAgain.setOnClickListener { mViewModel.getIndexSign() }
    }

    override fun initDataObserver() {
        mViewModel.mSelectDate.observe(this) {
            mDataBinding.tvDate.text = getString(R.string.lot_date, it.year, it.month, it.day, it.lunarMonth, it.lunarDay)
        }
        mViewModel.mCurrentSign.observe(this) { signs ->
            mDataBinding.tvSign.text = signs.joinToString("\n\n") { getString(R.string.lot, it.name, it.level, it.poem, it.explain) }
        }
    }

    override fun loadData() {
        mViewModel.getLunar(CommonUtil.getCurrentYearStr(), CommonUtil.getCurrentMonthStr(), CommonUtil.getCurrentDayStr())
    }
}
