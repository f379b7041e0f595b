package com.jallenia.weather.util

import com.jallenia.base.data.bean.SuggestionBean

/** The feedback categories, each with the quick descriptions a user can pick. */
object FeedQuestionDataUtil {
    fun getFeedQuestion(): List<SuggestionBean> = listOf(
        SuggestionBean("1", "天气不准", listOf("温度预报不准", "降雨预报不准", "空气质量不准")),
        SuggestionBean("2", "定位问题", listOf("定位不到当前城市", "定位的城市不对")),
        SuggestionBean("3", "广告问题", listOf("广告太多", "广告无法关闭")),
        SuggestionBean("4", "功能建议", listOf("希望增加新功能", "页面不好用")),
        SuggestionBean("5", "其他问题", listOf("应用闪退", "其他"))
    )
}
