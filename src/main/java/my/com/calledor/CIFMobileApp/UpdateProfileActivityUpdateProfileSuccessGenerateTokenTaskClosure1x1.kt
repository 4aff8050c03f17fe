/*
 * Calls generateToken on the model with a new WebApiCall and the activity's header, returning its
 * Int result unchanged to the awaiting coroutine.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.GenerateToken

internal class UpdateProfileActivityUpdateProfileSuccessGenerateTokenTaskClosure1x1(
    private val model: GenerateToken,
    private val activity: UpdateProfileActivity
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        return model.generateToken(WebApiCall(), activity.header)
    }
}
