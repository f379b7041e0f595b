/*
 * Builds the app's confirmation dialogs. The two account dialogs inflate their own layouts and
 * pass the root and its cancel and confirm views to showConfirm, which wires the clicks.
 * showCommonDialog uses the standard AlertDialog title, message and buttons instead, with text
 * supplied by the caller.
 */
package com.jallenia.weather.util

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.jallenia.weather.databinding.DialogLoginExitBinding
import com.jallenia.weather.databinding.DialogLoginOutBinding

object DialogHelper {

    /** What a reward dialog tells of. */
    enum class DialogDesType {
        SIGN,
        LOGINPHONE
    }

    /** Asks to confirm deleting the account. */
    fun showLoginOutDialog(activity: Activity, onConfirm: () -> Unit) {
        val binding = DialogLoginOutBinding.inflate(activity.layoutInflater)
        showConfirm(activity, binding.root, binding.tvCancel, binding.tvConfirm, onConfirm)
    }

    /** Asks to confirm logging out. */
    fun showLoginExitDialog(activity: Activity, onConfirm: () -> Unit) {
        val binding = DialogLoginExitBinding.inflate(activity.layoutInflater)
        showConfirm(activity, binding.root, binding.tvCancel, binding.tvConfirm, onConfirm)
    }

    fun showCommonDialog(
        activity: Activity,
        title: String,
        content: String,
        confirmText: String,
        cancel: () -> Unit,
        confirm: () -> Unit
    ) {
        // The negative button's label is fixed. AlertDialog buttons also dismiss the dialog, and a
        // back press closes it without calling cancel.
        AlertDialog.Builder(activity).setTitle(title).setMessage(content)
            .setPositiveButton(confirmText) { _, _ -> confirm() }
            .setNegativeButton("取消") { _, _ -> cancel() }
            .show()
    }

    /**
     * Sets root as the dialog's content and then attaches the listeners. Cancel only dismisses.
     * Confirm dismisses first and then runs onConfirm, so the callback runs while the dialog is
     * already closing.
     */
    private fun showConfirm(activity: Activity, root: View, cancel: View, confirm: View, onConfirm: () -> Unit) {
        val dialog = AlertDialog.Builder(activity).setView(root).show()
        cancel.setOnClickListener { dialog.dismiss() }
        confirm.setOnClickListener {
            dialog.dismiss()
            onConfirm()
        }
    }
}
