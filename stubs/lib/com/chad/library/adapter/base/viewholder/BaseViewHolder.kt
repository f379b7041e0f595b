package com.chad.library.adapter.base.viewholder

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Stand-in for the recycler-adapter library's (v3, not served) view holder: finds a row's views by
 * id and sets them.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T =
        (views.get(id) ?: itemView.findViewById<View>(id).also { views.put(id, it) }) as T

    fun setText(id: Int, text: CharSequence?) = apply { getView<TextView>(id).text = text }

    fun setTextColor(id: Int, color: Int) = apply { getView<TextView>(id).setTextColor(color) }

    fun setImageResource(id: Int, resId: Int) = apply { getView<ImageView>(id).setImageResource(resId) }

    fun setBackgroundResource(id: Int, resId: Int) = apply { getView<View>(id).setBackgroundResource(resId) }

    /** Visible, or invisible but keeping its room. */
    fun setVisible(id: Int, visible: Boolean) =
        apply { getView<View>(id).visibility = if (visible) View.VISIBLE else View.INVISIBLE }

    fun setGone(id: Int, gone: Boolean) =
        apply { getView<View>(id).visibility = if (gone) View.GONE else View.VISIBLE }
}
