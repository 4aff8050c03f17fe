/*
 * Handles a finished token request: status code "0" opens MainActivity and finishes the current
 * activity, while any other code goes to LoginActivity's PostExecHandling with the localized error
 * message type and the model's error title.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.GenerateToken

internal class TncAgreementFragmentGenerateTokenClosure1x2(
    private val model: GenerateToken,
    private val thisFragment: TncAgreementFragment
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return if(model.statusCode == "0") {
            var intent = Intent(thisFragment.requireContext(), MainActivity::class.java)
            thisFragment.startActivity(intent)
            // This value is returned, so the result is null when the fragment has no activity.
            thisFragment.activity?.finish()
        }
        else {
            // The cast throws if the fragment is hosted by any activity other than LoginActivity.
            var loginActivity = (thisFragment.requireActivity() as LoginActivity)
            loginActivity.PostExecHandling(
                model.statusCode, thisFragment.getString(R.string.msgtype_error),
                model.errMsgTitle
            )
            Unit
        }
    }
}
