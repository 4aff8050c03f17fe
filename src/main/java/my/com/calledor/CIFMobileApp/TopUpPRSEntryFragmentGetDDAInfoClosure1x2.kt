/*
 * Handles the reply to a DDA information request whose HTTP status and body the caller has already
 * obtained, rebuilding fragment.DDAInfoList from the data array. On success it calls setupListView
 * and then GetLoadTypeDesc without stopping the loading indicator. Every failure path stops
 * loading and reports through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONArray
import org.json.JSONObject

internal class TopUpPRSEntryFragmentGetDDAInfoClosure1x2(
    private val processResult: Int,
    private val webAC: WebApiCall,
    private val fragment: TopUpPRSEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        if (processResult == 200) {
            val result = webAC.GetResultString();

            if (result != null && result.isNotEmpty()) {

                // Nothing here catches JSONException, so malformed JSON or a missing statusCode,
                // data or item field propagates to whoever runs this block.
                val jsonobj = JSONObject(result);
                val statusCode = jsonobj.getString("statusCode");

                if (statusCode == "0") {
                    // data is read as text and parsed again, so this works whether the server
                    // sends the array itself or a string holding it.
                    val data = jsonobj.getString("data")

                    val dataJsonArray = JSONArray(data)
                    // Cleared first, so a repeated call replaces the list instead of adding
                    // duplicates.
                    fragment.DDAInfoList.clear()

                    for (i in 0 until dataJsonArray.length()) {
                        val jsonObj = dataJsonArray.getJSONObject(i)

                        val ddaInfoList = DDAInfoList();

                        ddaInfoList.bankCode = jsonObj.getString("bankCode")
                        ddaInfoList.ddiBankId = jsonObj.getString("ddiBankId")
                        ddaInfoList.ddiBankName = jsonObj.getString("ddiBankName")
                        ddaInfoList.fpxBankId = jsonObj.getString("fpxBankId")
                        ddaInfoList.fpxBankName = jsonObj.getString("fpxBankName")
                        ddaInfoList.fhAcctNo = jsonObj.getString("fhAcctNo")
                        ddaInfoList.siCycleDate = jsonObj.getString("siCycleDate")
                        ddaInfoList.siRefId = jsonObj.getString("siRefId")
                        ddaInfoList.siAmount = jsonObj.getString("siAmount")
                        ddaInfoList.siAccountNo = jsonObj.getString("siAccountNo")

                        fragment.DDAInfoList.add(ddaInfoList)
                    }

                    // The list view is built from the fresh data before GetLoadTypeDesc is called.
                    fragment.setupListView()
                    fragment.GetLoadTypeDesc()

                } else {
                    fragment.loadingVM.stopLoading();
                    var mainActivity = fragment.activity as MainActivity?
                    mainActivity!!.PostExecHandling(
                        statusCode,
                        fragment.getString(R.string.msgtype_error)
                    )
                }
            } else {
                // A null or empty body with HTTP 200 is reported with the generic code -1 and no
                // title object.
                fragment.loadingVM.stopLoading();
                var mainActivity = fragment.activity as MainActivity?
                mainActivity!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error))
            }
        } else {
            fragment.loadingVM.stopLoading();
            var errTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject();
            errTitle.setResponseCode(processResult);

            var mainActivity = fragment.activity as MainActivity?
            mainActivity!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errTitle)
        }
    }
}
