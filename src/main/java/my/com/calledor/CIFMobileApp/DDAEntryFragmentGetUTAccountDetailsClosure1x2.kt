/*
 * Handles the UT account-details reply on the main thread. With HTTP 200, a non-empty body and
 * statusCode "0", it records in DDAPreference whether a data object came back and then carries on
 * with setupSelectedAcc; a different statusCode or HTTP code stops loading and passes the error to
 * MainActivity.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class DDAEntryFragmentGetUTAccountDetailsClosure1x2(
    private val responseCode: Int,
    private val webAPICall: WebApiCall,
    private val fragment: DDAEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (responseCode == 200) {

            val resultString: String? = webAPICall.GetResultString()

            // A null or empty body ends the step with nothing else done, and the loading indicator
            // is left as it is.
            if (resultString != null) {
                if (resultString.isNotEmpty()) {

                    val jParent = JSONObject(resultString)

                    val statusCode = jParent.getString("statusCode")

                    if (statusCode == "0") {
                        val jData: JSONObject? = jParent.optJSONObject("data")

                        // For example, {"statusCode":"0","data":{...}} stores "Y", while
                        // {"statusCode":"0"} or a null data stores "N"; both go on to
                        // setupSelectedAcc.
                        if (jData != null) {
                            fragment.ddaPreference.SetDisplayAccDetails("Y")
                        } else {
                            fragment.ddaPreference.SetDisplayAccDetails("N")
                        }

                        fragment.setupSelectedAcc(fragment.selectedList!!)
                    } else {
                        fragment.loadingVM.stopLoading()
                        (fragment.activity as MainActivity?)!!.PostExecHandling(statusCode!!, fragment.getString(R.string.msgtype_error))
                    }
                }
            }
        } else { // Error
            fragment.loadingVM.stopLoading()
            val erObj = ErrorMsgUtils.ErrMsgTitleObject()
            // The raw HTTP code travels in the error object, while the status passed along is
            // "-1".
            erObj.responseCode = responseCode
            (fragment.activity as MainActivity?)!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), erObj)
        }
    }
}
