/*
 * Sends the text as the only "text" parameter to text2audio and returns the String that the API
 * gives back.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.net.getApi

// 文本转语音
suspend fun requestText2audio(text: String): String =
    getApi()
        .run {
            text2audio(
                HashMap<String, String>()
                    .apply {
                        put("text", text)
                    }
            )
        }
