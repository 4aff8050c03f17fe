package my.com.calledor.CIFMobileApp.Helper

import android.content.Context
import android.util.Log

object ErrorMsgUtils {

    /**
     * Format an error log
     */
    fun logErrMsg(tag: String, ex: Exception, optionalMsg: String? = null) {
        // The timestamp is embedded in the message text in addition to Logcat's own time.
        val currentDate = DateUtils.getCurrentDate()
        // With no optional message the field is empty, leaving a double space in the log line.
        val additionalErrMsg = if (optionalMsg == null) "" else "ERROR MESSAGE: $optionalMsg"
        Log.e(tag,
            "ERROR: ${ex.message} $additionalErrMsg TIMESTAMP: $currentDate " +
            "STACKTRACE: ${ex.stackTraceToString()}"
        )
    }

    /**
     * Get error message from status resource json file
     */
    fun getErrMessage(context: Context, errorCode: String): String {
        val resourceFileJsonObj = ReadFileUtils.getResourceFileJsonObj(context, AppConstants.FileNameEnum.STATUS_RESOURCE.filename)
        // Get error message or default error message
        var errorMessage = resourceFileJsonObj.optString(errorCode)
        if (errorMessage.isEmpty()) {
            // Key "-1" holds the fallback message used for any unrecognised code.
            errorMessage = resourceFileJsonObj.optString("-1")
        }

        return errorMessage
    }

    /**
     * Get error message title and description from status resource json file
     */
    fun getErrMessageTitle(context: Context, errorCode: String, responseCode: Int? = null): ErrMsgTitleObject {
        val resourceFileJsonObj = ReadFileUtils.getResourceFileJsonObj(context, AppConstants.FileNameEnum.STATUS_RESOURCE.filename)
        // Get error displayed message (title and message) or default error displayed message
        var errorMessage = resourceFileJsonObj.optString(errorCode)
        // prependIndent puts the error code before "_TITLE", e.g. code "E01" reads key
        // "E01_TITLE".
        var errorTitle = resourceFileJsonObj.optString("_TITLE".prependIndent("$errorCode"))
        if (errorMessage.isNullOrEmpty()) {
            errorMessage = resourceFileJsonObj.optString("-1")
        }

        // The HTTP-style code is prefixed to the message, e.g. 500 gives "[500] <message>".
        if (responseCode != null)
            errorMessage = "[$responseCode] $errorMessage"

        if (errorTitle.isNullOrEmpty()) {
            errorTitle = ""
        }

        val errMsgTitle = ErrMsgTitleObject()
        errMsgTitle.title = errorTitle
        errMsgTitle.msg = errorMessage

        return errMsgTitle
    }

    /**
     * responseCode is never set by getErrMessageTitle; the code appears only inside msg.
     */
    class ErrMsgTitleObject {
        var responseCode: Int? = null
        var title = ""
        var msg = ""

        // Java-style accessors many callers use; they reach the same values.
        @JvmName("responseCodeGet") fun getResponseCode(): Int? = responseCode
        @JvmName("responseCodeSet") fun setResponseCode(value: Int?) { responseCode = value }
        @JvmName("titleGet") fun getTitle(): String = title
        @JvmName("titleSet") fun setTitle(value: String) { title = value }
        @JvmName("msgGet") fun getMsg(): String = msg
        @JvmName("msgSet") fun setMsg(value: String) { msg = value }
    }
}
