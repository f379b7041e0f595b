/*
 * Private callable object; each invocation builds a new Gson instance.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.google.gson.Gson

private object GsonFactory : () -> Gson {
    override fun invoke(): Gson = Gson()
}
