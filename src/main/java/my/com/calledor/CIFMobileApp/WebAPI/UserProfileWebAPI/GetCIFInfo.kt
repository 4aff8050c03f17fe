/*
 * Fetches the CIF record with a GET request and copies it into the cifInfo model, and also stores
 * the PPA account number in the login-info preferences. getCIFInfo puts the stored token into the
 * caller's header, sends the request through the given WebApiCall, and then reads the body back
 * from that same object. It parses the body only when the HTTP code matches SUCCESS_CODE and the
 * body's statusCode is "0". The method returns only the HTTP code, so callers read statusCode,
 * cifInfo and errMsgTitle afterwards to see the outcome.
 */
package my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.CifInfoModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

/**
 * Class for call Web API.
 */
class GetCIFInfo(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * The token is read once, when the object is built, so every call on this instance sends that
     * same value.
     */
    private val token = appPreference.GetToken()
    private val loginInfoPref: ILoginInfoPreference = LoginInfoPreference(ctx)

    //region Properties
    var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode: String = ""
        private set
    /**
     * One CifInfoModel instance is filled in place, so a later successful call overwrites its
     * fields instead of creating a new model.
     */
    var cifInfo: CifInfoModel = CifInfoModel()
        private set
    //endregion

    //region Public functions
    fun getCIFInfo(wac: WebApiCall, header: HeaderModel): Int {
        // The caller's header is changed in place: its x_token is overwritten, so the same
        // HeaderModel carries this token into any later use.
        try {
            //set token
            header.x_token = token.toString()

            // The path is appended directly to the base from GetPOCLWebApi, so that base must
            // already end with any separator the path needs.
            val url = appPreference.GetPOCLWebApi() + "PRSRegistration/GetCIFInfo"
            val respCode = wac.GetMethodRequest(url, ctx, header, false)

            if(respCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                // A null or empty body skips parsing and leaves statusCode and cifInfo exactly as
                // they were before the call.
                val respJsonString = wac.GetResultString()

                if(!respJsonString.isNullOrEmpty()) {
                    val respModelJson = JSONObject(respJsonString)
                    statusCode = respModelJson.getString("statusCode")

                    if(statusCode == "0") {
                        val data = respModelJson.getJSONObject("data")
                        // Each getString throws JSONException if its key is missing, so a partial
                        // payload stops with the fields assigned so far already changed.
                        cifInfo.name = data.getString("name")
                        cifInfo.idNo = data.getString("iD_NO")
                        cifInfo.idType = data.getString("iD_TYPE")
                        cifInfo.idTypeDesc = data.getString("iD_TYPE_DESC")
                        cifInfo.ppIssueCtrCode = data.getString("passporT_ISSUECOUNTRY_CODE")
                        cifInfo.ppIssueCtrDesc = data.getString("passporT_ISSUECOUNTRY_DESC")
                        cifInfo.nationality = data.getString("nationality")
                        cifInfo.titleDesc = data.getString("titlE_DESC")
                        cifInfo.maritalDesc = data.getString("maritaL_STATUS_DESC")
                        cifInfo.genderDesc = data.getString("gendeR_DESC")
                        cifInfo.raceDesc = data.getString("racE_DESC")
                        cifInfo.empStatusDesc = data.getString("employmenT_STATUS_DESC")
                        cifInfo.occDesc = data.getString("occupatioN_DESC")
                        cifInfo.incomeDesc = data.getString("incomE_DESC")
                        cifInfo.address1 = data.getString("addresS1")
                        cifInfo.postCode = data.getString("posT_CODE")
                        cifInfo.cityDesc = data.getString("citY_DESC")
                        cifInfo.state = data.getString("state")
                        cifInfo.ctrDesc = data.getString("countrY_DESC")
                        cifInfo.handPhone = data.getString("handphone")
                        cifInfo.email = data.getString("emaiL_ID")
                        // For these four fields an empty value becomes a single space, e.g.
                        // "addresS2": "" gives address2 = " ", while any non-empty value is kept
                        // as sent.
                        cifInfo.address2 = if (data.getString("addresS2").isNullOrEmpty()) " " else data.getString("addresS2")
                        cifInfo.address3= if (data.getString("addresS3").isNullOrEmpty()) " " else data.getString("addresS3")
                        cifInfo.telOff= if (data.getString("telephonE_OFF").isNullOrEmpty()) " " else data.getString("telephonE_OFF")
                        cifInfo.telRes= if (data.getString("telephonE_RES").isNullOrEmpty()) " " else data.getString("telephonE_RES")

                        // The account number goes to the login-info preferences rather than the
                        // model, so it outlives this object.
                        loginInfoPref.setPPANo(data.getString("ppA_ACCOUNT"))
                    }//end if
                }//end if

            }//end if
            else{
                // A non-success HTTP code is reported as statusCode "-1" with the raw code kept in
                // errMsgTitle, and it is still returned rather than thrown.
                statusCode = "-1"
                errMsgTitle.responseCode = respCode
            }
            return respCode
        }//end try
        catch(ex : Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get CIF info error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            // The message is set before rethrowing, so a caller that catches the exception can
            // still show errMsgTitle.msg.
            throw ex
        }
    }

}//end class
