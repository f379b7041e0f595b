package unnamed

/** The result of an extra-info request. */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Error(val apiError: ApiError) : ApiResult<Nothing>()
}

data class ApiError(val code: Int, val msg: String?)
