/*
 * Holds one value and description pair; both are non-null and start empty.
 */
package my.com.calledor.CIFMobileApp.Entity

class FPXBankList {
    var value: String = ""
    var description: String = ""
}
