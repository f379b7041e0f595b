package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

/** Stand-in for the tab indicator library's title view interface. */
interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)
    fun onDeselected(index: Int, totalCount: Int)
}
