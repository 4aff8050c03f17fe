/*
 * Posts the request body to the Receipt/procGenerateReceipt endpoint and routes the outcome back
 * into the payment fragment. The request runs in the coroutine's own context. Then, on the main
 * dispatcher, the loading indicator stops and the code branches. A 200 whose body has statusCode
 * "0" moves on to GetBuyerStatus. Any other statusCode or HTTP code re-enables the third footer
 * tab and passes an error to MainActivity.PostExecHandling. Exceptions take the same error route
 * through runOnUiThread, including the JSONException thrown when the body lacks a statusCode key.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class DDAPRSPaymentFragmentProcGenerateReceiptClosure(
    private val call: WebApiCall,
    private val fragment: DDAPRSPaymentFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val resCode = call.newPostMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Receipt/procGenerateReceipt",
                inputBody.toString(),
                fragment.context,
                fragment.header
            )

            // View and ViewModel updates below must run on the main thread, so the response is
            // handled only after switching dispatchers.
            withContext(Dispatchers.Main) {
                fragment.loadingVM.stopLoading()
                if (resCode == 200) {
                    val result = call.GetResultString()

                    if (result != null && result.isNotEmpty()) {
                        val jsonObject = JSONObject(result)
                        val statusCode = jsonObject.getString("statusCode")
                        if (statusCode == "0") {
                            fragment.GetBuyerStatus()
                        }
                        else {
                            fragment.binding.footer.tabfooter3.isClickable = true
                            fragment.loadingVM.stopLoading()
                            (fragment.activity as MainActivity?)!!.PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                        }
                    }
                }
                else {
                    fragment.binding.footer.tabfooter3.isClickable = true
                    fragment.loadingVM.stopLoading()
                    val errMsgTitleObj = ErrorMsgUtils.ErrMsgTitleObject()
                    // The HTTP code (for example 500) travels in the title object, while the
                    // status code passed alongside it is "-1".
                    errMsgTitleObj.responseCode = resCode
                    (fragment.activity as MainActivity?)!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsgTitleObj)
                }
            }
        }
        catch (e: Exception) {
            // If the fragment is no longer attached, activity is null and none of this error
            // handling runs.
            fragment.activity?.runOnUiThread {
                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()
                val errMsgTitleObj = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitleObj.msg = "Exception: " + e.message
                (fragment.activity as MainActivity?)!!.PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgTitleObj)
            }
        }
    }
}
