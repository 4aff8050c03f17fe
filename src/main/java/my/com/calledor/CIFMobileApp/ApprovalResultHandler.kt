/*
 * Handles the reply after the user approves or rejects a request, turning the outcome into the
 * SecureSignActivity title. It removes the loading overlay, restores touch input and, on 200,
 * hides the approval panel before reading statusCode. Titles come from jsonResource, preferring a
 * key built from the requestType stored by the approval data handler and falling back to the
 * Default_ texts. On failure, a non-empty mapped error message wins over both. Other response
 * codes only show a mapped error message.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import android.view.WindowManager

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class ApprovalResultHandler(private val activity: SecureSignActivity,
                                     private val responseCode: Int,
                                     private val wac: WebApiCall,
                                     private val action: String
) {
        operator fun invoke() {
            activity.showHideLoadingOverlay(false)
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            when (responseCode) {
                200 -> {
                     // The panel is hidden on every 200 before the body is checked, so an empty
                     // body leaves no approve controls and an unchanged title.
                     activity.binding.lnApproval.visibility = View.GONE
                     // All four defaults are read up front; getString throws JSONException if any
                     // key is missing, even an unused one.
                     val invokedTxt: String = activity.jsonResource.getString("Default_ApproveS")
                     val invokedFailTxt: String = activity.jsonResource.getString("Default_ApproveF")
                     val rejectedTxt: String = activity.jsonResource.getString("Default_RejectS")
                     val rejectedFailTxt: String = activity.jsonResource.getString("Default_RejectF")
                     val responseString = wac.GetResultString()
                     if (responseString != null && responseString.isNotEmpty()) {
                         val responseJson = JSONObject(responseString)
                         val statusCode = responseJson.getString("statusCode")
                         if (statusCode == "0") {
                             // Any action other than exactly "APPROVE" takes the reject branch.
                             if (action == "APPROVE") {
                                 activity.binding.lnLabelFinalStep.visibility = View.VISIBLE
                                 // optString yields an empty string for an absent key, so
                                 // requestType "LOGIN" looks up "LOGIN_ApproveS" and falls back to
                                 // Default_ApproveS if there is none.
                                 val invokedJson = activity.jsonResource.optString("${activity.requestType}_ApproveS").toString()
                                 if (invokedJson.isNullOrEmpty()) {
                                     activity.binding.title.text = invokedTxt
                                 } else {
                                     activity.binding.title.text = invokedJson
                                 }
                             } else {
                                 val rejectedJson = activity.jsonResource.optString("${activity.requestType}_RejectS").toString()
                                 if (rejectedJson.isNullOrEmpty()) {
                                     activity.binding.title.text = rejectedTxt
                                 } else {
                                     activity.binding.title.text = rejectedJson
                                 }
                             }
                         } else {
                             if (action == "APPROVE") {
                                 val msg = ErrorMsgUtils.getErrMessage(activity.baseContext, statusCode)
                                 // An empty message means ErrorMsgUtils has no text for this
                                 // status, so the request-type or default failure text is used
                                 // instead.
                                 if (msg == "") {
                                     val failApproveJson = activity.jsonResource.optString("${activity.requestType}_ApproveF").toString()
                                     // Here the literal text "null" also counts as absent and
                                     // falls back to Default_ApproveF.
                                     if (failApproveJson.isNullOrEmpty() || (failApproveJson == "null")) {
                                         activity.binding.title.text = invokedFailTxt
                                     } else {
                                         activity.binding.title.text = failApproveJson
                                     }
                                 } else {
                                     activity.binding.title.text = msg
                                 }
                             } else {
                                 val msg = ErrorMsgUtils.getErrMessage(activity.baseContext, statusCode)
                                 if (msg == "") {
                                     // Same lookup as the approve path with the _RejectF suffix,
                                     // falling back to Default_RejectF.
                                     val failRejectJson = activity.jsonResource.optString("${activity.requestType}_RejectF").toString()
                                     if (failRejectJson.isNullOrEmpty()) {
                                         activity.binding.title.text = rejectedFailTxt
                                     } else {
                                         activity.binding.title.text = failRejectJson
                                     }
                                 } else {
                                     activity.binding.title.text = msg
                                 }
                             }
                         }
                     }
                }
                -999 -> activity.displayMessage(ErrorMsgUtils.getErrMessage(activity.baseContext, responseCode.toString()))
                else -> activity.displayMessage(ErrorMsgUtils.getErrMessage(activity.baseContext, "-1"))
            }
        }
}
