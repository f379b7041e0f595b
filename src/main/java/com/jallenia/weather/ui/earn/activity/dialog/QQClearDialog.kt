package com.jallenia.weather.ui.earn.activity.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog that shows the layout it is given and hands the view to [setViewData] to bind.
 */
open class QQClearDialog() : DialogFragment() {

    private var layoutId = 0

    constructor(layoutId: Int) : this() {
        this.layoutId = layoutId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (layoutId == 0) return null
        return inflater.inflate(layoutId, container, false).also { setViewData(it) }
    }

    open fun setViewData(viewLayout: View) {
    }
}
