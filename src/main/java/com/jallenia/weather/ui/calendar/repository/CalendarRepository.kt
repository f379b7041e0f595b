/*
 * Reads LunarDate and Sign rows through mDao, inherited from BaseRepository, and keeps LunarDate
 * lists as JSON in the default MMKV store under a caller-chosen tag. The suspending queries run
 * their DAO call on Dispatchers.IO. cacheDateListByM and getCachedDateListByM only meet when given
 * the same tag; writing again under a tag replaces the earlier list.
 */
package com.jallenia.weather.ui.calendar.repository

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.data.model.LunarDate
import com.jallenia.base.data.model.Sign
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CalendarRepository : BaseRepository<CalendarDao>() {

    /**
     * 查询某一天
     */
    suspend fun queryDateByDay(year: String, month: String, day: String): List<LunarDate> {
        return withContext(Dispatchers.IO) {
            mDao.queryDateByDay(year, month, day)
        }
    }

    /**
     * Unlike the other queries this does not switch to Dispatchers.IO, so the DAO call runs on
     * whatever thread calls it.
     */
    fun queryDateById(id: Int): List<LunarDate> {
        return mDao.queryDateById(id)
    }

    suspend fun queryDateByIdNextArea(id: Int, area: Int): List<LunarDate> {
        return withContext(Dispatchers.IO) {
            mDao.queryDateByIdNextArea(id, area)
        }
    }

    suspend fun querySignById(id: Int): List<Sign> {
        return withContext(Dispatchers.IO) {
            mDao.querySignById(id)
        }
    }


    /**
     * 将日历数据以 JSON 按 tag 保存到 MMKV
     * */
    suspend fun cacheDateListByM(tag:String, data: List<LunarDate>): Boolean {
        return withContext(Dispatchers.IO) {
            MMKV.defaultMMKV().encode(tag, Gson().toJson(data))
        }
    }

    /**
     * 按 tag 读取保存好的日历数据，没有缓存时返回 null
     * */
    suspend fun getCachedDateListByM(tag: String): List<LunarDate>? {
        return withContext(Dispatchers.IO) {
            val json = MMKV.defaultMMKV().decodeString(tag)
            json?.let {
                // Gson is given the array class rather than List so each element is built as a
                // LunarDate; with a raw List type Gson would produce generic maps instead.
                Gson().fromJson(it, Array<LunarDate>::class.java).toList()
            }
        }
    }
}
