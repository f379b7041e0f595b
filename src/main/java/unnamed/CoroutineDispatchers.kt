package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineDispatchers {
    /** Network calls run here. */
    fun defaultDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /** Database and other blocking work runs here. */
    fun background(): CoroutineDispatcher = Dispatchers.IO

    /** The main thread, where views are touched. */
    fun main(): CoroutineDispatcher = Dispatchers.Main

    /** Blocking input and output. */
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
