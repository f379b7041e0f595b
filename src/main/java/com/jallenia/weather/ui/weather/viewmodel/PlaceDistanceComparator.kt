package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.model.Place

/**
 * Sorts ascending by distance, nearest place first.
 */
class PlaceDistanceComparator : Comparator<Place> {
    override fun compare(a: Place, b: Place): Int = compareValues(a.distance, b.distance)
}
