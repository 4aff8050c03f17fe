/*
 * Fetches the user's DDA enrolment records from the DDA/GetDDAInfo endpoint and loads them into
 * the top-up fragment. The class is a suspend lambda. invoke runs the POST through the WebApiCall
 * helper, then switches to the main thread so handleDdaInfoResponse can update the fragment's
 * list, views and loading state. A successful parse rebuilds fragment.DDAInfoList and then calls
 * GetFullAccountList. Every failure path stops the loading indicator and reports through
 * MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONArray
import org.json.JSONObject

internal class TopUpEntryFragmentGetDDAInfoClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpEntryFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    /**
     * A JSONException thrown by a missing key inside handleDdaInfoResponse propagates out of
     * withContext into the catch below, so parse errors appear as an "Exception: ..." message and
     * not through the status-code branches.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val urlStr = fragment.appPreference.GetPOCLWebApi() + "DDA/GetDDAInfo"
            val responseCode = wac.newPostMethodRequest(urlStr, inputBody.toString(), fragment.context, fragment.header)
            // Handle the response on the main thread
            withContext(Dispatchers.Main) {
                handleDdaInfoResponse(responseCode)
            }
        } catch (e: Exception) {
            // The catch can run off the main thread, so the UI work is posted to the activity. If
            // the fragment has no activity (activity is null), nothing is shown and loading is not
            // stopped.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.msg = "Exception: ${e.message}"
                (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errObj)
            }
        }
    }

    private fun handleDdaInfoResponse(responseCode: Int) {
        if (responseCode == 200) {
            val response = wac.GetResultString()
            if (response != null && response.isNotEmpty()) {
                val jsonObject = JSONObject(response)
                val statusCode = jsonObject.getString("statusCode")
                if (statusCode == "0") {
                    // data holds a JSON array encoded as a string, so it is parsed a second time.
                    // The list is cleared first, so a repeated call replaces the records instead
                    // of appending to them.
                    val dataString = jsonObject.getString("data")
                    val dataArray = JSONArray(dataString)
                    fragment.DDAInfoList.clear()
                    val size = dataArray.length()
                    // The list view is only built when there is at least one record. An empty
                    // array hides the list and shows the no-enrolment card.
                    if (size > 0) {
                        for (i in 0 until size) {
                            val ddaJsonObject = dataArray.getJSONObject(i)
                            val ddaItem = DDAInfoList()
                            ddaItem.bankCode = ddaJsonObject.getString("bankCode")
                            ddaItem.ddiBankId = ddaJsonObject.getString("ddiBankId")
                            ddaItem.ddiBankName = ddaJsonObject.getString("ddiBankName")
                            ddaItem.fpxBankId = ddaJsonObject.getString("fpxBankId")
                            ddaItem.fpxBankName = ddaJsonObject.getString("fpxBankName")
                            ddaItem.fhAcctNo = ddaJsonObject.getString("fhAcctNo")
                            ddaItem.siCycleDate = ddaJsonObject.getString("siCycleDate")
                            ddaItem.siRefId = ddaJsonObject.getString("siRefId")
                            ddaItem.siAmount = ddaJsonObject.getString("siAmount")
                            ddaItem.siAccountNo = ddaJsonObject.getString("siAccountNo")
                            fragment.DDAInfoList.add(ddaItem)
                        }
                        fragment.setupListView()
                    } else {
                        fragment.binding.cardFullFundScheme.listDdainfo.visibility = View.GONE
                        fragment.binding.cardFullFundScheme.noDdaEnrolled.visibility = View.VISIBLE
                    }
                    // Runs for both the populated and the empty case, so the account list is
                    // requested whether or not any DDA is enrolled. This path does not stop the
                    // loading indicator itself.
                    fragment.GetFullAccountList()
                } else {
                    fragment.loadingVM.stopLoading()
                    val displayMsg = fragment.getString(R.string.msgtype_error)
                    (fragment.activity as MainActivity).PostExecHandling(statusCode, displayMsg)
                }
            }
        } else {
            // HTTP failures are reported with the code "-1" and the HTTP status stored in errObj.
            // For example, a 500 reply gives PostExecHandling("-1", error text, errObj) with
            // errObj.responseCode = 500.
            fragment.loadingVM.stopLoading()
            val errObj = ErrorMsgUtils.ErrMsgTitleObject()
            errObj.responseCode = responseCode
            val displayMsg = fragment.getString(R.string.msgtype_error)
            (fragment.activity as MainActivity).PostExecHandling("-1", displayMsg, errObj)
        }
    }
}
