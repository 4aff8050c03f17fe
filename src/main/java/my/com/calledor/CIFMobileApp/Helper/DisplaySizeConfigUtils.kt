/*
 * Returns a context whose configuration uses the device's stable density and a font scale of 1.0
 * when the current density differs from it. Otherwise it returns the given context unchanged.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import android.util.DisplayMetrics

class DisplaySizeConfigUtils(private val ctx: Context) {

    fun setDefaultDisplaySize(): Context{
        val displayMetrics = ctx.resources.displayMetrics
        val configuration = ctx.resources.configuration

        if (displayMetrics.densityDpi != DisplayMetrics.DENSITY_DEVICE_STABLE) {
            configuration.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
            configuration.fontScale = 1.0F
            return ctx.createConfigurationContext(configuration)
        }else {
            return ctx
        }
    }

}
