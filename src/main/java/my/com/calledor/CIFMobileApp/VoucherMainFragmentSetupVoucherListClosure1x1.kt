/*
 * Stops the fragment's loading indicator, then branches on the model's status code: "0" stores the
 * voucher list in the fragment and checks voucher availability, while any other code goes to the
 * hosting activity's error handling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.RewardWebAPI.GetRewardListByPartyID

// Applies the loaded voucher list to the fragment, or reports the error to the activity.
class VoucherMainFragmentSetupVoucherListClosure1x1(
    private val fragment: VoucherMainFragment,
    private val model: GetRewardListByPartyID
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadingVM.stopLoading()
        if (model.statusCode == "0") {
            fragment.voucherList = model.voucherList
            // An empty list skips the adapter update, yet checkVoucherAvailable still runs.
            if (fragment.voucherList.isNotEmpty()) {
                fragment.adapter.updateVoucherList(fragment.voucherList)
            }
            fragment.checkVoucherAvailable()
        } else {
            // Throws ClassCastException unless the fragment is hosted by VoucherActivity.
            val activity = fragment.activity as VoucherActivity
            activity.PostExecHandling(
                model.statusCode,
                fragment.getString(R.string.msgtype_error),
                model.errMsgTitle
            )
        }
    }
}
