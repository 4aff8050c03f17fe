/*
 * Fetches the fund holder's bank accounts from the web API and turns the JSON reply into BankList
 * entries for the fragment's dropdown. The GET request runs first in the caller's coroutine
 * context. All handling then moves to the main dispatcher, where loading stops and either the list
 * is filled and setupBankAccDropdownList called, or MainActivity.PostExecHandling reports the
 * failure.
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

internal class TopUpPRSEntryFragmentGetBankAccountClosure(
    private val webAC: WebApiCall,
    private val fragment: TopUpPRSEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // GetMethodRequest returns only the HTTP status; the body is read later from the same
        // WebApiCall through GetResultString.
        val processResult =
            webAC.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Fundholder/GetBankAccount", fragment.context, fragment.header, false);

        // Everything below touches the fragment and its views, so it runs on the main dispatcher.
        withContext(Dispatchers.Main) {
            fragment.loadingVM.stopLoading();

            if (processResult == 200) {
                val result = webAC.GetResultString();

                // A 200 reply with a null or empty body takes neither branch: loading stops, but
                // no list is built and no message is shown.
                if (result != null && result.isNotEmpty()) {
                    try {
                    val jsonobj = JSONObject(result);
                    // optString gives an empty string when statusCode is absent, which takes the
                    // error branch instead of throwing.
                    val statusCode = jsonobj.optString("statusCode");

                    if (statusCode == "0") {
                        var dataJsonArray = jsonobj.getJSONArray("data");
                        var jsonLength = dataJsonArray.length();


                        for (i in 0 until jsonLength) {

                            var jsonObj = dataJsonArray.getJSONObject(i);

                            var bankList = BankList();


                            bankList.BaRefNo = jsonObj.getString("baRefNo")
                            bankList.BankCode = jsonObj.getString("bankCode")
                            bankList.BankDesc = jsonObj.getString("bankDesc")
                            bankList.BankAcctNo = jsonObj.getString("bankAcctNo")
                            bankList.BankAcctNo = jsonObj.getString("bankAcctNo")

                            var jsonobjbankID = jsonObj.getJSONArray("bankId");
                            var jsonobjbankIDLength = jsonobjbankID.length();

                            // toString on the ArrayList stores the ids in bracketed form, e.g. ids
                            // A1 and B2 become "[A1, B2]".
                            val aryList = (0 until jsonobjbankIDLength).mapTo(ArrayList()) {
                                jsonobjbankID.getString(
                                    it
                                )
                            };

                            bankList.BankID = aryList.toString()

                            // Entries are appended without clearing fragment.bankList first.
                            bankList.let { fragment.bankList.add(it) };
                        }

                        fragment.setupBankAccDropdownList()
                    } else {
                        fragment.loadingVM.stopLoading();
                        // The !! assumes the fragment is still attached to a MainActivity when the
                        // reply arrives.
                        var mainActivity = fragment.activity as MainActivity?
                        mainActivity!!.PostExecHandling(
                            statusCode,
                            fragment.getString(R.string.msgtype_error)
                        )
                    }
                    } catch (e: JSONException) {
                        // Malformed JSON, or any key missing for getString or getJSONArray, lands
                        // here and is reported with code -1.
                        var mainActivity = fragment.activity as MainActivity?
                        mainActivity!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error))
                    }
                }
            } else {
                fragment.loadingVM.stopLoading();
                // The HTTP status travels to PostExecHandling inside an ErrMsgTitleObject.
                var errTitle: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject();
                errTitle.setResponseCode(processResult);

                var mainActivity = fragment.activity as MainActivity?
                mainActivity!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errTitle)
            }
        }
    }
}
