/*
 * Handles, on the UI side, the response to saving the FPX DDI gateway log. A 200 response whose
 * statusCode is "0" stores the data string as paymenttoken and opens the custom tab, without
 * stopping the loading state. Any other statusCode stops loading and reports that code. A non-200
 * response reports "-1" with the HTTP code attached, while an empty 200 body changes nothing.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

class DDAPRSDoneFragmentSaveGatewayLogFPXDDIClosure1x1(
    private val responseCode: Int,
    private val call: WebApiCall,
    private val fragment: DDAPRSDoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (responseCode == 200) {
            val jsonResult = call.GetResultString()
            if (jsonResult != null && jsonResult.length > 0) {
                val jObj = JSONObject(jsonResult)
                val statusCode = jObj.getString("statusCode")
                if (statusCode == "0") {
                    // The token is stored before customTab is called, so customTab can read it.
                    fragment.paymenttoken = jObj.getString("data")
                    fragment.customTab()
                } else {
                    fragment.loadingVM.stopLoading()

                    val act = fragment.activity as MainActivity
                    act.PostExecHandling(
                        statusCode, fragment.getString(R.string.msgtype_error)
                    )
                }
            }

        } else {
            fragment.loadingVM.stopLoading()
            val title = ErrorMsgUtils.ErrMsgTitleObject()
            // The HTTP code travels with the title, so the error dialog can show which response
            // failed.
            title.setResponseCode(responseCode)

            val act = fragment.activity as MainActivity
            act.PostExecHandling(
                "-1",
                fragment.getString(R.string.msgtype_error),
                title
            )
        }
    }

}
