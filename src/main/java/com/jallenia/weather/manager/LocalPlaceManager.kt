package com.jallenia.weather.manager

/**
 * The user's saved cities, located city, selected city and push city (see [LocalPlaceStore]).
 */
object LocalPlaceManager : LocalPlaceStore()
