package my.com.calledor.CIFMobileApp

/**
 * Argument keys are private to this file, so each fragment file declares its own copy.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
