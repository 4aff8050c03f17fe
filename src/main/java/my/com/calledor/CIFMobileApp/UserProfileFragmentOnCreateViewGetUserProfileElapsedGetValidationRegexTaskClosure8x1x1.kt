/*
 * Wraps the validation regex web call as a suspend lambda. It calls getValidationRegex on the
 * given model with a new WebApiCall and the fragment's header, and returns that call's Int result.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetValidationRegex

internal class UserProfileFragmentOnCreateViewGetUserProfileElapsedGetValidationRegexTaskClosure8x1x1(
    private val model: GetValidationRegex,
    private val fragment: UserProfileFragment
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(coroutineScope: CoroutineScope): Int {
        return model.getValidationRegex(WebApiCall(), fragment.header)
    }
}
