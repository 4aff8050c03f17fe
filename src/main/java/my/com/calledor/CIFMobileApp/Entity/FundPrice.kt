/*
 * Per-fund price snapshot whose three numeric fields are nullable Doubles starting at 0.0.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundPrice {
    var fundCode: String = ""
    var fundDesc: String = ""
    var schemeMnemonic: String = ""
    var fundDate: String = ""
    var bidChange: Double? = 0.0
    var bidPrice: Double? = 0.0
    var bidChangePercent: Double? = 0.0
}
