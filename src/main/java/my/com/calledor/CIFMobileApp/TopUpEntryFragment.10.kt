package my.com.calledor.CIFMobileApp

import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpEntryBinding

class TopUpEntryFragment : Fragment() {

    internal lateinit var binding: FragmentTopUpEntryBinding

    private lateinit var filterModel: FilterModel
    private var lastFilterModel: FilterModel? = null
    var list = ArrayList<String>()
    internal lateinit var selectedFundAcc: String

    private fun openFilterDialog() {
        // Work on a copy so edits in the dialog leave filterModel untouched until search is
        // pressed; a saved lastFilterModel takes precedence over the applied filter when
        // reopening.
        val tempFilterModel = AtomicReference<FilterModel?>(filterModel.clone())
        if (lastFilterModel != null) {
            tempFilterModel.set(lastFilterModel!!.clone())
        }

        // First lambda is the reset action, second is the search action; both write through
        // tempFilterModel so the spinner and checkbox listeners below see the replaced copy.
        val binding = PopupDialogCreatorUtils.createFilterDialog(requireContext(), layoutInflater, { dialogBinding ->
            resetFilter()

            // start again from the reset filter
            tempFilterModel.set(filterModel.clone())

            // Reset must replace the working copy before the dialog views are refreshed, otherwise
            // the refreshed views would read the old selections.
            resetFilterDialog(dialogBinding)
        }, {
            // search button
            selectedFundAcc = ""

            // Clearing the saved copy means the next open starts from filterModel, which now holds
            // the applied values.
            lastFilterModel = null

            // update filter to latest
            //handle multi selected UTC
            filterModel.utcList.clear()
            // The loop bound comes from createFilterUtcList(), not from the working copy, so the
            // two lists must have the same length or indexing the copy throws.
            for (x in 0 until createFilterUtcList().size) {
                val selectedItem = tempFilterModel.get()!!.utcList[x]
                filterModel.utcList.add(selectedItem)
            }

            // Account
            filterModel.filterAccList.clear()
            // Same length rule as the UTC list: the copy's filterAccList must have at least as
            // many items as createFilterAccList() returns.
            for (x in 0 until createFilterAccList().size) {
                val selectedItem = tempFilterModel.get()!!.filterAccList[x]
                filterModel.filterAccList.add(selectedItem)
            }

            // Fund Category
            filterModel.fundCategoryList.clear()
            // Bound here is the copy's own list, so any number of selected categories is copied.
            for (x in 0 until tempFilterModel.get()!!.fundCategoryList.size) {
                val selectedItem = tempFilterModel.get()!!.fundCategoryList[x]
                filterModel.fundCategoryList.add(selectedItem)
            }

            filterModel.riskLevelFilter = tempFilterModel.get()!!.riskLevelFilter

            filterModel.isShariahBased = tempFilterModel.get()!!.isShariahBased
            filterModel.isNonShariahBased = tempFilterModel.get()!!.isNonShariahBased
            filterModel.fundName = tempFilterModel.get()!!.fundName

            // Clearing the query without submitting leaves the filter values as the only criteria
            // before filterList() runs.
            this@TopUpEntryFragment.binding.topUpSearchview.setQuery("", false)
            filterList()

        })

        // Set Filter Text
        val dropdownList = setFilterDialogText(binding)

        // Returning false lets the touch continue to the child views after the keyboard is hidden.
        binding.root.setOnTouchListener { view, _ ->
            (activity as MainActivity).hideKeyboard(view)
            false
        }

        //UTC List (spinner)
        if(tempFilterModel.get()!!.utcList.isNotEmpty()){
            // Only selected entries are shown, joined with ", "; with none selected the text
            // becomes empty. textToShow must be non-null for every selected item.
            val selectedAgentItems = tempFilterModel.get()!!.utcList.filter {
                it.isSelected
            }.map {
                it.textToShow!!
            }
            binding.utcDropdown.spinnerText.text = TextUtils.join(", ", selectedAgentItems)
        }

        binding.utcDropdown.customSpn.setOnClickListener {
            // The flag after layoutInflater is true here and false for the account dropdown.
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                binding.utcDropdown.txtSpnTitle.text.toString(),
                tempFilterModel.get()!!.utcList,
                layoutInflater,
                true,
                false,
                TopUpEntryFragmentOpenFilterDialogClosure3x1(binding, tempFilterModel)
            )
        }

        // Hide Product spinner
        binding.prscDropdown.root.visibility = View.GONE

