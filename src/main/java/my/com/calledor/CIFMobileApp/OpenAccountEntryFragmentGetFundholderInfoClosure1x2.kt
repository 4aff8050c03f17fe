/*
 * Handles the result of the fundholder-info web call on a coroutine. On HTTP 200 with status code
 * "0", it copies the account holder's name, NRIC values and ID types into the fragment's
 * ddaPreference, sets the fragment's dob and pinkstatus fields, and then continues the fragment's
 * flow. A status code other than "0", or a response other than 200, stops the loading indicator
 * and passes an error to the fragment's activity through PostExecHandling. That activity must be a
 * MainActivity, or the cast fails.
 */
package my.com.calledor.CIFMobileApp

import java.net.HttpURLConnection

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class OpenAccountEntryFragmentGetFundholderInfoClosure1x2(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: OpenAccountEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only a 200 response reads the body; any other code is reported with the HTTP code
        // attached to the message title.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            val resultResponse = wac.GetResultString()
            if (resultResponse != null && resultResponse.isNotEmpty()) {
                val jsonObj = JSONObject(resultResponse)
                val statusCode = jsonObj.getString("statusCode")
                if (statusCode == "0") {
                    val jsonData = jsonObj.getJSONObject("data")
                    fragment.ddaPreference.SetAcctHldrName(jsonData.getString("name"))
                    fragment.ddaPreference.SetAcctHldrNricNew(jsonData.getString("nriC_NEW"))
                    fragment.ddaPreference.SetAcctHldrNricOld(jsonData.getString("nriC_OLD"))
                    fragment.ddaPreference.SetAcctHldrOtherIDType(jsonData.getString("otheR_ID_TYPE"))
                    fragment.dob = jsonData.getString("doB_INCORP_DATE")
                    fragment.pinkstatus = jsonData.getString("pinK_STATUS")

                    // The service sends a missing NRIC as the string "null"
                    fragment.ddaPreference.apply {
                        if (GetAcctHldrNricNew() == "null") {
                            SetAcctHldrNricNew("")
                        }
                        if (GetAcctHldrNricOld() == "null") {
                            SetAcctHldrNricOld("")
                        }
                    }

                    // optString gives an empty string when the key is absent, whereas the
                    // getString calls above throw a JSONException on a missing key.
                    fragment.ddaPreference.setFundHolderOtherIdType(jsonData.optString("pbE_OTHER_ID_TYPE"))

                    fragment.canProceed = true;
                    fragment.checkPink()
                    fragment.getIsFundMandateAlertRequired()

                    fragment.setupAccountDetails()
                } else {
                    // The service's statusCode is passed on unchanged, without a message title.
                    fragment.loadingVM.stopLoading()
                    val act = fragment.activity as MainActivity
                    act.PostExecHandling(
                        statusCode,
                        fragment.getString(R.string.msgtype_error)
                    )
                }
            }
        } else {
            fragment.loadingVM.stopLoading()

            val msgTitle = ErrorMsgUtils.ErrMsgTitleObject()
            msgTitle.responseCode = responseCode
            // A failed HTTP call is reported with status "-1", and the HTTP code is carried in
            // msgTitle.responseCode.
            val strStatMsg = "-1"
            val act = fragment.activity as MainActivity
            act.PostExecHandling(
                strStatMsg,
                fragment.getString(R.string.msgtype_error),
                msgTitle
            )
        }
    }
}
