package my.com.calledor.CIFMobileApp

import android.widget.CheckBox
import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.Entity.AIAccountList
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpEntryBinding

// This file holds one part of the TopUpEntryFragment class. It covers resetting the filter
// dialog and the filter state, and applying the active filters to the top-up account list.
// Members used here but declared in other parts:
//   fun setupFundAccDropdownList(list: List<AIAccountList>, ...) (second parameter has a default)
//   private fun resetscreen()
//   private fun createFilterBadge()
//   private fun createFilterUtcList(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem>
//   private fun createFilterAccList(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem>
class TopUpEntryFragment : Fragment() {
    lateinit var binding: FragmentTopUpEntryBinding
    private var filterUtcCount = 0
    private var filterAccCount = 0
    private var filterFundCatCount = 0
    private var filterRiskLvlCount = 0
    private var filterShariahCount = 0
    private var filterFundNameCount = 0
    private lateinit var filteredList:List<AIAccountList>
    private lateinit var filterModel: FilterModel
    private var lastFilterModel: FilterModel?=null
    lateinit var list: ArrayList<String>
    var paiAccountList = ArrayList<AIAccountList>()


    private fun filterList() {

        resetscreen()

        // Filtering always starts from the full account list, so earlier results never narrow
        // later runs.
        filteredList=paiAccountList



        // Counts restart at zero on every run so the badge reflects only the filters applied in
        // this pass.
        filterUtcCount = 0
        filterAccCount = 0
        filterFundCatCount = 0
        filterRiskLvlCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0


        if (filterModel.utcList.isNotEmpty()) {
            for(item in filterModel.utcList) {
                // Default-selected items are skipped, and each further selected item narrows the
                // list, so two selections keep only names containing both values.
                if (!item.isDefaultSelected && item.isSelected) {
                    filterUtcCount += 1
                    filteredList=filteredList.filter {
                        it.agentServicingName?.contains(item.itemValue.toString(), ignoreCase = true) == true
                    }
                }
            }
        }


        if (filterModel.filterAccList.isNotEmpty()) {
            for(item in filterModel.filterAccList) {
                if (item.isSelected){
                    // Matching is a case-insensitive substring test on the item value, so
                    // "WithUnits" is checked before "All"; a value containing both is treated as
                    // "WithUnits".
                    if (item.itemValue.toString().contains("WithUnits", ignoreCase = true)) {
                        filterAccCount += 1
                        // Throws if an account's totalBalUnits is null; e.g. balances 0 and 12
                        // keep only the 12 account.
                        filteredList=filteredList.filter{ it.totalBalUnits!! > 0 }
                    }
                    else if (item.itemValue.toString().contains("All", ignoreCase = true)) {
                        // This branch adds nothing to filterAccCount, so choosing "All" leaves the
                        // account badge count at zero.
                        filteredList=filteredList.filter{ it.totalBalUnits!! >= 0 }
                    }
                }
            }
        }





        if (filterModel.fundCategoryList.isNotEmpty()) {
            filterFundCatCount += 1
            // An account is kept when its scheme category code equals any entry in the list;
            // accounts without fundInfo are dropped.
            filteredList=filteredList.filter {
                filterModel.fundCategoryList.any {
                    filterScheCategory->filterScheCategory==it.fundInfo?.schcategoryCode
                }
            }
        }

        filteredList=filteredList.filter {
            // Throws when an account's fundInfo or riskLevel is null, or when riskLevel is not an
            // integer string; otherwise keeps accounts whose risk level is at or below the slider
            // value.
            it.fundInfo?.riskLevel!!.toInt()<=filterModel.riskLevelFilter
        }

        // A slider at 5 is not counted as an active filter, so only a lower value adds to the
        // badge count.
        if (filterModel.riskLevelFilter != 5) {
            filterRiskLvlCount += 1
        }

        if (filterModel.isShariahBased && !filterModel.isNonShariahBased) {
            filteredList=filteredList.filter {
                it.fundInfo?.islamic?.contains("Y",true) ==true
            }

            filterShariahCount += 1
        } else if(!filterModel.isShariahBased && filterModel.isNonShariahBased){
            filteredList=filteredList.filter {
                it.fundInfo?.islamic?.contains("N",true) ==true
            }
            filterShariahCount += 1
        }

        // With both shariah boxes ticked no filtering happens, yet the filter still counts once
        // toward the badge.
        if (filterModel.isShariahBased && filterModel.isNonShariahBased) {
            filterShariahCount += 1
        }

        if (filterModel.fundName.isNotEmpty()) {
            filterFundNameCount += 1
            filteredList=filteredList.filter {
                    // Null fields are dropped before matching, so an account passes when any
                    // remaining field contains the search text.
                    listOfNotNull(
                        it.fundInfo?.schcategoryCode, it.fundInfo?.fundAbbrDesc, it.fundInfo?.schemeDesc,
                        it.fundInfo?.schemeShortDesc
                    ).any { item -> item.contains(filterModel.fundName, ignoreCase = true) }
            }

        }

        // Only the first run stores a snapshot; later runs keep that first snapshot until
        // resetFilter clears it.
        if (lastFilterModel == null) {
            lastFilterModel = filterModel.clone()
        }


        createFilterBadge()
        setupFundAccDropdownList(filteredList)
    }

