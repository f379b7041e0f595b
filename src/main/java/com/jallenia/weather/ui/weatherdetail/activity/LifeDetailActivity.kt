/*
 * Shows one life index for a place. loadData passes four intent extras to
 * LifeDetailViewModel.lifeIndexDetail, and the observer registered in initDataObserver rewrites
 * tvLifeDetail each time lifeDetailData emits.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityLifeDetailBinding
import com.jallenia.weather.ui.weatherdetail.viewmodel.LifeDetailViewModel

/**
 * One life index of a place, opened by the home page with `code`, `lon`, `lat` and `lifeIndexType`.
 */
class LifeDetailActivity : AdBaseActivity<LifeDetailViewModel, ActivityLifeDetailBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_life_detail

    override fun initView() {
    }

    override fun initDataObserver() {
        mViewModel.lifeDetailData.observe(this) {
            mDataBinding.tvLifeDetail.text = getString(R.string.life_detail, it.lifeIndexType, it.level, it.desc)
        }
    }

    override fun loadData() {
        // A missing code is sent as "0", and a missing lon, lat or lifeIndexType is passed on as
        // an empty string.
        mViewModel.lifeIndexDetail(
            intent.getIntExtra("code", 0).toString(),
            intent.getStringExtra("lon") ?: "",
            intent.getStringExtra("lat") ?: "",
            intent.getStringExtra("lifeIndexType") ?: ""
        )
    }
}
