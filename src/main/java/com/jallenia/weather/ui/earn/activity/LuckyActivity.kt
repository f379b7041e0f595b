/*
 * Shows the wheel's prize names and the draws left from mLuckBean, and the result of a draw from
 * mGetLuckBean. The draw button passes a failure callback that writes 抽奖失败. After a win,
 * getTurntableInfo runs again so the remaining draw count is refreshed.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityLuckyBinding
import com.jallenia.weather.ui.earn.viewmodel.LuckyViewModel

/**
 * The lucky wheel: its prizes and draws left, and a draw.
 */
class LuckyActivity : AdBaseActivity<LuckyViewModel, ActivityLuckyBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_lucky

    override fun initView() {
        mDataBinding.btnDraw.setOnClickListener {
            mViewModel.getTurntableDraw { mDataBinding.tvResult.text = "抽奖失败" }
        }
    }

    override fun initDataObserver() {
        mViewModel.mLuckBean.observe(this) { bean ->
            mDataBinding.tvPrizes.text = bean.prizeList.joinToString("  ") { it.name } + "  剩余${bean.drawNum}次"
        }
        mViewModel.mGetLuckBean.observe(this) {
            mDataBinding.tvResult.text = "抽中${it.name}，获得${it.receivePoint}积分"
            mViewModel.getTurntableInfo()
        }
    }

    override fun loadData() {
        mViewModel.getTurntableInfo()
    }
}
