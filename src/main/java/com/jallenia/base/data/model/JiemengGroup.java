package com.jallenia.base.data.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the dream dictionary (assets/jiemeng.json), such as 人物 or 动物.
 */
@Entity(tableName = "jiemeng_group")
public class JiemengGroup {
    @PrimaryKey
    public int id;
    public String name;
    /** The keywords shown under the group on the dream home page. */
    @Ignore
    public List<JiemengKeyword> keywordList = new ArrayList<>();
}
