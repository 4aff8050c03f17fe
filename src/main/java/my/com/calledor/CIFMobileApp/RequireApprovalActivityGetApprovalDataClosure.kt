/*
 * Fetches pending approval details from the secure-sign endpoint and shows them on the activity.
 * The request runs on whatever dispatcher invokes this closure, and all UI work then switches to
 * Main. The spinner is hidden and the not-touchable flag cleared before any branch, so the screen
 * unlocks on success and on failure alike. A non-200 response shows a fault description or the raw
 * error. A 200 response with StatusCode "0" fills the activity's reference fields and list; any
 * other status shows its message over an empty list.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import android.view.WindowManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.adapter.LoginApprovalListAdapter
import my.com.calledor.CIFMobileApp.Entity.LoginApprovalValue
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class RequireApprovalActivityGetApprovalDataClosure(
    private val webApiCall: WebApiCall,
    private val body: String,
    private val context: RequireApprovalActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // No secure-sign result exists yet at this stage, so null is passed; the verify step
        // passes a real one.
        val respCode = webApiCall.SecureSignMethodRequest("https://mobileapp.example/CIFMobPOCLWebAPI/api/CIFGetSecureSign",
            body,
            context.baseContext,
            null)

        withContext(Dispatchers.Main) {
            context.spinner!!.visibility = View.GONE
            context.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

            // A null code counts as a failure, the same as any non-200 status such as 401 or 500.
            if (respCode == null || respCode != 200) {
                // An error message that is missing or not valid JSON is parsed as an empty object,
                // so a plain-text error reaches the else branch below.
                val jObjError = try {
                    JSONObject(webApiCall.GetErrorMessage())
                } catch (e: Exception) {
                    JSONObject()
                }
                if (jObjError.has("FaultCodeValue")) {
                    val faultCode = jObjError.getString("FaultCodeValue")
                    val faultDesc = jObjError.getString("FaultDescription")
                    // After a 1205 fault the description is still shown, like any other fault.
                    if (faultCode == "1205") {
                        //Clear the stored approval token
                        context.appPreference.SetApprovalToken("")
                    }

                    context.displayMessage(faultDesc, context.getString(R.string.msgtype_error), "close")
                }
                else {
                    context.displayMessage(webApiCall.GetErrorMessage(), context.getString(R.string.msgtype_error), "close")
                }
            }
            else {
                val jsonResult = webApiCall.GetResultString()
                if (jsonResult != null)  {
                    // A null or empty body leaves the panel and list unchanged, with only the
                    // spinner cleared.
                    if (jsonResult.isNotEmpty()) {
                        //Cater for API returning non-exception error
                        val jsonObj = JSONObject(jsonResult)

                        // The JSONObject constructor and getString throw if the body is not JSON
                        // or a key is missing, and nothing in this block catches that.
                        if (jsonObj.getString("StatusCode") == "0") {
                            context.lnApproval!!.visibility = View.VISIBLE

                            // These activity fields keep the request being approved, ready for the
                            // later verify call.
                            context.referenceNo = jsonObj.getString("ReferenceNo")
                            context.requestType = jsonObj.getString("RequestType")
                            context.requestMessage = jsonObj.getString("RequestMessage")
                            context.text1!!.text = context.requestMessage
                            val displayJsonData = jsonObj.getString("DisplayJsonString")

                            context.displayDataList(displayJsonData, context.requestMessage)
                        }
                        else {
                            val responseMsg = jsonObj.getString("StatusMessage")
                            context.text1!!.text = responseMsg

                            // An empty adapter replaces any rows left from an earlier load, so no
                            // stale approval stays visible.
                            val emptyData = ArrayList<LoginApprovalValue>()
                            val adapter = LoginApprovalListAdapter(context, emptyData)
                            context.listView.setAdapter(adapter)
                        }
                    }
                }
            }
        }
    }
}
