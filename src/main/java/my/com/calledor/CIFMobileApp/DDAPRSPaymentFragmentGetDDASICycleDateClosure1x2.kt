/*
 * Handles the SI cycle date reply for the fragment, given the HTTP code and the WebApiCall that
 * holds the body. On a 200 reply with statusCode "0", it sorts each data entry's cycleDate options
 * into the PBB or FPX dropdown list according to its paymentGateway. It then calls GetDDAInfo and
 * setupDropdownSIDate. A different statusCode or a non-200 code stops loading, clears both proceed
 * flags and reports through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DDAChildDateList
import my.com.calledor.CIFMobileApp.Entity.DDASICycleDateList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class DDAPRSPaymentFragmentGetDDASICycleDateClosure1x2(
    private val responseCode: Int,
    private val webApiClient: WebApiCall,
    private val fragment: DDAPRSPaymentFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (responseCode == 200) {
            if (!webApiClient.GetResultString().isNullOrEmpty()) {
                val jsonObj = JSONObject(webApiClient.GetResultString()!!)
                val statusCode = jsonObj.getString("statusCode")

                if (statusCode == "0") {
                    // Unlike the DDA info reply, data here is read directly as a JSON array rather
                    // than as an encoded string.
                    val jsonArr = jsonObj.getJSONArray("data")
                    val numData = jsonArr.length()

                    for (i in 0 until numData) {
                        val jsonObject = jsonArr.getJSONObject(i)
                        val item = DDASICycleDateList()
                        val paymentGateway = jsonObject.getString("paymentGateway")
                        item.paymentGateway = paymentGateway
                        // Only the exact value "PBB" goes to the PBB list. Every other gateway
                        // name, such as "FPX" or an unknown one, fills the FPX list.
                        if (item.paymentGateway == "PBB") {
                            val cycleDates = jsonObject.getJSONArray("cycleDate")

                            val cycleDateCount = cycleDates.length()
                            for (j in 0 until cycleDateCount) {
                                val cycleDateJson = cycleDates.getJSONObject(j)
                                val dateItem = DDAChildDateList()
                                dateItem.value = cycleDateJson.getString("value")
                                dateItem.description = cycleDateJson.getString("description")

                                // Dates keep the server's order within each gateway's list, and
                                // each holds the value together with its description.
                                fragment.ddaSIDatePBBDropdownList.add(dateItem)
                            }
                        } else {
                            val cycleDates = jsonObject.getJSONArray("cycleDate")

                            val cycleDateCount = cycleDates.length()
                            for (j in 0 until cycleDateCount) {
                                val cycleDateJson = cycleDates.getJSONObject(j)
                                val dateItem = DDAChildDateList()
                                dateItem.value = cycleDateJson.getString("value")
                                dateItem.description = cycleDateJson.getString("description")

                                fragment.ddaSIDateFPXDropdownList.add(dateItem)
                            }
                        }
                    }


                    // GetDDAInfo is called before setupDropdownSIDate. The loading indicator is
                    // left running on this path, while both failure paths stop it.
                    fragment.GetDDAInfo()

                    fragment.setupDropdownSIDate()
                } else {
                    fragment.loadingVM.stopLoading()
                    val mainActivity = fragment.activity as MainActivity
                    // The server's statusCode is forwarded as is, and the proceed flags are
                    // cleared after the report.
                    mainActivity.PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                    fragment.canProceed = false
                    fragment.canProceedPBE = false
                }
            }
        }else{
            fragment.loadingVM.stopLoading()
            fragment.canProceed = false
            fragment.canProceedPBE = false
            val errMsgObject = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgObject.responseCode = responseCode
            val mainActivity = fragment.activity as MainActivity
            // A non-200 reply is reported with status "-1" and the HTTP code in the error object;
            // for example, a 404 gives responseCode = 404.
            mainActivity.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsgObject)
        }
    }
}
