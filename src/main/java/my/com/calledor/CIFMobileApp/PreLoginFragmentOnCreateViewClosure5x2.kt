/*
 * Runs after the annualised-return fetch ends: on status "0" it copies each returned fund's
 * description, formatted return and as-at text onto the slider item with the same scheme code and
 * re-sorts by order, otherwise it flags a load failure; then it refreshes the slider on the main
 * thread.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import my.com.calledor.CIFMobileApp.Entity.ViewSliderPromoFundItemModel
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFundAnnualisedReturn

internal class PreLoginFragmentOnCreateViewClosure5x2(
    private val fundAnnualisedReturnModel: GetFundAnnualisedReturn,
    private val fragment: PreLoginFragment
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        // Any status other than "0" skips the mapping and leaves the list as it was.
        val isLoadFail = if (fundAnnualisedReturnModel.statusCode == "0") {
            // Mapping annualised return into slider items list
            fundAnnualisedReturnModel.getFundAnnualisedReturnList().forEach { annualised ->
                fragment.newSliderItemList.find { it.schemeCode == annualised.schemeCode }?.let { source ->
                    source.title = annualised.fundDesc
                source.promoFundItem = ViewSliderPromoFundItemModel().apply {
                        // A null return shows "-" instead of a percentage.
                        annualReturns = annualised.returnsValue?.let { "${ValueFormatterUtils.formatPercent(it)}%" } ?: "-"
                        returnsType = fragment.annualReturnText
                        returnsAsAt = "${fragment.configPromoJson.optString("LabelAsAt")} ${annualised.fundDate}"
                    }
                    // Items with no matching fund keep their old order; sortedBy is stable, so
                    // ties stay in list order.
                    source.order = annualised.sortOrder
                }
            }
            // Sorting data by order
            fragment.newSliderItemList = fragment.newSliderItemList.sortedBy{ it.order }

            false
        } else {
            true
        }

        // Updating view slider by switching to the main thread
        CoroutineScope(Dispatchers.Main).launch {
            fragment.viewSliderAdapter.updateAfterApiCall(fragment.newSliderItemList, isLoadFail)
            // Makes the auto-scroll runnable skip its next tick, so the jump to position 0 is not
            // advanced right away.
            fragment.userScrolled = true
            fragment.binding.preLoginViewSlider.smoothScrollToPosition(0)
            ExtensionUtils.setActiveIndicator(fragment.binding.preLoginSliderIndicator, 0)
        }
    }
}
