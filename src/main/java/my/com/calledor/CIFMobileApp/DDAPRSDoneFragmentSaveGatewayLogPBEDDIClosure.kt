/*
 * Posts the PBE enrolment log body to the Gateway/SaveGatewayLogPBEDDI endpoint from an IO
 * coroutine, then runs DDAPRSDoneFragmentSaveGatewayLogPBEDDIClosure1x1 on the main thread with
 * the result code. Any exception, including one raised by that handler inside withContext, stops
 * the overlay and is reported through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class DDAPRSDoneFragmentSaveGatewayLogPBEDDIClosure(val wac: WebApiCall,val fragment: DDAPRSDoneFragment,val inputBody: JSONObject) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        try {
            val resultCode = wac.newPostMethodRequest("${fragment.appPreference.GetPOCLWebApi()}Gateway/SaveGatewayLogPBEDDI",inputBody.toString(),fragment.context,fragment.header)

            // The response is handled on the main thread
            withContext(Dispatchers.Main, DDAPRSDoneFragmentSaveGatewayLogPBEDDIClosure1x1(resultCode,wac,fragment))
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
