/*
 * Sends the FPX gateway log body by POST, then on the main dispatcher reads the reply: a
 * statusCode of "0" stores data as the fragment's payment token and calls customTab, while other
 * codes, non-200 responses and exceptions stop loading and go to MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class TopUpDoneFragmentSaveGatewayLogFPXClosure(
    private val wac : WebApiCall,
    private val fragment : TopUpDoneFragment,
    private val inputBody : JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope : CoroutineScope) {
        try {
            val url =
                "${fragment.appPreference.GetPOCLWebApi()}Gateway/SaveGatewayLogFPX"
            val json = inputBody.toString()
            val response = wac.newPostMethodRequest(url, json, fragment.context, fragment.header)

            withContext(Dispatchers.Main) {
                lateinit var returnobj : JSONObject

                //status ok
                if (response == 200) {
                    // The body is read back from wac rather than from response, which is only
                    // compared and reported as an HTTP code.
                    val result = wac.GetResultString()

                    // A 200 with a null or empty body does nothing further, so loading is not
                    // stopped here.
                    if (!result.isNullOrEmpty() && result.length > 0) {
                        returnobj = JSONObject(result)
                        // A missing statusCode or data key throws JSONException, which withContext
                        // rethrows into the catch below.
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
                    // Any non-200 code is reported as "-1", with the HTTP code stored in errObj.
                    errObj.setResponseCode(response)
                    (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errObj)
                }
            }
        } catch (e: Exception) {
            // If the fragment has no activity, nothing in this block runs.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.setMsg("Exception: ${e.message}")
                (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errObj)
            }
        }
    }
}
