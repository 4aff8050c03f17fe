/*
 * Handles the reply to a fund-holder info request whose HTTP code was obtained beforehand. A 200
 * reply with a non-empty body is parsed. If its statusCode is "0", the holder's name, new and old
 * NRIC and optional other-ID type are copied into the fragment's ddaPreference, and control moves
 * on to GetACAccountSelection. Any other statusCode or HTTP code stops the loading indicator and
 * passes the error to MainActivity.PostExecHandling. A 200 reply with an empty or null body does
 * neither.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class TopUpPRSEntryFragmentGetFundholderInfoClosure1x2(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: TopUpPRSEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (responseCode == 200) {
            val result = wac.GetResultString()
            if (result != null && result.length > 0) {
                val jobj = JSONObject(result)
                val status = jobj.getString("statusCode")
                if (status == "0") {
                    // The data field is read as a string and parsed a second time, so it must hold
                    // JSON text rather than a nested object.
                    val dataobj = jobj.getString("data")
                    val strJobj = JSONObject(dataobj)

                    fragment.ddaPreference.SetAcctHldrName(strJobj.getString("name"))
                    fragment.ddaPreference.SetAcctHldrNricNew(strJobj.getString("nriC_NEW"))
                    fragment.ddaPreference.SetAcctHldrNricOld(strJobj.getString("nriC_OLD"))

                    // A JSON null read through getString comes back as the text "null", so each
                    // NRIC is stored first and then replaced with an empty string when it holds
                    // that text.
                    if (fragment.ddaPreference.GetAcctHldrNricNew() == "null")
                        fragment.ddaPreference.SetAcctHldrNricNew("")

                    if (fragment.ddaPreference.GetAcctHldrNricOld() == "null")
                        fragment.ddaPreference.SetAcctHldrNricOld("")

                    if (strJobj.has("OTHER_ID_TYPE")) {
                        fragment.ddaPreference.SetAcctHldrOtherIDType(strJobj.getString(("OTHER_ID_TYPE")))
                    }
                    fragment.GetACAccountSelection()
                } else {
                    fragment.loadingVM.stopLoading()
                    (fragment.activity as MainActivity).PostExecHandling(status, fragment.getString(R.string.msgtype_error))
                }
            }
        } else {
            fragment.loadingVM.stopLoading()
            val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitleObject.responseCode = responseCode
            (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsgTitleObject)
        }
    }
}
