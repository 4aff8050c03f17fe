/*
 * Asks the web API whether a mandate alert is needed for one scheme and stores the answer in
 * isAlertRequired. A success HTTP code with statusCode 0 reads isAlertRequired from the data
 * object. Otherwise statusCode and errMsgTitle describe the failure, and exceptions are logged,
 * recorded and rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.logErrMsg
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class GetIsFundMandateAlertRequired(private val ctx:Context)  {
    var errMsgTitle: ErrMsgTitleObject = ErrMsgTitleObject()
        private set
    /**
     * Java callers see the getter as getIsAlertRequired instead of the default isAlertRequired.
     */
    @get:JvmName("getIsAlertRequired")
    var isAlertRequired :Boolean = false
        private set

    private val appPreference: IAppPreference = AppPreference(ctx)
    var statusCode=""
        private set

    private val token = appPreference.GetToken()

    fun getIsFundMandateAlertRequired( wac: WebApiCall, header:HeaderModel, schemeCode:String):Int{
        var responseCode:Int
        try {
            header.x_token=token.toString()

            // The scheme code goes into the query as given, so it must already be fit to sit in a
            // URL.
            responseCode= wac.GetMethodRequest( appPreference.GetPOCLWebApi() + "FundProduct/GetIsFundMandateAlertRequired?schemeCode=" + schemeCode, ctx, header,false)

            if (responseCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val s = wac.GetResultString()
                if (!s.isNullOrEmpty()) {
                    val json = JSONObject(s)
                    statusCode = json.getString("statusCode")
                    if (statusCode == "0") {
                        val jReturn = json.getJSONObject("data")
                        isAlertRequired= jReturn.getBoolean("isAlertRequired")
                    }
                }
            }else{
                // -1 marks an HTTP failure, apart from statusCode values parsed from a body.
                statusCode = "-1"
                errMsgTitle.responseCode=responseCode
            }
        }catch(ex: java.lang.Exception){
            logErrMsg(
                "NATIVE_ERROR_TAG",ex,"Get is fund mandate alert required error occurred."
            )
            errMsgTitle.msg="ERROR: " + ex.message
            throw ex
        }

        return responseCode
    }

}
