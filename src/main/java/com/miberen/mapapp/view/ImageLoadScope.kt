package com.miberen.mapapp.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads the images of [HTTPLoadingImageView] on the IO dispatcher.
 */
class ImageLoadScope {

    /**
     * Returns null when the download fails or the answer is no image.
     */
    suspend fun loadImage(url: String, userAgent: String?): Bitmap? = withContext(Dispatchers.IO) {
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            userAgent?.let { conn.setRequestProperty("User-Agent", it) }
            try {
                conn.inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                conn.disconnect()
            }
        } catch (e: IOException) {
            null
        }
    }
}

fun loadScope(): ImageLoadScope = ImageLoadScope()
