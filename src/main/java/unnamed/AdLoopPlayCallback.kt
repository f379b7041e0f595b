/*
 * Calls save() on the AdLoopPlayBean in the response; loadAdLoop passes it as successCall.
 */
package unnamed

import com.hncj.android.ad.network.ApiResponse
import com.hncj.android.ad.repository.model.AdLoopPlayBean

internal object AdLoopPlayCallback {
    suspend fun handleResponse(apiResponse: ApiResponse<AdLoopPlayBean>) {
        apiResponse.data.save()
    }
}