    /**
     * Resets the filter dialog controls: shows the selected UTC and account items, unchecks the
     * fund category and shariah boxes, sets the risk slider from [filterModel] and clears the fund search.
     *
     * @param dialogBinding The [FilterDialogBinding] holding the dialog view controls.
     */
    private fun resetFilterDialog(dialogBinding: FilterDialogBinding) {
        val selectedUtc = filterModel.utcList.find { it.isSelected }

        dialogBinding.utcDropdown.spinnerText.setText(selectedUtc?.textToShow)

        val selectedAcc = filterModel.filterAccList.find { it.isSelected }

        dialogBinding.filterAccountsDropdown.spinnerText.setText(selectedAcc?.textToShow)


        val linearLayoutFundCat = dialogBinding.chkLayout

        // Assumes every child of the layout is a CheckBox; any other view type makes the cast
        // throw.
        for (i in 0..< linearLayoutFundCat.childCount) {
            val checkBox = linearLayoutFundCat.getChildAt(i) as CheckBox
            checkBox.isChecked = false
        }

        dialogBinding.filterSlide.value = (filterModel.riskLevelFilter).toFloat()

        val linearLayoutShariah = dialogBinding.chkShariah

        for (i in 0..< linearLayoutShariah.childCount) {
            val checkBox = linearLayoutShariah.getChildAt(i) as CheckBox
            checkBox.isChecked = false
        }

        dialogBinding.edtFundSearch.setText("")
    }

    /**
     * Resets all filter selections back to defaults and updates the fund account dropdown and the filter badge.
     */
    private fun resetFilter() {
        filterModel = FilterModel()
        // Clearing the snapshot lets the next filterList run store a fresh one.
        lastFilterModel = null

        filterUtcCount = 0
        filterAccCount = 0
        filterFundCatCount = 0
        filterRiskLvlCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0

        filterModel.utcList.clear();
        filterModel.utcList.addAll(createFilterUtcList());

        filterModel.filterAccList.clear();
        filterModel.filterAccList.addAll(createFilterAccList());

        filterModel.fundCategoryList.clear()

        binding.txtFundAcc.setText("")
        // Matches the default "WithUnits" account filter; throws if any account's totalBalUnits is
        // null.
        filteredList = paiAccountList.filter{ it.totalBalUnits!!>0 }
        // The default account filter (accounts with units) counts as active
        filterAccCount+=1
        setupFundAccDropdownList(filteredList)
        createFilterBadge()
    }






}
