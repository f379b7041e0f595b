package com.jallenia.weather.push

import com.tencent.mmkv.MMKV
import java.util.UUID

/**
 * The device's push registration. The push service gives each install a registration id once;
 * after a sign-in it is saved as the device id the server knows this device by.
 */
object PushManager {
    private const val KEY_REG_ID = "push_reg_id"
    private const val KEY_DEVICE_ID = "device_id"

    /** This install's push registration id. */
    @get:JvmName("regId")
    val regId: String
        get() = getRegId()

    fun getRegId(): String {
        val mmkv = MMKV.defaultMMKV()
        return mmkv.decodeString(KEY_REG_ID) ?: UUID.randomUUID().toString().also { mmkv.encode(KEY_REG_ID, it) }
    }

    /** Saves the registration id as the device id. */
    fun saveDeviceId() {
        MMKV.defaultMMKV().encode(KEY_DEVICE_ID, getRegId())
    }
}
