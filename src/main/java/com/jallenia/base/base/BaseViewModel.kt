/*
 * Gives view models a helper that runs suspending work on the IO dispatcher inside viewModelScope,
 * logs any thrown failure and passes the outcome to callbacks. Fetching a report plan and posting
 * behavior data both go through that helper, wrapped in execute.
 */
package com.jallenia.base.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jallenia.base.data.bean.ReportBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.ext.getClazz
import com.jallenia.base.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel<R : BaseRepository<*>> : ViewModel() {

    // Repository instance created reflectively from the generic type argument
    val mRepository: R by lazy { getClazz(this).getDeclaredConstructor().newInstance() }

    /**
     * 上报 获取上报策略
     * */
    fun getReportPlan(onSuccess: (ReportBean) -> Unit = {}) {
        launch({
            execute {
                getApi().getReportPlan(HashMap<String, String>().apply {
                })
            }
        }, { result ->
            when (result) {
                is Result.Success -> {
                    // Only a Result.Success reaches onSuccess; any other Result is dropped
                    // silently.
                    onSuccess(result.data)
                }

                else -> {
                }
            }

        })
    }

    fun <T> launch(
        block: suspend () -> T,
        onSuccess: suspend (T) -> Unit = {},
        onError: suspend (Throwable) -> Unit = {}
    ) = viewModelScope.launch {
        // runCatching routes an exception from block to LogUtil and onError instead of the scope,
        // and the callbacks run after withContext leaves IO.
        runCatching {
            withContext(Dispatchers.IO) {
                block.invoke()
            }
        }.onSuccess {
            onSuccess.invoke(it)
        }.onFailure {
            LogUtil.e(it)
            onError.invoke(it)
        }
    }

    fun reportBehavior(params: HashMap<String, String>){
        // The result is ignored, so failures show only through the log.
        launch({
            execute {
                getApi().reportBehavior(params)
            }
        }, {
        })
    }
}
