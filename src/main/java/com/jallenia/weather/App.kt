package com.jallenia.weather

import android.app.Application
import com.jallenia.weather.ui.splash.HotLaunchCallbacks
import com.tencent.mmkv.MMKV

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(HotLaunchCallbacks())
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
