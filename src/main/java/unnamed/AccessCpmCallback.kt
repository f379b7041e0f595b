/*
 * Marks AdLocalCache.accessCpmReported true when handed a response; reportExpose passes it as its
 * successCall.
 */
package unnamed

import com.hncj.android.ad.network.ApiResponse
import com.hncj.android.ad.repository.localcache.AdLocalCache

internal object AccessCpmCallback {
    suspend fun handleResponse(apiResponse: ApiResponse<Any>) {
        AdLocalCache.accessCpmReported = true
    }
}
