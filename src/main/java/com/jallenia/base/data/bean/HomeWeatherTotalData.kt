package com.jallenia.base.data.bean

import com.jallenia.base.data.model.LunarDate

/** Everything the home page shows for one city, cached as one JSON. */
class HomeWeatherTotalData {
    var selectPlace: MyAddressBean.ItemAddressBean? = null
    var weatherHomeBean: WeatherHomeBean? = null
    var fortyDayTrendBean: FortyDayTrendBean? = null
    var lifeIndexDetail: LifeIndexDetailBean? = null
    var airQuality: WeatherCurrentDetailBean? = null
    var sunnyBean: SunnyBean? = null
    var lunarDate: LunarDate? = null
    var refreshTime: Long = 0
}
