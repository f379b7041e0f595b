package unnamed

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * Stand-in for the tab indicator library's simple title view, under its minified name: a centred
 * one-line text in [selectedColor] when its tab is selected and [normalColor] otherwise.
 */
open class K9(context: Context) : AppCompatTextView(context), gp {
    var selectedColor = 0
    var normalColor = 0

    init {
        gravity = Gravity.CENTER
        setSingleLine()
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
    }
}
