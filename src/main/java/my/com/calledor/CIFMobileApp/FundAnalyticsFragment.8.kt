package my.com.calledor.CIFMobileApp

import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.adapter.FundAnalyticsAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentFundAnalyticsBinding

class FundAnalyticsFragment : Fragment(){

    lateinit var adapter: FundAnalyticsAdapter
    private lateinit var binding: FragmentFundAnalyticsBinding

    private var filterCount = 0
    private var sortAsc = false
    private var fundList: List<FundAnalyticsListingModel> = mutableListOf()
    var filteredList: List<FundAnalyticsListingModel> = mutableListOf()
    var mandateList: List<DropdownBottomSheetItem> = mutableListOf()
    var fundSeriesList: List<DropdownBottomSheetItem> = mutableListOf()
    var fundMandateList: List<DropdownBottomSheetItem> = mutableListOf()

    private var filterFundCatCount = 0
    private var filterRiskLvlCount = 0
    private var filterFundNameCount = 0
    private var filterGeoAllocCount = 0
    private var filterThematicCount = 0
    private var filterCurrencyExposureCount = 0
    private var filterPortfolioObjCount = 0

    private var filterFundSeriesCount = 0
    private var filterFundMandateCount = 0
    private var filterEPFCount = 0
    private var filterFreeInsuranceCount = 0
    private var filterShariahCount = 0

    private val filterModel: FilterModel = FilterModel()

    private var currentSelectedCash = true
    private var lastSortType = ""
    private var lastSortAsc: Boolean? = null
    private var lastFilterModel: FilterModel? = null

    private fun resetFilter() {
        filterModel.getFundCategoryList().clear()
        filterModel.getGeoAllocList().clear()
        filterModel.getThematicList().clear()
        filterModel.getCurrencyExposureList().clear()
        filterModel.getPortfolioObjList().clear()
        filterModel.setFundSeriesList("")
        filterModel.setFundMandateList("")
        filterModel.setFilterMandateList("")
        // Risk level 5 is the value the filter is reset to, which createFilterBadge counts as no
        // risk filter because filterRiskLvlCount is zeroed alongside it.
        filterModel.setRiskLevelFilter(5)
        filterModel.setFundName("")
        filterModel.setShariahBased(false)
        filterModel.setNonShariahBased(false)
        filterModel.setEpf(false)
        filterModel.setHaveFreeInsurance(false)
        filterModel.setActive(false)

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

        mandateList = setupMandateFilterList()
        fundSeriesList = setupFundSeriesFilterList()
        fundMandateList = setupFundMandateFilterList()
        // The base list is rebuilt from fundList on every reset, keeping only PRS funds when the
        // non-cash tab is selected and only non-PRS funds otherwise; all later filters narrow this
        // list further.
        filteredList = if (currentSelectedCash) {
            fundList.filter { fund -> !fund.isPRS }
        } else {
            fundList.filter { fund -> fund.isPRS }
        }

        if (mandateList.isNotEmpty()) {
            // first throws NoSuchElementException when the list is non-empty but no item is
            // selected, so setupMandateFilterList must always mark one entry as selected.
            val selectedMandate = mandateList.first { item ->
                item.isSelected
            }
            filterModel.setFilterMandateList(selectedMandate.itemValue.toString())
            filterWithMandate(selectedMandate.itemValue.toString())
        }

        // A remembered sort type is reapplied with the current direction so a reset clears filters
        // without losing the user's chosen order; sortFundList is expected to push the sorted list
        // to the adapter.
        if (lastSortType.isNotEmpty()) {
            lastSortAsc = sortAsc
            sortFundList(lastSortType)
        } else {
            lastSortAsc = null
            lastSortType = ""
            // Default ordering: one ascending key, then a descending key, two ascending keys and a final descending key
            val comparator = FundAnalyticsFragmentResetFilterInlinedCompareByClosure<FundAnalyticsListingModel>()
            val comparator1 = FundAnalyticsFragmentResetFilterInlinedThenByDescendingClosure(comparator)
            val comparator2 = FundAnalyticsFragmentResetFilterInlinedThenByClosure(comparator1)
            val comparator3 = FundAnalyticsFragmentResetFilterInlinedThenByClosure2(comparator2)
            filteredList = filteredList.sortedWith(FundAnalyticsFragmentResetFilterInlinedThenByDescendingClosure2(comparator3))
            adapter.updateFundList(filteredList)
        }
        // Clearing the remembered filter model means the next filter pass starts from the defaults
        // set above rather than an earlier selection.
        lastFilterModel = null

        if (filteredList.isEmpty()) {
            binding.analyticsRv.isVisible = true
            binding.analyticsRv.isVisible = false
            binding.noResultText.isVisible = true
        } else {
            binding.analyticsRv.isVisible = true
            binding.noResultText.isVisible = false
        }

        createFilterBadge()

        // Re-submitting a non-empty query makes the search view filter the freshly reset list
        // again, so visible results still match the text the user typed.
        val query = binding.analyticsSearchview.query!!
        if (query.isNotEmpty()) {
            binding.analyticsSearchview.setQuery(query, true)
        }
    }

