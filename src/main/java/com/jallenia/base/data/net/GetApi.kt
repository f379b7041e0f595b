/*
 * Gives callers the shared Api, which is rebuilt whenever the base URL changes.
 */
package com.jallenia.base.data.net

fun getApi(): Api = api
