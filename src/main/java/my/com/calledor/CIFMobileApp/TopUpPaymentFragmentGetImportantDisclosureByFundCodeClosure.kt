/*
 * Coroutine body that requests the important disclosure for the current scheme code and language,
 * then handles the reply on the main thread. A success reply sets the fragment's category and
 * subcategory codes, which go into a DownloadDocModel handed to downloadTempPdfFile. Errors are
 * reported through MainActivity.PostExecHandling. Only the reply handling switches to
 * Dispatchers.Main, because it touches fragment state and views.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class TopUpPaymentFragmentGetImportantDisclosureByFundCodeClosure(
    private val wac : WebApiCall,
    private val fragment : TopUpPaymentFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val responseCode = wac.GetMethodRequest(fragment.appPreference.GetPOCLWebApi() + "Document/GetImportantDisclosureByFundCode?fundCode=" + fragment.ddaPreference.GetSchemeCode() + "&lang=" + fragment.appPreference.GetResourceFileLanguage(), fragment.context, fragment.header, false)
        // The loading indicator is stopped before any branch, so it ends on success, API error,
        // empty body and HTTP failure alike.
        withContext(Dispatchers.Main) {
            fragment.loadingVM.stopLoading()
            if (responseCode == 200) {
                val strResponse = wac.GetResultString()
                // A null or empty body on HTTP 200 does nothing further.
                if (!strResponse.isNullOrEmpty()) {
                    val jsonObjectresp = JSONObject(strResponse)
                    val status_code = jsonObjectresp.getString("statusCode")

                    if (status_code == "0"){
                        val data = jsonObjectresp.optJSONObject("data")
                        // Without a data object the codes become the literal text "null", not
                        // Kotlin null, and the download still goes ahead with them.
                        if(data == null){
                            fragment.catCode = "null"
                            fragment.subcategoryCode = "null"
                        }
                        else {
                            fragment.catCode = data.getString("categoryCode")
                            fragment.subcategoryCode = data.getString("subCategoryCode")
                        }
                        val downloadDocModel = DownloadDocModel().apply {
                            categoryCode = fragment.catCode
                            subCategoryCode = fragment.subcategoryCode
                            schemeCode = fragment.ddaPreference.GetSchemeCode()
                            languageCode = fragment.appPreference.GetResourceFileLanguage()
                        }
                        fragment.downloadTempPdfFile(downloadDocModel)
                    }
                    else{
                        (fragment.activity as MainActivity).PostExecHandling(status_code, fragment.getString(R.string.msgtype_error))
                    }
                }
            } else {
                // Any non-200 HTTP code is reported as status "-1", with the HTTP code attached to
                // the error object.
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.responseCode = responseCode
                (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errObj)
            }
        }
    }
}
