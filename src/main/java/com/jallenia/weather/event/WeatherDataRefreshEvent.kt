package com.jallenia.weather.event

import com.jallenia.weather.ui.weather.AddressStatus

/**
 * Posted when the saved city [areaId] changes as [status] says, so the home pages follow.
 */
class WeatherDataRefreshEvent(val areaId: Int, val status: AddressStatus)
