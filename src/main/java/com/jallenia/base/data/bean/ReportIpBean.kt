/*
 * Holds one nullable business id, which stays null until set.
 */
package com.jallenia.base.data.bean

class ReportIpBean {
    var businessId: String? = null
}
