/*
 * Suspend block, run inside a coroutine, that posts inputBody as JSON text to the DDA/GetDDAInfo
 * endpoint under the API base taken from preferences. It then switches to the main dispatcher and
 * hands the request's result code, wac and the fragment to
 * DDAPRSEntryFragmentGetDDAInfoClosure1x1. Any exception is reported as an error through
 * MainActivity on the UI thread.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Posts the DDA info request and hands the response code to the main thread.
internal class DDAPRSEntryFragmentGetDDAInfoClosure(
    private val wac: WebApiCall,
    private val fragment: DDAPRSEntryFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val weburl = fragment.appPreference.GetPOCLWebApi() + "DDA/GetDDAInfo"
            val requestCode = wac.newPostMethodRequest(weburl, inputBody.toString(), fragment.context, fragment.header)
            withContext(Dispatchers.Main, DDAPRSEntryFragmentGetDDAInfoClosure1x1(requestCode, wac, fragment))
        } catch (e: Exception) {
            // Skipped when the fragment has no activity, so a detached fragment shows nothing.
            fragment.activity?.runOnUiThread {
                val errorMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
                errorMsgTitle.setMsg("Exception: ${e.message}")
                (fragment.activity as MainActivity?)?.PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    errorMsgTitle
                )
            }
        }
    }
}
