/*
 * Fetches the fund holder's bank accounts through WebApiCall, then switches to the main thread and
 * stops the loading indicator. On success it fills the fragment's bankList and builds the
 * dropdown. On failure it reports the error through MainActivity.PostExecHandling. It runs as a
 * suspend lambda inside the fragment's scope, reading its appPreference, header, context and
 * loadingVM.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.BankList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONException
import org.json.JSONObject

// Loads the fund holder's bank accounts, then fills the dropdown on the main thread.
internal class OpenAccountPRSEntryFragmentGetBankAccountClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            // The request runs on the caller's dispatcher. Only the returned code is kept here,
            // and the body is read later through wac.GetResultString().
            val i = wac.GetMethodRequest(
                "${appPreference.GetPOCLWebApi()}Fundholder/GetBankAccount",
                context,
                header,
                false
            )

            // All UI work after the request runs on the main thread, including the dropdown setup
            // and the error handling.
            withContext(Dispatchers.Main) {
                val result: String?
                loadingVM.stopLoading()
                // A code other than 200 goes to the else branch, with that code attached to the
                // error object. A 200 with a null or empty body does nothing beyond stopping the
                // loading indicator.
                if (i == 200) {
                    result = wac.GetResultString()
                    if (result != null && result.isNotEmpty()) {
                        try {
                        val response = JSONObject(result)

                        val statusCode = response.getString("statusCode")
                        // statusCode is compared as a string, and any value except "0" is passed
                        // to PostExecHandling as the error code.
                        if (statusCode == "0") {
                            val dataArray = response.getJSONArray("data")

                            // Each entry is appended to bankList, so any entries already in the
                            // list stay ahead of these.
                            for (index in 0 until dataArray.length()) {
                                val data = dataArray.getJSONObject(index)
                                val item = BankList()
                                item.BaRefNo = data.getString("baRefNo")
                                item.BankCode = data.getString("bankCode")
                                item.BankDesc = data.getString("bankDesc")
                                item.BankAcctNo = data.getString("bankAcctNo")
                                val bankIdArray = data.getJSONArray("bankId")
                                // The bankId array is stored in a list's text form; for example,
                                // ["01","02"] becomes "[01, 02]".
                                item.BankID  = (0 until bankIdArray.length()).map { j -> bankIdArray.getString(j) }.toString()

                                bankList.add(item)
                            }

                            // This runs only after every entry has been parsed. A JSONException
                            // partway through leaves the earlier entries in bankList and skips
                            // this call.
                            setupBankAccDropdownList()

                        } else {
                            loadingVM.stopLoading()
                            (activity as MainActivity).PostExecHandling(
                                statusCode,
                                getString(R.string.msgtype_error)
                            )
                        }
                        } catch (e: JSONException) {
                            (activity as MainActivity).PostExecHandling(
                                "-1", getString(R.string.msgtype_error)
                            )
                        }
                    }
                } else {
                    loadingVM.stopLoading()
                    val data = ErrorMsgUtils.ErrMsgTitleObject()
                    data.responseCode = i
                    (activity as MainActivity).PostExecHandling(
                        "-1",
                        getString(
                            R.string.msgtype_error
                        ), data
                    )
                }
            }
        }
    }
}
