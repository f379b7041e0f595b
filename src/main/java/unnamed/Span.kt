package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

/** Builds styled text from [span] parts. */
class SpanBuilder {
    val text = SpannableStringBuilder()
}

/** The styles of one part. */
class SpanScope {
    val styles = mutableListOf<Any>()

    fun color(color: Int) {
        styles += ForegroundColorSpan(color)
    }

    /** Runs [action] on a tap; the text view needs LinkMovementMethod. */
    fun onClick(action: () -> Unit) {
        styles += object : ClickableSpan() {
            override fun onClick(widget: View) = action()
        }
    }
}

fun build(block: SpanBuilder.() -> Unit): CharSequence = SpanBuilder().apply(block).text

fun SpanBuilder.span(part: String, block: SpanScope.() -> Unit) {
    val start = text.length
    text.append(part)
    SpanScope().apply(block).styles.forEach { text.setSpan(it, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
}
