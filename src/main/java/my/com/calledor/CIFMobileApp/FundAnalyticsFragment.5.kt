package my.com.calledor.CIFMobileApp

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import org.json.JSONObject

class FundAnalyticsFragment: Fragment() {
    private var lastFilterModel:FilterModel?=null
    var mandateList: List<DropdownBottomSheetItem> = mutableListOf()
    var fundSeriesList: List<DropdownBottomSheetItem> = mutableListOf()
    var fundMandateList: List<DropdownBottomSheetItem> = mutableListOf()
    private var filterFundCatList: List<DropdownBottomSheetItem> = mutableListOf()
    private var filterGeoAllocList: List<DropdownBottomSheetItem> = mutableListOf()
    var filterThematicList: List<DropdownBottomSheetItem> = mutableListOf()
    var filterCurrencyExposureList: List<DropdownBottomSheetItem> = mutableListOf()
    var filterPortfolioObjList: List<DropdownBottomSheetItem> = mutableListOf()

    val filterModel = FilterModel()
    private var currentSelectedCash = true
    private var filterJsonObj = JSONObject()
    /**
     * Loads the filter labels from the UT file when currentSelectedCash is true, otherwise from
     * the PRS file, so the dialog's checkbox titles follow the current product type each time it
     * opens.
     */
    private fun startFilterDialog(){
        filterJsonObj = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            if(currentSelectedCash) AppConstants.FileNameEnum.FUND_ANALYTICS_UT_FILTER.filename
            else AppConstants.FileNameEnum.FUND_ANALYTICS_PRS_FILTER.filename
        )
        // All dialog edits go to this working copy; filterModel changes only when Apply is
        // pressed, so cancelling leaves the active filter untouched.
        var tempFilterModel = filterModel.clone()
        lastFilterModel?.let {
            // A saved lastFilterModel takes precedence over filterModel as the starting state;
            // Apply sets it back to null.
            tempFilterModel = lastFilterModel!!.clone()
        }
        val filterDialogBinding = PopupDialogCreatorUtils.createFilterDialog(
            requireContext(),
            layoutInflater,
            btnResetOnClick = {
                resetFilter()
                tempFilterModel = filterModel.clone()
                resetFilterDialog(it)
            },
            btnApplyOnClick = {

                lastFilterModel=null
                filterModel.fundCategoryList.clear()
                for(i in 0 until tempFilterModel.fundCategoryList.size){
                    // The lists are refilled element by element instead of being reassigned, so
                    // filterModel keeps its own list instances and later edits to tempFilterModel
                    // cannot alter the applied filter.
                    filterModel.fundCategoryList.add(tempFilterModel.fundCategoryList[i])
                }
                filterModel.geoAllocList.clear()
                for(i in 0 until tempFilterModel.geoAllocList.size){
                    filterModel.geoAllocList.add(tempFilterModel.geoAllocList[i])
                }
                filterModel.thematicList.clear()
                for(i in 0 until tempFilterModel.thematicList.size){
                    filterModel.thematicList.add(tempFilterModel.thematicList[i])
                }
                filterModel.currencyExposureList.clear()
                for(i in 0 until tempFilterModel.currencyExposureList.size){
                    filterModel.currencyExposureList.add(tempFilterModel.currencyExposureList[i])
                }
                filterModel.portfolioObjList.clear()
                for(i in 0 until tempFilterModel.portfolioObjList.size){
                    filterModel.portfolioObjList.add(tempFilterModel.portfolioObjList[i])
                }
                filterModel.filterMandateList = tempFilterModel.filterMandateList
                filterModel.fundSeriesList = tempFilterModel.fundSeriesList
                filterModel.fundMandateList = tempFilterModel.fundMandateList

                filterModel.riskLevelFilter = tempFilterModel.riskLevelFilter
                filterModel.fundName = tempFilterModel.fundName
                filterModel.isShariahBased = tempFilterModel.isShariahBased
                filterModel.isNonShariahBased = tempFilterModel.isNonShariahBased
                filterModel.isEpf = tempFilterModel.isEpf
                filterModel.haveFreeInsurance = tempFilterModel.haveFreeInsurance
                filterModel.isActive = true

                filterList()
            },
            btnDismissOnClick = {
                if(!filterModel.isActive) {
                    // The dropdown lists are rebuilt only while no filter is active, so selections
                    // made in a dismissed dialog are thrown away; an active filter keeps its
                    // selections for the next opening.
                    mandateList = setupMandateFilterList()
                    fundSeriesList = setupFundSeriesFilterList()
                    fundMandateList = setupFundMandateFilterList()
                }
            },
        ).apply {

            // This dropdown is hidden by default in the shared filter layout, so it is made
            // visible here.
            filterFundAnalyticsMandateDropdown.root.visibility = View.VISIBLE

            // This restores the spinner text and tempFilterModel's mandate from the item list,
            // whose isSelected flags survive between dialog openings.
            if(mandateList.isNotEmpty()) {
                val selectedString = TextUtils.join(", ",
                    mandateList.filter { it.isSelected }.map { it.textToShow!! })
                filterFundAnalyticsMandateDropdown.spinnerText.setText(selectedString)
                // Multi-select is allowed, but only the first selected item's value is stored; any
                // further selections appear in the spinner text alone. If nothing is selected, the
                // previous value stays unchanged.
                mandateList.firstOrNull { it.isSelected }?.let { selectedPlan ->
                    tempFilterModel.filterMandateList = selectedPlan.itemValue.toString()
                }
            }

            // The bottom sheet updates isSelected on the shared items, so the selection carries
            // over to the next opening unless btnDismissOnClick rebuilds the list.
            filterFundAnalyticsMandateDropdown.customSpn.setOnClickListener {
                PopupDialogCreatorUtils.createDropdownBottomSheet(
                    context = requireContext(),
                    layoutInflater = layoutInflater,
                    itemList = mandateList,
                    title = "Filter by Mandate",
                    subtitle = "Select Mandate",
                    allowMultiSelect = true,
                    itemSelected = { _ ->
                        filterFundAnalyticsMandateDropdown.spinnerText.setText(TextUtils.join(", ",
                            mandateList.filter { it.isSelected }.map { it.textToShow!! }))
                        mandateList.firstOrNull { it.isSelected }?.let { selectedPlan ->
                            tempFilterModel.filterMandateList = selectedPlan.itemValue.toString()
                        }
                    },
                )
            }

            // This is the same restore step as for mandates, applied to fund series, with the same
            // first-selection-only rule.
            if(fundSeriesList.isNotEmpty()) {
                val selectedString = TextUtils.join(", ",
                    fundSeriesList.filter { it.isSelected }.map { it.textToShow!! })
                filterFundSeriesDropdown.spinnerText.setText(selectedString)
                fundSeriesList.firstOrNull { it.isSelected }?.let { selectedPlan ->
                    tempFilterModel.fundSeriesList = selectedPlan.itemValue.toString()
                }
            }

            filterFundSeriesDropdown.customSpn.setOnClickListener {
                PopupDialogCreatorUtils.createDropdownBottomSheet(
                    context = requireContext(),
                    layoutInflater = layoutInflater,
                    itemList = fundSeriesList,
                    title = "Filter by Fund Series",
                    subtitle = "Select Fund Series",
                    allowMultiSelect = true,
                    itemSelected = { _ ->
                        filterFundSeriesDropdown.spinnerText.setText(TextUtils.join(", ",
                            fundSeriesList.filter { it.isSelected }.map { it.textToShow!! }))
                        fundSeriesList.firstOrNull { it.isSelected }?.let { selectedPlan ->
                            tempFilterModel.fundSeriesList = selectedPlan.itemValue.toString()
                        }
                    },
                )
            }

            // This is the same restore step as for mandates, applied to fund mandates, with the
            // same first-selection-only rule.
            if(fundMandateList.isNotEmpty()) {
                val selectedString = TextUtils.join(", ",
                    fundMandateList.filter { it.isSelected }.map { it.textToShow!! })
                filterFundMandateDropdown.spinnerText.setText(selectedString)
                fundMandateList.firstOrNull { it.isSelected }?.let { selectedPlan ->
                    tempFilterModel.fundMandateList = selectedPlan.itemValue.toString()
                }
            }

            filterFundMandateDropdown.customSpn.setOnClickListener {
                PopupDialogCreatorUtils.createDropdownBottomSheet(
                    context = requireContext(),
                    layoutInflater = layoutInflater,
                    itemList = fundMandateList,
                    title = "Filter by Fund Mandate",
                    subtitle = "Select Fund Mandate",
                    allowMultiSelect = true,
                    itemSelected = { _ ->
                        filterFundMandateDropdown.spinnerText.setText(TextUtils.join(", ",
                            fundMandateList.filter { it.isSelected }.map { it.textToShow!! }))
                        fundMandateList.firstOrNull { it.isSelected }?.let { selectedPlan ->
                            tempFilterModel.fundMandateList = selectedPlan.itemValue.toString()
                        }
                    },
                )
            }

            // This must run after the dialog binding exists because it needs the binding passed
            // in.
            bindHideDialogUI(this)

            // Returning false lets the touch continue to child views, so tapping outside the
            // search box closes the keyboard without blocking clicks. This cast assumes the host
            // activity is MainActivity.
            this.root.setOnTouchListener { view, _ ->
                (activity as MainActivity).hideKeyboard(view)
                false
            }
        }

