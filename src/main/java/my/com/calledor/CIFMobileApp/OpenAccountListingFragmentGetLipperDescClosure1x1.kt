/*
 * Handles the GetLipperDesc result with the fragment as receiver. It first stops the loading
 * indicator. On status code "0" it stores lipperDesc, gives filteredList to the adapter and sets
 * the footer from lipperperformance, lipperdate and lipperDesc. Any other status goes with
 * errMsgTitle to MainActivity.PostExecHandling.
 */
package my.com.calledor.CIFMobileApp

import android.view.View

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc

internal class OpenAccountListingFragmentGetLipperDescClosure1x1(
    private val fragment: OpenAccountListingFragment,
    private val model: GetLipperDesc
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        with(fragment)
        {
            loadingVM.stopLoading()

            if (model.statusCode == "0")
            {
                lipperDesc = model.getFundLipperDesc()
                adapter.setFundList(filteredList)
                adapter.setFooterText(lipperperformance,lipperdate, lipperDesc)

                // An empty list still reaches the adapter above; only noResultText shows that no
                // fund matched.
                if(filteredList.isEmpty())
                    binding.noResultText.visibility = View.VISIBLE
                else
                    binding.noResultText.visibility = View.GONE
            }
            else
            {
                loadingVM.stopLoading()
                (activity as MainActivity?)!!.PostExecHandling(model.statusCode, getString(R.string.msgtype_error), model.errMsgTitle)
            }
        }
    }
}
