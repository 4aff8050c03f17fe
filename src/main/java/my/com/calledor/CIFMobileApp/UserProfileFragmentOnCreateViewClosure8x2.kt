/*
 * Finishes loading the profile after the validation regex call has returned. It copies the model's
 * regex items into the fragment's validationRegex, then passes the profile result held in the
 * shared reference to postGetUserProfile.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.UserProfileFragment.GetUserProfileResultModel
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetValidationRegex

internal class UserProfileFragmentOnCreateViewClosure8x2(
    private val fragment: UserProfileFragment,
    private val model: GetValidationRegex,
    private val getUserProfileResultModel: AtomicReference<GetUserProfileResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        fragment.validationRegex = model.validationRegexItem
        // The reference starts with an empty result, so it is never null.
        fragment.postGetUserProfile(getUserProfileResultModel.get()!!)
    }
}
