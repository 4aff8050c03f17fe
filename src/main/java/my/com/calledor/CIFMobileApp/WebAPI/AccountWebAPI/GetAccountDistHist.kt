/*
 * Retrieves the distribution history of one account under a given scheme with a GET request and
 * maps each element of the reply's "data" array to an AccountDetailsDistItemModel. It follows the
 * same contract as the other account fetchers: the return value is the HTTP code, and `statusCode`
 * and `errMsgTitle` describe the outcome. `acctDistHistList` holds the parsed rows. Rows
 * accumulate across calls on the same instance, because the list is never cleared.
 */
package my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI

import android.content.Context

import org.json.JSONException
import org.json.JSONObject

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.AccountDetailsDistItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

class GetAccountDistHist(ctx: Context) {
    private val ctx = ctx
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token: String? = appPreference.GetToken()

    private var _errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
    val errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject
        get() = _errMsgTitle

    private var _statusCode: String = ""
    val statusCode: String
        get() = _statusCode

    /**
     * Only `getAccountDistHist` adds to this list. `acctDistHistList` exposes a copy.
     */
    private val distHistList = mutableListOf<AccountDetailsDistItemModel>()

    val acctDistHistList: List<AccountDetailsDistItemModel>
        get() = distHistList.toList()


    /**
     * Declares JSONException for Java callers, but the catch block rethrows every exception type.
     * Despite the nullable return type, the method only ever returns an Int or throws.
     */
    @Throws(JSONException::class)
    fun getAccountDistHist(wac: WebApiCall, header: HeaderModel, accountNo: String, scheme: String): Int?{
        try {
            var intResponseCode: Int = 0
            header.x_token = token.toString()

            // `scheme` and `accountNo` are placed directly into the query string.
            intResponseCode = wac.GetMethodRequest(appPreference.GetPOCLWebApi() + "Portfolio/GetAccountDistHist?scheme=$scheme&accountNo=${accountNo}", ctx, header, false)

            if(intResponseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode){
                var resultString = wac.GetResultString()

                if(resultString!=null && resultString.isNotEmpty()){
                    val json = JSONObject(resultString)


                    _statusCode = json.getString("statusCode")

                    if(_statusCode == "0"){
                        // Unlike the optional arrays elsewhere, "data" must be present and be an
                        // array, or `getJSONArray` throws into the catch block.
                        val jsonData = json.getJSONArray("data")

                        for(i in 0 until jsonData.length()){
                            val jsonObj = jsonData.getJSONObject(i)
                            val modelObj = AccountDetailsDistItemModel()
                            // JSON keys are case-sensitive, so these lookups must match the
                            // server's mixed-case spelling exactly.
                            modelObj.tranRef = jsonObj.getString("traN_REF")
                            modelObj.refID = jsonObj.getString("reF_ID")
                            // Dates are stored as the raw text received, with no reformatting.
                            modelObj.tranDate = jsonObj.getString("traN_DATE")
                            modelObj.tranType = jsonObj.getString("traN_TYPE")
                            modelObj.finYear = jsonObj.getString("financiaL_YEAR")
                            modelObj.distType = jsonObj.getString("distributioN_TYPE")
                            modelObj.distDate = jsonObj.getString("distributioN_DATE")
                            // optDouble yields NaN for missing or non-numeric values; store those as null
                            modelObj.grossDist = jsonObj.optDouble("grosS_DISTRIBUTION_SEN").let { if (it.isNaN()) null else it }
                            modelObj.netDist = jsonObj.optDouble("neT_DISTRIBUTION_SEN").let { if (it.isNaN()) null else it }
                            modelObj.distAmount = jsonObj.optDouble("distributioN_AMOUNT").let { if (it.isNaN()) null else it }
                            // A missing reinvest option throws and stops parsing. Rows added
                            // earlier remain in the list.
                            modelObj.reinvestOpt = jsonObj.getString("reinvesT_OPT")
                            distHistList.add(modelObj)
                        }
                    }
                }
            }else{
                // "-1" distinguishes an HTTP failure from a server-reported status. The HTTP code
                // is kept in `errMsgTitle`.
                _statusCode = "-1"
                _errMsgTitle.responseCode = intResponseCode
            }
            return intResponseCode
        }catch (e: Exception){
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Get account distribution error occurred.")
            _errMsgTitle.msg = "ERROR: " + e.message
            throw e
        }
    }
}
