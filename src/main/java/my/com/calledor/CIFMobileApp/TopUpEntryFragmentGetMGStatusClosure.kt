/*
 * Coroutine body that sends a GET to the MG status endpoint with the fragment's header. It then
 * passes the response code and the WebApiCall to handleMGStatusResponse on the main thread. An
 * exception from the request or the handler stops loading and reports an "Exception:" message on
 * the UI thread, but only while the fragment still has an activity.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

//region GetMGStatus
internal class TopUpEntryFragmentGetMGStatusClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpEntryFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try{
            val responseCode = wac.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Account/GetMGStatus",
                fragment.context, fragment.header,false)

            // handleMGStatusResponse sets view text and spans, which must happen on the main
            // thread.
            withContext(Dispatchers.Main) {
                fragment.handleMGStatusResponse(responseCode, wac)
            }
        }catch (e:Exception){
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
                errMsg.setMsg("Exception: " + e.message)
                (fragment.activity as MainActivity).PostExecHandling("",fragment.getString(R.string.msgtype_error), errMsg)
            }
        }
    }
}
//endregion
