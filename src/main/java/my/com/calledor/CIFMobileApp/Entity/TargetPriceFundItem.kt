/*
 * Holds a fund code with short and abbreviated descriptions, a date and a bid price.
 */
package my.com.calledor.CIFMobileApp.Entity

class TargetPriceFundItem {
    var fundCode : String? = ""
    var fundShortDesc : String? = ""
    var fundAbbrDesc : String? = ""
    var fundDate : String? = ""
    var bidPrice : Double? = 0.0
}
