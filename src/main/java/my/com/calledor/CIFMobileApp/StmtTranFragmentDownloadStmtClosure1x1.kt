/*
 * Handles the finished download request on the fragment. It stops the loading indicator first,
 * then either stores the returned file name and opens the view dialog, or passes the status code
 * and error title to MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI.DownloadStatement

internal class StmtTranFragmentDownloadStmtClosure1x1(
    private val fragment: StmtTranFragment,
    private val model: DownloadStatement
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Stopped before any branch, so the indicator is cleared on every outcome.
        fragment.loadingVM.stopLoading()

        // An empty status code is the only way to reach the success check; any non-empty code is
        // passed on as is.
        if (model.getStatusCode().isEmpty()) {
            if (model.getDownloadSuccess()) {
                fragment.filename  = model.getFileName()
                fragment.createStmtViewDialog()
            } else {

                (fragment.activity as MainActivity).PostExecHandling(
                    "",
                    fragment.getString(R.string.msgtype_error),
                    model.getErrMsgTitle()
                )
            }
        } else {
            (fragment.activity as MainActivity).PostExecHandling(
                model.getStatusCode(),
                fragment.getString(R.string.msgtype_error),
                model.getErrMsgTitle()
            )
        }
    }
}
