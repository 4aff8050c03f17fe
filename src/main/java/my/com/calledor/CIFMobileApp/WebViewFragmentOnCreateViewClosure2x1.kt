package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Invoked as a suspend block with the launching scope. It downloads the file at url and, on HTTP
 * 200, shows it as a PDF inside the fragment.
 */
internal class WebViewFragmentOnCreateViewClosure2x1(
    private val url: String,
    private val fragment: WebViewFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A new WebApiCall per run, so the result bytes read below belong to this request only.
        val apiCall = WebApiCall()

// call method webLinkDownloadFileRequest to request the given Url
// getting the returned response code
        val resultCode = apiCall.webLinkDownloadFileRequest(url, fragment.requireContext())

        // Stays null unless the status is 200 and the call returned bytes.
        var fileData:ByteArray? = null

// if the response code return 200 (Success)
        if (resultCode == 200) {

// retrieve byte[] response from apiCall
            fileData = apiCall.GetResultByteArray()

// save byte[] into a temp Pdf file
            if(fileData != null) {
                // Writes the temp PDF that viewWebLinkPDF() opens. When there are no bytes,
                // nothing is written, but the viewer is still called.
                FileHelperUtils.DownloadTempPdf(fragment.requireContext()).downloadTempPdf(fileData)
            }

// call method viewWebLinkPDF to view saved temp pdf file
            withContext(Dispatchers.Main) { fragment.viewWebLinkPDF() }
        }
    }
}
