/*
 * Sets up the process on start: it publishes the instance, prepares MMKV storage and the ad SDK,
 * and watches activities for hot launches, while the two databases open lazily.
 */
package com.jallenia.weather

import android.app.Application
import com.hncj.android.ad.core.AdManager
import com.jallenia.weather.db.AppDatabase
import com.jallenia.weather.ui.room.ReminderDatabase
import com.jallenia.weather.ui.splash.HotLaunchCallbacks
import com.tencent.mmkv.MMKV

class App : Application() {
    /** The app's database, opened on first use. */
    val database: AppDatabase by lazy { AppDatabase.create(this) }

    /** The reminders' database, opened on first use. */
    val reminderDatabase: ReminderDatabase by lazy { ReminderDatabase.create(this) }

    override fun onCreate() {
        super.onCreate()
        // This is set first, since NetworkUtil, ToastUtil and the database seeding read
        // App.instance.
        instance = this
        MMKV.initialize(this)
        AdManager.instance.init(this)
        registerActivityLifecycleCallbacks(HotLaunchCallbacks())
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
