/*
 * Posts the supplied JSON to the FPX gateway log endpoint and handles the reply on the main
 * thread. On success it stores the returned payment token on the fragment and opens the custom
 * tab. Otherwise it stops the loading indicator and passes the error to
 * MainActivity.PostExecHandling. The code passed is the server's statusCode, "-1" with the HTTP
 * code attached, or an empty code with the exception message. A 200 reply with a null or empty
 * body stops nothing and shows nothing.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Saves the FPX gateway log and opens the payment page with the returned token.
 */
internal class OpenAccountPRSDoneFragmentSaveGatewayLogFPXClosure(
    private val call: WebApiCall,
    private val fragment: OpenAccountPRSDoneFragment,
    private val jsonObj: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The POST itself runs in the caller's context; withContext below keeps every fragment
            // and UI change on the main thread.
            val returnCode = call.newPostMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Gateway/SaveGatewayLogFPX",
                jsonObj.toString(),
                fragment.context,
                fragment.header
            )
            withContext(Dispatchers.Main) {
                if (returnCode == 200) {
                    call.GetResultString()?.let {
                        if (it.isNotEmpty()) {
                            val obj = JSONObject(it)
                            val errCode = obj.getString("statusCode")
                            if (errCode == "0") {
                                // Here "data" is read as a plain string token, and it is stored
                                // before customTab is called.
                                fragment.paymenttoken = obj.getString("data")

                                fragment.customTab()
                            } else {
                                fragment.loadingVM.stopLoading()
                                (fragment.activity as MainActivity).PostExecHandling(
                                    errCode,
                                    fragment.getString(R.string.msgtype_error)
                                )
                            }
                        }
                    }
                }
                else {
                    fragment.loadingVM.stopLoading()
                    val errObj: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                    // For example, a 500 reply yields code "-1" with 500 recorded in the error
                    // object.
                    errObj.setResponseCode(returnCode)

                    (fragment.activity as MainActivity).PostExecHandling(
                        "-1",
                        fragment.getString(R.string.msgtype_error),
                        errObj
                    )
                }
            }
        } catch (e: Exception) {
            // This also catches JSONException when the body lacks statusCode or data.
            // runOnUiThread is used because the failure may occur off the main thread, and nothing
            // runs if the activity is gone.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val errObj: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.setMsg("Exception: " + e.message)

                (fragment.activity as MainActivity).PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    errObj
                )
            }
        }
    }
}
