package unnamed

import com.hncj.android.ad.network.ApiResponse

internal object NoOpCallback {
    /**
     * Used by reportCpm, whose response needs no local handling at all.
     */
    suspend fun handleResponse(apiResponse: ApiResponse<Any>) {
        // Nothing to do on success.
    }
}
