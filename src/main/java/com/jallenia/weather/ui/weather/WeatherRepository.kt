/*
 * Data source for the weather screens. Place lookups go through mDao on the IO dispatcher, weather
 * calls go straight to getApi(), and the daily task goes through execute. Several calls are handed
 * to top-level request functions, and calendar rows are computed locally from a solar day rather
 * than read from a table.
 */
package com.jallenia.weather.ui.weather

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.data.model.Place
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.weather.db.PlaceDao
import com.jallenia.weather.ui.weather.viewmodel.doublePointRequest
import com.jallenia.weather.ui.weather.viewmodel.requestText2audio
import com.jallenia.weather.ui.weather.viewmodel.welfareData
import com.jallenia.weather.util.LunarDataUtil
import com.nlf.calendar.Solar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CalendarDate

/**
 * The weather screens' data: places from the place table, weather and points from the server.
 */
class WeatherRepository : BaseRepository<PlaceDao>() {

    suspend fun queryPlaceById(id: Int): List<Place> = withContext(Dispatchers.IO) { mDao.queryPlaceById(id) }

    suspend fun queryPlaceByPosition(lon: Double, lat: Double, range: Double): MutableList<Place> =
        withContext(Dispatchers.IO) { mDao.queryPlaceByPosition(lon, lat, range) }

    suspend fun requestCHWeather(params: HashMap<String, String>) = getApi().getHomeWeatherInfo(params)

    suspend fun requestCHWeatherForty(params: HashMap<String, String>) = getApi().getFortyDayTrend(params)

    suspend fun getWeatherShort(lon: String, lat: String) = getApi().todaySkycon(hashMapOf("lon" to lon, "lat" to lat))

    /**
     * The task id is sent as the string value of dailyType, so 3 becomes "3".
     */
    suspend fun completeDayTask(taskId: Int) =
        execute { getApi().receiveDailyTaskPoint(hashMapOf("dailyType" to taskId.toString())) }

    suspend fun doublePoint(doublePointSecret: String) = doublePointRequest(doublePointSecret)

    suspend fun setPushPlace(
        areaId: String, areaLevel: String, lon: String, lat: String,
        province: String, city: String, county: String, town: String
    ) = com.jallenia.weather.ui.weather.viewmodel.setPushPlace(areaId, areaLevel, province, city, county, town, lon, lat)

    suspend fun text2audio(text: String) = requestText2audio(text)

    suspend fun getWelfareData() = welfareData()

    /** The calendar row of a day, worked out as LunarDataUtil numbers the rows. */
    fun queryDateByDay(year: String, month: String, day: String): List<LunarDate> =
        listOf(LunarDataUtil.lunarToLunarDate(CalendarDate(Solar.fromYmd(year.toInt(), month.toInt(), day.toInt()))))

    /** The calendar row with this id, the days since 1901-01-01 plus one. */
    fun queryDateById(id: Int): List<LunarDate> =
        listOf(LunarDataUtil.lunarToLunarDate(CalendarDate(Solar.fromYmd(1901, 1, 1).next(id - 1))))
}
