/*
 * Sorts and resets a fund analytics listing that has two modes, cash and PRS, chosen by
 * currentSelectedCash. sortFundList picks the sort direction from the previous call, builds a
 * comparator chain from the mode, the direction and whether the sort type matches the "ButtonFund"
 * or "ButtonPrice" label in resourceJson, then hands the sorted copy to the adapter.
 * updateSwitchBehaviour is the companion for a mode change: it restyles the two switch labels,
 * reloads the mode's filter JSON, resets the shared filterModel, clears the search box and builds
 * the dropdown lists the first time. The two methods share filteredList, resourceJson and the mode
 * flag.
 */
package my.com.calledor.CIFMobileApp

import android.text.Spannable
import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.adapter.FundAnalyticsAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentFundAnalyticsBinding
import org.json.JSONObject

class FundAnalyticsFragment : Fragment() {

    //View Binding ref
    private lateinit var binding: FragmentFundAnalyticsBinding

    //UI List
    private lateinit var adapter: FundAnalyticsAdapter
    /**
     * The list currently shown; sortFundList replaces it with a sorted copy rather than reordering
     * it in place.
     */
    private var filteredList: List<FundAnalyticsListingModel> = listOf()
    /**
     * Dropdown item lists, built only while empty inside updateSwitchBehaviour, so they are
     * created once and then reused across mode changes.
     */
    private var mandateList: List<DropdownBottomSheetItem> = listOf()
    private var fundSeriesList: List<DropdownBottomSheetItem> = listOf()
    private var fundMandateList: List<DropdownBottomSheetItem> = listOf()

    /*To check and determine next sort order*/
    private var currentSelectedCash = true
    /**
     * Sort type from the last sortFundList call; while it is empty, the next sort is always
     * ascending.
     */
    private var lastSortType = ""
    /**
     * One-shot direction override: when non-null, sortFundList uses it in place of the toggle and
     * then clears it to null.
     */
    private var lastSortAsc: Boolean? = null
    /**
     * Only its filterMandateList is read here, and it is passed to setupToolbar once the mandate
     * list already exists.
     */
    private var lastFilterModel: FilterModel? = null
    /**
     * Direction of the latest sort, read back on the next call to decide whether to flip.
     */
    private var sortAsc: Boolean = false

    /**
     * A single instance that is reset field by field rather than replaced, so any holder of this
     * reference sees the cleared values.
     */
    private val filterModel = FilterModel()

    // Resource json objects
    private var filterJsonObj: JSONObject = JSONObject()
    /**
     * Source of the "ButtonFund" and "ButtonPrice" labels that sortFundList matches sort types
     * against.
     */
    private var resourceJson: JSONObject = JSONObject()

