/*
 * Shows a fund's insights: asset allocation plus country, sector and holding exposure lists, each
 * with titles and labels in the user's chosen language. onCreateView inflates the layout and
 * starts a main-thread retry loop that calls populateData every second until the parent
 * FundDetailsFragment exposes a non-empty scheme code. populateData then picks the localized
 * titles, asks the four get...List methods for sorted ListItem rows, and hands each list to
 * populateListItem, which inflates one row per item into a LinearLayout container. The handler's
 * callbacks are cleared once the data is shown, and again in onDestroy.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Entity.FundAllocationModel
import my.com.calledor.CIFMobileApp.Entity.FundExposureCountryModel
import my.com.calledor.CIFMobileApp.Entity.FundExposureHoldingModel
import my.com.calledor.CIFMobileApp.Entity.FundExposureSectorModel
import my.com.calledor.CIFMobileApp.Entity.FundExposureTitleModel
import my.com.calledor.CIFMobileApp.Entity.FundProductItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentFundInsightsBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentFundInsightsListItemBinding
import org.json.JSONObject

class FundInsightsFragment : Fragment() {

    companion object {
        private const val PROCESS_ID = "PPMO0013"
        private const val FORM_ID = "PPMO013-04"
        private const val SCREEN_NAME = "fund_insights"
        /**
         * Joins the form ID and the screen name, giving "PPMO013-04-fund_insights".
         */
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
    }

    /**
     * Set in onCreateView; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding : FragmentFundInsightsBinding
    /**
     * Starts as an empty object and is replaced in onCreateView with the JSON read from the
     * fund-insights resource file.
     */
    private var resourceJson = JSONObject()

    /**
     * Filled by populateData from the parent's selected fund. While it stays null or empty, the
     * retry runnable keeps rescheduling itself.
     */
    private var schemeCode: String? = null

    /**
     * Bound to the main looper, so the retry runnable runs on the UI thread, where populateData
     * can touch views.
     */
    private val handler = Handler(Looper.getMainLooper())


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentFundInsightsBinding.inflate(inflater, container, false)
        resourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.FUND_INSIGHTS.filename
        )

        // Retry every second until the scheme code is available
        handler.postDelayed(object : Runnable {
            override fun run() {
                // The first attempt runs one second after the view is created, not immediately.
                // Each later attempt runs one second after the previous one.
                populateData()

                // Checked after populateData returns. A non-empty code means the views were filled
                // and the loop ends. Otherwise, for example when the parent has no fund loaded
                // yet, the runnable tries again in 1000 ms.
                if (schemeCode.isNullOrEmpty()) {
                    handler.postDelayed(this, 1000)
                }

            }
        }, 1000)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Remove any callbacks from the Handler to avoid memory leaks
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Fills every section from the parent's fundProductItem. Each language choice uses a
     * case-insensitive contains on the stored language and tests English, then Malay, then
     * Chinese. Anything else, including a null language, falls back to the English fields.
     */
    private fun populateData() {

        // With no parent fragment, nothing is filled and schemeCode stays unchanged, so the retry
        // loop continues.
        if (parentFragment != null) {

            // The unchecked cast throws ClassCastException if this fragment is hosted by any other
            // parent type.
            val parentFragment = (parentFragment as FundDetailsFragment)
            val allFundDetails = parentFragment.fundProductItem

            val selectedFund = allFundDetails.fundInfo

            this.schemeCode = selectedFund?.schemeCode
            // Returning here leaves the views untouched. The runnable started in onCreateView
            // calls this method again a second later.
            if (schemeCode.isNullOrEmpty()) {
                return
            }

            val appPref = AppPreference(requireContext())
            val languageSelected = appPref.GetResourceFileLanguage()

            //region Asset Allocation
            if(allFundDetails.fundOverviewAddInfoModel?.fundAllocation != null && allFundDetails.fundOverviewAddInfoModel?.fundAllocation?.isNotEmpty() == true) {
                // The section title comes from the first allocation entry only. A null title field
                // becomes the text "null" through Any?.toString().
                val fundAllocTitle = if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_EN.language, true) == true) {
                    allFundDetails.fundOverviewAddInfoModel?.fundAllocation?.first()?.titleEn.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_MS.language, true) == true) {
                    allFundDetails.fundOverviewAddInfoModel?.fundAllocation?.first()?.titleBm.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_ZH.language, true) == true) {
                    allFundDetails.fundOverviewAddInfoModel?.fundAllocation?.first()?.titleCn.toString()
                } else {
                    allFundDetails.fundOverviewAddInfoModel?.fundAllocation?.first()?.titleEn.toString()
                }

                binding.assetsAllocTitle.text = fundAllocTitle
            }
            else {
                // Only the title is hidden here. The container is still passed to populateListItem
                // below, which adds no rows for an empty list.
                binding.assetsAllocTitle.visibility = View.GONE
            }

            val assetAllocList = getFundAllocationList(allFundDetails, languageSelected)
            populateListItem(binding.assetsAllocContainer, assetAllocList)

            //endregion

            //region Exposure breakdown

            var exposeBreakfdownTitle: String = ""
            if(allFundDetails.fundOverviewAddInfoModel?.fundExposureTitle != null) {
                // Each title entry overwrites the previous one, so the last entry's localized
                // title is the one shown. With no entries, the title text is set to an empty
                // string rather than hidden.
                for (item: FundExposureTitleModel in allFundDetails.fundOverviewAddInfoModel?.fundExposureTitle!!) {

                    if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_EN.language, true) == true) {
                        exposeBreakfdownTitle = item.titleEn.toString()
                    } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_MS.language, true) == true) {
                        exposeBreakfdownTitle = item.titleBm.toString()
                    } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_ZH.language, true) == true) {
                        exposeBreakfdownTitle = item.titleCn.toString()
                    } else {
                        exposeBreakfdownTitle = item.titleEn.toString()
                    }
                }
            }

            binding.exposureBreakdownTitle.text = exposeBreakfdownTitle

            //region Top foreign countries
            if(allFundDetails.fundOverviewAddInfoModel?.fundExposureCountry != null && allFundDetails.fundOverviewAddInfoModel?.fundExposureCountry?.isNotEmpty() == true) {
                // The title is taken from the first country entry, using the same language order
                // and English fallback as the asset title.
                val topForeignCountryTitle = if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_EN.language, true) == true) {
                    allFundDetails.fundOverviewAddInfoModel?.fundExposureCountry?.first()?.titleEn.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_MS.language, true) == true) {
                    allFundDetails.fundOverviewAddInfoModel?.fundExposureCountry?.first()?.titleBm.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_ZH.language, true) == true) {
                    allFundDetails.fundOverviewAddInfoModel?.fundExposureCountry?.first()?.titleCn.toString()
                } else {
                    allFundDetails.fundOverviewAddInfoModel?.fundExposureCountry?.first()?.titleEn.toString()
                }

                binding.topForeignCountryLabel.text = topForeignCountryTitle
            }

            val topForeignCountryList = getFundExposureCountryList(allFundDetails, languageSelected)
            // An empty country list hides both the label and the container, unlike the asset
            // section, where the container stays visible.
            if(topForeignCountryList.isNotEmpty()) {
                populateListItem(binding.topForeignCountryContainer, topForeignCountryList)
            }
            else {
                binding.topForeignCountryLabel.visibility = View.GONE
                binding.topForeignCountryContainer.visibility = View.GONE
            }

            //endregion

            //region Top sectors
            if(allFundDetails.fundOverviewAddInfoModel?.fundExposureSector != null && allFundDetails.fundOverviewAddInfoModel?.fundExposureSector?.isNotEmpty() == true) {
                // The title is taken from the first sector entry. Whether the label is then hidden
                // depends on the built list below, not on this check.
                val topSectorsTitle = if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_EN.language, true) == true) {
                    allFundDetails.fundOverviewAddInfoModel?.fundExposureSector?.first()?.titleEn.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_MS.language, true) == true) {
                    allFundDetails.fundOverviewAddInfoModel?.fundExposureSector?.first()?.titleBm.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_ZH.language, true) == true) {
                    allFundDetails.fundOverviewAddInfoModel?.fundExposureSector?.first()?.titleCn.toString()
                } else {
                    allFundDetails.fundOverviewAddInfoModel?.fundExposureSector?.first()?.titleEn.toString()
                }

                binding.topSectorsLabel.text = topSectorsTitle
            }

            val topSectorsList = getFundExposureSectorList(allFundDetails, languageSelected)
            // An empty sector list hides both its label and its container.
            if(topSectorsList.isNotEmpty()) {
                populateListItem(binding.topSectorsContainer, topSectorsList)
            }
            else {
                binding.topSectorsLabel.visibility = View.GONE
                binding.topSectorsContainer.visibility = View.GONE
            }
            //endregion

            //region Top holdings
            if(allFundDetails.fundOverviewAddInfoModel?.fundExposureHolding != null && allFundDetails.fundOverviewAddInfoModel?.fundExposureHolding?.isNotEmpty() == true) {
                val topHoldingsTitle = if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_EN.language, true) == true) {
                    allFundDetails.fundOverviewAddInfoModel?.fundExposureHolding?.first()?.titleEn.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_MS.language, true) == true) {
                    allFundDetails.fundOverviewAddInfoModel?.fundExposureHolding?.first()?.titleBm.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_ZH.language, true) == true) {
                    allFundDetails.fundOverviewAddInfoModel?.fundExposureHolding?.first()?.titleCn.toString()
                } else {
                    allFundDetails.fundOverviewAddInfoModel?.fundExposureHolding?.first()?.titleEn.toString()
                }

                binding.topHoldingsLabel.text = topHoldingsTitle
            }

            // Holding rows carry no value, so each one is shown with its name stretched across the
            // whole row.
            val topHoldingsList = getFundExposureHoldingList(allFundDetails, languageSelected)
            if(topHoldingsList.isNotEmpty()) {
                populateListItem(binding.topHoldingsContainer, topHoldingsList)
            }
            else {
                binding.topHoldingsLabel.visibility = View.GONE
                binding.topHoldingsContainer.visibility = View.GONE
            }
            //endregion

            //endregion

            // All data fetched
            handler.removeCallbacksAndMessages(null)

        }
    }

    //region Populate Item
    private fun populateListItem(container: LinearLayout, listOfItem: List<ListItem>) {
        // Rows are appended without clearing the container, so a second call with the same
        // container would duplicate them. The retry loop reaches this code only once, because it
        // stops as soon as schemeCode is set.
        for (index in 0 until listOfItem.size) {

            // Inflated with attachToParent false, then added explicitly at the end of the loop
            // body, after its text, value and divider are set.
            val bindingItem = FragmentFundInsightsListItemBinding.inflate(layoutInflater, container, false)
            val item = listOfItem[index]

            bindingItem.itemText.text = item.itemName

            // A null value hides the value view and gives the name text a weight of 1.0, so inside
            // the LinearLayout it takes the space the hidden value would have used.
            if (item.itemValue != null) {
                bindingItem.itemValue.text = item.itemValue
            }
            else {
                bindingItem.itemValue.visibility = View.GONE

                // Assumes the text view's layout params are LinearLayout.LayoutParams; the cast
                // throws otherwise. The params are assigned back so the new weight takes effect.
                val params = bindingItem.itemText.layoutParams as LinearLayout.LayoutParams
                params.weight = 1.0f
                bindingItem.itemText.layoutParams = params
            }

            // Only the last row hides its divider: for three items, rows 0 and 1 show a divider
            // and row 2 does not. Setting VISIBLE explicitly keeps this rule independent of the
            // layout's default.
            if (index == listOfItem.size - 1) {
                bindingItem.itemDivider.visibility = View.GONE
            }
            else {
                bindingItem.itemDivider.visibility = View.VISIBLE
            }

            container.addView(bindingItem.root)
        }
    }
    //endregion

    //region Get List
    //region Ast alloc
    private fun getFundAllocationList(fundDetailsModel: FundProductItemModel, languageSelected: String?) : List<ListItem> {

        // Ordered by the comparator object passed to sortedWith. A null fundOverviewAddInfoModel
        // or a null allocation list gives null here, and so an empty result.
        val sortedList = fundDetailsModel.fundOverviewAddInfoModel?.fundAllocation?.sortedWith(FundInsightsFragmentGetFundAllocationListInlinedSortedByClosure<FundAllocationModel>())?.toList()

        val fundAllocList = mutableListOf<ListItem>()

        if(sortedList != null) {
            for (item in sortedList) {

                // The category name follows the same language order as the titles. A null asset
                // name becomes the text "null".
                val category = if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_EN.language, true) == true) {
                    item.assetEn.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_MS.language, true) == true) {
                    item.assetBm.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_ZH.language, true) == true) {
                    item.assetCn.toString()
                } else {
                    item.assetEn.toString()
                }

                val listItem = ListItem()
                listItem.itemName = category
                // The percent passes straight through as the row value. A null percent makes
                // populateListItem hide the value column for that row.
                listItem.itemValue = item.percent
                fundAllocList.add(listItem)
            }
        }

        // toList returns a read-only copy of the built rows.
        return fundAllocList.toList()
    }
    //endregion

    //region Country
    private fun getFundExposureCountryList(fundDetailsModel: FundProductItemModel, languageSelected: String?) : List<ListItem> {

        // Same steps as getFundAllocationList, but using the country names and percentages of
        // fundExposureCountry.
        val sortedList = fundDetailsModel.fundOverviewAddInfoModel?.fundExposureCountry?.sortedWith(FundInsightsFragmentGetFundExposureCountryListInlinedSortedByClosure<FundExposureCountryModel>())?.toList()

        val fundAllocList = mutableListOf<ListItem>()

        if(sortedList != null) {
            for (item in sortedList) {

                val category = if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_EN.language, true) == true) {
                    item.countryEn.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_MS.language, true) == true) {
                    item.countryBm.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_ZH.language, true) == true) {
                    item.countryCn.toString()
                } else {
                    item.countryEn.toString()
                }

                val listItem = ListItem()
                listItem.itemName = category
                listItem.itemValue = item.percent
                fundAllocList.add(listItem)
            }
        }

        return fundAllocList.toList()
    }
    //endregion

    //region Sector
    private fun getFundExposureSectorList(fundDetailsModel: FundProductItemModel, languageSelected: String?) : List<ListItem> {

        // Same steps as getFundAllocationList, but using the sector names and percentages of
        // fundExposureSector.
        val sortedList = fundDetailsModel.fundOverviewAddInfoModel?.fundExposureSector?.sortedWith(FundInsightsFragmentGetFundExposureSectorListInlinedSortedByClosure<FundExposureSectorModel>())?.toList()

        val fundAllocList = mutableListOf<ListItem>()

        if(sortedList != null) {
            for (item in sortedList) {

                val category = if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_EN.language, true) == true) {
                    item.sectorEn.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_MS.language, true) == true) {
                    item.sectorBm.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_ZH.language, true) == true) {
                    item.sectorCn.toString()
                } else {
                    item.sectorEn.toString()
                }

                val listItem = ListItem()
                listItem.itemName = category
                listItem.itemValue = item.percent
                fundAllocList.add(listItem)
            }
        }

        return fundAllocList.toList()
    }
    //endregion

    //region Holding
    private fun getFundExposureHoldingList(fundDetailsModel: FundProductItemModel, languageSelected: String?) : List<ListItem> {

        // Same steps as the other list builders, except that itemValue is never set, so it stays
        // null for every holding.
        val sortedList = fundDetailsModel.fundOverviewAddInfoModel?.fundExposureHolding?.sortedWith(FundInsightsFragmentGetFundExposureHoldingListInlinedSortedByClosure<FundExposureHoldingModel>())?.toList()

        val fundAllocList = mutableListOf<ListItem>()

        if(sortedList != null) {
            for (item in sortedList) {

                val category = if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_EN.language, true) == true) {
                    item.securityEn.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_MS.language, true) == true) {
                    item.securityBm.toString()
                } else if (languageSelected?.contains(AppConstants.LanguageCompare.LANG_ZH.language, true) == true) {
                    item.securityCn.toString()
                } else {
                    item.securityEn.toString()
                }

                val listItem = ListItem()
                listItem.itemName = category
                fundAllocList.add(listItem)
            }
        }

        return fundAllocList.toList()
    }
    //endregion
    //endregion


    class ListItem {
        /**
         * Row label text. It defaults to empty when never set.
         */
        var itemName : String = ""
        /**
         * Null means the row shows no value column and its label takes the full width; see
         * populateListItem.
         */
        var itemValue : String? = null
    }
}
