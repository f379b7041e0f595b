package com.jallenia.weather.event

/**
 * Posted when a city has been added to the saved cities, so the home pages reload.
 */
class UpdateCityDataEvent
