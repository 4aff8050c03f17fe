/*
 * Posts the app's package signature as checkSumValue, together with the OS name and application
 * version, and ignores the reply body on success.
 */
package my.com.calledor.CIFMobileApp.WebAPI.InitWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.R

class UpdateChecksum(private val ctx: Context) {

    private val deviceOS = ctx.resources.getString(R.string.device_os)
    private val appVersion = "2.22.0.701"

    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    /**
     * Returns nothing. A non-success code only fills errMsgTitle with the code prefix, e.g. "[404]
     * " plus the message. Any exception is logged, written to errMsgTitle.msg and rethrown to the
     * caller.
     */
    fun updateChecksum(wac: WebApiCall, headerModel: HeaderModel) {
        try {
            val packageSignatureString = ExtensionUtils.getPackageSignature(ctx)

            val fullURL = "https://mobileapp2.unittrust.example/PPMOPOCLWebAPI/AppInit/UpdateChecksum"

            // The body is built by concatenation, with a trailing newline after the closing brace.
            val parameterMacroURL = "{\n\"clientOS\": \"" + deviceOS +
                    "\",\n\"applicationVersion\": \"" + appVersion +
                    "\",\n\"checkSumValue\": \"" + packageSignatureString + "\"\n}\n"

            val responseCode = wac.newPostMethodRequest(fullURL, parameterMacroURL, ctx, headerModel)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                // nothing to process on success.
            } else {
                val errMsgObj = ErrorMsgUtils.getErrMessageTitle(ctx, "-1")
                errMsgTitle = errMsgObj
                errMsgObj.msg = "[${responseCode}] ${errMsgObj.msg}"
            }
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg("API_ERROR", e, "UpdateChecksum API method error occurred.")
            errMsgTitle.msg = "ERROR: ${e.message}"

            throw e
        }
    }
}
