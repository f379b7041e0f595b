package com.jallenia.base.data.net

sealed class Result<out T> {
    class Success<out T>(val data: T) : Result<T>()

    /** The server answered, but not with a success. */
    class Failure(val errorMsg: String?) : Result<Nothing>()

    /** The request did not complete. */
    class Error(val exception: Throwable) : Result<Nothing>()
}
