package com.jallenia.base.util

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** The loading dialog shown while a screen waits for its data. */
object LoadingUtils {
    private var dialog: Dialog? = null

    fun showDialog(context: Context) {
        closeDialog()
        dialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            show()
        }
    }

    fun closeDialog() {
        dialog?.dismiss()
        dialog = null
    }
}
