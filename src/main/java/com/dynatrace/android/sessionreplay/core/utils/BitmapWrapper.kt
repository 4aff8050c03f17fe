/*
 * Compresses a bitmap to WEBP bytes once, during construction; the bitmap itself is not kept as a
 * field, so only the byte array is serialized.
 */
package com.dynatrace.android.sessionreplay.core.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.Serializable

class BitmapWrapper(bitmap: Bitmap) : Serializable {

    val byteArray: ByteArray = encodeBitmap(bitmap)

    private fun encodeBitmap(bitmap: Bitmap): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        @Suppress("DEPRECATION")
        bitmap.compress(Bitmap.CompressFormat.WEBP, QUALITY, byteArrayOutputStream)

        return byteArrayOutputStream.toByteArray()
    }

    companion object {
        /**
         * Compression quality on the 0–100 scale, set low to favour small output over detail.
         */
        private const val QUALITY = 10
    }
}
