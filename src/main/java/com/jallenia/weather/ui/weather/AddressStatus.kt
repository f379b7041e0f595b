package com.jallenia.weather.ui.weather

/**
 * What happened to a saved city.
 */
enum class AddressStatus {
    DELETE
}
