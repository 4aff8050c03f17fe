/*
 * Builds and fills a filter dialog for a fund analytics screen. startFilterDialog inflates the
 * dialog layout, gives one shared filter-model reference to the three dropdown listeners, and then
 * shows the dialog. bindHideDialogUI reads titles, button labels and option lists from
 * filterJsonObj and sets which sections are visible from the currentSelectedCash flag. The
 * checkbox helpers turn DropdownBottomSheetItem lists into tagged checkboxes and restore earlier
 * choices from a list of saved values. The option lists held in fields are the data that the
 * dropdowns and checkbox sections draw on.
 */
package my.com.calledor.CIFMobileApp

import android.annotation.SuppressLint
import android.app.Dialog
import android.util.TypedValue
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding
import org.json.JSONArray
import org.json.JSONObject

class FundAnalyticsFragment : Fragment() {
    /**
     * Assigned anew on each startFilterDialog call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialog_filter : Dialog

    /**
     * Option lists are typed as read-only List, so they are changed by assigning a whole new list
     * rather than by mutating the old one.
     */
    internal var mandateList: List<DropdownBottomSheetItem> = mutableListOf()
    internal var fundSeriesList: List<DropdownBottomSheetItem> = mutableListOf()
    internal var fundMandateList: List<DropdownBottomSheetItem> = mutableListOf()
    private var filterFundCatList: List<DropdownBottomSheetItem> = mutableListOf()
    private var filterGeoAllocList: List<DropdownBottomSheetItem> = mutableListOf()
    internal var filterThematicList: List<DropdownBottomSheetItem> = mutableListOf()
    internal var filterCurrencyExposureList: List<DropdownBottomSheetItem> = mutableListOf()
    internal var filterPortfolioObjList: List<DropdownBottomSheetItem> = mutableListOf()
    /**
     * Chooses between the full layout (true: fund series plus the four checkbox sections) and the
     * reduced one (false: those parts gone).
     */
    private var currentSelectedCash = true
    /**
     * Starts as an empty object, so every opt lookup in bindHideDialogUI yields null or "" until a
     * populated object is assigned.
     */
    private var filterJsonObj : JSONObject = JSONObject()

