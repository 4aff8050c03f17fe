/*
 * Handles the GetEpfConsent response on the main thread for EPFConsentActivity, using the response
 * code and the WebApiCall that holds the body. When the code is 200, statusCode is "0" and a data
 * object is present, its fields are stored in the activity's epfPreference and then read back to
 * fill the detail views. Other status codes, -999 and every other response code each show an error
 * message chosen by code. The loading overlay is hidden first on every path.
 */
package my.com.calledor.CIFMobileApp

import java.math.BigDecimal
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class EPFConsentActivityGetEPFConsentDataClosure1x2(
    private val activity: EPFConsentActivity,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(activity) {
            showHideLoadingOverlay(false)
            if (responseCode == 200){
                val results = wac.GetResultString()
                // A 200 response with a null or empty body does nothing beyond hiding the overlay.
                if (results != null && results.isNotEmpty()) {
                    val jsonresult = JSONObject(results)
                    // getString throws if statusCode is missing, and that exception reaches the
                    // catch in getEPFConsentData.
                    val statusCode = jsonresult.getString("statusCode")
                    if (statusCode == "0") {
                        if (jsonresult.optJSONObject("data") != null) {
                            val data = jsonresult.getJSONObject("data")
                            epfPreference.SetEPFConsentID( data.optString("epF_CONSENT_ID"))
                            epfPreference.SetEPFConsentAmount(data.optString("amount") )
                            // optString gives an empty string for a missing field, so the let
                            // always runs; the value is parsed with yyyy-MM-dd'T'HH:mm:ss and
                            // rewritten as dd/MM/yyyy HH:mm a.
                            var datetime: String? = data.optString("requesT_DATE").toString()
                            datetime?.let {
                                datetime = DateUtils.toString(DateUtils.getLocalDateTimeFromStringWithFormat(it, "yyyy-MM-dd'T'HH:mm:ss"), "dd/MM/yyyy HH:mm a")
                            }
                            epfPreference.SetEPFConsentDate( datetime)
                            epfPreference.SetEPFConsentRequestType( data.optString("requesT_TYPE"))
                            epfPreference.SetEPFConsentUTCCode( data.optString("agenT_CODE"))
                            epfPreference.SetEPFConsentUTCName( data.optString("agenT_NAME"))
                            epfPreference.SetEPFConsentSerialNo( data.optString("epF_FORM_SERIAL"))

                            val df = DecimalFormat("#,##0.00")
                            // The amount is read back from the preference, so the stored string
                            // must be numeric for toBigDecimal to succeed.
                            val amount: BigDecimal? = epfPreference.GetEPFConsentAmount()?.toBigDecimal()
                            binding.epfApprove.txtEPFAmount.text = jsonResource.optString("LabelRM") +" "+ ValueFormatterUtils.formatMillion(amount)
                            binding.epfApprove.txtRefNo.text = epfPreference.GetEPFConsentID()
                            binding.epfApprove.txtRequestType.text = epfPreference.GetEPFConsentRequestType()
                            binding.epfApprove.txtEPFDateTime.text = epfPreference.GetEPFConsentDate()
                            // Name and code are joined with no space between them; for example,
                            // name ABC and code X1 give ABC(X1).
                            binding.epfApprove.txtUTCName.text = epfPreference.GetEPFConsentUTCName() + "(" + epfPreference.GetEPFConsentUTCCode() + ")"
                            binding.epfApprove.txtEPFSerialNo.text = epfPreference.GetEPFConsentSerialNo()
                        }
                    }
                    else{
                        displayMessage(ErrorMsgUtils.getErrMessage(baseContext, statusCode))
                    }
                }
            }else if (responseCode == -999){
                // -999 has its own message; every other response code that is not 200 is reported
                // as -1.
                displayMessage(ErrorMsgUtils.getErrMessage(baseContext, "-999"))
            } else{
                displayMessage(ErrorMsgUtils.getErrMessage(baseContext, "-1"))
            }
        }
    }
}
