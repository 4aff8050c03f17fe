/*
 * A fragment that narrows a list of fund analytics records to cash or PRS funds and then by the
 * criteria in a filter model, counts which filter groups are active, orders the result and hands
 * it to the adapter. It can also reset a filter dialog's controls. filterList reads
 * lastFilterModel when it is set and otherwise filterModel, and stores a clone of filterModel
 * after its first run. Both binding and adapter must be initialised before filterList runs,
 * because it writes to views and to the adapter.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.clearCheckboxList
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.adapter.FundAnalyticsAdapter
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentFundAnalyticsBinding

class FundAnalyticsFragment : Fragment() {

    private lateinit var binding: FragmentFundAnalyticsBinding
    lateinit var adapter: FundAnalyticsAdapter
    /**
     * Full source list; filterList only reads it and writes its results to filteredList.
     */
    private var fundList: List<FundAnalyticsListingModel> = ArrayList()
    var filteredList: List<FundAnalyticsListingModel> = ArrayList()
    private val filterModel = FilterModel()
    /**
     * When non-null this takes precedence over filterModel in filterList; it is first filled with
     * a clone of filterModel at the end of the first filterList call.
     */
    private var lastFilterModel : FilterModel? = null
    private var lastSortAsc : Boolean? = null

    var mandateList: MutableList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()
    var fundSeriesList: MutableList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()

    var fundMandateList: MutableList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()

    /**
     * Per-group active-filter flags, reset to zero at the start of each filterList call and raised
     * to at most one, so each is always 0 or 1 after a run.
     */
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

    /**
     * True keeps only funds whose isPRS is false; false keeps only PRS funds.
     */
    private var currentSelectedCash = true

    /**
     * Empty means no sort was chosen, so filterList applies its default ordering instead of
     * calling sortFundList.
     */
    private var lastSortType = ""
    private var sortAsc = false

    private fun filterList() {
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

        var customFundList = if(currentSelectedCash)
            fundList.filter { !it.isPRS }
        else
            fundList.filter { it.isPRS }

        // Same precedence rule as lastFilterModel: a saved model wins over the live filterModel.
        var currentFilterModel = lastFilterModel ?: filterModel

        // Each code-list group skips narrowing when its list is empty; otherwise it keeps a fund
        // whose code equals any selected value. So values inside a group are OR-ed and groups are
        // AND-ed, e.g. categories [A, B] with thematic [T] keeps only A or B funds that are also
        // T.
        if(currentFilterModel.fundCategoryList.any()) {
            filterFundCatCount++
            customFundList = customFundList.filter { currentFilterModel.fundCategoryList.any { s -> s == it.schCategoryCode} }
        }

        if(currentFilterModel.geoAllocList.any()) {
            filterGeoAllocCount++
            customFundList = customFundList.filter { currentFilterModel.geoAllocList.any { s -> s == it.geoAlloc} }
        }

        if(currentFilterModel.thematicList.any()) {
            filterThematicCount++
            customFundList = customFundList.filter { currentFilterModel.thematicList.any { s -> s == it.thematicCode} }
        }

        if(currentFilterModel.currencyExposureList.any()) {
            filterCurrencyExposureCount++
            customFundList = customFundList.filter { currentFilterModel.currencyExposureList.any { s -> s == it.currencyExposureCode} }
        }

        if(currentFilterModel.portfolioObjList.any()) {
            filterPortfolioObjCount++
            customFundList = customFundList.filter { currentFilterModel.portfolioObjList.any { s -> s == it.portfolioObjCode} }
        }

        // Always applied, and it needs a non-null riskLevel on every remaining fund because of !!.
        // With riskLevelFilter 3, levels 1 to 3 are kept and the group counts as active; a value
        // of 5 is not counted as active.
        customFundList = customFundList.filter { it.riskLevel!! <= currentFilterModel.riskLevelFilter }
        if(currentFilterModel.riskLevelFilter != 5) filterRiskLvlCount++

        if(currentFilterModel.isShariahBased && !currentFilterModel.isNonShariahBased) {
            filterShariahCount++
            customFundList = customFundList.filter { it.islamic != null &&
                    it.islamic.contains("Y", true) }
        } else if(!currentFilterModel.isShariahBased && currentFilterModel.isNonShariahBased) {
            filterShariahCount++
            customFundList = customFundList.filter { it.islamic != null &&
                    it.islamic.contains("N", true) }
        }

        //Both selected: no filtering, but still counted as an active filter
        if(currentFilterModel.isShariahBased && currentFilterModel.isNonShariahBased) {
            filterShariahCount++
        }

        // Exact, case-sensitive comparisons: epf must be "Y" and freeInsurance must be "YES".
        if(currentFilterModel.isEpf) {
            filterEPFCount++
            customFundList = customFundList.filter { it.epf == "Y" }
        }

        if(currentFilterModel.haveFreeInsurance) {
            filterFreeInsuranceCount++
            customFundList = customFundList.filter { it.freeInsurance == "YES" }
        }

        // Case-insensitive substring match on either schemeDesc or fundAbbrDesc; a null field
        // simply fails its half of the test.
        if(currentFilterModel.fundName.length > 0) {
            filterFundNameCount++
            customFundList = customFundList.filter { (it.schemeDesc != null &&
                    it.schemeDesc.contains(
                        currentFilterModel.fundName,
                        true
                    )) ||
                            (it.fundAbbrDesc != null &&
                                    it.fundAbbrDesc.contains(
                                        currentFilterModel.fundName,
                                        true
                                    ))
            }
        }

        // filteredList is assigned here, before the series and mandate helpers below are called.
        filteredList = customFundList

        // Both an empty string and "-" count as no series selected; the mandate check below uses
        // the same rule.
        if(
            currentFilterModel.fundSeriesList.length > 0 &&
            currentFilterModel.fundSeriesList != "-"
        ) {
            filterFundSeriesCount++
            filterWithFundSeries(currentFilterModel.fundSeriesList)
        }

        if(
            currentFilterModel.fundMandateList.length > 0 &&
            currentFilterModel.fundMandateList != "-"
        ) {
            filterFundMandateCount++
            filterWithFundMandate(currentFilterModel.fundMandateList)
        }

        // Unlike the two checks above, this one raises no counter and does not treat "-"
        // specially.
        if(currentFilterModel.filterMandateList.length > 0) {
            filterWithMandate(currentFilterModel.filterMandateList)
        }

        if(lastFilterModel == null) {
            lastFilterModel = filterModel.clone()
        }

        // The list and the no-result text are shown in turn, so exactly one of them is visible.
        if(filteredList.isEmpty()){
            binding.analyticsRv.visibility = View.VISIBLE
            binding.analyticsRv.visibility = View.GONE
            binding.noResultText.visibility = View.VISIBLE
        } else {
            binding.analyticsRv.visibility = View.VISIBLE
            binding.noResultText.visibility = View.GONE
        }

        createFilterBadge()
        // When a sort type is set, sortFundList takes over and this branch does not call the
        // adapter itself.
        if(lastSortType.length > 0) {
            lastSortAsc = sortAsc
            sortFundList(lastSortType)
        } else {
            // Default order: compareBy on !fundAlias places true-alias funds first, since false
            // sorts before true, and then sorts by ascending riskLevel. Cash mode then breaks ties
            // by schemeDesc.
            filteredList =
            if(currentSelectedCash)
                filteredList.sortedWith(
                    compareBy<FundAnalyticsListingModel> { !it.fundAlias }.thenByDescending { it.fundAlias.nullSafeBoolean() }
                        .thenBy { it.riskLevel }.thenBy { it.schemeDesc }.thenByDescending { it.riskLevel }
                )
            else
                filteredList.sortedWith(
                    compareBy<FundAnalyticsListingModel> { !it.fundAlias }.thenByDescending { it.fundAlias.nullSafeBoolean() }
                        .thenBy { it.riskLevel }.thenByDescending { it.riskLevel }
                )

            adapter.updateFundList(filteredList)
        }

        // Re-submitting the current non-empty query reapplies the search view's text filter to the
        // newly built list.
        if(binding.analyticsSearchview.query != null &&
            binding.analyticsSearchview.query.count() != 0) {
            binding.analyticsSearchview.setQuery(binding.analyticsSearchview.query, true)
        }
    }

    /**
     * Brings the dialog's controls back in line with the stored selections and the live
     * filterModel: dropdown labels, every checkbox group, the risk slider and the name search
     * field.
     */
    private fun resetFilterDialog(dialogBinding: FilterDialogBinding) {

        if(mandateList.any()) {
            // first throws when no item is selected, so a non-empty mandateList needs one selected
            // entry; the series and mandate lists below use firstOrNull and show an empty label
            // instead.
            val currentSel = mandateList.first { it.isSelected}
            dialogBinding.filterFundAnalyticsMandateDropdown.spinnerText.text = currentSel.textToShow
            setupToolbar(currentSel.itemValue.toString())
        }

        if(fundSeriesList.any()){

            val fundSeriesSel = fundSeriesList.firstOrNull { it.isSelected }
            dialogBinding.filterFundSeriesDropdown.spinnerText.setText(fundSeriesSel?.textToShow ?: "")
        }

        if(fundMandateList.any()){

            val fundMandateSel = fundMandateList.firstOrNull { it.isSelected }
            dialogBinding.filterFundMandateDropdown.spinnerText.setText(fundMandateSel?.textToShow ?: "")
        }

        dialogBinding.chkLayout.clearCheckboxList()
        dialogBinding.chkGeoAllocLayout.clearCheckboxList()
        dialogBinding.chkThematicLayout.clearCheckboxList()
        dialogBinding.chkCurrencyExposureLayout.clearCheckboxList()
        dialogBinding.chkPortfolioObjLayout.clearCheckboxList()
        dialogBinding.chkShariah.clearCheckboxList()
        dialogBinding.chkOthers.clearCheckboxList()
        // The slider takes its value from filterModel and not from lastFilterModel.
        dialogBinding.filterSlide.value = filterModel.riskLevelFilter
        dialogBinding.edtFundSearch.setText("")
    }

}
