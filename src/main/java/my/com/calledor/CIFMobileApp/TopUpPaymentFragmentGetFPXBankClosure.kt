/*
 * Loads the bank list for a dropdown from the web API and fills fragment.fpxBankListDropdownList,
 * then calls setupDropdownBankList. The request runs in the caller's context, and the JSON is
 * parsed on the main dispatcher after the loading indicator stops. A body whose statusCode is "0"
 * rebuilds the list from data.fpxBankList. Any other statusCode is shown through PostExecHandling,
 * either directly or as the "-1" entry of fragment.jsonStatus. A non-200 HTTP status is reported
 * with "-1" and the response code.
 */
package my.com.calledor.CIFMobileApp

import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.FPXBankList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class TopUpPaymentFragmentGetFPXBankClosure(
    private val call: WebApiCall,
    private val fragment: TopUpPaymentFragment
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		val apiEndPoint =
			fragment.appPreference.GetPOCLWebApi() + "Account/GetFPXBankDDL"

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
					// A null or empty body ends with nothing shown and the list left as it was.
					if (apiString.isNotEmpty()) {
						// JSONObject and getString throw JSONException for a body that is not an
						// object or lacks statusCode, and nothing here catches it.
						val json = JSONObject(apiString)
						val strResponseStatusCode = json.getString("statusCode")
						if (strResponseStatusCode == "0") {
							// The list is replaced, not cleared, so a repeated call never appends
							// to an earlier result.
							fragment.fpxBankListDropdownList = ArrayList()
							val fpxBankListDDLObject = json.getJSONObject("data")
							val fpxBankListArray =
								fpxBankListDDLObject.getJSONArray("fpxBankList")
							val fpxBankListArrayLength = fpxBankListArray.length();

							// Example: an array of length 3 gives indices 0, 1 and 2, which are
							// added in server order.
							for (i in 0 until fpxBankListArrayLength) {
								val dropdownItem = fpxBankListArray.getJSONObject(i)
								val item = FPXBankList()
								item.value = dropdownItem.getString("value")
								item.description =
									dropdownItem.getString("description")
								fragment.fpxBankListDropdownList.add(item)
							}
							// This runs even for an empty array, so the dropdown is set up with
							// zero items.
							fragment.setupDropdownBankList()
						}
						// Return Error Msg from Server ( Response Code in Json )
						else {
							fragment.loadingVM.stopLoading()
							// The server code is looked up in jsonStatus; an unknown code falls
							// through to the neutral branch.
							if (fragment.jsonStatus!!.optString(strResponseStatusCode).isNotEmpty()) {

								(fragment.activity as MainActivity).PostExecHandling(
									strResponseStatusCode,
									fragment.getString(R.string.msgtype_error)
								)
							}
							// Neutral Error Message
							else {

								(fragment.activity as MainActivity).PostExecHandling(
									fragment.jsonStatus!!.getString("-1"),
									fragment.getString(R.string.msgtype_error)
								)
							}
						}

					}
				}
			}
			// Return Error Msg to Front End
			else {
				val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
				errMsgTitleObject.responseCode = statusCode
				(fragment.activity as MainActivity).PostExecHandling(
					"-1",
					fragment.getString(R.string.msgtype_error),
					errMsgTitleObject
				)
			}
		}
	}
}
