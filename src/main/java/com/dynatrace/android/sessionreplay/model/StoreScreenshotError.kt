package com.dynatrace.android.sessionreplay.model

/**
 * Failures from storing a screenshot on disk; each subtype overrides toString with a
 * "ScreenshotError." prefix.
 */
sealed class StoreScreenshotError : ScreenshotError() {
    /**
     * Not able to save screenshot
     */
    data class SaveError(val throwable: Throwable? = null) : StoreScreenshotError() {
        override fun toString(): String = "ScreenshotError.SaveError(throwable=$throwable)"
    }

    /**
     * When we are not able to remove old screenshots
     */
    object PurgeError : StoreScreenshotError() {
        override fun toString(): String = "ScreenshotError.PurgeError"
    }

    /**
     * When the free up algorithm was not able to create space
     */
    data class NotEnoughSpaceAfterFreeUp(val fileSize: Long) : StoreScreenshotError() {
        /**
         * The printed name says NotEnoughSpaceAfterPurge, not the class name, so log searches must
         * use that text.
         */
        override fun toString(): String = "ScreenshotError.NotEnoughSpaceAfterPurge(fileSize=$fileSize)"
    }

    /**
     * When the screenshot size exceeds the store limit
     */
    data class SaveLimitReached(val fileSize: Long) : StoreScreenshotError() {
        override fun toString(): String = "ScreenshotError.SaveLimitReached(fileSize=$fileSize)"
    }
}
