/*
 * Binds a phone number to the account. Taps on the checkbox and on the two buttons go to the view
 * model, which keeps the agreement flag. The view model reports the code-send and login outcomes
 * as LiveData, which this screen shows as toasts or, on success, by closing.
 */
package com.jallenia.weather.ui.login.activity

import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityLoginBindBinding
import com.jallenia.weather.ui.login.viewmodel.LoginBindViewModel

/** Binds a phone to the account with its SMS code. */
class LoginBindActivity : AdBaseActivity<LoginBindViewModel, ActivityLoginBindBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_login_bind

    override fun initView() {
        mViewModel.initDefaultData()
        mDataBinding.cbAgree.setOnClickListener { mViewModel.switchAgree() }
        mDataBinding.btnSendCode.setOnClickListener {
            mViewModel.sendMobileCode(mDataBinding.etPhone.text.toString())
        }
        mDataBinding.btnLogin.setOnClickListener {
            // A null flag counts as not agreed, so login needs the flag set to true first.
            if (mViewModel.mAgree.value == true) {
                mViewModel.loginByMobile(mDataBinding.etPhone.text.toString(), mDataBinding.etCode.text.toString())
            } else {
                ToastUtil.showShort("请先阅读并同意用户协议和隐私政策")
            }
        }
    }

    override fun initDataObserver() {
        mViewModel.mAgree.observe(this) { mDataBinding.cbAgree.isChecked = it }
        mViewModel.mSendSuccess.observe(this) { ToastUtil.showShort(if (it) "验证码已发送" else "验证码发送失败") }
        // Success closes the screen, while a failure shows a toast and leaves the screen open for
        // another try.
        mViewModel.mLoginSuccess.observe(this) { if (it) finish() else ToastUtil.showShort("登录失败") }
    }
}
