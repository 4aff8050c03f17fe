/*
 * Posts the PRS sales request body to the PRSSales/InsertPRSSalesReq endpoint on the calling
 * coroutine's context, then switches to the main thread to act on the outcome. On HTTP 200 with a
 * non-empty body and statusCode "0", it stores the returned reference ID, sub account and
 * transaction time in the fragment's ddaPreference and calls GenerateReceiptRefNo to continue the
 * flow. Any other status code, any non-200 response or any non-cancellation exception re-enables
 * the footer button, stops the loading indicator and reports an error through MainActivity.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class OpenAccountPRSPaymentFragmentInsertPRSSalesReqClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSPaymentFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
        val responseCode = wac.newPostMethodRequest(
            fragment.appPreference.GetPOCLWebApi() + "PRSSales/InsertPRSSalesReq", inputBody.toString(), fragment.context, fragment.header
        )

        // Handle the response on the main thread
        withContext(Dispatchers.Main) {
            // HTTP 200 only means the call went through; the business result is the statusCode
            // field inside the body.
            if (responseCode == 200) {
                val strResult = wac.GetResultString()

                if (strResult!=null && strResult.length > 0) {

                    val jsonObj = JSONObject(strResult)

                    val strStatusCode = jsonObj.getString("statusCode")

                    if (strStatusCode == "0") {
                        val oDataObj = jsonObj.getJSONObject("data")

                        fragment.ddaPreference.SetRefID(oDataObj.optString("salRefId"))

                        // Store the new sub account no into session
                        fragment.ddaPreference.SetSubAcct(oDataObj.optString("newSubAcct"))

                        fragment.ddaPreference.SetTransDateTime(oDataObj.optString("strTransDateTime"))

                        fragment.GenerateReceiptRefNo()
                    } else {
                        fragment.binding.footer.tabfooter3.isClickable = true

                        fragment.loadingVM.stopLoading()

                        (fragment.activity as MainActivity).PostExecHandling(strStatusCode, fragment.getString(R.string.msgtype_error))
                    }
                }
            } else {
                fragment.binding.footer.tabfooter3.isClickable = true

                fragment.loadingVM.stopLoading()

                // The error object carries the HTTP response code into PostExecHandling alongside
                // the generic "-1" status.
                val oMsgObj = ErrorMsgUtils.ErrMsgTitleObject()
                oMsgObj.setResponseCode(responseCode)

                (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), oMsgObj)
            }
        }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine ends normally instead of being reported as
            // an error by the general handler below.
            throw e
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                fragment.binding.footer.tabfooter3.isClickable = true

                fragment.loadingVM.stopLoading()

                (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error))
            }
        }
    }
}
