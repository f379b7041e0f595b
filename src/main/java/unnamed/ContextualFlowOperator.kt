/*
 * Base for flow operators built on ChannelFlow that chooses how to run collectImpl. With
 * OPTIONAL_CHANNEL capacity, collectImpl runs in the caller when the added context changes
 * nothing. It runs in the merged context when only elements other than the dispatcher differ. In
 * every other case, ChannelFlow launches a producer that calls collectTo, and collectImpl's values
 * go to the channel through SendingCollector.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.SendingCollector

/**
 * Subclasses provide collectImpl. It runs directly or behind a channel, depending on capacity and
 * context.
 */
// Channel.OPTIONAL_CHANNEL is internal to kotlinx-coroutines; its value is inlined here.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@OptIn(InternalCoroutinesApi::class)
abstract class ContextualFlowOperator<T>(
    protected val flow: Flow<*>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : ChannelFlow<T>(context = context, capacity = capacity, onBufferOverflow = onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Without a channel, collect directly when the context change keeps the same dispatcher
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val ctx = currentCoroutineContext()
            val newContext = ctx + context
            when {
                // For example, an empty operator context leaves ctx + context equal to ctx, so no
                // switch is needed.
                newContext == ctx -> return collectImpl(collector)
                // For example, adding only a CoroutineName keeps the same interceptor, so
                // collection stays on the caller's dispatcher without a channel.
                newContext[ContinuationInterceptor] == ctx[ContinuationInterceptor] ->
                    return collectInDispatcher(collector, newContext)
            }
        }
        // A buffered capacity or a dispatcher change falls through to ChannelFlow's producer-based
        // collection.
        super.collect(collector)
    }

    protected abstract suspend fun collectImpl(collector: FlowCollector<T>)

    /**
     * Called from ChannelFlow's producer coroutine. SendingCollector sends each value into the
     * scope's channel.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) =
        collectImpl(SendingCollector(scope))

    private suspend fun collectInDispatcher(
        collector: FlowCollector<T>,
        newContext: CoroutineContext,
    ) {
        // The collector is bound to the caller's current context before collectImpl runs in
        // newContext.
        runUndispatchedIn(newContext, collector.bindToContext(currentCoroutineContext())) { collectImpl(it) }
    }

    /**
     * Shows the upstream flow followed by ChannelFlow's own description.
     */
    override fun toString(): String = "$flow -> ${super.toString()}"
}
