package my.com.calledor.CIFMobileApp.Helper

import android.content.Context

/**
 * Device and connectivity queries kept behind an interface so that callers don't depend on one
 * implementation.
 */
interface IDeviceInfo {

    fun getAndroidVersion(): String
    /**
     * Returns an Int width in the smallest-width (sw) sense, as named.
     */
    fun getScreenSizeSW(context: Context): Int
    fun getDeviceModel(): String
    fun getDeviceID(): String

    /**
     * Function that gets the current device name
     * @param context Context
     * @return String
     * */
    fun getDeviceName(context: Context): String

    fun isTab(context: Context): Boolean
    fun isFoldableUnfolded(context: Context): Boolean
    fun isFoldableFolded(context: Context): Boolean
    fun getScreenWidthPixel(context: Context): Int

    /**
     * Procedure to check if Internet is available or not
     * @return Boolean
     * */
    fun isInternetAvailable(context: Context): Boolean
}
