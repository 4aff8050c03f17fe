/*
 * Builds Android views in code from the stored Context. One builder makes an ImageView at in-text
 * icon size, filled from an SVG string. The other makes a TextView with a color, a pixel text
 * size, optional bold text and optional padding. Both log through ErrorMsgUtils and return null
 * instead of a view when their input string is null or empty, so callers must check for null
 * before adding the result to a layout.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.loadImage
import my.com.calledor.CIFMobileApp.R

class DynamicViewUtils(val context: Context) {

    private val TAG = "DYNAMIC_VIEW_UTILS_LOG_TAG"

    fun createAnalyticsIcon(
        svgString: String? = null,
        customWidth: Int? = null
    ): ImageView? {
        if (svgString.isNullOrEmpty()) {
            ErrorMsgUtils.logErrMsg(
                TAG, Exception("SVG string not found."), "SVG string is null or empty.")
            return null
        }

        val imageView = ImageView(context).apply {
            // Width falls back to the in_text_icon_size dimension when customWidth is null, and
            // height always uses that dimension, so a null width gives a square icon.
            layoutParams = LinearLayout.LayoutParams(
                customWidth ?: context.resources.getDimension(R.dimen.in_text_icon_size).toInt(),
                context.resources.getDimension(R.dimen.in_text_icon_size).toInt()
            )
            id = View.generateViewId()
        }

        // If loading the SVG fails, the error is logged and the method returns null rather than a
        // view with no image.
        try {
            imageView.loadImage(imgSvgString = svgString)
            return imageView
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg(TAG, e, "Error occurred when loading SVG into ImageView")
        }
        return null
    }

    fun createStrContent(
        content: String?,
        textColor: Int = R.color.black,
        boldText: Boolean = false,
        textSize: Float = context.resources.getDimension(R.dimen.TextNormalFont),
        contentPadding: DynamicViewPadding? = null
    ): TextView? {
        if (content.isNullOrEmpty()) {
            ErrorMsgUtils.logErrMsg(
                TAG, Exception("String content is null or empty."), "String content is null or empty.")
            return null
        }

        val textView = TextView(context).apply {
            text = if (boldText) TextFormattingUtils.boldText(content) else content
            // textColor is a color resource id, not a color value, so it is resolved through
            // resources here.
            setTextColor(context.resources.getColor(textColor, null))
            // The default size comes from getDimension, which is already in pixels, hence the PX
            // unit. An sp number passed here would be read as pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        if (contentPadding != null) {
            // DynamicViewPadding fields are in dp and are converted to pixels one side at a time.
            textView.setPadding(
                ConversionUtils.dpToPx(contentPadding.paddingStart),
                ConversionUtils.dpToPx(contentPadding.paddingTop),
                ConversionUtils.dpToPx(contentPadding.paddingEnd),
                ConversionUtils.dpToPx(contentPadding.paddingBottom)
            )
        }

        return textView
    }

    class DynamicViewPadding {
            var paddingTop: Int = 0
            var paddingBottom: Int = 0
            var paddingStart: Int = 0
            var paddingEnd: Int = 0
    }
}
