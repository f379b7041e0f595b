/*
 * Shows the barrier progress, the last level reward and the wheel's prize names, each from its own
 * LiveData. A barrier press calls barrier with a callback that reloads barrierProgress, so the
 * level count follows. The double button needs a doublePointSecret in receiveGoldData. Its
 * callback writes the doubled points over the reward line.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityRemoveRedBinding
import com.jallenia.weather.ui.earn.viewmodel.RemoveRedViewModel

/**
 * The red-packet game: the levels passed, a level's reward and its double, and the wheel's prizes.
 */
class RemoveRedActivity : AdBaseActivity<RemoveRedViewModel, ActivityRemoveRedBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_remove_red

    override fun initView() {
        mDataBinding.btnBarrier.setOnClickListener { mViewModel.barrier { mViewModel.barrierProgress() } }
        mDataBinding.btnDouble.setOnClickListener {
            mViewModel.receiveGoldData.value?.doublePointSecret?.let { secret ->
                mViewModel.receiveDoublePoint(secret) { mDataBinding.tvReward.text = "翻倍获得${it.receivePoint}积分" }
            }
        }
    }

    override fun initDataObserver() {
        // Example: level 3, total 10 and point 50 show 已闯3/10关，每关50积分.
        mViewModel.stormBeanData.observe(this) { mDataBinding.tvProgress.text = "已闯${it.level}/${it.total}关，每关${it.point}积分" }
        mViewModel.receiveGoldData.observe(this) { mDataBinding.tvReward.text = "获得${it.receivePoint}积分" }
        mViewModel.mLuckBean.observe(this) { bean ->
            mDataBinding.tvWheel.text = bean.prizeList.joinToString("  ") { it.name }
        }
    }

    override fun loadData() {
        mViewModel.barrierProgress()
        mViewModel.getTurntableInfo()
    }
}
