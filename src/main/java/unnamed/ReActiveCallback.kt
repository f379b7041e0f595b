/*
 * Sets AdLocalCache.reActiveReported to true and ignores the response body; reportReActive passes
 * it as successCall.
 */
package unnamed

import com.hncj.android.ad.network.ApiResponse
import com.hncj.android.ad.repository.localcache.AdLocalCache

internal object ReActiveCallback {
    suspend fun handleResponse(apiResponse: ApiResponse<Any>) {
        AdLocalCache.reActiveReported = true
    }
}
