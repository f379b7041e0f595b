/*
 * Calls save() on the ReportBehaviorBean in the response; reportTotalCpm passes it as successCall.
 */
package unnamed

import com.hncj.android.ad.network.ApiResponse
import com.hncj.android.ad.repository.model.ReportBehaviorBean

internal object ReportBehaviorCallback {
    suspend fun handleResponse(apiResponse: ApiResponse<ReportBehaviorBean>) {
        apiResponse.data.save()
    }
}
