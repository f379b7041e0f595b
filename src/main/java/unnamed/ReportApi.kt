/*
 * Declares the report server's endpoints as Retrofit suspend functions. Each one posts a map of
 * strings as the JSON body and returns an ApiResponse whose payload type depends on the endpoint.
 * The plain reports answer with Any, and the rest answer with behavior, blacklist, loop-play or
 * config beans.
 */
package unnamed

import com.hncj.android.ad.network.ApiResponse
import com.hncj.android.ad.repository.model.AdConfigBean
import com.hncj.android.ad.repository.model.AdLoopPlayBean
import com.hncj.android.ad.repository.model.BlackBean
import com.hncj.android.ad.repository.model.ReportBehaviorBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The ad SDK's report server. Every request posts its parameters as a JSON object.
 */
@JvmSuppressWildcards
interface ReportApi {
    /**
     * The body map is serialized by the Gson converter that NetworkClient.serviceFactory installs.
     */
    @POST("ad/cpm")
    suspend fun reportCpm(@Body map: Map<String, String>): ApiResponse<Any>

    @POST("ad/cpm/event")
    suspend fun postCpmEvent(@Body map: Map<String, String>): ApiResponse<Any>

    /**
     * Unlike the single cpm reports, this answers with a typed ReportBehaviorBean.
     */
    @POST("ad/cpm/total")
    suspend fun postTotalCpm(@Body map: Map<String, String>): ApiResponse<ReportBehaviorBean>

    @POST("ad/black")
    suspend fun postBlackStatus(@Body map: Map<String, String>): ApiResponse<BlackBean>

    @POST("ad/start")
    suspend fun postStart(@Body map: Map<String, String>): ApiResponse<Any>

    @POST("ad/end")
    suspend fun postEnd(@Body map: Map<String, String>): ApiResponse<Any>

    /**
     * The device, config and sys endpoints all answer with AdConfigBean, so callers get the same
     * config shape from any of the three.
     */
    @POST("ad/device")
    suspend fun postDeviceInfo(@Body map: Map<String, String>): ApiResponse<AdConfigBean>

    @POST("ad/loop")
    suspend fun fetchAdLoop(@Body map: Map<String, String>): ApiResponse<AdLoopPlayBean>

    @POST("ad/behavior")
    suspend fun reportBehavior(@Body map: Map<String, String>): ApiResponse<Any>

    @POST("ad/app")
    suspend fun postAppInfo(@Body map: Map<String, String>): ApiResponse<Any>

    @POST("ad/callback")
    suspend fun postCallback(@Body map: Map<String, String>): ApiResponse<Any>

    @POST("ad/config")
    suspend fun fetchConfig(@Body map: Map<String, String>): ApiResponse<AdConfigBean>

    @POST("ad/sys")
    suspend fun postSysInfo(@Body map: Map<String, String>): ApiResponse<AdConfigBean>
}
