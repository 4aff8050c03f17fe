/*
 * Fetches a customer's statement list from the web API and turns each JSON entry into a
 * StatementItemModel. getStatementListing puts the stored token on the header and issues a GET
 * through WebApiCall. When both the HTTP code and the body's statusCode ("0") signal success, it
 * appends the parsed items to an internal list. Callers then read statusCode and errMsgTitle for
 * the outcome and getStmtListing for the items, so the fetch has to run first.
 */
package my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI

import android.content.Context
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.StatementItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.convertStringToNullable
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class GetStatementListing(_ctx : Context) {
    private val ctx = _ctx
    private val appPreference: IAppPreference
    /**
     * Read once at construction, so this instance keeps using that token even if the stored one
     * changes later.
     */
    private val token: String
    var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
        private set
    var statusCode = ""
        private set
    /**
     * Filled only by getStatementListing and never cleared here, so each successful call appends
     * after the entries from earlier calls.
     */
    private val stmtList: MutableList<StatementItemModel>

    init {
        appPreference = AppPreference(ctx)
        token = appPreference.GetToken()
        stmtList = mutableListOf()
    }

    fun getStatementListing(wac: WebApiCall, header: HeaderModel, scheme: String, monthsSelected: Int = 1): Int {
        var resultCode = 0
        try {
            header.x_token = token.toString()

            // For example, scheme "X" with monthsSelected 3 yields the base URL followed by
            // "Statement/GetStatementListing?scheme=X&stmtPeriod=3".
            val webUrl = appPreference.GetPOCLWebApi() + "Statement/GetStatementListing?scheme=$scheme&stmtPeriod=$monthsSelected"

            resultCode = wac.GetMethodRequest(webUrl, ctx, header, false)
            if (resultCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                val resultString = wac.GetResultString()
                if (!resultString.isNullOrEmpty()) {
                    val root = JSONObject(resultString)
                    statusCode = root.getString("statusCode")
                    // Any statusCode other than "0" leaves the list untouched while the method
                    // still returns the successful HTTP code, so callers must check statusCode as
                    // well.
                    if (statusCode == "0") {
                        val jsonArray = root.getJSONArray("data")
                        val len = jsonArray.length()

                        for(i in 0 until len)
                        {
                            val jsonObject = jsonArray.getJSONObject(i)

                            val tmp = StatementItemModel().apply {
                                // getString throws JSONException when a key is missing, which
                                // jumps to the catch block; items added before the failing entry
                                // stay in the list.
                                stmtID = jsonObject.getString("id")
                                stmtType = jsonObject.getString("type")
                                stmtDate = jsonObject.getString("date")
                                fund = jsonObject.getString("fund").convertStringToNullable()   //can be null
                                displayName = jsonObject.getString("displayName")
                                displayDate = jsonObject.getString("displayDate")
                                stmtScheme = jsonObject.getString("scheme")
                            }

                            stmtList.add(tmp)
                        }
                    }
                }
            }
            else {
                // "-1" marks an HTTP-level failure so it is not mistaken for a server statusCode;
                // the HTTP code itself is kept in errMsgTitle.
                statusCode = "-1"
                errMsgTitle.responseCode = resultCode
            }
        } catch(ex : Exception) {
            // After logging and storing the message, the exception is rethrown, so the caller gets
            // the exception instead of a result code.
            ErrorMsgUtils.logErrMsg("NATIVE_ERROR_TAG", ex,"Get statement listing error occurred.")
            errMsgTitle.msg = "ERROR: " + ex.message?.toString()
            throw ex
        }

        return resultCode
    }

    fun getStmtListing(): List<StatementItemModel> {
        // toList returns a snapshot, so later fetches do not change a list that was already handed
        // out.
        return stmtList.toList()
    }
}
