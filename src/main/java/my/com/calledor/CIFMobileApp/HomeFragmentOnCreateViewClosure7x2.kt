/*
 * Acts as a completion callback that ignores its cause. It reads the fund-return and eCash results
 * from the two models and copies them onto matching promo items in the fragment's
 * newSliderItemList. A model whose statusCode is not "0" is skipped and reported through a failure
 * flag instead. On the main dispatcher it then passes the list and both flags to the slider
 * adapter, scrolls back to the first slide and resets the indicator.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import my.com.calledor.CIFMobileApp.Entity.ViewSliderPromoAccountItemModel
import my.com.calledor.CIFMobileApp.Entity.ViewSliderPromoFundItemModel
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetECashTotalValue
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFundAnnualisedReturn

internal class HomeFragmentOnCreateViewClosure7x2(
    private val fundAnnualisedReturnModel: GetFundAnnualisedReturn,
    private val eCashTotalValueModel: GetECashTotalValue,
    private val self: HomeFragment
): (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?){
        val fundAnnualisedReturnList = fundAnnualisedReturnModel.getFundAnnualisedReturnList()
        val eCashTotalValueList = eCashTotalValueModel.eCashTotalValueList

        // Check fund API load status
        var isAnnualisedReturnLoadFail = false

        if(fundAnnualisedReturnModel.statusCode == "0"){
            // process PromoFundItem
            fundAnnualisedReturnList.forEach { item ->
                var promoFundItem = self.newSliderItemList.firstOrNull { it.schemeCode == item.schemeCode && it.templateType == "Type 1" }

                if(promoFundItem != null) {
                    // Assign the annualised report value to the promo banner
                    promoFundItem.title = item.fundDesc
                    promoFundItem.promoFundItem = ViewSliderPromoFundItemModel()
                    // A missing return value is shown as "-" rather than as a percentage.
                    promoFundItem.promoFundItem!!.annualReturns = item.returnsValue?.let { ValueFormatterUtils.formatPercent(it) + "%" } ?: run{"-"}
                    promoFundItem.promoFundItem!!.returnsType = self.annualReturnText
                    promoFundItem.promoFundItem!!.returnsAsAt = self.configPromoJson.optString("LabelAsAt") + " " + item.fundDate
                    promoFundItem.order = item.sortOrder
                }
            }

            // Both sorts are stable and run only after a successful fund load. The first moves
            // Type 2 items ahead of the rest, the second orders by order, so ties keep Type 2
            // first. For example, A(Type 1, order 1), B(Type 2, order 1), C(Type 1, order 0)
            // becomes B, A, C, then C, B, A.
            self.newSliderItemList = self.newSliderItemList.sortedBy { it.templateType != "Type 2" }.sortedBy { it.order }
        }
        else
            isAnnualisedReturnLoadFail = true

        // Check account summary API load status
        var isAccountLoadFail = false

        if(eCashTotalValueModel.statusCode == "0"){
            // process PromoAccountItem
            eCashTotalValueList.forEach { item ->
                var promoAccountItem = self.newSliderItemList.firstOrNull{ it.schemeCode == item.schemeCode && it.templateType == "Type 2" }

                if(promoAccountItem != null) {
                    // Assign the account summary value to the promo banner
                    var unRealisedPL = "";

                    // unrealisedPL must not be null here. A loss is shown as its absolute value in
                    // brackets, while zero and gains are formatted directly.
                    if(item.unrealisedPL!! < 0){
                        unRealisedPL = "(${ValueFormatterUtils.formatMillion(Math.abs(item.unrealisedPL!!))})"
                    }
                    else{
                        unRealisedPL = ValueFormatterUtils.formatMillion(item.unrealisedPL)
                    }

                    promoAccountItem.promoAccountItem = ViewSliderPromoAccountItemModel()
                    promoAccountItem.promoAccountItem!!.sumOfAccounts = self.configPromoJson.optString("LabelRM") + ValueFormatterUtils.formatMillion(item.totalAmount)
                    promoAccountItem.promoAccountItem!!.unRealisedPL = "${self.configPromoJson.optString("LabelUnrealisedPL")}: ${self.configPromoJson.optString("LabelRM")}${unRealisedPL}"
                }
            }
        }
        else
            isAccountLoadFail = true


        // This will reset the promo API load to the viewslider
        CoroutineScope(Dispatchers.Main).launch {
            // Adapter and view changes must be made on Android's main thread, so they run through
            // the Main dispatcher.
            self.viewSliderAdapter.updateAfterApiCall(self.newSliderItemList, isAnnualisedReturnLoadFail, isAccountLoadFail)

            self.userScrolled = true
            self.binding.viewSlider.smoothScrollToPosition(0)

            ExtensionUtils.setActiveIndicator(self.binding.sliderIndicator, 0)
        }
    }
}
