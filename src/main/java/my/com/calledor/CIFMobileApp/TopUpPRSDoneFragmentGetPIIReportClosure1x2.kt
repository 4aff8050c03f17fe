/*
 * Handles the result of a report request, given its HTTP code and the WebApiCall that holds the
 * response. It first stops the loading indicator and re-enables the footer tab. A non-empty text
 * body is treated as an error JSON and passed to MainActivity.PostExecHandling. An empty text body
 * means the payload is read as bytes, saved as a temporary PDF under a timestamped name, and shown
 * in a view dialog. A failed save also raises an error dialog.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Handles the report response: a text body means no PDF, otherwise the bytes are saved as a receipt PDF
internal class TopUpPRSDoneFragmentGetPIIReportClosure1x2(
    private val fragment: TopUpPRSDoneFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // These run before the response code is checked, so the UI is restored for every outcome,
        // including non-200.
        fragment.loadingVM.stopLoading()
        fragment.binding.footer.tabfooter2.isClickable = true;
        if (responseCode == 200) {
            // A PDF reply is recognised by an empty or null text result; any text means the server
            // sent JSON.
            val str: String? = wac.GetResultString()

            if (!str.isNullOrEmpty()) {
                // This cast assumes the host activity is a MainActivity.
                val jsonObject = JSONObject(str)
                (fragment.activity as MainActivity).PostExecHandling(jsonObject.getString("statusCode"), fragment.getString(R.string.msgtype_error))
                fragment.downloadSuccess = false
            }
            else {
                // If the byte array is null, nothing further happens and downloadSuccess keeps its
                // previous value.
                val pdfBytes = wac.GetResultByteArray()
                if (pdfBytes != null) {
                    val downloadTempPdf = FileHelperUtils.DownloadTempPdf(fragment.requireContext())
                    // This holds the result of writing the bytes to the temporary PDF, which is
                    // checked after the dialog opens.
                    fragment.downloadSuccess = downloadTempPdf.downloadTempPdf(pdfBytes)

                    // The pattern yields a 14-digit stamp with one-second resolution, so the name
                    // looks like "receipt_" followed by 14 digits and ".pdf".
                    val timestamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                        .format(Date())
                    fragment.fileName = "receipt_$timestamp.pdf"

                    // The dialog opens even when saving failed; a failed save is then shown as an
                    // error dialog.
                    fragment.createPdfViewDialog()
                    if(!fragment.downloadSuccess){
                        ErrorMsgUtils.ErrMsgTitleObject()
                        // The title is built for code "-1", and its message is replaced with the
                        // save helper's errMsg before PostExecHandling shows it with an empty
                        // status code.
                        val errMsgTitle = ErrorMsgUtils.getErrMessageTitle(fragment.requireContext(),"-1")
                        errMsgTitle.msg = (downloadTempPdf.errMsg)
                        (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgTitle)
                    }

                }
            }
        }
    }
}
