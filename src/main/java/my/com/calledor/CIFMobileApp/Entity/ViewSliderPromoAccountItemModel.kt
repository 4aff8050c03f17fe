/*
 * Holds two display strings that start as null, not as empty strings.
 */
package my.com.calledor.CIFMobileApp.Entity

class ViewSliderPromoAccountItemModel {
    var sumOfAccounts: String? = null
    var unRealisedPL: String? = null

}
