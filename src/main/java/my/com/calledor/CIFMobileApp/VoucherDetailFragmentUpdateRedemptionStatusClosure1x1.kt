/*
 * Runs once a redemption-status update returns: it stops the fragment's loading state, logs a
 * non-zero status code, then navigates to the merchant screen with the merchant URL and voucher
 * item.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.RewardWebAPI.UpdateRedemptionStatus

internal class VoucherDetailFragmentUpdateRedemptionStatusClosure1x1(
    private val fragment: VoucherDetailFragment,
    private val model: UpdateRedemptionStatus
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadingVM.stopLoading()
        // Any code other than "0" is only logged, and navigation below still happens.
        if (model.statusCode != "0") {
            Log.e(
                "PPMO030-02-e_voucher_detail",
                "Update redemption status hit error with status code ${model.statusCode}, " +
                        "voucher redemption status updated is ${model.redemptionStatusUpdated}"
            )
        }

        val argsBundle = bundleOf(
            "merchant_url" to fragment.merchantURL,
            "notExternalVoucher" to fragment.nonExternalVoucherItem
        )
        fragment.nav.navigate(R.id.voucherMerchantFragment, argsBundle)
    }
}
