/*
 * Fetches the monthly FPX DDA service charge and adds it to the standing-instruction total on the
 * DDA payment screen. The GET runs on the caller's dispatcher, and the response is handled on the
 * main thread. On status "0" the charge is stored in serviceCharge, added to the entered amount,
 * shown as the total, saved to ddaPreference and put into the fee message. Errors clear canProceed
 * and go to MainActivity, and validateButton then runs in a second Main context.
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

internal class DDAPaymentFragmentGetFPXBankServiceChargeClosure(
    private val call: WebApiCall,
    private val fragment: DDAPaymentFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            val responseCode = call.GetMethodRequest(
               appPreference.GetPOCLWebApi() + "Account/GetFPXDdaServiceCharge",
                context,
                header,
                false
            )
            withContext(Dispatchers.Main) {
                // Stopped before the code is checked, so loading ends for every response; the
                // later stopLoading calls repeat it.
                loadingVM.stopLoading()

                when (responseCode) {
                    200 -> {
                        var resultResponse = call.GetResultString()
                        if (resultResponse != null && resultResponse.length > 0) {
                            val jsonObj = JSONObject(resultResponse)
                            val statsCode = jsonObj.getString("statusCode").toString()

                            if (statsCode == "0") {
                                // data must hold a plain decimal, or the BigDecimal constructor
                                // throws NumberFormatException.
                                resultResponse = jsonObj.getString("data").toString()

                                serviceCharge = BigDecimal(resultResponse)

                                // Calculate transaction amount + monthly service charge for SI
                                var totalAmt = BigDecimal(binding.txtDDAAmt.text.toString().replace(",", "")).add(serviceCharge)
                                // The pattern gives grouping and two decimals with HALF_EVEN
                                // rounding: an amount of "1,000.50" plus a charge of 1.5 gives
                                // 1002.00, shown as "1,002.00".
                                var df = DecimalFormat("#,##0.00")
                                binding.txtDDATotalAmt.setText(df.format(totalAmt).toString())

                                // The value is read back from the formatted field with commas
                                // stripped, so the example stores "1002.00".
                                ddaPreference.SetSIAmount(binding.txtDDATotalAmt.text.toString().replace(",", ""))

                                // optString returns an empty string when the label is missing,
                                // which leaves the message blank; each %s is replaced.
                                binding.fpxTransactFeeMsg.text = jsonResource.optString("LabelDDAMonthlyClause").replace("%s", ValueFormatterUtils.formatMillion(serviceCharge))

                            } else {
                                loadingVM.stopLoading()
                                // Unlike the bank-list request, the status code is passed on as it
                                // is, without a jsonStatus lookup.
                                canProceed = false
                                (activity as MainActivity).PostExecHandling(
                                    statsCode, getString(R.string.msgtype_error)
                                )
                            }
                        }
                    }

                    else -> {
                        loadingVM.stopLoading()
                        canProceed = false

                        var errMar = ErrorMsgUtils.ErrMsgTitleObject()
                        errMar.responseCode = responseCode
                        (activity as MainActivity).PostExecHandling(
                            "-1",
                            getString(R.string.msgtype_error), errMar
                        )
                    }
                }
            }
            // This separate Main switch is reached after either branch, so validateButton sees the
            // updated canProceed and total.
            withContext(Dispatchers.Main) { validateButton() }
        }
    }
}
