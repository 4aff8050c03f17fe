package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class AccountListingFragmentStartGetAccListClosure1x2(
    private val fragment: AccountListingFragment,
    private val getFullAccountListResult: AtomicReference<AccountListingFragment.GetFullAccountListResult?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The reference may still hold null, and that null is passed straight to postGetAccList,
        // so it must handle a missing result.
        fragment.postGetAccList(getFullAccountListResult.get())
    }
}
