package com.jallenia.weather.ui.splash

import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivitySplashBinding
import com.jallenia.weather.manager.LocalPlaceManager

/**
 * The launcher: loads the app config, reports the device, signs in as a tourist, then opens the
 * city picker when no city is saved, else the main screen.
 */
class SplashActivity : AdBaseActivity<SplashViewModel, ActivitySplashBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun initView() {
        mViewModel.getAppConfig()
    }

    override fun initDataObserver() {
        mViewModel.appConfigData.observe(this) {
            mViewModel.getReportIp(MMKVUtil.get("appOaid", "") as String)
            mViewModel.login(onSuccess = {
                if (LocalPlaceManager.getAddressList().isEmpty()) {
                    mViewModel.goToAddCityActivity(this)
                } else {
                    mViewModel.goToMainActivity(this)
                }
            })
        }
    }
}
