/*
 * Requests direct debit information for one sub account and turns each entry in the response's
 * data array into a DDAInfoList object. getDDAInfo posts the account number, checks the HTTP code
 * and then parses the body. The results collect in a private list, and getInfoDDAList hands out a
 * copy of it. Errors are logged, their message is stored in errMsgTitle and the exception is
 * rethrown.
 */
package my.com.calledor.CIFMobileApp.WebAPI.DDAWebAPI

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONException
import org.json.JSONObject

class GetDDAInfo(private val ctx: Context) {

    //region Public Property
    var statusCode: String = ""
        private set

    public var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    //endregion

    //region Private Property
    private val appPreference: IAppPreference = AppPreference(ctx)
    private val token = appPreference.GetToken()
    /**
     * Entries from every successful getDDAInfo call are appended here; nothing in this class
     * removes them.
     */
    private val infoDDAList: MutableList<DDAInfoList> = mutableListOf()
    //endregion

    //region Implement public method and function
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    @Throws(JSONException::class)
    fun getDDAInfo(wac: WebApiCall, header: HeaderModel, accountNo: String): Int {
        try {
            header.X_token = token.toString()
            // JSONObject.quote adds the surrounding quotes and escapes the content, so an account
            // number such as A"1 becomes the JSON string "A\"1".
            val reqParam = "{\n\"subAcct\": ${JSONObject.quote(accountNo)}\n}"
            val webUrl = appPreference.GetPOCLWebApi() + "DDA/GetDDAInfo"
            val responseCode = wac.newPostMethodRequest(webUrl, reqParam, ctx, header)
            if (responseCode != AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                statusCode = "-1"
                errMsgTitle.setResponseCode(responseCode)
            } else {
                val result = wac.GetResultString()
                // An empty body returns the success code with no entries added and statusCode left
                // as it was.
                if (result == null || result.isEmpty()) {
                    return responseCode
                }
                val jObj = JSONObject(result)
                statusCode = jObj.getString("statusCode")

                if (statusCode == "0") {
                    // Data is read only when statusCode is "0"; any other value leaves the list
                    // unchanged.
                    val jArrData = jObj.getJSONArray("data")
                    for (i in 0 until jArrData.length()) {
                        val jObjData = jArrData.getJSONObject(i)
                        val infoList = DDAInfoList()
                        // getString throws if a key is absent, which aborts the loop; entries
                        // added before that item stay in the list, and the exception reaches the
                        // catch block.
                        infoList.siRefId = jObjData.getString("siRefId")
                        val siAmount = jObjData.optDouble("siAmount")
                        // A missing or non-numeric amount is passed on as null
                        infoList.siAmount = ValueFormatterUtils.formatMillion(if (siAmount.isNaN()) null else siAmount)
                        infoList.siAccountNo = jObjData.getString("siAccountNo")
                        infoList.bankCode = jObjData.getString("bankCode")
                        infoList.ddiBankId = jObjData.getString("ddiBankId")
                        infoList.ddiBankName = jObjData.getString("ddiBankName")
                        infoList.fpxBankId = jObjData.getString("fpxBankId")
                        infoList.fpxBankName = jObjData.getString("fpxBankName")
                        infoList.fhAcctNo = jObjData.getString("fhAcctNo")
                        infoList.siCycleDate = jObjData.getString("siCycleDate")
                        infoDDAList.add(infoList)
                    }
                }
            }
            return responseCode
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex, "Get DDA info error occurred.")
            errMsgTitle.setMsg("ERROR: ${ex.message}")
            throw ex

        }
    }

    fun getInfoDDAList(): List<DDAInfoList> {
        // toList returns a new list, so callers cannot add to or remove from the internal one.
        return infoDDAList.toList()
    }
    //endregion
}
