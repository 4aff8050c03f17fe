package my.com.calledor.CIFMobileApp

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentFundAnalyticsBinding
import org.json.JSONObject

class FundAnalyticsFragment : Fragment() {

    private lateinit var binding: FragmentFundAnalyticsBinding

    private var balloonButtonList:List<BalloonCreatorUtils.BalloonItem> = ArrayList<BalloonCreatorUtils.BalloonItem>()
    private var sortBalloonButtonList:List<BalloonCreatorUtils.BalloonItem> = ArrayList<BalloonCreatorUtils.BalloonItem>()


    var resourceJson = JSONObject()

    private var filterJsonObj = JSONObject()

    /**
     * With resourceJson empty, every optString gives "", so the result is just " - ".
     */
    private fun getToolbarTitle(filterTitle: String): String {
        val toolbarTitle = resourceJson.optString("LabelMain")

        // Matching ignores case and checks "holding" first, so a title containing both "holding"
        // and "all" gets the holdings label. Anything unmatched, including an empty title, falls
        // back to the "all" label.
        return when {
            filterTitle.contains("holding", true) ->
                toolbarTitle + " - " + resourceJson.optString("LabelMyHoldingFunds")
            filterTitle.contains("favourite", true) ->
                toolbarTitle + " - " + resourceJson.optString("LabelMyFavourite")
            filterTitle.contains("all", true) || filterTitle.isEmpty() ->
                toolbarTitle + " - " + resourceJson.optString("LabelAll")
            else -> toolbarTitle + " - " + resourceJson.optString("LabelAll")
        }
    }

