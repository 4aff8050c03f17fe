package my.com.calledor.CIFMobileApp

import android.widget.CheckBox
import androidx.fragment.app.Fragment
import java.util.ArrayList
import my.com.calledor.CIFMobileApp.Entity.ACAccountList
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsEntryBinding
import org.json.JSONArray

class TopUpPRSEntryFragment : Fragment() {
    private var filterUtcCount: Int = 0
    private var filterAccCount: Int = 0
    private var filterFundCatCount: Int = 0
    private var filterShariahCount: Int = 0
    private var filterFundNameCount: Int = 0
    private lateinit var filterModel: FilterModel
    lateinit var binding: FragmentTopUpPrsEntryBinding
    lateinit var list: ArrayList<String>
    var prsAccountList = ArrayList<ACAccountList>()
    private lateinit var filteredList: List<ACAccountList>

    private fun setFilterDialogText(binding : FilterDialogBinding): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        val fundCategoryList = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        // The filter resource must have every key read below. A missing key makes getString or
        // getJSONObject throw.
        val jsonObject2 = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.TOP_UP_PRS_FILTER.filename)
        binding.txtFilterTitle.text = jsonObject2.getString("MainTitle")
        binding.btnReset.text = jsonObject2.getString("ButtonReset")
        binding.btnSearch.text = jsonObject2.getString("ButtonSearch")
        binding.utcDropdown.txtSpnTitle.text = jsonObject2.getJSONObject("FilterByAgent").getString("Title")
        binding.filterAccountsDropdown.txtSpnTitle.text = jsonObject2.getJSONObject("FilterByAccount").getString("Title")
        binding.fundSearch.hint = jsonObject2.getJSONObject("FilterBySearch").getString("Title")

        val jsonArr: JSONArray = jsonObject2.getJSONObject("FilterByFilterFundCategory").getJSONArray("Items")
        for (i in 0 until jsonArr.length()) {
            val jsonObject = jsonArr.getJSONObject(i)
            // Each item object may hold several keys, and every key becomes its own entry: the key
            // is the stored value and its string is the shown text. JSONObject does not guarantee
            // key order.
            jsonObject.keys().forEach {
                val enumType = it
                val enumDesc = jsonObject.getString(it)
                fundCategoryList.add(PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                    this@apply.textToShow = enumDesc
                    this@apply.itemValue = enumType
                })
            }
        }
        binding.txtFundCategory.text = jsonObject2.getJSONObject("FilterByFilterFundCategory").getString("Title")

        return fundCategoryList
    }

    private fun resetFilterDialog(dialogBinding: FilterDialogBinding) {
        // Shows the first selected entry. If nothing is selected the text is set to null.
        dialogBinding.utcDropdown.spinnerText.text = filterModel.utcList.firstOrNull { it.isSelected }?.textToShow
        dialogBinding.filterAccountsDropdown.spinnerText.text = filterModel.filterAccList.firstOrNull { it.isSelected }?.textToShow

        for (i in 0 until dialogBinding.chkLayout.childCount) {
            // Assumes every child of the layout is a CheckBox; any other view fails the cast.
            val checkbox = dialogBinding.chkLayout.getChildAt(i) as CheckBox
            checkbox.isChecked = false
        }

        for (i in 0 until dialogBinding.chkShariah.childCount) {
            val checkbox = dialogBinding.chkShariah.getChildAt(i) as CheckBox
            checkbox.isChecked = false
        }
        dialogBinding.edtFundSearch.setText("")
    }

    private fun resetFilter() {
        filterModel = FilterModel()
        filterUtcCount = 0
        // Starts at 1, not 0, because the default list below keeps only accounts with units, so
        // the badge counts that preset filter as active.
        filterAccCount = 1
        filterFundCatCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0
        filterModel.utcList.clear()
        filterModel.utcList.addAll(createFilterUtcList())
        filterModel.filterAccList.clear()
        filterModel.filterAccList.addAll(createFilterAccList())
        filterModel.fundCategoryList.clear()
        binding.txtFundAcc.text = ""
        //reset list
        filteredList = prsAccountList.filter { it.availableUnits!! > 0.0 }
        // On reset only accounts with positive available units are shown. A null availableUnits
        // throws here.
        setupFundAccDropdownList(filteredList)
        createFilterBadge()
    }

    // Applies the selections held in filterModel to prsAccountList and refreshes the dropdown.
    private fun filterList(){
        resetscreen()
        // Starts from the full list and narrows it step by step, so the different filter groups
        // combine as AND.
        filteredList = prsAccountList
        filterUtcCount = 0
        filterAccCount = 0
        filterFundCatCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0

        //UTC
        if (filterModel.utcList.isNotEmpty()){
            filterModel.utcList.forEach {
                // Each selected non-default agent narrows the already narrowed list. Selecting two
                // agents keeps only codes containing both values, as case-insensitive substrings.
                if(!it.isDefaultSelected && it.isSelected) {
                    filterUtcCount++
                    filteredList = filteredList.filter {f-> f.agentCode?.contains("${it.itemValue}",true) == true}
                }
            }
        }

        //FilterBy
        if (filterModel.filterAccList.isNotEmpty()){
            filterModel.filterAccList.forEach {
                if(it.isSelected) {
                    // "WithUnits" is tested before "All", so a value containing both takes the
                    // units branch. "All" only drops negative units and is not counted in the
                    // badge.
                    if ("${it.itemValue}".contains("WithUnits", true)){
                        filterAccCount++
                        filteredList = filteredList.filter {f-> f.availableUnits!! > 0.0}
                    }
                    else if ("${it.itemValue}".contains("All", true)){
                        filteredList = filteredList.filter {f-> f.availableUnits!! >= 0.0}
                    }
                }
            }
        }

        //Filter Category
        if (filterModel.fundCategoryList.isNotEmpty()) {
            // Counts as one badge item however many categories are picked. Within the group an
            // account matches if any category equals its code.
            filterFundCatCount += 1
            filteredList =
                filteredList.filter { f -> filterModel.fundCategoryList.any { fd -> fd == f.fundInfo?.schcategoryCode } }
        }

        //Shariah
        if (filterModel.isShariahBased && !filterModel.isNonShariahBased ) {
            filteredList = filteredList.filter { f -> f.fundInfo?.islamic?.contains("Y",true) == true }
            filterShariahCount+=1
        }
        else if (!filterModel.isShariahBased && filterModel.isNonShariahBased ) {
            filteredList = filteredList.filter { f -> f.fundInfo?.islamic?.contains("N",true) == true }
            filterShariahCount+=1
        }

        // Both checked leaves the list unfiltered but still counts one badge item.
        if (filterModel.isShariahBased && filterModel.isNonShariahBased )
            filterShariahCount+=1

        //SearchText
        if (filterModel.fundName.isNotEmpty()) {
            // The search text matches if any of the four fund fields contains it, ignoring case.
            filterFundNameCount += 1
            filteredList =
                filteredList.filter { f -> (f.fundInfo?.schcategoryCode?.contains(filterModel.fundName,true) == true)
                        || (f.fundInfo?.fundAbbrDesc?.contains(filterModel.fundName,true) == true)
                        || (f.fundInfo?.schemeDesc?.contains(filterModel.fundName,true) == true)
                        || (f.fundInfo?.schemeShortDesc?.contains(filterModel.fundName,true) == true) }

        }

        // The badge is built from the counters set above, so it must run after all filters.
        createFilterBadge()
        setupFundAccDropdownList(filteredList)
    }
}
