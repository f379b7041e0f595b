/*
 * Sends text to the text-to-audio endpoint and returns its string response unwrapped.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.net.getApi

suspend fun textToAudio(text:String): String{
    return getApi().text2audio(HashMap<String,String>().also {
        it["text"] = text
    })
}
