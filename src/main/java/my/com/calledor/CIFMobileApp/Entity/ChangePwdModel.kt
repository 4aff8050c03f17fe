/*
 * Holds the old and new password with pacNo and serialNo, all nullable strings starting empty.
 */
package my.com.calledor.CIFMobileApp.Entity

class ChangePwdModel {
    var oldPwd: String? = String()
    var newPwd : String? = String()
    var pacNo: String? = String()
    var serialNo : String? = String()
}
