package unnamed

/** The result of an ad SDK request. */
sealed class AdResult<out T> {
    data class Success<out T>(val data: T) : AdResult<T>()

    data class Error(val adApiError: AdApiError) : AdResult<Nothing>()

    class Loading : AdResult<Nothing>()
}

data class AdApiError(val code: Int, val msg: String?)
