/*
 * Holds one bank account entry; every field is a non-null string defaulting to empty.
 */
package my.com.calledor.CIFMobileApp.Entity

class BankList {
    var BaRefNo : String = ""
    var BankCode : String = ""
    var BankDesc : String = ""
    var BankAcctNo : String = ""
    var BankID : String = ""
}
