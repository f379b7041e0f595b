/*
 * Feedback screen fed by the view model's categories, quick descriptions and storage settings
 * (mOssData). The categories and descriptions are rebuilt as rows on each emission. A picked image
 * is read through the content resolver and sent with an HTTP PUT to a fresh URL under the
 * server-given endpoint, bucket and directory; on success, that URL goes into mUrlData. Submit
 * copies the description and contact into the view model before calling submitInfo, and the submit
 * action closes the screen.
 */
package com.jallenia.weather.ui.tool.activity

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityNewFeedbackBinding
import com.jallenia.weather.ui.tool.viewmodel.FeedBackViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.UUID

/**
 * Feedback: a category, a description (or one of its quick descriptions), a picture uploaded to
 * the object store the server names, and a contact.
 */
class FeedbackActivity : AdBaseActivity<FeedBackViewModel, ActivityNewFeedbackBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_new_feedback

    override fun initView() {
        mDataBinding.btnPic.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE)
        }
        mDataBinding.btnSubmit.setOnClickListener {
            // The fields are copied at the moment of tapping, so submitInfo sees the text as it
            // stands then.
            mViewModel.mDescString = mDataBinding.etContent.text.toString()
            mViewModel.mPhoneString = mDataBinding.etContact.text.toString()
            mViewModel.submitInfo()
        }
    }

    override fun initDataObserver() {
        mViewModel.mQuestionData.observe(this) { list ->
            mDataBinding.llCategories.removeAllViews()
            list.forEachIndexed { index, bean ->
                mDataBinding.llCategories.addView(Button(this).apply {
                    text = if (bean.isSelect) "✓ ${bean.name}" else bean.name
                    setOnClickListener {
                        mViewModel.mSelectIndex = index
                        mViewModel.updateList()
                    }
                })
            }
        }
        mViewModel.mDescData.observe(this) { list ->
            mDataBinding.llQuickDesc.removeAllViews()
            list.forEach { desc ->
                mDataBinding.llQuickDesc.addView(TextView(this).apply {
                    text = desc
                    setPadding(0, 12, 0, 12)
                    // Tapping a quick description replaces whatever text the field holds.
                    setOnClickListener { mDataBinding.etContent.setText(desc) }
                })
            }
        }
        mViewModel.mUrlData.observe(this) { mDataBinding.btnPic.text = "图片已上传" }
        mViewModel.mSubmitAction.observe(this) {
            ToastUtil.showShort("提交成功")
            finish()
        }
    }

    override fun loadData() {
        mViewModel.initQuestionData()
        // Until getOssConfig fills mOssData, a picked picture is dropped by the check in
        // onActivityResult.
        mViewModel.getOssConfig()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        val oss = mViewModel.mOssData.value
        // Any other request code, a cancelled pick, no URI, or no storage settings yet ends here
        // with no message.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || uri == null || oss == null) return
        launch {
            // The path comes from the settings: for example, endpoint "E/", bucket "B" and dir
            // "D/" give "E/B/D/<uuid>.jpg". Only the slash after the bucket is added here, so the
            // endpoint and dir must carry their own slashes.
            val url = "${oss.endpoint}${oss.bucketName}/${oss.dir}${UUID.randomUUID()}.jpg"
            val uploaded = withContext(Dispatchers.IO) {
                // Any exception, including a null stream caught by !!, becomes false, as does a
                // non-2xx response; use closes the response either way.
                runCatching {
                    val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
                    val body = RequestBody.create(MediaType.parse("image/jpeg"), bytes)
                    OkHttpClient().newCall(Request.Builder().url(url).put(body).build()).execute()
                        .use { it.isSuccessful }
                }.getOrDefault(false)
            }
            // Publishing the URL switches the picture button's text; on failure, mUrlData keeps
            // its old value.
            if (uploaded) mViewModel.mUrlData.value = url else ToastUtil.showShort("图片上传失败")
        }
    }

    companion object {
        private const val REQUEST_PICTURE = 1
    }
}
