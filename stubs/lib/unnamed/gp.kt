package unnamed

/** Stand-in for the tab indicator library's title view interface, under its minified name. */
interface gp {
    fun onSelected(index: Int, totalCount: Int)
    fun onDeselected(index: Int, totalCount: Int)
}
