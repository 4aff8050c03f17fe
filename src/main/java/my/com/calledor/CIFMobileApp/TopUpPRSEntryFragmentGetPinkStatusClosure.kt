/*
 * Posts the given body to the pink-status endpoint and reads the reply on the main dispatcher. On
 * HTTP 200 with statusCode "0", it stores pinkStatus and pinkType in ddaPreference and continues
 * to the fragment's isValidPRSSales check. Any other statusCode, a non-200 response or an
 * exception stops the loading indicator and re-enables the footer tab so the user can retry, then
 * reports the error through MainActivity.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class TopUpPRSEntryFragmentGetPinkStatusClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpPRSEntryFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val responseCode = wac.newPostMethodRequest(fragment.appPreference.GetPOCLWebApi() + "PRSSales/GetPinkStatus", inputBody.toString(), fragment.context,fragment.header)

            withContext(Dispatchers.Main) {
                if (responseCode == 200) {
                    val responseBody = wac.GetResultString()

                    if (responseBody != null && responseBody.length > 0) {
                        val responseJson: JSONObject? = JSONObject(responseBody)
                        val statusCode = responseJson?.getString("statusCode")

                        if (statusCode == "0") {
                            val jsonObjectdata = responseJson?.getJSONObject("data")

                            // optString gives an empty string instead of throwing when a field is
                            // absent, so a missing pink field is stored as empty.
                            fragment.ddaPreference.SetPinkYN(jsonObjectdata?.optString("pinkStatus"))
                            fragment.ddaPreference.SetPinkType(jsonObjectdata?.optString("pinkType"))

                            // Loading is not stopped on this path, so the indicator keeps showing
                            // while isValidPRSSales proceeds.
                            fragment.isValidPRSSales()
                        } else {
                            fragment.loadingVM.stopLoading()
                            fragment.binding.footer.tabfooter2.isClickable = true
                            (fragment.activity as MainActivity?)!!.PostExecHandling(statusCode!!, fragment.getString(R.string.msgtype_error))
                        }
                    }
                } else {
                    fragment.loadingVM.stopLoading()
                    fragment.binding.footer.tabfooter2.isClickable = true
                    val errMsgObj : ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                    // The HTTP code goes into the error object, and "-1" is passed in place of an
                    // API statusCode because no body was parsed.
                    errMsgObj.setResponseCode(responseCode)

                    (fragment.activity as MainActivity?)!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsgObj)
                }
            }
        }
        catch (e: Exception) {
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                fragment.binding.footer.tabfooter2.isClickable = true
                val errMsgObj : ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgObj.setMsg("Exception: " + e.message)
                fragment.activity.let { (it as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgObj) }
            }
        }
    }
}
