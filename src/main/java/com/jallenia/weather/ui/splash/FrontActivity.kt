/*
 * Hot-launch splash screen that runs a looping progress bar, hands its ad container to
 * startHotLaunchSplash and finishes when that callback fires. Interstitials are turned off on
 * entry and exit, the back key is ignored, and onDestroy clears pending handler messages, the
 * loading dialog and the container views before calling super.
 */
package com.jallenia.weather.ui.splash

import android.widget.FrameLayout
import com.jallenia.base.util.LoadingUtils
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityFrontSplashBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FrontActivity :
    AdBaseActivity<SplashViewModel, ActivityFrontSplashBinding>() {
    private var mSplashContainer: FrameLayout? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_front_splash
    }

    override fun initVar() {
        setAutoAdSkip(true)
    }

    override fun initDataObserver() {
    }

    /**
     * 显示进度条加载
     */
    private fun showProgressLoading() {
        // Adds 5 each second and wraps past 100, so 95 goes to 100 and then to 5; it loops until
        // its coroutine scope is cancelled.
        launch {
            while (true) {
                var progress = mDataBinding.loading.pbLoading.progress
                progress =
                    (if (progress >= 100) 0 else progress) + 5
                mDataBinding.loading.pbLoading.progress = progress
                withContext(Dispatchers.Main) {
                    delay(1000)
                }
            }

        }
    }


    override fun initView() {
        showProgressLoading()
        mSplashContainer = findViewById(R.id.splashAdContainer)
        startHotLaunchSplash(this, mDataBinding.splashAdContainer) {
            finish()
        }
    }

    /**
     * Empty body, so the back key does not close this screen.
     */
    override fun onBackPressed() {

    }

    override fun outLoadInterstitialAd(): Boolean = false

    override fun enterLoadInterstitialAd(): Boolean = false

    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        LoadingUtils.closeDialog() //关闭等待框
        mDataBinding.splashAdContainer.removeAllViews()
        super.onDestroy()
    }

}
