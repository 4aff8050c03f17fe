/*
 * Plain mutable holder for one transaction row, covering references, date, description, amount,
 * price, units, charges, tax, fees and net amount. Every data field is nullable but starts as an
 * empty string or zero. isExpanded is the only non-null field and starts false.
 */
package my.com.calledor.CIFMobileApp.Entity

class AccountTransactionItemModel {
    var isExpanded: Boolean = false
    var refSubAcct: String? = String()
    var refFund: String? = String()
    var tranRef: String? = String()
    var txGroup: String? = String()
    var subAcct: String? = String()
    var tranDate: String? = String()
    var descRefAbbr: String? = String()
    var descRef: String? = String()
    var tranAmount: Double? = 0.00
    var price: Float? = 0.00f
    var units: Double? = 0.00
    var loadType: String? = String()
    var amountInvRed: Double? = 0.00
    var svcChargePerc: Double? = 0.00
    var svcChargeAmount: Double? = 0.00
    var tranTypeCat: String? = String()
    var qpPoints: Double? = 0.00
    var taxAmount: Double? = 0.00
    var adminFees: Double? = 0.00
    var netAmount: Double? = 0.00
}
