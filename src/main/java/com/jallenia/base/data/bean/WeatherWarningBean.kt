package com.jallenia.base.data.bean

/** The weather warnings in force at a place. */
class WeatherWarningBean {
    var warningList: MutableList<ItemWeatherWarning> = mutableListOf()

    /** One warning: [code] is its type (two digits) then its level (two digits), as "0902". */
    class ItemWeatherWarning {
        var code: String = ""
        var description: String = ""
    }
}
