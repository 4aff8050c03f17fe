/*
 * Runs after the report request finishes, first dismissing the fragment's loading popup. It opens
 * the PDF viewer only when statusCode is empty and downloadSuccess is true; otherwise it reports
 * an error through MainActivity.PostExecHandling. Every branch makes tabfooter2 clickable again.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.ReceiptWebAPI.GetPRSRegReport

// Shows the outcome of the PRS registration report download
internal class PRSRegDoneFragmentStartGetPRSRegReportClosure1x2(
    private val fragment: PRSRegDoneFragment,
    private val model: GetPRSRegReport
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadingPopup?.dismiss()

        // A non-empty statusCode goes straight to PostExecHandling. A failed download with an
        // empty code passes an empty string in its place.
        if (model.statusCode.isEmpty()) {
            if (model.downloadSuccess) {
                fragment.filename = model.filename
                fragment.createPdfViewDialog()
                fragment.binding.actionButtons.tabfooter2.isClickable = true
            } else {
                fragment.binding.actionButtons.tabfooter2.isClickable = true
                (fragment.activity as MainActivity?)!!.PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    model.errMsgTitle
                )
            }
        } else {
            fragment.binding.actionButtons.tabfooter2.isClickable = true
            (fragment.activity as MainActivity?)!!.PostExecHandling(
                model.statusCode,
                fragment.getString(R.string.msgtype_error),
                model.errMsgTitle
            )
        }
    }
}
