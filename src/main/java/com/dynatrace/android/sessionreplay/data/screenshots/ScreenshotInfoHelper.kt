/*
 * Builds a ScreenshotInfo from raw image bytes, taking the id from the injected hasher and the
 * size from the array length.
 */
package com.dynatrace.android.sessionreplay.data.screenshots

import com.dynatrace.android.sessionreplay.data.screenshots.hashing.ByteArrayHasher

internal class ScreenshotInfoHelper(
    private val hasher: ByteArrayHasher
) {
    fun getScreenshotInfo(image: ByteArray): ScreenshotInfo {
        return ScreenshotInfo(hasher.hash(image), image.size.toLong())
    }
}