    /**
     * A null argument means the title is derived from the current list filter.
     */
    private fun setupToolbar(filterTitle: String? = null) {
        val filterTitleStr = filterTitle ?: getListFilterer()
        val toolbarext = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbarext, getToolbarTitle(filterTitleStr))
    }

    private fun setupBackBtn(){
        val imgbackbtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        imgbackbtn.visibility = View.VISIBLE
        // Back always navigates to homeFragment by destination id instead of popping the back
        // stack.
        NavUtils.setBackBtn(imgbackbtn){
            it.setOnClickListener {
                getNav().navigate(R.id.homeFragment)
            }
        }
    }

    /**
     * Hides the bottom nav and sets the toolbar title before the drawer and icon settings.
     * MainActivity is reached with a safe cast, so other hosts skip the bottom-nav step.
     */
    private fun setupNavSettings(){

        (activity as? MainActivity)?.showHideBottomNav(false)

        setupToolbar()

        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout, true)


        val tbiconlayout = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)

        NavUtils.hideShowTbIconLayout(tbiconlayout, true)
    }

    /**
     * Needs binding and resourceJson set first. Missing keys show as empty text instead of
     * failing.
     */
    private fun setupTextFromJson(){
        binding.txtAnalyticsCash.text = resourceJson.optString("LabelCash")
        binding.txtAnalyticsPrs.text = resourceJson.optString("LabelPrs")

        binding.analyticsSearchview.queryHint = resourceJson.optString("PlaceholderSearch")

        binding.noResultText.text = resourceJson.optString("LabelNoFund")

        // The action balloon items are built in this order: view, buy, fav, unfav, set alert.
        balloonButtonList = listOf(
            BalloonCreatorUtils.BalloonItem().apply {
                name = resourceJson.optString("ButtonView")
                icon = R.drawable.analytics_view
            },
            BalloonCreatorUtils.BalloonItem().apply {
                name = resourceJson.optString("ButtonBuy")
                icon = R.drawable.analytics_buy
            },
            BalloonCreatorUtils.BalloonItem().apply {
                name = resourceJson.optString("ButtonFav")
                icon = R.drawable.analytics_fav
            },
            BalloonCreatorUtils.BalloonItem().apply {
                name = resourceJson.optString("ButtonUnFav")
                icon = R.drawable.analytics_fav1
            },
            BalloonCreatorUtils.BalloonItem().apply {
                name = resourceJson.optString("ButtonSetAlert")
                icon = R.drawable.analytics_set_alert
            }
        )

        // The sort options carry only names, with no icons.
        sortBalloonButtonList = listOf(
            BalloonCreatorUtils.BalloonItem().apply {
                name = resourceJson.optString("ButtonFund")
            },
            BalloonCreatorUtils.BalloonItem().apply {
                name = resourceJson.optString("ButtonPrice")
            },
            BalloonCreatorUtils.BalloonItem().apply {
                name = resourceJson.optString("ButtonDailyChange")
            }
        )
    }

    /**
     * Builds the analytics-type dropdown from filterJsonObj, keeping the array order. Each entry
     * shows its label and carries its key as the item value.
     */
    private fun setupMandateFilterList(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        val mandateFilterList = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()

        // A missing "FilterByAnalyticsType" section or "Items" array gives an empty list rather
        // than an error.
        val mandateFilterJsonArr = filterJsonObj
            .optJSONObject("FilterByAnalyticsType")
            ?.optJSONArray("Items")

        mandateFilterJsonArr?.let {
            for (x in 0 until it.length()) {
                val jsonObj = it.optJSONObject(x)

                // Each item is a single-key object: the key is the value, its string the label
                val key = jsonObj.keys().next()
                val value = jsonObj.optString(key)

                mandateFilterList.add(
                    PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                        setTextToShow(value)
                        setItemValue(key)
                    }
                )
            }
        }

        // An empty filter falls back to "all", so the "all" item is preselected when no filter is
        // set. Only the first item with a matching key is marked.
        val mandateKey = getListFilterer().takeIf { it.isNotEmpty() } ?: "all"

        mandateFilterList.find { it.getItemValue() == mandateKey }?.apply {
            setSelected(true)
        }

        return mandateFilterList
    }

    /**
     * Same parsing as the analytics-type list, read from "FilterByFundSeries". The default
     * selection is the "-" key, not the current list filter.
     */
    private fun setupFundSeriesFilterList(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        val fundSeriesFilterList = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()

        val fundSeriesFilterJsonArr = filterJsonObj
            .optJSONObject("FilterByFundSeries")
            ?.optJSONArray("Items")

        fundSeriesFilterJsonArr?.let {
            for (x in 0 until it.length()) {
                val jsonObj = it.optJSONObject(x)

                val key = jsonObj.keys().next()
                val value = jsonObj.optString(key)

                fundSeriesFilterList.add(PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                    setTextToShow(value)
                    setItemValue(key)
                })
            }
        }

        // Preselects the item whose key is "-"; if no item has that key, nothing starts selected.
        fundSeriesFilterList.find { it.getItemValue() == "-" }?.let { fundSeriesFilterItem ->
            fundSeriesFilterItem.setSelected(true)
        }

        return fundSeriesFilterList
    }

    /**
     * Same parsing again, read from "FilterByMandate", with "-" as the default selection.
     */
    private fun setupFundMandateFilterList(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        val fundMandateFilterList = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()

        val fundMandateJsonArr = filterJsonObj
            .optJSONObject("FilterByMandate")
            ?.optJSONArray("Items")

        fundMandateJsonArr?.let {
            for (x in 0 until it.length()) {
                val jsonObj = it.optJSONObject(x)

                val key = jsonObj.keys().next()
                val value = jsonObj.optString(key)

                fundMandateFilterList.add(PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                    setTextToShow(value)
                    setItemValue(key)
                })
            }
        }

        // As with fund series, no item is selected when "-" is absent.
        fundMandateFilterList.find { it.getItemValue() == "-" }?.let { fundMandateFilterItem ->
            fundMandateFilterItem.setSelected(true)
        }

        return fundMandateFilterList
    }

    /**
     * Holds one listing result. bSuccess defaults to false and the list to null until filled.
     */
    private class FundAnalyticsResultModel{
        var bSuccess: Boolean = false
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var fundAnalyticsItemModelList: MutableList<FundAnalyticsListingModel>? = null
        var statusCode: String = ""
    }

    companion object
}
