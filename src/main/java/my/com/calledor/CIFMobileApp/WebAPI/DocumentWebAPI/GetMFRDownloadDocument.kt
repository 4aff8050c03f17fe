/*
 * Requests a document for a scheme and series code by GET and saves a PDF reply as a temporary
 * file. getMFRDownloadDocument fills the fields that the getters return, so they are valid only
 * after it returns or throws. A JSON body on a success code is read as a status instead of a file.
 * Fields are not cleared at the start of a call, so reusing an instance keeps earlier results.
 */
package my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.MFRDownloadDocModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

class GetMFRDownloadDocument(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Fixed at construction time; a token saved later needs a new instance.
     */
    private val token: String? = appPreference.GetToken()

    private var downloadSuccess = false
    private var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
    private var statusCode: String = ""
    private var fileName: String = ""

    //region Getter
    fun getDownloadSuccess(): Boolean = downloadSuccess
    /**
     * The object can be replaced when saving fails, so take it only after the download call.
     */
    fun getErrMsgTitle(): ErrorMsgUtils.ErrMsgTitleObject = errMsgTitle
    fun getStatusCode(): String = statusCode
    fun getFileName(): String = fileName

    //endregion

    @Throws(JSONException::class)
    fun getMFRDownloadDocument(
        wac: WebApiCall,
        header: HeaderModel,
        docModel: MFRDownloadDocModel
    ): Int {
        return try {
            header.x_token = token.toString()
            // The model's languageCode is overwritten in place with the stored preference before
            // the URL is built.
            docModel.languageCode = appPreference.GetResourceFileLanguage()

            // Values go in as they stand; for example schemeCode "S1", seriesCode "R2" and
            // language "en" give
            // "Document/GetMFRDownloadDocument?schemeCode=S1&seriesCode=R2&language=en".
            val methodWebApi = "Document/GetMFRDownloadDocument?" +
                    "schemeCode=${docModel.schemeCode}" +
                    "&seriesCode=${docModel.seriesCode}" +
                    "&language=${docModel.languageCode}"

            val urlWebApi = appPreference.GetPOCLWebApi() + methodWebApi
            val responseCode = wac.GetMethodRequest(urlWebApi, ctx, header, true)

            // A success code alone does not mean a file arrived: a non-empty string result is a
            // status reply.
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val jsonStr = wac.GetResultString()
                if (!jsonStr.isNullOrEmpty()) {
                    // A body that is not a JSON object, or has no statusCode, throws
                    // JSONException, which the outer catch logs and rethrows.
                    statusCode = JSONObject(jsonStr).getString("statusCode")
                    downloadSuccess = false
                } else {
                    /*-- download PDF --*/
                    val fileData = wac.GetResultByteArray()
                    // With null bytes, nothing is saved and downloadSuccess is left as it was.
                    if (fileData != null) {
                        val dlFile = FileHelperUtils.DownloadTempPdf(ctx)
                        downloadSuccess = dlFile.downloadTempPdf(fileData)

                        if (!downloadSuccess) {
                            errMsgTitle = ErrorMsgUtils.getErrMessageTitle(ctx, "-1")
                            errMsgTitle.msg = dlFile.errMsg
                        }
                    }
                    // The name is kept whether or not the save worked; a null name leaves the
                    // earlier value.
                    wac.GetFilename()?.let {
                        fileName = it
                    }
                }
            } else {
                // Only a non-success HTTP code sets "-1", and the raw code is copied onto
                // errMsgTitle.
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
            responseCode
        } catch (e: Exception) {
            // Logs, stores the message for getErrMsgTitle, then rethrows to the caller.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Get MFR download document error occurred.")
            errMsgTitle.msg = "ERROR: ${e.message}"
            throw e
        }
    }
}
