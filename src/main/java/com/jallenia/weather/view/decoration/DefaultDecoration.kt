package com.jallenia.weather.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.weather.extension.dp2px

/**
 * Space of [setDivider]'s width between a list's items: below each row (VERTICAL), after each
 * item (HORIZONTAL), or between the rows and columns of a grid (GRID).
 */
class DefaultDecoration : RecyclerView.ItemDecoration() {
    var orientation = DividerOrientation.HORIZONTAL
    private var size = 1

    /** [width] in dp when [dp] is true, else in pixels. */
    fun setDivider(width: Int, dp: Boolean) {
        size = if (dp) width.dp2px() else width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        when (orientation) {
            DividerOrientation.VERTICAL -> outRect.bottom = size
            DividerOrientation.HORIZONTAL -> outRect.right = size
            DividerOrientation.GRID -> {
                val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                val column = position % spanCount
                outRect.left = column * size / spanCount
                outRect.right = size - (column + 1) * size / spanCount
                if (position >= spanCount) outRect.top = size
            }
        }
    }
}
