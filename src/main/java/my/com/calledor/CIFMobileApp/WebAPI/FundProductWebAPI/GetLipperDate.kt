/*
 * Requests the Lipper date from the web API and keeps the string from the response's data field in
 * endDate. The HTTP code is returned and statusCode becomes -1 on HTTP failure. Exceptions are
 * logged into errMsgTitle and rethrown.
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

class GetLipperDate(private val ctx:Context)  {
    var errMsgTitle: ErrMsgTitleObject = ErrMsgTitleObject()
        private set
    /**
     * Holds the raw data string unchanged; it stays empty until a call gets statusCode 0.
     */
    var endDate :String = ""
        private set
    var statusCode: String = ""
        private set

    private val appPreference: IAppPreference =
        AppPreference(
            ctx
        )

    private val token = appPreference.GetToken()

    fun getLipperDate( wac: WebApiCall, header:HeaderModel):Int{
        var responseCode:Int
        try {
            header.x_token=token.toString()

            responseCode= wac.GetMethodRequest( appPreference.GetPOCLWebApi() + "FundProduct/GetLipperDate", ctx, header,false)

            if (responseCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val s = wac.GetResultString()
                if (!s.isNullOrEmpty()) {
                    val json = JSONObject(s)
                    statusCode = json.getString("statusCode")
                    if (statusCode == "0") {
                        // getString throws when data is absent, which the catch logs and rethrows.
                        endDate = json.getString("data")
                    }
                }
            }else{
                statusCode = "-1"
                errMsgTitle.responseCode=responseCode
            }
        }catch(ex: java.lang.Exception){
            logErrMsg(
                "NATIVE_ERROR_TAG",ex,"Get lipper desc error occurred."
            )
            errMsgTitle.msg="ERROR: " + ex.message
            // Rethrown after recording, so callers must catch it, and no response code is returned
            // in that case.
            throw ex
        }

        return responseCode
    }

}
