/*
 * Wraps the fragment's attemptUpdateProfileTask as a suspend function on a CoroutineScope and
 * returns its result, which may be null, unchanged.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.UserProfileFragment.UpdateProfileResultModel

internal class UserProfileFragmentSetupFooterButtonsUpdateProfileElapsedUpdateProfileTaskClosure2x1x1x1(
    private val fragment: UserProfileFragment
) : suspend (CoroutineScope) -> UpdateProfileResultModel? {

    override suspend fun invoke(scope: CoroutineScope): UpdateProfileResultModel? {
        return fragment.attemptUpdateProfileTask()
    }
}
