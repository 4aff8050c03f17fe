/*
 * Handles a token reply after a profile update: it hides loading, then on status "0" opens
 * MainActivity and finishes this activity; otherwise the status and error title go to
 * postExecHandling with a fixed screen tag.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.GenerateToken

internal class UpdateProfileActivityUpdateProfileSuccessClosure1x1(
    private val activity: UpdateProfileActivity,
    private val model: GenerateToken
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ExtensionUtils.loading(activity, false)

        if (model.statusCode == "0") {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        } else {
            ExtensionUtils.postExecHandling(
                activity, model.statusCode, model.errMsgTitle,
                "PPMO033-01-update_profile"
            )
        }
    }
}
