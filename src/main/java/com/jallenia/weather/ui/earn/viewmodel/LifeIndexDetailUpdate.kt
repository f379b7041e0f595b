/*
 * Puts a successful life-index detail into the view model's matching live value, and leaves
 * everything unchanged when the result failed.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.net.Result

internal fun updateLifeIndexDetail(
    result: Result<LifeIndexDetailBean>,
    lifeIndexType: String,
    model: TaskCenterViewModel,
) {
    if (result is Result.Success) {
        // Only "dressing" and "uv" have their own slots; any other type, including an unknown one,
        // goes to the umbrella data.
        when (lifeIndexType) {
            "dressing" -> model.lifeDetailDressingData.value = result.data
            "uv" -> model.lifeDetailUvData.value = result.data
            else -> model.lifeDetailUmbrellaData.value = result.data
        }
    }
}
