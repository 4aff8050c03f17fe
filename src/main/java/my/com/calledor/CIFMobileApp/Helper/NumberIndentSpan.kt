package my.com.calledor.CIFMobileApp.Helper

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/**
 * Draws "n. " in the leading margin of the first line and indents every line by leadWidth +
 * gapWidth (60px by default).
 */
class NumberIndentSpan(
    private val number: Int?,
    private val leadWidth: Int = 30,
    private val gapWidth: Int = 30 // gap between number and this line's text
) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int {
        // How much horizontal space we reserve for each line
        return leadWidth + gapWidth
    }

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // Draw the number only once at the start of the block
        if (first) {
            // A null number prints as "null. ".
            val numberText = "$number. "
            // x is the left padding of the block, dir is text direction
            val textWidth = paint.measureText(numberText)
            // Right-to-left text uses dir = -1, which mirrors the position; with x 0, leadWidth 30
            // and a 20px label the text starts at 20.
            val center = (leadWidth + x - textWidth / 2f) * dir
            canvas.drawText(numberText, center, baseline.toFloat(), paint)
        }
    }
}
