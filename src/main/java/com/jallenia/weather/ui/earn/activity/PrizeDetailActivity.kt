/*
 * Loads one lottery by its id extra and shows its title and the watched-video count. That count is
 * read from currentCount and totalCount in getLotteryDetail's callback. Joining publishes
 * mGetGoldData: its ticket code is shown and loadData runs again to refresh the count. The double
 * button then sends that reward's doublePointSecret, and the second code arrives through
 * mGetDoubleGoldData.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityPrizeDetailBinding
import com.jallenia.weather.ui.earn.viewmodel.LotteryDetailViewModel

/**
 * A lottery's detail (the extra "id"): videos watched of those it asks; joining gives a ticket
 * code, and doubling that reward a second one.
 */
class PrizeDetailActivity : AdBaseActivity<LotteryDetailViewModel, ActivityPrizeDetailBinding>() {

    /**
     * A missing extra becomes an empty id, which is still sent.
     */
    private val id get() = intent.getStringExtra("id") ?: ""

    override fun getLayoutId(): Int = R.layout.activity_prize_detail

    override fun initView() {
        mDataBinding.btnJoin.setOnClickListener { mViewModel.joinLottery(id) }
        mDataBinding.btnDouble.setOnClickListener {
            // Does nothing until a join has published a reward that carries a secret.
            mViewModel.mGetGoldData.value?.doublePointSecret?.let { mViewModel.doublePoint(it) }
        }
    }

    override fun initDataObserver() {
        mViewModel.mDetailInfo.observe(this) { mDataBinding.tvTitle.text = it.title }
        mViewModel.mGetGoldData.observe(this) {
            mDataBinding.tvCode1.text = "抽奖码 ${it.ticketCode}"
            loadData()
        }
        mViewModel.mGetDoubleGoldData.observe(this) { mDataBinding.tvCode2.text = "翻倍抽奖码 ${it.ticketCode}" }
    }

    override fun loadData() {
        mViewModel.getLotteryDetail(id) {
            mDataBinding.tvVideoCount.text = "已观看视频 ${mViewModel.currentCount}/${mViewModel.totalCount}"
        }
    }
}
