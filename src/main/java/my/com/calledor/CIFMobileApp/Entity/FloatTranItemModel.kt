/*
 * Holds one transaction's values, including switch-to account and fund fields; every field is
 * nullable except isExpanded, which starts false.
 */
package my.com.calledor.CIFMobileApp.Entity

class FloatTranItemModel {
    var tranDate: String? = ""
    var tranType: String? = ""
    var subAcct: String? = ""
    var invType: String? = ""
    var fundShortDesc: String? = ""
    var invAmount: Double? = 0.0
    var unitTran: Double? = 0.0
    var switchToAcc: String? = ""
    var switchToFundShortDesc: String? = ""
    var isExpanded: Boolean = false
    var identifier: String? = ""
}
