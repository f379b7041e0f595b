/*
 * Sets AdLocalCache.sysInfoReported true. reportAppInfo passes it as successCall, so later
 * reportAppInfo calls omit the device fields.
 */
package unnamed

import com.hncj.android.ad.network.ApiResponse
import com.hncj.android.ad.repository.localcache.AdLocalCache

internal object SysInfoReportedCallback {
    suspend fun handleResponse(apiResponse: ApiResponse<Any>) {
        AdLocalCache.sysInfoReported = true
    }
}
