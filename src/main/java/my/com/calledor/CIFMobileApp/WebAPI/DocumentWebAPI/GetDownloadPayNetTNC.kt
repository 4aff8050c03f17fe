/*
 * Downloads the PayNet terms document in the stored language by GET and writes a PDF reply to a
 * temporary file. The single method sets the success flag, status code, error title and file name,
 * which callers read through the getters once it has returned or thrown. A JSON body on a success
 * code is treated as a status reply, not a file. One instance keeps its field values across calls,
 * because nothing is reset first.
 */
package my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

class GetDownloadPayNetTNC(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Taken once in the constructor, so token changes made afterwards are not used.
     */
    private val token: String? = appPreference.GetToken()

    private var downloadSuccess = false
    private var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
    private var statusCode: String = ""
    private var fileName: String = ""

    //region Getter
    fun getDownloadSuccess(): Boolean = downloadSuccess
    /**
     * May point to a new object after a failed save, so read it after the call completes.
     */
    fun getErrMsgTitle(): ErrorMsgUtils.ErrMsgTitleObject = errMsgTitle
    fun getStatusCode(): String = statusCode
    fun getFileName(): String = fileName

    //endregion

    @Throws(JSONException::class)
    fun getDownloadDocument(
        wac: WebApiCall,
        header: HeaderModel,
        docModel: DownloadDocModel
    ): Int {
        return try {
            header.x_token = token.toString()
            // The stored language replaces whatever languageCode the caller set on the model.
            docModel.languageCode = appPreference.GetResourceFileLanguage()

            val subCategory = docModel.subCategoryCode?.let {
                "&strSubCategoryCode=$it"
            } ?: ""

            // Only the language is sent; for example language "en" gives
            // "ResourceFile/DownloadPaynetTNC?language=en".
            val methodWebApi = "ResourceFile/DownloadPaynetTNC?" + "language=${docModel.languageCode}"

            val urlWebApi = appPreference.GetPOCLWebApi() + methodWebApi
            val responseCode = wac.GetMethodRequest(urlWebApi, ctx, header, true)

            // On a success code the reply is either JSON or PDF bytes, and the string result
            // decides which.
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.getResponseCode()) {
                val jsonStr = wac.GetResultString()
                if (!jsonStr.isNullOrEmpty()) {
                    // A reply that is not a JSON object, or lacks statusCode, throws here and is
                    // logged and rethrown by the outer catch.
                    statusCode = JSONObject(jsonStr).getString("statusCode")
                    downloadSuccess = false
                } else {
                    /*-- download PDF --*/
                    val fileData = wac.GetResultByteArray()
                    // If no bytes came back, no file is written and downloadSuccess keeps its
                    // previous value.
                    if (fileData != null) {
                        val dlFile = FileHelperUtils.DownloadTempPdf(ctx)
                        downloadSuccess = dlFile.downloadTempPdf(fileData)

                        if (!downloadSuccess) {
                            // A failed save gets a fresh title for "-1", with the file helper's
                            // own message in place of the stored one.
                            errMsgTitle = ErrorMsgUtils.getErrMessageTitle(ctx, "-1")
                            errMsgTitle.msg = dlFile.errMsg
                        }
                    }
                    // Stored whenever present, even when the file was not saved.
                    wac.GetFilename()?.let {
                        fileName = it
                    }
                }
            } else {
                // "-1" plus the raw HTTP code on errMsgTitle tell the caller the request itself
                // did not succeed.
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
            responseCode
        } catch (e: Exception) {
            // The message is recorded before the rethrow, so it stays readable through
            // getErrMsgTitle.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Get download paynet document error occurred.")
            errMsgTitle.msg = "ERROR: ${e.message}"
            throw e
        }
    }
}
