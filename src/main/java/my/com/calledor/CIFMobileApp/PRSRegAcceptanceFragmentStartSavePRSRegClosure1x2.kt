/*
 * Handles a SavePRSRegistration result. It dismisses the loading popup, then either moves to the
 * done screen with the CIF info and creation time, or passes the status code and error title to
 * MainActivity.
 */
package my.com.calledor.CIFMobileApp

import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.SavePRSRegistration

/** Dismisses the loading popup and moves on to the done screen, or hands the error to the activity. */
internal class PRSRegAcceptanceFragmentStartSavePRSRegClosure1x2(
    private val fragment: PRSRegAcceptanceFragment,
    private val model: SavePRSRegistration,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadingPopup?.dismiss()
        // Both status 0 and savePRSRegSuccess are needed to move on; with status 0 but no success
        // flag, nothing happens beyond dismissing the popup.
        if (model.statusCode == "0") {
            if (model.savePRSRegSuccess) {
                // Stored on the fragment first, because the bundle below reads it back from there.
                fragment.createdDatePRS = model.createdTime
                fragment.nav.navigate(
                    R.id.prsRegDoneFragment,
                    bundleOf("cif_info" to fragment.cifInfoModel, "created_date" to fragment.createdDatePRS)
                )
            }
        }
        else {
            val activity = fragment.activity as MainActivity?
            activity!!.PostExecHandling(
                model.statusCode,
                fragment.getString(R.string.msgtype_error),
                model.errMsgTitle
            )
        }
    }
}
