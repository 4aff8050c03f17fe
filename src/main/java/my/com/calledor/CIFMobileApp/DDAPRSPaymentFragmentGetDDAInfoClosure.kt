/*
 * Posts the given JSON to the DDA/GetDDAInfo endpoint and, on the main dispatcher, turns the reply
 * into the fragment's DDAInfoList. A 200 reply whose statusCode is "0" rebuilds the list, sets up
 * the list view and continues with GetFundholderInfo. A different statusCode, a non-200 code or a
 * thrown exception instead stops the loading indicator, clears canProceed and canProceedPBE and
 * reports through MainActivity.PostExecHandling. The call returns only the HTTP code, and the body
 * is read back from the same WebApiCall instance through GetResultString.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONArray
import org.json.JSONObject

internal class DDAPRSPaymentFragmentGetDDAInfoClosure(
    private val webApiClient: WebApiCall,
    private val fragment: DDAPRSPaymentFragment,
    private val json: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val strUrl = fragment.appPreference.GetPOCLWebApi() + "DDA/GetDDAInfo"
            val responseCode = webApiClient.newPostMethodRequest(strUrl, json.toString(), fragment.context, fragment.header)
            // The fragment's list and UI state are changed only inside this main-dispatcher block
            // or the runOnUiThread block below.
            withContext(Dispatchers.Main) {
                if(responseCode == 200){
                    if(!webApiClient.GetResultString().isNullOrEmpty()) {
                        val jsonObj = JSONObject(webApiClient.GetResultString()!!)

                        val statusCode = jsonObj.getString("statusCode")

                        // Only the exact string "0" counts as success, and any other statusCode is
                        // passed unchanged to PostExecHandling.
                        if(statusCode == "0"){
                            val strData = jsonObj.getString("data")
                            // data holds a JSON array encoded as a string, so it is read with
                            // getString and parsed again; for example, data = "[{...},{...}]"
                            // yields two DDAInfoList items.
                            val jsonArr = JSONArray(strData)

                            // Clearing first makes each successful reply replace the old entries.
                            // An empty array leaves the list empty and still sets up the list
                            // view.
                            fragment.DDAInfoList.clear()
                            val numDDAInfoList = jsonArr.length()
                            if(numDDAInfoList > 0){
                                for (i in 0 until numDDAInfoList) {
                                    val jsonObject = jsonArr.getJSONObject(i)

                                    val item = DDAInfoList()

                                    // getString throws JSONException when a key is missing, which
                                    // jumps to the catch below with the list only partly filled.
                                    item.bankCode = jsonObject.getString("bankCode")
                                    item.ddiBankId = jsonObject.getString("ddiBankId")
                                    item.ddiBankName = jsonObject.getString("ddiBankName")
                                    item.fpxBankId = jsonObject.getString("fpxBankId")
                                    item.fpxBankName = jsonObject.getString("fpxBankName")
                                    item.fhAcctNo = jsonObject.getString("fhAcctNo")
                                    item.siCycleDate = jsonObject.getString("siCycleDate")
                                    item.siRefId = jsonObject.getString("siRefId")
                                    item.siAmount = jsonObject.getString("siAmount")
                                    item.siAccountNo = jsonObject.getString("siAccountNo")

                                    fragment.DDAInfoList.add(item)
                                }
                            }

                            // The list view is set up from the new entries before
                            // GetFundholderInfo moves on to the next step.
                            fragment.setupListView()

                            fragment.GetFundholderInfo()
                        } else {
                            fragment.loadingVM.stopLoading()
                            fragment.canProceed = false
                            fragment.canProceedPBE = false
                            val mainActivity = fragment.activity as MainActivity
                            mainActivity.PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                        }
                    }
                }else{
                    fragment.loadingVM.stopLoading()
                    fragment.canProceed = false
                    fragment.canProceedPBE = false
                    val errMsgObject = ErrorMsgUtils.ErrMsgTitleObject()
                    errMsgObject.responseCode = responseCode
                    val mainActivity = fragment.activity as MainActivity
                    // A non-200 reply is reported with status "-1" and the HTTP code in the error
                    // object, so a 500 reply gives responseCode = 500.
                    mainActivity.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsgObject)
                }
            }
        } catch (e: Exception) {
            // The catch may run off the main thread, so the handling is posted through
            // runOnUiThread. It is skipped when the fragment has no activity.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                fragment.canProceed = false
                fragment.canProceedPBE = false
                val errMsgObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgObject.msg = "Exception: ${e.message}"
                val mainActivity = fragment.activity as MainActivity
                // An exception is reported with an empty status and its message as the error text.
                mainActivity.PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgObject)
            }
        }
    }
}
