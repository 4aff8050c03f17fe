/*
 * Sends a password change request for the stored login ID to the web API and records the outcome
 * on the instance. The token and login ID are read from app preferences once, when the object is
 * built, so an existing instance does not see later changes to them. Callers read statusCode,
 * pwdChangeSuccess and errMsgTitle after changePassword returns or throws.
 */
package my.com.calledor.CIFMobileApp.WebAPI.ChangePwdWebAPI

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.ChangePwdModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class ChangePwd(private val ctx: Context) {

    //region Public Property
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    /**
     * Holds "-1" after a failed HTTP call, and otherwise the statusCode taken from the response
     * body.
     */
    var statusCode: String = ""
        private set

    /**
     * True only after a response whose statusCode is "0".
     */
    var pwdChangeSuccess: Boolean = false
        private set
    //endregion

    //region Private Property
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token = appPreference.GetToken()
    private val loginId = appPreference.GetLoginID()
    //endregion

    //region Implement public method and function
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    @Throws(JSONException::class)
    fun changePassword(wac: WebApiCall, header: HeaderModel, changePwdModel: ChangePwdModel): Int {
        try {
            // Writes the token into the caller's header object, which keeps it after this call.
            header.X_token = token.toString()
            // Values are quoted/escaped so that quotes or backslashes cannot break the JSON body
            val reqParam = "{\n" +
                    "\"UserName\": "+JSONObject.quote(loginId.toString())+"," +
                    "\"OldPwd\": "+JSONObject.quote(changePwdModel.oldPwd.toString())+"," +
                    "\"NewPwd\": "+JSONObject.quote(changePwdModel.newPwd.toString())+"," +
                    "\"PACNo\": "+JSONObject.quote(changePwdModel.pacNo.toString())+"," +
                    "\"SerialNo\": "+JSONObject.quote(changePwdModel.serialNo.toString())+"}"
            val webUrl = appPreference.GetPOCLWebApi() + "ChangePassword/ChangePassword"
            val responseCode = wac.newPostMethodRequest(webUrl, reqParam, ctx, header)
            // A non-success HTTP code skips parsing the body; the code is stored in errMsgTitle
            // and returned.
            if (responseCode != AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                statusCode = "-1"
                errMsgTitle.setResponseCode(responseCode)
            } else {
                val result = wac.GetResultString()

                // An empty or null body returns the success code and leaves statusCode and
                // pwdChangeSuccess unchanged.
                if (result == null || result.isEmpty()) {
                    return responseCode
                }
                val jObj = JSONObject(result)
                statusCode = jObj.getString("statusCode")
                if (statusCode == "0") {
                    pwdChangeSuccess = true
                }
            }
            return responseCode
        } catch (ex: Exception) {
            // Malformed JSON or a missing statusCode key also lands here; it is logged and its
            // message stored before it is rethrown.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Change password error occurred.")
            errMsgTitle.setMsg("ERROR: ${ex.message}")
            throw ex
        }
    }
    //endregion
}
