package com.jallenia.base.data.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A row of the place table: a province (level 1), city (2) or district (3) of China, with its
 * parent and its coordinates. The rows ship in assets/place.csv.
 */
@Entity(tableName = "place")
public class Place {
    @PrimaryKey
    public int id;
    @NonNull
    public String name = "";
    public String level;
    public String parentId;
    public String lon;
    public String lat;
    /** Filled by the callers that show the parent. */
    @Ignore
    public String parentName;
    /** Squared distance to a point, filled when places are ordered by it. */
    @Ignore
    public double distance;
    /** Whether the place is one of the user's saved cities, filled by the screens that list it. */
    @Ignore
    public boolean isSelect;
}
