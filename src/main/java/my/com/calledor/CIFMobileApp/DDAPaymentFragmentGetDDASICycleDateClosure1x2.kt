/*
 * Reads the SI cycle date reply and sorts each gateway's cycleDate entries into two dropdown lists
 * on the fragment. Entries whose paymentGateway is "PBB" go to the PBB list, and every other
 * gateway goes to the FPX list. Once both are filled, it builds the SI date dropdown and continues
 * with GetDDAInfo. Error paths stop loading, clear canProceed and canProceedPBE, and report
 * through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DDAChildDateList
import my.com.calledor.CIFMobileApp.Entity.DDASICycleDateList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Parses the SI cycle date response into the PBB and FPX dropdown lists
internal class DDAPaymentFragmentGetDDASICycleDateClosure1x2(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: DDAPaymentFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * There is no try/catch here, so a missing key or malformed JSON throws out of invoke to its
     * caller.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        // Any non-200 code falls to the last branch, which reports "-1" and keeps the HTTP code in
        // the model.
        if (responseCode == 200) {
            val result = wac.GetResultString()
            // A 200 reply with a null or empty body does nothing: loading is not stopped and
            // nothing is reported.
            if (result != null && result.isNotEmpty()) {
                val objects = JSONObject(result)
                val statusCode = objects.getString("statusCode")
                if (statusCode == "0") {
                    // Unlike the DDA info reply, data here must be a real JSON array, since
                    // getJSONArray is used.
                    val jsonArray = objects.getJSONArray("data")

                    // Entries are appended to the fragment's lists without clearing them first.
                    for (j in 0 until jsonArray.length()) {
                        val obj = jsonArray.getJSONObject(j)
                        val ddaSICycleDateList = DDASICycleDateList()
                        ddaSICycleDateList.paymentGateway = obj.getString("paymentGateway")
                        // For example, data [{"paymentGateway":"PBB","cycleDate":[1
                        // item]},{"paymentGateway":"FPX","cycleDate":[2 items]}] adds 1 entry to
                        // the PBB list and 2 to the FPX list. Any gateway name other than "PBB"
                        // lands in the FPX list.
                        if (ddaSICycleDateList.paymentGateway == "PBB") {
                            val jsonArraySICycleDates = obj.getJSONArray("cycleDate")


                            for (k in 0 until jsonArraySICycleDates.length()) {
                                val objKid = jsonArraySICycleDates.getJSONObject(k)
                                val ddaChildDateList = DDAChildDateList()
                                ddaChildDateList.value = objKid.getString("value")
                                ddaChildDateList.description = objKid.getString("description")


                                fragment.ddaSIDatePBBDropdownList.add(ddaChildDateList)
                            }

                        } else {
                            val jsonArraySICycleDates = obj.getJSONArray("cycleDate")


                            for (k in 0 until jsonArraySICycleDates.length()) {
                                val objKid = jsonArraySICycleDates.getJSONObject(k)
                                val ddaChildDateList = DDAChildDateList()
                                ddaChildDateList.value = objKid.getString("value")
                                ddaChildDateList.description = objKid.getString("description")

                                fragment.ddaSIDateFPXDropdownList.add(ddaChildDateList)
                            }

                        }

                    }

                    // The dropdown is built only after every gateway's dates have been added, and
                    // GetDDAInfo is called after that.
                    fragment.setupDropdownSIDate()

                    fragment.GetDDAInfo()

                } else {
                    fragment.loadingVM.stopLoading()
                    val activity = fragment.activity as MainActivity
                    // The server's non-zero statusCode string is passed on as the code for
                    // PostExecHandling.
                    activity.PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                    fragment.canProceed = false
                    fragment.canProceedPBE = false
                }
            }
        } else {
            fragment.loadingVM.stopLoading()
            fragment.canProceed = false
            fragment.canProceedPBE = false
            val model = ErrorMsgUtils.ErrMsgTitleObject()
            model.responseCode = responseCode
            val activity = fragment.activity as MainActivity
            activity.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), model)
        }
    }
}
