package my.com.calledor.CIFMobileApp

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * Argument keys for fragment arguments; both values must match the keys used when the arguments
 * are read.
 */
private const val ARG_PARAM2 = "param2"
