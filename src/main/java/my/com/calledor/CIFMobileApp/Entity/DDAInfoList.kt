/*
 * Plain holder of one record's fields, all kept as Strings that start empty, so amount and date
 * values stay unparsed here.
 */
package my.com.calledor.CIFMobileApp.Entity

class DDAInfoList {
    var siRefId: String = ""
    var siAmount: String = ""
    var siAccountNo: String = ""
    var bankCode: String = ""
    var ddiBankId: String = ""
    var ddiBankName: String = ""
    var fpxBankId: String = ""
    var fpxBankName: String = ""
    var fhAcctNo: String = ""
    var siCycleDate: String = ""
}
