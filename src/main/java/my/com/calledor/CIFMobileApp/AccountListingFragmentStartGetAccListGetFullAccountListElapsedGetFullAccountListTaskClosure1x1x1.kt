/*
 * Suspending block that calls the fragment's getAccListTask and hands its GetFullAccountListResult
 * back, unchanged, to whoever runs this block.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class AccountListingFragmentStartGetAccListGetFullAccountListElapsedGetFullAccountListTaskClosure1x1x1(
    private val fragment: AccountListingFragment
) : suspend (CoroutineScope) -> AccountListingFragment.GetFullAccountListResult {
    override suspend fun invoke(scope: CoroutineScope): AccountListingFragment.GetFullAccountListResult =
        fragment.getAccListTask()
}
