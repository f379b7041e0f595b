package com.jallenia.weather

import android.app.Application
import com.hncj.android.ad.core.AdManager
import com.tencent.mmkv.MMKV

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        AdManager.instance.init(this)
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
