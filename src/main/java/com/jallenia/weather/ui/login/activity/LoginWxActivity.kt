/*
 * Signs in with WeChat or the one-tap number token; both are guarded by agreed(), and the view
 * model's login LiveData closes the screen on success.
 */
package com.jallenia.weather.ui.login.activity

import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityLoginWxBinding
import com.jallenia.weather.ui.login.viewmodel.LoginViewModel
import signin.OneTapSignIn
import signin.WeChatSignIn

/** Sign-in with WeChat or the phone's own number, once the agreement is accepted. */
class LoginWxActivity : AdBaseActivity<LoginViewModel, ActivityLoginWxBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_login_wx

    override fun initView() {
        mViewModel.initDefaultData()
        mDataBinding.cbAgree.setOnClickListener { mViewModel.switchAgree() }
        mDataBinding.btnWechat.setOnClickListener {
            if (agreed()) WeChatSignIn.authorize { mViewModel.loginByWeChat(it) }
        }
        mDataBinding.btnOneKey.setOnClickListener {
            if (agreed()) OneTapSignIn.getToken { mViewModel.loginOneKey(it) }
        }
    }

    override fun initDataObserver() {
        mViewModel.mAgree.observe(this) { mDataBinding.cbAgree.isChecked = it }
        // Only success acts here: a failed login leaves the screen open with no toast.
        mViewModel.mLoginSuccess.observe(this) { if (it) finish() }
    }

    /**
     * A null flag counts as not agreed, the same as false, and the prompt is shown.
     */
    private fun agreed(): Boolean = (mViewModel.mAgree.value == true).also {
        if (!it) ToastUtil.showShort("请先阅读并同意用户协议和隐私政策")
    }
}
