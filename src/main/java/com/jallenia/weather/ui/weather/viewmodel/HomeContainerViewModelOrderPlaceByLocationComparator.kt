package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.model.Place

/**
 * Sorts ascending by distance, nearest place first; non-Place elements fail the cast.
 */
class HomeContainerViewModelOrderPlaceByLocationComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as Place).distance, (b as Place).distance)
}
