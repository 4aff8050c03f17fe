/*
 * Loads the FPX bank dropdown for the DDA payment screen. The GET runs on the caller's dispatcher,
 * and the result is handled on the main thread against the fragment's state. On success each bank
 * is appended to the fragment's dropdown list, the dropdown is built and the service-charge
 * request is chained without stopping the loading indicator. A non-zero status or non-200 code
 * stops loading, clears canProceed and hands the error to MainActivity.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.FPXBankList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Runs as a coroutine body through suspend (CoroutineScope) -> Unit; the scope argument is never
 * used.
 */
internal class DDAPaymentFragmentGetFPXBankClosure2(
    private val call: WebApiCall,
    private val fragment: DDAPaymentFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            // The base URL comes from appPreference; only the code is returned here, and the body
            // is read later through GetResultString.
            val responseCode = call.GetMethodRequest(
               appPreference.GetPOCLWebApi() + "Account/GetFPXBankDDL",
                context,
                header,
                false
            )
            // All fragment fields and views are touched only inside this Main context.
            withContext(Dispatchers.Main) {
                when (responseCode) {
                    200 -> {
                        val resultResponse = call.GetResultString()

                        if (resultResponse != null && resultResponse.isNotEmpty()) {
                            val jsonObj = JSONObject(resultResponse)

                            val statsCode = jsonObj.getString("statusCode").toString()

                            // Only "0" counts as success; getString throws JSONException if
                            // statusCode, data or fpxBankList is missing.
                            if (statsCode == "0") {
                                val jsonArry = jsonObj.getJSONObject("data").getJSONArray("fpxBankList")

                                for (i in 0 until jsonArry.length()) {
                                    val jsonResult = jsonArry.getJSONObject(i)

                                    var items = FPXBankList()

                                    items.value = jsonResult.getString("value").toString()
                                    items.description = jsonResult.getString("description").toString()

                                    // Entries are appended, so anything already in the list stays
                                    // ahead of them.
                                    fpxBankListDropdownList.add(items)
                                }

                                setupDropdownBankList()
                                // The charge is requested only after a successful bank list, and
                                // the loading indicator is left for that request to stop.
                                GetFPXBankServiceCharge()

                            } else {
                                loadingVM.stopLoading()
                                canProceed = false

                                // If jsonStatus holds a non-empty message for this code, the code
                                // itself is passed on; otherwise the text stored under "-1" is
                                // passed.
                                if (jsonStatus!!.optString(statsCode).length > 0) {
                                    (activity as MainActivity).PostExecHandling(
                                        statsCode,
                                        getString(R.string.msgtype_error)
                                    )
                                } else {
                                    (activity as MainActivity).PostExecHandling(
                                        jsonStatus!!.getString("-1"),
                                        getString(R.string.msgtype_error)
                                    )
                                }

                            }
                        }
                    }

                    else -> {
                        loadingVM.stopLoading()
                        canProceed = false

                        // errMar carries the HTTP code, e.g. 500, to PostExecHandling alongside
                        // the generic "-1" code.
                        var errMar = ErrorMsgUtils.ErrMsgTitleObject()
                        errMar.responseCode = responseCode
                        (activity as MainActivity).PostExecHandling(
                            "-1",
                            getString(R.string.msgtype_error), errMar
                        )
                    }
                }
                // Runs after every branch, including a 200 with an empty body, which changes
                // nothing else.
                validateButton()
            }
        }
    }
}
