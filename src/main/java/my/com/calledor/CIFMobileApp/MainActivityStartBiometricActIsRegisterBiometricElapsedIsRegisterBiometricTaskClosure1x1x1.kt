/*
 * Wraps the activity's performIsRegisterBiometricTask as a suspending function of a
 * CoroutineScope, so a coroutine builder can run it and get the result model; the scope itself is
 * not used.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

// Runs the biometric registration check for the activity
internal class MainActivityStartBiometricActIsRegisterBiometricElapsedIsRegisterBiometricTaskClosure1x1x1(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> MainActivity.IsRegisterBiometricResultModel {

    override suspend fun invoke(scope: CoroutineScope): MainActivity.IsRegisterBiometricResultModel {
        return activity.performIsRegisterBiometricTask()
    }
}
