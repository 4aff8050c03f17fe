/*
 * Turns the server's reply into the shared DDAInfoList and shows either that list or the "no DDA
 * enrolled" card on the PRS top-up screen. It then calls GetFPXBank or ends the loading state,
 * depending on the saved bank code. Any failure ends the loading state and passes a status code to
 * MainActivity.PostExecHandling. That code is the server's own on a non-zero status, or "-1" with
 * the HTTP code in the title object when the request itself failed.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs on the fragment that made the request and changes its bindings, so it must be called on the
 * main thread.
 */
fun TopUpPRSPaymentFragment.getDDAInfoResponseHandler(responseCode: Int, wac: WebApiCall) {
    if (responseCode == 200) { // HTTP request connection success

        val strResponse = wac.GetResultString()
        if (strResponse != null) {
            if (strResponse.isNotEmpty()) {
                val responseJSON = JSONObject(strResponse)
                // getString throws JSONException when the key is absent, so a reply without
                // statusCode stops here and nothing on screen changes.
                val statusCode: String = responseJSON.getString("statusCode")
                if (statusCode == "0") {
                    val dataStr = responseJSON.getString("data")
                    // "data" is read as a string and then parsed again, so the server may send the
                    // array either as a JSON-encoded string or as a plain array.
                    val dataJsonArr = JSONArray(dataStr)

                    // The list is cleared on the type itself, so every response replaces the
                    // earlier contents instead of adding to them.
                    DDAInfoList.clear()
                    val dataLength: Int = dataJsonArr.length()
                    if (dataLength > 0) {
                        for (i in 0 until dataLength) {
                            // Every field is required, so a missing key throws partway through and
                            // leaves the list holding only the items read so far.
                            val obj = dataJsonArr.getJSONObject(i)
                            val ddaItem = DDAInfoList()
                            ddaItem.bankCode = obj.getString("bankCode")
                            ddaItem.ddiBankId = obj.getString("ddiBankId")
                            ddaItem.ddiBankName = obj.getString("ddiBankName")
                            ddaItem.fpxBankId = obj.getString("fpxBankId")
                            ddaItem.fpxBankName = obj.getString("fpxBankName")
                            ddaItem.fhAcctNo = obj.getString("fhAcctNo")
                            ddaItem.siCycleDate = obj.getString("siCycleDate")
                            ddaItem.siRefId = obj.getString("siRefId")
                            ddaItem.siAmount = obj.getString("siAmount")
                            ddaItem.siAccountNo = obj.getString("siAccountNo")
                            DDAInfoList.add(ddaItem)
                        }
                        // Runs only after all items are added, so the list view is built from the
                        // complete result.
                        setupListView()
                    } else {
                        // An empty array (length 0) hides the list and shows the not-enrolled
                        // message instead.
                        binding.cardFullFundScheme.listDdainfo.visibility = View.GONE
                        binding.cardFullFundScheme.noDdaEnrolled.visibility = View.VISIBLE
                    }

                    // GetFPXBank runs only when the bank code is neither "PBB" nor "PIBB", and the
                    // loading indicator stays on for it; both named codes end loading here.
                    if (ddaPreference.GetBankCode() != "PBB") { // Preselect bank is not PBB
                        if (ddaPreference.GetBankCode() != "PIBB")    // Preselect bank is not PBB islamic
                            GetFPXBank()
                        else { // Preselect bank is PBB islamic
                            loadingVM.stopLoading()
                        }
                    } else { // Preselect bank is PBB
                        loadingVM.stopLoading()
                    }
                } else {
                    // A non-zero status, for example "5", is passed as-is to PostExecHandling as
                    // the error code.
                    loadingVM.stopLoading()
                    (activity as MainActivity).PostExecHandling(statusCode, getString(R.string.msgtype_error))
                }
            }
        }
    } else { // HTTP REQUEST FAIL
        loadingVM.stopLoading()
        val titleMsg = ErrorMsgUtils.ErrMsgTitleObject().apply {
            this.responseCode = responseCode
        }
        (activity as MainActivity).PostExecHandling("-1", getString(R.string.msgtype_error), titleMsg)
    }
}
