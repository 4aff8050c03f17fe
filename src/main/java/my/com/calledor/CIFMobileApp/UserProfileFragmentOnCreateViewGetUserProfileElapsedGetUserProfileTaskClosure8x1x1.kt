/*
 * Wraps the fragment's getUserProfileTask as a suspend lambda that takes a coroutine scope, so the
 * profile result can be started with async and awaited.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.UserProfileFragment.GetUserProfileResultModel

internal class UserProfileFragmentOnCreateViewGetUserProfileElapsedGetUserProfileTaskClosure8x1x1(
    private val fragment: UserProfileFragment
) : suspend (CoroutineScope) -> GetUserProfileResultModel {
    override suspend fun invoke(coroutineScope: CoroutineScope): GetUserProfileResultModel {
        return fragment.getUserProfileTask()
    }
}
