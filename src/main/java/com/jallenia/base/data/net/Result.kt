package com.jallenia.base.data.net

sealed class Result<out T> {
    class Success<out T>(val data: T) : Result<T>()

    /** The server answered, but not with a success. */
    class Failure(val errorMsg: String?) : Result<Nothing>()

    /** The request did not complete. */
    class Error(val exception: Throwable) : Result<Nothing>()

    /** Runs [block] on the data of a success. */
    fun onSuccess(block: T.() -> Unit) {
        if (this is Success) data.block()
    }
}
