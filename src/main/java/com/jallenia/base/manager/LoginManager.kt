package com.jallenia.base.manager

import com.google.gson.Gson
import com.jallenia.base.data.bean.LoginInfoBean
import com.tencent.mmkv.MMKV

object LoginManager {
    private const val KEY_LOGIN_INFO = "login_info"

    /** The signed-in account, kept as JSON in MMKV; null before any sign-in. */
    @set:JvmName("putLoginInfo")
    var loginInfo: LoginInfoBean?
        get() = MMKV.defaultMMKV().decodeString(KEY_LOGIN_INFO)
            ?.let { Gson().fromJson(it, LoginInfoBean::class.java) }
        set(value) {
            MMKV.defaultMMKV().encode(KEY_LOGIN_INFO, Gson().toJson(value))
        }

    fun setLoginInfo(info: LoginInfoBean?) {
        loginInfo = info
    }
}
