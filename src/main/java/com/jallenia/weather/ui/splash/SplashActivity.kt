/*
 * Launch screen that asks the view model for the app config. Each config it publishes is copied
 * into AppConfigManager, then followed by the device report and the sign-in. A successful sign-in
 * opens the city picker when no place is saved, and the main screen otherwise. A failed sign-in
 * shows a dialog whose only button retries.
 */
package com.jallenia.weather.ui.splash

import android.app.Dialog
import com.jallenia.base.data.bean.AppConfigBean
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivitySplashBinding
import com.jallenia.weather.databinding.DialogSplashLoginFailBinding
import com.jallenia.weather.manager.AppConfigManager
import com.jallenia.weather.manager.LocalPlaceManager

/**
 * The launcher: loads the app config, reports the device, signs in as a tourist, then opens the
 * city picker when no city is saved, else the main screen. A failed sign-in offers a retry.
 */
class SplashActivity : AdBaseActivity<SplashViewModel, ActivitySplashBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun initView() {
        mViewModel.getAppConfig()
    }

    override fun initDataObserver() {
        mViewModel.appConfigData.observe(this) {
            saveConfig(it)
            mViewModel.getReportIp(MMKVUtil.get("appOaid", "") as String)
            // Runs after saveConfig, so the screens opened next already read the server's values.
            login()
        }
    }

    private fun login() {
        mViewModel.login(onSuccess = {
            if (LocalPlaceManager.getAddressList().isEmpty()) {
                mViewModel.goToAddCityActivity(this)
            } else {
                mViewModel.goToMainActivity(this)
            }
        }, onFail = { showLoginFail() })
    }

    private fun showLoginFail() {
        val binding = DialogSplashLoginFailBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(binding.root)
        // Not cancelable, so the retry button is the only way to close it.
        dialog.setCancelable(false)
        binding.btnRetry.setOnClickListener {
            // Dismissed before retrying, so a second failure shows a new dialog rather than
            // stacking one on top of the old.
            dialog.dismiss()
            login()
        }
        dialog.show()
    }

    /** Keeps the values the server set in AppConfigManager. */
    private fun saveConfig(config: AppConfigBean) {
        AppConfigManager.INSTANCE.apply {
            // A null field keeps the manager's current value, so a config that omits a field
            // leaves that field as it was.
            config.nextInsertDelaySeconds?.let { nextInsertDelaySeconds = it }
            config.nextSplashDelaySeconds?.let { nextSplashDelaySeconds = it }
            config.nextInfoDelaySeconds?.let { nextInfoDelaySeconds = it }
            config.newGiftMoney?.let { newGiftMoney = it }
            config.fortyWeatherSeconds?.let { fortyWeatherSeconds = it }
            config.idiomDailyLimit?.let { idiomDailyLimit = it }
            config.idiomExtraRewardParams?.let { idiomExtraRewardParams = it }
        }
    }
}
