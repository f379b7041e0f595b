package com.hncj.android.ad.core

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AdReportTypes.AdPosition
import unnamed.AdReportTypes.CpmEventType
import unnamed.ReportRepositoryImpl
import java.util.UUID

/**
 * Stand-in for the ad SDK's ad loader, which serves no ads here: a feed ad is a plain placeholder
 * in its container, a splash ad (with none to show) ends when its 3 seconds run out and an
 * interstitial ad at once, each calling its close callback. It keeps whether the user is a member,
 * as the SDK is told. As an SDK does, it reports the app's info to the ad report server when it
 * starts, and the events of each ad request (the request, then its failure: no ad) through
 * ReportRepositoryImpl.
 */
class AdManager private constructor() {

    companion object {
        val instance: AdManager by lazy { AdManager() }

        /** The ad network of this stand-in, and the error code of a request it has no ad for. */
        const val NETWORK = "stand-in"
        const val NO_AD = "no_ad"
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun init(context: Context) {
        AdCoreContext.context = context.applicationContext
        scope.launch { ReportRepositoryImpl().reportAppInfo() }
    }

    private fun reportNoAd(position: AdPosition) = scope.launch {
        val reports = ReportRepositoryImpl()
        val requestId = UUID.randomUUID().toString()
        reports.reportCpmEvent(requestId, CpmEventType.REQUEST, NETWORK, position, 0, "")
        reports.reportCpmEvent(requestId, CpmEventType.FAIL, NETWORK, position, 0, NO_AD)
    }

    /** Whether the user is a member. */
    var memberMode = false
        private set

    fun setMember(member: Boolean) {
        memberMode = member
    }

    fun showFeed(activity: Activity, container: ViewGroup, onLoaded: ((ViewGroup, View, Int) -> Unit)?) {
        reportNoAd(AdPosition.FEED)
        val placeholder = TextView(activity).apply { text = "广告" }
        container.addView(placeholder)
        onLoaded?.invoke(container, placeholder, 0)
    }

    fun showSplash(activity: Activity, container: ViewGroup, autoSkip: Boolean, onClose: () -> Unit) {
        reportNoAd(AdPosition.SPLASH)
        Handler(Looper.getMainLooper()).postDelayed(onClose, 3000)
    }

    fun showInterstitial(activity: Activity, onClose: () -> Unit) {
        reportNoAd(AdPosition.INTERSTITIAL)
        onClose()
    }
}
