package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class AccountDetailsSummaryFragmentPerformAPICallsClosure1x2(
    private val fragment: AccountDetailsSummaryFragment,
    private val getInitialInvDateResultModel: AtomicReference<AccountDetailsSummaryFragment.GetInitialInvDateResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading stops before the post, whatever the result.
        fragment.loadingVM.stopLoading()
        // The reference starts non-null and the task only replaces it with its result.
        fragment.postGetInitialInvDate(getInitialInvDateResultModel.get()!!)
    }
}
