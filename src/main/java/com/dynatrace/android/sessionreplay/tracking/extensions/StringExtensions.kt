/*
 * Masks text by replacing each character outside a set of punctuation, spacing and currency
 * symbols with an asterisk, so length and separators stay.
 */
package com.dynatrace.android.sessionreplay.tracking.extensions

private const val MASKED_CHARACTER = '*'
private const val SEPARATOR = ""
private val ALLOWED_CHARACTERS =
    hashSetOf('^', '-', ' ', ':', '–', '/', '—', '.', '_', ';', ',', '(', ')', '=', '!', '?', '|', '<', '>', '+', '%', '€', '$', '¢', '¥', '£', '₽', '元', '₨', '₿', '\'', '"', '@', '&', '。', '、', '\\')

/**
 * Works on UTF-16 chars, so a surrogate pair becomes two asterisks; for example, "ab 1-2" becomes
 * "** *-*".
 */
fun String.mask() =
    map {
        if (ALLOWED_CHARACTERS.contains(it)) {
            it
        } else {
            MASKED_CHARACTER
        }
    }.joinToString(separator = SEPARATOR)
