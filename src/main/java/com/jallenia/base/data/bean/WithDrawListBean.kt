/*
 * The withdrawal amounts on offer; null until an answer sets them.
 */
package com.jallenia.base.data.bean

class WithDrawListBean {
    var withdrawList: List<WithDrawItem>? = null
}
