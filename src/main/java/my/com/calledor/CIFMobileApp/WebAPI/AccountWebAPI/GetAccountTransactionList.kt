/*
 * Fetches an account's transaction history from the portfolio web API and turns each JSON record
 * into an AccountTransactionItemModel. The caller runs getAccountTransactionList and then reads
 * statusCode, errMsgTitle and accTranList, which that call fills in. The token is read from
 * preferences once, when the object is built, and set on the header at each request.
 */
package my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI

import android.content.Context

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.AccountTransactionItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.logErrMsg
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.convertStringToNullable
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class GetAccountTransactionList(private val ctx: Context) {
    private val appPreference: IAppPreference = AppPreference(ctx)
    /**
     * Read only once here, so a token changed in preferences later is not seen by this object.
     */
    private val token = appPreference.GetToken()

    /**
     * Holds the body's statusCode, or "-1" on a non-success HTTP result; an empty or null body
     * leaves the previous value.
     */
    var statusCode: String = ""
        private set

    var errMsgTitle: ErrMsgTitleObject = ErrMsgTitleObject()
        private set

    private var _accTranList = ArrayList<AccountTransactionItemModel>()
    /**
     * Each read returns a new copy made by toList, so callers cannot change the backing list.
     */
    val accTranList: List<AccountTransactionItemModel>
        get() = _accTranList.toList()

    fun getAccountTransactionList(wac: WebApiCall, header: HeaderModel,
                                  accountNo: String, scheme: String, tranPeriod:Int): Int {
        try {
            // Changes the caller's header object, which keeps this token after the call.
            header.x_token = token.toString()

            // String values are escaped so they cannot break out of the JSON body
            val qPara = "{\n" +
                    "\"AccountNo\":${JSONObject.quote(accountNo)},\n" +
                    "\"TranPeriod\":\"$tranPeriod\",\n" +
                    "\"Scheme\":${JSONObject.quote(scheme)}\n" +
                    "}"

            // TranPeriod goes out quoted as a string (tranPeriod 6 gives "TranPeriod":"6"), and
            // the returned code chooses the branch below.
            val resultCode = wac.newPostMethodRequest(appPreference.GetPOCLWebApi() + "Portfolio/GetAccountTransactionList", qPara, ctx, header)
            if (resultCode ==  HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {

                wac.GetResultString()?.also {
                    if(it.isNotEmpty()) {
                        val root = JSONObject(it)
                        statusCode = root.getString("statusCode")

                        // Only statusCode "0" reads data; any other value stays in statusCode and
                        // no items are added.
                        if (statusCode == "0") {
                            val g = root.getJSONArray("data")
                            val n = g.length()

                            for (i in 0 until (n)) {
                                val o = g.getJSONObject(i)
                                val accountTransactionData = AccountTransactionItemModel()

                                // getString throws a JSONException on a missing key, which ends
                                // the loop through the catch block and keeps the items already
                                // added.
                                accountTransactionData.refSubAcct = o.getString("reF_SUB_ACCT").convertStringToNullable()
                                accountTransactionData.refFund = o.getString("reF_FUND").convertStringToNullable()
                                accountTransactionData.tranRef = o.getString("traN_REF")
                                accountTransactionData.txGroup = o.getString("txgroup")
                                accountTransactionData.subAcct = o.getString("suB_ACCT")
                                accountTransactionData.tranDate = o.getString("traN_DATE")
                                accountTransactionData.descRefAbbr = o.getString("desC_REF_ABBR")
                                accountTransactionData.descRef = o.getString("desC_REF")
                                // optDouble yields NaN for a missing or non-numeric value and
                                // takeIf turns it into null, so a missing tranS_AMOUNT gives a
                                // null tranAmount rather than 0.
                                accountTransactionData.tranAmount = o.optDouble("tranS_AMOUNT").takeIf { !it.isNaN() }
                                accountTransactionData.units = o.optDouble("units").takeIf { !it.isNaN() }
                                accountTransactionData.loadType = o.getString("loaD_TYPE")
                                accountTransactionData.amountInvRed = o.optDouble("amounT_INV_RED").takeIf { !it.isNaN() }
                                accountTransactionData.svcChargePerc = o.optDouble("svC_CHARGE_PERCENT").takeIf { !it.isNaN() }
                                accountTransactionData.svcChargeAmount = o.optDouble("svC_CHARGE_AMT").takeIf { !it.isNaN() }
                                accountTransactionData.tranTypeCat = o.getString("traN_TYPE_CATEGORY")
                                accountTransactionData.qpPoints = o.optDouble("qP_POINTS").takeIf { !it.isNaN() }
                                accountTransactionData.taxAmount = o.optDouble("taX_AMOUNT").takeIf { !it.isNaN() }
                                accountTransactionData.adminFees = o.optDouble("admiN_FEES").takeIf { !it.isNaN() }
                                accountTransactionData.netAmount = o.optDouble("neT_AMOUNT").takeIf { !it.isNaN() }
                                // NaN is filtered before narrowing to Float, so a missing price
                                // stays null.
                                accountTransactionData.price = o.optDouble("price").takeIf { !it.isNaN() }?.toFloat()

                                // Items are appended to what the list already holds; this method
                                // does not empty it first.
                                _accTranList.add(accountTransactionData)
                            }
                        }
                    }
                }
            } else {
                // A non-success HTTP result is marked "-1" with the code kept in
                // errMsgTitle.responseCode, and no body is read.
                statusCode = "-1"
                errMsgTitle.responseCode = resultCode
            }

            // Returned on both branches, so the caller checks it against SUCCESS_CODE before
            // looking at statusCode.
            return resultCode
        } catch (e: Exception) {
            // The message is saved in errMsgTitle.msg and the exception rethrown, so callers must
            // still catch it.
            logErrMsg("NATIVE_ERROR_TAG", e, "Get account transaction list error occurred.")
            errMsgTitle.msg = "ERROR: ${e.message}"
            throw e
        }
    }
}
