package com.jallenia.base.data.bean

/** A place's air quality hour by hour, with the temperature range its chart spans. */
class AirQualityHourBean {
    var list: List<ListBean> = ArrayList()
    var maxTop: Int = 0
    var minTop: Int = 0
    var maxBottom: Int = 0
    var minBottom: Int = 0

    /** One hour (or, in the daily list, one day). */
    class ListBean {
        var datetime: String = ""
        var temperature: String = "0"
        var aqi: Int = 0
        var aqiEnum: String = ""
    }
}
