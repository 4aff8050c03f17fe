/*
 * Fetches a document by GET, using category, optional subcategory, scheme and language query
 * values, and stores a PDF reply as a temporary file. getDownloadDocument sets the result fields,
 * which the getters expose afterwards, so read them only after the call returns or throws. A JSON
 * body on a success code is treated as a server status rather than a file. Fields are never reset
 * between calls on one instance.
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

class GetDownloadDocument(private val ctx: Context) {

    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Captured when the object is built; later token changes do not reach this instance.
     */
    private val token: String? = appPreference.GetToken()

    private var downloadSuccess = false
    private var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
    private var statusCode: String = ""
    private var fileName: String = ""

    //region Getter
    fun getDownloadSuccess(): Boolean = downloadSuccess
    /**
     * The returned object may be swapped for a new one during a failed save, so fetch it after the
     * download call, not before.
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
            // Overwrites the caller's languageCode with the stored preference, so a value set on
            // the model beforehand is ignored and the model is changed in place.
            docModel.languageCode = appPreference.GetResourceFileLanguage()

            // A null subcategory drops the parameter entirely instead of sending it empty.
            val subCategory = docModel.subCategoryCode?.let {
                "&strSubCategoryCode=$it"
            } ?: ""

            // Values are inserted as they stand; for example categoryCode "A", no subcategory,
            // schemeCode "S1" and language "en" give
            // "Document/GetDownloadDocument?strCategoryCode=A&schemeCode=S1&language=en".
            val methodWebApi = "Document/GetDownloadDocument?" +
                    "strCategoryCode=${docModel.categoryCode}" +
                    subCategory +
                    "&schemeCode=${docModel.schemeCode}" +
                    "&language=${docModel.languageCode}"

            val urlWebApi = appPreference.GetPOCLWebApi() + methodWebApi
            val responseCode = wac.GetMethodRequest(urlWebApi, ctx, header, true)

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.getResponseCode()) {
                val jsonStr = wac.GetResultString()
                // A non-empty string result means the server answered with JSON instead of the
                // document, so no file is written.
                if (!jsonStr.isNullOrEmpty()) {
                    // Throws JSONException when the text is not a JSON object or has no statusCode
                    // key; the outer catch logs and rethrows it.
                    statusCode = JSONObject(jsonStr).getString("statusCode")
                    downloadSuccess = false
                } else {
                    /*-- download PDF --*/
                    val fileData = wac.GetResultByteArray()
                    if (fileData != null) {
                        val dlFile = FileHelperUtils.DownloadTempPdf(ctx)
                        // The result of the save decides success; a null byte array leaves
                        // downloadSuccess as it was.
                        downloadSuccess = dlFile.downloadTempPdf(fileData)

                        if (!downloadSuccess) {
                            errMsgTitle = ErrorMsgUtils.getErrMessageTitle(ctx, "-1")
                            errMsgTitle.msg = dlFile.errMsg
                        }
                    }
                    // Kept even when saving failed; a null name leaves the earlier value in place.
                    wac.GetFilename()?.let {
                        fileName = it
                    }
                }
            } else {
                // Set only for a non-success HTTP code, with the code itself copied onto
                // errMsgTitle.
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode
            }
            responseCode
        } catch (e: Exception) {
            // Logs and records the message, then rethrows, so the exception still reaches the
            // caller.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Get download document error occurred.")
            errMsgTitle.msg = "ERROR: ${e.message}"
            throw e
        }
    }
}
