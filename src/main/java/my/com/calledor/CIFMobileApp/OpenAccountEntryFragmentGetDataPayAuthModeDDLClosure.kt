/*
 * Requests the payment authorisation modes allowed for the fragment's jointHolderAge, then stops
 * the loading indicator on the main thread. When statusCode is "0", it replaces
 * authModeDropdownList, sets whether the ddAuth dropdown is enabled and rebuilds that dropdown. It
 * then fetches bank accounts if bankList is still empty, or otherwise shows the fund mandate alert
 * when isAlertRequired is set. Each failure path re-enables clicks on footer tab 3, stops loading
 * and reports through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.DropDownList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject
import java.util.ArrayList

// Loads the payment authorisation modes for the joint holder's age and fills the dropdown on the main thread.
internal class OpenAccountEntryFragmentGetDataPayAuthModeDDLClosure(
        private val webCall: WebApiCall,
        private val fragment: OpenAccountEntryFragment
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The try covers both the request and the main-thread block, so a parse error or a key missing
    // for getString ends up in the catch below.
    try {
      val responseCode = webCall.GetMethodRequest(
              fragment.appPreference.GetPOCLWebApi() + "Account/GetDataPayAuthModeDDL?jhAge=" + fragment.jointHolderAge,
              fragment.context, fragment.header, false
      )

      withContext(Dispatchers.Main) {
        fragment.loadingVM.stopLoading()
        if (responseCode == 200) {
          val result = webCall.GetResultString()
          if (result != null && result.isNotEmpty()) {
            val obj = JSONObject(result)
            val statusCode = obj.getString("statusCode")
            if (statusCode=="0") {
              // A fresh list is assigned on each call, so repeated loads do not pile up modes.
              fragment.authModeDropdownList = ArrayList<DropDownList>()

              val objData = obj.getJSONObject("data")
              val isEnabled = objData.getString("isEnabled")
              val jArray = objData.getJSONArray("authModeList")

              for (i in 0 until jArray.length()) {
                val curObj = jArray.getJSONObject(i)

                val ddl = DropDownList()
                ddl.title = curObj.getString("title")
                ddl.value = curObj.getString("value")
                fragment.authModeDropdownList.add(ddl)
              }

              // Only the exact value "N" disables the dropdown; "Y" or any other text enables it.
              fragment.binding.ddAuth.setEnabled(isEnabled != "N")

              fragment.setupAuthModeDropdownList()
              fragment.canProceed = true

              // An empty bankList means bank accounts still need loading; otherwise the mandate
              // alert is the next step.
              if(fragment.bankList.isEmpty()) {
                fragment.GetBankAccount()
              }
              else {
                if(fragment.isAlertRequired) {
                  fragment.showFundMandateAlert()
                }
              }

            } else {
              fragment.binding.footer.tabfooter3.setClickable(true)
              fragment.loadingVM.stopLoading()
              (fragment.activity as MainActivity).PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
            }
          }
        } else {
          fragment.binding.footer.tabfooter3.setClickable(true)
          fragment.loadingVM.stopLoading()
          val errTitleObj = ErrorMsgUtils.ErrMsgTitleObject()
          errTitleObj.setResponseCode(responseCode)
          (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errTitleObj)
        }
      }
    }
    catch (e: Exception) {
      // The exception may be raised off the main thread, so the UI work is posted with
      // runOnUiThread; if the fragment has no activity, nothing runs.
      fragment.activity?.runOnUiThread(java.lang.Runnable {
        fragment.binding.footer.tabfooter3.setClickable(true)
        fragment.loadingVM.stopLoading()
        val errTitleObj = ErrorMsgUtils.ErrMsgTitleObject()
        // The exception message is shown with an empty status code rather than "-1".
        errTitleObj.setMsg("Exception: " + e.message)
        (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errTitleObj)
      })
    }
  }
}
