/*
 * Handles the important disclosure response on the main thread. It stores the category and
 * subcategory codes on the fragment, builds a DownloadDocModel from them and starts the temporary
 * PDF download. Error statuses and non-OK HTTP codes are routed to MainActivity's
 * PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

internal class OpenAccountPaymentFragmentGetImportantDisclosureByFundCodeClosure1x2(
    private val fragment: OpenAccountPaymentFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading stops first, so every branch below starts with the indicator already hidden.
        fragment.loadingVM.stopLoading()

        if (responseCode == HttpURLConnection.HTTP_OK) {


            val json = wac.GetResultString()
            // A null or empty body on HTTP 200 ends here with no further action.
            if (json != null && json.length > 0) {
                val jsonObject = JSONObject(json)

                // getString throws if the response has no statusCode key.
                var statusCode = jsonObject.getString("statusCode")
                if (statusCode == "0") {
                    val Data = jsonObject.optJSONObject("data")
                    // When data is missing, both codes become the literal text "null", and that
                    // text is copied into the download model below.
                    if (Data == null) {
                        fragment.catCode = "null"
                        fragment.subcategoryCode = "null"
                    }
                    else {
                        fragment.catCode = Data.getString("categoryCode")
                        fragment.subcategoryCode = Data.getString("subCategoryCode")
                    }

                    // The model reads the codes back from the fragment fields, so it uses
                    // whichever branch above set them.
                    var PdfModel = DownloadDocModel()
                    PdfModel.categoryCode = fragment.catCode
                    PdfModel.subCategoryCode = fragment.subcategoryCode
                    PdfModel.schemeCode = fragment.ddaPreference.GetSchemeCode()
                    PdfModel.languageCode = fragment.appPreference.GetResourceFileLanguage()

                    fragment.downloadTempPdfFile(PdfModel)

                }
                else {
                    (fragment.activity as MainActivity).PostExecHandling(statusCode, fragment.getString(R.string.msgtype_error))


                }

            }
        }
        else {
            // For a non-200 response, the status "-1" is passed along with the HTTP code in the
            // error object.
            val errObj = ErrorMsgUtils.ErrMsgTitleObject()

            errObj.responseCode = responseCode
            (fragment.activity as MainActivity).PostExecHandling("-1", fragment.getString(R.string.msgtype_error), errObj)

        }

    }
}
