/*
 * Suspend block that fetches annualised returns for the fragment's promo funds using a new
 * WebApiCall and the fragment's header, and yields the model's Int result; the model keeps
 * statusCode and the return list for the completion handler.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFundAnnualisedReturn

internal class PreLoginFragmentOnCreateViewClosure5x1(
    private val fundAnnualisedReturnModel: GetFundAnnualisedReturn,
    private val fragment: PreLoginFragment
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int =
        fundAnnualisedReturnModel.getFundAnnualisedReturn(
            WebApiCall(),
            fragment.header,
            fragment.promoFundsList
        )
}
