package my.com.calledor.CIFMobileApp.Infra

import android.os.Build
import java.io.File

/**
 * Tells whether the device looks rooted: a test-keys build, or an su binary in a usual place.
 */
class RootUtil {
    /**
     * This is a heuristic: a rooted device without these markers reads false, and a leftover su
     * file reads true.
     */
    val isDeviceRooted: Boolean
        get() = hasTestKeys() || hasSuBinary()

    private fun hasTestKeys(): Boolean {
        val tags = Build.TAGS
        return tags != null && tags.contains("test-keys")
    }

    private fun hasSuBinary(): Boolean {
        val paths = arrayOf(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
        )
        return paths.any { File(it).exists() }
    }
}
