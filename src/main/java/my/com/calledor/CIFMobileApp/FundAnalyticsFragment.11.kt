/*
 * Shows one of two fund listings, unit trust (non-PRS) or PRS, picked by a flag, and switches
 * between them. Funds already held in memory are filtered, re-filtered by the selected mandate,
 * sorted and handed to the adapter. Funds not yet held are fetched: listing, Lipper date, Lipper
 * description and, for unit trusts, filter options are requested at the same time on the IO
 * dispatcher, then the results are applied on the main thread. Both paths first clear the previous
 * sort and filter state and end by showing either the list or a no-result message.
 */
package my.com.calledor.CIFMobileApp

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFilterOption
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc
import my.com.calledor.CIFMobileApp.adapter.FundAnalyticsAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentFundAnalyticsBinding

class FundAnalyticsFragment : Fragment() {

    private lateinit var binding: FragmentFundAnalyticsBinding

    /**
     * Request header object that is reused, with its correlation id, control id and action
     * overwritten before each fetch.
     */
    val header = HeaderModel()

    lateinit var adapter: FundAnalyticsAdapter

    /**
     * Holds both unit trust and PRS entries, told apart by isPRS, so switching back to a type that
     * was loaded earlier needs no new request.
     */
    private var fundList: List<FundAnalyticsListingModel> = ArrayList()

    /**
     * Subset of fundList that is currently sorted and shown, and whose emptiness decides the
     * no-result message.
     */
    var filteredList: List<FundAnalyticsListingModel> = ArrayList()

    /**
     * Mandate dropdown items; once the list is non-empty, one item is expected to be marked
     * selected.
     */
    var mandateList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()

    /**
     * True takes the unit trust branch in switchList and false takes the PRS branch; switchList
     * only reads it.
     */
    private var currentSelectedCash = true

    private var lastSortType = String()

    /**
     * Null means no sort direction is remembered; switchList sets it back to null together with
     * lastSortType and lastFilterModel.
     */
    private var lastSortAsc: Boolean? = null
    private var lastFilterModel: FilterModel? = null
    private var sortAsc = false

    /**
     * Total active filters; switchList resets the per-category counters only when this is
     * positive, and does not change this total itself.
     */
    private var filterCount = 0
    private var filterFundMandateCount = 0

    private var filterFundCatCount = 0

    private var filterRiskLvlCount = 0

    private var filterFundSeriesCount = 0

    private var filterThematicCount = 0

    private var filterPortfolioObjCount = 0

    private var filterFundNameCount = 0

    private var filterGeoAllocCount = 0

    private var filterCurrencyExposureCount = 0

    private var filterEPFCount = 0

    private var filterShariahCount = 0

    private var filterFreeInsuranceCount = 0

    /**
     * Both strings must be non-empty before a cached list is shown; otherwise getFooterRetry is
     * called.
     */
    var lipperDate = ""
    var lipperDesc = ""

