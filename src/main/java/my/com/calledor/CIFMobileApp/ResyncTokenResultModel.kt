/*
 * Mutable result holder whose defaults read as unsuccessful, empty status code, no resync and no
 * error title.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils

class ResyncTokenResultModel {
    var bSuccess: Boolean = false
    var statusCode: String = ""
    var needToResync: Boolean = false
    var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
}