        // The checkbox groups start from tempFilterModel's lists and write straight into them.
        // Reset swaps in a new clone, but these lambdas capture the variable rather than the
        // object, so they then edit the new copy.
        createCheckboxListLayout(filterDialogBinding.chkLayout,
            tempFilterModel.fundCategoryList,filterFundCatList,
            itemClicked = { value, isChecked ->
                if (isChecked) tempFilterModel.fundCategoryList.add(value)
                else tempFilterModel.fundCategoryList.remove(value)
            }
        )

        createCheckboxListLayout(filterDialogBinding.chkGeoAllocLayout,
            tempFilterModel.geoAllocList,filterGeoAllocList,
            itemClicked = { value, isChecked ->
                if (isChecked) tempFilterModel.geoAllocList.add(value)
                else tempFilterModel.geoAllocList.remove(value)
            }
        )

        createCheckboxListLayout(filterDialogBinding.chkThematicLayout,
            tempFilterModel.thematicList,filterThematicList,
            itemClicked = { value, isChecked ->
                if (isChecked) tempFilterModel.thematicList.add(value)
                else tempFilterModel.thematicList.remove(value)
            }
        )

        createCheckboxListLayout(filterDialogBinding.chkCurrencyExposureLayout,
            tempFilterModel.currencyExposureList, filterCurrencyExposureList,
            itemClicked = { value, isChecked ->
                if (isChecked) tempFilterModel.currencyExposureList.add(value)
                else tempFilterModel.currencyExposureList.remove(value)
            }
        )

