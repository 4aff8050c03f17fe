/*
 * Runs the token request as a suspending block: each invocation builds a new WebApiCall and
 * returns the Int from the model's generateToken, sending the activity's current header.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.GenerateToken

internal class SetupBiometricActivityGenerateTokenGenerateTokenTaskClosure1x1(
    private val model: GenerateToken,
    private val activity: SetupBiometricActivity
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {

        val webApiCall = WebApiCall()

        return model.generateToken(webApiCall, activity.header)

    }
}
