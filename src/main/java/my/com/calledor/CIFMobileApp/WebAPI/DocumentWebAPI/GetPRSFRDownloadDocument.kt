/*
 * Fetches a document for a PRS series code by GET and saves a PDF reply as a temporary file.
 * getPRSFRDownloadDocument sets the outcome fields, which the getters read back, so check them
 * only after the call returns or throws. On a success code, a JSON body is taken as a server
 * status and no file is written. Values persist across calls on one instance, since nothing is
 * reset first.
 */
package my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PRSFRDownloadDocModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

class GetPRSFRDownloadDocument(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Read once when the object is created, so later token updates are not seen.
     */
    private val token: String? = appPreference.GetToken()

    private var downloadSuccess = false
    private var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
    private var statusCode: String = ""
    private var fileName: String = ""

    //region Getter
    fun getDownloadSuccess(): Boolean = downloadSuccess
    /**
     * May be a different object after a failed save, so read it after the call.
     */
    fun getErrMsgTitle(): ErrorMsgUtils.ErrMsgTitleObject = errMsgTitle
    fun getStatusCode(): String = statusCode
    fun getFileName(): String = fileName
    //endregion

    @Throws(JSONException::class)
    fun getPRSFRDownloadDocument(
        wac: WebApiCall,
        header: HeaderModel,
        docModel: PRSFRDownloadDocModel
    ): Int {
        return try {
            header.x_token = token.toString()
            // Replaces the caller's languageCode on the model with the stored language.
            docModel.languageCode = appPreference.GetResourceFileLanguage()

            // For example prsSeriesCode "P1" and language "en" give
            // "Document/GetPRSFRDownloadDocument?PrsSeriesCode=P1&language=en", with the values
            // inserted as they stand.
            val methodWebApi =
                "Document/GetPRSFRDownloadDocument?PrsSeriesCode=${docModel.prsSeriesCode}" +
                        "&language=${docModel.languageCode}"

            val urlWebApi = appPreference.GetPOCLWebApi() + methodWebApi
            val responseCode = wac.GetMethodRequest(urlWebApi, ctx, header, true)

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val jsonStr = wac.GetResultString()
                // A non-empty string means a status reply rather than the PDF.
                if (!jsonStr.isNullOrEmpty()) {
                    // Throws when the body is not a JSON object or has no statusCode; the outer
                    // catch logs and rethrows it.
                    statusCode = JSONObject(jsonStr).getString("statusCode")
                    downloadSuccess = false
                } else {
                    /*-- download PDF --*/
                    val fileData = wac.GetResultByteArray()
                    // If no bytes arrived, no file is written and downloadSuccess keeps its old
                    // value.
                    if (fileData != null) {
                        val dlFile = FileHelperUtils.DownloadTempPdf(ctx)
                        downloadSuccess = dlFile.downloadTempPdf(fileData)

                        if (!downloadSuccess) {
                            errMsgTitle = ErrorMsgUtils.getErrMessageTitle(ctx, "-1")
                            errMsgTitle.msg = dlFile.errMsg
                        }
                    }
                    // Set whenever a name is returned, even if the save failed.
                    wac.GetFilename()?.let {
                        fileName = it
                    }
                }
            } else {
                // "-1" marks a failed HTTP request; the code itself goes onto errMsgTitle.
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
            responseCode
        } catch (e: Exception) {
            // The message is kept for getErrMsgTitle before the exception is passed on.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Get PRSFR download document error occurred.")
            errMsgTitle.msg = "ERROR: ${e.message}"
            throw e
        }
    }
}
