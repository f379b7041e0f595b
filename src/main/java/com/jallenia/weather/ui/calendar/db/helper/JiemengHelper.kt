package com.jallenia.weather.ui.calendar.db.helper

import com.jallenia.base.base.BaseDao
import com.jallenia.base.data.model.JiemengClass
import com.jallenia.base.data.model.JiemengGroup
import com.jallenia.base.data.model.JiemengKeyword
import com.jallenia.weather.db.AppDatabase

/**
 * The dream dictionary (groups, their classes, the classes' keywords). The second argument of
 * the keyword queries is the most rows to return, all of them when it is null or absent.
 */
object JiemengHelper {
    private val dao: BaseDao get() = AppDatabase.dao(BaseDao::class.java)

    fun jiemengGroupGetAll(): List<JiemengGroup> = dao.jiemengGroupGetAll()

    fun jiemengKeywordGetListByGroupId(groupId: Int, limit: Int): List<JiemengKeyword> =
        dao.jiemengKeywordGetListByGroupId(groupId, limit)

    fun jiemengClassGetListByGroupId(groupId: Int): List<JiemengClass> = dao.jiemengClassGetListByGroupId(groupId)

    fun jiemengKeywordGetListByClassId(classId: Int, limit: Int = -1): List<JiemengKeyword> =
        dao.jiemengKeywordGetListByClassId(classId, limit)

    fun findGroupById(groupId: Int): JiemengGroup? = dao.findGroupById(groupId)

    fun findKeywordById(keywordId: Int): JiemengKeyword? = dao.findKeywordById(keywordId)

    fun jiemengKeywordGetListByKeyword(keyword: String, limit: Int?): List<JiemengKeyword> =
        dao.jiemengKeywordGetListByKeyword(keyword, limit ?: -1)
}
