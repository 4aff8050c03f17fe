package my.com.calledor.CIFMobileApp

// Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * Fragment argument keys; neither is read in this file.
 */
private const val ARG_PARAM2 = "param2"
