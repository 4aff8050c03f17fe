/*
 * Suspend callback that passes the delete result stored in a shared AtomicReference, along with
 * the device item that was targeted, to the fragment's postPerformDeleteBiometricTask.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.BiometricItemModel

internal class BiometricDeActFragmentDeleteDeviceClosure1x2(
    private val fragment: BiometricDeActFragment,
    private val biometricDeactivateResultModel: AtomicReference<BiometricDeActFragment.BiometricDeactivateResultModel?>,
    private val selectedDeviceItem: BiometricItemModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The reference must be filled before this runs; an empty one makes !! throw
        // NullPointerException.
        fragment.postPerformDeleteBiometricTask(
            biometricDeactivateResultModel.get()!!,
            selectedDeviceItem
        )
    }
}
