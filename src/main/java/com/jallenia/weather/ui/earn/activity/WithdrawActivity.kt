/*
 * Shows the point balance and one button for each withdrawal amount. A tap first queries the
 * withdraw state through CertificationDialog. On failure the message is toasted. With certified 1
 * the item's uniqueCode is sent at once. Otherwise the user picks a method, and a certification
 * dialog is opened with the method, the withdraw log, the amount and the code. The balance comes
 * from the observed point info when that arrives, and from PointInfoHelper when the items arrive.
 */
package com.jallenia.weather.ui.earn.activity

import android.widget.Button
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.WithDrawItem
import com.jallenia.base.data.model.WithdrawResultBean
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityWithdrawBinding
import com.jallenia.weather.ui.earn.activity.dialog.CertificationDialog
import com.jallenia.weather.ui.earn.viewmodel.WithDrawViewModel
import unnamed.ToastUtil

/**
 * The balance and the amounts to withdraw; a user whose identity is not yet confirmed fills in
 * the identity dialog first.
 */
class WithdrawActivity : AdBaseActivity<WithDrawViewModel, ActivityWithdrawBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_withdraw

    override fun initView() {
    }

    override fun initDataObserver() {
        mViewModel.pointInfo.observe(this) { showBalance(it) }
        mViewModel.withDrawItemData.observe(this) { items ->
            showBalance()
            mDataBinding.llItems.removeAllViews()
            items.forEach { item ->
                mDataBinding.llItems.addView(Button(this).apply {
                    text = "${item.money}元（${item.point}积分）"
                    setOnClickListener { withdraw(item) }
                })
            }
        }
    }

    override fun loadData() {
        mViewModel.fetchPointInfo()
        mViewModel.getWithDrawItems()
    }

    private fun withdraw(item: WithDrawItem) {
        CertificationDialog.withdrawQueryResult { isOk, msg, result ->
            when {
                !isOk -> ToastUtil.show(msg)
                // certified 1 skips the identity dialog and withdraws immediately.
                result?.certified == 1 -> mViewModel.withDraw(item.uniqueCode)
                else -> CertificationDialog.withdrawMethod { _, _, method -> certify(item, method, result) }
            }
        }
    }

    private fun certify(item: WithDrawItem, method: Int, result: WithdrawResultBean?) {
        CertificationDialog(this, R.layout.dialog_certification_layout).apply {
            setWithdrawMethod { method }
            setWithdrawLogBean { result?.withdrawLog }
            setMoney { item.money }
            setUniqueCode { item.uniqueCode }
            // The refresh callback reloads both the point info and the withdrawal items.
            setWithdrawRefresh { loadData() }
        }.show(supportFragmentManager, "certification")
    }

    /** The observed point info is published before PointInfoHelper holds it. */
    private fun showBalance(info: PointInfoBean = PointInfoHelper.pointInfo) {
        mDataBinding.tvPoint.text = "积分 ${info.point}  余额 ${info.money}元"
    }
}
