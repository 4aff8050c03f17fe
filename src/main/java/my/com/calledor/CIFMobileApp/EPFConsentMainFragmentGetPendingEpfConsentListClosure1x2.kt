/*
 * Handles the pending-list response on the main thread after the IO request. For a 200 with a
 * non-empty body, statusCode "0" turns each element of "data" into an EPFConsentItemModel and adds
 * it to the fragment's list. The fragment then renders its cards and loading stops. Any other
 * statusCode, or a non-200 response code, stops loading and goes to
 * EPFConsentMainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Entity.EPFConsentItemModel
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

/**
 * Holds the fragment itself and changes its internal state, so it must run while the fragment's
 * view exists.
 */
class EPFConsentMainFragmentGetPendingEpfConsentListClosure1x2(private val responseCode: Int, private val wac: WebApiCall,
                                        private val fragment: EPFConsentMainFragment) : suspend (CoroutineScope) -> Unit {

     override suspend fun invoke(scope: CoroutineScope) {
            if (responseCode == 200) {
                val result = wac.GetResultString()

                if (result?.isNotEmpty() == true) {

                    var json = JSONObject(result)
                    // getString throws JSONException if the key is missing. That exception
                    // propagates to the catch in GetPendingEpfConsentList.
                    var statusCode = json.getString("statusCode")

                    if (statusCode == "0") {
                        val jsonArray = json.getJSONArray("data")
                        for (i in 0 until jsonArray.length()) {
                            val childJson = jsonArray.getJSONObject(i)
                            var dto = EPFConsentItemModel()

                            // Every field except the serial number uses getString, so one missing
                            // field aborts the whole list. A missing "epF_FORM_SERIAL" becomes an
                            // empty string instead.
                            dto.referenceNo = childJson.getString("epF_CONSENT_ID")
                            dto.requestType = childJson.getString("requesT_TYPE")

                            dto.EPFConsentAmount = childJson.getString("amount")

                            var dttmStr = childJson.getString("requesT_DATE")
                            // Parses with pattern yyyy-MM-dd'T'HH:mm:ss and reformats with
                            // dd/MM/yyyy HH:mm a for display.
                            val ldt = DateUtils.getLocalDateTimeFromStringWithFormat(dttmStr.toString(), "yyyy-MM-dd'T'HH:mm:ss")
                            dto.DateTime = DateUtils.toString(ldt, "dd/MM/yyyy HH:mm a")

                            dto.UTCName = childJson.getString("agenT_NAME")
                            dto.UTCCode = childJson.getString("agenT_CODE")
                            dto.cifRefNo = childJson.getString("ciF_REF_NO")

                            dto.status = childJson.getString("status")

                            dto.dayExpired = childJson.getString("daY_EXP")
                            dto.serialNo = childJson.optString("epF_FORM_SERIAL")

                            // Intent from banner
                            if(fragment.fromBanner == "true") {
                                // The matching item is copied into EPFPreference, which the review
                                // fragment reads before its arguments. Clearing fromBanner means
                                // only the first match navigates, and the loop still finishes
                                // filling the list.
                                if (dto.referenceNo == fragment.epfconsentID) {
                                    fragment.epfPreference.SetEPFConsentID(dto.referenceNo)
                                    fragment.epfPreference.SetEPFConsentAmount(dto.EPFConsentAmount)
                                    fragment.epfPreference.SetEPFConsentDate(dto.DateTime)
                                    fragment.epfPreference.SetEPFConsentRequestType(dto.requestType)
                                    fragment.epfPreference.SetEPFConsentUTCCode(dto.UTCCode)
                                    fragment.epfPreference.SetEPFConsentUTCName(dto.UTCName)
                                    fragment.epfPreference.SetEPFConsentSerialNo(dto.serialNo)
                                    fragment.fromBanner = "false"
                                    // Navigate
                                    fragment.nav.navigate(R.id.epfConsentReviewFragment)
                                }
                            }

                            if(dto.status == "A") fragment.EPFConsentItemList.add(dto)
                            // All others
                            else fragment.EPFConsentItemList.add(dto)
                        }
                        // Rendering starts only after every element has been parsed.
                        fragment.prepareSection()
                        fragment.loadingVM.stopLoading()
                    }
                    else {
                        // A non-zero statusCode is passed to the activity as the error code.
                        fragment.loadingVM.stopLoading()
                        (fragment.activity as EPFConsentMainActivity?)!!.PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                    }
                }
            }
            else
            {
                // A non-200 response is reported with code "-1" and the HTTP code in the error
                // object.
                fragment.loadingVM.stopLoading()
                val exception =  ErrorMsgUtils.ErrMsgTitleObject()
                exception.responseCode = responseCode
                (fragment.activity as EPFConsentMainActivity?)!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), exception)
            }
        }
}