    private fun createFilterBadge() {
        // The badge number is the sum of the per-category counts, so each category contributes
        // however many selections it recorded, not just one.
        val newFilterCount: Int = arrayListOf(
            filterFundCatCount,
            filterRiskLvlCount,
            filterFundNameCount,
            filterGeoAllocCount,
            filterThematicCount,
            filterCurrencyExposureCount,
            filterPortfolioObjCount,
            filterFundSeriesCount,
            filterFundMandateCount,
            filterEPFCount,
            filterFreeInsuranceCount,
            filterShariahCount
        ).sum()

        filterCount = 0
        filterCount = newFilterCount

        // The badge is attached only after the next layout pass, when imgFilter has a measured
        // position; the listener removes itself so each call adds exactly one badge.
        binding.imgFilter.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val badge = BadgeDrawable.create(requireContext())
                badge.number = filterCount
                BadgeUtils.attachBadgeDrawable(
                    badge,
                    binding.imgFilter,
                    binding.btnFilter
                )

                badge.badgeGravity = BadgeDrawable.TOP_END
                badge.backgroundColor = resources.getColor(R.color.colorRed, null)
                badge.badgeTextColor = resources.getColor(R.color.white, null)
                // The badge stays hidden when no filter is active, so a zero count never shows.
                badge.isVisible = filterCount != 0

                binding.imgFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun filterWithMandate(filterType: String) {
        setupToolbar(filterType)
        // Matching is case-insensitive and by substring, so a value such as "My Holdings" selects
        // held funds; any value matching neither word keeps the list unchanged.
        filteredList = when {
            filterType.contains("holding", ignoreCase = true) -> filteredList.filter {
                it.isMyHoldingFund == true
            }.toList()
            filterType.contains("favourite", ignoreCase = true) -> filteredList.filter {
                it.inWatchList == true
            }.toList()
            else -> filteredList.toList()
        }
    }

    private fun filterWithFundSeries(filterType: String) {
        // Order matters: "public" is tested before "pb" and "online", so a value containing
        // several of these words takes the first branch. Public and PB series require onlineFundYN
        // to be "N", while the online series accepts any pbFundYN.
        filteredList = when {
            filterType.contains("public", ignoreCase = true) -> filteredList.filter {
                (it.pbFundYN == "N") && (it.onlineFundYN == "N")
            }.toList()
            filterType.contains("pb", ignoreCase = true) -> filteredList.filter {
                (it.pbFundYN == "Y") && (it.onlineFundYN == "N")
            }.toList()
            filterType.contains("online", ignoreCase = true) -> filteredList.filter {
                (it.onlineFundYN == "Y")
            }.toList()
            filterType.contains("wholesale", ignoreCase = true) -> filteredList.filter {
                (it.isWholeSaleFund)
            }.toList()
            else -> filteredList.toList()
        }
    }

    private fun filterWithFundMandate(filterType: String) {
        when {
            // "-" means no mandate was chosen and leaves the list untouched; any other value must
            // equal foreignExposureCode exactly, including case.
            filterType == "-" -> return
            else -> {
                filteredList = filteredList.filter {
                    it.foreignExposureCode == filterType
                }.toList()
            }
        }
    }

}