    /**
     * Repeated calls with the same type alternate direction: with "Price" the first call gives
     * ascending (no last type), the second descending (last was ascending), the third ascending
     * again. A different type starts ascending. The match is lastSortType.contains(sortType),
     * ignoring case, so a shorter type found inside the last one also counts as a repeat.
     */
    private fun sortFundList(sortType: String) {
        val lastIsAsc = sortAsc
        sortAsc = if (lastSortType.isNotEmpty() && lastSortType.contains(
                sortType,
                ignoreCase = true
            ) && lastIsAsc
        )
            false
        else
            true

        // A pending override wins over the toggle result and is used only once.
        lastSortAsc?.let {
            sortAsc = it
            lastSortAsc = null

        }

        // sortedWith returns a new list, so the input order is left untouched until filteredList
        // is reassigned.
        val fundUTList = filteredList
        // Cash-mode chains break ties on priceTimeString: the part before the last 'T' descending,
        // then the part after it parsed with toInt. A value whose time part is not an integer
        // throws NumberFormatException.
        if (currentSelectedCash) {
            if (sortAsc) {
                // The Fund label is checked before the Price label; a type that matches neither
                // falls through to the return-percentage sort.
                filteredList = if (sortType.contains(
                        resourceJson.optString("ButtonFund"),
                        ignoreCase = true
                    )
                ) {
                    // Category ascending, then latest date first, then earlier time first, then
                    // long description descending. A missing map value compares as smaller than
                    // any present value, so it comes first.
                    fundUTList.sortedWith(
                        compareBy<FundAnalyticsListingModel> { it.fundListingMap["CIF_FUND_CAT_DESC"] }
                            .thenByDescending { it.priceTimeString.substringBeforeLast('T') }
                            .thenBy { it.priceTimeString.substringAfterLast('T').toInt() }
                            .thenByDescending { it.fundListingMap["CIF_FUND_LNG_DESC"] }
                    )
                } else if (sortType.contains(
                        resourceJson.optString("ButtonPrice"),
                        ignoreCase = true
                    )
                ) {
                    // priceString is compared as text, not as a number, so "10.00" sorts before
                    // "9.50".
                    fundUTList.sortedWith(
                        compareBy<FundAnalyticsListingModel> { it.priceString }
                            .thenByDescending { it.priceTimeString.substringBeforeLast('T') }
                            .thenBy { it.priceTimeString.substringAfterLast('T').toInt() }
                            .thenBy { it.fundListingMap["CIF_FUND_LNG_DESC"] }
                            .thenByDescending { it.fundListingMap["CIF_FUND_CAT_DESC"] }
                    )
                } else {
                    // Return percentages go through toBigDecimal, so they compare numerically
                    // ("10.5" ranks above "9.2"), and a non-numeric string throws
                    // NumberFormatException.
                    fundUTList.sortedWith(
                        compareBy<FundAnalyticsListingModel> { it.getLatestDay1NetPercentage().toBigDecimal() }
                            .thenByDescending { it.getLatestDay1NetPercentage().toBigDecimal() }
                            .thenBy { it.getLatestDay2NetPercentage().toBigDecimal() }
                            .thenBy { it.getLatestDay3NetPercentage().toBigDecimal() }
                            .thenByDescending { it.getLatestDay4NetPercentage().toBigDecimal() }
                    )
                }
            } else {
                // Descending chains reverse only the primary key; every tie-breaker keeps the same
                // direction it has in the ascending case.
                filteredList = if (sortType.contains(
                        resourceJson.optString("ButtonFund"),
                        ignoreCase = true
                    )
                ) {
                    fundUTList.sortedWith(
                        compareByDescending<FundAnalyticsListingModel> { it.fundListingMap["CIF_FUND_CAT_DESC"] }
                            .thenByDescending { it.priceTimeString.substringBeforeLast('T') }
                            .thenBy { it.priceTimeString.substringAfterLast('T').toInt() }
                            .thenByDescending { it.fundListingMap["CIF_FUND_LNG_DESC"] }
                    )
                } else if (sortType.contains(
                        resourceJson.optString("ButtonPrice"),
                        ignoreCase = true
                    )
                ) {
                    fundUTList.sortedWith(
                        compareByDescending<FundAnalyticsListingModel> { it.priceString }
                            .thenByDescending { it.priceTimeString.substringBeforeLast('T') }
                            .thenBy { it.priceTimeString.substringAfterLast('T').toInt() }
                            .thenBy { it.fundListingMap["CIF_FUND_LNG_DESC"] }
                            .thenByDescending { it.fundListingMap["CIF_FUND_CAT_DESC"] }
                    )
                } else {
                    fundUTList.sortedWith(
                        compareByDescending<FundAnalyticsListingModel> { it.getLatestDay1NetPercentage().toBigDecimal() }
                            .thenByDescending { it.getLatestDay1NetPercentage().toBigDecimal() }
                            .thenBy { it.getLatestDay2NetPercentage().toBigDecimal() }
                            .thenBy { it.getLatestDay3NetPercentage().toBigDecimal() }
                            .thenByDescending { it.getLatestDay4NetPercentage().toBigDecimal() }
                    )
                }
            }
        } else {
            // PRS-mode chains never parse the time part, so they only use the date before the last
            // 'T'.
            if (sortAsc) {
                filteredList = if (sortType.contains(
                        resourceJson.optString("ButtonFund"),
                        ignoreCase = true
                    )
                ) {
                    fundUTList.sortedWith(compareBy<FundAnalyticsListingModel> { it.fundListingMap["CIF_FUND_CAT_DESC"] }
                        .thenByDescending { it.priceTimeString.substringBeforeLast('T') }
                        .thenByDescending { it.fundListingMap["CIF_FUND_LNG_DESC"] })
                } else if (sortType.contains(
                        resourceJson.optString("ButtonPrice"),
                        ignoreCase = true
                    )
                ) {
                    // The PRS price tie-breakers run long description descending, category
                    // ascending, then date descending, which differs from the cash order.
                    fundUTList.sortedWith(compareBy<FundAnalyticsListingModel> { it.priceString }
                        .thenByDescending { it.fundListingMap["CIF_FUND_LNG_DESC"] }
                        .thenBy { it.fundListingMap["CIF_FUND_CAT_DESC"] }
                        .thenByDescending { it.priceTimeString.substringBeforeLast('T') })
                } else {
                    // PRS returns use month-to-date first, then year-to-date, then the year-2
                    // figure.
                    fundUTList.sortedWith(compareBy<FundAnalyticsListingModel> { it.prsMTDNetPercentage.toBigDecimal() }
                        .thenByDescending { it.prsMTDNetPercentage.toBigDecimal() }
                        .thenBy { it.prsYTDNetPercentage.toBigDecimal() }
                        .thenByDescending { it.prsYear2NetPercentage.toBigDecimal() })
                }
            } else {
                filteredList =
                    if (sortType.contains(
                            resourceJson.optString("ButtonFund"),
                            ignoreCase = true
                        )
                    ) {
                        fundUTList.sortedWith(compareByDescending<FundAnalyticsListingModel> { it.fundListingMap["CIF_FUND_CAT_DESC"] }
                            .thenByDescending { it.priceTimeString.substringBeforeLast('T') }
                            .thenByDescending { it.fundListingMap["CIF_FUND_LNG_DESC"] })
                    } else if (sortType.contains(
                            resourceJson.optString("ButtonPrice"),
                            ignoreCase = true
                        )
                    ) {
                        fundUTList.sortedWith(compareByDescending<FundAnalyticsListingModel> { it.priceString }
                            .thenByDescending { it.fundListingMap["CIF_FUND_LNG_DESC"] }
                            .thenBy { it.fundListingMap["CIF_FUND_CAT_DESC"] }
                            .thenByDescending { it.priceTimeString.substringBeforeLast('T') }
                        )
                    } else {
                        fundUTList.sortedWith(compareByDescending<FundAnalyticsListingModel> { it.prsMTDNetPercentage.toBigDecimal() }
                            .thenByDescending { it.prsMTDNetPercentage.toBigDecimal() }
                            .thenBy { it.prsYTDNetPercentage.toBigDecimal() }
                            .thenByDescending { it.prsYear2NetPercentage.toBigDecimal() })
                    }
            }
        }
        // lastSortType is recorded only after the adapter update, so the next call compares
        // against the type that was just applied.
        adapter.updateFundList(filteredList)
        lastSortType = sortType
        // A non-empty query is submitted again with submit set to true, so query-submit handling
        // runs once more over the newly ordered list.
        val currentQuery = binding.analyticsSearchview.query
        if (currentQuery.isNotEmpty())
            binding.analyticsSearchview.setQuery(binding.analyticsSearchview.query, true)
    }

