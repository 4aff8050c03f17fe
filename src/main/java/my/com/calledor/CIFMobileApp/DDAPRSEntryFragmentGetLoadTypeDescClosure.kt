/*
 * Looks up the load type description for the sub-account held in ddaPreference. On a 200 response
 * with status "0" it saves the description to ddaPreference and wires the total-units info icon to
 * show it in a tooltip. Other status codes go to PostExecHandling with that code. Non-200
 * responses are reported with "-1" plus the response code, and exceptions are reported with their
 * message on the UI thread.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class DDAPRSEntryFragmentGetLoadTypeDescClosure(
    private val wac : WebApiCall,
    private val fragment: DDAPRSEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val webURL = fragment.appPreference.GetPOCLWebApi() + "Account/GetLoadTypeDesc?accountNo=" + fragment.ddaPreference.GetSubAcct()
            val responseCode = wac.GetMethodRequest(webURL, fragment.context, fragment.header, false)

            withContext(Dispatchers.Main) {
                if (responseCode == 200) {
                    // Only this branch stops the loading indicator; the non-200 and exception
                    // branches do not.
                    fragment.loadingVM.stopLoading()
                    val resultString = wac.GetResultString()
                    if (resultString != null && resultString.length > 0) {
                        val responseData = JSONObject(resultString)
                        val statusCode = responseData.getString("statusCode")
                        if (statusCode == "0") {
                            fragment.ddaPreference.SetLoadTypeDesc(responseData.getString("data"))
                            // Read back from preferences after storing, so the tooltip uses
                            // whatever GetLoadTypeDesc returns rather than the raw response.
                            var loadType = fragment.ddaPreference.GetLoadTypeDesc()
                            // The tooltip text is two lines: the description, then the total units
                            // value.
                            val message = loadType + "\n" + fragment.ddaPreference.GetTotalUnit()

                            val imgTotalUnits = fragment.binding.cardFullFundScheme.imgTotalUnits
                            // Each successful run replaces the click listener, and the message is
                            // captured now, so later preference changes do not alter it until this
                            // runs again.
                            imgTotalUnits.setOnClickListener {
                                fragment.setupTooltipBalloon(message, it)
                            }

                        } else {
                            (fragment.activity as MainActivity?)!!.PostExecHandling(
                                statusCode,
                                fragment.getString(R.string.msgtype_error)
                            )
                        }
                    }
                } else {
                    val errorMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
                    errorMsgTitle.setResponseCode(responseCode)
                    (fragment.activity as MainActivity?)!!.PostExecHandling(
                        "-1",
                        fragment.getString(R.string.msgtype_error),
                        errorMsgTitle
                    )
                }
            }
        } catch (e: Exception) {
            fragment.activity?.runOnUiThread {
                val errorMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
                errorMsgTitle.setMsg("Exception: ${e.message}")
                (fragment.activity as MainActivity?)!!.PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    errorMsgTitle
                )
            }
        }
    }
}
