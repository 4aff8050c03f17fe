/*
 * Posts a statement request and, when the server replies with file bytes instead of JSON, saves
 * them as a temporary PDF. The one public method fills the outcome fields, and callers read them
 * through the getters, so the getters only mean something after downloadStatement has returned or
 * thrown. The token is read once when the object is built. No field is cleared at the start of a
 * call, so reusing an instance carries values over from an earlier call.
 */
package my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.DownloadStmtModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

class DownloadStatement(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Read once at construction, so a token stored later is not seen by this instance.
     */
    private val token: String? = appPreference.GetToken()

    private var downloadSuccess = false
    /**
     * Starts empty and is replaced with a looked-up title only when saving the PDF fails; on other
     * paths only its responseCode or msg are set.
     */
    private var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
    private var statusCode: String = ""
    private var fileName: String = ""

    //region Getter
    fun getDownloadSuccess(): Boolean = downloadSuccess
    fun getErrMsgTitle(): ErrorMsgUtils.ErrMsgTitleObject = errMsgTitle
    fun getStatusCode(): String = statusCode
    fun getFileName(): String = fileName

    //endregion

    fun downloadStatement(wac: WebApiCall, header: HeaderModel, docModel: DownloadStmtModel): Int {
        return try {
            header.x_token = token.toString()

            val jsonBody = JSONObject()

            // A failed put is printed and not rethrown, so the request still goes out with
            // whatever keys were added before the failure.
            try {
                jsonBody.put("id", docModel.stmtId)
                jsonBody.put("stmtDate", docModel.stmtDate)
                jsonBody.put("stmtType", docModel.stmtType)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val methodWebApi = "Statement/DownloadStatement"
            val urlWebApi = appPreference.GetPOCLWebApi() + methodWebApi
            val responseCode = wac.newPostMethodByteRequest(
                urlWebApi,
                jsonBody.toString(),
                ctx,
                header,
                true
            )

            // Even on a success code the body is either JSON or file bytes: a non-empty result
            // string means the server sent a status instead of the file.
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val jsonStr = wac.GetResultString()
                if (!jsonStr.isNullOrEmpty()) {
                    // getString throws JSONException if the body is not a JSON object or lacks
                    // statusCode; the outer catch logs it and rethrows it.
                    statusCode = JSONObject(jsonStr).getString("statusCode")
                    downloadSuccess = false
                } else {
                    /*-- download PDF --*/
                    val fileData = wac.GetResultByteArray()
                    // With no bytes either, downloadSuccess keeps its earlier value and no error
                    // title is set.
                    if (fileData != null) {
                        val dlFile = FileHelperUtils.DownloadTempPdf(ctx)
                        downloadSuccess = dlFile.downloadTempPdf(fileData)

                        if (!downloadSuccess) {
                            errMsgTitle = ErrorMsgUtils.getErrMessageTitle(ctx, "-1")
                            errMsgTitle.msg = dlFile.errMsg
                        }
                    }
                    // The name is taken whether or not the bytes were saved, and is left unchanged
                    // when the call returns none.
                    wac.GetFilename()?.let {
                        fileName = it
                    }
                }
            } else {
                // "-1" marks a non-success HTTP reply, and the raw code is kept on errMsgTitle for
                // the caller to show.
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
            // The HTTP code is returned on every path that does not throw, so callers must check
            // getDownloadSuccess and getStatusCode to tell a status reply from a saved file.
            responseCode
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Download statement error occurred.")
            errMsgTitle.msg = "ERROR: ${e.message}"
            throw e
        }
    }
}
