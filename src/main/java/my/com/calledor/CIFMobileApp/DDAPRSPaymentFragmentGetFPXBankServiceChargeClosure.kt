/*
 * Fetches the FPX service charge, then on the main thread adds it to the entered amount. It shows
 * the grouped total, saves that total to ddaPreference and fills the fee message with the charge.
 * Loading stops as soon as the reply arrives. Failures clear canProceed and go to MainActivity.
 * validateButton runs after either branch.
 */
package my.com.calledor.CIFMobileApp

import java.math.BigDecimal
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Requests the FPX service charge, then updates the total amount and fee message on the main thread.
internal class DDAPRSPaymentFragmentGetFPXBankServiceChargeClosure(
    private val wac: WebApiCall,
    private val fragment: DDAPRSPaymentFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        var responseCode = wac.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Account/GetFPXDdaServiceCharge", fragment.context, fragment.header, false)

        withContext(Dispatchers.Main) {
            fragment.loadingVM.stopLoading()

            if (responseCode == 200) {
                val json = wac.GetResultString()
                if (json != null && json.length > 0)
                {
                    val jsonObj = JSONObject(json)
                    val statCode = jsonObj.getString("statusCode")
                    if (statCode == "0") {
                        // The charge is read as text and parsed by BigDecimal, so a non-numeric
                        // value throws instead of being rounded through a double.
                        val data = jsonObj.getString("data")

                        fragment.serviceCharge = BigDecimal(data)

                        // Grouping commas are stripped before parsing. For example, "1,250.00"
                        // becomes 1250.00, and adding a charge of 1.00 shows "1,251.00".
                        val amounttxt = fragment.binding.txtDDAAmt.text.toString().replace(",", "")
                        val amount = BigDecimal(amounttxt)

                        val sum = amount.add(fragment.serviceCharge)

                        val decformat = DecimalFormat("#,##0.00")
                        fragment.binding.txtDDATotalAmt.setText( decformat.format(sum) )

                        // The stored amount is read back from the total field with commas removed,
                        // giving "1251.00" in the example above.
                        fragment.ddaPreference.SetSIAmount(fragment.binding.txtDDATotalAmt.text.toString().replace(",", ""))

                        // optString returns an empty string when the key is missing, so the fee
                        // message would then be blank.
                        val str = fragment.jsonResource.optString("LabelDDAMonthlyClause")

                        // Every "%s" in the clause is replaced by the charge as formatted by
                        // ValueFormatterUtils.formatMillion.
                        fragment.binding.fpxTransactFeeMsg.setText( str.replace("%s", ValueFormatterUtils.formatMillion(fragment.serviceCharge) ) )

                    }
                    else
                    {
                        fragment.loadingVM.stopLoading()

                        // Here statCode is passed as is, without the jsonStatus lookup used for
                        // the bank list.
                        fragment.canProceed = false

                        (fragment.activity as MainActivity).PostExecHandling(statCode, fragment.getString(R.string.msgtype_error))
                    }
                }
            }
            else
            {
                fragment.loadingVM.stopLoading()

                fragment.canProceed = false

                // Handle non-200 server response
                var errMsgTitleObj = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitleObj.responseCode = responseCode
                (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsgTitleObj)
            }

            fragment.validateButton()
        }
    }
}
