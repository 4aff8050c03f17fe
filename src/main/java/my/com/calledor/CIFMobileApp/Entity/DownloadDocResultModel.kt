package my.com.calledor.CIFMobileApp.Entity

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils

/**
 * Result of a PDF download task: whether the call ran, whether the file was saved and under which
 * name, and the server's status code or error message.
 */
class DownloadDocResultModel {
    var bSuccess: Boolean = false
    /**
     * This is nullable though it starts false, so it reads null only if a caller sets null.
     */
    var downloadSuccess: Boolean? = false
    var filename: String? = null
    var statusCode: String? = null
    var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
}
