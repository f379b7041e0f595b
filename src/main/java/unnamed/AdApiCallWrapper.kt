/*
 * Wraps suspend network calls that return ApiResponse into AdResult values, either as one
 * suspended result or as a Flow that emits Loading first. Both paths run on the given dispatcher.
 * An unsuccessful response becomes an Error with its code and msg. A successful one runs
 * successCall and then wraps the data in Success. Any thrown Throwable is logged and converted by
 * mapError.
 */
package unnamed

import com.hncj.android.ad.network.ApiResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import retrofit2.HttpException

object AdApiCallWrapper {
    suspend fun <T> safeCall(
        networkCall: suspend () -> ApiResponse<T>,
        successCall: suspend (ApiResponse<T>) -> Unit = { },
        dispatcher: CoroutineDispatcher = CoroutineDispatchers.defaultDispatcher(),
    ): AdResult<*> {
        // Delegates with the identity mapper, so Success carries response.data unchanged.
        return safeCallMapped(
            networkCall = networkCall,
            successCall = successCall,
            mapper = AdIdentityMapper,
            dispatcher = dispatcher,
        )
    }

    suspend fun <T> safeCallMapped(
        networkCall: suspend () -> ApiResponse<T>,
        successCall: suspend (ApiResponse<T>) -> Unit,
        mapper: (Any?) -> Any?,
        dispatcher: CoroutineDispatcher,
    ): AdResult<*> = withContext(dispatcher) {
        try {
            val response = networkCall()
            if (!response.isSuccessful) {
                return@withContext AdResult.Error(
                    adApiError = AdApiError(response.code, response.msg),
                )
            }
            // successCall runs before Success is built, so if it throws, the catch reports an
            // Error even though the response itself succeeded.
            successCall(response)
            AdResult.Success(mapper(response.data))
        } catch (e: Throwable) {
            mapError(e)
        }
    }

    fun <T> requestFlow(
        networkCall: suspend () -> ApiResponse<T>,
        successCall: suspend (ApiResponse<T>) -> Unit = { },
        dispatcher: CoroutineDispatcher = CoroutineDispatchers.defaultDispatcher(),
    ): Flow<AdResult<*>> = flow<AdResult<*>> {
        // Loading is emitted before the call, so a collector sees it before any Success or Error.
        // Exceptions from the call or from successCall reach the catch operator below and are
        // emitted as an Error.
        emit(AdResult.Loading())
        val response = networkCall()
        if (!response.isSuccessful) {
            emit(AdResult.Error(AdApiError(response.code, response.msg)))
            return@flow
        }
        successCall(response)
        emit(AdResult.Success(response.data))
    }.catch { cause -> emit(mapError(cause)) }.flowOn(dispatcher)

    private fun mapError(e: Throwable): AdResult.Error {
        Logger.error("CJAdSdk.AdHttp", e)
        if (e is HttpException) {
            // A 403 keeps its HTTP status and the exception message, and the error body is not
            // read.
            if (e.code() == 403) {
                return AdResult.Error(AdApiError(e.code(), e.message))
            }
            // For other HTTP codes, the error body is parsed as an ApiResponse. For example, a 500
            // whose body has code 7 and msg "x" yields Error(7, "x"). A null parse result or a
            // parse exception falls back to -100.
            e.response()?.errorBody()?.let { body ->
                return try {
                    val response =
                        AdGsonProvider.gson().fromJson(body.charStream(), ApiResponse::class.java)
                    if (response != null) {
                        AdResult.Error(AdApiError(response.code, response.msg))
                    } else {
                        AdResult.Error(AdApiError(-100, e.message))
                    }
                } catch (e: Exception) {
                    AdResult.Error(AdApiError(-100, e.message))
                }
            }
        }
        // Throwables that are not HTTP errors, and HTTP errors with no body, end as code -100 with
        // the exception's message.
        return AdResult.Error(AdApiError(-100, e.message))
    }
}
