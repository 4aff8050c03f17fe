/*
 * Loads bank account records from the Fundholder/GetBankAccount endpoint and fills
 * TopUpEntryFragment's bank dropdown. The GET request runs on the caller's context, and the
 * response is handled on the main thread. A statusCode of "0" rebuilds fragment.bankList and calls
 * setupBankAccDropdownList. Other status codes, JSON errors and non-200 responses are reported
 * through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.BankList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

internal class TopUpEntryFragmentGetBankAccountClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // The returned HTTP code selects the branch below, and the body is read afterwards from
        // wac through GetResultString.
        val responseCode = wac.GetMethodRequest(
            fragment.appPreference.GetPOCLWebApi() + "Fundholder/GetBankAccount",
            fragment.context, fragment.header, false
        )

        // Handle the response on the main thread
        withContext(Dispatchers.Main) {
            // trigger loading display to stop (for both success or fail)
            fragment.loadingVM.stopLoading()

            if (responseCode == 200) {

                val responseStr = wac.GetResultString()
                // Only a non-null, non-empty body is parsed. An empty body ends here, after the
                // loading stop above, with no message shown.
                if (responseStr == null || responseStr.isNotEmpty()) {

                    if (responseStr != null) {
                        try {
                        val jObj = JSONObject(responseStr)
                        // optString returns an empty string when "statusCode" is missing, which
                        // sends the flow to the error branch. A missing "data" array on status "0"
                        // throws, and the exception is reported as an error below.
                        val statusCode = jObj.optString("statusCode")

                        if (statusCode == "0") {
                            // bankList is replaced before parsing. If an element throws partway
                            // through, the list holds only the entries read so far and the
                            // dropdown is not rebuilt.
                            fragment.bankList = ArrayList()

                            val dataArray = jObj.getJSONArray("data")

                            for (i in 0 until dataArray.length()) {

                                val obj = dataArray.getJSONObject(i)
                                val bankDetailsItem = BankList()
                                bankDetailsItem.BaRefNo = obj.getString("baRefNo")
                                bankDetailsItem.BankCode = obj.getString("bankCode")
                                bankDetailsItem.BankDesc = obj.getString("bankDesc")
                                bankDetailsItem.BankAcctNo = obj.getString("bankAcctNo")
                                val keyString = obj.getJSONArray("bankId")
                                // The bankId array is joined with List.toString, so ["12","34"]
                                // becomes the single string "[12, 34]" and an empty array becomes
                                // "[]".
                                bankDetailsItem.BankID =
                                    (0 until keyString.length())
                                        .map { keyString.getString(it) }
                                        .toString()
                                fragment.bankList.add(bankDetailsItem)
                            }

                            // Set up dropdown list for bank accounts
                            fragment.setupBankAccDropdownList()

                        } else {
                            fragment.loadingVM.stopLoading()
                            val mainAct = (fragment.activity as MainActivity)
                            mainAct.PostExecHandling(
                                statusCode,
                                fragment.getString(R.string.msgtype_error)
                            )
                        }
                        } catch (e: JSONException) {
                            // Any JSON fault inside the try, including one element missing a
                            // required key, is reported as "-1" without an ErrMsgTitleObject.
                            val mainAct = (fragment.activity as MainActivity)
                            mainAct.PostExecHandling(
                                "-1", fragment.getString(R.string.msgtype_error)
                            )
                        }
                    }
                }
            } else {
                fragment.loadingVM.stopLoading()
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                // The HTTP code goes in errObj so PostExecHandling can use it, because there is no
                // JSON status to pass.
                errObj.responseCode = responseCode
                val mainAct = (fragment.activity as MainActivity)
                mainAct.PostExecHandling(
                    "-1", fragment.getString(R.string.msgtype_error), errObj
                )
            }
        }
    }
}
