/*
 * Holds profit-and-loss figures for one account and scheme as nullable Doubles starting at zero,
 * with the pricing date kept as a string.
 */
package my.com.calledor.CIFMobileApp.Entity

class PnL
{
    var accountNo: String? = ""
    var schemeCode: String? = ""
    // Although these start at zero, they can be set to null, so reads need a fallback.
    var unrealisedPL: Double? = 0.00
    var realisedPL: Double? = 0.00
    var returns: Double? = 0.00
    var unrealisedPLPercentage: Double? = 0.00
    var investCostAcc: Double? = 0.00
    var avgCostPerUnit: Double? = 0.00
    var bidPrice: Double? = 0.00
    var pricingDate: String? = ""
    var units: Double? = 0.00
    var availableUnits: Double? = 0.00
    var marketValue: Double? = 0.00
    var proceeds: Double? = 0.00
    var amountPaid: Double?= 0.00
    var swTrIn: Double? = 0.00
}
