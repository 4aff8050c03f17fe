package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.UserProfileFragment.UpdateProfileResultModel

/**
 * Passes the stored update result (never null: the reference starts with an empty one) to
 * postAttemptUpdateProfile.
 */
internal class UserProfileFragmentSetupFooterButtonsClosure2x1x2(
    private val fragment: UserProfileFragment,
    private val updateProfileResultModel: AtomicReference<UpdateProfileResultModel?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Reads the reference when run, so it must already hold the update result.
        fragment.postAttemptUpdateProfile(updateProfileResultModel.get()!!)
    }
}
