/*
 * Handles a GetCIFInfo result in the context it is run in. It dismisses the loading popup, then
 * either stores cifInfo on the fragment and repopulates its details, or passes the status code and
 * error title to MainActivity.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetCIFInfo

/** Dismisses the loading popup and shows the CIF info, or hands the error to the activity. */
internal class PRSRegAcceptanceFragmentStartGetCIFInfoClosure1x2(
    private val fragment: PRSRegAcceptanceFragment,
    private val model: GetCIFInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadingPopup?.dismiss()

        // Only the exact string 0 counts as success; any other code goes to the error branch.
        if (model.statusCode == "0") {
            fragment.cifInfoModel = model.cifInfo
            fragment.populateDetails()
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
