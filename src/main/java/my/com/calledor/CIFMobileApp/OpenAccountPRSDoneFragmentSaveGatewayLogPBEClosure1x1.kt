/*
 * Applies the same token-or-error handling as the FPX closure to a return code and WebApiCall
 * result obtained earlier. It makes no request and switches no thread, so it touches the
 * fragment's UI on whatever thread invokes it. It catches nothing, so a malformed body's
 * JSONException reaches the caller.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Handles the response of saving the PBE gateway log on the main thread.
 */
internal class OpenAccountPRSDoneFragmentSaveGatewayLogPBEClosure1x1(
    private val returnCode: Int,
    private val call: WebApiCall,
    private val fragment: OpenAccountPRSDoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if(returnCode == 200) {
            call.GetResultString()?.let {
                if (it.isNotEmpty()) {
                    val obj = JSONObject(it)
                    val errCode = obj.getString("statusCode")
                    // Only statusCode "0" counts as success; any other value, e.g. "5", is passed
                    // on as the error code itself.
                    if (errCode == "0"){
                        fragment.paymenttoken = obj.getString("data")

                        fragment.customTab()
                    }
                    else {
                        fragment.loadingVM.stopLoading()
                        (fragment.activity as MainActivity).PostExecHandling(
                            errCode,
                            fragment.getString(R.string.msgtype_error))
                    }
                }
            }
        }
        else {
            // A non-200 code is reported as "-1", with the HTTP code kept in the error object for
            // PostExecHandling.
            fragment.loadingVM.stopLoading()
            val errObj: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
            errObj.setResponseCode(returnCode)

            (fragment.activity as MainActivity).PostExecHandling(
                "-1",
                fragment.getString(R.string.msgtype_error),
                errObj
            )
        }
    }
}
