/*
 * Sends the reward id of the fragment's voucherItem, with the fragment's header and a new
 * WebApiCall, to the redemption-status update and returns its Int; both values are read when the
 * task runs.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.RewardWebAPI.UpdateRedemptionStatus

internal class VoucherDetailFragmentUpdateRedemptionStatusUpdateRedemptionStatusTaskClosure1x1(
    private val status: UpdateRedemptionStatus,
    private val fragment: VoucherDetailFragment
) : suspend (CoroutineScope) -> Int {
    /**
     * Throws if voucherItem is null, so a voucher must be set before this runs.
     */
    override suspend fun invoke(scope: CoroutineScope): Int =
        status.updateRedemptionStatus(
            WebApiCall(),
            fragment.header,
            fragment.voucherItem!!.rewardId.toString()
        )
}
