/*
 * Runs after the fund analytics list, filter option and Lipper requests return, and moves their
 * results into the fragment. The list result is always posted first. Filter options are copied
 * only on success. The footer text is built only when both Lipper calls succeeded.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFilterOption
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc

internal class FundAnalyticsFragmentSwitchListClosure1x2(
    private val fragment: FundAnalyticsFragment,
    private val fundAnalyticsUTResultModel: AtomicReference<FundAnalyticsFragment.FundAnalyticsResultModel?>,
    private val filterOptionModel: GetFilterOption,
    private val lipperDateModel: GetLipperDate,
    private val lipperDescModel: GetLipperDesc
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.postPerformGetFundAnalyticsUTList(fundAnalyticsUTResultModel.get()!!, false)

        // A status code other than "0" leaves the fragment's earlier filter lists in place.
        if (filterOptionModel.getStatusCode() == "0") {
            fragment.filterThematicList = filterOptionModel.getThematicFilterOptions()
            fragment.filterCurrencyExposureList = filterOptionModel.getCurrencyExposureFilterOptions()
            fragment.filterPortfolioObjList= filterOptionModel.getPortfolioObjFilterOptions()
        }

        if (lipperDateModel.statusCode == "0" && lipperDescModel.statusCode == "0") {
            fragment.lipperPerformance = fragment.resourceJson.optString("LabelfvPerformance")

            // Concatenates the tooltip label, the end date and the source label with no
            // separators; optString yields an empty string for a missing key.
            fragment.lipperDate = fragment.resourceJson.optString("LabelfvTooltip") + lipperDateModel.endDate + fragment.resourceJson.optString("Labellipper_source")

            fragment.lipperDesc = lipperDescModel.getFundLipperDesc()

            fragment.adapter.setFooterText(fragment.lipperPerformance, fragment.lipperDate, fragment.lipperDesc)
        }else {
            // In this method, loading is stopped only on the failure path. If both Lipper calls
            // failed, only the date error is reported.
            fragment.loadingVM.stopLoading()

            if (lipperDateModel.statusCode != "0") {
                (fragment.activity as MainActivity).PostExecHandling(lipperDateModel.statusCode, fragment.getString(R.string.msgtype_error), lipperDateModel.errMsgTitle)
            }else if (lipperDescModel.statusCode != "0") {
                (fragment.activity as MainActivity).PostExecHandling(lipperDescModel.statusCode, fragment.getString(R.string.msgtype_error), lipperDescModel.errMsgTitle)
            }
        }
    }
}
