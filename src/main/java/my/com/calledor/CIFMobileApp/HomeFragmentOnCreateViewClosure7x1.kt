/*
 * Runs the two home-screen data calls one after the other inside a coroutine. The first fetches
 * annualised returns for the promo funds, and the second fetches eCash totals for the account
 * funds. Each call gets the fragment's shared header and a new WebApiCall.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetECashTotalValue
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFundAnnualisedReturn

internal class HomeFragmentOnCreateViewClosure7x1(
    private val fundAnnualisedReturnModel: GetFundAnnualisedReturn,
    private val self: HomeFragment,
    private val eCashTotalValueModel: GetECashTotalValue
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int = run{
        fundAnnualisedReturnModel.getFundAnnualisedReturn(
            WebApiCall(),
            self.header,
            self.promoFundsList
        )
        // This call is the last expression of run, so its Int becomes the coroutine's result, and
        // the fund call's return value is not used.
        eCashTotalValueModel.getECashTotalValue(
            WebApiCall(),
            self.header,
            self.accountFundsList
        )
    }
}
