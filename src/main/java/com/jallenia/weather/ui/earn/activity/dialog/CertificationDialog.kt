/*
 * Collects a person's name, mobile number and ID card number for a withdrawal and sends them to
 * the server, and can also show a simple success screen. The layout id given to the constructor
 * decides which of the two screens setViewData sets up. Callers pass suppliers and a refresh
 * callback through the setters before showing the dialog. The method and the earlier log are read
 * when the view is built, and the amount and unique code are read on each submit tap. Submit
 * either edits an earlier failed application, when one was prefilled, or makes a new submission,
 * and reports back through callbacks on the main dispatcher. The companion object holds standalone
 * request helpers that use the same callback pattern.
 */
package com.jallenia.weather.ui.earn.activity.dialog

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jallenia.base.data.model.WithdrawLogBean
import com.jallenia.base.data.model.WithdrawResultBean
import com.jallenia.base.data.net.getApi
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.R
import com.jallenia.weather.ui.web.WebViewActivity
import com.jallenia.weather.util.clickDelay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CoroutineDispatchers
import unnamed.ToastUtil
import unnamed.build
import unnamed.span

/**
 * A dialog built with the no-argument constructor keeps mActivity null, so setViewData returns
 * before it wires any views or listeners.
 */
class CertificationDialog: QQClearDialog {

    /**
     * Starts at -1, which matches neither layout id checked in setViewData, so such a dialog gets
     * no screen-specific setup.
     */
    private var dialogLayout: Int = -1

    /**
     * An empty value routes submit to withdrawOne. It is set only when a failed earlier
     * application is prefilled, and then submit goes to withdrawEdit with this id.
     */
    private var withdrawApplyId: String = ""

    /**
     * All five are optional. A null supplier gives a null value where it is read, and a null
     * refresh callback is simply skipped.
     */
    private var getWithdrawLogBean: (() -> WithdrawLogBean?)? = null
    private var getWithdrawMethod: (() -> Int?)? = null
    private var getWithdrawRefresh: (() -> Unit)? = null
    private var getMoney: (() -> String?)? = null
    private var getUniqueCode: (() -> String?)? = null

    constructor(): super(){ }

    private var mActivity: AppCompatActivity? = null

    /**
     * The activity is kept so that a follow-up success dialog can be created and shown through its
     * supportFragmentManager.
     */
    constructor(mActivity: AppCompatActivity, dialogLayout: Int): super(dialogLayout) {
        this.mActivity = mActivity
        this.dialogLayout = dialogLayout
    }

    /**
     * The log bean and method suppliers are read only once, while the view is built, so they must
     * be set before the dialog is shown.
     */
    fun setWithdrawLogBean(supplier: () -> WithdrawLogBean?) {
        getWithdrawLogBean = supplier
    }

    fun setWithdrawMethod(supplier: () -> Int?) {
        getWithdrawMethod = supplier
    }

    fun setWithdrawRefresh(onRefresh: () -> Unit) {
        getWithdrawRefresh = onRefresh
    }

    fun setMoney(supplier: () -> String?) {
        getMoney = supplier
    }

    fun setUniqueCode(supplier: () -> String?) {
        getUniqueCode = supplier
    }

