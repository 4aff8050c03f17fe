/*
 * Fetches the promo code selection for the top-up screen and fills the fragment's promo views from
 * it. The POST runs on the coroutine's current dispatcher. withContext then switches to the main
 * thread to stop the loading indicator, parse the JSON, append each promoCodeList entry to
 * fragment.promoCodeList and set up the dropdown. A non-200 HTTP code, a statusCode other than "0"
 * or any exception is reported as an error through MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import android.view.View

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Entity.PromoCodeList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class TopUpEntryFragmentGetPromoCodesSelectionClosure(
    private val webApiCall: WebApiCall,
    private val fragment: TopUpEntryFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // newPostMethodRequest returns only the HTTP status; the response body is read
            // afterwards from the same webApiCall through GetResultString.
            val respcode = webApiCall.newPostMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "UTSales/GetPromoCodesSelection",
                inputBody.toString(),
                fragment.context,
                fragment.header
            )
            // The response is handled on the main thread
            withContext(Dispatchers.Main) {
                // Stopping the indicator first means every branch below ends with loading stopped,
                // including a null or empty body.
                fragment.loadingVM.stopLoading()
                if (respcode == 200) {
                    val resultstring: String? = webApiCall.GetResultString()
                    if (resultstring != null) {
                        // A null or empty body falls through with no list change and no message
                        // shown.
                        if (resultstring.length > 0) {
                            val jparent = JSONObject(resultstring)
                            val statusCode = jparent.getString("statusCode")
                            // statusCode is compared as a string, and any value other than "0" is
                            // passed unchanged to PostExecHandling as the error code.
                            if (statusCode == "0") {
                                val jChildData: JSONObject = jparent.getJSONObject("data")
                                val jpromoCodeListArray = jChildData.getJSONArray("promoCodeList")
                                // getString throws if any of the seven keys is missing, and the
                                // exception reaches the outer catch. Entries added before it stay
                                // in the list, so a failure on the third item leaves two entries
                                // added.
                                for (i in 0 until jpromoCodeListArray.length()) {
                                    val promoChildObject: JSONObject = jpromoCodeListArray.getJSONObject(i)
                                    val promoCodeList = PromoCodeList()
                                    val name = promoChildObject.getString("name")
                                    promoCodeList.name = name
                                    val description = promoChildObject.getString("description")
                                    promoCodeList.description = description
                                    // count and maxAmount are kept as raw strings; nothing is
                                    // parsed or checked here.
                                    val count = promoChildObject.getString("count")
                                    promoCodeList.count = count
                                    val chargeCode = promoChildObject.getString("chargeCode")
                                    promoCodeList.chargeCode = chargeCode
                                    val maxAmount = promoChildObject.getString("maxAmount")
                                    promoCodeList.maxAmount = maxAmount
                                    val dropdownDesc = promoChildObject.getString("dropdownDesc")
                                    promoCodeList.dropdownDesc = dropdownDesc
                                    val dropdownValue = promoChildObject.getString("dropdownValue")
                                    promoCodeList.dropdownValue = dropdownValue
                                    // Appends to the fragment's list, which is not cleared here.
                                    fragment.promoCodeList.add(promoCodeList)
                                }

                                var mgBdayPromoList: PromoCodeList? = null
                                // The size check counts every entry in fragment.promoCodeList,
                                // including any that were present before this call.
                                if (fragment.promoCodeList.size > 0) {
                                    fragment.binding.lnDDBirthdayPromo.visibility = View.VISIBLE
                                    // Called after the loop so the dropdown is built from the
                                    // complete list.
                                    fragment.setupPromoDropdownList()

                                    // Only the first entry named exactly MGBDAY is kept; the break
                                    // skips any later match.
                                    for (promo in fragment.promoCodeList) {
                                        if (promo!!.name == "MGBDAY") {
                                            mgBdayPromoList = promo
                                            break
                                        }
                                    }

                                    // There are three outcomes. With no MGBDAY entry the birthday
                                    // row is hidden. With MGBDAY and GetIsBirthdayMonth "Y" the
                                    // row is shown. With MGBDAY and any other value the row keeps
                                    // its current visibility.
                                    if (mgBdayPromoList == null) {
                                        fragment.binding.lnBirthdayPromo.visibility = View.GONE
                                    } else if (fragment.ddaPreference.GetIsBirthdayMonth() == "Y") {
                                        fragment.binding.lnBirthdayPromo.visibility = View.VISIBLE
                                    }
                                } else {
                                    // With no entries only the dropdown row is hidden, and
                                    // lnBirthdayPromo keeps its current visibility.
                                    fragment.binding.lnDDBirthdayPromo.visibility = View.GONE
                                }
                            } else {
                                fragment.loadingVM.stopLoading()
                                (fragment.activity as MainActivity?)!!.PostExecHandling(statusCode!!, fragment.getString(R.string.msgtype_error))
                            }
                        }
                    }
                } else {
                    fragment.loadingVM.stopLoading()
                    // The HTTP code travels in erObj, while the status code passed is "-1".
                    val erObj = ErrorMsgUtils.ErrMsgTitleObject()
                    erObj.responseCode = respcode
                    (fragment.activity as MainActivity?)!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), erObj)
                }
            }
        } catch (e: Exception) {
            // The catch covers both the request and anything thrown while handling the response,
            // such as a JSONException. If the fragment has no activity, the error is dropped
            // without a message.
            val activity = fragment.activity
            if (activity != null) {
                // runOnUiThread is needed because the catch can run off the main thread, on the
                // dispatcher the request used.
                activity.runOnUiThread {
                    fragment.loadingVM.stopLoading()
                    val erObj = ErrorMsgUtils.ErrMsgTitleObject()
                    // The exception text, prefixed with "Exception: ", becomes the message, and an
                    // empty status code is passed.
                    erObj.msg = "Exception: " + e.message
                    (fragment.activity as MainActivity?)!!.PostExecHandling("", fragment.getString(R.string.msgtype_error), erObj)
                }
            }
        }
    }
}
