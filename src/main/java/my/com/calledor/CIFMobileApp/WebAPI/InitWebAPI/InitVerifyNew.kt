/*
 * Runs the app's startup check against the init endpoint. It makes sure a device ID exists, then
 * posts the client OS, app version, package-signature checksum and SDK level with retries, and
 * keeps the server's verdict. Callers read GetStatusCode, GetActionRequired and errMsgTitle after
 * verifyAppVersion returns, since only that method fills those fields.
 */
package my.com.calledor.CIFMobileApp.WebAPI.InitWebAPI

import android.content.Context
import android.os.Build
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.OtherStatus
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.R
import org.json.JSONException
import org.json.JSONObject

class InitVerifyNew(private val ctx: Context){

    private val appPreference: IAppPreference = AppPreference(ctx)
    private val deviceOS = ctx.resources.getString(R.string.device_os)
    private val appVersion = "2.22.0.701"

    var errMsgTitle:ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    /**
     * Both fields stay "" until a successful reply with a body is parsed, and actionRequired is
     * set only when statusCode is "0".
     */
    private var actionRequired = ""
    private var statusCode = ""

    @Throws(JSONException::class)
    fun verifyAppVersion(wac: WebApiCall, headerModel: HeaderModel): Int {
        var responseCode = 0

        try {

            //Set new device ID if is empty
            val deviceID = appPreference.GetDeviceId()
            // A missing ID is generated and stored before the request so that later code finds
            // one; it is not put into this request's body.
            if (deviceID.isNullOrEmpty()){
                appPreference.SetDeviceId(SessionHelperUtils.getUUID())
            }

            //Start init
            val checksum = ExtensionUtils.getPackageSignature(ctx)
            // The values are appended between literal quotes without escaping, so each one must
            // already be JSON-safe text.
            val body = StringBuilder()
                .append("{\n")
                .append("\"clientOS\": \"").append(deviceOS).append("\",\n")
                .append("\"clientVersion\": \"").append(appVersion).append("\",\n")
                .append("\"checksum\": \"").append(checksum).append("\",\n")
                .append("\"clientOSVersion\": \"").append(Build.VERSION.SDK_INT).append("\"\n")
                .append("}")
                .toString()

            val url ="https://app-server.example/PPMOPOCLWebAPI/AppInit/Init"

            //Retry post method request
            responseCode = wac.newPostMethodRetryRequest(url, body, ctx, headerModel)

            if(responseCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode){

                //Success response
                val resultString = wac.GetResultString()

                if(!resultString.isNullOrEmpty()){

                    val jsonObj = JSONObject(resultString)
                    statusCode = jsonObj.getString("statusCode").toString()

                    // Status "0" requires data.actionRequired. Any other status prefers the
                    // server's statusMessage and falls back to the stored message for the checksum
                    // status only when statusMessage is empty. getString throws if statusMessage
                    // is absent.
                    when(statusCode){
                        "0" -> {
                            val datJsonObj = jsonObj.getJSONObject("data")
                            actionRequired = datJsonObj.getString("actionRequired")
                        }else -> {
                            //Handle other statusCode
                            val statMsg = jsonObj.getString("statusMessage")

                            if (!statMsg.isNullOrEmpty()){
                                errMsgTitle.msg = jsonObj.getString("statusMessage")
                            }else if (statusCode == OtherStatus.PPMO_INVALID_CHECKSUM.statusCode){
                                errMsgTitle = ErrorMsgUtils.getErrMessageTitle(ctx, statusCode)
                            }


                        }

                    }

                }


            }else{
                //Other than success
                if(responseCode == -9999){
                    //Assign display message with the response code
                    errMsgTitle = ErrorMsgUtils.getErrMessageTitle(ctx, responseCode.toString())
                }else{
                    // Other HTTP codes get the generic "-1" title with the code prefixed, so 404
                    // gives "[404] " followed by that message. The -9999 code above is instead
                    // looked up by its own value.
                    errMsgTitle = ErrorMsgUtils.getErrMessageTitle(ctx, "-1")
                    errMsgTitle.msg = "[${responseCode}] ${errMsgTitle.msg}"
                }

            }

        }catch (ex: Exception){
            // The exception is logged, its message is stored on the current errMsgTitle, and it is
            // then rethrown, so callers must catch it as well.
            ErrorMsgUtils.logErrMsg("API_ERROR",ex,"Init API method error occurred.")
            errMsgTitle.msg  = "ERROR: ${ex.message}"
            throw ex
        }

        return responseCode
    }

    fun GetStatusCode():String{
        return this.statusCode
    }

    fun GetActionRequired():String{
        return this.actionRequired
    }

}
