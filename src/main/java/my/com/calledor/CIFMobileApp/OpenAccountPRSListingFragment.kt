package my.com.calledor.CIFMobileApp

/**
 * Private to this file, so the same names in other files don't clash.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
