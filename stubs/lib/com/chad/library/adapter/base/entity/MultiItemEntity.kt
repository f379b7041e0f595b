package com.chad.library.adapter.base.entity

/**
 * Stand-in for the recycler-adapter library's (v3, not served) row of several kinds: its kind picks
 * the row's layout.
 */
interface MultiItemEntity {
    val itemType: Int
}
