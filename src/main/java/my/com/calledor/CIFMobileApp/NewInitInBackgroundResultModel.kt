/*
 * Carries an initialisation outcome: success flag, status code, required action and an optional
 * error title and message.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils

class NewInitInBackgroundResultModel {

    var bSuccess : Boolean = false
    var statusCode : String = ""
    var requiredAction : String = ""
    var errMsgTitle : ErrorMsgUtils.ErrMsgTitleObject? = null

}
