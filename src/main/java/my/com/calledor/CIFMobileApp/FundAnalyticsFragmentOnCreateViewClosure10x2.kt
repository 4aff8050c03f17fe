/*
 * Copies the state of the fund list, filter option, Lipper date and Lipper description models into
 * the fragment. The fund list result comes from a shared AtomicReference, and the filter lists are
 * taken only when the filter model reports status "0". The footer is set only when both Lipper
 * models report "0". Otherwise loading is stopped and one error is passed to the activity.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFilterOption
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc

internal class FundAnalyticsFragmentOnCreateViewClosure10x2(private val fragment: FundAnalyticsFragment,
                                                            private val fundAnalyticsUTResultModel: AtomicReference<FundAnalyticsFragment.FundAnalyticsResultModel?>,
                                                            private val filterOptionModel: GetFilterOption,
                                                            private val lipperDateModel: GetLipperDate,
                                                            private val lipperDescModel: GetLipperDesc) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // get()!! throws if nothing has been stored in the reference yet, so this must run only
        // after the fund list result has been set.
        fragment.postPerformGetFundAnalyticsUTList(fundAnalyticsUTResultModel.get()!!, true)

        // On any other status the fragment's filter lists keep whatever values they already held.
        if (filterOptionModel.getStatusCode() == "0") {
            fragment.filterThematicList = filterOptionModel.getThematicFilterOptions()
            fragment.filterCurrencyExposureList = filterOptionModel.getCurrencyExposureFilterOptions()
            fragment.filterPortfolioObjList = filterOptionModel.getPortfolioObjFilterOptions()
        }

        // For example, if the date status is "0" but the description status is not, the else
        // branch runs and the footer is left untouched.
        if (lipperDateModel.statusCode == "0" && lipperDescModel.statusCode == "0") {
            fragment.lipperPerformance = fragment.resourceJson.optString("LabelfvPerformance")
            // The tooltip label, the end date and the source label are joined directly with no
            // separator added.
            fragment.lipperDate = fragment.resourceJson.optString("LabelfvTooltip") + lipperDateModel.endDate + fragment.resourceJson.optString("Labellipper_source")
            fragment.lipperDesc = lipperDescModel.getFundLipperDesc()

            fragment.adapter.setFooterText(fragment.lipperPerformance, fragment.lipperDate, fragment.lipperDesc)
        }
        else {
            // The fragment must be attached to a MainActivity here, since the activity is cast and
            // unwrapped with !!.
            fragment.loadingVM.stopLoading()
            // Only one error is shown: if both requests failed, the date error is reported and the
            // description error is not.
            if (lipperDateModel.statusCode != "0") {
                (fragment.activity as MainActivity?)!!.PostExecHandling(lipperDateModel.statusCode,
                                                                        fragment.getString(R.string.msgtype_error),
                                                                        lipperDateModel.errMsgTitle)
            }
            else if (lipperDescModel.statusCode != "0") {
                (fragment.activity as MainActivity?)!!.PostExecHandling(lipperDescModel.statusCode,
                                                                        fragment.getString(R.string.msgtype_error),
                                                                        lipperDescModel.errMsgTitle)
            }
        }
    }
}
