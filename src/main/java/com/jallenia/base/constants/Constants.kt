package com.jallenia.base.constants

object Constants {
    /** The four municipalities: each one's city level has the same name as its province level. */
    val MUNICIPALITY_ARR = arrayOf("北京市", "天津市", "上海市", "重庆市")
}
