/*
 * Selects which edges DefaultDecoration.getItemOffsets pads for each item.
 */
package com.jallenia.weather.view.decoration

enum class DividerOrientation {
    HORIZONTAL, VERTICAL, GRID
}
