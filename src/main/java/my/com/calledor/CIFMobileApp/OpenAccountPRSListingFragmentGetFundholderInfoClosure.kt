/*
 * Loads the signed-in fundholder's details and stores the name and ID numbers in `ddaPreference`.
 * It keeps the age on the fragment and then starts the default option request, which needs that
 * age. The two requests therefore run in sequence. The loading indicator is left running on
 * success, because the chained request stops it.
 */
package my.com.calledor.CIFMobileApp

import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

internal class OpenAccountPRSListingFragmentGetFundholderInfoClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountPRSListingFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val pWebApiPath =
                    fragment.appPreference.GetPOCLWebApi() + "Account/GetFundholderInfo"
            val intResponseCode = wac.GetMethodRequest(pWebApiPath, fragment.context, fragment.header, false)

            withContext(Dispatchers.Main) {
                if(intResponseCode == HttpsURLConnection.HTTP_OK) {
                    val result = wac.GetResultString()
                    if (result != null && result.isNotEmpty()) {
                        val jsonObject = JSONObject(result)
                        // `optString` returns "" for a missing status, which falls into the error
                        // branch rather than throwing.
                        val intERROR_CODE = jsonObject.optString("statusCode")
                        if (intERROR_CODE == "0") {
                            // `data` is read as text and reparsed; if it is missing, the empty
                            // string fails to parse and ends in the catch block.
                            val jsonData = JSONObject(jsonObject.optString("data"))
                            fragment.ddaPreference.SetAcctHldrName(jsonData.optString("name"))
                            fragment.ddaPreference.SetAcctHldrNricNew(jsonData.optString("nriC_NEW"))
                            fragment.ddaPreference.SetAcctHldrNricOld(jsonData.optString("nriC_OLD"))

                            // Age is kept as a string because it is only used as a query parameter
                            // in the next request.
                            fragment.age = jsonData.optString("age")
                            // `OTHER_ID_TYPE` is only written when present; otherwise the stored
                            // value is not touched.
                            if (jsonData.has("OTHER_ID_TYPE")) {
                                fragment.ddaPreference.SetAcctHldrOtherIDType(
                                    jsonData.optString("OTHER_ID_TYPE")
                                )
                            }
                            // Must come after `age` is set above, since the next request reads it.
                            fragment.GetCurrentDefaultOptionId()
                        }
                        else
                        {
                            fragment.loadingVM.stopLoading()
                            val act = fragment.activity as MainActivity
                            act.PostExecHandling(intERROR_CODE,fragment.getString(R.string.msgtype_error))
                        }
                    }

                } else {
                    // Unlike the default option closure, loading is stopped here only on failure.
                    fragment.loadingVM.stopLoading()
                    val mEMTO: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                    mEMTO.setResponseCode(intResponseCode) //save web api response code
                    val act: MainActivity = fragment.activity as MainActivity
                    act.PostExecHandling("-1",fragment.getString(R.string.msgtype_error),mEMTO)
                }
            }
        } catch (e: Exception) {
            // Runs on the UI thread because the exception may be thrown on a background
            // dispatcher.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val act: MainActivity = fragment.activity as MainActivity
                val sb = "Exception: " + e.message
                act.PostExecHandling(sb, fragment.getString(R.string.msgtype_error))
            }
        }
    }

}
