/*
 * Acts on a token generation result. Status "0" opens MainActivity and finishes this activity. Any
 * other status goes to the activity's error handling, along with the model's error title.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.GenerateToken

internal class SecureSignRegActivityGenerateTokenClosure1x2(
    private val model: GenerateToken,
    private val activity: SecureSignRegActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The status is compared as a string, so a null status or "00" takes the error path.
        if (model.statusCode == "0") {
            // Both branches open the main page
            if (AppPreference(activity).GetBiometricToken().equals("N", true)) {
                val intent = Intent(activity, MainActivity::class.java)
                // Calling finish after startActivity takes this screen off the back stack, so Back
                // doesn't return to it.
                activity.startActivity(intent)
                activity.finish()
            } else {
                val intent = Intent(activity, MainActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            }

        } else {
            // Unsucessful generate token
            activity.PostExecHandling(
                model.statusCode,
                activity.getString(R.string.msgtype_error),
                model.errMsgTitle
            )
        }

    }
}
