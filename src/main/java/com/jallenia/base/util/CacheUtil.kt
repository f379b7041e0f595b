package com.jallenia.base.util

import com.tencent.mmkv.MMKV

/**
 * Cached answers and small settings by key, in MMKV.
 */
object CacheUtil {
    fun getSharedPreferences(key: String): String? = MMKV.defaultMMKV().decodeString(key)

    fun getSharedPreferencesLong(key: String): Long = MMKV.defaultMMKV().decodeLong(key, 0L)

    fun updateSharedPreferences(key: String, value: String) {
        MMKV.defaultMMKV().encode(key, value)
    }
}