        // Account
        if(tempFilterModel.get()!!.filterAccList.isNotEmpty()){
            // Same display rule as the UTC list: selected items only, textToShow must be non-null.
            val selectedFilterAccItems = tempFilterModel.get()!!.filterAccList.filter {
                it.isSelected
            }.map {
                it.textToShow!!
            }
            binding.filterAccountsDropdown.spinnerText.text = TextUtils.join(", ", selectedFilterAccItems)
        }
        binding.filterAccountsDropdown.customSpn.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                binding.filterAccountsDropdown.txtSpnTitle.text.toString(),
                tempFilterModel.get()!!.filterAccList,
                layoutInflater,
                false,
                false,
                TopUpEntryFragmentOpenFilterDialogClosure5x1(binding, tempFilterModel)
            )
        }

        //Fund Category
        for (item in dropdownList) {
            val box = CheckBox(requireContext()).apply {
                text = item.textToShow
                tag = item.itemValue
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@TopUpEntryFragment.resources.getDimension(R.dimen.TextNormalFont))
                ExtensionUtils.setCustomButtonStyle(this)
            }
            // Checkboxes stay unchecked when no category is stored; otherwise each is checked by
            // membership of its itemValue.
            if (tempFilterModel.get()!!.fundCategoryList.isNotEmpty()) {
                box.isChecked =
                    tempFilterModel.get()!!.fundCategoryList.contains(item.itemValue)
            }
            box.setOnCheckedChangeListener { button, isChecked ->
                if (isChecked) {
                    // The contains check keeps the list free of duplicates when a box is toggled
                    // repeatedly.
                    if (!tempFilterModel.get()!!.fundCategoryList.contains(item.itemValue)) tempFilterModel.get()!!.fundCategoryList.add(
                        item.itemValue.toString()
                    )
                } else {
                    tempFilterModel.get()!!.fundCategoryList.remove(item.itemValue)
                }
            }

            binding.chkLayout.addView(box)
        }

        //Risk Level
        binding.filterSlide.apply {
            // The stored risk level is an Int; the slider works in floats and its value is
            // truncated back with toInt().
            value = tempFilterModel.get()!!.riskLevelFilter.toFloat()
            addOnChangeListener { _, value, _ ->
                tempFilterModel.get()!!.riskLevelFilter = value.toInt()
                Log.d("PPMO008-01-top_up_ent_ut", "${value.toInt()}")
            }
            // Redraws the slider whenever the view tree scrolls.
            viewTreeObserver.addOnScrollChangedListener {
                binding.filterSlide.invalidate()
            }
        }

        // Check Existing Item
        if (tempFilterModel.get()!!.fundCategoryList.isNotEmpty()) {
            // Marks matching boxes selected by their tag; ids without a matching box are skipped
            // through the null-safe call.
            for (id in tempFilterModel.get()!!.fundCategoryList) {
                val tagChk = binding.chkLayout.findViewWithTag<CheckBox>(id)
                tagChk?.isSelected = true
            }
        }

        //Shariah based
        binding.chkShariah.visibility = View.VISIBLE
        // Same resource file that setFilterDialogText reads; missing "FilterByShariah" leaves the
        // title null.
        val jsonObj =
            ReadFileUtils.getResourceFileJsonObj(requireContext(), filename = AppConstants.FileNameEnum.TOP_UP_UT_FILTER.filename)
        val shariahCheckBox = CheckBox(requireContext()).apply {
            text = jsonObj.optJSONObject("FilterByShariah")?.optString("Title")
            tag = "Shariah"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@TopUpEntryFragment.resources.getDimension(R.dimen.TextNormalFont))
            ExtensionUtils.setCustomButtonStyle(this)
        }
        shariahCheckBox.isChecked = tempFilterModel.get()!!.isShariahBased
        shariahCheckBox.setOnCheckedChangeListener { button, isChecked ->
            tempFilterModel.get()!!.isShariahBased = isChecked
        }
        binding.chkShariah.addView(shariahCheckBox)

        //Non Shariah based
        val nonShariahCheckBox = CheckBox(requireContext()).apply {
            text = jsonObj.optJSONObject("FilterByNonShariah")?.optString("Title")
            tag = "Non-Shariah"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@TopUpEntryFragment.resources.getDimension(R.dimen.TextNormalFont))
            ExtensionUtils.setCustomButtonStyle(this)
        }
        nonShariahCheckBox.isChecked = tempFilterModel.get()!!.isNonShariahBased
        nonShariahCheckBox.setOnCheckedChangeListener { button, isChecked ->
            tempFilterModel.get()!!.isNonShariahBased = isChecked
        }
        binding.chkShariah.addView(nonShariahCheckBox)

        //Fund Search
        if(tempFilterModel.get()!!.fundName.isNotEmpty()) {
            binding.edtFundSearch.setText(tempFilterModel.get()!!.fundName)
        }
        binding.edtFundSearch.addTextChangedListener(TopUpEntryFragmentOpenFilterDialogInlinedDoAfterTextChangedClosure(tempFilterModel))

    }

    /**
     * Fills dialog labels from the filter resource file and builds the fund category items.
     * getJSONObject throws if FilterByAgent, FilterByAccount, FilterBySearch or
     * FilterByFilterFundCategory is absent; the opt calls yield empty or null instead.
     */
    private fun setFilterDialogText(binding: FilterDialogBinding): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        val jsonObj =
            ReadFileUtils.getResourceFileJsonObj(requireContext(), filename = AppConstants.FileNameEnum.TOP_UP_UT_FILTER.filename)
        binding.run {
            txtFilterTitle.text = jsonObj.optString("MainTitle")
            btnReset.text = jsonObj.optString("ButtonReset")
            btnSearch.text = jsonObj.optString("ButtonSearch")
            txtRiskLevel.text = jsonObj.optJSONObject("FilterByRiskLevel")?.optString("Title")
            utcDropdown.txtSpnTitle.text = jsonObj.getJSONObject("FilterByAgent").optString("Title")
            filterAccountsDropdown.txtSpnTitle.text = jsonObj.getJSONObject("FilterByAccount").optString("Title")
            fundSearch.hint = jsonObj.getJSONObject("FilterBySearch").optString("Title")

            val fundCategoryArray = jsonObj.getJSONObject("FilterByFilterFundCategory").getJSONArray("Items")
            val dropdownList = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()

            // Each array element may hold several key/value pairs; every pair becomes one item,
            // with the key as itemValue and the value as display text. For example
            // {"A":"Equity","B":"Bond"} yields two items.
            for (spnIndex in 0 until fundCategoryArray.length()) {
                val categoryObject = fundCategoryArray.getJSONObject(spnIndex)
                val keys = categoryObject.keys()
                keys.forEach { k ->
                    val value = categoryObject.getString(k)
                    dropdownList.add(
                        PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                            textToShow = value
                            itemValue = k
                        })

                }
            }

            txtFundCategory.text = jsonObj.getJSONObject("FilterByFilterFundCategory").optString("Title")
            return dropdownList
        }
    }

}
