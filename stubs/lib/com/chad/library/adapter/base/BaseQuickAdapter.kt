package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Stand-in for the recycler-adapter library's (v3, not served) adapter: a list of items, one
 * layout per row kind, row and row-control clicks; [convert] binds a row.
 */
abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    private val layoutResId: Int = 0,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: ArrayList()
        private set

    lateinit var context: Context
        private set

    private var onItemClick: ((BaseQuickAdapter<*, *>, View, Int) -> Unit)? = null
    private var onItemChildClick: ((BaseQuickAdapter<*, *>, View, Int) -> Unit)? = null
    private val childClickViewIds = LinkedHashSet<Int>()

    protected abstract fun convert(holder: VH, item: T)

    protected open fun getLayoutIdOf(viewType: Int): Int = layoutResId

    /** Shows [list] in place of the items shown. */
    fun setList(list: Collection<T>?) {
        data = ArrayList(list ?: emptyList())
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) {
        onItemClick = listener
    }

    fun addChildClickViewIds(vararg ids: Int) {
        ids.forEach { childClickViewIds.add(it) }
    }

    fun setOnItemChildClickListener(listener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) {
        onItemChildClick = listener
    }

    override fun getItemCount(): Int = data.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(getLayoutIdOf(viewType), parent, false)
        // This stub always creates a plain BaseViewHolder and casts it, so an adapter whose VH is
        // a subclass fails with ClassCastException when binding. The library's adapter instead
        // instantiates the VH class itself.
        val holder = BaseViewHolder(view) as VH
        view.setOnClickListener { v ->
            holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { onItemClick?.invoke(this, v, it) }
        }
        childClickViewIds.forEach { id ->
            view.findViewById<View>(id)?.setOnClickListener { v ->
                holder.bindingAdapterPosition.takeIf { it >= 0 }?.let { onItemChildClick?.invoke(this, v, it) }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) = convert(holder, data[position])
}
