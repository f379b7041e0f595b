package com.jallenia.base.data.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A class of a dream group, such as 兽类 in 动物.
 */
@Entity(tableName = "jiemeng_class")
public class JiemengClass {
    @PrimaryKey
    public int id;
    public String name;
    public int groupId;
    /** Whether the group page shows this class's keywords. */
    @Ignore
    public boolean select;
}
