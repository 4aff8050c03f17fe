/*
 * Groups four nullable string fields, each starting empty rather than null.
 */
package my.com.calledor.CIFMobileApp.Entity

class FirstTimeLoginItemModel {
    var token: String? = ""
    var pacNo: String? = ""
    var verificationType: String? = ""
    var serialNo: String? = ""
}
