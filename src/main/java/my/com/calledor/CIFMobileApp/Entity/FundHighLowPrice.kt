/*
 * Holds a fund's high and low prices as strings, not numbers.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundHighLowPrice {
    var fundCode: String = ""
    var highPrice: String = ""
    var lowPrice: String = ""
}
