/*
 * Converts between dp and pixels with the system display density, truncating toward zero: at
 * density 2.0, 5 dp gives 10 px and 5 px gives 2 dp.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.content.res.Resources

object ConversionUtils {
    fun dpToPx(valueInDp: Int): Int {
        val metrics = Resources.getSystem().displayMetrics
        return (valueInDp * metrics.density).toInt()
    }

    fun pxToDp(valueInPx: Int): Int {
        val metrics = Resources.getSystem().displayMetrics
        return (valueInPx / metrics.density).toInt()
    }
}
