/*
 * Posts the request body to the DDA/GetDDAInfo endpoint and passes the resulting response code to
 * DDAEntryFragmentGetDDAInfoClosure1x1 on the main thread. Any exception instead stops the loading
 * indicator and reports the exception message through MainActivity.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class DDAEntryFragmentGetDDAInfoClosure(
    private val call: WebApiCall,
    private val fragment: DDAEntryFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope)
    {
        try{
            val response = call.newPostMethodRequest(fragment.appPreference.GetPOCLWebApi() +"DDA/GetDDAInfo", inputBody.toString(), fragment.context, fragment.header)

            withContext(Dispatchers.Main, DDAEntryFragmentGetDDAInfoClosure1x1(response, call, fragment))
        } catch (e: Exception) {
            // The catch can run off the main thread, so UI work goes through runOnUiThread; if the
            // fragment has no activity, nothing is reported.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()

                val errMsgObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgObject.setMsg("Exception: ${e.message}")

                (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgObject)
            }
        }
    }
}
