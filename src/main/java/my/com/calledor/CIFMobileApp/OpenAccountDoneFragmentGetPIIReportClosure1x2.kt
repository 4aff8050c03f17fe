/*
 * Finishes a receipt download on the UI side, using a response code obtained earlier and the reply
 * held by the WebApiCall. It first stops the loading indicator and makes the footer tab clickable
 * again. A reply with no text is read as bytes, saved as a temporary PDF, given a timestamped name
 * and shown in the viewer dialog. A text reply is parsed as JSON and its statusCode is reported as
 * an error.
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

class OpenAccountDoneFragmentGetPIIReportClosure1x2(
    private val fragment: OpenAccountDoneFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        fragment.loadingVM.stopLoading()

        // This runs before the response code check, so the tab becomes clickable whatever the
        // outcome, including non-200 codes.
        fragment.binding.footer.tabfooter2.isClickable = true

        if (responseCode == 200) {
            val result: String? = wac.GetResultString()

            // A null or empty string is taken as a binary reply. If the byte array is also null,
            // handling ends without any message.
            if (result == null || result.isEmpty()) {
                val b: ByteArray? = wac.GetResultByteArray()

                if (b != null) {
                    val fh = FileHelperUtils.DownloadTempPdf(fragment.requireContext())
                    fragment.downloadSuccess = fh.downloadTempPdf(b)

                    // The pattern yyyyMMddHHmmss gives names such as receipt_ followed by 14
                    // digits and .pdf, so two downloads in the same second get the same name.
                    fragment.fileName =
                        "receipt_" + SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(
                            Date()
                        ) + ".pdf"

                    // The dialog is created even when saving the PDF failed; the error dialog
                    // follows.
                    fragment.createPdfViewDialog()

                    if (!fragment.downloadSuccess) {
                        ErrorMsgUtils.ErrMsgTitleObject()
                        // The title is looked up with code "-1", and the message text comes from
                        // the PDF helper's errMsg.
                        val errMsgTitle = ErrorMsgUtils.getErrMessageTitle(fragment.requireContext(), "-1")
                        errMsgTitle.setMsg(fh.errMsg)
                        (fragment.activity as MainActivity).PostExecHandling("", fragment.getString(R.string.msgtype_error), errMsgTitle)
                    }
                }
            } else {
                // JSONObject and getString throw on non-JSON text or a missing statusCode, and
                // nothing in this closure catches that.
                val jsonObject = JSONObject(result)
                val errorStatus = jsonObject.getString("statusCode")
                (fragment.activity as MainActivity).PostExecHandling(errorStatus, fragment.getString(R.string.msgtype_error))

                // A JSON reply always marks the download as failed; its statusCode is shown as an
                // error.
                fragment.downloadSuccess = false
            }
        }
    }
}
