/*
 * Fetches the fund holder's bank accounts with a GET request. On the main thread it parses the
 * JSON reply into BankList entries and appends them to the fragment's bankList. A reply with
 * statusCode "0" rebuilds the bank account dropdown, sets canProceed and moves on to
 * CheckBirthdayStatus. A non-zero status, a JSON error or a non-200 HTTP code stops the loading
 * indicator and reports the error through MainActivity.PostExecHandling.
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

// Loads the fund holder's bank accounts on a background scope, then fills the dropdown on the main thread.
internal class OpenAccountEntryFragmentGetBankAccountClosure(
        private val webCall: WebApiCall,
        private val fragment: OpenAccountEntryFragment
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The request runs in the caller's coroutine context before the switch to Main, so only the UI
    // work below runs on the main thread.
    val responseCode = webCall.GetMethodRequest(
            fragment.appPreference.GetPOCLWebApi() + "Fundholder/GetBankAccount",
            fragment.context, fragment.header, false
    )
    withContext(Dispatchers.Main) {
      if (responseCode == 200) {
        val result = webCall.GetResultString()
        if (result != null && result.isNotEmpty()) {
          try {
          val obj = JSONObject(result)
          // optString does not throw on a missing key, and any value other than "0" takes the
          // error branch.
          val statusCode = obj.optString("statusCode")
          if (statusCode=="0") {
            val jArray = obj.getJSONArray("data")
            val len = jArray.length()

            for(i in 0 until len) {
              val curObj = jArray.getJSONObject(i)
              val l = BankList()
              l.BaRefNo = curObj.getString("baRefNo")
              l.BankCode = curObj.getString("bankCode")
              l.BankDesc = curObj.getString("bankDesc")
              l.BankAcctNo = curObj.getString("bankAcctNo")
              var arr = curObj.getJSONArray("bankId");
              // bankId is flattened with Kotlin's List.toString, so ["A","B"] is stored as the
              // text "[A, B]".
              var list = (0 until arr.length()).map { arr.getString(it) }
              l.BankID = list.toString()
              fragment.bankList.add(l)
            }

            fragment.setupBankAccDropdownList()
            fragment.canProceed = true

            fragment.CheckBirthdayStatus();
          } else {
            fragment.loadingVM.stopLoading()
            (fragment.activity as MainActivity).PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
          }
          } catch (e: JSONException) {
            // getString throws on any missing field and ends the loop, but entries already
            // appended stay in bankList.
            fragment.loadingVM.stopLoading()
            (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error))
          }
        }
      } else {
        fragment.loadingVM.stopLoading()
        val errTitleObj = ErrorMsgUtils.ErrMsgTitleObject()
        // The HTTP code goes on the error title object, while the status passed along is "-1".
        errTitleObj.setResponseCode(responseCode)
        (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errTitleObj)
      }
    }
  }
}
