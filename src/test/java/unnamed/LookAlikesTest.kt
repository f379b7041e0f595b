/*
 * Tests small helpers under Robolectric, since some use Android and Lottie types. Each test builds
 * its own objects and shares no state, covering timeout forwarding, a values view, enum
 * serialization, a flow operator's context, result codes, property reading, keyframe parsing and
 * fill drawing.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Path
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InterruptedIOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StringReader
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

@RunWith(RobolectricTestRunner::class)
class LookAlikesTest {
    @Test
    fun delegatingTimeoutForwardsToItsDelegateAndRefusesNull() {
        val inner = IoTimeout()
        val timeout = DelegatingTimeout(inner)
        timeout.deadline(1, TimeUnit.HOURS)
        assertTrue(inner.hasDeadline())
        assertEquals(inner.deadlineNanoTime(), timeout.deadlineNanoTime())
        // A zero-length deadline has already passed when throwIfReached runs, and the wrapper
        // throws because it reads the deadline from its delegate.
        inner.deadline(0, TimeUnit.NANOSECONDS)
        assertThrows(InterruptedIOException::class.java) { timeout.throwIfReached() }
        timeout.clearDeadline()
        assertFalse(inner.hasDeadline())
        assertThrows(IllegalArgumentException::class.java) { DelegatingTimeout(null) }
        assertThrows(IllegalArgumentException::class.java) { timeout.setDelegate(null) }
        val next = IoTimeout()
        // setDelegate returns the wrapper itself, so the new delegate is read back through it.
        assertSame(next, timeout.setDelegate(next).delegate)
    }

    @Test
    fun valuesViewReadsThroughAndRefusesAdds() {
        val map = ValueMap().apply { put("a", 1); put("b", 2) }
        val values = UnmodifiableValues(map)
        // The view keeps the map's insertion order here: a then b gives 1 then 2.
        assertEquals(listOf(1, 2), values.toList())
        assertTrue(values.size == 2 && values.contains(2) && !values.isEmpty())
        assertThrows(UnsupportedOperationException::class.java) { values.add(3) }
        assertThrows(UnsupportedOperationException::class.java) { values.addAll(listOf(3)) }
        // Only adding is refused: removing value 1 goes through to the map and drops the entry for
        // a.
        assertTrue(values.remove(1))
        assertEquals(mapOf("b" to 2), map)
    }

    @Test
    fun enumEntriesProxyResolvesToTheEntries() {
        // The unchecked cast lets TimeUnit's values fill an Array<Enum<*>>; after a Java
        // serialization round trip the object read back must equal TimeUnit.entries.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(EnumEntriesList(TimeUnit.values() as Array<Enum<*>>)) }
        val resolved = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject()
        assertEquals(TimeUnit.entries, resolved)
    }

    /**
     * Emits one value, the CoroutineName of the context its body runs in, or null without one;
     * create rebuilds it with a new context and capacity, always with SUSPEND.
     */
    private class Named(context: CoroutineContext, capacity: Int) :
        ContextualFlowOperator<String?>(emptyFlow<Unit>(), context, capacity, BufferOverflow.SUSPEND) {
        override suspend fun collectImpl(collector: FlowCollector<String?>) =
            collector.emit(currentCoroutineContext()[CoroutineName]?.name)

        override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) = Named(context, capacity)
    }

    @Test
    fun flowOperatorDeliversInItsContext() = runBlocking {
        val optionalChannel = -3 // Channel.OPTIONAL_CHANNEL, internal to kotlinx-coroutines
        assertEquals(listOf("near"), Named(CoroutineName("near"), optionalChannel).toList())
        // With an empty context the body sees no name, so the single value is null.
        assertEquals(listOf<String?>(null), Named(kotlin.coroutines.EmptyCoroutineContext, optionalChannel).toList())
        // A different dispatcher and a buffered channel still deliver the name given in the
        // context.
        assertEquals(listOf("far"), Named(Dispatchers.Default + CoroutineName("far"), Channel.BUFFERED).toList())
    }

    @Test
    fun networkResultIsOkForEveryCodeBut207() {
        // Only three codes are checked here: 200 and 500 are ok and 207 is not, whatever the
        // second argument holds.
        assertTrue(NetworkResult(200).isOk && NetworkResult(500, "x").isOk)
        assertFalse(NetworkResult(207, byteArrayOf(1)).isOk)
    }

    @Test
    fun systemPropertyReaderReadsThePlatformAndFallsBackToEmpty() {
        // Expects the SDK level the Robolectric runtime reports, 35; a null key yields the empty
        // string instead of throwing.
        assertEquals("35", SystemPropertyReader().getProperty("ro.build.version.sdk"))
        assertEquals("", SystemPropertyReader().getProperty(null))
    }

    @Test
    fun keyframeParserReadsAStaticValue() {
        // The bare number 2.5 is read by the given lambda and scaled by 2, giving a start value of
        // 5, and a lone value like this is marked static.
        val keyframe = KeyframeParser.parseKeyframe(JsonReader(StringReader("2.5")), LottieComposition(), 2f,
            { reader, scale -> reader.nextDouble().toFloat() * scale }, false, false)
        assertEquals(5f, keyframe.startValue)
        assertTrue(keyframe.isStatic)
    }

    @Test
    fun fillHelperDrawsTheColorWithTheParentAlpha() {
        var drawn = 0
        // The canvas records only drawColor, so the test passes only if the fill is drawn with
        // that call.
        val canvas = object : Canvas() {
            override fun drawColor(color: Int) {
                drawn = color
            }
        }
        object : BaseFillContent(LottieDrawable(), null) {
            fun fill() = fillPathWithColor(canvas, Path(), 0xFF112233.toInt(), 0x80)
        }.fill()
        // The opaque color 0xFF112233 under parent alpha 0x80 arrives with alpha 0x80 and its RGB
        // 112233 kept.
        assertEquals(0x80112233.toInt(), drawn)
    }
}
