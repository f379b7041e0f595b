package com.jallenia.base.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A fortune lot: its number, its grade, its verse and what it means. The rows ship in
 * assets/sign.json.
 */
@Entity(tableName = "sign")
public class Sign {
    @PrimaryKey
    public int id;
    public String name;
    public String level;
    public String poem;
    public String explain;
}
