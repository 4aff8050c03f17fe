/*
 * Posts body and secureSignResult to the verify endpoint and shows the outcome on the activity. As
 * in the fetch step, the request runs on the invoking dispatcher, UI updates switch to Main, and
 * the spinner and touch lock are cleared first. A failure shows either the fault description or
 * the status code joined to the raw error. On 200 the approval panel is hidden and StatusMessage
 * replaces the text.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import android.view.WindowManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class RequireApprovalActivitySendApprovalResultClosure(
    private val webApiCall: WebApiCall,
    private val body: String,
    private val context: RequireApprovalActivity,
    private val secureSignResult: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val respCode = webApiCall.SecureSignMethodRequest("https://mobileapp.example/CIFMobPOCLWebAPI/api/CIFVerifySecureSign",
            body,
            context.baseContext,
            secureSignResult)

        withContext(Dispatchers.Main) {
            context.spinner!!.visibility = View.GONE
            context.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            if (respCode == null || respCode != 200) {
                // An error body that is not JSON becomes an empty object, which routes it to the
                // else branch.
                val jObjError = try { JSONObject(webApiCall.GetErrorMessage()) } catch (e: Exception) { JSONObject() }
                if (jObjError.has("FaultCodeValue")) {
                    val faultCode = jObjError.getString("FaultCodeValue")
                    val faultDesc = jObjError.getString("FaultDescription")

                    context.displayMessage(faultDesc, context.getString(R.string.msgtype_error), "close")
                }
                else {
                    // For example, code 500 with the error "Timeout" displays "500-Timeout"; a
                    // null code prints as "null".
                    context.displayMessage(respCode.toString() + '-' + webApiCall.GetErrorMessage(), context.getString(R.string.msgtype_error), "close")
                }
            }
            else {
                // The panel is hidden before parsing, so it stays hidden even when the body is
                // null or empty.
                context.lnApproval!!.visibility = View.GONE

                val jsonResult = webApiCall.GetResultString()
                if (jsonResult != null)  {
                    if (jsonResult.isNotEmpty()) {
                        val jsonObj = JSONObject(jsonResult)
                        val responseCode = jsonObj.getString("StatusCode")
                        val responseMsg = jsonObj.getString("StatusMessage")
                        context.text1!!.text = responseMsg
                    }
                }
            }
        }
    }
}
