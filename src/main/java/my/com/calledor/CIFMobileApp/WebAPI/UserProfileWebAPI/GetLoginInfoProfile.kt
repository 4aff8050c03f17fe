/*
 * Fetches the login profile from one of two endpoints and saves each returned field into the
 * login-info preferences instead of building a model. Both methods set the token on the caller's
 * header, send a GET through the WebApiCall, and read the body back from it. They store values
 * only when the HTTP code is SUCCESS_CODE and statusCode is "0". The methods differ in path and in
 * how a non-success HTTP code is reported. getLoginInfoProfile sets statusCode to "-1" and records
 * the raw code, while getPrerequisiteLoginInfoProfile swaps in a looked-up error title with the
 * code prefixed to its message.
 */
package my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class GetLoginInfoProfile(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * The token is captured once, when the object is built, so both methods send the same value.
     */
    private val token = appPreference.GetToken()
    private val loginInfoPreference : ILoginInfoPreference = LoginInfoPreference(ctx)

    //region Properties
    var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    /**
     * This is shared by both methods, so it reflects whichever call ran last.
     */
    var statusCode = ""
        get() = field
        private set
    //endregion

    //region Public functions
    @Throws(JSONException::class)
    fun getLoginInfoProfile(wac: WebApiCall, header: HeaderModel): Int {
        // x_token on the caller's header is overwritten in place before the request.
        try {
            //set token
            header.x_token = token.toString()

            val url = appPreference.GetPOCLWebApi() + "UserProfile/GetLoginInfoProfile"
            val respCode = wac.GetMethodRequest(url, ctx, header, false)

            if(respCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val respJsonString = wac.GetResultString()

                if(!respJsonString.isNullOrEmpty()) {
                    val respModelJson = JSONObject(respJsonString)
                    statusCode = respModelJson.getString("statusCode")

                    if(statusCode == "0") {
                        val data = respModelJson.getJSONObject("data")

                        // Preferences are written one by one. If a later key such as "mgResult" is
                        // missing, the JSONException leaves the earlier values already stored.
                        loginInfoPreference.setPartyId(data.getString("ciF_REF_NO"))
                        loginInfoPreference.setTitleCode(data.getString("titlE_CODE"))
                        loginInfoPreference.setName(data.getString("name"))
                        loginInfoPreference.setHpNo(data.getString("handphone"))
                        loginInfoPreference.setIsSaReview(data.getString("isSaReview"))
                        loginInfoPreference.setAge(data.getString("agE_IN_MONTH"))
                        loginInfoPreference.setPPANo(data.getString("ppA_ACCOUNT"))
                        // getInt throws JSONException when the value cannot be read as an int,
                        // which stops the remaining writes.
                        loginInfoPreference.setCustomerRegID(data.getInt("customerregisterid"))

                        // mgResult is a nested object inside data. Its service level is read as an
                        // int and its two codes as strings.
                        val mgResult = data.getJSONObject("mgResult")

                        loginInfoPreference.setMgServiceLvl(mgResult.getInt("servicE_LEVEL"))
                        loginInfoPreference.setMgServiceCode(mgResult.getString("servicE_CODE"))
                        loginInfoPreference.setMgCriteriaCode(mgResult.getString("criteriA_CODE"))
                    }//end if
                }//end if

            }//end if
            else {
                // A non-success HTTP code becomes statusCode "-1", with the raw code in
                // errMsgTitle.responseCode. The code is still returned normally.
                statusCode = "-1"
                errMsgTitle.responseCode = respCode
            }
            return respCode
        }//end try
        catch(ex : Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get login info error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
    }

    @Throws(JSONException::class)
    fun getPrerequisiteLoginInfoProfile(wac: WebApiCall, header: HeaderModel): Int {
        try {
            //set token
            header.x_token = token.toString()

            val url = appPreference.GetPOCLWebApi() + "Prerequisite/GetLoginInfoProfile"
            val respCode = wac.GetMethodRequest(url, ctx, header, false)

            if(respCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val respJsonString = wac.GetResultString()

                if(!respJsonString.isNullOrEmpty()) {
                    val respModelJson = JSONObject(respJsonString)
                    statusCode = respModelJson.getString("statusCode")

                    if(statusCode == "0") {
                        val data = respModelJson.getJSONObject("data")

                        // This uses the same field-to-preference mapping as getLoginInfoProfile;
                        // on success only the endpoint path differs.
                        loginInfoPreference.setPartyId(data.getString("ciF_REF_NO"))
                        loginInfoPreference.setTitleCode(data.getString("titlE_CODE"))
                        loginInfoPreference.setName(data.getString("name"))
                        loginInfoPreference.setHpNo(data.getString("handphone"))
                        loginInfoPreference.setIsSaReview(data.getString("isSaReview"))
                        loginInfoPreference.setAge(data.getString("agE_IN_MONTH"))
                        loginInfoPreference.setPPANo(data.getString("ppA_ACCOUNT"))
                        loginInfoPreference.setCustomerRegID(data.getInt("customerregisterid"))

                        val mgResult = data.getJSONObject("mgResult")

                        loginInfoPreference.setMgServiceLvl(mgResult.getInt("servicE_LEVEL"))
                        loginInfoPreference.setMgServiceCode(mgResult.getString("servicE_CODE"))
                        loginInfoPreference.setMgCriteriaCode(mgResult.getString("criteriA_CODE"))
                    }//end if
                }//end if
            }//end if
            else {
                // This branch does not touch statusCode, so it keeps the value from any earlier
                // call on this instance. The title is looked up with "-1" rather than the HTTP
                // code.
                val errTitleObj = ErrorMsgUtils.getErrMessageTitle(ctx, "-1")
                // errMsgTitle now refers to the looked-up object, so the msg change below shows
                // through it, e.g. code 500 with message "M" gives "[500] M".
                errMsgTitle = errTitleObj
                val errMsg = errTitleObj.msg
                errTitleObj.msg = "[$respCode] $errMsg"
            }
            return respCode
        }//end try
        catch(ex : Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get login info (prerequisite) error occurred.")
            // The message goes to whichever errMsgTitle object is current at that point, and then
            // the exception is rethrown to the caller.
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
    }

}//end of class
