package com.jallenia.weather.ui.earn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.net.Result

internal fun updateLifeIndexDetail(
    result: Result<LifeIndexDetailBean>,
    lifeIndexType: String,
    model: TaskCenterViewModel,
) {
    if (result is Result.Success) {
        // Any type besides "dressing" or "uv" lands in umbrella data; on failure no LiveData
        // changes.
        when (lifeIndexType) {
            "dressing" -> (model.lifeDetailDressingData as MutableLiveData<LifeIndexDetailBean>).value = result.data
            "uv" -> (model.lifeDetailUvData as MutableLiveData<LifeIndexDetailBean>).value = result.data
            else -> (model.lifeDetailUmbrellaData as MutableLiveData<LifeIndexDetailBean>).value = result.data
        }
    }
}
