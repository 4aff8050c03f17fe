/*
 * Fetches the FPX bank list with a GET request, then switches to the main thread to parse the
 * reply and append each bank to the fragment's dropdown list. On status "0" it sets up the
 * dropdown and goes on to the fragment's service-charge step, leaving loading running. On other
 * outcomes it stops loading, clears canProceed and passes an error to MainActivity. validateButton
 * runs after either branch.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.FPXBankList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Requests the FPX bank list, then fills the bank dropdown on the main thread.
internal class DDAPRSPaymentFragmentGetFPXBankClosure2(
    private val wac: WebApiCall,
    private val fragment: DDAPRSPaymentFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // The request runs on the caller's dispatcher before the switch to Main, and its body is
        // read later through GetResultString, so the wac instance carries the result between these
        // calls.
        var responseCode: Int = wac.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Account/GetFPXBankDDL", fragment.context, fragment.header, false)

        withContext(Dispatchers.Main) {

            if (responseCode == 200) {
                val json = wac.GetResultString()
                // A 200 reply with a null or empty body runs neither branch, so only
                // validateButton follows.
                if (json != null && json.length > 0)
                {
                    val jsonObj = JSONObject(json)
                    val statCode = jsonObj.getString("statusCode")
                    if (statCode == "0") {
                        val data = jsonObj.getJSONObject("data")
                        val fpxBankArray = data.getJSONArray("fpxBankList")

                            val fpxBankLen = fpxBankArray.length()
                            // The range is empty when the array has no entries. Three entries give
                            // indexes 0, 1 and 2. Items are appended to whatever the list already
                            // holds.
                            for (b in 0..fpxBankLen-1) {

                                val bank = fpxBankArray.getJSONObject(b)

                                val fpxBankList = FPXBankList()
                                fpxBankList.value = bank.getString("value")
                                fpxBankList.description = bank.getString("description")

                                fragment.fpxBankListDropdownList.add(fpxBankList)
                            }

                        fragment.setupDropdownBankList()
                        // Loading is not stopped on this path, unlike both error paths.
                        fragment.GetFPXBankServiceCharge()
                    }
                    else
                    {
                        fragment.loadingVM.stopLoading()

                        fragment.canProceed = false

                        // If jsonStatus has a non-empty entry for statCode, the code itself is
                        // passed on. Otherwise the string stored under "-1" is passed instead. For
                        // example, an unlisted "5" falls back to jsonStatus["-1"].
                        if (fragment.jsonStatus!!.optString(statCode).length > 0) {
                            (fragment.activity as MainActivity).PostExecHandling(
                                statCode, fragment.getString(
                                    R.string.msgtype_error
                                )
                            )
                        }
                        else {
                            (fragment.activity as MainActivity).PostExecHandling(
                                fragment.jsonStatus!!.getString("-1"), fragment.getString(
                                    R.string.msgtype_error
                                )
                            )
                        }
                    }
                }
            }
            else
            {
                fragment.loadingVM.stopLoading()

                fragment.canProceed = false

                // Handle non-200 server response
                var errMsgTitleObj = ErrorMsgUtils.ErrMsgTitleObject()
                // The HTTP code travels with the generic "-1" so the handler can tell which
                // failure occurred.
                errMsgTitleObj.responseCode = responseCode
                (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsgTitleObj)
            }

            fragment.validateButton()
        }
    }
}
