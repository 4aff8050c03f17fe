/*
 * Fetches the UT and PRS fund analytics lists through GetFundAnalyticsList, wraps each outcome in
 * a FundAnalyticsResultModel, and then updates the RecyclerView adapter and the empty-state text.
 * The perform tasks only build results. The post handlers add successful items to the shared
 * fundList, narrow them by getListFilterer() and fund kind, sort them, and push them to the
 * adapter. updateFav sends a watch-list insert or delete with the same header. The post handlers
 * read and replace fundList, filteredList and sortAsc, so they should run after the matching
 * perform task.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.CheckNetworkAvailableUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFundAnalyticsList
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.InsertDeleteUserPreference
import my.com.calledor.CIFMobileApp.adapter.FundAnalyticsAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentFundAnalyticsBinding

// Fragment that shows the fund analytics list. It loads the UT and PRS lists, saves
// favourite changes, and applies filters, sorting and visibility after results arrive.

class FundAnalyticsFragment : Fragment() {

    internal lateinit var adapter: FundAnalyticsAdapter
    private lateinit var binding: FragmentFundAnalyticsBinding
    private var isGoDetails: Boolean = false
    private var sortAsc = false
    /**
     * Both post handlers append to this list, so it can hold UT and PRS items together. Each
     * handler then takes its own subset with isPRS.
     */
    private var fundList: MutableList<FundAnalyticsListingModel> = mutableListOf()

    /**
     * This is the list last passed to the adapter, after the holding/favourite filter and the sort
     * have been applied.
     */
    internal var filteredList: List<FundAnalyticsListingModel> = mutableListOf()
    /**
     * Holds the search text that onViewStateRestored writes back into the search view.
     */
    private var lastSubmittedQuery: String? = null
    internal val header: HeaderModel

    // ==========================
    // Sorting
    // ==========================
    private fun sortClick(fragment: FundAnalyticsFragment, view: View) {
        fragment.createSortBalloon(view)
    }

    // ==========================
    // Filter
    // ==========================
    private fun filterClick(fragment: FundAnalyticsFragment, view: View) {
        fragment.startFilterDialog()
    }

    // ==========================
    // Lifecycle
    // ==========================
    override fun onResume() {
        super.onResume()
        createFilterBadge()
        // Cleared on every resume, so the flag only reflects what happened since the fragment was
        // last shown.
        isGoDetails = false
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // The false argument restores the text without submitting the query again.
        binding.analyticsSearchview.setQuery(lastSubmittedQuery, false)
        super.onViewStateRestored(savedInstanceState)
    }

    // ASYNC TASK ==========================================================

    // ----------------------------------------------------
    // UT fund analytic list
    // ----------------------------------------------------

    internal fun performGetFundAnalyticsUTListTask(): FundAnalyticsResultModel {
        val resultObj = FundAnalyticsResultModel()
        try {
            val wsAnalytics = GetFundAnalyticsList(requireContext())
            // Check if internet is available
            if (!CheckNetworkAvailableUtils.isInternetAvailable(requireContext())) {
                resultObj.bSuccess = false
                resultObj.errMsgTitle = ErrorMsgUtils.getErrMessageTitle(requireContext(), "-999")
                return resultObj
            }
            val result =
                wsAnalytics.getFundAnalyticsUTList(WebApiCall(), header, getListFilterer())

            // bSuccess is set only when the call returns the success code. In every other case it
            // keeps the model's initial value.
            if (result == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
                resultObj.bSuccess = true

            // These fields are copied whether or not the call succeeded, so the post handler has
            // the service's error title and status code.
            resultObj.errMsgTitle = wsAnalytics.errMsgTitle
            resultObj.statusCode = wsAnalytics.statusCode
            resultObj.fundAnalyticsItemModelList = wsAnalytics.fundAnalyticsList

        } catch (e: Exception) {
            resultObj.bSuccess = false
            val error = ErrorMsgUtils.ErrMsgTitleObject()
            // Any exception becomes a failed result whose message is the exception text prefixed
            // with "ERROR: ". No statusCode is set in this case.
            error.msg = "ERROR: " + e.message
            resultObj.errMsgTitle = error
        }

        return resultObj
    }

    // ----------------------------------------------------
    // PRS fund analytic list
    // ----------------------------------------------------

    internal fun performGetFundAnalyticsPRSListTask(): FundAnalyticsResultModel {
        val resultObj = FundAnalyticsResultModel()
        try {
            val wsAnalytics = GetFundAnalyticsList(requireContext())
            // Check if internet is available
            if (!CheckNetworkAvailableUtils.isInternetAvailable(requireContext())) {
                resultObj.bSuccess = false
                resultObj.errMsgTitle = ErrorMsgUtils.getErrMessageTitle(requireContext(), "-999")
                return resultObj
            }
            // This is the PRS counterpart of the UT call. It uses the same header and filter
            // string, and its result is mapped to the model the same way.
            val result =
                wsAnalytics.getFundAnalyticsPRSList(WebApiCall(), header, getListFilterer())

            if (result == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
                resultObj.bSuccess = true

            resultObj.errMsgTitle = wsAnalytics.errMsgTitle
            resultObj.statusCode = wsAnalytics.statusCode
            resultObj.fundAnalyticsItemModelList = wsAnalytics.fundAnalyticsList

        } catch (e: Exception) {
            resultObj.bSuccess = false
            val error = ErrorMsgUtils.ErrMsgTitleObject()
            error.msg = "ERROR: " + e.message
            resultObj.errMsgTitle = error
        }

        return resultObj
    }

    // ----------------------------------------------------
    // UT fund watch list
    // ----------------------------------------------------

    internal fun updateFav(fundCode: String?, fundShortDesc: String?, isToRemove: Boolean?) {
        try {
            val wsObject = InsertDeleteUserPreference(requireContext())
            // A null isToRemove counts as false, so the preference is inserted.
            if (isToRemove == true) {
                wsObject.deleteUserPreference(
                    WebApiCall(),
                    header,
                    fundCode,
                    fundShortDesc
                )
            } else {
                wsObject.insertUserPreference(
                    WebApiCall(),
                    header,
                    fundCode,
                    fundShortDesc
                )
            }
        } catch (e: Exception) {
            // Errors are ignored
        }
    }

    // ------------------------------------------------------------
    // POST EXECUTE HANDLING
    // ------------------------------------------------------------

    internal fun postPerformGetFundAnalyticsUTList(
        result: FundAnalyticsResultModel,
        isInitial: Boolean
    ) {
        getLoadingVM().stopLoading()
        // A result counts as failed if bSuccess is false or statusCode is anything other than "0".
        // On failure, statusCode must not be null, because it is dereferenced with !!. Items are
        // added only on success, but the filtering below still runs over whatever fundList already
        // holds.
        if (!result.bSuccess || result.statusCode != "0") {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        } else
            fundList.addAll(result.fundAnalyticsItemModelList!!)

        if (isInitial) {
            // The filter string is matched ignoring case, and "holding" is checked first. For
            // example, a filter of "My Holding Favourite" keeps only funds where isMyHoldingFund
            // == true, so null flags are dropped. Unlike the branch below, this initial path does
            // not filter out PRS items.
            filteredList = if (getListFilterer().contains("holding", true))
                fundList.filter { it.isMyHoldingFund == true }.toList()
            else if (getListFilterer().contains("favourite", true))
                fundList.filter { it.inWatchList == true }.toList()
            else
                fundList.toList()

            // Short code is the primary key, so the later keys only order funds that share a code.
            // For example, two "A" funds with 3M returns 5.0 and 2.0 come out 5.0 first, and any
            // "B" fund follows both.
            filteredList = filteredList.sortedWith(
                compareBy<FundAnalyticsListingModel> { it.wspFundShortCode }
                    .thenByDescending { it.uT_3MReturn }.thenBy { it.wspFundShortCode }
                    .thenBy { it.fundTypeCodeBaseShortDesc }.thenByDescending { it.uT_12MReturn }
            )

            // The first load calls setFundList, and later loads call updateFundList on the
            // adapter.
            adapter.setFundList(filteredList)
        } else {
            // A non-initial load keeps only non-PRS items from the combined fundList before
            // filtering.
            filteredList = fundList.filter { !it.isPRS }
            filteredList = if (getListFilterer().contains("holding", true))
                filteredList.filter { it.isMyHoldingFund == true }.toList()
            else if (getListFilterer().contains("favourite", true))
                filteredList.filter { it.inWatchList == true }.toList()
            else
                filteredList.toList()

            filteredList = filteredList.sortedWith(
                compareBy<FundAnalyticsListingModel> { it.wspFundShortCode }
                    .thenByDescending { it.uT_3MReturn }.thenBy { it.wspFundShortCode }
                    .thenBy { it.fundTypeCodeBaseShortDesc }.thenByDescending { it.uT_12MReturn }
            )

            adapter.updateFundList(filteredList)
        }
        // The sort direction flag is cleared after every new list, so a previous sort does not
        // carry over.
        sortAsc = false

        // An empty result hides the list and shows the no-result text instead.
        if (filteredList.isEmpty()) {
            binding.analyticsRv.visibility = View.VISIBLE
            binding.analyticsRv.visibility = View.GONE
            binding.noResultText.visibility = View.VISIBLE
        } else {
            binding.analyticsRv.visibility = View.VISIBLE
            binding.noResultText.visibility = View.GONE
        }

        // Posting to the RecyclerView runs stopLoading after the pending view work has been
        // handled.
        binding.analyticsRv.post {
            getLoadingVM().stopLoading()
        }

        // Set switch first load
        if (isInitial)
            // The switch behaviour is set up only on the first load.
            updateSwitchBehaviour()
    }

    internal fun postPerformGetFundAnalyticsPRSList(result: FundAnalyticsResultModel) {
        // Failure is handled as in the UT handler. Unlike that handler, this one does not stop
        // loading at this point.
        if (!result.bSuccess || result.statusCode != "0") {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        } else
            fundList.addAll(result.fundAnalyticsItemModelList!!)

        // Only PRS items are taken from the combined list, so UT items that are already loaded are
        // left out.
        filteredList = fundList.filter { it.isPRS }
        filteredList = if (getListFilterer().contains("holding", true))
            filteredList.filter { it.isMyHoldingFund == true }.toList()
        else if (getListFilterer().contains("favourite", true))
            filteredList.filter { it.inWatchList == true }.toList()
        else
            filteredList.toList()

        // Short code is again the primary key. Within one code, the higher prsLastYrYield comes
        // first, and then the higher 12M return.
        filteredList = filteredList.sortedWith(
            compareBy<FundAnalyticsListingModel> { it.wspFundShortCode }
                .thenByDescending { it.prsLastYrYield }.thenBy { it.wspFundShortCode }
                .thenByDescending { it.uT_12MReturn }
        )
        adapter.updateFundList(filteredList)
        sortAsc = false

        if (filteredList.isEmpty()) {
            binding.analyticsRv.visibility = View.GONE
            binding.noResultText.visibility = View.VISIBLE
        } else {
            binding.analyticsRv.visibility = View.VISIBLE
            binding.noResultText.visibility = View.GONE
        }
        // Loading stops only after the list view has processed the update.
        binding.analyticsRv.post {
            getLoadingVM().stopLoading()
        }
    }

}
