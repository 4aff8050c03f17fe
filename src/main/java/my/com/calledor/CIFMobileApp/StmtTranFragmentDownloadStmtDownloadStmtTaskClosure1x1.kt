/*
 * Runs the download request as a suspending call and returns the Int from
 * DownloadStatement.downloadStatement unchanged.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.DownloadStmtModel
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI.DownloadStatement

internal class StmtTranFragmentDownloadStmtDownloadStmtTaskClosure1x1(
    private val model: DownloadStatement,
    private val fragment: StmtTranFragment,
    private val input: DownloadStmtModel
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        // A new WebApiCall is built on each call and passed with the fragment's header and the
        // given DownloadStmtModel.
        return model.downloadStatement(
            WebApiCall(),
            fragment.header,
            input
        )
    }
}
