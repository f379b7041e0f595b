package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Stand-in for lifecycle-livedata-ktx's `liveData { }` builder (that artifact is not served): the
 * block runs once, when the LiveData is first observed, and each [LiveDataScope.emit] sets its value
 * on the main thread.
 */
interface LiveDataScope<T> {
    suspend fun emit(value: T)
}

fun <T> liveData(block: suspend LiveDataScope<T>.() -> Unit): LiveData<T> = BlockLiveData(block)

private class BlockLiveData<T>(private val block: suspend LiveDataScope<T>.() -> Unit) : MutableLiveData<T>(), LiveDataScope<T> {
    private var started = false

    override fun onActive() {
        if (started) return
        started = true
        CoroutineScope(Dispatchers.Main.immediate).launch { block() }
    }

    override suspend fun emit(value: T) = withContext(Dispatchers.Main.immediate) { setValue(value) }
}
