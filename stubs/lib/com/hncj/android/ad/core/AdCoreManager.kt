package com.hncj.android.ad.core

/**
 * Stand-in for the ad SDK's core manager: it keeps whether the user is a member, for whom the SDK
 * would show no ads.
 */
class AdCoreManager private constructor() {

    companion object {
        val instance: AdCoreManager by lazy { AdCoreManager() }
    }

    var isMember = false
        private set

    fun updateAdState(isMember: Boolean) {
        this.isMember = isMember
    }
}
