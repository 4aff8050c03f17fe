/*
 * Fetches Account/GetFundholderInfo with a GET request, then handles the reply on the main thread.
 * A statusCode of "0" stores the holder's name, NRIC and other ID types in ddaPreference. A
 * non-zero statusCode, a non-200 code or any exception sets canProceed and canProceedPBE to false
 * and shows an error through MainActivity.PostExecHandling. The body is read from
 * wac.GetResultString() after the request returns.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class DDAPaymentFragmentGetFundholderInfoClosure(
    private val wac: WebApiCall,
    private val fragment: DDAPaymentFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        try {
            // The body is not returned by this call; it is read later from the same wac.
            val postresponseCode = wac.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Account/GetFundholderInfo",
                fragment.context, fragment.header, false)

            withContext(Dispatchers.Main) {
                // Loading is stopped first on every main-thread path, and the failure branches
                // call it again.
                fragment.loadingVM.stopLoading()
                if (postresponseCode == 200) {
                    val apiResp = wac.GetResultString()

                    if (apiResp != null && apiResp.isNotEmpty()) {

                        val jObject = JSONObject(apiResp)
                        val respStatusCode = jObject.getString("statusCode")

                        if (respStatusCode == "0") {
                            // The data value is taken as text and parsed again into its own
                            // JSONObject.
                            val data = jObject.getString("data")
                            val jData = JSONObject(data)
                            // Each getString here throws if its key is absent. The catch then
                            // clears both flags, but any values already stored stay.
                            fragment.ddaPreference.SetAcctHldrName(jData.getString("name"))
                            // The key names are matched exactly, including their mixed case.
                            fragment.ddaPreference.SetAcctHldrNricNew(jData.getString("nriC_NEW"))
                            fragment.ddaPreference.SetAcctHldrNricOld(jData.getString("nriC_OLD"))

                            // The service sends the literal text "null" for a missing NRIC
                            if (fragment.ddaPreference.GetAcctHldrNricNew() == "null")
                                fragment.ddaPreference.SetAcctHldrNricNew("")
                            if (fragment.ddaPreference.GetAcctHldrNricOld() == "null")
                                fragment.ddaPreference.SetAcctHldrNricOld("")

                            // OTHER_ID_TYPE is optional. When it is absent, the stored value from
                            // earlier is kept.
                            if (jData.has("OTHER_ID_TYPE"))
                                fragment.ddaPreference.SetAcctHldrOtherIDType(jData.getString("OTHER_ID_TYPE"))

                            // optString returns "" for a missing key, so this value is overwritten
                            // on every success.
                            fragment.ddaPreference.setFundHolderOtherIdType(jData.optString("pbE_OTHER_ID_TYPE"))

                        } else {
                            fragment.loadingVM.stopLoading()
                            // Both flags are cleared on each failure path, including the exception
                            // path below.
                            fragment.canProceed = false
                            fragment.canProceedPBE = false

                            (fragment.activity as MainActivity?)!!.PostExecHandling(
                                respStatusCode,
                                fragment.getString(R.string.msgtype_error)
                            )
                        }
                    }
                } else {
                    fragment.loadingVM.stopLoading()
                    fragment.canProceed = false
                    fragment.canProceedPBE = false
                    val msg = ErrorMsgUtils.ErrMsgTitleObject()
                    // The error object carries the HTTP code for PostExecHandling.
                    msg.setResponseCode(postresponseCode)

                    (fragment.activity as MainActivity?)!!.PostExecHandling(
                        "-1",
                        fragment.getString(R.string.msgtype_error),
                        msg
                    )
                }
            }
        }
        catch (e:Exception) {
            // The UI work is posted to the main thread. When the fragment has no activity, the
            // flags stay unchanged and no message is shown.
            fragment.activity?.runOnUiThread(java.lang.Runnable {
                fragment.loadingVM.stopLoading()
                fragment.canProceed = false
                fragment.canProceedPBE = false
                val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
                // The exception's message text is what the user sees.
                errMsg.setMsg("Exception: " + e.message)

                (fragment.activity as MainActivity?)!!.PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    errMsg
                )
            })
        }
    }
}
