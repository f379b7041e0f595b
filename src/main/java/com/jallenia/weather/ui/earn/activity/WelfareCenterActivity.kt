/*
 * Shows the lotteries from welfareData in a ViewPager, split by chunked into pages of PAGE_SIZE
 * rows. A null list gives no pages. The page adapter is cancelled in onDestroy before the super
 * call.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityWelfareCenterBinding
import com.jallenia.weather.ui.earn.adapter.WelfarePageAdapter
import com.jallenia.weather.ui.earn.viewmodel.WelfareViewModel

/**
 * The ongoing lotteries, a few to a page; a row opens its detail.
 */
class WelfareCenterActivity : AdBaseActivity<WelfareViewModel, ActivityWelfareCenterBinding>() {

    private val pageAdapter = WelfarePageAdapter()

    override fun getLayoutId(): Int = R.layout.activity_welfare_center

    override fun initView() {
        mDataBinding.viewPager.adapter = pageAdapter
    }

    override fun initDataObserver() {
        mViewModel.welfareData.observe(this) { data ->
            pageAdapter.setList(ArrayList(data.list.orEmpty().chunked(PAGE_SIZE).map { ArrayList(it) }))
            pageAdapter.notifyDataSetChanged()
        }
    }

    override fun loadData() {
        mViewModel.getWelfareData()
    }

    override fun onDestroy() {
        pageAdapter.cancel()
        super.onDestroy()
    }

    companion object {
        const val PAGE_SIZE = 4
    }
}
