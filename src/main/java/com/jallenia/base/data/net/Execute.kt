/*
 * Runs a request and turns its envelope, or any exception, into a Result.
 */
package com.jallenia.base.data.net

suspend fun <T> execute(block: suspend () -> BaseResponse<T>): Result<T> = try {
    val response = block()
    if (response.isSuccess()) Result.Success(response.data) else Result.Failure(response.msg)
} catch (e: Exception) {
    Result.Error(e)
}
