/*
 * Fetches the execution SA number for the current agent category, then on the main thread stops
 * the loading indicator and either stores the number and navigates on or reports the failure
 * through MainActivity.PostExecHandling. The fragment supplies the preferences, context, header,
 * binding and navigation, and all results go back into it.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class OpenAccountPRSSAFragmentGetExecutionSAListClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSSAFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Suspends until a status code returns; the URL is the appPreference web API base with
            // the ddaPreference agent category appended as the query value.
            val responseCode = wac.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() +
                    "SA/GetExecutionSAList?agentCategory="+fragment.ddaPreference.GetAgentCat(), fragment.context, fragment.header,false)
            // All handling below touches views and navigation, so it runs in one main-thread
            // block; a JSONException thrown here, such as from a missing key, still reaches the
            // outer catch.
            withContext(Dispatchers.Main) {
                fragment.loadingVM.stopLoading()

                if (responseCode == 200) {
                    val resultData = wac.GetResultString()
                    // With a 200 but a null or empty body, only the loading indicator is stopped,
                    // with no navigation, message or footer change.
                    if(resultData != null) {
                        if (resultData.isNotEmpty()) {

                            var json =  JSONObject(resultData)
                            var statusCode = json.getString("statusCode")

                            // Only the exact string "0" counts as success; any other statusCode is
                            // passed on unchanged.
                            if(statusCode == "0")
                            {
                                var saNo = json.getString("data")
                                fragment.ddaPreference.SetSANo(saNo)
                                fragment.nav.navigate(R.id.openaccprsentryFragment)

                            }
                            else{
                                fragment.binding.footer.tabfooter2.setClickable(true)

                                var a = fragment.activity!! as MainActivity
                                a.PostExecHandling(
                                    statusCode,
                                    fragment.getString(R.string.msgtype_error)
                                )
                            }
                        }
                    }
                }
                else
                {
                    // Each failure path makes the footer tab clickable again, and the success path
                    // navigates away instead.
                    fragment.binding.footer.tabfooter2.setClickable(true)

                    val errTitle = ErrorMsgUtils.ErrMsgTitleObject()
                    errTitle.responseCode = responseCode;
                    var a = fragment.activity!! as MainActivity
                    a.PostExecHandling(
                        "-1",
                        fragment.getString(R.string.msgtype_error),
                        errTitle
                    )
                }
            }
        } catch (ex: Exception) {

            (fragment.activity)?.runOnUiThread {
                // This runs through runOnUiThread on the fragment's activity, so with no activity
                // none of this recovery happens.
                fragment.loadingVM.stopLoading()
                fragment.binding.footer.tabfooter2.setClickable(true)

                val errTitle = ErrorMsgUtils.ErrMsgTitleObject()
                errTitle.msg  = "Exception: "+ex.message

                var a = fragment.activity!! as MainActivity
                a.PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    errTitle
                )
            }

        }
    }
}
