/*
 * Fetches the user's full account list from the Portfolio web API, then on the main thread stores
 * the ERA flag of the fragment's selected fund account and shows or hides the ERA image to match.
 * The request runs in whatever context the caller launched this block in. On success the flow
 * moves on to the fragment's birthday check, unless the pink status is "Y", in which case loading
 * stops. A non-zero statusCode, a non-200 result or an exception stops loading and reports the
 * error through MainActivity's PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONArray
import org.json.JSONObject

class TopUpEntryFragmentGetFullAccountListClosure(
    private val wac: WebApiCall,
    private val fragment: TopUpEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The returned code is checked against 200 below, and the body is read afterwards
            // through GetResultString, so both calls must go through the same wac instance.
            val resultGM = wac.GetMethodRequest(
                fragment.appPreference.GetPOCLWebApi() + "Portfolio/GetFullAccountList",
                fragment.context, fragment.header, false
            )
            // Everything after the request touches views and preferences, so it runs on the main
            // thread.
            withContext(Dispatchers.Main) {
                if (resultGM == 200) {
                    val result = wac.GetResultString()
                    if (result != null) {
                        if (result.isNotEmpty()) {
                            val json = JSONObject(result)
                            val statusCode = json.getString("statusCode")

                            // statusCode is read as a string, and only the literal "0" counts as
                            // success; any other value is passed unchanged to PostExecHandling.
                            if (statusCode == "0") {
                                val data = json.getString("data")
                                val jsonArray = JSONArray(data)
                                val arrLen = jsonArray.length()
                                if (arrLen > 0) {
                                    // Each entry whose accountNo equals selectedFundAcc overwrites
                                    // the stored ERA flag. If no entry matches, the flag keeps its
                                    // earlier stored value, and that value still drives the image
                                    // below.
                                    for (m in 0 until jsonArray.length()) {
                                        val obj = jsonArray.getJSONObject(m)
                                        if (fragment.selectedFundAcc == obj.getString("accountNo")) {
                                            fragment.ddaPreference.SetERAYN(obj.getString("erA_YN"))
                                        }
                                    }

                                }

                                if (fragment.ddaPreference.GetERAYN() == "Y") {
                                    fragment.binding.cardFullFundScheme.imgEra.visibility = View.VISIBLE
                                } else {
                                    fragment.binding.cardFullFundScheme.imgEra.visibility = View.GONE
                                }

                                if (fragment.ddaPreference.GetPinkStatus() != "Y")
                                    fragment.CheckBirthdayStatus()
                                else
                                    fragment.loadingVM.stopLoading()
                            } else {
                                fragment.loadingVM.stopLoading()
                                val mainActivity = fragment.activity as MainActivity
                                mainActivity.PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                            }
                        }
                    }
                } else {
                    fragment.loadingVM.stopLoading()
                    val err = ErrorMsgUtils.ErrMsgTitleObject()
                    err.setResponseCode(resultGM)
                    val mainActivity = fragment.activity as MainActivity
                    mainActivity.PostExecHandling("-1", fragment.getString(R.string.msgtype_error), err)
                }
            }
        } catch (exp: Exception) {
            // The exception may be thrown by the request before the switch to Main, so the error
            // handling is posted to the UI thread. When the fragment has no activity, nothing is
            // reported.
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                val err = ErrorMsgUtils.ErrMsgTitleObject()
                err.setMsg("Exception: ${exp.message}")

                val mainActivity = fragment.activity as MainActivity
                mainActivity.PostExecHandling("", fragment.getString(R.string.msgtype_error), err)
            }
        }
    }
}
