/*
 * Handles the reply to a request for the SA number. On success it stores the data string through
 * ddaPreference.SetSANo and moves on to GetPRSManagementAgentCode. Every failure path stops
 * loading and makes footer tab 2 clickable again. Only a non-zero status or a non-200 HTTP status
 * also reports through PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class TopUpPRSEntryFragmentGetExecutionSAListClosure1x2(
    private val processResult: Int,
    private val webAC: WebApiCall,
    private val fragment: TopUpPRSEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        if (processResult == 200) {
            val result = webAC.GetResultString();

            if (result != null && result.isNotEmpty()) {

                val jsonobj = JSONObject(result);
                // getString throws JSONException when statusCode or data is missing, and nothing
                // here catches it.
                val statusCode = jsonobj.getString("statusCode");

                if (statusCode == "0") {

                    val data = jsonobj.getString("data")

                    if (data != null){
                        fragment.ddaPreference.SetSANo(data)
                    }

                    // The success path neither stops loading nor re-enables footer tab 2.
                    fragment.GetPRSManagementAgentCode()

                } else {
                    fragment.loadingVM.stopLoading();
                    fragment.binding.footer.tabfooter2.isClickable = true


                    var mainActivity = fragment.activity as MainActivity?
                    mainActivity!!.PostExecHandling(
                        statusCode,
                        fragment.getString(R.string.msgtype_error)
                    )
                }
            } else {
                // A 200 reply with a null or empty body ends without any message shown.
                fragment.loadingVM.stopLoading();
                fragment.binding.footer.tabfooter2.isClickable = true
            }
        } else {
            fragment.loadingVM.stopLoading();
            fragment.binding.footer.tabfooter2.isClickable = true

            val errTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject();
            errTitle.setResponseCode(processResult);

            val mainActivity = fragment.activity as MainActivity?
            mainActivity!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errTitle)
        }
    }
}
