/*
 * Holds one consent record as mutable nullable strings that start empty, including the amount,
 * date-time and expiry days, which callers must parse themselves.
 */
package my.com.calledor.CIFMobileApp.Entity

class EPFConsentItemModel {
    var referenceNo: String? = ""
    var requestType: String? = ""
    var EPFConsentAmount: String? = ""
    var DateTime: String? = ""
    var UTCName: String? = ""
    var UTCCode: String? = ""
    var cifRefNo: String? = ""
    var status: String? = ""
    var dayExpired: String? = ""
    var serialNo: String? = ""
}
