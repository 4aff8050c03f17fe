/*
 * Posts the given body to the PRS sales validation endpoint and handles the reply on the main
 * dispatcher, where the loading indicator is always stopped first. The fragment sets isNavNextPage
 * and navigates to the payment screen with the entered investment amount as "InvAmt" only when
 * HTTP 200, statusCode "0" and data.isValid "true" all hold. Every other outcome re-enables the
 * footer tab, and API or HTTP errors are also reported through MainActivity. No exception is
 * caught here, so a failed request or malformed JSON propagates to the caller.
 */
package my.com.calledor.CIFMobileApp

import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

class TopUpPRSEntryFragmentIsValidPRSSalesClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpPRSEntryFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val newPostMethodRequest = wac.newPostMethodRequest(fragment.appPreference.GetPOCLWebApi() + "PRSSales/isValidPRSSales", inputBody.toString(), fragment.context,fragment.header)

        withContext(Dispatchers.Main) {
            fragment.loadingVM.stopLoading()

            if (newPostMethodRequest == 200) {
                val responseBody = wac.GetResultString()

                if (responseBody != null && responseBody.length > 0) {
                    val responseJson: JSONObject? = JSONObject(responseBody)
                    val statusCode = responseJson?.getString("statusCode")

                    if (statusCode == "0") {
                        val jsonObjectdata = responseJson?.getJSONObject("data")
                        // getString returns the field as text, so a JSON boolean true also matches
                        // "true".
                        if (jsonObjectdata?.getString("isValid") == "true") {
                            fragment.isNavNextPage = true

                            // The amount is the raw text of the input field, passed on without
                            // parsing.
                            fragment.nav.navigate(R.id.topupprspaymentFragment, bundleOf("InvAmt" to fragment.binding.txtInvestAmt.text.toString()))
                        } else {
                            // A false result only re-enables the tab, and no message is shown from
                            // here.
                            fragment.binding.footer.tabfooter2.isClickable = true
                        }
                    } else {
                        fragment.binding.footer.tabfooter2.isClickable = true
                        (fragment.activity as MainActivity?)!!.PostExecHandling(statusCode!!, fragment.getString(R.string.msgtype_error))
                    }
                } else {
                    fragment.binding.footer.tabfooter2.isClickable = true
                }
            } else {
                fragment.binding.footer.tabfooter2.isClickable = true
                val errMsgObj : ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgObj.setResponseCode(newPostMethodRequest)

                (fragment.activity as MainActivity?)!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsgObj)
            }
        }
    }
}
