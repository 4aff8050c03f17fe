/*
 * Holds the outcome of a login attempt: success flag, error text, authentication data and
 * biometric flag.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.Authenticate

class UserLoginTaskResultModel {
    var bSuccess:Boolean = false
    var ErrorMessage:String = ""
    var Auth: Authenticate? = null
    var isBiometric: Boolean = false
}
