/*
 * Runs a suspend network call on a given dispatcher and converts its ApiResponse into an
 * ApiResult. An unsuccessful response becomes an Error with its code and msg. A successful one
 * runs successCall and then wraps the mapped data in Success. Any Throwable from the call, the
 * hook or the mapper is turned into an Error by mapError. mapError reads an ApiResponse from an
 * HTTP error body when one exists and otherwise falls back to code -100.
 */
package unnamed

import com.hncj.android.extrainfo.network.ApiResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

object ApiCallWrapper {
    suspend fun safeCall(
        networkCall: suspend () -> ApiResponse<*>,
        successCall: suspend (ApiResponse<*>) -> Unit = { },
        dispatcher: CoroutineDispatcher = CoroutineDispatchers.defaultDispatcher(),
    ): ApiResult<*> {
        // Passes the identity mapper, so Success holds response.data as is.
        return safeCallMapped(
            networkCall = networkCall,
            successCall = successCall,
            mapper = ApiIdentityMapper,
            dispatcher = dispatcher,
        )
    }

    suspend fun safeCallMapped(
        networkCall: suspend () -> ApiResponse<*>,
        successCall: suspend (ApiResponse<*>) -> Unit,
        mapper: (Any?) -> Any?,
        dispatcher: CoroutineDispatcher,
    ): ApiResult<*> = withContext(dispatcher) {
        try {
            val response = networkCall()
            if (!response.isSuccessful) {
                return@withContext ApiResult.Error(
                    apiError = ApiError(response.code, response.msg),
                )
            }
            // If successCall or mapper throws, the catch below returns an Error in place of
            // Success.
            successCall(response)
            ApiResult.Success(mapper(response.data))
        } catch (e: Throwable) {
            mapError(e)
        }
    }

    private fun mapError(e: Throwable): ApiResult.Error {
        if (e is HttpException) {
            // A 403 is reported with code -100 rather than the HTTP status, and its body is not
            // parsed.
            if (e.code() == 403) {
                return ApiResult.Error(ApiError(-100, e.message))
            }
            // Other HTTP errors with a body take code and msg from the parsed ApiResponse, with a
            // fallback to -100 when parsing returns null or throws.
            e.response()?.errorBody()?.let { body ->
                return try {
                    val response =
                        GsonProvider.gson().fromJson(body.charStream(), ApiResponse::class.java)
                    if (response != null) {
                        ApiResult.Error(ApiError(response.code, response.msg))
                    } else {
                        ApiResult.Error(ApiError(-100, e.message))
                    }
                } catch (e: Exception) {
                    ApiResult.Error(ApiError(-100, e.message))
                }
            }
        }
        return ApiResult.Error(ApiError(-100, e.message))
    }
}