    /**
     * Shows the list for the type chosen by currentSelectedCash, using cached funds when any exist
     * and fetching otherwise.
     */
    private fun switchList() {
        // Reset last action
        lastFilterModel = null
        lastSortType = String()
        lastSortAsc = null
        // Reset Filter counters
        if (filterCount > 0) {
            filterFundCatCount = 0
            filterRiskLvlCount = 0
            filterFundNameCount = 0
            filterGeoAllocCount = 0
            filterThematicCount = 0
            filterCurrencyExposureCount = 0
            filterPortfolioObjCount = 0
            filterFundSeriesCount = 0
            filterFundMandateCount = 0
            filterEPFCount = 0
            filterFreeInsuranceCount = 0
            filterShariahCount = 0

            // Called after the category counters are cleared, so the badge it builds sees all of
            // them at zero.
            createFilterBadge()
        }
        if (currentSelectedCash) {
            // Switch to UT
            // If UT data has been retrieved before, shows it
            if (fundList.count { !it.isPRS } >= 1) {
                filteredList = fundList.filter { !it.isPRS }
                // Set filter if already set before
                if (mandateList.isNotEmpty()) {
                    // first throws if no item is selected, so a non-empty mandateList must have
                    // exactly one selected entry for this to succeed.
                    val selectedFilter = mandateList.first {
                        it.isSelected
                    }.itemValue.toString()

                    filterWithMandate(selectedFilter)
                }
                // Sort by 1Y Perf by default
                filteredList =
                    filteredList
                        .sortedWith(
                            compareBy<FundAnalyticsListingModel> { it.performance.p12M }
                                .thenByDescending {
                                    it.asnaPerformance.p12M
                                }
                                .thenBy { it.fitchRatings ?: "-" }
                                .thenByDescending { it.lipperRatings ?: "-" }
                        )

                // The list reaches the adapter only after both Lipper strings have loaded; if
                // either is empty, the footer retry runs instead.
                if (lipperDate.isNotEmpty() && lipperDesc.isNotEmpty())
                    adapter.updateFundList(filteredList)
                else
                    getFooterRetry()

                // Leaves the sort state as descending, since sortAsc is false after a default
                // sort.
                sortAsc = false
            } else {
                // No data exist
                header.apply {
                    x_correlation_id = SessionHelperUtils.getUUID()
                    x_control_id = "PPMO013-01-02"
                    x_control_action = "switch_ut"
                }

                // Starts with an empty result model, so a value is present before the products job
                // sets its own result.
                val result = AtomicReference<FundAnalyticsResultModel?>(FundAnalyticsResultModel())
                // Runs the network work away from the main thread; the launch returns at once and
                // the rest of switchList goes on.
                CoroutineScope(Dispatchers.IO).launch {
                    activity?.runOnUiThread { loadingVM.startLoading() }

                    // requireContext throws if the fragment is not attached by the time the
                    // coroutine reaches this point.
                    val getFilterOption = GetFilterOption(
                        requireContext()
                    )
                    val getLipperDate = GetLipperDate(
                        requireContext()
                    )
                    val getLipperDesc = GetLipperDesc(
                        requireContext()
                    )

                    var time = System.currentTimeMillis()
                    // All four async jobs start right away and run at the same time; the await
                    // calls below only fix the order in which their results are collected.
                    val getProductsCall =
                        async(
                            block = FundAnalyticsFragmentSwitchListGetFundAnalyticsUTListElapsedGetFundAnalyticsUTListTaskClosure1x1x1(
                                this@FundAnalyticsFragment
                            )
                        )
                    val getFilterCall =
                        async(
                            block = FundAnalyticsFragmentSwitchListGetFundAnalyticsUTListElapsedGetFilterOptionTaskClosure1x1x1(
                                getFilterOption,
                                this@FundAnalyticsFragment
                            )
                        )
                    val getLipperDateCall =
                        async(
                            block = FundAnalyticsFragmentSwitchListGetFundAnalyticsUTListElapsedGetLipperDateTaskClosure1x1x1(
                                getLipperDate,
                                this@FundAnalyticsFragment
                            )
                        )
                    val getLipperDescCall =
                        async(
                            block = FundAnalyticsFragmentSwitchListGetFundAnalyticsUTListElapsedGetLipperDescTaskClosure1x1x1(
                                getLipperDesc,
                                this@FundAnalyticsFragment
                            )
                        )

                    getFilterCall.await()
                    getLipperDateCall.await()
                    getLipperDescCall.await()
                    // The product result is stored only after the filter and Lipper jobs finish,
                    // so the main-thread step sees all four calls done.
                    result.set(getProductsCall.await())
                    // Integer division drops the fraction: 2500 ms is logged as 2 s.
                    Log.d(
                        "PPMO013-01-fund_analytics",
                        "Get Fund Analytics UT List takes ${(System.currentTimeMillis() - time) / 1000} s"
                    )
                    // The closure passed as the block applies the result and the three API objects
                    // on the main thread.
                    withContext(
                        Dispatchers.Main,
                        FundAnalyticsFragmentSwitchListClosure1x2(
                            this@FundAnalyticsFragment,
                            result,
                            getFilterOption,
                            getLipperDate,
                            getLipperDesc
                        )
                    )
                }
            }
        } else {
            // Switch to PRS
            // If PRS data has been retrieved before, shows it
            if (fundList.count { it.isPRS } >= 1) {
                filteredList = fundList.filter { it.isPRS }
                // Set filter if already set before
                if (mandateList.isNotEmpty()) {
                    val selectedFilter = mandateList.first {
                        it.isSelected
                    }.itemValue.toString()

                    filterWithMandate(selectedFilter)
                }
                // Sort by Fitch Rating by default
                filteredList =
                    filteredList
                        .sortedWith(
                            compareBy<FundAnalyticsListingModel> { it.fitchRatings ?: "-" }
                                .thenByDescending { it.performance.p12M }
                                .thenBy {
                                    it.asnaPerformance.p12M
                                }
                                .thenByDescending { it.lipperRatings ?: "-" }
                        )

                if (lipperDate.isNotEmpty() && lipperDesc.isNotEmpty())
                    adapter.updateFundList(filteredList)
                else
                    getFooterRetry()

                sortAsc = false
            } else {
                // No data exist
                header.apply {
                    x_correlation_id = SessionHelperUtils.getUUID()
                    x_control_id = "PPMO013-01-03"
                    x_control_action = "switch_prs"
                }

                val result = AtomicReference<FundAnalyticsResultModel?>(FundAnalyticsResultModel())
                // Same pattern as the unit trust fetch, except that filter options are not
                // requested, so three jobs run at the same time.
                CoroutineScope(Dispatchers.IO).launch {

                    activity?.runOnUiThread { loadingVM.startLoading() }

                    val getLipperDate = GetLipperDate(
                        requireContext()
                    )
                    val getLipperDesc = GetLipperDesc(
                        requireContext()
                    )
                    var time = System.currentTimeMillis()
                    val getProductsCall =
                        async(
                            block = FundAnalyticsFragmentSwitchListGetFundAnalyticsPRSListElapsedGetFundAnalyticsPRSListTaskClosure7x1x1(
                                this@FundAnalyticsFragment
                            )
                        )
                    val getLipperDateCall =
                        async(
                            block = FundAnalyticsFragmentSwitchListGetFundAnalyticsPRSListElapsedGetLipperDateTaskClosure7x1x1(
                                getLipperDate,
                                this@FundAnalyticsFragment
                            )
                        )
                    val getLipperDescCall =
                        async(
                            block = FundAnalyticsFragmentSwitchListGetFundAnalyticsPRSListElapsedGetLipperDescTaskClosure7x1x1(
                                getLipperDesc,
                                this@FundAnalyticsFragment
                            )
                        )
                    getLipperDateCall.await()
                    getLipperDescCall.await()
                    result.set(getProductsCall.await())
                    Log.d(
                        "PPMO013-01-fund_analytics",
                        "Get Fund Analytics PRS List takes ${(System.currentTimeMillis() - time) / 1000} s"
                    )
                    withContext(
                        Dispatchers.Main,
                        FundAnalyticsFragmentSwitchListClosure7x2(
                            this@FundAnalyticsFragment,
                            result,
                            getLipperDate,
                            getLipperDesc
                        )
                    )
                }
            }
        }
        // Alert on no result
        if (filteredList.isEmpty()) {
            binding.analyticsRv.visibility = View.GONE
            binding.noResultText.visibility = View.VISIBLE
        } else {
            binding.analyticsRv.visibility = View.VISIBLE
            binding.noResultText.visibility = View.GONE
        }
    }

}
