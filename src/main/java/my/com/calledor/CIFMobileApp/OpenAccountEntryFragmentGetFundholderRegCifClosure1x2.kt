/*
 * Handles the response of the fundholder lookup on a coroutine. On HTTP 200 with status code "0",
 * it fills the joint holder's age and the NRIC text fields and stores the fundholder and
 * joint-holder details in ddaPreference. It then branches on fromdropdown: "no" goes on to the
 * promo-code checks, and any other value calls GetDataPayAuthModeDDL. Every path that ends the
 * flow early makes footer tab 3 clickable again and stops the loading indicator. The error paths
 * also report through the hosting MainActivity's PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import java.math.BigDecimal
import java.net.HttpURLConnection

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class OpenAccountEntryFragmentGetFundholderRegCifClosure1x2(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: OpenAccountEntryFragment,
    private val fromdropdown: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (responseCode == HttpURLConnection.HTTP_OK) {
            val resultResponse = wac.GetResultString()
            if (resultResponse != null && resultResponse.isNotEmpty()) {
                val jsonObj = JSONObject(resultResponse)
                val statusCode = jsonObj.getString("statusCode")
                if (statusCode == "0") {
                    // optJSONObject returns null when "data" is missing or is not an object. In
                    // that case nothing is stored, yet canProceed is still set and the flow
                    // continues.
                    val jsonData = jsonObj.optJSONObject("data")
                    if (jsonData != null) {
                        // A JSON null age arrives as the string "null" and is stored as an empty
                        // string.
                        if (jsonData.getString("age") == "null") {
                            fragment.jointHolderAge = ""
                        } else {
                            fragment.jointHolderAge = jsonData.getString("age")
                        }

                        // Show the new NRIC if available, else NONE (a missing value arrives
                        // as the string "null", not a null value).
                        if (jsonData.getString("nriC_NEW") == "null") {
                            fragment.binding.txtNewNRICJ.setText("NONE")
                        } else {
                            fragment.binding.txtNewNRICJ.setText(jsonData.getString("nriC_NEW"))
                        }

                        // Show the old NRIC if available, else NONE (a missing value arrives
                        // as the string "null", not a null value).
                        if (jsonData.getString("nriC_OLD") == "null") {
                            fragment.binding.txtOtherIDJ.setText("NONE")
                        } else {
                            fragment.binding.txtOtherIDJ.setText(jsonData.getString("nriC_OLD"))
                        }

                        fragment.ddaPreference.SetFundholderId(jsonData.getString("fundholdeR_ID"))
                        fragment.ddaPreference.SetHoldingType(jsonData.getString("holdinG_TYPE"))
                        fragment.ddaPreference.SetFhrRefNo(jsonData.getString("fhR_REF_NO"))
                        fragment.ddaPreference.SetJntHldrName(jsonData.getString("name"))
                        fragment.ddaPreference.SetJntHldrNricNew(jsonData.getString("nriC_NEW"))
                        fragment.ddaPreference.SetJntHldrNricOld(jsonData.getString("nriC_OLD"))
                        fragment.ddaPreference.setJntHolderOtherIdType(
                            jsonData.optString("pbE_OTHER_ID_TYPE")
                        )
                    }

                    fragment.canProceed = true
                    if (fromdropdown == "no") {
                        if (fragment.selectedPromoCode != "NONE") {
                            // Commas are stripped so BigDecimal can parse the amount; for example,
                            // "12,500.00" becomes "12500.00". Text that still isn't a number makes
                            // the BigDecimal constructor throw NumberFormatException.
                            val lumpsumAmount = fragment.binding.txtInvestAmt.text.toString()
                                .replace(",", "")
                            // A maxAmount of zero or less means there is no cap. With maxAmount
                            // 10000 and an entered 12,500.00, 12500.00 > 10000, so the cap error
                            // is shown; 8,000 would go to fnValidateBirthdayCampaign instead.
                            // Promo codes other than MGBDAY skip the cap check.
                            if (fragment.selectedPromoCode == "MGBDAY" &&
                                fragment.maxAmount > BigDecimal.ZERO &&
                                BigDecimal(lumpsumAmount) > fragment.maxAmount
                            ) {
                                // The footer tab is made clickable again before the error is
                                // shown, as in every path that ends the flow.
                                fragment.binding.footer.tabfooter3.isClickable = true
                                fragment.loadingVM.stopLoading()
                                val formattedMaxAmount = ValueFormatterUtils.formatMillion(fragment.maxAmount.toDouble())
                                // The message text is the entry under key "20079" of the status
                                // resource file, with its {0} placeholder replaced by maxAmount as
                                // formatted by formatMillion.
                                val message = ReadFileUtils.getResourceFileJsonObj(
                                    fragment.requireContext(),
                                    AppConstants.FileNameEnum.STATUS_RESOURCE.filename
                                ).optString("20079").replace("{0}", formattedMaxAmount)
                                val msgTitle = ErrorMsgUtils.ErrMsgTitleObject()
                                msgTitle.setMsg(message)
                                val act = fragment.activity as MainActivity
                                // An empty status code is passed together with the prepared
                                // message title.
                                act.PostExecHandling(
                                    "",
                                    fragment.getString(R.string.msgtype_error),
                                    msgTitle
                                )
                            } else {
                                fragment.fnValidateBirthdayCampaign()
                            }
                        } else {
                            fragment.isTransactionValidPII()
                        }
                    } else {
                        fragment.GetDataPayAuthModeDDL()
                    }
                } else {
                    // The service's statusCode is passed on unchanged, with no message title.
                    fragment.binding.footer.tabfooter3.isClickable = true
                    fragment.loadingVM.stopLoading()
                    val act = fragment.activity as MainActivity
                    act.PostExecHandling(
                        statusCode,
                        fragment.getString(R.string.msgtype_error)
                    )
                }
            } else {
                // An empty or null body ends the flow quietly: there is no error message, only the
                // UI reset.
                fragment.binding.footer.tabfooter3.isClickable = true
                fragment.loadingVM.stopLoading()
            }
        } else {
            fragment.binding.footer.tabfooter3.isClickable = true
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
