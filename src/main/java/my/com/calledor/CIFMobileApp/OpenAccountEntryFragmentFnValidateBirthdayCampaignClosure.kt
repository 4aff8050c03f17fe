/*
 * Checks whether the birthday campaign applies by posting the prepared body to the
 * fnValidateBirthdayCampaignV2 endpoint and reading the reply on the main thread. When statusCode
 * is "0" and a data object is present, it saves the returned charge code, sets canProceed and
 * continues with isTransactionValidPII. Every other outcome makes the footer tab clickable again,
 * stops the loading indicator and shows an error. The error appears either inline in lblError or
 * through MainActivity.PostExecHandling. All fragment members are reached through with(fragment).
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Typed as a suspend function taking a CoroutineScope so it can be handed over as a coroutine
 * block; the fragment supplies the preferences, header, binding and state it reads and updates.
 */
internal class OpenAccountEntryFragmentFnValidateBirthdayCampaignClosure(
    private val wac: WebApiCall,
    private val fragment: OpenAccountEntryFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            var intStatusCode = -1
            var strResultContent = ""
            var strStatusCode = ""
            var strContentType = ""
            var strContentMsg = ""
            val strUrl = "${appPreference.GetPOCLWebApi()}Sales/fnValidateBirthdayCampaignV2"
            // The request runs in the caller's coroutine context before any switch to Main; only
            // the HTTP status is returned here, and the body is fetched later with
            // GetResultString.
            intStatusCode = wac.newPostMethodRequest(strUrl, inputBody.toString(),context,header)
            // Views and fragment state are touched below, so this part runs on the main thread.
            withContext(Dispatchers.Main) {
                if (intStatusCode == 200) {
                    strResultContent = wac.GetResultString()?:""
                    if (strResultContent != null && strResultContent.length > 0) {
                        val jsonObj = JSONObject(strResultContent)

                        strStatusCode = jsonObj.getString("statusCode")
                        strContentType = jsonObj.optString("displayAsLabel")
                        // An absent or empty displayAsLabel becomes "N", so errors go to
                        // PostExecHandling unless the server sends "Y".
                        strContentType = strContentType.ifEmpty { "N" } // Default to "N" if empty

                        // replaceJson is parsed below as a JSON object whose keys are "{0}", "{1}"
                        // and so on.
                        strContentMsg = jsonObj.optString("replaceJson")

                        if (strStatusCode == "0") {
                            // Success
                            val dataObj = jsonObj.optJSONObject("data")

                            if (dataObj != null) {
                                // chargeCode is required here, because getString throws if it is
                                // missing.
                                ddaPreference.SetChargeCode(dataObj.getString("chargeCode"))
                                canProceed = true;
                                // canProceed is already true when the next check runs.
                                isTransactionValidPII();
                            }
                        } else {
                            binding.footer.tabfooter3.apply {
                                isClickable = true
                            }
                            loadingVM.stopLoading()

                            if (strContentMsg != null && strContentMsg.length > 0) {
                                val imageJsonObj = JSONObject(strContentMsg)
                                val errMsgObj = ErrMsgTitleObject()
                                // The message template is looked up in the status resource file by
                                // the returned status code.
                                errMsgObj.msg = ReadFileUtils.getStringFromResourceFile(requireContext(),AppConstants.FileNameEnum.STATUS_RESOURCE.getFilename(),strStatusCode)

                                // Fill the {n} placeholders of the message with the returned values
                                for(c in 0 until imageJsonObj.length()){
                                    // For example, the template "Limit {0} reached" with
                                    // replaceJson {"{0}":"500"} gives "Limit 500 reached"; keys
                                    // are tried only from {0} up to length minus one, so numbering
                                    // must start at 0 without gaps.
                                    errMsgObj.msg = errMsgObj.msg.replace("{$c}", imageJsonObj.optString("{$c}"))
                                }
                                // "Y" shows the text inline under the form, and any other value
                                // passes it to MainActivity as an error.
                                if(strContentType == "Y"){
                                    binding.lblError.text = errMsgObj.msg;
                                    binding.lblError.visibility = View.VISIBLE;
                                }else{
                                    (activity as MainActivity).PostExecHandling(strStatusCode,getString(R.string.msgtype_error),errMsgObj)
                                }
                            } else {
                                // Check for service charge status
                                if(strStatusCode.startsWith("SvcChg")){
                                    // Service-charge codes go to displayMessage with the raw code
                                    // instead of the generic error handler.
                                    displayMessage(strStatusCode)
                                }else{
                                    (activity as MainActivity).PostExecHandling(strStatusCode,getString(R.string.msgtype_error))
                                }
                            }
                        }
                    } else {
                        binding.footer.tabfooter3.apply {
                            isClickable = true
                        }
                        // A 200 reply with an empty body is reported with the generic code "-1".
                        loadingVM.stopLoading()
                        (activity as MainActivity).PostExecHandling("-1",getString(R.string.msgtype_error))
                    }
                } else {
                    // not 200
                    binding.footer.tabfooter3.apply {
                        isClickable = true
                    }
                    loadingVM.stopLoading()
                    val errMsgObj = ErrMsgTitleObject()
                    // For a non-200 reply the HTTP status travels in responseCode, while the
                    // status code passed is "-1".
                    errMsgObj.responseCode = intStatusCode
                    (activity as MainActivity).PostExecHandling("-1",getString(R.string.msgtype_error),errMsgObj)
                }
            }
        }
    }
}
