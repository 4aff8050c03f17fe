/*
 * Handles the reply to a request for pending approval data on a SecureSignActivity, first removing
 * the loading overlay and restoring touch input. On 200 with statusCode "0" and a data object, it
 * shows the approval panel, stores referenceNo and requestType on the activity and passes
 * displayJsonString to displayDataList. A "0" status without data only sets the Description title.
 * Other statuses show a mapped error and empty the list, and other response codes only show an
 * error message.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import android.view.WindowManager

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.adapter.LoginApprovalListAdapter

import org.json.JSONObject

internal class ApprovalDataHandler(private val activity: SecureSignActivity,
                                   private val responseCode: Int,
                                   private val wac: WebApiCall) {
    operator fun invoke() {
        // Clearing the busy state before branching keeps the screen usable on every path,
        // including errors.
        activity.showHideLoadingOverlay(false)
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        when (responseCode) {
            200 -> {
                val responseString = wac.GetResultString()
                // A null or empty body on 200 changes nothing else; the JSONObject constructor and
                // getString throw JSONException on malformed JSON or a missing statusCode.
                if (responseString != null && responseString.isNotEmpty()) {
                     val responseJson = JSONObject(responseString)
                     val statusCode = responseJson.getString("statusCode")
                     if (statusCode == "0") {
                         if (responseJson.optJSONObject("data") != null) {
                             val dataJson = responseJson.getJSONObject("data")
                             activity.binding.lnApproval.visibility =
                                 View.VISIBLE
                             activity.binding.title.text = activity.jsonResource.getString("Default")
                             activity.referenceNo = dataJson.getString("referenceNo")
                             activity.requestType = dataJson.getString("requestType")
                             val displayJsonString: String = dataJson.getString("displayJsonString")
                             activity.displayDataList(displayJsonString, activity.requestMessage)
                         } else {
                             activity.binding.title.text = activity.jsonResource.getString("Description")
                         }
                     } else {
                         if (statusCode == "SECURESIGN_INVALID_TOKEN") {
                             // Storing an empty string wipes the saved approval token before the
                             // error is shown.
                             activity.appPreference.SetApprovalToken("")
                         }

                         activity.displayMessage(ErrorMsgUtils.getErrMessage(activity.baseContext, statusCode))
                         // Clear the list on failure
                         val approvalListAdapter = LoginApprovalListAdapter(activity.baseContext, ArrayList())
                         activity.binding.listview.adapter = approvalListAdapter
                     }
                 }
            }
            -999 -> activity.displayMessage(ErrorMsgUtils.getErrMessage(activity.baseContext, responseCode.toString()))
            else -> activity.displayMessage(ErrorMsgUtils.getErrMessage(activity.baseContext, "-1"))
        }
    }
}
