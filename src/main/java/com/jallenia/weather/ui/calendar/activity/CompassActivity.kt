/*
 * Shows a day's almanac heading and where one of three gods stands that day. The day is loaded by
 * the calendar row id from the intent, or by today's date when the id is 0 or less. A button
 * stores the chosen god's index in the view model and redraws. When the day arrives, the observer
 * redraws with the stored index, so a choice made before loading still applies.
 */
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
            mDataBinding.tvDate.text = almanacDate(it)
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
        // 1 picks the cai position and 2 the fu one; 0 and any other value show the xi one.
        mDataBinding.tvGod.text = when (status) {
            1 -> getString(R.string.god_position, getString(R.string.god_cai), lunar.dayPositionCaiDesc)
            2 -> getString(R.string.god_position, getString(R.string.god_fu), lunar.dayPositionFuDesc)
            else -> getString(R.string.god_position, getString(R.string.god_xi), lunar.dayPositionXiDesc)
        }
    }
}
