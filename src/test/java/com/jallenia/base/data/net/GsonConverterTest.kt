/*
 * Checks the app's shared converter factory in three ways. First, a real API call sends its query
 * to the stub server and gets a parsed answer. Second, a response body carrying a date string is
 * parsed back to a Date. Third, a map is written out as a JSON request body. The bare Retrofit
 * instance is built only because the converter methods take one as an argument.
 */
package com.jallenia.base.data.net

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import stubserver.ApiServer
import java.text.SimpleDateFormat
import java.util.Date

class GsonConverterTest {
    @Test
    fun theAppsApiReadsAndWritesThroughGsonConverterFactoryInItsDateFormat() {
        val server = ApiServer(0).start()
        baseUrl = server.baseUrl()
        assertEquals(0, runBlocking { api.getAppConfig(mapOf("channel" to "official")) }.data.advertising)
        server.stop()
        assertEquals("official", server.requests.single { it["path"] == "/app/config" }["channel"])

        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl()).build()
        val type = object : TypeToken<BaseResponse<Date>>() {}.type
        val body = ResponseBody.create(null, """{"code":200,"msg":"ok","data":"2026-12-17 08:30:00"}""")
        @Suppress("UNCHECKED_CAST")
        val answer = converterFactory.responseBodyConverter(type, arrayOf(), retrofit)!!.convert(body) as BaseResponse<Date>
        // Parsing the same text with DATE_FORMAT checks that the converter reads dates in that
        // pattern.
        assertEquals(SimpleDateFormat(DATE_FORMAT).parse("2026-12-17 08:30:00"), answer.data)

        val request = converterFactory.requestBodyConverter(Map::class.java, arrayOf(), arrayOf(), retrofit)!!.convert(mapOf("a" to "1")) as RequestBody
        // The body is written into an okio Buffer so that the exact bytes are read back; they
        // carry no whitespace.
        assertEquals("""{"a":"1"}""", Buffer().also { request.writeTo(it) }.readUtf8())
    }
}
