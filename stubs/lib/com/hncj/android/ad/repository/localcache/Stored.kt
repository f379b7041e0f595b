package com.hncj.android.ad.repository.localcache

import com.tencent.mmkv.MMKV
import kotlin.reflect.KProperty

/** Part of the ad SDK's caches' stand-in: a String, Boolean or Long kept in MMKV under [key]. */
internal class Stored<T : Any>(private val key: String, private val default: T) {
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any, property: KProperty<*>): T = with(MMKV.defaultMMKV()) {
        when (default) {
            is Boolean -> decodeBool(key, default)
            is Long -> decodeLong(key, default)
            else -> decodeString(key, default as String)
        }
    } as T

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        with(MMKV.defaultMMKV()) {
            when (value) {
                is Boolean -> encode(key, value)
                is Long -> encode(key, value)
                else -> encode(key, value as String)
            }
        }
    }
}
