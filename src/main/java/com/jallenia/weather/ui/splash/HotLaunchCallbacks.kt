/*
 * Counts started activities to tell when the app leaves the foreground and when it returns. A stop
 * that takes the count to zero records the time. The next start that brings the count to one opens
 * FrontActivity from that activity, provided the gap reached the configured number of seconds and
 * the activity is not a splash screen.
 */
package com.jallenia.weather.ui.splash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import com.jallenia.weather.manager.AppConfigManager

/**
 * Shows the hot-launch splash ([FrontActivity]) when the app comes back to the foreground after
 * being away for at least the configured gap (AppConfigManager.nextSplashDelaySeconds).
 */
class HotLaunchCallbacks : Application.ActivityLifecycleCallbacks {
    private var started = 0
    /**
     * Stays -1 until the first trip to the background, so the cold start never opens
     * FrontActivity.
     */
    private var backgroundSince = -1L

    override fun onActivityStarted(activity: Activity) {
        started++
        val away = SystemClock.elapsedRealtime() - backgroundSince
        // For example, with a configured gap of 30 seconds and 45000 ms away, 45000 >= 30000 and
        // the splash opens.
        if (started == 1 && backgroundSince >= 0 && activity !is SplashActivity && activity !is FrontActivity &&
            away >= AppConfigManager.INSTANCE.nextSplashDelaySeconds * 1000L
        ) {
            activity.startActivity(Intent(activity, FrontActivity::class.java))
        }
    }

    override fun onActivityStopped(activity: Activity) {
        started--
        if (started == 0) backgroundSince = SystemClock.elapsedRealtime()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
