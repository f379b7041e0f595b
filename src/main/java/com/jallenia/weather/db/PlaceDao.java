package com.jallenia.weather.db;

import androidx.room.Dao;
import androidx.room.Query;

import com.jallenia.base.data.model.Place;

import java.util.List;

/** Queries of the place table. */
@Dao
public interface PlaceDao {
    @Query("SELECT * FROM place WHERE id = :id")
    List<Place> queryPlaceById(int id);

    /** The places within range degrees of a point, in both longitude and latitude. */
    @Query("SELECT * FROM place WHERE CAST(lon AS REAL) BETWEEN :lon - :range AND :lon + :range"
            + " AND CAST(lat AS REAL) BETWEEN :lat - :range AND :lat + :range")
    List<Place> queryPlaceByPosition(double lon, double lat, double range);

    @Query("SELECT * FROM place WHERE level = :level")
    List<Place> queryPlaceByLevel(String level);

    /** The places whose name holds the given text; none for an empty text. */
    @Query("SELECT * FROM place WHERE :name != '' AND name LIKE '%' || :name || '%'")
    List<Place> queryPlaceByName(String name);

    @Query("SELECT * FROM place WHERE parentId = :parentId")
    List<Place> queryPlaceByParentId(String parentId);

    @Query("SELECT * FROM place WHERE id IN (:ids)")
    List<Place> queryPlaceByIds(List<Integer> ids);
}
