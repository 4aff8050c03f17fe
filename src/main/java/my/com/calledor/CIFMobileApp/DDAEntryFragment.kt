package my.com.calledor.CIFMobileApp

/**
 * Same key strings as the done fragment, but declared separately because file-private constants
 * are not shared.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
