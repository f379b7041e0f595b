package com.jallenia.weather.event

/** Ads were turned on or off (a member's login turns them off). */
class AdSwitchEvent(val isShowAd: Boolean)