    /**
     * Meant to run after currentSelectedCash has been set to the mode now wanted.
     */
    private fun updateSwitchBehaviour() {
        //Update Cash/PRS Switch
        val textCash = binding.txtAnalyticsCash.text
        val textPrs = binding.txtAnalyticsPrs.text
        // The filter JSON is reloaded from the UT or PRS filter file, depending on the mode.
        filterJsonObj = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            if (currentSelectedCash) FileNameEnum.FUND_ANALYTICS_UT_FILTER.filename else FileNameEnum.FUND_ANALYTICS_PRS_FILTER.filename
        )
        // The active mode's label becomes bold and happy_blue, and the other becomes plain and
        // colorDarkGray. Both rebuild from the label's current text.
        val cashSpanString: Spannable?
        val prsSpanString: Spannable?
        if (currentSelectedCash) {
            cashSpanString = TextFormattingUtils.boldText(textCash.toString())
            prsSpanString = TextFormattingUtils.removeBoldText(textPrs.toString())

            binding.txtAnalyticsCash.setTextColor(
                resources.getColor(
                    R.color.happy_blue, null
                )
            )
            binding.txtAnalyticsCash.text = cashSpanString

            binding.txtAnalyticsPrs.setTextColor(
                resources.getColor(
                    R.color.colorDarkGray, null
                )
            )
            binding.txtAnalyticsPrs.text = prsSpanString
        } else {
            cashSpanString = TextFormattingUtils.removeBoldText(textCash.toString())
            prsSpanString = TextFormattingUtils.boldText(textPrs.toString())

            binding.txtAnalyticsCash.setTextColor(
                resources.getColor(
                    R.color.colorDarkGray, null
                )
            )
            binding.txtAnalyticsCash.text = cashSpanString

            binding.txtAnalyticsPrs.setTextColor(
                resources.getColor(
                    R.color.happy_blue, null
                )
            )
            binding.txtAnalyticsPrs.text = prsSpanString
        }
        // Inside apply, fundSeriesList and fundMandateList refer to filterModel's string
        // properties, not the fragment's dropdown lists, which is why they take "".
        // riskLevelFilter goes back to 5 and every flag goes back to false.
        filterModel.apply {
            fundCategoryList.clear()
            geoAllocList.clear()
            thematicList.clear()
            currencyExposureList.clear()
            portfolioObjList.clear()
            filterMandateList = ""
            fundSeriesList = ""
            fundMandateList = ""
            riskLevelFilter = 5
            fundName = ""
            shariahBased = false
            nonShariahBased = false
            epf = false
            haveFreeInsurance = false
            active = false
        }

        // Clears the search text without submitting it, so no search handling runs for the empty
        // query.
        binding.analyticsSearchview.setQuery("", false)

        // The first time, the mandate list is built and the toolbar set up with no argument.
        // Later, the toolbar gets the mandate selection from lastFilterModel, or null when there
        // is none.
        if (mandateList.isEmpty()) {
            mandateList = setupMandateFilterList()
            setupToolbar()
        } else
            setupToolbar(lastFilterModel?.filterMandateList)
        // Series and mandate dropdowns are also built only once, while they are still empty.
        if (fundSeriesList.isEmpty()) fundSeriesList = setupFundSeriesFilterList()
        if (fundMandateList.isEmpty()) fundMandateList = setupFundMandateFilterList()
    }
}
