/*
 * Runs the token request by calling generateToken on the model with a new WebApiCall and the given
 * header. The Int it returns goes back to whoever awaits this block.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.GenerateToken

internal class SecureSignRegActivityGenerateTokenGenerateTokenTaskClosure1x1(
    private val model: GenerateToken,
    private val header: HeaderModel
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        return model.generateToken(WebApiCall(), header)
    }
}
