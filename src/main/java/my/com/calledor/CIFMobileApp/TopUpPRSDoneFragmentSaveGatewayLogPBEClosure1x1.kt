/*
 * Handles a reply to a PBE gateway log save whose HTTP status was obtained by the caller. The
 * reply body is read from the same WebApiCall. The branching matches the FPX save: token plus
 * custom tab on statusCode "0", and PostExecHandling otherwise. This code has no try/catch, so
 * JSON parsing errors propagate to the caller.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class TopUpPRSDoneFragmentSaveGatewayLogPBEClosure1x1(
    private val fragment: TopUpPRSDoneFragment,
    private val responseStatus: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The loading indicator is stopped before any branch, so it also ends on the success path
        // before customTab() runs.
        fragment.loadingVM.stopLoading()
        if (responseStatus == 200) {

            val webResponseString = wac.GetResultString()

            // An empty or null body after a 200 status does nothing beyond the stop above.
            if (webResponseString != null && webResponseString.length > 0) {

                var jsonresponse = JSONObject(webResponseString)
                val responsecode = jsonresponse.getString("statusCode")


                if (responsecode == "0") {

                    fragment.paymenttoken = jsonresponse.getString("data")
                    fragment.customTab()

                } else {
                    fragment.loadingVM.stopLoading()
                    (fragment.activity as MainActivity).PostExecHandling(
                        responsecode,
                        fragment.getString(R.string.msgtype_error)
                    )
                }

            }

        } else {
            // A non-200 status, such as 404, is reported as code "-1" with that status set on the
            // error object.
            fragment.loadingVM.stopLoading()
            val errMsgTObj = ErrMsgTitleObject()
            errMsgTObj.setResponseCode(responseStatus)
            (fragment.activity as MainActivity).PostExecHandling(
                "-1",
                fragment.getString(R.string.msgtype_error),
                errMsgTObj
            )
        }
    }
}
