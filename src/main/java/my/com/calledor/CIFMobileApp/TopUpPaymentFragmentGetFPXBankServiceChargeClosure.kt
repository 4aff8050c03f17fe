/*
 * Fetches a service charge from the web API and stores it as a BigDecimal in
 * fragment.serviceCharge. The request runs in the caller's context, and the response is handled on
 * the main dispatcher after the loading indicator stops. When the JSON statusCode is "0", the data
 * field holds the amount. Any other code is passed straight to PostExecHandling, with no
 * jsonStatus lookup as in the bank-list call. A non-200 HTTP status is reported with "-1" and the
 * status code.
 */
package my.com.calledor.CIFMobileApp

import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class TopUpPaymentFragmentGetFPXBankServiceChargeClosure(
    private val call: WebApiCall,
    private val fragment: TopUpPaymentFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val apiEndPoint =
            fragment.appPreference.GetPOCLWebApi() + "Account/GetFPXDdaServiceCharge"

        val statusCode =
            call.GetMethodRequest(
                apiEndPoint,
                fragment.context,
                fragment.header,
                false
            )

        withContext(Dispatchers.Main) {
            fragment.loadingVM.stopLoading()
            if (statusCode == HttpURLConnection.HTTP_OK) {
                val apiString = call.GetResultString()
                if (apiString != null) {
                    // A null or empty body leaves serviceCharge at its previous value and shows no
                    // message.
                    if (apiString.isNotEmpty()) {
                        val json = JSONObject(apiString)
                        val strResponseStatusCode = json.getString("statusCode")
                        if (strResponseStatusCode == "0") {
                            // The amount is read as a string, for example "1.50", which becomes
                            // BigDecimal 1.50 with its scale kept. Non-numeric text makes
                            // toBigDecimal throw NumberFormatException.
                            val serviceChargeAmount = json.getString("data")
                            fragment.serviceCharge = serviceChargeAmount.toBigDecimal();
                        }
                        // Return Error Msg from Server ( Response Code in Json )
                        else {
                            (fragment.activity as MainActivity).PostExecHandling(
                                strResponseStatusCode, fragment.getString(R.string.msgtype_error))
                        }

                    }
                }
            }
            // Return Error Msg to Front End
            else {
                // The title object carries the HTTP status, so MainActivity gets it alongside the
                // generic "-1" code.
                val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitleObject.responseCode = statusCode
                (fragment.activity as MainActivity).PostExecHandling(
                    "-1", fragment.getString(R.string.msgtype_error), errMsgTitleObject
                )
            }
        }
    }
}
