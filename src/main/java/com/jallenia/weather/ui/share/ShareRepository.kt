/*
 * Decodes the poster drawable on the IO dispatcher; BitmapFactory gives null when it cannot decode
 * it.
 */
package com.jallenia.weather.ui.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.jallenia.base.base.BaseRepository
import com.jallenia.weather.App
import com.jallenia.weather.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The share picture: the app's poster. */
class ShareRepository : BaseRepository<Any>() {
    suspend fun getShareBitmap(): Bitmap? = withContext(Dispatchers.IO) {
        BitmapFactory.decodeResource(App.instance.resources, R.drawable.share_poster)
    }
}
