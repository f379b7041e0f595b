package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/*
 * Stand-ins for kotlinx-coroutines' internal context switches of its channel flows: both are
 * called only where the dispatcher stays the same, so withContext switches without dispatching.
 */

/** Runs [block] with [value] in [newContext]. */
suspend fun <V> runUndispatchedIn(newContext: CoroutineContext, value: V, block: suspend (V) -> Unit) =
    withContext(newContext) { block(value) }

/** A collector that emits into this one in [context], the collector's own. */
fun <T> FlowCollector<T>.bindToContext(context: CoroutineContext): FlowCollector<T> =
    FlowCollector { value -> withContext(context.minusKey(Job)) { emit(value) } }
