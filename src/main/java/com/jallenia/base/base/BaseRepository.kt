package com.jallenia.base.base

import com.jallenia.base.ext.getClazz
import com.jallenia.weather.db.AppDatabase

/**
 * Base of the view models' repositories; [T] is the data source a repository reads, the app
 * database's DAO of that type.
 */
open class BaseRepository<T> {
    val mDao: T by lazy { AppDatabase.dao(getClazz<T>(this)) }
}
