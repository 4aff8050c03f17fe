/*
 * Suspend task that runs the fragment's performDeleteBiometricTask for the captured device item
 * and returns its result model.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.BiometricItemModel

internal class BiometricDeActFragmentDeleteDeviceDeleteBiometricElapsedDeleteBiometricTaskClosure1x1x1(
    private val fragment: BiometricDeActFragment,
    private val selectedDeviceItem: BiometricItemModel
) : suspend (CoroutineScope) -> BiometricDeActFragment.BiometricDeactivateResultModel {
    override suspend fun invoke(scope: CoroutineScope): BiometricDeActFragment.BiometricDeactivateResultModel {
        // The scope argument is not used; all the work happens in the fragment method.
        return fragment.performDeleteBiometricTask(selectedDeviceItem)
    }
}
