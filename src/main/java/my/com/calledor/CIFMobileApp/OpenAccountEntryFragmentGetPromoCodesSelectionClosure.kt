/*
 * Loads the promo codes on offer by posting the request body to the GetPromoCodesSelection
 * endpoint, then updates the screen on the main thread. On statusCode "0" each entry of
 * data.promoCodeList becomes a PromoCodeList item appended to the fragment's promoCodeList. That
 * list decides whether the promo dropdown is shown, and an "MGBDAY" entry together with
 * isBirthdayMonthNow decides the birthday promo section. Failed statuses and non-200 replies go to
 * MainActivity.PostExecHandling. Exceptions from the request or the parsing are caught and
 * reported on the UI thread.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.PromoCodeList
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class OpenAccountEntryFragmentGetPromoCodesSelectionClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountEntryFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            try {
                var intStatusCode = -1
                var strResultContent = ""
                var strStatusCode = ""
                val strUrl = "${appPreference.GetPOCLWebApi()}UTSales/GetPromoCodesSelection"
                // The request runs in the caller's coroutine context, and only the HTTP status is
                // returned at this point.
                intStatusCode = wac.newPostMethodRequest(strUrl, inputBody.toString(),context,header)
                withContext(Dispatchers.Main) {
                    // Loading stops first, before any branch is taken.
                    loadingVM.stopLoading()

                    if (intStatusCode == 200) {
                        strResultContent = wac.GetResultString()?:""
                        // A 200 reply with an empty body changes nothing further on screen.
                        if (strResultContent != null && strResultContent.length > 0) {
                            val jsonObj = JSONObject(strResultContent)

                            strStatusCode = jsonObj.getString("statusCode")

                            if (strStatusCode == "0") {


                                // Success: collect the promo codes from the response
                                val dataObj = jsonObj.getJSONObject("data")
                                // getJSONObject and getJSONArray throw if data or promoCodeList is
                                // missing, and the catch below turns that into an exception
                                // message.
                                val jsonArray = dataObj.getJSONArray("promoCodeList")
                                val jsonArrayLen = jsonArray.length()

                                for (count in 0 until jsonArrayLen) {
                                    // All seven fields are read with getString, so a missing field
                                    // throws mid-loop and leaves the items added before it in the
                                    // list.
                                    val items = jsonArray.getJSONObject(count)
                                    val promo = PromoCodeList().apply {
                                        name = items.getString("name")
                                        description = items.getString("description")
                                        this.count = items.getString("count")
                                        chargeCode = items.getString("chargeCode")
                                        maxAmount = items.getString("maxAmount")
                                        dropdownDesc = items.getString("dropdownDesc")
                                        dropdownValue = items.getString("dropdownValue")
                                    }
                                    // The list is not cleared here, so the size check below counts
                                    // every entry it holds.
                                    promoCodeList.add(promo)
                                }

                                if (promoCodeList.size > 0) {
                                    binding.lnDDBirthdayPromo.visibility = View.VISIBLE
                                    setupPromoDropdownList()
                                } else {
                                    binding.lnDDBirthdayPromo.visibility = View.GONE
                                }

                                // The birthday promo is recognised only by the exact name
                                // "MGBDAY".
                                val optPromo = promoCodeList.firstOrNull { it.name == "MGBDAY" }

                                if (optPromo == null) {
                                    displayBirthdayCampaign = "N"
                                    binding.lnBirthdayPromo.visibility = View.GONE
                                }else{
                                    // If MGBDAY exists but isBirthdayMonthNow is not "Y",
                                    // displayBirthdayCampaign and the section's visibility keep
                                    // their earlier values.
                                    if(isBirthdayMonthNow == "Y"){
                                        displayBirthdayCampaign = "Y"
                                        binding.lnBirthdayPromo.visibility = View.VISIBLE
                                    }
                                }

                                // The alert is shown only after the dropdown and birthday section
                                // have been set up.
                                if(isAlertRequired){
                                    showFundMandateAlert()
                                }

                            } else {
                                loadingVM.stopLoading()
                                (activity as MainActivity).PostExecHandling(strStatusCode, getString(R.string.msgtype_error))
                            }
                        }
                    } else {
                        // not 200
                        loadingVM.stopLoading()
                        val errMsgObj = ErrMsgTitleObject()
                        // The HTTP status travels in responseCode, while the status code passed is
                        // "-1".
                        errMsgObj.responseCode = intStatusCode
                        (activity as MainActivity).PostExecHandling("-1",getString(R.string.msgtype_error), errMsgObj)
                    }
                }

            } catch (e: Exception) {
                // The failure may be thrown before the switch to Main, so the UI work is posted
                // with runOnUiThread; if the fragment has no activity, nothing is shown.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    val errMsgObj = ErrMsgTitleObject()
                    // The exception text itself becomes the message shown.
                    errMsgObj.msg = "Exception: ${e.message}"
                    (activity as MainActivity).PostExecHandling("",getString(R.string.msgtype_error),errMsgObj)
                }
            }
        }
    }
}
