/*
 * Holds the fund entry that FundProductItemModel keeps as fundDocExcl: scheme and category codes,
 * update type, source, active status and audit stamps.
 */
package my.com.calledor.CIFMobileApp.Entity

class FundDocExcl {
    var schemeCode: String = ""
    var schemeMnemonic: String = ""
    var categoryCode: String = ""
    var updateType: String = ""
    var source: String = ""
    var activeStatus: String = ""
    var createdBy: String = ""
    var createdTime: String = ""
    var modifiedBy: String = ""
    var modifiedTime: String = ""
}
