package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Hands the result of the biometric registration check back to the activity
internal class MainActivityStartBiometricActClosure1x2(
    private val activity: MainActivity,
    private val isRegisterBiometricResultModel: AtomicReference<MainActivity.IsRegisterBiometricResultModel?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The reference must already hold a result when this runs; a null value throws here
        // instead of reaching the activity.
        activity.postPerformIsRegisterBiometric(isRegisterBiometricResultModel.get()!!)
    }
}
