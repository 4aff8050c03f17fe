/*
 * Turns numbers into text using US symbols, a dot for decimals and a comma for grouping, so the
 * output does not change with the device locale. It also builds superscript ordinal suffixes,
 * clamps entry values, and computes percentage shares. Each format method catches errors from
 * DecimalFormat.format, such as a null or non-Number value, logs them, and returns a formatted
 * zero instead.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.widget.EditText
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object ValueFormatterUtils {

    private val TAG = "VALUE_FORMATTER_UTILS"
    /**
     * This one symbols instance is shared by every formatter built here.
     */
    private val symbols = DecimalFormatSymbols(Locale.US)

    fun formatMillion(value:Any?): String {
        // Example: 1234567.891 gives "1,234,567.89". Rounding uses DecimalFormat's default
        // HALF_EVEN.
        return DecimalFormat("#,###,##0.00",symbols).run {
            try {
                // A String such as "12" is not a Number, so it throws and falls back to "0.00".
                format(value)
            } catch (e: Exception) {
                ErrorMsgUtils.logErrMsg(TAG, e, "Error occurred while formatting value to million format.")
                format(0.00)
            }
        }
    }

    fun formatPercent(value: Any?):String{
        // No grouping: 1234.5 gives "1234.50", and 5 gives "5.00".
        return DecimalFormat("##0.00",symbols).run {
            try {
                format(value)
            } catch (e: Exception) {
                ErrorMsgUtils.logErrMsg(TAG, e, "Error occurred while formatting value to million format.")
                format(0.00)
            }
        }
    }

    fun specialFormat(value: Any?,formatPattern: String):String{
        // An invalid pattern throws from the constructor, outside the try, so it reaches the
        // caller.
        return DecimalFormat(formatPattern,symbols).run {
            try {
                format(value)
            } catch (e: Exception) {
                ErrorMsgUtils.logErrMsg(TAG, e, "Error occurred while formatting value to million format.")
                format(0.00)
            }
        }
    }

    fun createFormatter(formatPattern: String):DecimalFormat {
        return DecimalFormat(formatPattern,symbols)
    }

    /**
     * Picks the English ordinal suffix: 1 to "st" but 11 to "th", 22 to "nd", 113 to "th". The
     * suffix goes after the first occurrence of the number standing on its own (not digits inside
     * a word such as the bank code "SBNK020"), superscripted and shrunk to 80%.
     */
    fun addNumberSuffix(oriString: String,number:Int): CharSequence {
        var suffix = "th"

        when (number % 10) {
            1 -> if (number % 100 != 11) suffix = "st"
            2 -> if (number % 100 != 12) suffix = "nd"
            3 -> {
                if (number % 100 != 13) suffix = "rd"
            }
        }

        // Example: "Level 2" with 2 matches at index 6, so the suffix starts at 7. If the number
        // never appears on its own, !! throws.
        val superscriptStart = Regex("(?<!\\w)$number(?!\\d)").find(oriString)!!.range.last + 1
        val superscriptEnd = superscriptStart + suffix.length

        // The suffix is inserted first, so both spans cover only the inserted letters.
        val spannable = SpannableStringBuilder(oriString).insert(superscriptStart, suffix)
        spannable.setSpan(
            SuperscriptSpan(),
            superscriptStart,
            superscriptEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            RelativeSizeSpan(0.80f),
            superscriptStart,
            superscriptEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    @Deprecated(
        message = "Added as extension method for EditText",
        replaceWith = ReplaceWith("EditText.formatEntry", "my.com.calledor.CIFMobileApp.Helper.ExtensionUtils"),
        level = DeprecationLevel.HIDDEN
    )
    fun formatEntry ( edtField: EditText, formatInputDouble: Boolean, formatInputDecimal: Boolean? = false ) {
        edtField.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                edtField.setText(edtField.text.toString().replace(Regex(","), ""))
            } else {
                if (edtField.length() > 0) {
                    if (formatInputDouble) {
                        val value = edtField.text.toString().replace(Regex(","), "").toDouble()
                        edtField.setText(formatEntryDouble(value))
                    } else if (formatInputDecimal == true) {
                        val value = edtField.text.toString().replace(Regex(","), "").toDouble()
                        edtField.setText(formatEntryDecimal(value))
                    } else {
                        if (edtField.text.toString().toInt() <= 0) {
                            edtField.setText("1")
                        }
                    }
                }
            }
        }
    }

    fun formatEntryDouble(entry: Double): String {
        val newUnit = 999999999.0
        // Caps the value: 1e12 gives "999,999,999.00". Smaller values are passed through
        // unchanged.
        val value = if (entry > newUnit) {
            999999999
        } else {
            entry
        }
        return formatMillion(value)
    }

    fun formatEntryDecimal(entry: Double): String {
        val newUnit = 100.0
        // Clamps the value into 0.01..100: 150 gives "100.00", 0 or a negative gives "0.01", and
        // 12.5 gives "12.50".
        val value = if (entry > newUnit) {
            formatPercent(100)
        } else {
            if(entry > 0) {
                formatPercent(entry)
            } else {
                formatPercent(0.01)
            }
        }
        return value
    }

    fun calcFloat(totalValue: Double, itemValue: Double): Float {
        // Returns the item's share of the total as a percentage: 25 of 200 gives 12.5f. A zero
        // total does not throw; the double division yields Infinity or NaN.
        return ((itemValue / totalValue) * 100).toFloat()
    }


}
