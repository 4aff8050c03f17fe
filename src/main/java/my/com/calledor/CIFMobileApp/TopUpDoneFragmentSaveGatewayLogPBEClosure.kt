/*
 * Posts the PBE gateway log body, then on the main dispatcher handles the reply: a statusCode of
 * "0" saves data as the fragment's payment token and opens customTab, while any other code, a
 * non-200 response or an exception stops loading and is passed to MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class TopUpDoneFragmentSaveGatewayLogPBEClosure(
    private val wac : WebApiCall,
    private val fragment : TopUpDoneFragment,
    private val inputBody : JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope : CoroutineScope) {
        try {
            val url = "${fragment.appPreference.GetPOCLWebApi()}Gateway/SaveGatewayLogPBE"
            val json = inputBody.toString()

            val response = wac.newPostMethodRequest(url, json, fragment.context, fragment.header)

            withContext(Dispatchers.Main) {
                lateinit var returnobj : JSONObject

                //status ok
                if (response == 200) {
                    // The reply body comes from wac.GetResultString, not from response, which
                    // serves only as the HTTP code.
                    val result = wac.GetResultString()

                    // Nothing further happens for a 200 with a null or empty body, and loading
                    // keeps running.
                    if (!result.isNullOrEmpty() && result.length > 0) {
                        returnobj = JSONObject(result)
                        // getString throws JSONException when statusCode or data is absent, and
                        // withContext rethrows it to the catch below.
                        val statuscode = returnobj.getString("statusCode")
                        if (statuscode == "0") { //valid
                            fragment.paymenttoken = returnobj.getString("data")
                            fragment.customTab()
                        } else {
                            fragment.loadingVM.stopLoading()
                            (fragment.activity as MainActivity).PostExecHandling(statuscode, fragment.getString(R.string.msgtype_error))
                        }
                    }
                } else {
                    fragment.loadingVM.stopLoading()
                    val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                    // Non-200 codes go to PostExecHandling as "-1", with the HTTP code kept in
                    // errObj.
                    errObj.setResponseCode(response)
                    (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errObj)
                }
            }
        } catch (e: Exception) {
            // A detached fragment with no activity skips this error handling entirely.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.setMsg("Exception: ${e.message}")
                (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errObj)
            }
        }
    }
}
