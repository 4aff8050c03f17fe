package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class AccountListingFragmentStartGetAccListClosure1x2(
    private val fragment: AccountListingFragment,
    private val getFullAccountListResult: AtomicReference<AccountListingFragment.GetFullAccountListResult?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The reference starts non-null and is set from the task's result, so it holds a value here.
        fragment.postGetAccList(getFullAccountListResult.get()!!)
    }
}
