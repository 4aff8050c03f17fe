package my.com.calledor.CIFMobileApp.adapter

/**
 * View type for normal rows; the footer uses a separate value.
 */
private const val REGULAR_VIEW=0
private const val FOOTER_VIEW = 1
