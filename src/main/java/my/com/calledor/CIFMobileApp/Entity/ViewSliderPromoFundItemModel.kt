/*
 * Holds three return-related strings, each defaulting to an empty string.
 */
package my.com.calledor.CIFMobileApp.Entity

class ViewSliderPromoFundItemModel {
    var returnsType: String? = ""
    var annualReturns: String? = ""
    var returnsAsAt: String? = ""


}
