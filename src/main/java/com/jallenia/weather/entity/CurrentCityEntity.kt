package com.jallenia.weather.entity

/** A city that the home page is asked to show. */
class CurrentCityEntity
