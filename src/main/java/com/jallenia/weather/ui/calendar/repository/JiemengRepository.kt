/*
 * Passes every call straight to JiemengHelper, keeping no state of its own and adding no
 * dispatcher switch, so any threading comes from JiemengHelper. It covers groups, the classes
 * under a group, and keywords looked up by group, class, id or text. No method here uses the
 * BaseDao type argument.
 */
package com.jallenia.weather.ui.calendar.repository

import com.jallenia.base.base.BaseDao
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.data.model.JiemengClass
import com.jallenia.base.data.model.JiemengGroup
import com.jallenia.base.data.model.JiemengKeyword
import com.jallenia.weather.ui.calendar.db.helper.JiemengHelper

class JiemengRepository : BaseRepository<BaseDao>() {

    suspend fun jiemengGroupGetAll(): List<JiemengGroup> = JiemengHelper.jiemengGroupGetAll()

    suspend fun jiemengKeywordGetListByGroupId(groupId: Int, limit: Int): List<JiemengKeyword> =
        JiemengHelper.jiemengKeywordGetListByGroupId(groupId, limit)

    suspend fun jiemengClassGetListByGroupId(groupId: Int): List<JiemengClass> =
        JiemengHelper.jiemengClassGetListByGroupId(groupId)

    suspend fun jiemengKeywordGetListByClassId(classId: Int, limit: Int): List<JiemengKeyword> =
        JiemengHelper.jiemengKeywordGetListByClassId(classId, limit)

    /**
     * The return type is whatever JiemengHelper.findGroupById returns, since none is declared
     * here.
     */
    suspend fun findGroupById(groupId: Int) = JiemengHelper.findGroupById(groupId)

    /**
     * As with findGroupById, the result type is taken from JiemengHelper.
     */
    suspend fun findKeywordById(keywordId: Int) = JiemengHelper.findKeywordById(keywordId)

    /**
     * This overload differs from the two-argument one only by having no limit parameter, and it
     * calls a JiemengHelper method that also takes no limit.
     */
    suspend fun jiemengKeywordGetListByClassId(classId: Int): List<JiemengKeyword> =
        JiemengHelper.jiemengKeywordGetListByClassId(classId)

    /**
     * A null limit, the default, is passed to JiemengHelper unchanged rather than replaced here.
     */
    suspend fun jiemengKeywordGetListByKeyword(keyword: String, limit: Int? = null): List<JiemengKeyword> =
        JiemengHelper.jiemengKeywordGetListByKeyword(keyword, limit)
}
