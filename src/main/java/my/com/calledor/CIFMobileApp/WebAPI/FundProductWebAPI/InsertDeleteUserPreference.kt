/*
 * Adds or removes a fund from the signed-in user's preferences through two POST endpoints of the
 * fund-product web API. Both methods build the same JSON body from the stored party ID plus the
 * fund code and short description, and send it with the stored token. They then report through the
 * shared statusCode, errMsgTitle and insertDeleteSuccess properties, which the caller reads after
 * the call returns. The token and the party ID are taken from preferences once, at construction.
 */
package my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

class InsertDeleteUserPreference (private val ctx: Context){

    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token = appPreference.GetToken().toString()

    private val loginInfoPref: ILoginInfoPreference = LoginInfoPreference(ctx)
    private val partyID = loginInfoPref.getPartyId()


    var errMsgTitle:ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode = ""
        private set

    /**
     * This is set to true when the server answers with statusCode "0". Nothing in this class sets
     * it back to false, so after any successful insert or delete on this instance it reads true.
     */
    var insertDeleteSuccess:Boolean = false
        private set

    /**
     * A JSONException from parsing the response is caught like any other exception: it is logged,
     * its message is stored in errMsgTitle.msg, and it is rethrown.
     */
    @Throws(JSONException::class)
    fun insertUserPreference(wac: WebApiCall, header: HeaderModel, fundCode:String?, fundShortDesc:String?): Int {

        var responseCode = 0

        try {
            header.x_token = token
            val partyID = partyID

            // JSONObject.quote wraps each value in double quotes and escapes it. A null argument
            // reaches it as the text "null" through toString; for example, a null fundCode gives
            // "fund_code": "null".
            val InsertPreferenceBody = StringBuilder()
                .append("{\n")
                .append("\"cif_ref_no\": ").append(JSONObject.quote(partyID.toString())).append(",\n")
                .append("\"scheme_short_description\": ").append(JSONObject.quote(fundShortDesc.toString())).append(",\n")
                .append("\"fund_code\": ").append(JSONObject.quote(fundCode.toString())).append("\n")
                .append("}")
                .toString()

            var url = "${appPreference.GetPOCLWebApi()}FundProduct/InsertUserPreference"
            responseCode = wac.newPostMethodRequest(url,InsertPreferenceBody,ctx,header)

            if (responseCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode){

                val resultString = wac.GetResultString()

                if(!resultString.isNullOrEmpty()){
                    val jsonObj = JSONObject(resultString)
                    statusCode = jsonObj.getString("statusCode").toString()

                    if (statusCode == "0"){
                        insertDeleteSuccess = true
                    }

                }


            }else{
                // A non-success HTTP code sets statusCode to "-1" and keeps the raw code in
                // errMsgTitle.responseCode. A success reply with an empty body changes none of the
                // outputs.
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode

            }


        }catch (ex: Exception){

            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG",ex,"Insert user preference error occurred.")
            this.errMsgTitle.msg  = "ERROR: ${ex.message}"
            throw ex
        }


        return responseCode
    }


    /**
     * This mirrors insertUserPreference in its body, headers and result handling; only the
     * endpoint and the logged message differ.
     */
    @Throws(JSONException::class)
    fun deleteUserPreference(wac: WebApiCall, header: HeaderModel, fundCode:String?, fundShortDesc:String?): Int {

        var responseCode = 0

        try {
            header.x_token = token
            val partyID = partyID

            val DeletePreferenceBody = StringBuilder()
                .append("{\n")
                .append("\"cif_ref_no\": ").append(JSONObject.quote(partyID.toString())).append(",\n")
                .append("\"scheme_short_description\": ").append(JSONObject.quote(fundShortDesc.toString())).append(",\n")
                .append("\"fund_code\": ").append(JSONObject.quote(fundCode.toString())).append("\n")
                .append("}")
                .toString()

            var url = "${appPreference.GetPOCLWebApi()}FundProduct/DeleteUserPreference"
            responseCode = wac.newPostMethodRequest(url,DeletePreferenceBody,ctx,header)

            if (responseCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode){

                val resultString = wac.GetResultString()

                if(!resultString.isNullOrEmpty()){
                    val jsonObj = JSONObject(resultString)
                    statusCode = jsonObj.getString("statusCode").toString()

                    if (statusCode == "0"){
                        insertDeleteSuccess = true
                    }

                }


            }else{
                statusCode = "-1"
                errMsgTitle.responseCode = responseCode

            }


        }catch (ex: Exception){

            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG",ex,"Delete user preference error occurred.")
            this.errMsgTitle.msg  = "ERROR: ${ex.message}"
            throw ex
        }


        return responseCode
    }
}
