/*
 * Stores Strings, Booleans and Longs by their type and anything else as its text; get picks the
 * decoder from the default's type.
 */
package com.jallenia.base.util

import com.tencent.mmkv.MMKV

object MMKVUtil {
    fun save(key: String, value: Any) {
        val mmkv = MMKV.defaultMMKV()
        when (value) {
            is String -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            else -> mmkv.encode(key, value.toString())
        }
    }

    /**
     * An Int saved as 5 is stored as text, so reading it with an Int default returns the String
     * "5".
     */
    fun get(key: String, default: Any): Any {
        val mmkv = MMKV.defaultMMKV()
        return when (default) {
            is Boolean -> mmkv.decodeBool(key, default)
            is Long -> mmkv.decodeLong(key, default)
            else -> mmkv.decodeString(key, default.toString()) ?: default
        }
    }
}
