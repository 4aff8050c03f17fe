/*
 * Suspend lambda that ignores its coroutine scope and returns the fragment's getDDAInfoTask
 * result, so that call can be passed as a coroutine block.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class AccountDetailsInfoFragmentPerformAPICallsElapsedGetDDAInfoTaskClosure1x1x1(private val fragment: AccountDetailsInfoFragment) :
    suspend (CoroutineScope) -> AccountDetailsInfoFragment.GetDDAInfoResultModel {
    override suspend fun invoke(scope: CoroutineScope) : AccountDetailsInfoFragment.GetDDAInfoResultModel {
            return fragment.getDDAInfoTask()
    }
}
