/*
 * Runs as a suspend block that takes a scope. It builds the lookup URL from preferences, makes the
 * request on the calling dispatcher, then switches to the main thread to stop the loading
 * indicator and act on the result. A "0" status stores minAmount and calls GetLoadTypeDesc. Any
 * other status, HTTP error or exception goes to MainActivity.PostExecHandling with the error
 * message type.
 */
package my.com.calledor.CIFMobileApp

import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Fetches the minimum investment for the selected scheme, then starts the load-type lookup.
 */
internal class DDAEntryFragmentGetSchemeMinAmountClosure(
    private val wac: WebApiCall,
    private val fragment: DDAEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Query values are appended as read, so scheme code "A1", pink type "N" and scheme
            // type "B" give "Account/GetSchemeMinInv?schemeCode=A1&pinkType=N&schemeType=B" after
            // the base URL.
            val webURL =
                fragment.appPreference.GetPOCLWebApi() + "Account/GetSchemeMinInv?schemeCode=" + fragment.ddaPreference.GetSchemeCode() + "&pinkType=" + fragment.ddaPreference.GetPinkType() + "&schemeType=" + fragment.schemetype

            // The request blocks the coroutine until the call ends. The result body is read
            // afterwards through GetResultString.
            val responseCode = wac.GetMethodRequest(webURL, fragment.context, fragment.header, false)

            // The fragment and view calls below need the main thread, so the block switches to it
            // once the request has finished.
            withContext(Dispatchers.Main) {
                // The loading indicator stops for every response code before any branch runs.
                fragment.loadingVM.stopLoading()
                if (responseCode == 200) {
                    val resultString = wac.GetResultString()
                    // A null or empty body ends the call quietly, with no error shown and no
                    // follow-up request.
                    if (resultString != null && resultString.length > 0) {

                        val responseData = JSONObject(resultString)
                        // getString throws JSONException when the key is missing, and that
                        // exception also lands in the catch below.
                        val statusCode = responseData.getString("statusCode")
                        if (statusCode == "0") {
                            // For example, "1500.00" gives a BigDecimal of 1500.00 with scale 2.
                            val minInv = responseData.getString("data")
                            // A "data" value that is not a number makes BigDecimal throw. That
                            // exception leaves withContext and reaches the catch below.
                            fragment.minAmount = BigDecimal(minInv)
                            // The load-type lookup runs only after minAmount has been set.
                            fragment.GetLoadTypeDesc()
                        } else {
                            (fragment.activity as MainActivity?)!!.PostExecHandling(
                                statusCode,
                                fragment.getString(R.string.msgtype_error)
                            )
                        }
                    }
                } else {
                    val errorMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
                    // For non-200 responses the HTTP code is passed to PostExecHandling with
                    // status "-1", so it is told apart from server status codes.
                    errorMsgTitle.setResponseCode(responseCode)
                    (fragment.activity as MainActivity?)!!.PostExecHandling(
                        "-1",
                        fragment.getString(R.string.msgtype_error),
                        errorMsgTitle
                    )
                }
            }
        } catch(e: Exception) {
            // Exceptions from both the background and main-thread parts end up here. The dialog is
            // posted back to the UI thread.
            fragment.activity?.runOnUiThread {
                // Stopping here covers exceptions thrown before the main-thread block stopped the
                // indicator. When the fragment has no activity, this lambda never runs and nothing
                // is shown.
                fragment.loadingVM.stopLoading()
                val errorMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
                // The status passed is empty, and the message is the exception text prefixed with
                // "Exception: ".
                errorMsgTitle.setMsg("Exception: ${e.message}")
                (fragment.activity as MainActivity?)!!.PostExecHandling("", fragment.getString(R.string.msgtype_error), errorMsgTitle)
            }
        }
    }
}
