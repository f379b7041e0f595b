package com.hncj.android.ad.core

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Stand-in for the ad SDK's ad loader, which serves no ads here: a feed ad is a plain placeholder
 * in its container, and a splash or interstitial ad ends at once, calling its close callback.
 */
class AdManager private constructor() {

    companion object {
        val instance: AdManager by lazy { AdManager() }
    }

    fun showFeed(activity: Activity, container: ViewGroup, onLoaded: ((ViewGroup, View, Int) -> Unit)?) {
        val placeholder = TextView(activity).apply { text = "广告" }
        container.addView(placeholder)
        onLoaded?.invoke(container, placeholder, 0)
    }

    fun showSplash(activity: Activity, container: ViewGroup, autoSkip: Boolean, onClose: () -> Unit) {
        onClose()
    }

    fun showInterstitial(activity: Activity, onClose: () -> Unit) {
        onClose()
    }
}
