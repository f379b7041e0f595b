/*
 * Runs every PlaceDao query of the inherited mDao inside withContext(Dispatchers.IO), so callers
 * can suspend on the main thread while the database read runs on the IO pool. Each DAO result is
 * returned unchanged.
 */
package com.jallenia.weather.ui.city

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.data.model.Place
import com.jallenia.weather.db.PlaceDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The city screens' places, from the place table.
 */
class CityRepository : BaseRepository<PlaceDao>() {

    suspend fun queryPlaceByLevel(level: String): List<Place> = withContext(Dispatchers.IO) { mDao.queryPlaceByLevel(level) }

    suspend fun queryPlaceByName(name: String): List<Place> = withContext(Dispatchers.IO) { mDao.queryPlaceByName(name) }

    /**
     * The parent and position queries return MutableList, because the DAO result is returned as
     * is.
     */
    suspend fun queryPlaceByParentId(parentId: String): MutableList<Place> =
        withContext(Dispatchers.IO) { mDao.queryPlaceByParentId(parentId) }

    /**
     * lon, lat and range go to the DAO unchanged.
     */
    suspend fun queryPlaceByPosition(lon: Double, lat: Double, range: Double): MutableList<Place> =
        withContext(Dispatchers.IO) { mDao.queryPlaceByPosition(lon, lat, range) }

    suspend fun queryPlaceById(id: Int): List<Place> = withContext(Dispatchers.IO) { mDao.queryPlaceById(id) }
}
