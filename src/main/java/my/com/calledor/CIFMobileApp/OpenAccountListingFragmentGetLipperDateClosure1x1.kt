/*
 * Handles the Lipper date reply: on statusCode "0" it builds the performance and date labels from
 * the fragment's jsonResource, then calls GetLipperDesc; otherwise it stops loading and reports
 * status and errMsgTitle.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate

internal class OpenAccountListingFragmentGetLipperDateClosure1x1(
    private val model: GetLipperDate,
    private val fragment: OpenAccountListingFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (model.statusCode.equals("0")) {

            // result success

            fragment.lipperperformance = fragment.jsonResource.optString("LabelfvPerformance")
            // optString gives "" for missing labels, so the text is the three parts joined with no
            // separator, and a null endDate appears as "null".
            fragment.lipperdate = fragment.jsonResource.optString("LabelfvTooltip") + model.endDate.toString() + fragment.jsonResource.optString("Labellipper_source")

            fragment.GetLipperDesc()


        } else {
            fragment.loadingVM.stopLoading()
            (fragment.activity as MainActivity?)!!.PostExecHandling(
                model.statusCode,
                fragment.getString(R.string.msgtype_error),
                model.errMsgTitle
            )
        }
    }
}
