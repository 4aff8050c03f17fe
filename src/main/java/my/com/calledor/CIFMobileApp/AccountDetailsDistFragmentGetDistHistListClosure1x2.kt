package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the result held in the atomic reference to the fragment; the reference always holds one.
 */
internal class AccountDetailsDistFragmentGetDistHistListClosure1x2(private val fragment: AccountDetailsDistFragment, private val getDistHistResult: AtomicReference<AccountDetailsDistFragment.GetDistHistResult?>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.postGetDistHistList(getDistHistResult.get()!!)
    }
}
