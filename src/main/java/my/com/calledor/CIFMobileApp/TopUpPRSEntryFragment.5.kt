package my.com.calledor.CIFMobileApp

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import androidx.core.widget.doAfterTextChanged
import my.com.calledor.CIFMobileApp.Entity.ACAccountList
import my.com.calledor.CIFMobileApp.Entity.BankList
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsEntryBinding
import androidx.fragment.app.Fragment

class TopUpPRSEntryFragment : Fragment() {
    lateinit var binding: FragmentTopUpPrsEntryBinding

    private lateinit var filterModel: FilterModel
    private var filterAccCount = 0

    private lateinit var filteredList: List<ACAccountList>

    lateinit var selectedFundAcc: String
    lateinit var list: ArrayList<String>

    private var prsAccountList = ArrayList<ACAccountList>()
    private val bankList = ArrayList<BankList>()

    private fun createBankAccDropdownItems(): List<DropdownBottomSheetItem> {
        val arrayList = arrayListOf<DropdownBottomSheetItem>()

        for (items in bankList) {
            val item = DropdownBottomSheetItem()

            // The text shown is the bank description and account number separated by two spaces,
            // while the stored value is the account number alone.
            item.textToShow = "${items.bankDesc}  ${items.bankAcctNo}"
            item.itemValue = items.bankAcctNo
            arrayList.add(item)
        }

        return arrayList
    }

    private fun resetscreen(){
        binding.layoutFundSchemeInfo.visibility = View.GONE
        binding.txtFundAcc.setText("")
        binding.txtPromoCode.setText("")
        binding.txtInvestAmt.setText("")
        binding.txtBankAcc.setText("")
        binding.chkConfirm.isChecked = false
    }
    private fun setupNoPRSFilter() {
        binding.imgSchemeFilter.setOnClickListener {
            openFilterDialog()
        }

        setupNoPRSFundAccDropdownList()

        // A new model discards any earlier selections; the UTC and account option lists are
        // rebuilt from scratch below.
        filterModel = FilterModel()
        // The account filter counts as applied by default here, so the badge counts it before the
        // user opens the dialog.
        filterAccCount++
        filterModel.apply {
            utcList.clear()
            utcList.addAll(createFilterUtcList())
            filterAccList.clear()
            filterAccList.addAll(createFilterAccList())
        }
        createFilterBadge()

    }

    fun setupFilter() {
        //Set onClick for filter
        binding.imgSchemeFilter.setOnClickListener {
            openFilterDialog()
        }

        /**
         * If there is no account to top up, keep only the funds with available units,
         * else use the whole PRS account list
         */
        filteredList = if (getAccToTopUp().isEmpty()) {
            // Throws if any account has a null availableUnits. Accounts with zero units are
            // dropped, so with nothing to top up only funds that still hold units are offered.
            prsAccountList.filter { it.availableUnits!! > 0.0 }
        } else {
            prsAccountList
        }
        setupFundAccDropdownList(filteredList)

        filterModel = FilterModel()
        // The default account filter is counted only when there is nothing to top up, matching the
        // case where the list above was narrowed to funds with units.
        if (getAccToTopUp().isEmpty()) {
            //PRS default filter
            filterAccCount++
        }

        filterModel.apply {
            utcList.clear()
            utcList.addAll(createFilterUtcList())
            filterAccList.clear()
            filterAccList.addAll(createFilterAccList())
        }

        createFilterBadge()
    }

