package unnamed

import android.content.Context

/**
 * Stand-in for the tab indicator library's navigator adapter, under its minified name: it gives
 * the number of tabs, each tab's title view and the indicator (none when null).
 */
abstract class O9 {
    abstract fun getCount(): Int
    abstract fun getTitleView(context: Context, index: Int): gp
    abstract fun getIndicator(context: Context): ep?
}
