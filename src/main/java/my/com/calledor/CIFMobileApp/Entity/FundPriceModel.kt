/*
 * Has the same fields as FundPrice, but the numbers are Float, so copying FundPrice's Doubles in
 * loses precision.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundPriceModel {
    var fundCode: String = ""
    var fundDesc: String = ""
    var schemeMnemonic: String = ""
    var fundDate: String = ""
    var bidChange: Float? = 0.0f
    var bidPrice: Float? = 0.0f
    var bidChangePercent: Float? = 0.0f
}
