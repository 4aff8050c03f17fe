/*
 * Processes a response code and the body held by call for DDAEntryFragment. On HTTP 200 with
 * statusCode "0", it stores the description from data and wires the total-units icon to show a
 * tooltip combining that description with the formatted total balance units. Any other outcome
 * reports an error through MainActivity.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class DDAEntryFragmentGetLoadTypeDescClosure1x1(
    private val responseCode: Int,
    private val fragment: DDAEntryFragment,
    private val call: WebApiCall
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (responseCode == 200) {
            // Loading stops before parsing, so the non-zero statusCode branch needs no stopLoading
            // of its own.
            fragment.loadingVM.stopLoading()
            val resultString = call.GetResultString()
            var resultObject: JSONObject
            if (resultString != null && resultString.isNotEmpty()) {
                resultObject = JSONObject(resultString)
                val statusCode = resultObject.getString("statusCode")

                if (statusCode == "0") {
                    fragment.ddaPreference.SetLoadTypeDesc(resultObject.getString("data"))
                    // The total balance units are converted to Double and formatted with
                    // formatMillion; a null from GetTotalBalUnit skips formatting and falls back
                    // to the unformatted call.
                    val totalBal = fragment.ddaPreference.GetTotalBalUnit()?.toDouble()?.let {
                        ValueFormatterUtils.formatMillion(it)
                    } ?: fragment.ddaPreference.GetTotalBalUnit()
                    // Merge load type and balance into one tooltip
                    val tooltipContent = fragment.ddaPreference.GetLoadTypeDesc() + "\n" + totalBal

                    // The tooltip text is captured when the listener is set, so later preference
                    // changes are not shown until this handler runs again.
                    fragment.binding.cardFullFundScheme.imgTotalUnits.setOnClickListener { view ->
                        fragment.setupTooltipBalloon(tooltipContent, view)
                    }
                }
                else{
                    (fragment.activity as MainActivity).PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                }
            }
        }
        else{
            fragment.loadingVM.stopLoading()
            val errMsgObject = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgObject.setResponseCode(responseCode)

            (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(
                R.string.msgtype_error), errMsgObject)
        }
    }
}
