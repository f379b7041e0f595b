package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Stand-in for the tab indicator library's common navigator: a scrollable row of the [adapter]'s
 * title views (sharing the width equally in adjust mode), with its indicator on top; the title of
 * the selected page is told it is selected, the others that they are not.
 */
class CommonNavigator(context: Context) : HorizontalScrollView(context) {
    var isAdjustMode = false
    var adapter: CommonNavigatorAdapter? = null

    private val titles = LinearLayout(context)
    private var selectedIndex = 0

    fun onAttachToMagicIndicator() {
        removeAllViews()
        titles.removeAllViews()
        val adapter = adapter ?: return
        isFillViewport = isAdjustMode
        for (i in 0 until adapter.getCount()) {
            val params = if (isAdjustMode) {
                LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            } else {
                LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            }
            titles.addView(adapter.getTitleView(context, i) as View, params)
        }
        val content = FrameLayout(context)
        content.addView(titles, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        (adapter.getIndicator(context) as? View)?.let { content.addView(it) }
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        onPageSelected(selectedIndex)
    }

    fun onPageSelected(position: Int) {
        selectedIndex = position
        val count = titles.childCount
        for (i in 0 until count) {
            val title = titles.getChildAt(i) as IPagerTitleView
            if (i == position) title.onSelected(i, count) else title.onDeselected(i, count)
        }
    }
}
