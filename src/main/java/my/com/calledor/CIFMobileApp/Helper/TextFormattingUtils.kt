/*
 * Builds styled text for TextViews: bold over a whole string or a substring, bold clickable links,
 * a clickable tail, and HTML parsing. The substring helpers style only the first match found by
 * indexOf and return the text unstyled when there is no match. Two hidden deprecated methods set
 * the colours and texts of views passed in.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import my.com.calledor.CIFMobileApp.R

object TextFormattingUtils {

    fun boldText(text: String): SpannableString {
        return SpannableString(text)
            .apply {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
    }

    /**
     * The new string has no spans of its own, so this returns plain text that carries a NORMAL
     * style span.
     */
    fun removeBoldText(text: String): SpannableString {
        return SpannableString(text)
            .apply {
                setSpan(
                    StyleSpan(Typeface.NORMAL),
                    0,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
    }

    @Deprecated(
        message = "No Longer Used",
        level = DeprecationLevel.HIDDEN
    )
    fun analyticsChangeUpDown(
        textColor: Int,
        iconText: String? = "",
        priceTV: TextView,
        dailyChgTV: TextView,
        dailyChgUpDownTV: TextView,
        isNoChange: Boolean? = false
    ) {
        // The indicator is hidden here but never made visible again in the other branch, so the
        // caller must show it.
        if (isNoChange == true) {
            priceTV.setTextColor(textColor)
            dailyChgTV.setTextColor(textColor)
            dailyChgUpDownTV.isVisible = false
        } else {
            priceTV.setTextColor(textColor)
            dailyChgTV.setTextColor(textColor)
            dailyChgUpDownTV.apply {
                setTextColor(textColor)
                text = iconText
            }
        }
    }

    @Deprecated(
        message = "No Longer Used",
        level = DeprecationLevel.HIDDEN
    )
    fun analyticsChangeSortIcon(iconView: TextView, isNextSortAsc:Boolean) {
        iconView.apply {
            isVisible = true
            // The icon shows the direction the next sort will take, not the current one.
            text = if (isNextSortAsc) "caret-up" else "caret-down"
        }
    }

    fun createBoldText(fullText: String, textToBold: String): SpannableString {
        // Example: "Pay RM10 now" with "RM10" gives start 4 and end 8. An empty textToBold gives a
        // zero-length span at 0.
        val startIndex = fullText.indexOf(textToBold)
        val endIndex = startIndex + textToBold.length

        return SpannableString(fullText).apply {
            if (startIndex != -1) {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    fun createSpanLink(
        fullText: CharSequence,
        textToSpan: String,
        ctx: Context,
        @ColorRes
        linkColor: Int? = R.color.happy_blue,
        spanClick: () -> Unit
    ): SpannableString {

        // Clicks only reach this span if the TextView uses a LinkMovementMethod, which the caller
        // must set.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                spanClick()
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                // linkColor is first read as a colour resource. If that lookup throws, the value
                // is used as a raw ARGB colour, so callers may pass either kind. A null linkColor
                // throws in both branches.
                ds.color = try {
                    ctx.resources.getColor(linkColor!!, null)
                } catch (e: Exception) {
                    linkColor!!
                }
            }
        }

        val startIndex = fullText.indexOf(textToSpan.toString())
        val endIndex = startIndex + textToSpan.length

        // Spans already in fullText are kept in the copy.
        return SpannableString(fullText).apply {
            if (startIndex != -1) {
                // The click span and the bold span cover the same range, so the link reads as bold
                // text.
                setSpan(
                    clickableSpan,
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    fun createSpanImage(
        fullText: Spanned,
        startIndex: Int,
        spanClick: (View) -> Unit
    ): SpannableStringBuilder {

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(v: View) {
                spanClick(v)
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }

        // The span runs from startIndex to the end of the text, so startIndex must lie within
        // 0..length or setSpan throws. The click handler receives the tapped view.
        return SpannableStringBuilder(fullText).apply {
            setSpan(
                clickableSpan,
                startIndex,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun turnStringToHtmlSpanned(text: String): Spanned {
        // Legacy mode separates block-level elements with blank lines.
        return HtmlCompat.fromHtml(
            text,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

}
