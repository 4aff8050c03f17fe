/*
 * Suspend callback that takes the transaction-list result held in a shared AtomicReference and
 * hands it, together with the selection flag, to the fragment's postGetAcctTranList.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class AccountDetailsTranFragmentGetTranListClosure1x2(
    private val fragment: AccountDetailsTranFragment,
    private val getAccountTransactionListResult: AtomicReference<AccountDetailsTranFragment.GetAccountTransactionListResult?>,
    private val isSelectedOption: Boolean?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both values are unwrapped with !!, so the reference must already hold a result and the
        // flag must be non-null when this runs; otherwise it throws NullPointerException.
        fragment.postGetAcctTranList(
            getAccountTransactionListResult.get()!!,
            isSelectedOption!!
        )
    }
}
