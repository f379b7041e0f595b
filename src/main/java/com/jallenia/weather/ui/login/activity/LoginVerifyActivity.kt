/*
 * Signs in with a phone and SMS code, with WeChat, or with the one-tap number token. Each sign-in
 * button first passes through agreed(), then hands its input, or the value from the SDK callback,
 * to the view model. The observers turn the view model's agreement, code-send and login LiveData
 * into the checkbox state, toasts, or closing the screen.
 */
package com.jallenia.weather.ui.login.activity

import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityLoginVerifyBinding
import com.jallenia.weather.ui.login.viewmodel.LoginVerifyViewModel
import signin.OneTapSignIn
import signin.WeChatSignIn

/** Sign-in with a phone and its SMS code, with WeChat, or with the phone's own number. */
class LoginVerifyActivity : AdBaseActivity<LoginVerifyViewModel, ActivityLoginVerifyBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_login_verify

    override fun initView() {
        mViewModel.initDefaultData()
        mDataBinding.cbAgree.setOnClickListener { mViewModel.switchAgree() }
        mDataBinding.btnSendCode.setOnClickListener {
            mViewModel.sendMobileCode(mDataBinding.etPhone.text.toString())
        }
        mDataBinding.btnLogin.setOnClickListener {
            if (agreed()) mViewModel.loginByMobile(mDataBinding.etPhone.text.toString(), mDataBinding.etCode.text.toString())
        }
        mDataBinding.btnWechat.setOnClickListener {
            // loginByWeChat runs inside the authorize callback, with the value that callback
            // delivers.
            if (agreed()) WeChatSignIn.authorize { mViewModel.loginByWeChat(it) }
        }
        mDataBinding.btnOneKey.setOnClickListener {
            if (agreed()) OneTapSignIn.getToken { mViewModel.loginOneKey(it) }
        }
    }

    override fun initDataObserver() {
        mViewModel.mAgree.observe(this) { mDataBinding.cbAgree.isChecked = it }
        mViewModel.mSendSuccess.observe(this) { ToastUtil.showShort(if (it) "验证码已发送" else "验证码发送失败") }
        mViewModel.mLoginSuccess.observe(this) { if (it) finish() else ToastUtil.showShort("登录失败") }
    }

    /**
     * Returns the flag as the check and, when it is false or unset, shows the agreement prompt as
     * a side effect, so each guarded button needs only this call.
     */
    private fun agreed(): Boolean = (mViewModel.mAgree.value == true).also {
        if (!it) ToastUtil.showShort("请先阅读并同意用户协议和隐私政策")
    }
}
