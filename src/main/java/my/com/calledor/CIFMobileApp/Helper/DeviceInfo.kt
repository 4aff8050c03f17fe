/*
 * Implements IDeviceInfo by reading the screen configuration and metrics, Build fields and the
 * connectivity service. Each method stands alone except the two foldable checks, which reuse
 * getScreenSizeSW. Screen answers follow the given Context's current configuration. getDeviceID
 * returns a fresh random UUID on every call.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.DisplayMetrics
import java.util.UUID
import kotlin.math.pow
import kotlin.math.sqrt

class DeviceInfo : IDeviceInfo {

    /**
     * Smallest-width thresholds in dp for the foldable checks.
     */
    private val foldableSw = 360
    private val foldableUnfoldedSw = 690


    override fun getScreenSizeSW(context: Context): Int {
        val config: Configuration = context.resources.configuration
        val smallestScreenDp = config.smallestScreenWidthDp
        return smallestScreenDp
    }

    override fun getScreenWidthPixel(context: Context): Int {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        val screenWidth: Int = displayMetrics.widthPixels
        return screenWidth
    }


    /**
     * The context is cast to Activity, so any other Context throws ClassCastException. Pixels
     * divided by dpi give inches: 1200x1920 px at 200 dpi is 6 by 9.6 inches, a diagonal of about
     * 11.3, so this counts as a tablet.
     */
    override fun isTab(context: Context): Boolean {
        val windowManager = (context as Activity).windowManager
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)

        val width = metrics.widthPixels / metrics.xdpi
        val height = metrics.heightPixels / metrics.ydpi
        val diagonal = sqrt(width.toDouble().pow(2.0) + height.toDouble().pow(2.0))

        val inchesThreshold = 7.0 // Screen diagonal in inches

        return diagonal >= inchesThreshold
    }

    override fun getAndroidVersion(): String {
        val version = Build.VERSION.RELEASE
        return "Android SDK: ${Build.VERSION.SDK_INT} ($version)"
    }

    override fun getDeviceModel(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // When the model already begins with the manufacturer (case-sensitive), only the model is
        // shown. Otherwise the manufacturer comes first, followed by the model.
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else "${capitalize(manufacturer)} $model"
    }


    override fun getDeviceName(context: Context): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else "${capitalize(manufacturer)} $model"

    }

    override fun getDeviceID(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Raises only the first character. Null or empty gives an empty string.
     */
    private fun capitalize(s: String?): String {
        if (s == null || s.isEmpty()) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            first.uppercaseChar().toString() + s.substring(1)
        }
    }

    override fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, gives false. Otherwise any Wi-Fi,
        // cellular, Ethernet or VPN transport counts as available.
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network)

        return when {
            capabilities == null -> false
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
            else -> false
        }
    }

    /**
     * The ranges overlap: 340 dp satisfies both checks, 500 dp only isFoldableUnfolded, 700 dp
     * neither.
     */
    override fun isFoldableFolded(context: Context): Boolean {
        return getScreenSizeSW(context) <= foldableSw
    }

    override fun isFoldableUnfolded(context: Context): Boolean {
        return getScreenSizeSW(context) <= foldableUnfoldedSw
    }

}
