package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.RewardWebAPI.GetRewardListByPartyID

// Fetches the reward list for the given identifier and returns the call's result code.
class VoucherMainFragmentSetupVoucherListGetVoucherListTaskClosure1x1(
    private val model: GetRewardListByPartyID,
    private val fragment: VoucherMainFragment,
    private val currentIdentifier: String
) : suspend (CoroutineScope) -> Int {
    /**
     * A new WebApiCall is made for each run. The result code is returned as is, and the model is
     * filled in for the closure that applies it.
     */
    override suspend fun invoke(scope: CoroutineScope): Int =
        model.getRewardListByPartyID(WebApiCall(), fragment.header, currentIdentifier)
}
