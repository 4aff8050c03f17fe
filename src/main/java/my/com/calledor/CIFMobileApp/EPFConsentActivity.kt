package my.com.calledor.CIFMobileApp

/**
 * Bundle keys for the activity's two arguments; they must match the keys used to read them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
