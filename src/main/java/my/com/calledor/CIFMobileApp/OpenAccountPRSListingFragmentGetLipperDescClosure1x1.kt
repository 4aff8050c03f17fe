/*
 * Applies the result of a lipper-description fetch to the fragment. The loading indicator is
 * stopped first. A status code of "0" then refreshes the list and its footer. Any other code is
 * passed to the hosting MainActivity for error handling.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc

class OpenAccountPRSListingFragmentGetLipperDescClosure1x1 : suspend (CoroutineScope) -> Unit {

    private val fragment: OpenAccountPRSListingFragment
    private val model: GetLipperDesc

    constructor(fragment: OpenAccountPRSListingFragment, model: GetLipperDesc) {
        this.fragment = fragment
        this.model = model
    }

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadingVM.stopLoading()

        // Only the exact string "0" counts as success. The description must be stored before
        // setFooterText reads it back from the fragment.
        if (model.statusCode == "0") {
            fragment.lipperDesc = model.getFundLipperDesc()
            fragment.adapter.setFundList(fragment.filteredList)
            fragment.adapter.setFooterText(
                fragment.lipperperformance,
                fragment.lipperdate,
                fragment.lipperDesc
            )

            // The no-result text is shown only when the filtered list is empty.
            if(fragment.filteredList.isEmpty()){
                fragment.binding.noResultText.visibility = View.VISIBLE
            } else {
                fragment.binding.noResultText.visibility = View.GONE
            }

        }
        else {
            fragment!!.loadingVM.stopLoading()
            val mainActivity = fragment.activity as MainActivity?
            mainActivity!!.PostExecHandling(
                model.statusCode,
                fragment.getString(R.string.msgtype_error),
                model.errMsgTitle
            )
        }
    }
}
