/*
 * Applies the result of a listing request to the fragment. When statusCode is "0", it copies the
 * listing into stmtList, hands it to the adapter and calls checkStmtAvailable. Any other code is
 * sent to MainActivity.PostExecHandling with the error title.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI.GetStatementListing

internal class StmtTranFragmentSetupStmtListClosure1x1(
    private val fragment: StmtTranFragment,
    private val model: GetStatementListing
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadingVM.stopLoading()

        if (model.statusCode == "0") {
            // toMutableList gives the fragment a new list object.
            fragment.stmtList = model.getStmtListing().toMutableList()

            // The first successful load goes through setItems and clears isInitial, so every later
            // load goes through updateItems.
            if (fragment.isInitial) {
                fragment.adapter.setItems(fragment.stmtList)
                fragment.isInitial = false
            } else {
                fragment.adapter.updateItems(fragment.stmtList)
            }

            fragment.checkStmtAvailable()

        } else {
            (fragment.activity as MainActivity).PostExecHandling(
                model.statusCode,
                fragment.getString(R.string.msgtype_error),
                model.errMsgTitle
            )
        }
    }
}
