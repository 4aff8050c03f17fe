/*
 * Fetches the account holder's details with a GET request and, on the main thread, stores the
 * name, new and old NRIC and the optional other ID type in the DDA preferences. On success it
 * resets the pink status to "N" and then calls the fragment's GetPinkStatus. On every failure path
 * it stops the loading indicator, clears canProceed and canProceedPBE, and reports through
 * MainActivity.PostExecHandling. The request runs on the launching scope's dispatcher, and only
 * the result handling moves to Main.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

// Loads the fund holder details into the DDA preferences, then requests the pink status
internal class DDAPRSPaymentFragmentGetFundholderInfoClosure(
    private val wac: WebApiCall,
    private val fragment: DDAPRSPaymentFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * The same wac instance both sends the request and holds the response body, so GetResultString
     * must be read from it after GetMethodRequest returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val accountUrl = fragment.appPreference.GetPOCLWebApi() + "Account/" + "GetFundholderInfo"
            val responseCode = wac.GetMethodRequest(accountUrl, fragment.context, fragment.header, false)

            withContext(Dispatchers.Main) {
                var resultJsonObject: JSONObject
                var resultString: String?

                if (responseCode == 200) {
                    resultString = wac.GetResultString()
                    if (resultString != null && resultString.length > 0) {
                        resultJsonObject = JSONObject(resultString)
                        val statusCode = resultJsonObject.getString("statusCode")
                        if (statusCode == "0") {
                            // The data value is read as text and parsed again. A missing key or a
                            // body that is not an object throws a JSONException, which the catch
                            // below reports.
                            val data : String = resultJsonObject.getString("data")
                            val dataObject = JSONObject(data)
                            val name : String = dataObject.getString("name")
                            fragment.ddaPreference.SetAcctHldrName(name)
                            val newNRICstr : String = dataObject.getString("nriC_NEW")
                            fragment.ddaPreference.SetAcctHldrNricNew(newNRICstr)
                            val oldNRICstr : String = dataObject.getString("nriC_OLD")
                            fragment.ddaPreference.SetAcctHldrNricOld(oldNRICstr)

                            // For a JSON null, getString yields the text "null", so {"nriC_NEW":
                            // null} ends up stored as an empty string.
                            if (fragment.ddaPreference.GetAcctHldrNricNew() == "null") {
                                fragment.ddaPreference.SetAcctHldrNricNew("")
                            }
                            if (fragment.ddaPreference.GetAcctHldrNricOld() == "null") {
                                fragment.ddaPreference.SetAcctHldrNricOld("")
                            }

                            // When OTHER_ID_TYPE is absent, any value stored earlier stays in the
                            // preferences.
                            if (dataObject.has("OTHER_ID_TYPE"))
                            {
                                val otherIDType = dataObject.getString("OTHER_ID_TYPE")
                                fragment.ddaPreference.SetAcctHldrOtherIDType(otherIDType)
                            }

                            // "N" stays as the pink status unless a later successful pink status
                            // response overwrites it.
                            fragment.ddaPreference.SetPinkStatus("N")

                            // call pink status api
                            fragment.GetPinkStatus()
                        } else {
                            // A non-zero server statusCode is passed on as the error code to
                            // PostExecHandling.
                            fragment.loadingVM.stopLoading()
                            fragment.canProceed = false
                            fragment.canProceedPBE = false
                            (fragment.activity as MainActivity?)!!.PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                        }
                    }
                } else {
                    // For a non-200 HTTP response, the code is reported as "-1" and the actual
                    // HTTP code travels in errObject.
                    fragment.loadingVM.stopLoading()
                    fragment.canProceed = false
                    fragment.canProceedPBE = false

                    val errObject = ErrorMsgUtils.ErrMsgTitleObject()
                    errObject.responseCode = responseCode
                    (fragment.activity as MainActivity?)!!.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errObject)
                }
            }
        } catch (e: Exception) {
            // The exception may arrive off the main thread, so the UI work is posted with
            // runOnUiThread. If the fragment has no activity, nothing runs and the flags are left
            // as they were.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                fragment.canProceed = false
                fragment.canProceedPBE = false

                val errObject = ErrorMsgUtils.ErrMsgTitleObject()
                errObject.msg = "Exception: " + e.message
                (fragment.activity as MainActivity?)!!.PostExecHandling("", fragment.getString(R.string.msgtype_error), errObject)
            }
        }
    }
}
