package my.com.calledor.CIFMobileApp.adapter

/**
 * View type ids for normal rows and the footer. The two must stay distinct.
 */
private const val REGULAR_VIEW = 0;
private const val FOOTER_VIEW = 1;
