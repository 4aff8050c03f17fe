/*
 * Suspend lambda that calls stopLoading on the fragment's loadingVM, then passes each result held
 * in the two atomic references to the fragment's matching post method, skipping a result whose
 * success flag is already set.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class AccountDetailsInfoFragmentPerformAPICallsClosure1x1(
    private val fragment: AccountDetailsInfoFragment,
    private val getLoadTypeDescResultModel: AtomicReference<AccountDetailsInfoFragment.GetLoadTypeDescResultModel?>,
    private val getDDAInfoResultModel: AtomicReference<AccountDetailsInfoFragment.GetDDAInfoResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadingVM.stopLoading()

        // When isPRSAccount is true, this post is skipped even if the success flag is false.
        if(!fragment.isPRSAccount && !fragment.isLoadTypeDescSuccess) {
            // The reference starts non-null and the task only replaces it with its result.
            fragment.postGetLoadTypeDesc(getLoadTypeDescResultModel.get()!!)
        }
        if(!fragment.isDDAInfoSuccess) {
            fragment.postGetDDAInfo(getDDAInfoResultModel.get()!!)
        }

    }
}
