/*
 * Extension on TopUpEntryFragment that reads the MG status reply held in the WebApiCall. On HTTP
 * 200 with statusCode "0", the nested "data" JSON supplies serviceCode, which picks a birthday
 * label for that service from jsonResource. The LinkBirthday text inside that label becomes a
 * tappable span that calls DownloadBirthdayTNC, and GetPromoCodesSelection then continues the
 * flow. Loading stays on along this success path; the error branches stop it and report through
 * MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import android.graphics.Color
import android.text.method.LinkMovementMethod

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

/**
 * Handles the response from the GetMGStatus API request.
 */
internal fun TopUpEntryFragment.handleMGStatusResponse(
    responseCode: Int,
    wac: WebApiCall
) {
    if (responseCode == 200) {
        var resultData = wac.GetResultString()
        if (resultData != null && resultData.isNotEmpty()) {
            val jsonObject = JSONObject(resultData)
            // optString gives "" for a missing key, so a reply without statusCode goes to the
            // error branch with an empty code.
            val statusCode = jsonObject.optString("statusCode")
            if (statusCode == "0") {
                val data = jsonObject.optString("data")
                // "data" is itself JSON text; if it is empty or malformed, this constructor throws
                // to the fetch closure's catch.
                val jsObj = JSONObject(data)

                serviceCode = jsObj.optString("servicE_CODE")
                // For example, serviceCode "A1" looks up "LabelBirthday_A1"; a key missing from
                // jsonResource gives empty label text.
                val birthdayLabelKey = "LabelBirthday_$serviceCode"
                val txtBirthdayDesc = jsonResource.optString(birthdayLabelKey)
                val txtLinkBirthday = jsonResource.optString("LinkBirthday")
                binding.txtBirthdayDesc.text = TextFormattingUtils.createSpanLink(
                    fullText = txtBirthdayDesc,
                    textToSpan = txtLinkBirthday,
                    ctx = requireContext()){DownloadBirthdayTNC()}

                // Without LinkMovementMethod the span would not receive taps; the transparent
                // highlight hides the tap background.
                binding.txtBirthdayDesc.movementMethod = LinkMovementMethod.getInstance()
                binding.txtBirthdayDesc.highlightColor = Color.TRANSPARENT

                GetPromoCodesSelection()
            } else {
                loadingVM.stopLoading()
                (activity as MainActivity).PostExecHandling(statusCode,getString(R.string.msgtype_error))
            }
        }
    }else {
        loadingVM.stopLoading()
        val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
        errMsg.setResponseCode(responseCode)
        (activity as MainActivity).PostExecHandling("-1",getString(R.string.msgtype_error), errMsg)
    }
}
