package com.jallenia.base.data.net

import com.jallenia.base.data.bean.AppConfigBean
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.bean.ReportBean
import com.jallenia.base.data.bean.ReportIpBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's API. Every request posts its parameters as a JSON object.
 */
@JvmSuppressWildcards
interface Api {
    @POST("app/config")
    suspend fun getAppConfig(@Body map: Map<String, String>): BaseResponse<AppConfigBean>

    @POST("report/ip")
    suspend fun getReportIp(@Body map: Map<String, String>): BaseResponse<ReportIpBean>

    @POST("user/tourist")
    suspend fun doRegisterTourist(@Body map: Map<String, String>): BaseResponse<LoginInfoBean>

    @POST("report/plan")
    suspend fun getReportPlan(@Body map: Map<String, String>): BaseResponse<ReportBean>

    @POST("report/behavior")
    suspend fun reportBehavior(@Body map: Map<String, String>): BaseResponse<Any>
}
