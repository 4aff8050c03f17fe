/*
 * Suspend task that loads an account's transaction list through the fragment's getAcctTranListTask
 * and returns the result model, choosing between a period-limited search and the default search.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class AccountDetailsTranFragmentGetTranListGetAcctTranListElapsedGetAcctTranListTaskClosure1x1x1(
    private val isSelectedOption: Boolean?,
    private val fragment: AccountDetailsTranFragment,
    private val accountNo: String,
    private val scheme: String
) : suspend (CoroutineScope) -> AccountDetailsTranFragment.GetAccountTransactionListResult {
    override suspend fun invoke(scope: CoroutineScope): AccountDetailsTranFragment.GetAccountTransactionListResult {
        // Only an explicit true passes fragment.tranPeriodToSearch as the period; false and null
        // both take the two-argument call.
        if (isSelectedOption == true) {
            return fragment.getAcctTranListTask(accountNo, scheme, fragment.tranPeriodToSearch)
        } else {
            return fragment.getAcctTranListTask(accountNo, scheme)
        }
    }
}
