/*
 * A suspend function object that ignores its coroutine scope and returns the fragment's
 * getDistHistListTask result for the stored account number and scheme.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class AccountDetailsDistFragmentGetDistHistListGetAcctDistHistListElapsedGetAcctDistHistListTaskClosure1x1x1(private val fragment: AccountDetailsDistFragment, private val accountNo: String, private val scheme: String) :
    suspend (CoroutineScope) -> AccountDetailsDistFragment.GetDistHistResult {
    override suspend fun invoke(scope: CoroutineScope): AccountDetailsDistFragment.GetDistHistResult {
        return fragment.getDistHistListTask(accountNo, scheme)
    }
}
