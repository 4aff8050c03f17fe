/*
 * Posts a prepared JSON body to Gateway/SaveGatewayLogFPX and handles the reply on the main
 * dispatcher. On success the returned token is stored and the fragment's custom tab is opened.
 * Each failure stops the loading indicator and passes a different code to
 * MainActivity.PostExecHandling. A server-reported failure passes its own statusCode, a non-200
 * HTTP reply passes "-1" with the HTTP status attached, and a thrown exception passes "" with the
 * exception message attached.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class TopUpPRSDoneFragmentSaveGatewayLogFPXClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpPRSDoneFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val wsBaseUrl = fragment.appPreference.GetPOCLWebApi()

            // The returned value is the HTTP status, and the body is read afterwards through
            // GetResultString.
            var responseStatus = wac.newPostMethodRequest(
                wsBaseUrl.plus("Gateway/SaveGatewayLogFPX"),
                inputBody.toString(),
                fragment.context,
                fragment.header
            )

            withContext(Dispatchers.Main) {
                if (responseStatus == 200) {
                    val webResponseString = wac.GetResultString()

                    // A 200 reply with an empty body takes no branch, so stopLoading is not called
                    // and no message is shown.
                    if (webResponseString != null && webResponseString.length > 0) {

                        var jsonresponse = JSONObject(webResponseString)
                        val responsecode = jsonresponse.getString("statusCode")


                        if (responsecode == "0") {

                            // The token is stored on the fragment before customTab() is called.
                            // This path does not stop the loading indicator here.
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
                    // For example, an HTTP 500 reply sets response code 500 on the error object
                    // and reports it under code "-1".
                    fragment.loadingVM.stopLoading()
                    val errMsgTObj = ErrMsgTitleObject()
                    errMsgTObj.setResponseCode(responseStatus)
                    (fragment.activity as MainActivity).PostExecHandling(
                        "-1",
                        fragment.getString(R.string.msgtype_error), errMsgTObj
                    )

                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown inside this try block reach here, and they are reported on
            // the UI thread.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val errMsgTObj = ErrMsgTitleObject()
                errMsgTObj.setMsg("Exception: " + e.message)
                (fragment.activity as MainActivity).PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error), errMsgTObj
                )
            }
        }
    }
}