    private fun openFilterDialog() {
        // Edits in the dialog go to this copy; filterModel changes only when apply runs, so
        // closing the dialog without applying leaves the active filter untouched.
        var tempFilterModel = filterModel.clone()
        val filterDialogBinding = PopupDialogCreatorUtils.createFilterDialog(
            requireContext(),
            layoutInflater,
            resetCallBack = {
                resetFilter()
                tempFilterModel = filterModel.clone()
                resetFilterDialog(it)
            },
            applyCallBack = {
                selectedFundAcc=""
                //Copy the temporary selections into the filter model
                filterModel.apply {
                    utcList.clear()
                    // The copy length comes from a fresh createFilterUtcList() rather than from
                    // the temporary list, so tempFilterModel.utcList must hold at least that many
                    // entries or indexing throws.
                    for (i in 0 until createFilterUtcList().size) {
                        utcList.add(tempFilterModel.utcList[i])
                    }
                    filterAccList.clear()
                    // Same rule as the UTC copy: tempFilterModel.filterAccList must be at least as
                    // long as createFilterAccList() returns.
                    for (i in 0 until createFilterAccList().size) {
                        filterAccList.add(tempFilterModel.filterAccList[i])
                    }
                    fundCategoryList.clear()
                    for (i in 0 until tempFilterModel.fundCategoryList.size) {
                        fundCategoryList.add(tempFilterModel.fundCategoryList[i])
                    }
                    isShariahBased = tempFilterModel.isShariahBased
                    isNonShariahBased = tempFilterModel.isNonShariahBased
                    fundName = tempFilterModel.fundName

                }
                binding.topUpPrsSearchview.setQuery("", false)
                filterList()
            }
        )

        val riskLevelDropdownItems = setFilterDialogText(filterDialogBinding)
        filterDialogBinding.root.setOnTouchListener { v, _ ->
            (activity as MainActivity).hideKeyboard(v)
            // Returning false lets the touch carry on to the dialog's own views after the keyboard
            // is hidden.
            false
        }

        if (tempFilterModel.utcList.isNotEmpty()) {
            val utcSelectedStr = ArrayList<String>()
            for (item in tempFilterModel.utcList) {
                if (item.isSelected) {
                    // Throws if a selected UTC item has no display text.
                    utcSelectedStr.add(item.textToShow!!)
                }
            }
            // Joins the selected labels for the dropdown text, for example "A, B"; with nothing
            // selected the text is empty.
            val selected = TextUtils.join(", ", utcSelectedStr)
            filterDialogBinding.utcDropdown.spinnerText.text = selected
        }
        filterDialogBinding.utcDropdown.customSpn.setOnClickListener {
            val title: String =
                filterDialogBinding.utcDropdown.txtSpnTitle.text.toString()
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                title,
                tempFilterModel.utcList,
                layoutInflater,
                isMultipleSelection = true,
                isRiskLevel = false,
                { _ ->
                    val utcSelectedStr = ArrayList<String>()
                    for (item in tempFilterModel.utcList) {
                        if (item.isSelected) {
                            utcSelectedStr.add(item.textToShow!!)
                        }
                    }
                    filterDialogBinding.utcDropdown.spinnerText.text =
                        TextUtils.join(", ", utcSelectedStr)
                }
            )
        }

        filterDialogBinding.prscDropdown.root.visibility = View.GONE

