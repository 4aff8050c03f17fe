/*
 * Handles the web response to the secure sign registration. On HTTP 200 with statusCode "0", it
 * stores the returned token encrypted with AESUtils, resets the keystore file count, sets the
 * don't-remind flag for the logged-in party, and shows the success dialog. Other status codes and
 * non-200 responses re-enable the footer button and pass the error to the activity's
 * PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginPreference
import org.json.JSONObject

internal class SecureSignRegFragmentRegisterSecureSignClosure1x1(
    private val fragment: SecureSignRegFragment,
    private val responseCode: Int,
    private val wac: WebApiCall,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            loadingVM.stopLoading()

            if (responseCode == 200) {
                val webRes: String? = wac.GetResultString()
                // A null or empty body on a 200 stops loading but leaves the footer button
                // untouched and reports nothing.
                if (webRes?.isNotEmpty() == true) {
                    val res = JSONObject(webRes)
                    val code = res.getString("statusCode")

                    if (code == "0") {
                        val jsonData = res.getJSONObject("data")
                        // getString throws JSONException if secureSignToken is missing, so none of
                        // the steps below run in that case.
                        val approvalToken = jsonData.getString("secureSignToken")
                        // The token is kept only in encrypted form, and the keystore file count
                        // restarts at 0 at the same time.
                        appPreference.SetApprovalToken(AESUtils.encrypt(approvalToken))
                        appPreference.SetKeystoreFileCount(0)
                        val loginInfoSP = LoginInfoPreference(requireContext())
                        // The preferences are keyed by the logged-in party id, so the flag set
                        // below applies only to that party.
                        val loginPreferences = LoginPreference(requireContext(), loginInfoSP.getPartyId().toString())

                        loginPreferences.SetDontRemindMeFlag("Y")
                        createSuccessDialog()
                    }
                    else
                    {
                        // Re-enabling tabfooter2 lets the user submit again after a rejected
                        // attempt.
                        binding.footerButtons.tabfooter2.isEnabled = true
                        loadingVM.stopLoading()
                        (requireActivity() as SecureSignRegActivity).PostExecHandling(
                            code,
                            getString(R.string.msgtype_error)
                        )
                    }
                }
            }
            else
            {
                loadingVM.stopLoading()
                binding.footerButtons.tabfooter2.isEnabled = true

                val errorObj = ErrorMsgUtils.ErrMsgTitleObject()
                // The code passed is "-1", while the HTTP status travels inside the error object.
                errorObj.responseCode = responseCode
                (requireActivity() as SecureSignRegActivity).PostExecHandling(
                    "-1",
                    getString(R.string.msgtype_error),
                    errorObj
                )
            }
        }
    }
}
