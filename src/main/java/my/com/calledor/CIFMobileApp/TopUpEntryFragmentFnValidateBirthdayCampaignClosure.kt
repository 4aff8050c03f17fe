/*
 * Posts the prepared JSON body to the birthday-campaign validation endpoint and turns the reply
 * into either the next top-up step or an error for the user. The HTTP call runs in the caller's
 * coroutine context. Everything after it moves to the main dispatcher because it touches the
 * fragment's views, preferences and host activity. The fragment supplies the shared state: API
 * base address, header, binding, loading view model and DDA preferences.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Checks the chosen promo code against the birthday campaign; on success stores the charge code and
 * goes on to the transaction check.
 */
internal class TopUpEntryFragmentFnValidateBirthdayCampaignClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpEntryFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            val strUrl = "${appPreference.GetPOCLWebApi()}Sales/fnValidateBirthdayCampaignV2"
            // Returns only the HTTP status; the reply body is read afterwards from this same
            // WebApiCall.
            val intStatusCode = wac.newPostMethodRequest(strUrl, inputBody.toString(), context, header)
            withContext(Dispatchers.Main) {
                if (intStatusCode == 200) {
                    val strResultContent = wac.GetResultString() ?: ""
                    if (strResultContent.isNotEmpty()) {
                        val jsonObj = JSONObject(strResultContent)
                        val strStatusCode = jsonObj.getString("statusCode")
                        // A missing or empty displayAsLabel becomes N, so the error goes to a
                        // dialog unless the server asks for the inline label.
                        val strContentType = jsonObj.optString("displayAsLabel").ifEmpty { "N" }
                        val strContentMsg = jsonObj.optString("replaceJson")

                        // On success this closure neither re-enables the footer nor stops loading;
                        // the flow continues into isTransactionValidPAI with the stored charge
                        // code.
                        if (strStatusCode == "0") {
                            val dataObj = jsonObj.optJSONObject("data")
                            if (dataObj != null) {
                                ddaPreference.SetChargeCode(dataObj.getString("chargeCode"))
                                isTransactionValidPAI()
                            }
                        } else {
                            // Every failure branch re-enables the footer button and stops the
                            // loading indicator before showing its message.
                            binding.footer.tabfooter2.isClickable = true
                            loadingVM.stopLoading()

                            if (strContentMsg.isNotEmpty()) {
                                // replaceJson holds the values of the message's {0}, {1}, ... placeholders.
                                val replaceObj = JSONObject(strContentMsg)
                                val errMsgObj = ErrMsgTitleObject()
                                errMsgObj.msg = ReadFileUtils.getStringFromResourceFile(requireContext(), AppConstants.FileNameEnum.STATUS_RESOURCE.filename, strStatusCode)
                                // Example: template "Minimum age is {0} for {1}" with replaceJson
                                // {"{0}":"18","{1}":"promo"} gives "Minimum age is 18 for promo";
                                // only keys {0} to {length-1} are looked up.
                                for (c in 0 until replaceObj.length()) {
                                    errMsgObj.msg = errMsgObj.msg.replace("{$c}", replaceObj.optString("{$c}"))
                                }
                                if (strContentType == "Y") {
                                    binding.lblError.text = errMsgObj.msg
                                    binding.lblError.visibility = View.VISIBLE
                                } else {
                                    (activity as MainActivity).PostExecHandling(strStatusCode, getString(R.string.msgtype_error), errMsgObj)
                                }
                            } else if (strStatusCode.startsWith("SvcChg")) {
                                // Service-charge status codes without a replaceJson go to
                                // displayMessage instead of the activity's error handler.
                                displayMessage(strStatusCode)
                            } else {
                                (activity as MainActivity).PostExecHandling(strStatusCode, getString(R.string.msgtype_error))
                            }
                        }
                    } else {
                        binding.footer.tabfooter2.isClickable = true
                        loadingVM.stopLoading()
                        (activity as MainActivity).PostExecHandling("-1", getString(R.string.msgtype_error))
                    }
                } else {
                    // Non-200 responses are reported as -1 like an empty body, but carry the HTTP
                    // status in responseCode.
                    binding.footer.tabfooter2.isClickable = true
                    loadingVM.stopLoading()
                    val errMsgObj = ErrMsgTitleObject()
                    errMsgObj.responseCode = intStatusCode
                    (activity as MainActivity).PostExecHandling("-1", getString(R.string.msgtype_error), errMsgObj)
                }
            }
        }
    }
}
