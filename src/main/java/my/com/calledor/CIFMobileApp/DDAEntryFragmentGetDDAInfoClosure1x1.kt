/*
 * Handles the reply of the DDA info web call for DDAEntryFragment. On HTTP 200 with a statusCode
 * of "0", it rebuilds fragment.DDAInfoList from the data array, then calls setupListView followed
 * by GetFullAccountList. Error replies stop loading and report through
 * MainActivity.PostExecHandling, using "-1" plus the HTTP code for non-200 responses. A missing
 * key throws JSONException out of invoke.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONArray
import org.json.JSONObject

// Parses the DDA info response, refreshes the list view and loads the full account list
class DDAEntryFragmentGetDDAInfoClosure1x1(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: DDAEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        if (responseCode == 200) {

            val result = wac.GetResultString();

            if (result != null && result.length > 0) {

                val jsonResult = JSONObject(result)
                val statusCode = jsonResult.getString("statusCode")

                if (statusCode == "0") { // Success

                    // data is read as text and reparsed by JSONArray, which throws unless the text
                    // is array JSON.
                    var data: String = jsonResult.getString("data")

                    var jsonArr = JSONArray(data)
                    // The list is cleared before filling, so each successful reply replaces the
                    // previous entries instead of adding to them.
                    fragment.DDAInfoList.clear()
                    val totalCount = jsonArr.length()

                    for (i in 0 until totalCount) {

                        var jsonObject = jsonArr.getJSONObject(i)
                        val tempDdaInfoListItem = DDAInfoList()

                        // Every key below is read with getString and must be present. siAmount is
                        // stored as a string and not parsed as a number.
                        tempDdaInfoListItem.bankCode = jsonObject.getString("bankCode")
                        tempDdaInfoListItem.ddiBankId = jsonObject.getString("ddiBankId")
                        tempDdaInfoListItem.ddiBankName = jsonObject.getString("ddiBankName")
                        tempDdaInfoListItem.fpxBankId = jsonObject.getString("fpxBankId")
                        tempDdaInfoListItem.fpxBankName = jsonObject.getString("fpxBankName")
                        tempDdaInfoListItem.fhAcctNo = jsonObject.getString("fhAcctNo")
                        tempDdaInfoListItem.siCycleDate = jsonObject.getString("siCycleDate")
                        tempDdaInfoListItem.siRefId = jsonObject.getString("siRefId")
                        tempDdaInfoListItem.siAmount = jsonObject.getString("siAmount")
                        tempDdaInfoListItem.siAccountNo = jsonObject.getString("siAccountNo")

                        fragment.DDAInfoList.add(tempDdaInfoListItem)
                    }

                    // The list view is set up only after the list is fully rebuilt. This success
                    // path has no stopLoading call, unlike both error paths.
                    fragment.setupListView()
                    fragment.GetFullAccountList()

                } else {
                    // Error
                    fragment.loadingVM.stopLoading()
                    (fragment.activity as MainActivity).PostExecHandling(
                        statusCode,
                        fragment.getString(R.string.msgtype_error)
                    )
                }
            }

        } else {

            // The fragment must be attached to a MainActivity, because the unchecked cast below
            // fails otherwise.
            fragment.loadingVM.stopLoading()
            var errObj = ErrorMsgUtils.ErrMsgTitleObject();
            errObj.responseCode = responseCode
            (fragment.activity as MainActivity).PostExecHandling(
                "-1",
                fragment.getString(R.string.msgtype_error),
                errObj
            )
        }
    }
}
