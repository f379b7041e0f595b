package com.hncj.android.ad.core

/** Stand-in for the ad SDK's entry point: tells the ad loader whether the user is a member. */
object AdSdk {
    fun setMember(member: Boolean) {
        AdManager.instance.setMember(member)
    }
}
