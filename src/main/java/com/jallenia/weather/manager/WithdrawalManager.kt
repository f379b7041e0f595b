package com.jallenia.weather.manager

import android.app.Dialog

/** Holds the income withdrawal dialog while it is shown. */
object WithdrawalManager {
    var incomeWithdrawalDialog: Dialog? = null

    fun hideIncomeWithdrawalDialog() {
        incomeWithdrawalDialog?.dismiss()
        incomeWithdrawalDialog = null
    }
}