        createCheckboxListLayout(filterDialogBinding.chkPortfolioObjLayout,
            tempFilterModel.portfolioObjList, filterPortfolioObjList,
            itemClicked = { value, isChecked ->
                if (isChecked) tempFilterModel.portfolioObjList.add(value)
                else tempFilterModel.portfolioObjList.remove(value)
            }
        )

        //Shariah Based
        createDynamicCheckbox(
            filterJsonObj.optJSONObject("FilterByShariah")?.optString("Title"),
            "Shariah"
        ).apply {
            // isChecked is set before the listener is attached, so restoring the saved state does
            // not trigger a write back.
            this.isChecked = tempFilterModel.isShariahBased
            this.setOnCheckedChangeListener { _, isChecked ->
                tempFilterModel.isShariahBased = isChecked
            }
        }.also {
            // Shariah and Non-Shariah are separate flags in the same container; both may be
            // checked together.
            filterDialogBinding.chkShariah.addView(it)
        }

        createDynamicCheckbox(
            filterJsonObj.optJSONObject("FilterByNonShariah")?.optString("Title"),
            "Non-Shariah"
        ).apply {
            this.isChecked = tempFilterModel.isNonShariahBased
            this.setOnCheckedChangeListener { _, isChecked ->
                tempFilterModel.isNonShariahBased = isChecked
            }
        }.also {
            filterDialogBinding.chkShariah.addView(it)
        }

        // The EPF option appears only in the UT (cash) view; in the PRS view isEpf keeps whatever
        // value it already had.
        if(currentSelectedCash) {
            createDynamicCheckbox(filterJsonObj.optJSONObject("FilterByEPF")?.optString("Title"), "EPF")
                .apply {
                    this.isChecked = tempFilterModel.isEpf
                    this.setOnCheckedChangeListener { _, isChecked ->
                        tempFilterModel.isEpf = isChecked
                    }
                }.also {
                    filterDialogBinding.chkOthers.addView(it)
                }
        }

        // Free Insurance
        createDynamicCheckbox(
            filterJsonObj.optJSONObject("FilterByFreeInsurance")
                ?.optString("Title"), "Free Insurance"
        ).apply {
            this.isChecked = tempFilterModel.haveFreeInsurance
            this.setOnCheckedChangeListener { _, isChecked ->
                tempFilterModel.haveFreeInsurance = isChecked
            }
        }.also {
            filterDialogBinding.chkOthers.addView(it)
        }

        // The slider value must fall within the slider's configured range and step, or the slider
        // throws; riskLevelFilter is assumed to be valid here.
        filterDialogBinding.filterSlide.value = tempFilterModel.riskLevelFilter.toFloat()
        // The float is truncated with toInt, so 2.9 gives 2; the slider's step should keep values
        // whole.
        filterDialogBinding.filterSlide.addOnChangeListener { _, value, _ ->
            tempFilterModel.riskLevelFilter = value.toInt()
            Log.d("PPMO013-01-" + "fund_analytics", value.toInt().toString())
        }
        // The slider is redrawn on scroll so it renders correctly inside the scrolling dialog.
        filterDialogBinding.filterSlide.viewTreeObserver.addOnScrollChangedListener {
            filterDialogBinding.filterSlide.invalidate()
        }

        // The saved search text is restored before the listener is attached, so it is not written
        // back a second time.
        if(tempFilterModel.fundName.isNotEmpty()) {
            filterDialogBinding.edtFundSearch.setText(tempFilterModel.fundName)
        }

        // This runs on every keystroke; an empty string clears the name filter at Apply.
        filterDialogBinding.edtFundSearch.doAfterTextChanged {
            tempFilterModel.fundName = it.toString()
        }
    }

}