    /**
     * Sets up the form or the success screen, depending on which of the two known layout ids this
     * instance was built with.
     */
    override fun setViewData(viewLayout: View) {
        super.setViewData(viewLayout)
        mActivity ?: return
        dialogLayout.let {
            if (it == R.layout.dialog_certification_layout) {
                val mTvTitle = viewLayout.findViewById<TextView>(R.id.tv_certification_title)
                val mButCertificationClose = viewLayout.findViewById<View>(R.id.but_certification_close)
                val mTvCertificationError = viewLayout.findViewById<TextView>(R.id.tv_certification_error)
                val mEditName = viewLayout.findViewById<EditText>(R.id.edit_certification_name)
                val mEditMobile = viewLayout.findViewById<EditText>(R.id.edit_certification_mobile)
                val mEditCard = viewLayout.findViewById<EditText>(R.id.edit_certification_card)
                val mButSubmitCertification = viewLayout.findViewById<View>(R.id.but_submit_certification)

                //用户协议
                val mTvTips = viewLayout.findViewById<TextView>(R.id.tv_tips)
                val mIvCheck = viewLayout.findViewById<View>(R.id.ll_check)
                val mIvSelector = viewLayout.findViewById<ImageView>(R.id.iv_selector)
                // When the method is null or any value other than 4, the selector starts selected,
                // so the agreement check at submit passes without user action.
                val withdrawMethod = getWithdrawMethod?.invoke()
                // Only withdraw method 4 asks the user to accept the agreement; otherwise it is pre-accepted
                if (withdrawMethod == 4) {
                    mIvCheck.visibility = View.VISIBLE
                    mTvTips.text = build {
                        span("请先阅读并同意") { color(Color.parseColor("#999999")) }
                        span("《灵活就业合作伙伴协议》") {
                            color(Color.parseColor("#6B88FF"))
                            onClick {
                                val intent = Intent(activity, WebViewActivity::class.java)
                                // The agreement URL is fetched again on every tap. When the
                                // request fails or returns a non-200 code, no page is opened.
                                getWithdrawAgreementUrl { isOk, url ->
                                    if (isOk) {
                                        intent.putExtra("url", url)
                                        activity?.startActivity(intent)
                                    }
                                }
                            }
                        }
                    }
                    // LinkMovementMethod makes clickable spans in a TextView react to taps, so
                    // without it the agreement span would not open anything.
                    mTvTips.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    mIvSelector.isSelected = true
                }

                // A null bean, or a bean whose statuses don't both equal 2, leaves the form empty
                // and the title unchanged.
                val withdrawLogBean = getWithdrawLogBean?.invoke()
                withdrawLogBean?.let {
                    // Prefill the form from the previous failed application
                    if (it.withdrawStatus == 2 && it.retryStatus == 2) {
                        // applyFailReason wins over failReason. When both are empty, nothing is
                        // prefilled and withdrawApplyId stays empty, so submit sends a new
                        // application.
                        var failReason = ""
                        if (!TextUtils.isEmpty(it.applyFailReason)) {
                            failReason = it.applyFailReason
                        } else if (!TextUtils.isEmpty(it.failReason)) {
                            failReason = it.failReason
                        }
                        if (!TextUtils.isEmpty(failReason)) {
                            mTvTitle.text = "认证失败"
                            mTvCertificationError.visibility = View.VISIBLE
                            mTvCertificationError.text = failReason

                            if (!TextUtils.isEmpty(it.realName)) {
                                // append adds to whatever the field already holds, so the prefill
                                // relies on running while the fields are still empty.
                                mEditName.editableText.append(it.realName)
                            }
                            if (!TextUtils.isEmpty(it.mobile)) {
                                mEditMobile.editableText.append(it.mobile)
                            }
                            if (!TextUtils.isEmpty(it.idCardNo)) {
                                mEditCard.editableText.append(it.idCardNo)
                            }
                            // Any id of 0 or more counts. For example, id 0 becomes "0" and routes
                            // submit to withdrawEdit, while -1 leaves the id empty.
                            if (it.id > -1) {
                                withdrawApplyId = it.id.toString()
                            }
                        }
                    }
                }

                // Tapping flips the selected state, and submit reads that state as whether the
                // user has accepted the agreement.
                mIvSelector.setOnClickListener {  it.isSelected = !it.isSelected }
                mButCertificationClose.setOnClickListener { dismiss() }
                // The checks run in order: mobile, name, ID card, then agreement. Only the first
                // one that fails shows a toast, and nothing is sent. The fields are checked only
                // for emptiness, not for their format.
                mButSubmitCertification.clickDelay {
                    val edit_certification_mobile = mEditMobile.editableText.toString()
                    val edit_certification_name = mEditName.editableText.toString()
                    val edit_certification_card = mEditCard.editableText.toString()
                    // Both values are read at tap time, so they reflect what the caller's
                    // suppliers return at that moment.
                    val uniqueCode = getUniqueCode?.invoke()
                    val moneyNo = getMoney?.invoke()
                    if (TextUtils.isEmpty(edit_certification_mobile)) {
                        ToastUtil.show("请正确输入手机号")
                        return@clickDelay
                    }
                    if (TextUtils.isEmpty(edit_certification_name)) {
                        ToastUtil.show("请输入姓名")
                        return@clickDelay
                    }
                    if (TextUtils.isEmpty(edit_certification_card)) {
                        ToastUtil.show("请正确输入身份证")
                        return@clickDelay
                    }
                    if (!mIvSelector.isSelected) {
                        ToastUtil.show("请勾选《灵活就业合作伙伴协议》")
                        return@clickDelay
                    }

                    if (!TextUtils.isEmpty(withdrawApplyId)) {
                        withdrawEdit(withdrawApplyId, edit_certification_mobile, edit_certification_name, edit_certification_card){
                                isOk, msg ->
                            if (isOk) {
                                dismiss()//修改成功
                                // The amount is compared as a string, so "0.3" and "0.30" match
                                // but "0.300" does not. In that case no success dialog is shown.
                                if (!TextUtils.isEmpty(moneyNo) && (moneyNo == "0.3" || moneyNo == "0.30")) {
                                    // The caller's refresh runs before the toast, and the success
                                    // dialog is skipped for this amount.
                                    getWithdrawRefresh?.let { it.invoke() }
                                    ToastUtil.show("提交成功，正在认证身份信息...")
                                    return@withdrawEdit
                                }

                                // A second instance with the success layout is created. Its
                                // setViewData takes the success branch, where both buttons only
                                // dismiss it.
                                val mCertificationSuccess = CertificationDialog(mActivity!!, R.layout.dialog_certification_success_layout)
                                mCertificationSuccess.show(mActivity!!.supportFragmentManager, "certification_success")
                                getWithdrawRefresh?.let { it.invoke() }
                            } else {
                                // On failure the dialog stays open and the server message replaces
                                // any earlier error, so the user can correct the fields and submit
                                // again.
                                mTvCertificationError.visibility = View.VISIBLE
                                mTvCertificationError.text = msg
                            }
                        }
                    } else {
                        // The unique code is checked only on the new-submission path. A null or
                        // empty code stops the submit before any request is made.
                        if (TextUtils.isEmpty(uniqueCode)) {
                            ToastUtil.show("获取选中金额失败")
                            return@clickDelay
                        }
                        withdrawOne(edit_certification_mobile, edit_certification_name, edit_certification_card, uniqueCode!!){ isOk, msg ->
                            if (isOk) {
                                dismiss()
                                // Same amount check as the edit path, but here the server's tips
                                // text is shown when it is non-empty, with the default text used
                                // otherwise.
                                if (!TextUtils.isEmpty(moneyNo) && (moneyNo == "0.3" || moneyNo == "0.30")) {
                                    getWithdrawRefresh?.let { it.invoke() }
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtil.show(msg)
                                    } else {
                                        ToastUtil.show("提交成功，正在认证身份信息...")
                                    }
                                    return@withdrawOne
                                }
                                val mCertificationSuccess = CertificationDialog(mActivity!!, R.layout.dialog_certification_success_layout)
                                mCertificationSuccess.show(mActivity!!.supportFragmentManager, "certification_success")
                                getWithdrawRefresh?.let { it.invoke() }
                            } else {
                                mTvCertificationError.visibility = View.VISIBLE
                                mTvCertificationError.text = msg
                            }
                        }
                    }
                }
            } else if (it == R.layout.dialog_certification_success_layout) {
                // The success layout reuses the close and submit ids, and both buttons only
                // dismiss the dialog.
                val mButCertificationClose = viewLayout.findViewById<View>(R.id.but_certification_close)
                val mButSubmitCertification = viewLayout.findViewById<View>(R.id.but_submit_certification)

                mButCertificationClose.setOnClickListener { dismiss() }
                mButSubmitCertification.setOnClickListener { dismiss() }
            }
        }
    }

    /**
     * Sends an empty parameter map. A 200 code passes the returned url with true. Any other code
     * or an exception passes false with an empty url.
     */
    private fun getWithdrawAgreementUrl(back: ((isOk: Boolean, url: String) -> Unit)) {
        CoroutineScope(CoroutineDispatchers.main()).launch {
            runCatching {
                getApi().withdrawAgreement(HashMap<String, String>())
            }.onSuccess {
                if (it.code == 200) {
                    back.invoke(true,  it.data.url)
                } else {
                    back.invoke(false,  "")
                }
            }.onFailure {
                back.invoke(false,  "")
            }
        }
    }

    /**
     * 修改提交
     */
    private fun withdrawEdit(
        withdrawApplyId: String,
        mobile: String,
        name: String,
        idCardNo: String,
        back: ((isOk: Boolean, msg: String) -> Unit)
    ) {
        // The callback runs on the main dispatcher, where it may show the error. On an exception
        // the callback is never invoked and only a toast is shown, so the error view stays
        // unchanged.
        CoroutineScope(CoroutineDispatchers.main()).launch {
            // runCatching covers both building the parameters and the request. A response with any
            // code still reaches onSuccess, where its code is checked.
            runCatching {
                val mSubmitParam = HashMap<String, String>()
                mSubmitParam["mobile"] = mobile
                mSubmitParam["realName"] = name
                mSubmitParam["idCardNo"] = idCardNo
                mSubmitParam["withdrawApplyId"] = withdrawApplyId
                // The oaid is read from MMKV under "appOaid", with an empty string as the default.
                mSubmitParam["oaid"] = MMKVUtil.get("appOaid", "") as String

                getApi().withdrawEdit(mSubmitParam)
            }.onSuccess {
                // On success the message is empty, and the edit path's caller does not read it.
                if (it.code == 200) {
                    back.invoke(true, "")
                } else {
                    // A non-200 code with an empty server message falls back to a generic error
                    // text, so the error view never shows an empty string.
                    val msg = it.msg
                    if (!TextUtils.isEmpty(msg)) {
                        withContext(CoroutineDispatchers.main()) {
                            back.invoke(false, msg)
                        }
                    } else {
                        withContext(CoroutineDispatchers.main()) {
                            back.invoke(false, "请求错误，未知异常")
                        }
                    }
                }
            }.onFailure {
                withContext(CoroutineDispatchers.io()) {
                    ToastUtil.show("请求错误，请检查网络")
                }
            }
        }
    }

    /**
     * 单个提交
     */
    private fun withdrawOne(
        mobile: String,
        name: String,
        idCardNo: String,
        uniqueCode: String,
        back: ((isOk: Boolean, msg: String) -> Unit)
    ) {
        // Follows the same pattern as withdrawEdit, but sends uniqueCode instead of
        // withdrawApplyId and returns the server's tips text on success.
        CoroutineScope(CoroutineDispatchers.main()).launch {
            runCatching {
                val mSubmitParam = HashMap<String, String>()
                mSubmitParam["mobile"] = mobile
                mSubmitParam["realName"] = name
                mSubmitParam["idCardNo"] = idCardNo
                mSubmitParam["uniqueCode"] = uniqueCode
                mSubmitParam["oaid"] = MMKVUtil.get("appOaid", "") as String
                getApi().withdrawSubmit(mSubmitParam)
            }.onSuccess {
                if (it.code == 200) {
                    // The tips text can be empty. The submit handler then falls back to its own
                    // toast text when the amount is 0.3 or 0.30.
                    back.invoke(true,it.data.tips)
                } else {
                    val msg = it.msg
                    if (!TextUtils.isEmpty(msg)) {
                        withContext(CoroutineDispatchers.main()) {
                            back.invoke(false, msg)
                        }
                    } else {
                        withContext(CoroutineDispatchers.main()) {
                            back.invoke(false, "请求错误，未知异常")
                        }
                    }
                }
            }.onFailure {
                // As in withdrawEdit, an exception only shows a toast and never calls back, so the
                // dialog stays open with its error view unchanged.
                withContext(CoroutineDispatchers.io()) {
                    ToastUtil.show("请求错误，请检查网络")
                }
            }
        }
    }

    companion object {
        const val WITHDRAW_LAST_ID: String = "WITHDRAW_LAST_ID"
        /**
         * Queries the result with no parameters. The model is the response data on code 200 and
         * null on any other code. An exception calls back not at all and only shows a toast.
         */
        fun withdrawQueryResult(back: ((isOk: Boolean, msg: String, model: WithdrawResultBean?) -> Unit)) {
            CoroutineScope(CoroutineDispatchers.main()).launch {
                runCatching {
                    getApi().withdrawQueryResult(HashMap<String, String>())
                }.onSuccess {
                    if (it.code == 200) {
                        back.invoke(true, "",it.data)
                    } else {
                        val msg = it.msg
                        if (!TextUtils.isEmpty(msg)) {
                            withContext(CoroutineDispatchers.main()) {
                                back.invoke(false, msg, null)
                            }
                        } else {
                            withContext(CoroutineDispatchers.main()) {
                                back.invoke(false, "请求错误，未知异常", null)
                            }
                        }
                    }
                }.onFailure {
                    withContext(CoroutineDispatchers.io()) {
                        ToastUtil.show("请求错误，请检查网络")
                    }
                }
            }
        }

        /**
         * On code 200 the callback gets the server's withdrawMethod. On any other code it gets
         * false with the fixed value 3, so callers must check isOk before trusting the number. An
         * exception only shows a toast.
         */
        fun withdrawMethod(back: ((isOk: Boolean, msg: String, model: Int) -> Unit)) {
            CoroutineScope(CoroutineDispatchers.main()).launch {
                runCatching {
                    getApi().getWithdrawMethod(HashMap<String, String>())
                }.onSuccess {
                    if (it.code == 200) {
                        back.invoke(true, "",it.data.withdrawMethod)
                    } else {
                        val msg = it.msg
                        if (!TextUtils.isEmpty(msg)) {
                            withContext(CoroutineDispatchers.main()) {
                                back.invoke(false, msg, 3)
                            }
                        } else {
                            withContext(CoroutineDispatchers.main()) {
                                back.invoke(false, "请求错误，未知异常", 3)
                            }
                        }
                    }
                }.onFailure {
                    withContext(CoroutineDispatchers.io()) {
                        ToastUtil.show("请求错误，请检查网络")
                    }
                }
            }
        }
    }
}
