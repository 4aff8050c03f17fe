/*
 * Fetches the customer's float transactions for the last 30 days with a POST request and turns the
 * JSON reply into FloatTranItemModel entries. The caller runs `get30DaysFloatTransaction`, then
 * reads `statusCode`, `errMsgTitle` and `floatTranList`. Those fields hold the state the call
 * leaves behind. Unit trust entries are appended first, then PRS entries. The list is never
 * cleared, so calling the method twice on one instance accumulates both results.
 */
package my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI

import android.content.Context

import org.json.JSONObject

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IPendTaskPreference
import my.com.calledor.CIFMobileApp.AppPreference.PendTaskPreference
import my.com.calledor.CIFMobileApp.Entity.FloatTranItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.convertStringToNullable
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

class Get30DaysFloatTransaction(ctx: Context) {
    private val ctx = ctx
    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Read once at construction. A token stored later is not seen by this instance, and a null
     * token becomes the text "null" when copied into the header.
     */
    private val token: String? = appPreference.GetToken()
    private val pendTaskPref: IPendTaskPreference = PendTaskPreference(ctx)

    private var _errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
    val errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject
        get() = _errMsgTitle

    private var _statusCode: String = ""
    val statusCode: String
        get() = _statusCode

    /**
     * Only the fetch method adds to this list. The public getter returns a copy, so callers cannot
     * change it.
     */
    private val floatTranListInternal = mutableListOf<FloatTranItemModel>()
    val floatTranList: List<FloatTranItemModel>
        get() = floatTranListInternal.toList()

    /**
     * Returns the HTTP code. `statusCode` ends as the server's own code, as "-1" for a non-success
     * HTTP code, or unchanged (initially "") when the body is empty. Any exception is logged,
     * recorded in `errMsgTitle.msg` and rethrown.
     */
    fun get30DaysFloatTransaction(wac: WebApiCall, header: HeaderModel): Int{
        try {
            var intResponseCode: Int
            header.x_token = token.toString()

            // Sent with an empty body. The token in the header identifies the customer.
            intResponseCode = wac.newPostMethodRequest(appPreference.GetPOCLWebApi() + "Transaction/Get30DaysFloatTransaction", "", ctx,  header)

            if(intResponseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode){
                var resultString = wac.GetResultString()

                // An empty or null body falls through silently: the success code is returned, with
                // no entries added and `statusCode` left unchanged.
                if(resultString!=null && resultString.isNotEmpty()){
                    val json = JSONObject(resultString)


                    // `getString` throws when the key is missing, which sends control to the catch
                    // block.
                    _statusCode = json.getString("statusCode")

                    if(_statusCode == "0"){
                        val jsonData = json.getJSONObject("data")
                        // `optJSONArray` yields null for a missing or non-array key, so either
                        // section may be absent without error.
                        val utTransArr = jsonData.optJSONArray("utTransactions")
                        val prsTransArr = jsonData.optJSONArray("prsTransactions")
                        if(utTransArr != null){
                            for(i in 0 until utTransArr.length()){
                                val tranObj = utTransArr.getJSONObject(i)
                                val modelObj = FloatTranItemModel()
                                // The server's timestamp is parsed and re-rendered as
                                // day/month/year text, dropping the time.
                                val localDateTime = DateUtils.getLocalDateTimeFromString(tranObj.getString("tranDateTime"))
                                modelObj.tranDate = DateUtils.toString(localDateTime, "dd/MM/yyyy")
                                modelObj.tranType = tranObj.getString("tranType")
                                modelObj.subAcct = tranObj.getString("subAcct")
                                modelObj.invType = tranObj.getString("investType")
                                modelObj.fundShortDesc = tranObj.getString("fundShortDesc")
                                // `getDouble` throws on a missing or non-numeric value. That
                                // aborts the whole parse, but entries already added stay in the
                                // list.
                                modelObj.invAmount = tranObj.getDouble("investAmount")
                                modelObj.unitTran = tranObj.getDouble("unitTransacted")
                                modelObj.switchToAcc = tranObj.getString("switchToAcct").convertStringToNullable()
                                modelObj.switchToFundShortDesc = tranObj.getString("switchToFundShortDesc").convertStringToNullable()
                                // Unit trust entries are tagged by invest type. For example, "E2"
                                // gives "EPF" and "CS" gives "CASH".
                                if(modelObj.invType == "EP" || modelObj.invType == "E2"){
                                    modelObj.identifier = "EPF"
                                }else{
                                    modelObj.identifier = "CASH"
                                }
                                floatTranListInternal.add(modelObj)
                            }
                        }
                        // PRS entries are appended after all unit trust entries and always tagged
                        // "PRS", whatever their invest type.
                        if(prsTransArr != null){
                            for(i in 0 until prsTransArr.length()){
                                val tranObj = prsTransArr.getJSONObject(i)
                                val modelObj = FloatTranItemModel()
                                val localDateTime = DateUtils.getLocalDateTimeFromString(tranObj.getString("tranDateTime"))
                                modelObj.tranDate = DateUtils.toString(localDateTime, "dd/MM/yyyy")
                                modelObj.tranType = tranObj.getString("tranType")
                                modelObj.subAcct = tranObj.getString("subAcct")
                                modelObj.invType = tranObj.getString("investType")
                                modelObj.fundShortDesc = tranObj.getString("fundShortDesc")
                                modelObj.invAmount = tranObj.getDouble("investAmount")
                                modelObj.unitTran = tranObj.getDouble("unitTransacted")
                                modelObj.switchToAcc = tranObj.getString("switchToAcct").convertStringToNullable()
                                modelObj.switchToFundShortDesc = tranObj.getString("switchToFundShortDesc").convertStringToNullable()
                                modelObj.identifier = "PRS"
                                floatTranListInternal.add(modelObj)
                            }
                        }

                    }

                }
            }else{
                // "-1" marks an HTTP-level failure. The raw code goes into `errMsgTitle` for the
                // caller to show.
                _statusCode = "-1"
                _errMsgTitle.responseCode = intResponseCode
            }
            return intResponseCode
        }catch (e: Exception){
            // The message is prefixed with "ERROR: " before rethrowing, so the caller gets both
            // the exception and a displayable text.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", e, "Get 30 days float transaction error occurred.")
            _errMsgTitle.msg = "ERROR: " + e.message
            throw e
        }
    }
}
