/*
 * Parses the result of a DDA info call into the fragment's DDAInfoList. On HTTP 200 with
 * statusCode "0", it clears the list and maps each array element to a DDAInfoList entry. It then
 * calls setupListView followed by GetDDAMinAmount. A non-zero status or a non-200 code goes to
 * MainActivity.PostExecHandling instead. Unlike the account-selection handler, this one neither
 * stops loading nor calls setupFilter.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONArray
import org.json.JSONObject

internal class DDAPRSEntryFragmentGetDDAInfoClosure1x1(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: DDAPRSEntryFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * scope is unused, and a JSONException from a malformed body or missing key propagates out of
     * invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            if (responseCode == 200) {
                val jsonStr = wac.GetResultString()

                // A null or empty body ends the call with no list change and no error.
                if (jsonStr != null) {
                    if (jsonStr.isNotEmpty()) {
                        val jsonobj = JSONObject(jsonStr)

                        val statusCode = jsonobj.getString("statusCode")
                        if (statusCode == "0") {
                            // "data" is read as text and re-parsed. Because getString returns an
                            // array's JSON text, this works whether the server sends the array
                            // itself or a string holding it.
                            val jsData = jsonobj.getString("data")
                            val jsArray = JSONArray(jsData)
                            // Cleared before the loop, so each successful response replaces the
                            // earlier entries; an empty array leaves the list empty.
                            DDAInfoList.clear()
                            val nRecord = jsArray.length()
                            for (nLoop in 0 until nRecord) {

                                val retjsObj = jsArray.getJSONObject(nLoop)


                                // Add to list
                                val DDAInfo = DDAInfoList()

                                // Every key read here is required, and siAmount is stored as text
                                // rather than as a number.
                                DDAInfo.bankCode = retjsObj.getString("bankCode")
                                DDAInfo.ddiBankId = retjsObj.getString("ddiBankId")
                                DDAInfo.ddiBankName =
                                    retjsObj.getString("ddiBankName")
                                DDAInfo.fpxBankId = retjsObj.getString("fpxBankId")
                                DDAInfo.fpxBankName =
                                    retjsObj.getString("fpxBankName")
                                DDAInfo.fhAcctNo = retjsObj.getString("fhAcctNo")
                                DDAInfo.siCycleDate =
                                    retjsObj.getString("siCycleDate")
                                DDAInfo.siRefId = retjsObj.getString("siRefId")
                                DDAInfo.siAmount = retjsObj.getString("siAmount")
                                DDAInfo.siAccountNo =
                                    retjsObj.getString("siAccountNo")

                                DDAInfoList.add(DDAInfo)
                            }


                            // The list is complete and setupListView has run before
                            // GetDDAMinAmount is invoked.
                            setupListView()
                            GetDDAMinAmount()

                        } else {
                            (activity as MainActivity).PostExecHandling(
                                statusCode,
                                getString(R.string.msgtype_error)
                            )
                        }
                    }
                }
            } else {
                // Non-200 codes are reported with status "-1", with the HTTP code carried inside
                // the ErrMsgTitleObject.
                val errMsg: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsg.responseCode = responseCode
                (activity as MainActivity).PostExecHandling(
                    "-1",
                    getString(R.string.msgtype_error),
                    errMsg
                )
            }
        }
    }
}
