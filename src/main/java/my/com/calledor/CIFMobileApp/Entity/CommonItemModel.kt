/*
 * Carries an API error: a status code that defaults to "-1" and an optional message title.
 */
package my.com.calledor.CIFMobileApp.Entity

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils

class CommonItemModel {
    class ApiErrorItemModel {
        var statusCode: String = "-1"
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
    }
}
