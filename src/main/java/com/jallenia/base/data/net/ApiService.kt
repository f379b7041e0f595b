package com.jallenia.base.data.net

import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import unnamed.GsonConverterFactory

/**
 * The server's address: the system property `api.base.url`, else this machine.
 */
var baseUrl: String = System.getProperty("api.base.url") ?: "http://localhost:8080/"

/** The date format of the server's answers, and the converter that reads them in it. */
const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
val converterFactory = GsonConverterFactory(GsonBuilder().setDateFormat(DATE_FORMAT).create(), DATE_FORMAT)

private var service: Pair<String, Api>? = null

val api: Api
    @Synchronized get() {
        val url = baseUrl
        service?.let { if (it.first == url) return it.second }
        val created = Retrofit.Builder().baseUrl(url)
            .addConverterFactory(converterFactory)
            .build().create(Api::class.java)
        service = url to created
        return created
    }
