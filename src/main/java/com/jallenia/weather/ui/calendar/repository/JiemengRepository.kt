package com.jallenia.weather.ui.calendar.repository

import com.jallenia.base.base.BaseDao
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.data.model.JiemengClass
import com.jallenia.base.data.model.JiemengGroup
import com.jallenia.base.data.model.JiemengKeyword
import com.jallenia.weather.ui.calendar.db.helper.JiemengHelper

/**
 * Every method only forwards to JiemengHelper; nothing here switches dispatcher, so threading is
 * whatever JiemengHelper does.
 */
class JiemengRepository : BaseRepository<BaseDao>() {

    suspend fun jiemengGroupGetAll(): List<JiemengGroup> = JiemengHelper.jiemengGroupGetAll()

    suspend fun jiemengKeywordGetListByGroupId(groupId: Int, month: Int): List<JiemengKeyword> =
        JiemengHelper.jiemengKeywordGetListByGroupId(groupId, month)

    suspend fun jiemengClassGetListByGroupId(groupId: Int): List<JiemengClass> =
        JiemengHelper.jiemengClassGetListByGroupId(groupId)

    suspend fun jiemengKeywordGetListByClassId(classId: Int, month: Int): List<JiemengKeyword> =
        JiemengHelper.jiemengKeywordGetListByClassId(classId, month)

    suspend fun findGroupById(groupId: Int) = JiemengHelper.findGroupById(groupId)

    suspend fun findKeywordById(keywordId: Int) = JiemengHelper.findKeywordById(keywordId)

    suspend fun jiemengKeywordGetListByClassId(classId: Int): List<JiemengKeyword> =
        JiemengHelper.jiemengKeywordGetListByClassId(classId)

    /**
     * A null month, the default, is passed to JiemengHelper unchanged rather than replaced here.
     */
    suspend fun jiemengKeywordGetListByKeyword(keyword: String, month: Int? = null): List<JiemengKeyword> =
        JiemengHelper.jiemengKeywordGetListByKeyword(keyword, month)
}