        if (tempFilterModel.filterAccList.isNotEmpty()) {
            val selectedArray = ArrayList<String>()
            for (items in tempFilterModel.filterAccList) {
                if (items.isSelected) {
                    selectedArray.add(items.textToShow!!)
                }
            }
            val selected = TextUtils.join(", ", selectedArray)
            filterDialogBinding.filterAccountsDropdown.spinnerText.text = selected
        }
        filterDialogBinding.filterAccountsDropdown.customSpn.setOnClickListener {
            val title =
                filterDialogBinding.filterAccountsDropdown.txtSpnTitle.text.toString()
            // The account filter is single-select, unlike the multi-select UTC list above.
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                title,
                tempFilterModel.filterAccList,
                layoutInflater,
                isMultipleSelection = false,
                isRiskLevel = false,
                { _ ->
                    val selectedArray = ArrayList<String>()
                    for (items in tempFilterModel.filterAccList) {
                        if (items.isSelected) {
                            selectedArray.add(items.textToShow!!)
                        }
                    }
                    filterDialogBinding.filterAccountsDropdown.spinnerText.text =
                        TextUtils.join(", ", selectedArray)
                }
            )
        }


        riskLevelDropdownItems.forEach { items ->
            val chkBox = CheckBox(requireContext())
            chkBox.text = items.textToShow
            chkBox.tag = items.itemValue
            chkBox.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.TextNormalFont)
            )
            ExtensionUtils.setCustomButtonStyle(chkBox)
            // With an empty category list every box is left at its default, unchecked state.
            if (tempFilterModel.fundCategoryList.isNotEmpty()) {
                chkBox.isChecked = tempFilterModel.fundCategoryList.contains(items.itemValue)
            }

            chkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (!tempFilterModel.fundCategoryList.contains(items.itemValue)) {
                        // The contains check keeps a category from being stored twice when the box
                        // is toggled more than once.
                        tempFilterModel.fundCategoryList.add(items.itemValue.toString())
                    }
                } else {
                    tempFilterModel.fundCategoryList.remove(items.itemValue)
                }
            }

            filterDialogBinding.chkLayout.addView(chkBox)
        }

        /**
         * Risk Level Filter is hidden
         */
        filterDialogBinding.riskLevelLayout.visibility = View.GONE
        if (tempFilterModel.fundCategoryList.isNotEmpty()) {
            // This sets isSelected, not isChecked, on each matching box; the checked state was
            // already set when the box was built.
            for (catCode in tempFilterModel.fundCategoryList) {
                (filterDialogBinding.chkLayout.findViewWithTag(catCode) as CheckBox?)?.isSelected = true
            }
        }

        filterDialogBinding.chkShariah.visibility = View.VISIBLE
        // Both Shariah checkbox labels come from the TOP_UP_PRS_FILTER resource file; a missing
        // key gives a null label rather than an error.
        val filterJson =
            ReadFileUtils.getResourceFileJsonObj(
                requireContext(),
                AppConstants.FileNameEnum.TOP_UP_PRS_FILTER.filename
            )

        val chkShariah = CheckBox(requireContext())
        chkShariah.text = filterJson.optJSONObject("FilterByShariah")?.optString("Title")
        chkShariah.tag = "Shariah"
        chkShariah.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.TextNormalFont)
        )
        ExtensionUtils.setCustomButtonStyle(chkShariah)
        // The two Shariah flags are independent, so both, one or neither can be checked.
        chkShariah.isChecked = tempFilterModel.isShariahBased
        chkShariah.setOnCheckedChangeListener { _, isChecked ->
            tempFilterModel.isShariahBased = isChecked
        }
        // Both Shariah boxes go into the same chkShariah container, in Shariah then Non-Shariah
        // order.
        filterDialogBinding.chkShariah.addView(chkShariah)

        val chkNonShariah = CheckBox(requireContext())
        chkNonShariah.text = filterJson.optJSONObject("FilterByNonShariah")?.optString("Title")
        chkNonShariah.tag = "Non-Shariah"
        chkNonShariah.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.TextNormalFont)
        )
        ExtensionUtils.setCustomButtonStyle(chkNonShariah)
        chkNonShariah.isChecked = tempFilterModel.isNonShariahBased
        chkNonShariah.setOnCheckedChangeListener { _, isChecked ->
            tempFilterModel.isNonShariahBased = isChecked
        }
        filterDialogBinding.chkShariah.addView(chkNonShariah)


        // A saved fund name is restored into the search box so it shows when the dialog is
        // reopened.
        if (tempFilterModel.fundName.isNotEmpty()) {
            filterDialogBinding.edtFundSearch.setText(tempFilterModel.fundName)
        }
        // Each edit updates the temporary model only; it takes effect when the filter is applied.
        filterDialogBinding.edtFundSearch.doAfterTextChanged {
            tempFilterModel.fundName = it.toString()
        }
    }


}
