/*
 * Loads a share image from the repository into shareData and, when sharing, stacks it above a
 * snapshot of a given view and sends the combined bitmap through WXWrapper. getShareBitmap() must
 * have finished first, or sharing passes null; the share flag is true for friends circle and false
 * for chat.
 */
package com.jallenia.weather.ui.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.wxapi.WXWrapper
import kotlinx.coroutines.launch
import kotlin.math.max

class ShareViewModel: BaseViewModel<ShareRepository>() {

    val shareData = MutableLiveData<Bitmap?>()

    /**
     * Output is as wide as the wider input and as tall as both heights added, so 1080x1920 over
     * 720x200 gives 1080x2120. Null if either input is recycled.
     */
    private fun addBitmap(bitmap1: Bitmap?, bitmap2: Bitmap?): Bitmap? {
        if (bitmap1?.isRecycled == true) return null
        if(bitmap2?.isRecycled == true) return null

        val width = max(bitmap1!!.width, bitmap2!!.width)
        val height = bitmap1.height + bitmap2.height
        val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(bitmap1, 0f, 0f, null)
        canvas.drawBitmap(bitmap2, 0f, bitmap1.height.toFloat(), null)
        return newBitmap
    }

    /**
     * Result reaches shareData only after the repository call completes.
     */
    fun getShareBitmap() {
        viewModelScope.launch {
            val shareBitmap = mRepository.getShareBitmap()
            shareData.value = shareBitmap
        }
    }

    fun shareFriendsCircle(context:Context,bottomView: View){
        val wxWrapper = WXWrapper(context)
        wxWrapper.shareImg(getShareBitmap(bottomView),true)
    }
    fun shareWeChat(context:Context,bottomView: View){
        val wxWrapper = WXWrapper(context)
        wxWrapper.shareImg(getShareBitmap(bottomView),false)
    }
    /**
     * Null while no unrecycled share bitmap is loaded; otherwise draws bottomView at its current
     * size and appends it below.
     */
    private fun getShareBitmap(bottomView: View): Bitmap? {
        var shareBitmap :Bitmap ? = null
        val shareValue = shareData.value
        if (shareValue!=null && !shareValue.isRecycled){
            //获取组件的截图
            val bottomBitmap =Bitmap.createBitmap(bottomView.width, bottomView.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bottomBitmap)
            bottomView.draw(canvas)
            shareBitmap  = addBitmap(shareValue,bottomBitmap)
        }
        return shareBitmap
    }

}
