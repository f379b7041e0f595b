/*
 * Records an active report in AdLocalCache by setting activeReported and stamping
 * reActiveReportTime with TimeUtils.now(); reportAccess passes it as successCall.
 */
package unnamed

import com.hncj.android.ad.network.ApiResponse
import com.hncj.android.ad.repository.localcache.AdLocalCache

internal object ActiveReportCallback {
    suspend fun handleResponse(apiResponse: ApiResponse<Any>) {
        AdLocalCache.apply {
            activeReported = true
            reActiveReportTime = TimeUtils.now()
        }
    }
}
