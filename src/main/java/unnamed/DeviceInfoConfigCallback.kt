/*
 * Calls save() on the AdConfigBean in the response, with the same body as AdConfigCallback;
 * buildDeviceInfo passes it as successCall.
 */
package unnamed

import com.hncj.android.ad.network.ApiResponse
import com.hncj.android.ad.repository.model.AdConfigBean

internal object DeviceInfoConfigCallback {
    suspend fun handleResponse(apiResponse: ApiResponse<AdConfigBean>) {
        apiResponse.data.save()
    }
}
