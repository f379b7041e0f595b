/*
 * Subclasses give a layout, the setup hooks and two type arguments, the first being the view model
 * class. onCreate binds the layout and builds the view model, then runs the hooks in a fixed
 * order. finish may wait for an exit interstitial, and onDestroy cancels the screen's coroutines.
 */
package com.jallenia.weather

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.hncj.android.ad.core.AdManager
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.ext.getClazz
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Base of the app's screens: binds the layout, makes the view model, and shows the ads a screen
 * asks for (an interstitial on entering or leaving, feed and splash ads on request).
 */
abstract class AdBaseActivity<VM : BaseViewModel<*>, VB : ViewDataBinding> : AppCompatActivity(),
    CoroutineScope by MainScope() {

    lateinit var mViewModel: VM
    lateinit var mDataBinding: VB
    val mHandler = Handler(Looper.getMainLooper())
    private var autoAdSkip = false

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initDataObserver()
    open fun initVar() {}
    open fun loadData() {}
    open fun enterLoadInterstitialAd(): Boolean = false
    open fun outLoadInterstitialAd(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding = DataBindingUtil.setContentView(this, getLayoutId())
        // Setting the lifecycle owner lets bound LiveData update the views while the screen is
        // active.
        mDataBinding.lifecycleOwner = this
        // getClazz reads the first type argument of this class's direct superclass, so a screen
        // must extend AdBaseActivity itself with concrete arguments, or the cast inside throws.
        mViewModel = ViewModelProvider(this)[getClazz<VM>(this)]
        initVar()
        initView()
        // Observers are registered before loadData, so its first results reach them.
        initDataObserver()
        loadData()
        // The entry interstitial is shown after all setup, and its callback does nothing.
        if (enterLoadInterstitialAd()) AdManager.instance.showInterstitial(this) {}
    }

    override fun finish() {
        if (outLoadInterstitialAd()) {
            // super.finish runs only from the ad's callback, so the screen stays open until
            // AdManager invokes it.
            AdManager.instance.showInterstitial(this) { super.finish() }
        } else {
            super.finish()
        }
    }

    /** Whether a splash ad ends by itself, without waiting for a tap. */
    fun setAutoAdSkip(auto: Boolean) {
        autoAdSkip = auto
    }

    fun startHotLaunchSplash(activity: Activity, container: ViewGroup, onFinish: () -> Unit) {
        // The skip flag is read here, so setAutoAdSkip must be called before this.
        AdManager.instance.showSplash(activity, container, autoAdSkip, onFinish)
    }

    fun adStartFeed(container: ViewGroup, onLoaded: ((ViewGroup, View, Int) -> Unit)? = null) {
        AdManager.instance.showFeed(this, container, onLoaded)
    }

    override fun onDestroy() {
        // Cancels every coroutine started in the MainScope this class delegates to.
        cancel()
        super.onDestroy()
    }
}
