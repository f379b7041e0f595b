package com.jallenia.weather.util

import com.jallenia.base.data.model.Place
import com.jallenia.weather.db.AppDatabase
import com.jallenia.weather.db.PlaceDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The hot cities that the add-city page offers first.
 */
object HotCityDataUtil {
    /** Their ids in the place table. */
    private val HOT_CITY_IDS = listOf(
        110100, 310100, 440100, 440300, 120100, 500100, 330100, 320100, 420100, 510100, 610100, 430100
    )

    /** The hot cities' rows of the place table, read on a database thread while the caller waits. */
    fun getHotCityPlace(): List<Place> =
        runBlocking(Dispatchers.IO) { AppDatabase.dao(PlaceDao::class.java).queryPlaceByIds(HOT_CITY_IDS) }
}
