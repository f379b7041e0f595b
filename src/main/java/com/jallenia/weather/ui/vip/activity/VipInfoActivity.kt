/*
 * Member purchase screen. Each member info from the view model is redrawn as one tappable row per
 * package; a tap stores the index and calls updateList. The pay buttons use the package in
 * mCurrentVip, passing its type as a string to the WeChat config request or to the Alipay
 * purchase. The gift button claims the new-user membership and shows a toast for each outcome.
 */
package com.jallenia.weather.ui.vip.activity

import android.widget.TextView
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.LoadingUtils
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityVipInfoBinding
import com.jallenia.weather.ui.vip.viewmodel.VipInfoViewModel

/** The member packages, one selected, paid with WeChat or Alipay; and the new-user gift. */
class VipInfoActivity : AdBaseActivity<VipInfoViewModel, ActivityVipInfoBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_vip_info

    override fun initView() {
        mViewModel.initDefaultData()
        mDataBinding.btnPayWechat.setOnClickListener {
            mViewModel.mCurrentVip.value?.let { mViewModel.getPayWechatConfig(it.type.toString()) }
        }
        mDataBinding.btnPayAli.setOnClickListener {
            mViewModel.mCurrentVip.value?.let { mViewModel.buyVipAli(this, it.type.toString()) }
        }
        mDataBinding.btnNewGift.setOnClickListener {
            mViewModel.newGiveMember(onSuccess = { ToastUtil.showShort("领取成功") }, onFailed = { ToastUtil.showShort("领取失败") })
        }
    }

    override fun initDataObserver() {
        mViewModel.mVipInfo.observe(this) { info ->
            mDataBinding.tvMember.text = if (LoginManager.isMember) "您已是会员" else "您还不是会员"
            mDataBinding.llPackages.removeAllViews()
            // A null price list leaves the list empty, and each emission rebuilds the rows from
            // scratch.
            info.priceList?.forEachIndexed { index, item ->
                mDataBinding.llPackages.addView(TextView(this).apply {
                    // For example, a selected item with notice "Monthly" and price 18 reads "✓
                    // Monthly ¥18".
                    text = "${if (item.select) "✓ " else ""}${item.notice} ¥${item.price}"
                    setPadding(0, 16, 0, 16)
                    setOnClickListener {
                        mViewModel.mSelectIndex = index
                        mViewModel.updateList()
                    }
                })
            }
        }
        mViewModel.mPayWechatConfig.observe(this) { mDataBinding.tvPayOrder.text = "微信支付订单：${it?.prepayId}" }
    }

    override fun loadData() {
        LoadingUtils.showDialog(this)
        mViewModel.getMemberInfo()
    }
}
