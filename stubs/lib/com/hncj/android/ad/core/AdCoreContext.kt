package com.hncj.android.ad.core

import android.content.Context

/** Stand-in for the ad SDK's hold on the app's context, set when the SDK starts (AdManager.init). */
object AdCoreContext {
    lateinit var context: Context
}
