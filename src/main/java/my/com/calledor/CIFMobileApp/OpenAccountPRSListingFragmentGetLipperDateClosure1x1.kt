/*
 * Handles the Lipper-date result. On statusCode "0" it sets the performance label and builds a
 * date line from resource strings around model.endDate, then continues with GetLipperDesc.
 * Otherwise it stops loading and reports the status code and model.errMsgTitle through
 * MainActivity.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate

internal class OpenAccountPRSListingFragmentGetLipperDateClosure1x1(
    private val model: GetLipperDate,
    private val fragment: OpenAccountPRSListingFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (model.statusCode == "0") {
            fragment.lipperperformance = fragment.jsonResource.optString("LabelfvPerformance")
            // optString gives an empty string for a missing label, so the line then holds only the
            // parts that exist.
            fragment.lipperdate = fragment.jsonResource.optString("LabelfvTooltip") + model.endDate + fragment.jsonResource.optString("Labellipper_source")
            fragment.GetLipperDesc()
        } else {
            fragment.loadingVM.stopLoading()
            val activity = fragment.activity as MainActivity
            activity.PostExecHandling(model.statusCode, fragment.getString(R.string.msgtype_error), model.errMsgTitle)
        }
    }
}
