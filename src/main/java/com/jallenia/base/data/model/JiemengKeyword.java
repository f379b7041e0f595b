package com.jallenia.base.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A dream keyword of a class; its interpretation comes from the server by id.
 */
@Entity(tableName = "jiemeng_keyword")
public class JiemengKeyword {
    @PrimaryKey
    public int id;
    public String keyword;
    public int classId;
    public int groupId;
}
