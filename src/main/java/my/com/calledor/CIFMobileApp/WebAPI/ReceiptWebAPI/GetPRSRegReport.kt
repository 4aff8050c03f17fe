/*
 * Fetches the PRS registration report from Receipt/GetPRSRegReport with a GET request and saves a
 * binary reply as a temporary PDF. A caller creates an instance with a Context and calls
 * getPRSRegReport with a WebApiCall and a HeaderModel. Afterwards it reads downloadSuccess,
 * filename, statusCode and errMsgTitle, which the call sets. The returned HTTP code is the main
 * result. A text body is read as a JSON status reply rather than a report. Any exception is
 * logged, copied into errMsgTitle and rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.ReceiptWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class GetPRSRegReport(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * The token is read once when the object is built, so a token changed in preferences later is
     * not seen by this instance.
     */
    private val token = appPreference.GetToken()

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var downloadSuccess = false
        private set(value) { field = value }
    var statusCode = ""
        private set(value) { field = value }
    var filename = ""
        private set(value) { field = value }

    fun getPRSRegReport(wac: WebApiCall, header: HeaderModel): Int {
        try {
            header.setX_token(token.toString())

            val responseCode = wac.GetMethodRequest(appPreference.GetPOCLWebApi() + "Receipt/GetPRSRegReport", ctx, header, true)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()
                // A non-empty string body means the server answered with JSON instead of file
                // bytes, so only statusCode is taken and downloadSuccess is forced to false.
                if (!resultString.isNullOrEmpty()) {
                    val jsonResult = JSONObject(resultString)
                    statusCode = jsonResult.getString("statusCode")
                    downloadSuccess = false

                } else {
                    // If the byte array is also null, no field changes and the success code is
                    // still returned.
                    val byteArr = wac.GetResultByteArray()

                    if (byteArr != null) {
                        val downloadTempPdf = FileHelperUtils.DownloadTempPdf(ctx = ctx)
                        downloadSuccess = downloadTempPdf.downloadTempPdf(byteArr)
                        // filename is set whether or not the save worked, so callers should check
                        // downloadSuccess before opening it.
                        filename = "prs_registration_report.pdf"
                        if (!downloadSuccess) {
                            // The title is looked up with code "-1" and its message is then
                            // replaced by the save helper's errMsg.
                            errMsgTitle = ErrorMsgUtils.getErrMessageTitle(ctx, "-1")
                            errMsgTitle.setMsg(downloadTempPdf.errMsg)
                        }
                    }
                }
            } else {
                // Any non-success HTTP code sets statusCode to "-1" and records that code on the
                // existing errMsgTitle.
                statusCode = "-1"
                errMsgTitle.setResponseCode(responseCode)
            }


            return responseCode

        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get PRS registration report error occurred.")
            errMsgTitle.setMsg("ERROR: ${ex.message}")
            throw ex
        }
    }
}
