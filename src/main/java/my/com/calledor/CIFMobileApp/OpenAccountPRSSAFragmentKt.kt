/*
 * Declares two string keys that are private to this file.
 */
@file:JvmName("OpenAccountPRSSAFragmentKt")

package my.com.calledor.CIFMobileApp

private const val ARG_PARAM1: kotlin.String = "param1"
private const val ARG_PARAM2: kotlin.String = "param2"
