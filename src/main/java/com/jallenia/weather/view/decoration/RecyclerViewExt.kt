package com.jallenia.weather.view.decoration

import androidx.recyclerview.widget.RecyclerView

/** Adds the item decoration that [block] sets up. */
fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView {
    addItemDecoration(DefaultDecoration().apply(block))
    return this
}

/** Turns off the item change animations. */
fun RecyclerView.removeAnimator() {
    itemAnimator = null
}
