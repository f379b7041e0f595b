/*
 * Settings screen that lets a signed-in user cancel the account or log out, both handled by
 * AboutViewModel. For the variants matched by isTheForecaster() or isWhxmweather(), each action
 * first shows its own DialogHelper dialog. Otherwise, cancelling uses a generic confirmation
 * dialog and logout runs at once. The result comes back through mLoginSuccess, which
 * initDataObserver watches so it can broadcast events and close the screen.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivitySettingBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.extension.isTheForecaster
import com.jallenia.weather.extension.isWhxmweather
import com.jallenia.weather.ui.tool.viewmodel.AboutViewModel
import com.jallenia.weather.util.DialogHelper
import com.gyf.immersionbar.ImmersionBar
import com.hncj.android.ad.core.AdCoreManager

import org.greenrobot.eventbus.EventBus

class SettingActivity : AdBaseActivity<AboutViewModel, ActivitySettingBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initView() {
        // Dark status-bar icons suit the light page, and using the root as the title bar keeps the
        // content below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(mDataBinding.root).init()
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }
        mDataBinding.tvCancel.setOnClickListener {
            // The return after the variant dialog stops these variants from also reaching the
            // generic dialog below.
            if (isTheForecaster() || isWhxmweather()){
                DialogHelper.showLoginOutDialog(this@SettingActivity) {
                    mViewModel.cancelLogin()
                }
                return@setOnClickListener
            }
            // The cancel callback is empty, so dismissing only closes the dialog; cancelLogin runs
            // only on confirm.
            DialogHelper.showCommonDialog(this@SettingActivity,
                title = "提示",
                content = "注销后账号下全部权益会被清除，是否继续注销？",
                confirmText = "确定",
                cancel = {
                },
                confirm = {
                    mViewModel.cancelLogin()
                }
            )
        }
        mDataBinding.tvLogout.setOnClickListener {
            if (isTheForecaster() || isWhxmweather()){
                DialogHelper.showLoginExitDialog(this@SettingActivity) {
                    mViewModel.logout()
                }
                return@setOnClickListener
            }

            // Variants other than the two above log out without any confirmation.
            mViewModel.logout()
        }
    }

    override fun initDataObserver() {
        // Only a true value acts and false is ignored. On true it posts LoginSuccessEvent(-1),
        // calls updateAdState(false), posts AdSwitchEvent(true) and then finishes.
        mViewModel.mLoginSuccess.observe(this) {
            if (it) {
                EventBus.getDefault().post(LoginSuccessEvent(-1))
                AdCoreManager.instance.updateAdState(false)
                EventBus.getDefault().post(AdSwitchEvent(true))
                finish()
            }
        }
    }

    override fun loadData() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
