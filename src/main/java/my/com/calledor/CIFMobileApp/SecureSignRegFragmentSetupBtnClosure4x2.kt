/*
 * Suspend function object that runs three steps on the fragment in a fixed order when invoked; the
 * scope argument is not used.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class SecureSignRegFragmentSetupBtnClosure4x2(private val fragment: SecureSignRegFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getPublicKey()
        fragment.binding.footerButtons.tabfooter2.isEnabled = false
        fragment.RegisterSecureSign()
    }
}
