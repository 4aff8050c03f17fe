/*
 * Runs on the UI thread after the PII report request. It first ends the loading state and
 * re-enables the footer tab, then acts only on a 200 response. A non-empty string result is
 * treated as a JSON error status. Otherwise the byte result is saved as a temporary PDF and the
 * viewer dialog is opened. downloadSuccess on the fragment records the outcome, and any other
 * response code ends here with no message.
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

class DDAPRSDoneFragmentGetPIIReportClosure1x2(
    private val fragment: DDAPRSDoneFragment,
    private val responseCode: Int,
    private val call: WebApiCall
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadingVM.stopLoading()
        // Made clickable again for every response code, before any branch.
        fragment.binding.footer.tabfooter2.isClickable = true
        if (responseCode == 200) {
            val resultString = call.GetResultString()
            if (resultString != null && resultString.isNotEmpty()) {
                // A text result means the server returned an error status instead of the PDF
                val jObj = JSONObject(resultString)
                // Throws if "statusCode" is absent; the status is shown as an error.
                (fragment.activity as MainActivity).PostExecHandling(jObj.getString("statusCode"), fragment.getString(R.string.msgtype_error))
                // Marked as a failed download, so the fragment's flag matches the error just
                // shown.
                fragment.downloadSuccess = false

            } else {
                val buff = call.GetResultByteArray()

                // A null byte result shows nothing and leaves downloadSuccess as it was.
                if (buff != null) {
                    val downloadObj = FileHelperUtils.DownloadTempPdf(fragment.requireContext())

                    fragment.downloadSuccess = downloadObj.downloadTempPdf(buff)

                    // Fourteen digits (year, month, day, hour, minute, second), in the device's
                    // default locale.
                    val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())

                    // Set before createPdfViewDialog so the dialog sees this name.
                    fragment.fileName = "receipt_$timeStamp.pdf"

                    // The dialog is opened even when saving failed; the error dialog follows it.
                    fragment.createPdfViewDialog()

                    if (!fragment.downloadSuccess) {
                        ErrorMsgUtils.ErrMsgTitleObject()
                        // Uses the "-1" entry for the title, with the save error from the download
                        // helper as its message.
                        val errMsgTitle = ErrorMsgUtils.getErrMessageTitle(fragment.requireContext(), "-1")
                        errMsgTitle.setMsg(downloadObj.errMsg)
                        (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgTitle)
                    }
                }
            }
        }
    }

}
