/*
 * Runs the listing request as a suspending call and returns the Int from getStatementListing
 * unchanged.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI.GetStatementListing

internal class StmtTranFragmentSetupStmtListGetStmtListTaskClosure1x1(
    private val model: GetStatementListing,
    private val fragment: StmtTranFragment,
    private val currentIdentifier: String
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {

        // lastSelectedMth is read when the call runs, so it reflects the last dropdown choice
        // stored before then.
        return model.getStatementListing(
            WebApiCall(),
            fragment.header,
            currentIdentifier,
            fragment.lastSelectedMth
        )
    }
}
