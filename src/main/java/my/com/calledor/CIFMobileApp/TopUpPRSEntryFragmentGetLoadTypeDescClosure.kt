/*
 * Fetches the load-type description for the current sub-account and stores it in ddaPreference.
 * The GET request runs on the coroutine's own dispatcher, and the reply is then handled on the
 * main thread. A 200 reply whose statusCode is "0" saves the data field. Any other statusCode or
 * HTTP code is passed to MainActivity.PostExecHandling. An exception from either the request or
 * the parsing is reported with an empty status and the exception message.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class TopUpPRSEntryFragmentGetLoadTypeDescClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpPRSEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The URL joins the POCL web API base from appPreference with the sub-account number,
            // which is sent as the accountNo query parameter.
            val responseCode = wac.GetMethodRequest(
                "${fragment.appPreference.GetPOCLWebApi()}Account/GetLoadTypeDesc?accountNo=${fragment.ddaPreference.GetSubAcct()}",
                fragment.context, fragment.header, false
            )
            withContext(Dispatchers.Main) {
                if (responseCode == 200) {
                    // Loading stops on a 200 response here; the non-200 branch stops it too before
                    // reporting the error.
                    fragment.loadingVM.stopLoading()
                    val result = wac.GetResultString()
                    if (result != null && result.length > 0) {
                        val jobj = JSONObject(result)
                        val status = jobj.getString("statusCode")
                        if (status == "0") {
                            fragment.ddaPreference.SetLoadTypeDesc(jobj.getString("data"))
                        } else {
                            (fragment.activity as MainActivity).PostExecHandling(status, fragment.getString(R.string.msgtype_error))
                        }
                    }
                } else {
                    fragment.loadingVM.stopLoading()
                    val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                    errMsgTitleObject.responseCode = responseCode
                    (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsgTitleObject)
                }
            }
        } catch (e: Exception) {
            // If the fragment has no activity, nothing is reported; otherwise the report is posted
            // to the UI thread, because the failure may be raised on a background dispatcher
            // before the switch to Main.
            fragment.activity?.runOnUiThread {
                val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitleObject.msg = "Exception: ${e.message}"
                (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgTitleObject)
            }
        }
    }
}
