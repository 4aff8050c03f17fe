/*
 * Fetches the default PRS option for the fundholder's age and shows it as a formatted label with a
 * clickable link. The GET request runs in the caller's coroutine context. Parsing and UI updates
 * then switch to the main thread. It reads `age`, `header` and `jsonResource` from the fragment
 * and writes `ageGroupDesc` and `fundCategoryDesc` back to it, so `age` must already be set; the
 * fundholder info closure sets it just before calling `GetCurrentDefaultOptionId`. Failures of
 * each kind end in `MainActivity.PostExecHandling` with the error message type.
 */
package my.com.calledor.CIFMobileApp

import android.graphics.Color
import android.text.method.LinkMovementMethod
import androidx.core.text.HtmlCompat
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Implemented as a suspend function type, so an instance can be passed directly as a coroutine
 * block.
 */
internal class OpenAccountPRSListingFragmentGetCurrentDefaultOptionIdClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSListingFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Age is inserted into the query as is, e.g. age "45" gives
            // `...PRSAccount/GetCurrentDefaultOptionId?fundholderAge=45`; an empty age sends an
            // empty parameter.
            val pWebApiPath =
                    "${fragment.appPreference.GetPOCLWebApi()}PRSAccount/GetCurrentDefaultOptionId?fundholderAge=${fragment.age}"
            val intResponseCode = wac.GetMethodRequest(pWebApiPath, fragment.context, fragment.header, false)

            // All view and fragment updates below must run on the main thread.
            withContext(Dispatchers.Main) {
                // Loading is stopped before the outcome is checked, so the indicator is hidden on
                // every path, including a null or empty body, which shows nothing and reports no
                // error.
                fragment.loadingVM.stopLoading()

                if(intResponseCode == HttpsURLConnection.HTTP_OK) {
                    val result = wac.GetResultString()
                    if (result != null && result.isNotEmpty()) {
                        val jsonObject = JSONObject(result)
                        // `getString` throws if `statusCode` is absent; the catch below turns that
                        // into an "Exception:" message.
                        val intERROR_CODE = jsonObject.getString("statusCode").toString()
                        if(intERROR_CODE == "0") {
                            val jsonData = jsonObject.getJSONObject("data")
                            fragment.ageGroupDesc = jsonData.optString("ageGroupDesc")
                            fragment.fundCategoryDesc = jsonData.optString("fundCategoryDesc")

                            // Each description is wrapped in bold and preceded by its resource
                            // label, e.g. label1 + "<b>Age 40-49</b>" + label2 + "<b>Growth</b> ".
                            val strDefaultOptionDesc = HtmlCompat.fromHtml(
                                fragment.jsonResource.optString("LabelDefaultOptionDesc1") + "<b>" + fragment.ageGroupDesc + "</b>" +
                                        fragment.jsonResource.optString("LabelDefaultOptionDesc2") + "<b>" + fragment.fundCategoryDesc + "</b> ",
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                            val strDefaultOptionDescLink = fragment.jsonResource.optString("LinkDefaultOptionDesc")

                            fragment.binding.lblDefaultOption.text = strDefaultOptionDesc
                            // The link text is appended after the bold descriptions; tapping it
                            // opens the default option dialog.
                            fragment.binding.lblDefaultOption.append(TextFormattingUtils.createSpanLink(fragment.jsonResource.optString("LabelDefaultOptionDesc3"), strDefaultOptionDescLink, fragment.requireContext()) {
                                // Action for the clicked link
                                fragment.createDefaultOptionDialog()
                            })

                            // Clickable spans only receive taps with this movement method; the
                            // transparent highlight avoids a coloured box while pressing.
                            fragment.binding.lblDefaultOption.movementMethod =
                                LinkMovementMethod.getInstance()
                            fragment.binding.lblDefaultOption.highlightColor = Color.TRANSPARENT
                        }
                        else {
                            fragment.loadingVM.stopLoading()
                            val act = fragment.activity as MainActivity
                            act.PostExecHandling(intERROR_CODE,fragment.getString(R.string.msgtype_error))
                        }
                    }

                } else {
                    fragment.loadingVM.stopLoading()
                    // The HTTP status code is stored in the error object and reported with code
                    // "-1", so the handler can tell transport failures from API status codes.
                    val mEMTO: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                    mEMTO.setResponseCode(intResponseCode) //save web api response code
                    val act: MainActivity = fragment.activity as MainActivity
                    act.PostExecHandling("-1",fragment.getString(R.string.msgtype_error),mEMTO)
                }
            }
        } catch (e: Exception) {
            // The catch may run off the main thread, hence `runOnUiThread`; if the fragment has no
            // activity, nothing is shown.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val act: MainActivity = fragment.activity as MainActivity
                val sb = "Exception: " + e.message
                act.PostExecHandling(sb, fragment.getString(R.string.msgtype_error))
            }
        }
    }

}
