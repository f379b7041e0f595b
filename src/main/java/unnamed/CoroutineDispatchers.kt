package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineDispatchers {
    /** Network calls run here. */
    fun defaultDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /** Database and other blocking work runs here. */
    fun background(): CoroutineDispatcher = Dispatchers.IO
}
