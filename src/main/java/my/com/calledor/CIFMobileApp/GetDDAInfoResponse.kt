/*
 * Handles the reply to a DDA info request for TopUpPaymentFragment. On HTTP 200 with statusCode
 * "0", it rebuilds the fragment's shared DDAInfoList from the "data" array. It then either shows
 * the list or the "no DDA enrolled" card, and goes on to fetch FPX banks unless the bank code is
 * PBB or PIBB. Any other statusCode, and any non-200 response, goes to
 * MainActivity.PostExecHandling as an error.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONArray
import org.json.JSONObject

internal class GetDDAInfoResponse(
    private val fragment: TopUpPaymentFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
    ) {

    suspend fun run() {
        fragment.loadingVM.stopLoading()

        if (responseCode == 200) {
            var callResponse = wac.GetResultString()
            // A null or empty body ends the step here: the list is not touched and no error is
            // shown.
            if (callResponse?.isNotEmpty() == true) {
                val jobj = JSONObject(callResponse)
                // There is no try/catch here, so a missing "statusCode" or malformed JSON throws a
                // JSONException to the caller.
                val jObjStatus = jobj.getString("statusCode")

                if (jObjStatus == "0") {
                    val jobjData = jobj.getString("data")
                    // "data" is read as text and then parsed, so it must hold JSON array text; an
                    // object or plain string throws.
                    val jObjDDA = JSONArray(jobjData)

                    // The list is cleared even when the new array is empty, so stale entries from
                    // an earlier call never remain.
                    fragment.DDAInfoList.clear()

                    if (jObjDDA.length() > 0) {
                        for (i in 0 until jObjDDA.length()) {
                            val jObjDDADetails = jObjDDA.getJSONObject(i)

                            val ddaDetailsObj = DDAInfoList()
                            // Every key is read with getString, so a missing key throws mid-loop
                            // and leaves DDAInfoList holding only the earlier entries.
                            ddaDetailsObj.bankCode = jObjDDADetails.getString("bankCode")
                            ddaDetailsObj.ddiBankId = jObjDDADetails.getString("ddiBankId")
                            ddaDetailsObj.ddiBankName = jObjDDADetails.getString("ddiBankName")
                            ddaDetailsObj.fpxBankId = jObjDDADetails.getString("fpxBankId")
                            ddaDetailsObj.fpxBankName = jObjDDADetails.getString("fpxBankName")
                            ddaDetailsObj.fhAcctNo = jObjDDADetails.getString("fhAcctNo")
                            ddaDetailsObj.siCycleDate = jObjDDADetails.getString("siCycleDate")
                            ddaDetailsObj.siRefId = jObjDDADetails.getString("siRefId")
                            ddaDetailsObj.siAmount = jObjDDADetails.getString("siAmount")
                            ddaDetailsObj.siAccountNo = jObjDDADetails.getString("siAccountNo")
                            fragment.DDAInfoList.add(ddaDetailsObj)
                        }

                        // The list view is set up only after all entries are added.
                        fragment.setupListView()
                    } else {
                        // With zero records, the list is hidden and the no-enrolment notice is
                        // shown instead.
                        fragment.binding.cardFullFundScheme.listDdainfo.visibility = View.GONE
                        fragment.binding.cardFullFundScheme.noDdaEnrolled.visibility = View.VISIBLE
                    }

                    // FPX bank list is only fetched when the bank is neither PBB nor PIBB
                    if (!(fragment.ddaPreference.GetBankCode() == "PBB" || fragment.ddaPreference.GetBankCode() == "PIBB"))
                        // This runs whether or not any DDA records came back.
                        fragment.GetFPXBank()
                    else
                        fragment.loadingVM.stopLoading()
                } else {
                    fragment.loadingVM.stopLoading()
                    (fragment.activity as MainActivity).PostExecHandling(
                        jObjStatus,
                        fragment.getString(R.string.msgtype_error)
                    )
                }
            }
        } else {
            fragment.loadingVM.stopLoading()
            val errObj = ErrorMsgUtils.ErrMsgTitleObject()
            // The HTTP code travels in errObj, and the fixed status "-1" marks a transport-level
            // failure.
            errObj.responseCode = responseCode
            (fragment.activity as MainActivity).PostExecHandling(
                "-1",
                fragment.getString(R.string.msgtype_error),
                errObj
            )
        }
    }
}
