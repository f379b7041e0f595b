package com.jallenia.weather

/** What this build of the app shows. */
object ProjectConfig {
    val config = Config()

    class Config {
        /** Whether almanac (黄历) content and its tasks are shown. */
        var isShowDivination: Boolean = true
    }
}
