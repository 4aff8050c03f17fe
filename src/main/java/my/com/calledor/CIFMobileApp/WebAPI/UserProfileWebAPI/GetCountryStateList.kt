/*
 * Loads country and state lookup lists from the web API with GET requests and keeps the parsed
 * results in countryList and stateList. getCountry and getState follow the same steps: they put
 * the stored token into the caller's header, send the request through the WebApiCall, and read the
 * body back from it. Each builds a list only when the HTTP code is SUCCESS_CODE and the body's
 * statusCode is "0". Both methods write the same statusCode and errMsgTitle, so a caller should
 * read these right after each call and before making the next one.
 */
package my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.CountryItem
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.StateItem
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class GetCountryStateList(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * The token is read once, at construction, and every request from this instance sends that
     * value.
     */
    private val token = appPreference.GetToken()

    //region Properties
    var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
        private set

    /**
     * This holds "0" after a successful parse, the body's own code otherwise, or "-1" for a
     * non-success HTTP code. It keeps its old value when a successful response has an empty body.
     */
    var statusCode: String = ""
        get() = field
        private set

    /**
     * A new list replaces this one on each successful getCountry rather than being changed in
     * place, so a list a caller already holds is not altered by later calls.
     */
    var countryList: List<CountryItem> = ArrayList()
        get() = field
        private set

    var stateList: List<StateItem> = ArrayList()
        get() = field
        private set
    //endregion

    //region Public functions
    @Throws(JSONException::class)
    fun getCountry(wac: WebApiCall, header: HeaderModel): Int {
        // @Throws names only JSONException, but the catch below logs and rethrows any Exception,
        // so failures from the request or the preferences also reach the caller.
        try {
            //set token
            header.x_token = token.toString()

            val url = appPreference.GetPOCLWebApi() + "UserProfile/GetCountry"
            // The response body is not returned by this call; it is read from wac afterwards, so
            // the same WebApiCall must not be reused in between.
            val respCode = wac.GetMethodRequest(url, ctx, header, false)

            if(respCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val respJsonString = wac.GetResultString()

                if(!respJsonString.isNullOrEmpty()) {
                    val respModelJson = JSONObject(respJsonString)
                    statusCode = respModelJson.getString("statusCode")

                    if(statusCode == "0") {
                        val data = respModelJson.getJSONArray("data")
                        // Items keep the JSON array's order, and an empty "data" array gives an
                        // empty list. A missing key in any item throws before countryList is
                        // replaced, so the previous list stays.
                        val countryMList = buildList {
                            for(n in 0 until data.length()) {
                                val itemJson = data.getJSONObject(n)
                                val countryItem = CountryItem()

                                countryItem.countryCode = itemJson.getString("countrY_CODE")
                                countryItem.countryName = itemJson.getString("countrY_DESC")
                                countryItem.mnemonic = itemJson.getString("mnemonic")
                                countryItem.stdCode = itemJson.getString("stD_CODE")
                                countryItem.recType = itemJson.getString("rectype")

                                add(countryItem)
                            }//end for n
                        }//end buildList

                        countryList = countryMList.toList()
                    }//end if
                }//end if

            }//end if
            else {
                // A failed HTTP code sets statusCode to "-1" and stores the raw code in
                // errMsgTitle.responseCode. countryList is left untouched.
                statusCode = "-1"
                errMsgTitle.responseCode = respCode
            }
            return respCode
        }//end try
        catch(ex : Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get country list error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            throw ex
        }
    }

    @Throws(JSONException::class)
    fun getState(wac: WebApiCall, header: HeaderModel, countryCode: String): Int {
        try {
            //set token
            header.x_token = token.toString()

            // countryCode goes into the query string unchanged, e.g. "ABC" yields
            // UserProfile/GetState?countryCode=ABC after the base URL.
            val url = appPreference.GetPOCLWebApi() + "UserProfile/GetState?countryCode=$countryCode"
            val respCode = wac.GetMethodRequest(url, ctx, header, false)

            if(respCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val respJsonString = wac.GetResultString()

                if(!respJsonString.isNullOrEmpty()) {
                    val respModelJson = JSONObject(respJsonString)
                    statusCode = respModelJson.getString("statusCode")

                    if(statusCode == "0") {
                        val data = respModelJson.getJSONArray("data")
                        val stateMList = buildList {
                            for(n in 0 until data.length()) {
                                val itemJson = data.getJSONObject(n)
                                val stateItem = StateItem()

                                stateItem.stateCode = itemJson.getString("statE_CODE")
                                stateItem.stateDesc = itemJson.getString("statE_DESC")
                                stateItem.countryCode = itemJson.getString("countrY_CODE")
                                stateItem.countryName = itemJson.getString("countrY_DESC")
                                stateItem.regionCode = itemJson.getString("regioN_CODE")
                                stateItem.regionDesc = itemJson.getString("regioN_DESC")
                                stateItem.recType = itemJson.getString("rectype")

                                add(stateItem)
                            }//end for n
                        }//end buildList

                        // stateList changes only when statusCode is "0". After a failed getState
                        // it still holds the states from the previous successful call, which may
                        // have been for a different countryCode.
                        stateList = stateMList.toList()
                    }//end if
                }//end if

            }//end if
            else {
                // As in getCountry, the HTTP code is returned normally here and not thrown, so
                // callers must check statusCode or the returned code.
                statusCode = "-1"
                errMsgTitle.responseCode = respCode
            }
            return respCode
        }//end try
        catch(ex : Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get state list error occurred.")
            errMsgTitle.msg = "ERROR: ${ex.message}"
            // errMsgTitle.msg is filled before rethrowing so the caller can show it after
            // catching.
            throw ex
        }
    }

}//end class
