/*
 * Suspend lambda that captures an account number, ignores its coroutine scope, and returns the
 * fragment's getPRSInitialInvDateTask result for that number as a coroutine block.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class AccountDetailsSummaryFragmentPerformAPICallsElapsedGetInitialInvDateTaskClosure1x1x1(
    private val fragment: AccountDetailsSummaryFragment,
    private val acctNo: String
) : suspend (CoroutineScope) -> AccountDetailsSummaryFragment.GetInitialInvDateResultModel {
    override suspend fun invoke(scope: CoroutineScope) : AccountDetailsSummaryFragment.GetInitialInvDateResultModel {
        return fragment.getPRSInitialInvDateTask(acctNo)
    }
}
