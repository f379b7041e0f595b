package com.jallenia.weather.wxapi

import android.content.Context
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Hands pictures to WeChat through its OpenSDK. */
class WXWrapper(private val context: Context) {

    /** Shares [bitmap] to Moments when [isTimeline], else to a chat; a null bitmap shares nothing. */
    fun shareImg(bitmap: Bitmap?, isTimeline: Boolean) {
        if (bitmap == null) return
        val req = SendMessageToWX.Req()
        req.transaction = "img" + System.currentTimeMillis()
        req.message = WXMediaMessage(WXImageObject(bitmap))
        req.scene = if (isTimeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        WXAPIFactory.createWXAPI(context, APP_ID, false).sendReq(req)
    }

    companion object {
        const val APP_ID = "wx0a1b2c3d4e5f6a7b"
    }
}
