/*
 * Turns one regex match into its JSON escape: quote, backslash, newline, tab and carriage return
 * gain a backslash form, and other matches pass through unchanged.
 */
package my.com.calledor.CIFMobileApp.Helper

import kotlin.text.MatchResult

internal object ExtensionUtilsEscapeJsonStringClosure : (MatchResult) -> CharSequence {

    override fun invoke(matchResult: MatchResult): CharSequence {
        return when (matchResult.value) {
            "\"" -> "\\\""
            "\\" -> "\\\\"
            "\n" -> "\\n"
            "\t" -> "\\t"
            "\r" -> "\\r"
            else -> matchResult.value
        }
    }
}
