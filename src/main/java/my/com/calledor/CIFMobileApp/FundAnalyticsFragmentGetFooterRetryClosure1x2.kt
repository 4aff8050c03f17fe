/*
 * Coroutine body that finishes a footer load. It refreshes the adapter with the fragment's
 * filtered list and stops the loading indicator. It then either fills the adapter's footer from
 * the date and description models or passes a failure to MainActivity's PostExecHandling. The
 * footer is filled only when both statusCode values equal "0".
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc

internal class FundAnalyticsFragmentGetFooterRetryClosure1x2(
    private val fragment: FundAnalyticsFragment,
    private val lipperDateModel: GetLipperDate,
    private val lipperDescModel: GetLipperDesc
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            // This runs before the status check, so the filtered funds are shown whether or not
            // the footer requests succeeded.
            adapter.updateFundList(filteredList)

            loadingVM.stopLoading()
            if (lipperDateModel.statusCode == "0" && lipperDescModel.statusCode == "0") {
                lipperPerformance = resourceJson.optString("LabelfvPerformance")
                // The tooltip label, endDate and source label are joined with no separator, so any
                // spacing has to come from the resource strings.
                lipperDate =
                    "${resourceJson.optString("LabelfvTooltip")}${lipperDateModel.endDate}${resourceJson.optString(
                        "Labellipper_source"
                    )}"
                lipperDesc = lipperDescModel.getFundLipperDesc()
                adapter.setFooterText(lipperPerformance, lipperDate, lipperDesc)
            } else {
                loadingVM.stopLoading()
                // Only one error is reported: when both requests fail, the date model's code and
                // title are shown and the description failure is not.
                if (lipperDateModel.statusCode != "0") {
                    (activity as MainActivity).PostExecHandling(
                        lipperDateModel.statusCode,
                        getString(R.string.msgtype_error),
                        lipperDateModel.errMsgTitle
                    )
                } else if (lipperDescModel.statusCode != "0") {
                    (activity as MainActivity).PostExecHandling(
                        lipperDescModel.statusCode,
                        getString(R.string.msgtype_error),
                        lipperDescModel.errMsgTitle
                    )
                }
            }
        }
    }
}
