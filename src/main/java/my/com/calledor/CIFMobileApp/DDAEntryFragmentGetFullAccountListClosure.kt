/*
 * Fetches the full account list with a GET request, then on the main thread finds the entries
 * whose accountNo matches the fragment's selected fund account and stores their erA_YN flag in
 * ddaPreference. It then shows or hides the ERA icon from the stored flag and continues with
 * GetSchemeMinAmount. A non-200 response, a non-zero statusCode or an exception each stop loading,
 * set canProceed to false and report an error through MainActivity.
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

internal class DDAEntryFragmentGetFullAccountListClosure(
    private val call: WebApiCall,
    private val fragment: DDAEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try{
            var response = call.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() +"Portfolio/GetFullAccountList", fragment.context, fragment.header, false)

            withContext(Dispatchers.Main) {

                // response holds the status code returned by GetMethodRequest; the body is read
                // afterwards from call.
                if(response == 200) {
                    var resultString: String? = null

                    resultString = call.GetResultString()
                    // With a null or empty body none of the branches below run, so neither
                    // GetSchemeMinAmount nor any error report follows.
                    if(resultString != null && resultString.length > 0) {
                        var resultObject = JSONObject(resultString)
                        var statusCode = resultObject.getString("statusCode")

                        if(statusCode == "0") {
                            var dataResult = resultObject.getString("data")
                            var jsonArray = JSONArray(dataResult)

                            val size = jsonArray.length()
                            if (size > 0) {
                                for (j in 0..size - 1){
                                    val obj = jsonArray.getJSONObject(j)

                                    // The loop has no break: if several entries share the selected
                                    // account number, the last one's flag is kept; if none match,
                                    // whatever flag ddaPreference already held stays in place.
                                    if(fragment.selectedFundAcc == obj.getString("accountNo")){
                                        fragment.ddaPreference.SetERAYN(obj.getString("erA_YN"))
                                    }
                                }
                            }

                            // The icon is driven by the stored preference rather than a local
                            // variable, so it also reflects an earlier stored value when no
                            // account matched.
                            if (fragment.ddaPreference.GetERAYN() == "Y"){
                                fragment.binding.cardFullFundScheme.imgEra.visibility = View.VISIBLE
                            }
                            else {
                                fragment.binding.cardFullFundScheme.imgEra.visibility = View.GONE
                            }

                            // The next step runs only after the ERA flag is stored and the icon
                            // updated.
                            fragment.GetSchemeMinAmount()

                        }
                        else {
                            fragment.loadingVM.stopLoading()
                            fragment.canProceed = false

                            (fragment.getActivity() as MainActivity).PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))
                        }
                    }
                }
                else{
                    fragment.loadingVM.stopLoading()
                    fragment.canProceed = false

                    var errMsgObject = ErrorMsgUtils.ErrMsgTitleObject()
                    // The HTTP code is attached to the error object, and "-1" is passed in place
                    // of an API statusCode because no body was parsed.
                    errMsgObject.setResponseCode(response)

                    (fragment.getActivity() as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errMsgObject)
                }
            }
        } catch (e: Exception) {
            fragment.activity?.runOnUiThread {
                fragment.loadingVM.stopLoading()
                fragment.canProceed = false

                val errMsgObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgObject.setMsg("Exception: ${e.message}")

                (fragment.getActivity() as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgObject)
            }
        }
    }
}
