package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

// Downloads the promo PDF to a temp file, then opens it on the main thread.
internal class PreLoginPromoFragmentOnCreateViewClosure4x1(
    private val url: String,
    private val fragment: PreLoginPromoFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val webApiCall = WebApiCall()
        var iResultCode: Int =
            webApiCall.webLinkDownloadFileRequest(url, fragment.requireContext())

        // Only HTTP 200 proceeds; any other code stops the loading indicator without opening the
        // viewer.
        if (iResultCode == 200) {
            val response: ByteArray? = webApiCall.GetResultByteArray()
            // A null body skips the temp-file write but still opens the viewer below.
            response?.let {
                FileHelperUtils.DownloadTempPdf(fragment.requireContext()).downloadTempPdf(response)
            }

            // UI calls must run on the main thread, so this switches from the download context.
            withContext(Dispatchers.Main) {
                fragment.loadingVM.stopLoading()
                fragment.viewWebLinkPDF()
            }
        } else {
            withContext(Dispatchers.Main) {
                fragment.loadingVM.stopLoading()
            }
        }
    }
}
