package com.jallenia.base.manager

import com.google.gson.Gson
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.bean.VipInfoBean
import com.tencent.mmkv.MMKV

object LoginManager {
    private const val KEY_LOGIN_INFO = "login_info"
    private const val KEY_MEMBER_INFO = "member_info"
    private const val KEY_IS_MEMBER = "is_member"

    /** The signed-in account, kept as JSON in MMKV; null before any sign-in. */
    @set:JvmName("putLoginInfo")
    var loginInfo: LoginInfoBean?
        get() = MMKV.defaultMMKV().decodeString(KEY_LOGIN_INFO)
            ?.let { Gson().fromJson(it, LoginInfoBean::class.java) }
        set(value) {
            MMKV.defaultMMKV().encode(KEY_LOGIN_INFO, Gson().toJson(value))
            isMember = value?.isMember == 1
        }

    fun setLoginInfo(info: LoginInfoBean?) {
        loginInfo = info
    }

    /** The account's membership and the packages on sale, as last fetched. */
    @set:JvmName("putMemberInfo")
    var memberInfo: VipInfoBean?
        get() = MMKV.defaultMMKV().decodeString(KEY_MEMBER_INFO)
            ?.let { Gson().fromJson(it, VipInfoBean::class.java) }
        set(value) {
            MMKV.defaultMMKV().encode(KEY_MEMBER_INFO, Gson().toJson(value))
            isMember = value?.isMember == 1
        }

    fun setMemberInfo(info: VipInfoBean?) {
        memberInfo = info
    }

    /** Whether the account is a member, by the latest sign-in or member info. */
    var isMember: Boolean
        get() = MMKV.defaultMMKV().decodeBool(KEY_IS_MEMBER, false)
        private set(value) {
            MMKV.defaultMMKV().encode(KEY_IS_MEMBER, value)
        }

    /** The signed-in user. */
    val userInfo: UserInfo?
        get() = loginInfo?.userId?.let { UserInfo(it) }

    class UserInfo(val id: String)
}
