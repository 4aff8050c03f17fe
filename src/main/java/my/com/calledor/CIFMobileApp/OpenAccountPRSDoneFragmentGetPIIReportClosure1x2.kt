/*
 * Handles the result of a PII report download whose HTTP code is passed in. It stops the loading
 * indicator, then treats a non-empty string body as an error JSON and reports its statusCode.
 * Otherwise it saves the byte body as a temporary PDF, names it with a timestamp and opens the
 * viewer dialog. downloadSuccess tells the rest of the fragment whether the file was written.
 */
package my.com.calledor.CIFMobileApp

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

import org.json.JSONObject

internal class OpenAccountPRSDoneFragmentGetPIIReportClosure1x2(
    private val fragment: OpenAccountPRSDoneFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // These run before the response code is checked, so the loader stops and the tab works
        // again even when the request failed.
        fragment.loadingVM.stopLoading()
        fragment.binding.footer.tabfooter2.isClickable = true
        if (responseCode == 200) {
            val responseString = wac.GetResultString()

            // A readable string body means the server sent JSON instead of the PDF.
            if (responseString != null && responseString.length != 0) {
                val jsonObj = JSONObject(responseString)

                // Throws if the key is absent; the status is shown as an error.
                (fragment.activity as MainActivity).PostExecHandling(jsonObj.getString("statusCode"), fragment.getString(R.string.msgtype_error))

                // Marks the download as failed so the fragment does not use a stale PDF.
                fragment.downloadSuccess = false
            } else {
                // If the byte body is also null, nothing is shown and downloadSuccess keeps its
                // earlier value.
                val responseBytes = wac.GetResultByteArray()

                if (responseBytes != null) {
                    val downloadTemp = FileHelperUtils.DownloadTempPdf(fragment.requireContext())
                    fragment.downloadSuccess = downloadTemp.downloadTempPdf(responseBytes)
                    // The 14-digit yyyyMMddHHmmss stamp gives a different name for each second.
                    val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                    val currentDateTime = sdf.format(Date())
                    fragment.fileName = "receipt_${currentDateTime}.pdf"
                    // The viewer dialog opens even when saving failed; a failed save is then shown
                    // as an error dialog.
                    fragment.createPdfViewDialog()

                    if (!fragment.downloadSuccess) {
                        ErrorMsgUtils.ErrMsgTitleObject()
                        // The title is looked up for code "-1", but the message is swapped for the
                        // save error from downloadTemp.
                        val errMessageTitle= ErrorMsgUtils.getErrMessageTitle(fragment.requireContext(),"-1")
                        errMessageTitle.msg = downloadTemp.errMsg
                        (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errMessageTitle)
                    }
                }

            }
        }
    }
}
