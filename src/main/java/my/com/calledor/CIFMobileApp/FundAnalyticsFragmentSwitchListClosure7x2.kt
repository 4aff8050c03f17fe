/*
 * Runs as a suspend block once the PRS list and both Lipper lookups are done. It hands the PRS
 * result to the fragment. It then either fills the adapter footer from the Lipper date and
 * description, or stops the loading indicator and reports a single error through MainActivity.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc

internal class FundAnalyticsFragmentSwitchListClosure7x2(fragment: FundAnalyticsFragment,
                         fundAnalyticsPRSResultModel: AtomicReference<FundAnalyticsFragment.FundAnalyticsResultModel?>,
                         lipperDateModel: GetLipperDate,
                         lipperDescModel: GetLipperDesc) : suspend (CoroutineScope) -> Unit {
    private val fragment = fragment
    private val fundAnalyticsPRSResultModel = fundAnalyticsPRSResultModel
    private val lipperDateModel = lipperDateModel
    private val lipperDescModel = lipperDescModel

    override suspend fun invoke(scope: CoroutineScope) {
        // The PRS result is posted even when a Lipper call failed; the reference is set before this runs.
        fragment.postPerformGetFundAnalyticsPRSList(fundAnalyticsPRSResultModel.get()!!)

        // The footer is updated only when both status codes equal "0". Any other value, including
        // null, takes the error branch.
        if (lipperDateModel.statusCode == "0" && lipperDescModel.statusCode == "0")
        {
            this.fragment.lipperPerformance = fragment.resourceJson.optString("LabelfvPerformance")
            // The date line joins the tooltip label, the end date and the source label. optString
            // gives an empty string for a missing key.
            this.fragment.lipperDate = fragment.resourceJson.optString("LabelfvTooltip") + lipperDateModel.endDate + fragment.resourceJson.optString("Labellipper_source")
            this.fragment.lipperDesc = lipperDescModel.getFundLipperDesc()

            this.fragment.adapter.setFooterText(this.fragment.lipperPerformance, this.fragment.lipperDate, this.fragment.lipperDesc)

        }
        else
        {
            fragment.loadingVM.stopLoading()
            // If both calls fail, only the date error is reported.
            if (lipperDateModel.statusCode != "0") {
                (fragment.activity as MainActivity).PostExecHandling(lipperDateModel.statusCode, fragment.getString(R.string.msgtype_error), lipperDateModel.errMsgTitle)
            }
            else if (lipperDescModel.statusCode != "0") {
                (fragment.activity as MainActivity).PostExecHandling(lipperDescModel.statusCode, fragment.getString(R.string.msgtype_error), lipperDescModel.errMsgTitle)
            }
        }
    }

}
