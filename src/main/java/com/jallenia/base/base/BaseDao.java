/*
 * Reads the dream dictionary's groups, classes and keywords from Room tables, in id order. Room
 * generates each query's implementation. The list queries answer an empty list when no row
 * matches, and the single-row finds answer null.
 */
package com.jallenia.base.base;

import androidx.room.Dao;
import androidx.room.Query;

import com.jallenia.base.data.model.JiemengClass;
import com.jallenia.base.data.model.JiemengGroup;
import com.jallenia.base.data.model.JiemengKeyword;

import java.util.List;

/** Queries of the dream dictionary's tables; a limit of -1 returns every row. */
@Dao
public interface BaseDao {
    @Query("SELECT * FROM jiemeng_group ORDER BY id")
    List<JiemengGroup> jiemengGroupGetAll();

    /**
     * Keywords of one group across all its classes, as the group page lists them; limit caps the
     * count.
     */
    @Query("SELECT * FROM jiemeng_keyword WHERE groupId = :groupId ORDER BY id LIMIT :limit")
    List<JiemengKeyword> jiemengKeywordGetListByGroupId(int groupId, int limit);

    @Query("SELECT * FROM jiemeng_class WHERE groupId = :groupId ORDER BY id")
    List<JiemengClass> jiemengClassGetListByGroupId(int groupId);

    @Query("SELECT * FROM jiemeng_keyword WHERE classId = :classId ORDER BY id LIMIT :limit")
    List<JiemengKeyword> jiemengKeywordGetListByClassId(int classId, int limit);

    @Query("SELECT * FROM jiemeng_group WHERE id = :groupId")
    JiemengGroup findGroupById(int groupId);

    @Query("SELECT * FROM jiemeng_keyword WHERE id = :keywordId")
    JiemengKeyword findKeywordById(int keywordId);

    /**
     * Matches the text anywhere in the keyword: a search for 水 finds both 水 and 洪水.
     */
    @Query("SELECT * FROM jiemeng_keyword WHERE keyword LIKE '%' || :keyword || '%' ORDER BY id LIMIT :limit")
    List<JiemengKeyword> jiemengKeywordGetListByKeyword(String keyword, int limit);
}
