/*
 * Checks strings entered by the user and returns a Boolean, with no side effects. Email and phone
 * use Android's Patterns regexes against the whole entry.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.util.Patterns

object ValidationUtils {

    fun isEmailValid(entry: String):Boolean {
        return Patterns.EMAIL_ADDRESS
            .matcher(entry)
            .matches()
    }

    fun isFieldEmpty(entry: String):Boolean {
        return entry.isEmpty()
    }

    fun isPacMatching(pac: String, entry: String):Boolean {
        // The comparison ignores case, so "abc12" matches "ABC12".
        return pac.contentEquals(entry, true)
    }

    fun isMatchingWithCase(itemToMatch: String, entry: String):Boolean {
        return itemToMatch.contentEquals(entry, false)
    }

    fun haveSpecChar(entry: String, regex: Regex):Boolean {
        // Finds a match anywhere in the entry, while isMatchingRegex requires the whole entry to
        // match.
        return regex
            .containsMatchIn(entry)
    }

    fun isMatchingLength(data: String, entry: String):Boolean {
       return data.length == entry.length
    }

    fun isLengthMatchingOrMore(entry: String, minLength: Int): Boolean {
        return entry.length >= minLength
    }

    fun isMatchingRegex(entry: String, regex: Regex): Boolean {
        return entry.matches(regex)
    }

    fun isPhoneNumber(entry: String): Boolean {
        return Patterns.PHONE.matcher(entry).matches()
    }

    fun isAddress(entry: String): Boolean {
        // Needs more than 10 characters; exactly 10 fails.
        return entry.length > 10
    }
}
