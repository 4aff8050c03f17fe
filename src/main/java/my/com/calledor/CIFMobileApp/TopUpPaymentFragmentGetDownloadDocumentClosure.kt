/*
 * Downloads a document for a category and scheme as raw bytes, saves it as a temporary PDF and
 * then opens a PDF view dialog on the fragment. The GET request runs in whatever context invoked
 * this suspend closure, and all handling after it moves to the main dispatcher so it can touch the
 * fragment and UI. The outcome is handed back through two shared AtomicReferences: downloadSuccess
 * receives the save result and errMsg receives the helper's message on failure. A non-200 HTTP
 * status goes to MainActivity.PostExecHandling with code "-1".
 */
package my.com.calledor.CIFMobileApp

import java.net.HttpURLConnection
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

internal class TopUpPaymentFragmentGetDownloadDocumentClosure(
    private val call: WebApiCall,
    private val fragment: TopUpPaymentFragment,
    private val docModel: DownloadDocModel,
    private val downloadSuccess: AtomicReference<Boolean?>,
    private val errMsg: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Example: categoryCode A and schemeCode B give the query
        // ?strCategoryCode=A&schemeCode=B&language= followed by the resource-file language.
        val apiEndPoint =
            fragment.appPreference.GetPOCLWebApi() + "Document/GetDownloadDocument" + "?" +
                    "strCategoryCode" + "=" + docModel.categoryCode + "&" +
                    "schemeCode" + "=" + docModel.schemeCode + "&" +
                    "language" + "=" + fragment.appPreference.GetResourceFileLanguage()

        val statusCode =
            call.GetMethodRequest(
                apiEndPoint,
                fragment.context,
                fragment.header,
                false
            )

        withContext(Dispatchers.Main) {
            // The loading indicator stops first, on every path, before any branch is taken.
            fragment.loadingVM.stopLoading()
            if (statusCode == HttpURLConnection.HTTP_OK) {
                val apiByteArray = call.GetResultByteArray()
                // A null byte array ends silently: no dialog opens, and neither reference is
                // changed.
                if (apiByteArray != null) {
                    val downloadPdf = FileHelperUtils.DownloadTempPdf(fragment.requireContext())

                    downloadSuccess.set(downloadPdf.downloadTempPdf(apiByteArray))
                    // The check uses != true, so both false and null count as failure and copy the
                    // helper's message.
                    if (downloadSuccess.get() != true) {
                        errMsg.set(downloadPdf.errMsg)
                    }
                    // The dialog is created whether or not the save succeeded, and only after both
                    // references have been set.
                    fragment.createPdfViewDialog()
                }

            }
            // Return Error Msg to Front End
            else {
                // The HTTP status rides along in the title object, while "-1" is the message code
                // passed to MainActivity.
                val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitleObject.responseCode = statusCode
                (fragment.activity as MainActivity).PostExecHandling(
                    "-1",
                    fragment.getString(R.string.msgtype_error),
                    errMsgTitleObject
                )
            }
        }
    }
}
