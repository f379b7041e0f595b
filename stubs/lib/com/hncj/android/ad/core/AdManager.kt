package com.hncj.android.ad.core

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

/**
 * Stand-in for the ad SDK's ad loader, which serves no ads here: a feed ad leaves its container
 * empty, a splash ad ends after its 3 seconds and an interstitial ad at once, each calling its close
 * callback. It keeps whether the user is a member, as the SDK is told.
 */
class AdManager private constructor() {

    companion object {
        val instance: AdManager by lazy { AdManager() }
    }

    /** Whether the user is a member. */
    var memberMode = false
        private set

    fun setMember(member: Boolean) {
        memberMode = member
    }

    fun showFeed(activity: Activity, container: ViewGroup, onLoaded: ((ViewGroup, View, Int) -> Unit)?) {
    }

    fun showSplash(activity: Activity, container: ViewGroup, autoSkip: Boolean, onClose: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(onClose, 3000)
    }

    fun showInterstitial(activity: Activity, onClose: () -> Unit) {
        onClose()
    }
}
