/*
 * Claims double points by sending the given secret as the only doublePointSecret parameter,
 * through execute.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.net.execute

import java.util.HashMap

suspend fun TaskCenterViewModel.doublePointRequest(
    secret: String
) = execute({
    val params: HashMap<String, String> = HashMap()
    params["doublePointSecret"] = secret
    requestDoublePoint(params)
})
