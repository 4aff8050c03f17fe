/*
 * Suspend lambda that ignores its coroutine scope and returns the fragment's getLoadTypeDescTask
 * result, so that call can be passed as a coroutine block.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class AccountDetailsInfoFragmentPerformAPICallsElapsedGetLoadTypeDescTaskClosure1x1x1(private val fragment: AccountDetailsInfoFragment) :
    suspend (CoroutineScope) -> AccountDetailsInfoFragment.GetLoadTypeDescResultModel {
    override suspend fun invoke(scope: CoroutineScope) : AccountDetailsInfoFragment.GetLoadTypeDescResultModel {
            return fragment.getLoadTypeDescTask()
    }
}
