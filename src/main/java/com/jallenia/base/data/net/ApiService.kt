package com.jallenia.base.data.net

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The server's address: the system property `api.base.url`, else this machine.
 */
var baseUrl: String = System.getProperty("api.base.url") ?: "http://localhost:8080/"

private var service: Pair<String, Api>? = null

val api: Api
    @Synchronized get() {
        val url = baseUrl
        service?.let { if (it.first == url) return it.second }
        val created = Retrofit.Builder().baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(Api::class.java)
        service = url to created
        return created
    }
