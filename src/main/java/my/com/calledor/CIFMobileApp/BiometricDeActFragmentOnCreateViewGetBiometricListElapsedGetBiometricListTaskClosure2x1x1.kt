/*
 * Suspend task that fetches the biometric device listing by calling the fragment's
 * performGetBiometricListingTask and returns that result model unchanged; the coroutine scope is
 * ignored.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class BiometricDeActFragmentOnCreateViewGetBiometricListElapsedGetBiometricListTaskClosure2x1x1(
    private val fragment: BiometricDeActFragment
) : suspend (CoroutineScope) -> BiometricDeActFragment.BiometricListingResultModel {
    override suspend fun invoke(scope: CoroutineScope): BiometricDeActFragment.BiometricListingResultModel {
        return fragment.performGetBiometricListingTask()
    }
}
