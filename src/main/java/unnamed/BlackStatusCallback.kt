/*
 * Sets AdConfigCache.isBlack from the response: only the string "1" gives true, and any other
 * value, null included, gives false; reportBlackStatus uses it.
 */
package unnamed

import com.hncj.android.ad.network.ApiResponse
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.ad.repository.model.BlackBean

internal object BlackStatusCallback {
    suspend fun handleResponse(apiResponse: ApiResponse<BlackBean>) {
        AdConfigCache.isBlack = apiResponse.data.isBlack == "1"
    }
}
