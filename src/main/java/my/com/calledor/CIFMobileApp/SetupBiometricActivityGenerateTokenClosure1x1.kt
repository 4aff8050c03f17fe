/*
 * Acts as a suspending block that reacts to a finished GenerateToken request. It calls
 * ExtensionUtils.loading with false before branching, so this happens on both outcomes. It then
 * opens MainActivity, or passes the status code and error title to the shared post-execution
 * handling.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.GenerateToken

/**
 * Handles the result of the token generation.
 */
internal class SetupBiometricActivityGenerateTokenClosure1x1(
    private val activity: SetupBiometricActivity,
    private val model: GenerateToken
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ExtensionUtils.loading(activity, false)

        // Only the exact status code "0" takes the success path, and every other code is handled
        // as an error.
        if (model.statusCode == "0") {

            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
            activity.finish()

        } else {

            ExtensionUtils.postExecHandling(activity, model.statusCode, model.errMsgTitle, "PPMO024-01-biometric_act")

        }
    }
}
