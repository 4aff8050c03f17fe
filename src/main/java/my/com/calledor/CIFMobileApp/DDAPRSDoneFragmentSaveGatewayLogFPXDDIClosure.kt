/*
 * Posts the FPX enrolment log body to the Gateway/SaveGatewayLogFPXDDI endpoint from an IO
 * coroutine and passes the HTTP result code, the WebApiCall and the fragment to the main-thread
 * handler. Any exception stops the loading overlay and shows its message through
 * MainActivity.PostExecHandling. The request uses the fragment's shared header as it stands at
 * send time.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class DDAPRSDoneFragmentSaveGatewayLogFPXDDIClosure(val wac: WebApiCall,val fragment: DDAPRSDoneFragment,val inputBody: JSONObject) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        try {
            val resultCode = wac.newPostMethodRequest("${fragment.appPreference.GetPOCLWebApi()}Gateway/SaveGatewayLogFPXDDI",inputBody.toString(),fragment.context,fragment.header)

            // The response is handled on the main thread
            withContext(Dispatchers.Main, DDAPRSDoneFragmentSaveGatewayLogFPXDDIClosure1x1(resultCode,wac,fragment))
        }
        catch (e: Exception){
            // When the fragment is detached, activity is null and no error is shown.
            fragment.activity?.runOnUiThread(java.lang.Runnable {
                fragment.loadingVM.stopLoading()

                var objError = ErrorMsgUtils.ErrMsgTitleObject()
                objError.setMsg("Exception: " + e.message)

                (fragment.activity as MainActivity).PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    objError
                )
            })
        }
    }
}
