package com.jallenia.weather.ui.vip.activity

import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityVipInfoBinding

/**
 * The VIP membership screen; for now it shows its title.
 */
class VipInfoActivity : AdBaseActivity<BaseViewModel<*>, ActivityVipInfoBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_vip_info

    override fun initView() {
        mDataBinding.tvInfo.setText(R.string.vip_info)
    }

    override fun initDataObserver() {
    }
}
