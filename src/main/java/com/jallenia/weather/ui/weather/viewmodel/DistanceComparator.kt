/*
 * Orders places nearest first by comparing their distance values in ascending order.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.model.Place

class DistanceComparator : Comparator<Place> {
    override fun compare(o1: Place, o2: Place): Int {
        return compareValues(o1.distance, o2.distance)
    }
}
