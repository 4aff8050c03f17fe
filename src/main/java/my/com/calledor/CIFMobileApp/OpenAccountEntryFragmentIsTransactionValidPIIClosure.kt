/*
 * Coroutine body that posts the PII validity check and applies its result to the fragment. The
 * request runs first on the calling context, then all view and state updates run on
 * Dispatchers.Main. A status "0" with isValid "true" saves selfRegStatus and navigates to the
 * payment screen with the entered amount, promo code and joint name. Other outcomes re-enable
 * tabfooter3, and non-zero statuses, parse errors or non-200 codes are also reported through
 * MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

internal class OpenAccountEntryFragmentIsTransactionValidPIIClosure(
    private val call: WebApiCall,
    private val fragment: OpenAccountEntryFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val responseCode: Int
        // The path is appended straight onto the GetPOCLWebApi() base with no separator added.
        val paymentUrl =
            fragment.appPreference.GetPOCLWebApi().toString() + "Sales/IsTransactionValidPII"
        // Only the HTTP code is kept here; the body is read later from the same call object.
        responseCode = call.newPostMethodRequest(paymentUrl, inputBody.toString(), fragment.context, fragment.header)

        withContext(Dispatchers.Main) {
            // Update UI on the main thread
            fragment.loadingVM.stopLoading()
            if (responseCode == 200) {
                val responsePII = call.GetResultString()

                // A null or empty body skips all handling, so only the stopLoading call above
                // takes effect.
                if (responsePII != null && responsePII.length > 0) {
                    try {
                    val objPIIValidity = JSONObject(responsePII)

                    // getString and getJSONObject throw JSONException on a missing key, which
                    // lands in the catch below.
                    val statusCode = objPIIValidity.getString("statusCode")
                    if (statusCode == "0") {
                        val objPIIResult = objPIIValidity.getJSONObject("data")
                        val isValid = objPIIResult.getString("isValid")

                        // Set for any status "0", whether or not isValid is "true".
                        fragment.canProceed = true

                        if (isValid == "true") {
                            fragment.ddaPreference.SetSelfRegStatus(objPIIResult.getString("selfRegStatus"))

                            // InvAmt is sent as a String, while promocode and jointname pass the
                            // fields' text objects unconverted.
                            fragment.nav.navigate(
                                R.id.openaccpaymentFragment,
                                bundleOf(
                                    //Pass input args here
                                    "InvAmt" to fragment.binding.txtInvestAmt.text.toString(),
                                    "promocode" to fragment.binding.txtPromoCode.text,
                                    "jointname" to fragment.binding.txtJointHolderName.text
                                )
                            )
                        } else {
                            fragment.binding.footer.tabfooter3.setClickable(true)
                        }
                    } else {
                        // Only status 90001 still allows proceeding
                        fragment.canProceed = statusCode == "90001"

                        fragment.binding.footer.tabfooter3.setClickable(true)

                        fragment.loadingVM.stopLoading()

                        (fragment.activity as MainActivity?)!!.PostExecHandling(
                            statusCode,
                            fragment.getString(R.string.msgtype_error)
                        )
                    }
                    } catch (e: JSONException) {
                        // An unreadable body is reported like any other failed check.
                        fragment.binding.footer.tabfooter3.setClickable(true)

                        (fragment.activity as MainActivity?)!!.PostExecHandling(
                            "-1",
                            fragment.getString(R.string.msgtype_error)
                        )
                    }
                }
            } else {
                fragment.binding.footer.tabfooter3.setClickable(true)

                fragment.loadingVM.stopLoading()

                // The HTTP code travels in this object because the status passed is just the
                // generic "-1".
                val exception = ErrorMsgUtils.ErrMsgTitleObject()
                exception.setResponseCode(responseCode)
                (fragment.activity as MainActivity?)!!.PostExecHandling(
                    "-1",
                    fragment.getString(R.string.msgtype_error),
                    exception
                )
            }
        }
    }
}