    private fun startFilterDialog() {
        dialog_filter = Dialog(requireContext(), R.style.dialogTheme)

        // When filterToken is null nothing is inflated, no listener is set and the dialog created
        // just above stays unshown.
        filterToken?.let {it2->
            val binding = FilterDialogBinding.inflate(layoutInflater)
            dialog_filter.setContentView(binding.root)

            //data class for parsing
            val tempFilterModel = AtomicReference(FilterModelFactory.getModelForType("analytics"))

            // Called with the non-null token before any listener is attached or the dialog is
            // shown.
            initFilterDialogUI(binding, it2)

            //Set Listener
            binding.filterFundAnalyticsMandateDropdown.root.setOnClickListener { _->
                PopupDialogCreatorUtils.createDropDownBottomSheet(
                    requireContext(),
                    binding.filterFundAnalyticsMandateDropdown.txtSpnTitle.text.toString(),
                    mandateList,layoutInflater,
                    false,false,FundAnalyticsFragmentStartFilterDialogClosure3x1(binding,this,tempFilterModel))
            }
            binding.filterFundSeriesDropdown.root.setOnClickListener {_->
                PopupDialogCreatorUtils.createDropDownBottomSheet(
                    requireContext(),
                    binding.filterFundSeriesDropdown.txtSpnTitle.text.toString(),
                    fundSeriesList,layoutInflater,
                    false,false,FundAnalyticsFragmentStartFilterDialogClosure6x1(binding,this,tempFilterModel))
            }
            binding.filterFundMandateDropdown.root.setOnClickListener {_->
                PopupDialogCreatorUtils.createDropDownBottomSheet(
                    requireContext(),
                    binding.filterFundMandateDropdown.txtSpnTitle.text.toString(),
                    fundMandateList,layoutInflater,
                    false,false,FundAnalyticsFragmentStartFilterDialogClosure9x1(binding,this,tempFilterModel))
            }

            // Shown only after every listener is in place.
            dialog_filter.show()
        }


    }
    private fun createDynamicCheckbox(textValue: String, tagValue: Any): CheckBox {
        return CheckBox(requireContext()).apply {
            text = textValue
            tag = tagValue
            // COMPLEX_UNIT_PX is used because getDimension already returns pixels; a scaled unit
            // would convert the value a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.TextNormalFont))
            ExtensionUtils.setCustomButtonStyle(this)
        }
    }
    /**
     * Adds one checkbox per item to checkboxContainer, tagged with the item's value, and reports
     * each later toggle as (checked, itemValue) to onCheckedChanged.
     */
    private fun createCheckboxListLayout(checkboxContainer:LinearLayout, filterModelList: ArrayList<String>, checkboxList: List<DropdownBottomSheetItem>, onCheckedChanged: (Boolean, Any) -> Unit){
        checkboxList.forEach {item->
            val chk = createDynamicCheckbox(item.textToShow,item.itemValue)
            // With no saved values every box keeps the default unchecked state.
            if(filterModelList.isNotEmpty()){
                chk.isChecked = filterModelList.contains(item.itemValue)
            }
            // The listener is attached after isChecked is restored, so restoring saved choices
            // does not call onCheckedChanged.
            chk.setOnCheckedChangeListener { _, checked ->
                val tempValue = item.itemValue
                onCheckedChanged(checked,tempValue)
            }
            checkboxContainer.addView(chk)
        }

        // A second pass marks saved choices as selected, which is a separate state from checked;
        // findViewWithTag compares tags with equals, so saved "X" finds the box tagged "X", and
        // saved values with no matching box are skipped by ?.
        if(filterModelList.isNotEmpty()){
            filterModelList.iterator().forEach {
                val tempView = checkboxContainer.findViewWithTag<CheckBox>(it)
                tempView?.isSelected = true
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindHideDialogUI(binding: FilterDialogBinding){
        // One visibility value drives every section that depends on currentSelectedCash.
        val state: Int
        if (currentSelectedCash) {
            state = LinearLayout.VISIBLE
        } else {
            state = LinearLayout.GONE
        }

        // These three dropdowns are hidden whatever the flag holds.
        binding.utcDropdown.root.visibility = LinearLayout.GONE
        binding.prscDropdown.root.visibility = LinearLayout.GONE
        binding.filterAccountsDropdown.root.visibility = LinearLayout.GONE

        binding.filterFundSeriesDropdown.root.visibility = state
        // The mandate dropdown and the Shariah and Others boxes stay visible in both modes.
        binding.filterFundMandateDropdown.root.visibility = LinearLayout.VISIBLE
        binding.chkShariah.visibility = LinearLayout.VISIBLE
        binding.chkOthers.visibility = LinearLayout.VISIBLE
        binding.txtGeoAlloc.visibility = state
        binding.chkGeoAllocLayout.visibility = state
        binding.txtThematic.visibility = state
        binding.chkThematicLayout.visibility = state
        binding.txtCurrencyExposure.visibility = state
        binding.chkCurrencyExposureLayout.visibility = state
        binding.txtPortfolioObj.visibility = state
        binding.chkPortfolioObjLayout.visibility = state


        // If the section object is missing, the ?. chain yields null and the text is set empty; a
        // missing Title key gives "".
        binding.filterFundAnalyticsMandateDropdown.txtSpnTitle.text = filterJsonObj.optJSONObject("FilterByAnalyticsType")?.optString("Title")
        binding.filterFundSeriesDropdown.txtSpnTitle.text = filterJsonObj.optJSONObject("FilterByFundSeries")?.optString("Title")
        binding.filterFundMandateDropdown.txtSpnTitle.text = filterJsonObj.optJSONObject("FilterByMandate")?.optString("Title")
        binding.txtFilterTitle.text = filterJsonObj.optString("MainTitle")

        binding.btnReset.text = filterJsonObj.optString("ButtonReset")
        binding.btnSearch.text = filterJsonObj.optString("ButtonSearch")

        binding.fundSearch.hint = filterJsonObj.optJSONObject("FilterBySearch")?.optString("Title")

        //fundCategory
        val filterFundCatObj : JSONArray? = filterJsonObj.optJSONObject("FilterByFilterFundCategory")?.optJSONArray("Items")
        val tempFundCatItem = mutableListOf<DropdownBottomSheetItem>()
        filterFundCatObj?.let {
            for (i in 0 until (it.length())) {
                // For example, Items [{"E":"Equity","B":"Bond"}] yields two entries, showing
                // Equity with value E and Bond with value B, in the order the keys iterate.
                val jsonObject = it.getJSONObject(i)
                val keys = jsonObject.keys()
                // every key/value pair of an item becomes one entry
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = jsonObject.getString(key)
                    val tempObj = DropdownBottomSheetItem()
                    tempObj.textToShow = value
                    tempObj.itemValue = key
                    tempFundCatItem.add(tempObj)
                }
            }
        }
        // Stored as a copy, so later changes to the builder list do not reach the field.
        filterFundCatList = tempFundCatItem.toList()
        binding.txtFundCategory.text = filterJsonObj.optJSONObject("FilterByFilterFundCategory")?.optString("Title")

        binding.txtRiskLevel.text = filterJsonObj.optJSONObject("FilterByRiskLevel")?.optString("Title")

        // The geographical list is rebuilt only in full mode; otherwise it keeps whatever it held
        // before.
        if(currentSelectedCash){
            //GeoAlloc
            val filterGeoAllocObj : JSONArray? = filterJsonObj.optJSONObject("FilterByGeographicalRegion")?.optJSONArray("Items")
            val tempGeoAllocItem = mutableListOf<DropdownBottomSheetItem>()
            filterGeoAllocObj?.let {
                for (i in 0 until (it.length())) {
                    val jsonObject = it.getJSONObject(i)
                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val value = jsonObject.getString(key)
                        val tempObj = DropdownBottomSheetItem()
                        tempObj.textToShow = value
                        tempObj.itemValue = key
                        tempGeoAllocItem.add(tempObj)
                    }
                }
            }
            filterGeoAllocList = tempGeoAllocItem.toList()
            binding.txtGeoAlloc.text = filterJsonObj.optJSONObject("FilterByGeographicalRegion")?.optString("Title")

            //Thematic
            binding.txtThematic.text = filterJsonObj.optJSONObject("FilterByThematic")?.optString("Title")
            // This overrides the visibility set earlier from state: the title hides when the list
            // is empty, while chkThematicLayout keeps the earlier value.
            if(filterThematicList.isNotEmpty()){
                binding.txtThematic.visibility = NestedScrollView.VISIBLE
            }else{
                binding.txtThematic.visibility = NestedScrollView.GONE
            }


            //Currency Exposure
            binding.txtCurrencyExposure.text = filterJsonObj.optJSONObject("FilterByCurrencyExposure")?.optString("Title")
            // Same override for the currency exposure title, driven by whether
            // filterCurrencyExposureList holds any items.
            if(filterCurrencyExposureList.isNotEmpty()){
                binding.txtCurrencyExposure.visibility = NestedScrollView.VISIBLE
            }else{
                binding.txtCurrencyExposure.visibility = NestedScrollView.GONE
            }


            //Portfolio objective
            binding.txtPortfolioObj.text = filterJsonObj.optJSONObject("FilterByPortfolioObjective")?.optString("Title")
            // Same override for the portfolio objective title; in reduced mode none of these run,
            // so all three titles stay gone.
            if(filterPortfolioObjList.isNotEmpty()){
                binding.txtPortfolioObj.visibility = NestedScrollView.VISIBLE
            }else{
                binding.txtPortfolioObj.visibility = NestedScrollView.GONE
            }
        }
    }

}
