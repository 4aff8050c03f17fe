/*
 * Keeps one growing list of every loaded fund (fundList) and derives the visible list
 * (filteredList) from it by tab, launch parameter, analytics type, filter dialog and sort; the
 * search box then narrows a copy of that list for the adapter. The first view creation fetches the
 * UT list, the filter options and both footer texts at the same time on the IO dispatcher, waits
 * for all four, and hands the results to a main-thread step. Switching tabs reuses funds already
 * in fundList or runs a similar fetch for the missing tab. The committed filter lives in
 * filterModel, a snapshot of the last applied one in lastFilterModel, and the last sort label and
 * direction in lastSortType and sortAsc; the filter dialog edits a copy, and only its Search
 * button writes back. Each list change ends by updating the visibility of the list and the
 * no-result text and, when a query is present, submitting it again to the search box.
 */
package my.com.calledor.CIFMobileApp

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.DDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils.BalloonItem
import my.com.calledor.CIFMobileApp.Helper.CheckNetworkAvailableUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.clearCheckboxList
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFilterOption
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFundAnalyticsList
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.InsertDeleteUserPreference
import my.com.calledor.CIFMobileApp.adapter.FundAnalyticsAdapter
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentFundAnalyticsBinding
import org.json.JSONArray
import org.json.JSONObject

// Fragment that shows the fund analytics list. It loads the UT and PRS lists, saves
// favourite changes, and applies filters, sorting and visibility after results arrive.

class FundAnalyticsFragment : Fragment() {

    private var loadingPopup: PopupWindow? = null
    /**
     * Set in onCreateView and used by every other method here, so none of them may run before the
     * view exists; a recreated view replaces it while the other fields keep their values.
     */
    private lateinit var binding : FragmentFundAnalyticsBinding

    /**
     * Direction of the current sort. sortFundList toggles it, and each list load and each cached
     * tab switch sets it back to false; createSortBalloon reads it to draw the ascending or
     * descending arrow.
     */
    private var sortAsc: Boolean = false
    /**
     * True from the moment a row is opened until the next onResume. The switch listener checks it,
     * so a checked-state change delivered while the returning view is restored does not reset the
     * filters or reload the list.
     */
    private var isGoDetails: Boolean = false
    /**
     * Every fund loaded so far for both tabs, told apart by isPRS; the post handlers only append
     * to it. Because the fragment object outlives its view, a non-empty list makes onCreateView
     * show the kept data instead of fetching again.
     */
    private var fundList : MutableList<FundAnalyticsListingModel> = mutableListOf()
    /**
     * The fund list after tab, launch parameter, analytics type, filter and sort have been
     * applied. The search box filters a copy of it into the adapter and never writes back, so
     * clearing the query shows this list again.
     */
    internal var filteredList : List<FundAnalyticsListingModel> = mutableListOf()
    /**
     * Options of a row's more-option balloon, built by setupTextFromJson; createMoreOptionBalloon
     * finds items by their icon and shows a copy without the ones that do not apply.
     */
    private var balloonButtonList: List<BalloonItem> = mutableListOf()
    /**
     * Labels of the sort balloon; the label tapped is the sort type passed to sortFundList.
     */
    private var sortBalloonButtonList: List<BalloonItem> = mutableListOf()
    /**
     * Options read from the filter file's FilterByAnalyticsType items. setupMandateFilterList
     * selects the one matching listFilterer, or "all" when there is no parameter, and the callers
     * that read the selection use first { it.isSelected }.
     */
    internal var mandateList: List<DropdownBottomSheetItem> = mutableListOf()
    /**
     * Options of the fund-series dropdown; the item whose value is "-" starts selected, and
     * filterList treats "-" as no series filter. Picks made in the bottom sheet change these items
     * directly.
     */
    internal var fundSeriesList: List<DropdownBottomSheetItem> = mutableListOf()

    /**
     * Sum of the twelve per-filter counters, stored by createFilterBadge and shown as the badge
     * number; onCreateView redraws the badge only when it is non-zero, and switchList clears the
     * counters only then.
     */
    private var filterCount : Int = 0

    /**
     * Options of the fund-mandate dropdown, built like fundSeriesList with "-" selected; the
     * chosen value is compared with each fund's foreignExposureCode.
     */
    internal var fundMandateList: List<DropdownBottomSheetItem> = mutableListOf()
    /**
     * This and the other filter...Count fields are each 0 or 1: filterList zeroes all of them and
     * raises one for each filter group that took part, and resetFilter and switchList zero them
     * again.
     */
    private var filterFundNameCount : Int = 0
    private var filterFundSeriesCount : Int = 0
    private var filterFundMandateCount : Int = 0

    /**
     * Checkbox entries for fund categories, rebuilt from the filter file by bindHideDialogUI each
     * time the dialog opens.
     */
    private var filterFundCatList: List<DropdownBottomSheetItem> = mutableListOf()
    private var filterFundCatCount : Int = 0

    /**
     * Checkbox entries for geographical region; bindHideDialogUI rebuilds it only on the cash tab,
     * and on the PRS tab its checkboxes are still created but the layout holding them is hidden.
     */
    private var filterGeoAllocList: List<DropdownBottomSheetItem> = mutableListOf()
    private var filterGeoAllocCount : Int = 0

    /**
     * Checkbox entries for themes; on the cash tab bindHideDialogUI shows the section title only
     * while this list is non-empty.
     */
    internal var filterThematicList: List<DropdownBottomSheetItem> = mutableListOf()
    private var filterThematicCount : Int = 0

    /**
     * Raised once when either or both Shariah boxes are ticked, including when both are ticked and
     * no fund is removed.
     */
    private var filterShariahCount : Int = 0

    /**
     * Raised when the risk slider is below its default of 5.
     */
    private var filterRiskLvlCount : Int = 0

    /**
     * Checkbox entries for currency exposure; on the cash tab its section title is shown only
     * while this list is non-empty.
     */
    internal var filterCurrencyExposureList: List<DropdownBottomSheetItem> = mutableListOf()
    private var filterCurrencyExposureCount : Int = 0

    private var filterFreeInsuranceCount : Int = 0

    private var filterEPFCount : Int = 0

    /**
     * Checkbox entries for portfolio objective; on the cash tab its section title is shown only
     * while this list is non-empty.
     */
    internal var filterPortfolioObjList: List<DropdownBottomSheetItem> = mutableListOf()
    private var filterPortfolioObjCount : Int = 0

    /**
     * True for the cash (UT) tab and false for PRS; the switch sets it to the inverse of its
     * checked state. It picks the filter file, the fund subset shown, the sort keys and the dialog
     * sections that are visible.
     */
    private var currentSelectedCash : Boolean = true

    /**
     * Copy of filterModel taken by filterList after a Search, and set back to null by resetFilter,
     * switchList and at the start of each Search. When present, startFilterDialog starts from it
     * and filterList applies it instead of filterModel.
     */
    private var lastFilterModel: FilterModel? = null
    /**
     * One-shot direction for the next sortFundList call, which uses it in place of toggling and
     * then clears it. filterList and resetFilter set it to the current direction before sorting
     * again, and opening a row stores it too.
     */
    private var lastSortAsc: Boolean? = null
    /**
     * Label of the last sort applied, or empty while the default order is in use; empty makes
     * filterList and resetFilter use the default comparator instead of sortFundList.
     */
    private var lastSortType: String = ""

    // To hold the filter data
    private val filterModel = FilterModel()

    /**
     * Screen labels read in onCreateView. Besides the text shown, its ButtonView, ButtonBuy,
     * ButtonFav, ButtonUnFav, ButtonFund and ButtonPrice strings are matched against tapped
     * balloon labels to decide the action.
     */
    internal var resourceJson = JSONObject()

    // To hold Wholesale data
    private var wholesaleJson = JSONObject()

    /**
     * Filter dialog definition for the current tab, read again from the UT or PRS file by
     * onCreateView, updateSwitchBehaviour and startFilterDialog, so it follows currentSelectedCash
     * at those points. The setup...FilterList builders read whichever file it holds when they run.
     */
    private var filterJsonObj = JSONObject()

    // To get the navController based on current fragment
    private val nav by lazy { findNavController() }

    // "Params" argument, empty when absent
    private val listFilterer by lazy { arguments?.getString("Params", "") ?: "" }

    /**
     * Search text saved when a row is opened and written back into the search box by
     * onViewStateRestored.
     */
    private var lastSubmittedQuery = ""
    /**
     * Next button of the most recent wholesale popup; enableDisableNext changes it, so it has to
     * be set before any of that popup's checkboxes can change.
     */
    private var wholesaleNextButton: LinearLayout? = null

    /**
     * Footer texts given to the adapter when a recreated view shows kept data; switchList treats
     * an empty date or description as a reason to fetch the footer again.
     */
    internal var lipperPerformance = ""
    internal var lipperDate = ""
    internal var lipperDesc = ""

    /**
     * Request and analytics identifiers. FORM_ID plus "-01", "-02", "-03" and "-04" gives
     * "PPMO013-01-01" through "PPMO013-01-04", the same control ids that the request paths write
     * into header as literals.
     */
    companion object {
        private const val PROCESS_ID = "PPMO0013"
        private const val FORM_ID = "PPMO013-01"

        // Analytics Screen Tagging
        private const val SCREEN_NAME = "fund_analytics"
        /**
         * Evaluates to "PPMO013-01-fund_analytics", the same tag the timing logs use.
         */
        private const val SCREEN_TAG = FORM_ID + "-" + SCREEN_NAME

        // === PageLoad Control Details ===
        private const val PAGE_LOAD_CONTROL_ID = FORM_ID + "-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"

        // === Fav Control Details ===
        private const val BTN_FAV_CONTROL_ID = FORM_ID + "-04"
        private const val BTN_FAV_CONTROL_ACTION = "btn_fav"

        // === SWICTH UT Control Details ===
        private const val SWITCH_UT_CONTROL_ID = FORM_ID + "-02"
        private const val SWITCH_UT_CONTROL_ACTION = "switch_ut"

        // === SWICTH PRS Control Details ===
        private const val SWITCH_PRS_CONTROL_ID = FORM_ID + "-03"
        private const val SWITCH_PRS_CONTROL_ACTION = "switch_prs"
    }

    /**
     * Shared with the host activity through activityViewModels, so the loading state it drives
     * belongs to the activity; startLoading is moved to the main thread with runOnUiThread when
     * called from a coroutine.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()
    /**
     * Created in onCreateView with the three row callbacks; setFundList is used when a list is
     * first shown on a view, and updateFundList for later changes.
     */
    internal lateinit var adapter: FundAnalyticsAdapter

    /**
     * Created and cleared each time the view is created.
     */
    private var ddaPreference : IDDAPreference? = null

    /**
     * One header object reused by every request from this screen; each path overwrites correlation
     * id, control id and action just before its call, so a request carries whatever was written
     * last.
     */
    internal val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }


    /**
     * Builds the view and wires it up, then either starts the first fetch or, when fundList
     * already holds data from an earlier view, shows filteredList and the footer at once. The
     * resource JSON has to be read before setupTextFromJson, the toolbar title and the adapter use
     * it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        binding = FragmentFundAnalyticsBinding.inflate(inflater, container,false)

        // The preference store is wiped each time the view is created.
        ddaPreference = DDAPreference(requireActivity().baseContext)
        ddaPreference?.CleanPreference()

        // Returning false leaves the touch unconsumed, so the views below still get it after the
        // keyboard is hidden.
        binding.root.setOnTouchListener { view, motionEvent ->
            (requireActivity() as MainActivity).hideKeyboard(view)
            false
        }

        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.FUND_ANALYTICS_RESOURCE.filename)
        wholesaleJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.OPEN_ACC_SOPHIS.filename)
        // On the first view currentSelectedCash is true, so this is the UT file; a recreated view
        // reads the file of the tab last shown.
        filterJsonObj = ReadFileUtils.getResourceFileJsonObj(requireContext(),
            if(currentSelectedCash) AppConstants.FileNameEnum.FUND_ANALYTICS_UT_FILTER.filename else AppConstants.FileNameEnum.FUND_ANALYTICS_PRS_FILTER.filename)
        setupTextFromJson()
        setupBackBtn()
        // setupNavSettings sets the toolbar title from resourceJson, so it has to come after the
        // reads above.
        setupNavSettings()

        val preference = AppPreference(requireContext())
        // Stores "false" as the back-step flag each time this screen's view is created.
        preference.SetBackStep("false")

        // Callbacks in order: favourite toggle with the item and a flag, the more-option balloon
        // for a row, and opening a row.
        adapter = FundAnalyticsAdapter(resourceJson,
            preference.GetResourceFileLanguage().toString(),
            { item, isFav ->
                val uuid = SessionHelperUtils.getUUID()
                // Favourite requests stamp the header with control id "PPMO013-01-04" and action
                // "btn_fav" under a new correlation id.
                header.x_correlation_id = uuid
                header.x_control_id = "PPMO013-01-04"
                header.x_control_action = "btn_fav"
                // The adapter's state changes before the request is sent; add is then read from
                // item.inWatchList, and the request runs in a new IO scope that is not tied to the
                // view, so leaving the screen does not cancel it.
                adapter.setItemFav(item.inWatchList,isFav)
                val add = item.inWatchList == false
                CoroutineScope(Dispatchers.IO).launch(block = FundAnalyticsFragmentOnCreateViewClosure2x1(this@FundAnalyticsFragment, item, add))
            },
            { itemView, item ->
                createMoreOptionBalloon(itemView,item)
            },
            { item ->
                lastSortAsc = sortAsc
                // Sort direction and query are kept so the list looks the same on return, and
                // isGoDetails makes the switch listener ignore the restored switch state.
                lastSubmittedQuery = binding.analyticsSearchview.query.toString()
                isGoDetails = true
                nav.navigate(R.id.fundDetailsFragment,
                    bundleOf(
                        "Fund To View" to item.schemeCode
                    )
                )
            },
        )

        // updateSwitchBehaviour runs before the switch listener is attached, so this first call
        // only styles the labels, reloads the filter file, clears the filter fields and builds the
        // dropdown lists.
        binding.analyticsRv.adapter = adapter
        updateSwitchBehaviour()
        // The switch is checked for PRS. Unless isGoDetails is set, a change clears the filter and
        // switches the list; updateSwitchBehaviour has already loaded the new tab's filter file,
        // so resetFilter rebuilds the dropdowns from it.
        binding.analyticsSwitch.setOnCheckedChangeListener { _, super_funds ->
            currentSelectedCash = !super_funds
            updateSwitchBehaviour()
            if(!isGoDetails){
                resetFilter()
                switchList()
            }
        }

        // Sorting goes through the sort balloon, which joins sortFundList.
        binding.btnSort.setOnClickListener { sortClick(this, it) }

        // Starts the committed category filter empty; the filter dialog copies from this list and
        // back into it.
        filterModel.fundCategoryList.clear()
        binding.btnFilter.setOnClickListener { filterClick(this, it) }

        // Both handlers filter filteredList, not fundList, so the search only narrows the result
        // of the current tab, filter and sort. A fund matches when fundAbbrDesc, schemeDesc or
        // schemeShortDesc contains the text, ignoring case, so an empty query matches every fund
        // with at least one of these set.
        binding.analyticsSearchview.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {

                val filterList = filteredList.filter { model ->
                    model.fundAbbrDesc?.contains(query.toString(),true) == true
                            || (model.schemeDesc?.contains(query.toString(),true) == true)
                            || model.schemeShortDesc?.contains(query.toString(),true) == true
                }
                adapter.updateFundList(filterList)
                if(filterList.isEmpty()){
                    binding.analyticsRv.isVisible = true
                    binding.analyticsRv.isVisible = false
                    binding.noResultText.isVisible = true
                }
                else{
                    binding.analyticsRv.isVisible = true
                    binding.noResultText.isVisible = false
                }
                // Returning false leaves the SearchView's own handling of the submit in place.
                return false
            }

            override fun onQueryTextChange(query: String?): Boolean {
                // Runs for every text change, including those made by setQuery elsewhere in this
                // class, so clearing or restoring the query also refreshes the adapter.
                val filterList = filteredList.filter { model ->
                    model.fundAbbrDesc?.contains(query.toString(),true) == true
                            || (model.schemeDesc?.contains(query.toString(),true) == true)
                            || model.schemeShortDesc?.contains(query.toString(),true) == true
                }
                adapter.updateFundList(filterList)
                if(filterList.isEmpty()){
                    binding.analyticsRv.isVisible = true
                    binding.analyticsRv.isVisible = false
                    binding.noResultText.isVisible = true
                }
                else{
                    binding.analyticsRv.isVisible = true
                    binding.noResultText.isVisible = false
                }
                return false
            }

        })

        // Shared with the main-thread step that shows the loaded list
        val result = AtomicReference<FundAnalyticsResultModel?>(FundAnalyticsResultModel())

        // Empty only on a view created for the first time, or when every earlier load failed,
        // since loads only add to fundList.
        if(fundList.isEmpty()){
            val uuid = SessionHelperUtils.getUUID()
            header.x_correlation_id = uuid
            header.x_control_id = "PPMO013-01-01"
            header.x_control_action = "page_load"

            // The loading indicator has to be started on the main thread, and activity is read
            // with a null check because the view may already be gone.
            CoroutineScope(Dispatchers.IO).launch {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }

                // The API objects are created here and passed to the main-thread step, so that
                // step receives the same instances that ran the requests.
                val filterOption = GetFilterOption(requireContext())
                val lipperDateApi = GetLipperDate(requireContext())
                val lipperDescApi = GetLipperDesc(requireContext())

                val startT = System.currentTimeMillis();
                // All four requests run at the same time as children of this coroutine; only the
                // fund list's return value is kept, and the other three are awaited with their
                // return values dropped.
                val loadTask = async(block = FundAnalyticsFragmentOnCreateViewAsyncElapsedGetFundAnalyticsUTListTaskClosure10x1x1(this@FundAnalyticsFragment))

                val filterTask = async(block = FundAnalyticsFragmentOnCreateViewAsyncElapsedGetFilterOptionTaskClosure10x1x1(filterOption, this@FundAnalyticsFragment))

                val dateTask = async(block = FundAnalyticsFragmentOnCreateViewAsyncElapsedGetLipperDateTaskClosure10x1x1(lipperDateApi, this@FundAnalyticsFragment))

                val descTask = async(block = FundAnalyticsFragmentOnCreateViewAsyncElapsedGetLipperDescTaskClosure10x1x1(lipperDescApi, this@FundAnalyticsFragment))

                // The main-thread step runs only after all four have finished; the fund list
                // result is stored last, once its own await returns.
                filterTask.await()
                dateTask.await()
                descTask.await()
                result.set(loadTask.await())

                // Elapsed time in whole seconds by integer division, so 2,900 ms logs as 2 s.
                Log.d("PPMO013-01-fund_analytics", "Get Fund Analytics UT List takes ${(System.currentTimeMillis() - startT)/1000} s")
                // Switches to the main thread with the shared result and the three API objects;
                // the view is updated from there.
                withContext(Dispatchers.Main, FundAnalyticsFragmentOnCreateViewClosure10x2(this@FundAnalyticsFragment, result, filterOption, lipperDateApi, lipperDescApi))
            }

        }
        else{
            // A view recreated after returning from another screen: filteredList and the footer
            // texts are still in the fields and are shown without a request, and
            // onViewStateRestored then puts the saved query back.
            binding.analyticsRv.isVisible = true
            binding.noResultText.isVisible = false

            // Counters kept from the last filter decide whether the badge is drawn now.
            if(filterCount != 0 )
                createFilterBadge()

            adapter.setFundList(filteredList)
            adapter.setFooterText(lipperPerformance, lipperDate, lipperDesc)
        }

        return binding.root
    }

    // ==========================
    // Sorting
    // ==========================
    private fun sortClick(fragment: FundAnalyticsFragment, view: View) {
        fragment.createSortBalloon(view)
    }

    // ==========================
    // Filter
    // ==========================
    private fun filterClick(fragment: FundAnalyticsFragment, view: View) {
        fragment.startFilterDialog()
    }

    // ==========================
    // Lifecycle
    // ==========================
    override fun onResume() {
        super.onResume()
        createFilterBadge()
        isGoDetails = false
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // setQuery changes the text, which reaches onQueryTextChange and filters filteredList into
        // the adapter again; on a first view the saved query is empty.
        binding.analyticsSearchview.setQuery(lastSubmittedQuery, false)
        super.onViewStateRestored(savedInstanceState)
    }

    // ASYNC TASK ==========================================================

    // ----------------------------------------------------
    // UT fund analytic list
    // ----------------------------------------------------

    internal fun performGetFundAnalyticsUTListTask(): FundAnalyticsResultModel {
        // Runs the UT request and packs the outcome into a FundAnalyticsResultModel, catching
        // exceptions. With no network it returns bSuccess false, the title for code "-999" and
        // statusCode "", and an exception yields bSuccess false with an "ERROR: " message and a
        // null list.
        val resultObj = FundAnalyticsResultModel()
        try {
            val wsAnalytics = GetFundAnalyticsList(requireContext())
            // Check if internet is available
            if (!CheckNetworkAvailableUtils.isInternetAvailable(requireContext())) {
                // statusCode stays "", so the post handler takes the error path and passes "" as
                // the code.
                resultObj.bSuccess = false
                resultObj.errMsgTitle = ErrorMsgUtils.getErrMessageTitle(requireContext(), "-999")
                return resultObj
            }
            val result =
                wsAnalytics.getFundAnalyticsUTList(WebApiCall(), header, listFilterer)

            // bSuccess is true only for the success response code; the title, status code and list
            // are copied either way, and the post handler also requires statusCode "0".
            if (result == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
                resultObj.bSuccess = true

            resultObj.errMsgTitle = wsAnalytics.errMsgTitle
            resultObj.statusCode = wsAnalytics.statusCode
            // toMutableList makes a new list, so later changes to the API object's list do not
            // reach the result.
            resultObj.fundAnalyticsItemModelList = wsAnalytics.fundAnalyticsList.toMutableList()

        } catch (e: Exception) {
            // A failure here leaves statusCode "" and the list null.
            resultObj.bSuccess = false
            val error = ErrorMsgUtils.ErrMsgTitleObject()
            error.msg = "ERROR: " + e.message
            resultObj.errMsgTitle = error
        }

        return resultObj
    }

    // ----------------------------------------------------
    // PRS fund analytic list
    // ----------------------------------------------------

    internal fun performGetFundAnalyticsPRSListTask(): FundAnalyticsResultModel {
        // Same steps as the UT task but calls getFundAnalyticsPRSList; the result model and error
        // handling are the same.
        val resultObj = FundAnalyticsResultModel()
        try {
            val wsAnalytics = GetFundAnalyticsList(requireContext())
            // Check if internet is available
            if (!CheckNetworkAvailableUtils.isInternetAvailable(requireContext())) {
                resultObj.bSuccess = false
                resultObj.errMsgTitle = ErrorMsgUtils.getErrMessageTitle(requireContext(), "-999")
                return resultObj
            }
            val result =
                wsAnalytics.getFundAnalyticsPRSList(WebApiCall(), header, listFilterer)

            if (result == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
                resultObj.bSuccess = true

            resultObj.errMsgTitle = wsAnalytics.errMsgTitle
            resultObj.statusCode = wsAnalytics.statusCode
            resultObj.fundAnalyticsItemModelList = wsAnalytics.fundAnalyticsList.toMutableList()

        } catch (e: Exception) {
            resultObj.bSuccess = false
            val error = ErrorMsgUtils.ErrMsgTitleObject()
            error.msg = "ERROR: " + e.message
            resultObj.errMsgTitle = error
        }

        return resultObj
    }

    // ----------------------------------------------------
    // UT fund watch list
    // ----------------------------------------------------

    internal fun updateFav(fundCode: String?, fundShortDesc: String?, isToRemove: Boolean?) {
        // Sends a delete when isToRemove is true, and an insert when it is false or null. The
        // outcome is not reported back, so the favourite state the adapter already shows stays as
        // it is whatever the server answers.
        try {
            val wsObject = InsertDeleteUserPreference(requireContext())
            if (isToRemove == true) {
                wsObject.deleteUserPreference(
                    WebApiCall(),
                    header,
                    fundCode,
                    fundShortDesc
                )
            } else {
                wsObject.insertUserPreference(
                    WebApiCall(),
                    header,
                    fundCode,
                    fundShortDesc
                )
            }
        } catch (e: Exception) {
            // Errors are ignored
        }
    }

    // ------------------------------------------------------------
    // POST EXECUTE HANDLING
    // ------------------------------------------------------------

    internal fun postPerformGetFundAnalyticsUTList(
        result: FundAnalyticsResultModel,
        isInitial: Boolean
    ) {
        // Stops the loading indicator, then handles the result. Success needs both bSuccess and
        // statusCode "0"; otherwise the activity shows the error and fundList is left as it was,
        // but the rest still runs and shows whatever fundList already held.
        loadingVM.stopLoading()
        if (!result.bSuccess || result.statusCode != "0") {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        } else
            fundList.addAll(result.fundAnalyticsItemModelList!!)

        // On the initial load fundList holds only this UT data, so no PRS check is needed; a later
        // UT load, after switching back with no UT data, has to drop PRS funds first. Either way a
        // launch parameter containing "holding" or "favourite", ignoring case, keeps only held or
        // watch-list funds.
        if (isInitial) {
            filteredList = if (listFilterer.contains("holding", true))
                fundList.filter { it.isMyHoldingFund == true }.toList()
            else if (listFilterer.contains("favourite", true))
                fundList.filter { it.inWatchList == true }.toList()
            else
                fundList.toList()

            // Tagged funds come first; ties go by annual return (highest first), pbFundYN, short
            // name, then risk level (highest first).
            filteredList = filteredList.sortedWith(
                FundAnalyticsFragmentPostPerformGetFundAnalyticsUTListInlinedThenByDescendingClosure2(
                    FundAnalyticsFragmentPostPerformGetFundAnalyticsUTListInlinedThenByClosure2(
                        FundAnalyticsFragmentPostPerformGetFundAnalyticsUTListInlinedThenByClosure(
                            FundAnalyticsFragmentPostPerformGetFundAnalyticsUTListInlinedThenByDescendingClosure(
                                FundAnalyticsFragmentPostPerformGetFundAnalyticsUTListInlinedCompareByClosure<FundAnalyticsListingModel>()))))
            )

            // The first list shown on this view goes through setFundList; the later path below
            // uses updateFundList.
            adapter.setFundList(filteredList)
        } else {
            filteredList = fundList.filter { !it.isPRS }
            filteredList = if (listFilterer.contains("holding", true))
                filteredList.filter { it.isMyHoldingFund == true }.toList()
            else if (listFilterer.contains("favourite", true))
                filteredList.filter { it.inWatchList == true }.toList()
            else
                filteredList.toList()

            filteredList = filteredList.sortedWith(
                FundAnalyticsFragmentPostPerformGetFundAnalyticsUTListInlinedThenByDescendingClosure4(
                    FundAnalyticsFragmentPostPerformGetFundAnalyticsUTListInlinedThenByClosure4(
                        FundAnalyticsFragmentPostPerformGetFundAnalyticsUTListInlinedThenByClosure3(
                            FundAnalyticsFragmentPostPerformGetFundAnalyticsUTListInlinedThenByDescendingClosure3(
                                FundAnalyticsFragmentPostPerformGetFundAnalyticsUTListInlinedCompareByClosure2<FundAnalyticsListingModel>()))))
            )

            adapter.updateFundList(filteredList)
        }
        // A new list starts in default order, so the next sort tap goes ascending.
        sortAsc = false

        // Shows the no-result text in place of the list when nothing is left.
        if (filteredList.isEmpty()) {
            binding.analyticsRv.visibility = View.VISIBLE
            binding.analyticsRv.visibility = View.GONE
            binding.noResultText.visibility = View.VISIBLE
        } else {
            binding.analyticsRv.visibility = View.VISIBLE
            binding.noResultText.visibility = View.GONE
        }

        // Posted to the list's view, so this second stop runs after the main-thread work already
        // queued.
        binding.analyticsRv.post {
            loadingVM.stopLoading()
        }

        // Set switch first load
        if (isInitial)
            // Only on the first load: updateSwitchBehaviour clears filterModel and the query and
            // titles the toolbar, now that the list is in place.
            updateSwitchBehaviour()
    }

    /**
     * Post step for a PRS load: the same error handling as the UT one, then only PRS funds from
     * fundList, narrowed by the launch parameter and put in default order. Unlike the UT handler
     * it does not stop the loading indicator right away, only in the posted call.
     */
    internal fun postPerformGetFundAnalyticsPRSList(result: FundAnalyticsResultModel) {
        if (!result.bSuccess || result.statusCode != "0") {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        } else
            fundList.addAll(result.fundAnalyticsItemModelList!!)

        // fundList may also hold UT funds, so the PRS subset is taken first.
        filteredList = fundList.filter { it.isPRS }
        filteredList = if (listFilterer.contains("holding", true))
            filteredList.filter { it.isMyHoldingFund == true }.toList()
        else if (listFilterer.contains("favourite", true))
            filteredList.filter { it.inWatchList == true }.toList()
        else
            filteredList.toList()

        // Tagged funds come first; ties go by annual return (highest first), short name, then
        // risk level (highest first).
        filteredList = filteredList.sortedWith(
            FundAnalyticsFragmentPostPerformGetFundAnalyticsPRSListInlinedThenByDescendingClosure2(
                FundAnalyticsFragmentPostPerformGetFundAnalyticsPRSListInlinedThenByClosure(
                    FundAnalyticsFragmentPostPerformGetFundAnalyticsPRSListInlinedThenByDescendingClosure(
                        FundAnalyticsFragmentPostPerformGetFundAnalyticsPRSListInlinedCompareByClosure())))
        )
        adapter.updateFundList(filteredList)
        sortAsc = false

        if (filteredList.isEmpty()) {
            binding.analyticsRv.visibility = View.GONE
            binding.noResultText.visibility = View.VISIBLE
        } else {
            binding.analyticsRv.visibility = View.VISIBLE
            binding.noResultText.visibility = View.GONE
        }
        binding.analyticsRv.post {
            loadingVM.stopLoading()
        }
    }

    /**
     * Shows the row's option balloon below the row and wires each option by matching its text
     * against resource labels. Buy is offered only on the cash tab, and only one of Fav or UnFav
     * is shown; for example, on the PRS tab a fund already in the watch list offers View, UnFav
     * and Set Alert.
     */
    private fun createMoreOptionBalloon(
        view: View,
        fundItem: FundAnalyticsListingModel
    ) {
        val balloon = BalloonCreatorUtils.createBalloonCustomLayout(
            requireContext(),
            R.layout.balloon_layout,
            viewLifecycleOwner
        )
        balloon.showAlignBottom(view)

        // Items are found by icon, so removal works whatever the label text is.
        val buyItem = balloonButtonList.firstOrNull { balloonItem ->
            balloonItem.icon == R.drawable.analytics_buy
        }
        val favItem = balloonButtonList.firstOrNull { balloonItem ->
            balloonItem.icon == R.drawable.analytics_fav
        }
        val unFavItem = balloonButtonList.firstOrNull { balloonItem ->
            balloonItem.icon == R.drawable.analytics_fav1
        }

        // On the cash tab the full list is reused as it is; otherwise a copy drops Buy, so
        // balloonButtonList itself is not changed.
        val buySelectedButtonList =
            if (currentSelectedCash) balloonButtonList else ArrayList(balloonButtonList).apply {
                buyItem?.let { remove(it) }
            }
        // A fund already in the watch list loses the Fav option, and any other fund loses UnFav.
        val buyFavSelectedButtonList = if (fundItem.inWatchList == true) {
            ArrayList(buySelectedButtonList).apply { favItem?.let { remove(it) } }
        } else {
            ArrayList(buySelectedButtonList).apply { unFavItem?.let { remove(it) } }
        }.toList()

        // setBalloonItems returns the container of the option rows; each row's listener reads the
        // label shown in it.
        BalloonCreatorUtils.setBalloonItems(buyFavSelectedButtonList, balloon, layoutInflater)
            .apply {
                for (i: Int in 0 until childCount) {
                    this.getChildAt(i).run {
                        val optionText = this.findViewById<TextView>(R.id.txt_balloon).text
                        this.setOnClickListener {
                            // Labels are tested in the order View, Buy, then Fav or UnFav, and any
                            // other option is treated as Set Alert.
                            if (optionText.contains(
                                    resourceJson.optString("ButtonView"),
                                    true
                                )
                            ) {
                                nav.navigate(
                                    R.id.fundDetailsFragment,
                                    bundleOf("Fund To View" to fundItem.schemeCode)
                                )
                            } else if (optionText.contains(
                                    resourceJson.optString("ButtonBuy"),
                                    true
                                )
                            ) {
                                // Wholesale funds go through the declaration popup first; other
                                // funds open the PRS or the UT account-opening screen, marked as
                                // coming from analytics.
                                if (fundItem.isWholeSaleFund) {
                                    startWholesalePopup(
                                        fundItem.schemeShortDesc.toString(),
                                        fundItem.schemeCode.toString(),
                                        fundItem.isPRS
                                    )
                                } else {
                                    if (fundItem.isPRS) {
                                        nav.navigate(
                                            R.id.openaccprssaFragment,
                                            bundleOf(
                                                "FundCode" to fundItem.schemeCode,
                                                "isFromAnalytic" to "YES"
                                            )
                                        )
                                    } else {
                                        nav.navigate(
                                            R.id.openacclistingFragment,
                                            bundleOf(
                                                "FundCode" to fundItem.schemeCode,
                                                "isFromAnalytic" to "YES"
                                            )
                                        )
                                    }
                                }

                            } else if (optionText.contains(
                                    resourceJson.optString("ButtonFav"),
                                    true
                                ) || optionText.contains(
                                    resourceJson.optString("ButtonUnFav"),
                                    true
                                )
                            ) {
                                // Same favourite flow as the adapter callback, but the adapter is
                                // given the row position; isAdd is read from inWatchList after the
                                // adapter call.
                                val currentItemPosition = adapter.getItemPosition(fundItem)
                                val xCorrelationId: String = SessionHelperUtils.getUUID()
                                header.x_correlation_id = xCorrelationId
                                header.x_control_id = "PPMO013-01-04"
                                header.x_control_action = "btn_fav"
                                adapter.setItemFav(fundItem.inWatchList, currentItemPosition)
                                val isAdd: Boolean = (fundItem.inWatchList == false)
                                CoroutineScope(Dispatchers.IO).launch(
                                    block = FundAnalyticsFragmentCreateMoreOptionBalloonClosure1x1(
                                        this@FundAnalyticsFragment,
                                        fundItem,
                                        isAdd
                                    )
                                )
                            } else {
                                // Set Alert opens the fund details with "Go Set Alert" set to
                                // true.
                                nav.navigate(
                                    R.id.fundDetailsFragment,
                                    bundleOf(
                                        "Fund To View" to fundItem.schemeCode,
                                        "Go Set Alert" to true
                                    )
                                )
                            }
                            // Every option closes the balloon after its action.
                            balloon.dismiss()
                        }
                    }
                }
            }
    }

    /**
     * Builds the wholesale declaration popup for one fund. Next stays disabled until all three
     * checkboxes are ticked and then opens account opening with DistInstruction "B"; Cancel or
     * back only closes the popup.
     */
    private fun startWholesalePopup(fundshortdesc: String, fundcode: String, isPRS: Boolean) {
        val (dialog, binding) = PopupDialogCreatorUtils.createWholeSalePopup(
            requireContext(),
            layoutInflater
        )
        // Kept in a field so enableDisableNext can reach the button of this popup.
        wholesaleNextButton = binding.bottomBtnLayout.tabfooter2
        // Disabled at the start; the grey or blue background is set only when a checkbox changes.
        binding.bottomBtnLayout.tabfooter2.isEnabled = false

        binding.toolbarTitle.text = fundshortdesc

        binding.labelSophisGuide1.text = wholesaleJson.optString("LabelSophisTitleGuide1")
        binding.labelSophisGuide2.text = wholesaleJson.optString("LabelSophisTitleGuide2")
        binding.labelSophisTitle.text = wholesaleJson.optString("LabelSophisTitle")
        binding.sophisDeclare.text = wholesaleJson.optString("CheckBoxDeclare")
        binding.sophisDefinitionTitle.text =
            wholesaleJson.optString("LabelSophisDefinitionTitle")
        binding.sophisFurtherTitle.text = wholesaleJson.optString("LabelCheckBoxTitle")
        binding.experienceChkLabel.text = wholesaleJson.optString("CheckBoxExperience")
        binding.tolerateChkLabel.text = wholesaleJson.optString("CheckBoxTolerate")
        binding.labelEndSophis.text = wholesaleJson.optString("LabelEndSophis")

        // The definitions page is read from a file and shown in the sophisDefinition view at the
        // small text size.
        val contentText = ReadFileUtils.getHtmlFile(
            requireContext(),
            AppConstants.FileNameEnum.OPEN_ACC_SOPHIS_DEF.filename
        )
        val textSize = resources.getDimension(R.dimen.TextSmallFont).toInt()
        with(ExtensionUtils) {
            binding.sophisDefinition.loadHtmlWithSetting(
                true,
                true,
                textSize,
                "file:///$contentText"
            )
        }

        binding.sophisDefinition.webViewClient = FundAnalyticsFragmentStartWholesalePopupClosure(binding)

        binding.bottomBtnLayout.textfootertab1.text = wholesaleJson.optString("ButtonCancel")
        binding.bottomBtnLayout.textfootertab2.text = wholesaleJson.optString("ButtonNext")

        // Each of the three listeners checks all three boxes, so the order of ticking does not
        // matter: after declare and experience Next stays off, ticking tolerate turns it on, and
        // clearing any box turns it off again.
        binding.sophisDeclareChk.setOnCheckedChangeListener { _, _ ->
            if (binding.sophisDeclareChk.isChecked && binding.experienceChk.isChecked && binding.tolerateChk.isChecked) {
                enableDisableNext(true)
            } else {
                enableDisableNext(false)
            }
        }

        binding.experienceChk.setOnCheckedChangeListener { _, _ ->
            if (binding.sophisDeclareChk.isChecked && binding.experienceChk.isChecked && binding.tolerateChk.isChecked) {
                enableDisableNext(true)
            } else {
                enableDisableNext(false)
            }
        }

        binding.tolerateChk.setOnCheckedChangeListener { _, _ ->
            if (binding.sophisDeclareChk.isChecked && binding.experienceChk.isChecked && binding.tolerateChk.isChecked) {
                enableDisableNext(true)
            } else {
                enableDisableNext(false)
            }
        }

        // Back and Cancel only close the popup.
        binding.imgBackBtn.setOnClickListener {
            dialog.dismiss()
        }

        binding.bottomBtnLayout.tabfooter1.setOnClickListener {
            dialog.dismiss()
        }

        // The PRS path sends FundCode and DistInstruction; the UT path also sends isFromAnalytic
        // "YES".
        binding.bottomBtnLayout.tabfooter2.setOnClickListener {
            if (isPRS) {
                nav.navigate(
                    R.id.openaccprssaFragment,
                    bundleOf("FundCode" to fundcode, "DistInstruction" to "B")
                )
            } else {
                nav.navigate(
                    R.id.openacclistingFragment,
                    bundleOf(
                        "FundCode" to fundcode,
                        "DistInstruction" to "B",
                        "isFromAnalytic" to "YES"
                    )
                )
            }

            dialog.dismiss()
        }
    }

    /**
     * Enables or disables the stored Next button and colours it blue or grey to match; nothing
     * happens before a wholesale popup has been built.
     */
    private fun enableDisableNext(enableNext: Boolean) {
        wholesaleNextButton?.run {
            isEnabled = enableNext
            if (enableNext) {
                this.setBackgroundColor(
                    ResourcesCompat.getColor(
                        this@FundAnalyticsFragment.resources,
                        R.color.happy_blue,
                        null
                    )
                )
            } else {
                this.setBackgroundColor(
                    ResourcesCompat.getColor(
                        this@FundAnalyticsFragment.resources,
                        R.color.colorGray,
                        null
                    )
                )
            }
        }
    }

    /**
     * Shows the three sort options below the sort button. The option whose label is contained in
     * lastSortType gets an arrow for the current direction, and tapping an option sorts by it.
     */
    private fun createSortBalloon(view: View) {
        val balloon = BalloonCreatorUtils.createBalloonCustomLayout(
            requireContext(),
            R.layout.balloon_layout,
            viewLifecycleOwner
        )
        balloon.showAlignBottom(view)

        BalloonCreatorUtils.setBalloonItems(sortBalloonButtonList, balloon, layoutInflater)
            .apply {
                for (i: Int in 0 until childCount) {
                    this.getChildAt(i).run {
                        val optionText = this.findViewById<TextView>(R.id.txt_balloon).text
                        // Mark the currently applied sort option with its direction
                        if (lastSortType.isNotEmpty()) {
                            val imgSort = this.findViewById<ImageView>(R.id.img_balloon_sort)
                            if (lastSortType.contains(optionText, true)) {
                                imgSort.visibility = View.VISIBLE
                                if (sortAsc) {
                                    imgSort.setImageResource(R.drawable.others_asc)
                                } else {
                                    imgSort.setImageResource(R.drawable.others_desc)
                                }
                            }
                        }
                        this.setOnClickListener {
                            // sortFundList stores the label, so the next time the balloon opens it
                            // can mark this option.
                            sortFundList(optionText.toString())
                            balloon.dismiss()
                        }
                    }
                }
            }
    }

    /**
     * Opens the filter dialog for the current tab. The dialog works on tempFilterModel, a copy of
     * the committed filter, or of lastFilterModel when one exists; Reset clears the committed
     * filter and restarts the copy, Search copies the copy back into filterModel and runs
     * filterList, and closing without an active filter rebuilds the dropdown lists.
     */
    private fun startFilterDialog(){
        // Read again because the tab may have changed since the file was last read.
        filterJsonObj = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            if(currentSelectedCash) AppConstants.FileNameEnum.FUND_ANALYTICS_UT_FILTER.filename
            else AppConstants.FileNameEnum.FUND_ANALYTICS_PRS_FILTER.filename
        )
        // tempFilterModel is a var captured by every listener below, so when Reset replaces it
        // with a new copy, later clicks, text changes and slider moves write into the new one.
        var tempFilterModel = filterModel.clone()
        lastFilterModel?.let {
            tempFilterModel = lastFilterModel!!.clone()
        }
        val filterDialogBinding = PopupDialogCreatorUtils.createFilterDialog(
            requireContext(),
            layoutInflater,
            resetCallback = {
                resetFilter()
                tempFilterModel = filterModel.clone()
                resetFilterDialog(it)
            },
            searchCallback = {

                lastFilterModel=null
                filterModel.fundCategoryList.clear()
                for(i in 0 until tempFilterModel.fundCategoryList.size){
                    // Items are copied one by one into filterModel's own lists, so those list
                    // objects stay the same.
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
            dismissCallback = {
                if(!filterModel.isActive) {
                    // Runs only when no Search has been applied since the last reset; the lists
                    // are rebuilt so that sheet picks made without pressing Search are dropped.
                    // After a Search they are kept, since picks change the items in place.
                    mandateList = setupMandateFilterList()
                    fundSeriesList = setupFundSeriesFilterList()
                    fundMandateList = setupFundMandateFilterList()
                }
            },
        ).apply {

            // The analytics-type dropdown is always shown; bindHideDialogUI below decides the
            // other sections.
            filterFundAnalyticsMandateDropdown.root.visibility = View.VISIBLE

            // Shows the selected labels joined by ", ", so two selections "A" and "B" read "A, B",
            // while only the first selected item's value is put into tempFilterModel.
            if(mandateList.isNotEmpty()) {
                val selectedString = TextUtils.join(", ",
                    mandateList.filter { it.isSelected }.map { it.textToShow!! })
                filterFundAnalyticsMandateDropdown.spinnerText.setText(selectedString)
                mandateList.firstOrNull { it.isSelected }?.let { selectedPlan ->
                    tempFilterModel.filterMandateList = selectedPlan.itemValue.toString()
                }
            }

            // The sheet allows several picks, but filtering uses one value: the first selected
            // item in list order. An empty pick leaves the previous selection in place.
            filterFundAnalyticsMandateDropdown.customSpn.setOnClickListener {
                PopupDialogCreatorUtils.createDropDownBottomSheet(
                    ctx = requireContext(),
                    layoutInflater = layoutInflater,
                    itemList = mandateList,
                    title = "Filter by Mandate",
                    searchable = false,
                    isMultiSelect = true,
                    itemCallBack = { picked ->
                        // The sheet reports the picked rows; they become the selection.
                        if (picked.isNotEmpty()) mandateList.forEach { it.isSelected = picked.contains(it) }
                        filterFundAnalyticsMandateDropdown.spinnerText.setText(TextUtils.join(", ",
                            mandateList.filter { it.isSelected }.map { it.textToShow!! }))
                        mandateList.firstOrNull { it.isSelected }?.let { selectedPlan ->
                            tempFilterModel.filterMandateList = selectedPlan.itemValue.toString()
                        }
                    },
                )
            }

            // Same pattern for the fund series; with the default "-" selected the stored value is
            // "-", which filterList skips.
            if(fundSeriesList.isNotEmpty()) {
                val selectedString = TextUtils.join(", ",
                    fundSeriesList.filter { it.isSelected }.map { it.textToShow!! })
                filterFundSeriesDropdown.spinnerText.setText(selectedString)
                fundSeriesList.firstOrNull { it.isSelected }?.let { selectedPlan ->
                    tempFilterModel.fundSeriesList = selectedPlan.itemValue.toString()
                }
            }

            // A pick here changes fundSeriesList items directly, so the choice shows again the
            // next time the dialog opens, even before Search.
            filterFundSeriesDropdown.customSpn.setOnClickListener {
                PopupDialogCreatorUtils.createDropDownBottomSheet(
                    ctx = requireContext(),
                    layoutInflater = layoutInflater,
                    itemList = fundSeriesList,
                    title = "Filter by Fund Series",
                    searchable = false,
                    isMultiSelect = true,
                    itemCallBack = { picked ->
                        // The sheet reports the picked rows; they become the selection.
                        if (picked.isNotEmpty()) fundSeriesList.forEach { it.isSelected = picked.contains(it) }
                        filterFundSeriesDropdown.spinnerText.setText(TextUtils.join(", ",
                            fundSeriesList.filter { it.isSelected }.map { it.textToShow!! }))
                        fundSeriesList.firstOrNull { it.isSelected }?.let { selectedPlan ->
                            tempFilterModel.fundSeriesList = selectedPlan.itemValue.toString()
                        }
                    },
                )
            }

            // Same pattern for the fund mandate; its value is later compared with
            // foreignExposureCode.
            if(fundMandateList.isNotEmpty()) {
                val selectedString = TextUtils.join(", ",
                    fundMandateList.filter { it.isSelected }.map { it.textToShow!! })
                filterFundMandateDropdown.spinnerText.setText(selectedString)
                fundMandateList.firstOrNull { it.isSelected }?.let { selectedPlan ->
                    tempFilterModel.fundMandateList = selectedPlan.itemValue.toString()
                }
            }

            // As with the other sheets, an empty pick keeps the earlier selection.
            filterFundMandateDropdown.customSpn.setOnClickListener {
                PopupDialogCreatorUtils.createDropDownBottomSheet(
                    ctx = requireContext(),
                    layoutInflater = layoutInflater,
                    itemList = fundMandateList,
                    title = "Filter by Fund Mandate",
                    searchable = false,
                    isMultiSelect = true,
                    itemCallBack = { picked ->
                        // The sheet reports the picked rows; they become the selection.
                        if (picked.isNotEmpty()) fundMandateList.forEach { it.isSelected = picked.contains(it) }
                        filterFundMandateDropdown.spinnerText.setText(TextUtils.join(", ",
                            fundMandateList.filter { it.isSelected }.map { it.textToShow!! }))
                        fundMandateList.firstOrNull { it.isSelected }?.let { selectedPlan ->
                            tempFilterModel.fundMandateList = selectedPlan.itemValue.toString()
                        }
                    },
                )
            }

            // Has to run before the checkbox groups below, because it rebuilds filterFundCatList
            // and, on the cash tab, filterGeoAllocList, which they read.
            bindHideDialogUI(this)

            // Hides the keyboard on a touch in the dialog without consuming the touch.
            this.root.setOnTouchListener { view, _ ->
                (activity as MainActivity).hideKeyboard(view)
                false
            }
        }

        // Ticking adds the item's value to the copy and unticking removes one occurrence; nothing
        // reaches filterModel until Search.
        createCheckboxListLayout(filterDialogBinding.chkLayout,
            tempFilterModel.fundCategoryList,filterFundCatList,
            itemClicked = { value, isChecked ->
                if (isChecked) tempFilterModel.fundCategoryList.add(value)
                else tempFilterModel.fundCategoryList.remove(value)
            }
        )

        // On the PRS tab these boxes come from whatever list was last built on the cash tab,
        // possibly empty, and their layout is hidden.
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
            // The box starts from the copy's flag; both Shariah boxes go into the same container
            // and are told apart by their tags.
            this.isChecked = tempFilterModel.isShariahBased
            this.setOnCheckedChangeListener { _, isChecked ->
                tempFilterModel.isShariahBased = isChecked
            }
        }.also {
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

        // EPF is offered only on the cash tab.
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

        // The slider starts at the copy's risk level, 5 by default; filterList keeps funds whose
        // riskLevel is at most this value, so 3 keeps levels up to 3.
        filterDialogBinding.filterSlide.value = tempFilterModel.riskLevelFilter.toFloat()
        filterDialogBinding.filterSlide.addOnChangeListener { _, value, _ ->
            tempFilterModel.riskLevelFilter = value.toInt()
            Log.d("PPMO013-01-" + "fund_analytics", value.toInt().toString())
        }
        // The slider is redrawn whenever the surrounding view scrolls.
        filterDialogBinding.filterSlide.viewTreeObserver.addOnScrollChangedListener {
            filterDialogBinding.filterSlide.invalidate()
        }

        // Set before the watcher below is attached, so putting back a saved name does not fire it.
        if(tempFilterModel.fundName.isNotEmpty()) {
            filterDialogBinding.edtFundSearch.setText(tempFilterModel.fundName)
        }

        filterDialogBinding.edtFundSearch.doAfterTextChanged {
            tempFilterModel.fundName = it.toString()
        }
    }

    /**
     * Checkbox with the given text, a text size in pixels from TextNormalFont, and the tag that
     * lets a container find it with findViewWithTag.
     */
    private fun createDynamicCheckbox(textValue: String?, tagValue: Any): CheckBox {
        return CheckBox(requireContext()).apply {
            text = textValue
            tag = tagValue
            setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimension(R.dimen.TextNormalFont))
            ExtensionUtils.setCustomButtonStyle(this)
        }
    }
    /**
     * Adds one checkbox per entry to the container, ticked when the saved list holds its value,
     * and reports later toggles through itemClicked with the value as a string.
     */
    private fun createCheckboxListLayout(checkboxContainer:LinearLayout, filterModelList: ArrayList<String>, checkboxList: List<DropdownBottomSheetItem>, itemClicked: (String, Boolean) -> Unit){
        checkboxList.forEach {item->
            val chk = createDynamicCheckbox(item.textToShow,item.itemValue)
            if(filterModelList.isNotEmpty()){
                chk.isChecked = filterModelList.contains(item.itemValue)
            }
            // The listener is attached after isChecked is set, so restoring the saved state does
            // not fire itemClicked.
            chk.setOnCheckedChangeListener { _, checked ->
                val tempValue = item.itemValue
                itemClicked(tempValue.toString(),checked)
            }
            checkboxContainer.addView(chk)
        }

        // Also marks the box of each saved value as selected, a view state separate from checked;
        // a value with no matching box finds nothing and is skipped.
        if(filterModelList.isNotEmpty()){
            filterModelList.iterator().forEach {
                val tempView = checkboxContainer.findViewWithTag<CheckBox>(it)
                tempView?.isSelected = true
            }
        }
    }

    /**
     * Shows or hides dialog sections for the tab, sets titles from filterJsonObj and rebuilds the
     * category list, plus the region list on the cash tab. On PRS the fund series dropdown and the
     * region, theme, currency and portfolio sections are hidden, and three dropdowns are hidden on
     * both tabs.
     */
    @SuppressLint("SetTextI18n")
    private fun bindHideDialogUI(binding: FilterDialogBinding){
        val state: Int
        if (currentSelectedCash) {
            state = LinearLayout.VISIBLE
        } else {
            state = LinearLayout.GONE
        }

        binding.utcDropdown.root.visibility = LinearLayout.GONE
        binding.prscDropdown.root.visibility = LinearLayout.GONE
        binding.filterAccountsDropdown.root.visibility = LinearLayout.GONE

        binding.filterFundSeriesDropdown.root.visibility = state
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
                val jsonObject = it.getJSONObject(i)
                val keys = jsonObject.keys()
                // every key/value pair of an item becomes one entry
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = jsonObject.getString(key)
                    // For an item such as {"K":"Label"}, the entry's value is "K" and its text is
                    // "Label"; an item with two pairs gives two entries.
                    val tempObj = DropdownBottomSheetItem()
                    tempObj.textToShow = value
                    tempObj.itemValue = key
                    tempFundCatItem.add(tempObj)
                }
            }
        }
        // Replaced on every dialog open, so the checkboxes follow the current tab's file.
        filterFundCatList = tempFundCatItem.toList()
        binding.txtFundCategory.text = filterJsonObj.optJSONObject("FilterByFilterFundCategory")?.optString("Title")

        binding.txtRiskLevel.text = filterJsonObj.optJSONObject("FilterByRiskLevel")?.optString("Title")

        // Only the cash tab has these extra sections; on PRS they keep the GONE state set above.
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
            // The section layout was made visible above; the title shows only when there are
            // items.
            if(filterThematicList.isNotEmpty()){
                binding.txtThematic.visibility = NestedScrollView.VISIBLE
            }else{
                binding.txtThematic.visibility = NestedScrollView.GONE
            }


            //Currency Exposure
            binding.txtCurrencyExposure.text = filterJsonObj.optJSONObject("FilterByCurrencyExposure")?.optString("Title")
            if(filterCurrencyExposureList.isNotEmpty()){
                binding.txtCurrencyExposure.visibility = NestedScrollView.VISIBLE
            }else{
                binding.txtCurrencyExposure.visibility = NestedScrollView.GONE
            }


            //Portfolio objective
            binding.txtPortfolioObj.text = filterJsonObj.optJSONObject("FilterByPortfolioObjective")?.optString("Title")
            if(filterPortfolioObjList.isNotEmpty()){
                binding.txtPortfolioObj.visibility = NestedScrollView.VISIBLE
            }else{
                binding.txtPortfolioObj.visibility = NestedScrollView.GONE
            }
        }
    }

    /**
     * Applies the committed filter to the current tab's funds. Within one group a fund passes when
     * any chosen value matches, and the groups must all pass, so categories A or B with region X
     * keeps funds in A or B that are also in X. It then counts the filters for the badge, stores a
     * snapshot, updates visibility, sorts and runs any search query again.
     */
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

        // Starts from every fund of the current tab in fundList, not from filteredList, so earlier
        // filters do not pile up.
        var customFundList = if(currentSelectedCash)
            fundList.filter { !it.isPRS }
        else
            fundList.filter { it.isPRS }

        var currentFilterModel = lastFilterModel ?: filterModel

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

        // Risk always filters, but counts as a filter only below 5; funds above the slider value
        // are dropped.
        customFundList = customFundList.filter { it.riskLevel!! <= currentFilterModel.riskLevelFilter }
        if(currentFilterModel.riskLevelFilter != 5) filterRiskLvlCount++

        if(currentFilterModel.isShariahBased && !currentFilterModel.isNonShariahBased) {
            // Only Shariah keeps funds whose islamic field contains "Y", only non-Shariah keeps
            // those containing "N", ignoring case; a null field drops the fund.
            filterShariahCount++
            customFundList = customFundList.filter { it.islamic != null &&
                    it.islamic!!.contains("Y", true) }
        } else if(!currentFilterModel.isShariahBased && currentFilterModel.isNonShariahBased) {
            filterShariahCount++
            customFundList = customFundList.filter { it.islamic != null &&
                    it.islamic!!.contains("N", true) }
        }

        //Both selected: no filtering, but still counted as an active filter
        if(currentFilterModel.isShariahBased && currentFilterModel.isNonShariahBased) {
            filterShariahCount++
        }

        // EPF must be exactly "Y"; free insurance below must be exactly "YES".
        if(currentFilterModel.isEpf) {
            filterEPFCount++
            customFundList = customFundList.filter { it.epf == "Y" }
        }

        if(currentFilterModel.haveFreeInsurance) {
            filterFreeInsuranceCount++
            customFundList = customFundList.filter { it.freeInsurance == "YES" }
        }

        // The fund name matches schemeDesc or fundAbbrDesc ignoring case; unlike the search box it
        // does not look at schemeShortDesc.
        if(currentFilterModel.fundName.length > 0) {
            filterFundNameCount++
            customFundList = customFundList.filter { (it.schemeDesc != null &&
                    it.schemeDesc!!.contains(
                        currentFilterModel.fundName,
                        true
                    )) ||
                            (it.fundAbbrDesc != null &&
                                    it.fundAbbrDesc!!.contains(
                                        currentFilterModel.fundName,
                                        true
                                    ))
            }
        }

        // Stored before the series, mandate and analytics-type steps, because those helpers read
        // and replace filteredList.
        filteredList = customFundList

        // An empty value or "-" means no series was chosen.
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

        // The analytics type narrows the list and sets the toolbar title but has no counter, so it
        // never adds to the badge.
        if(currentFilterModel.filterMandateList.length > 0) {
            filterWithMandate(currentFilterModel.filterMandateList)
        }

        // Each Search clears the snapshot before calling here, so each Search stores a fresh copy
        // of filterModel.
        if(lastFilterModel == null) {
            lastFilterModel = filterModel.clone()
        }

        if(filteredList.isEmpty()){
            binding.analyticsRv.visibility = View.VISIBLE
            binding.analyticsRv.visibility = View.GONE
            binding.noResultText.visibility = View.VISIBLE
        } else {
            binding.analyticsRv.visibility = View.VISIBLE
            binding.noResultText.visibility = View.GONE
        }

        createFilterBadge()
        // A sort chosen earlier is applied again to the new result, and sortFundList is expected
        // to push the list to the adapter. Without a chosen sort, tagged funds come first, then by
        // annual return, and on the cash tab by pbFundYN after that, then short name and risk level.
        if(lastSortType.length > 0) {
            // Passing the current direction stops sortFundList from toggling: if the list was
            // sorted by fund ascending, it stays ascending instead of flipping to descending.
            lastSortAsc = sortAsc
            sortFundList(lastSortType)
        } else {
            filteredList =
            if(currentSelectedCash)
                filteredList.sortedWith(
                    FundAnalyticsFragmentFilterListInlinedThenByDescendingClosure2(
                        FundAnalyticsFragmentFilterListInlinedThenByClosure2(
                            FundAnalyticsFragmentFilterListInlinedThenByClosure(
                                FundAnalyticsFragmentFilterListInlinedThenByDescendingClosure(
                                    FundAnalyticsFragmentFilterListInlinedCompareByClosure()))))
                )
            else
                filteredList.sortedWith(
                    FundAnalyticsFragmentFilterListInlinedThenByDescendingClosure4(
                        FundAnalyticsFragmentFilterListInlinedThenByClosure3(
                            FundAnalyticsFragmentFilterListInlinedThenByDescendingClosure3(
                                FundAnalyticsFragmentFilterListInlinedCompareByClosure2())))
                )

            // The default order replaces any earlier order; only this branch updates the adapter
            // here.
            adapter.updateFundList(filteredList)
        }

        if(binding.analyticsSearchview.query != null &&
            binding.analyticsSearchview.query.count() != 0) {
            // Submitting the current query again makes onQueryTextSubmit narrow the new list, so
            // the rows shown match the search box.
            binding.analyticsSearchview.setQuery(binding.analyticsSearchview.query, true)
        }
    }

    /**
     * Brings the open dialog in line with the reset filter: dropdown texts from the rebuilt lists,
     * the toolbar title from the analytics type, checkbox containers cleared, the slider back to
     * filterModel's level and the name field emptied.
     */
    private fun resetFilterDialog(dialogBinding: FilterDialogBinding) {

        if(mandateList.any()) {
            // first needs a selected item, which setupMandateFilterList provides when listFilterer
            // or "all" is among the keys.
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
        dialogBinding.filterSlide.value = filterModel.riskLevelFilter.toFloat()
        // Clearing the text fires the watcher, which sets the new copy's fundName to "".
        dialogBinding.edtFundSearch.setText("")
    }

    /**
     * Clears the committed filter and its counters, rebuilds the three dropdown lists from
     * filterJsonObj, and runs the current tab's funds through the analytics type and then the
     * current sort or the default order. The snapshot is dropped, and the badge, visibility and
     * any search query are brought up to date.
     */
    private fun resetFilter() {
        filterModel.fundCategoryList.clear()
        filterModel.geoAllocList.clear()
        filterModel.thematicList.clear()
        filterModel.currencyExposureList.clear()
        filterModel.portfolioObjList.clear()
        filterModel.fundSeriesList = ""
        filterModel.fundMandateList = ""
        filterModel.filterMandateList = ""
        // 5 is the highest level and is not counted as a filter.
        filterModel.riskLevelFilter = 5
        filterModel.fundName = ""
        filterModel.isShariahBased = false
        filterModel.isNonShariahBased = false
        filterModel.isEpf = false
        filterModel.haveFreeInsurance = false
        filterModel.isActive = false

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
        // Starts again from fundList, so anything a filter removed comes back.
        filteredList = if (currentSelectedCash) {
            fundList.filter { fund -> !fund.isPRS }
        } else {
            fundList.filter { fund -> fund.isPRS }
        }

        if (mandateList.isNotEmpty()) {
            // The freshly built list has at most one item selected, from the parameter or "all";
            // its value is stored and applied.
            val selectedMandate = mandateList.first { item ->
                item.isSelected
            }
            filterModel.filterMandateList = selectedMandate.itemValue.toString()
            filterWithMandate(selectedMandate.itemValue.toString())
        }

        if (lastSortType.isNotEmpty()) {
            // Keeps the current direction while sorting again, as in filterList.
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
            // sortedWith returns a new list and keeps equal items in their existing order.
            filteredList = filteredList.sortedWith(FundAnalyticsFragmentResetFilterInlinedThenByDescendingClosure2(comparator3))
            adapter.updateFundList(filteredList)
        }
        // Without a snapshot, the next dialog starts from the cleared filterModel.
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

        // Submitting the query again keeps the search applied to the rebuilt list.
        val query = binding.analyticsSearchview.query!!
        if (query.isNotEmpty()) {
            binding.analyticsSearchview.setQuery(query, true)
        }
    }

    /**
     * Adds the twelve counters and shows the total as a badge on the filter icon; for example, a
     * category, a risk level of 3 and EPF give 3. The badge is built on the next layout pass and
     * hidden when the total is 0.
     */
    private fun createFilterBadge() {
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

        // Waits for layout so the icon has its final size and position when the badge is attached.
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
                badge.isVisible = filterCount != 0

                // Removing itself keeps the listener to one run per call.
                binding.imgFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Narrows filteredList by an analytics-type value and titles the toolbar with it: a value
     * containing "holding", ignoring case, keeps held funds, one containing "favourite" keeps
     * watch-list funds, and any other value keeps the list.
     */
    private fun filterWithMandate(filterType: String) {
        setupToolbar(filterType)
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

    /**
     * Narrows by fund series, testing "public", "pb", "online" and "wholesale" in that order with
     * contains, ignoring case. public keeps funds with pbFundYN and onlineFundYN both "N", pb
     * needs pbFundYN "Y" with onlineFundYN "N", online needs onlineFundYN "Y", and any other value
     * keeps the list.
     */
    private fun filterWithFundSeries(filterType: String) {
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

    /**
     * Keeps funds whose foreignExposureCode equals the value exactly; "-" leaves the list as it
     * is.
     */
    private fun filterWithFundMandate(filterType: String) {
        when {
            filterType == "-" -> return
            else -> {
                filteredList = filteredList.filter {
                    it.foreignExposureCode == filterType
                }.toList()
            }
        }
    }

    /**
     * Sorts filteredList by the tapped label and pushes it to the adapter. A first sort or a new
     * label goes ascending and the same label again flips the direction, unless lastSortAsc holds
     * a direction to use; labels are checked for fund, then price, and any other sorts by daily
     * change.
     */
    private fun sortFundList(sortType: String) {
        // Example: sorted by fund ascending, tapping fund gives descending, tapping it again gives
        // ascending, and tapping price from either gives ascending.
        val lastIsAsc = sortAsc
        sortAsc = if (lastSortType.isNotEmpty() && lastSortType.contains(
                sortType,
                ignoreCase = true
            ) && lastIsAsc
        )
            false
        else
            true

        // Set by filterList, resetFilter and opening a row; it wins over the toggle once and is
        // then cleared, so after returning from a row the first sort tap keeps the saved
        // direction.
        lastSortAsc?.let {
            sortAsc = it
            lastSortAsc = null

        }

        // The list before sorting, on both tabs; sortedWith returns new lists, so the adapter gets
        // a fresh one each time.
        val fundUTList = filteredList
        if (currentSelectedCash) {
            if (sortAsc) {
                // Matching uses contains with ignoreCase against label text from resourceJson, so
                // a sortType with no match for the fund or price label falls through to the
                // daily change sort.
                filteredList = if (sortType.contains(
                        resourceJson.optString("ButtonFund"),
                        ignoreCase = true
                    )
                ) {
                    // Cash listing ties break on pbFundYN, then on the short name.
                    fundUTList.sortedWith(
                        FundAnalyticsFragmentSortFundListInlinedThenByClosure<FundAnalyticsListingModel>(
                            FundAnalyticsFragmentSortFundListInlinedCompareByClosure<Any?>())
                    )
                } else if (sortType.contains(
                        resourceJson.optString("ButtonPrice"),
                        ignoreCase = true
                    )
                ) {
                    fundUTList.sortedWith(
                        FundAnalyticsFragmentSortFundListInlinedThenByClosure3<FundAnalyticsListingModel>(
                            FundAnalyticsFragmentSortFundListInlinedThenByClosure2<FundAnalyticsListingModel>(
                                FundAnalyticsFragmentSortFundListInlinedCompareByClosure2<Any?>()) as Comparator<Any?>)
                    )
                } else {
                    fundUTList.sortedWith(
                        FundAnalyticsFragmentSortFundListInlinedThenByClosure5<FundAnalyticsListingModel>(
                            FundAnalyticsFragmentSortFundListInlinedThenByClosure4<FundAnalyticsListingModel>(
                                FundAnalyticsFragmentSortFundListInlinedCompareByClosure3<FundAnalyticsListingModel>() as Comparator<Any?>) as Comparator<Any?>)
                    )
                }
            } else {
                filteredList = if (sortType.contains(
                        resourceJson.optString("ButtonFund"),
                        ignoreCase = true
                    )
                ) {
                    fundUTList.sortedWith(
                        FundAnalyticsFragmentSortFundListInlinedThenByClosure6<FundAnalyticsListingModel>(
                            FundAnalyticsFragmentSortFundListInlinedCompareByDescendingClosure<FundAnalyticsListingModel>() as Comparator<Any?>)
                    )
                } else if (sortType.contains(
                        resourceJson.optString("ButtonPrice"),
                        ignoreCase = true
                    )
                ) {
                    fundUTList.sortedWith(
                        FundAnalyticsFragmentSortFundListInlinedThenByClosure8<FundAnalyticsListingModel>(
                            FundAnalyticsFragmentSortFundListInlinedThenByClosure7<FundAnalyticsListingModel>(
                                FundAnalyticsFragmentSortFundListInlinedCompareByDescendingClosure2<FundAnalyticsListingModel>() as Comparator<Any?>) as Comparator<Any?>)
                    )
                } else {
                    fundUTList.sortedWith(
                        FundAnalyticsFragmentSortFundListInlinedThenByClosure10<FundAnalyticsListingModel>(
                            FundAnalyticsFragmentSortFundListInlinedThenByClosure9<FundAnalyticsListingModel>(
                                FundAnalyticsFragmentSortFundListInlinedCompareByDescendingClosure3<FundAnalyticsListingModel>() as Comparator<Any?>) as Comparator<Any?>)
                    )
                }
            }
        } else {
            // The PRS listing breaks ties on the short name only, with no pbFundYN key.
            if (sortAsc) {
                filteredList = if (sortType.contains(
                        resourceJson.optString("ButtonFund"),
                        ignoreCase = true
                    )
                ) {
                    fundUTList.sortedWith(FundAnalyticsFragmentSortFundListInlinedCompareByClosure4<FundAnalyticsListingModel>())
                } else if (sortType.contains(
                        resourceJson.optString("ButtonPrice"),
                        ignoreCase = true
                    )
                ) {
                    fundUTList.sortedWith(FundAnalyticsFragmentSortFundListInlinedThenByClosure11<FundAnalyticsListingModel>(
                        FundAnalyticsFragmentSortFundListInlinedCompareByClosure5<FundAnalyticsListingModel>() as Comparator<Any?>))
                } else {
                    fundUTList.sortedWith(FundAnalyticsFragmentSortFundListInlinedThenByClosure12<FundAnalyticsListingModel>(
                        FundAnalyticsFragmentSortFundListInlinedCompareByClosure6<FundAnalyticsListingModel>() as Comparator<Any?>))
                }
            } else {
                filteredList =
                    if (sortType.contains(
                            resourceJson.optString("ButtonFund"),
                            ignoreCase = true
                        )
                    ) {
                        fundUTList.sortedWith(FundAnalyticsFragmentSortFundListInlinedCompareByDescendingClosure4<FundAnalyticsListingModel>())
                    } else if (sortType.contains(
                            resourceJson.optString("ButtonPrice"),
                            ignoreCase = true
                        )
                    ) {
                        fundUTList.sortedWith(FundAnalyticsFragmentSortFundListInlinedThenByClosure13<FundAnalyticsListingModel>(
                            FundAnalyticsFragmentSortFundListInlinedCompareByDescendingClosure5<FundAnalyticsListingModel>() as Comparator<Any?>))
                    } else {
                        fundUTList.sortedWith(FundAnalyticsFragmentSortFundListInlinedThenByClosure14<FundAnalyticsListingModel>(
                            FundAnalyticsFragmentSortFundListInlinedCompareByDescendingClosure6<FundAnalyticsListingModel>() as Comparator<Any?>))
                    }
            }
        }
        adapter.updateFundList(filteredList)
        // Stored after sorting, so createSortBalloon and the next call see this label.
        lastSortType = sortType
        val currentQuery = binding.analyticsSearchview.query
        // Submitting again narrows the sorted list by the current query.
        if (currentQuery.isNotEmpty())
            binding.analyticsSearchview.setQuery(binding.analyticsSearchview.query, true)
    }

    /**
     * Restyles the tab labels, reloads the filter file for the current tab, clears filterModel
     * field by field and empties the search box, then titles the toolbar and builds any dropdown
     * list that is still empty. Counters, lastFilterModel and fundList are left as they are.
     */
    private fun updateSwitchBehaviour() {
        //Update Cash/PRS Switch
        val textCash = binding.txtAnalyticsCash.text
        val textPrs = binding.txtAnalyticsPrs.text
        filterJsonObj = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            if (currentSelectedCash) FileNameEnum.FUND_ANALYTICS_UT_FILTER.filename else FileNameEnum.FUND_ANALYTICS_PRS_FILTER.filename
        )
        val cashSpanString: Spannable?
        val prsSpanString: Spannable?
        if (currentSelectedCash) {
            // The active label is bold and blue and the other plain and dark grey; the spans are
            // built from the labels' current text.
            cashSpanString = TextFormattingUtils.boldText(textCash.toString())
            prsSpanString = TextFormattingUtils.removeBoldText(textPrs.toString())

            binding.txtAnalyticsCash.setTextColor(
                resources.getColor(
                    R.color.happy_blue, null
                )
            )
            binding.txtAnalyticsCash.text = cashSpanString

            binding.txtAnalyticsPrs.setTextColor(
                resources.getColor(
                    R.color.colorDarkGray, null
                )
            )
            binding.txtAnalyticsPrs.text = prsSpanString
        } else {
            cashSpanString = TextFormattingUtils.removeBoldText(textCash.toString())
            prsSpanString = TextFormattingUtils.boldText(textPrs.toString())

            binding.txtAnalyticsCash.setTextColor(
                resources.getColor(
                    R.color.colorDarkGray, null
                )
            )
            binding.txtAnalyticsCash.text = cashSpanString

            binding.txtAnalyticsPrs.setTextColor(
                resources.getColor(
                    R.color.happy_blue, null
                )
            )
            binding.txtAnalyticsPrs.text = prsSpanString
        }
        // Same values as resetFilter, without touching counters, lists or the funds shown.
        filterModel.apply {
            fundCategoryList.clear()
            geoAllocList.clear()
            thematicList.clear()
            currencyExposureList.clear()
            portfolioObjList.clear()
            filterMandateList = ""
            fundSeriesList = ""
            fundMandateList = ""
            riskLevelFilter = 5
            fundName = ""
            isShariahBased = false
            isNonShariahBased = false
            isEpf = false
            haveFreeInsurance = false
            isActive = false
        }

        // Once the search listener is attached, clearing the box goes through onQueryTextChange
        // with an empty query, which filters filteredList into the adapter again.
        binding.analyticsSearchview.setQuery("", false)

        // mandateList is empty only before its first build, and then the toolbar takes
        // listFilterer; later the title follows the snapshot's analytics type, or listFilterer
        // when there is no snapshot.
        if (mandateList.isEmpty()) {
            mandateList = setupMandateFilterList()
            setupToolbar()
        } else
            setupToolbar(lastFilterModel?.filterMandateList)
        // Built once here; a tab switch rebuilds them through resetFilter.
        if (fundSeriesList.isEmpty()) fundSeriesList = setupFundSeriesFilterList()
        if (fundMandateList.isEmpty()) fundMandateList = setupFundMandateFilterList()
    }

    // Reloads the lipper date and description in parallel, then updates the footer on the main thread
    private fun getFooterRetry() {
        // switchList calls this in place of updating the adapter when a footer text is missing, so
        // what is shown afterwards comes from the main-thread step that receives these API
        // objects.
        CoroutineScope(Dispatchers.IO).launch {
            activity?.runOnUiThread {
                loadingVM.startLoading()
            }

            val getLipperDateRequestTask = GetLipperDate(requireContext())
            val getLipperDescRequestTask = GetLipperDesc(requireContext())

            val loadingTimeStart = System.currentTimeMillis()

            val time1 = async(block = FundAnalyticsFragmentGetFooterRetryAsyncElapsedGetLipperDateTaskClosure1x1x1(getLipperDateRequestTask, this@FundAnalyticsFragment))

            val time2 = async(block = FundAnalyticsFragmentGetFooterRetryAsyncElapsedGetLipperDescTaskClosure1x1x1(getLipperDescRequestTask, this@FundAnalyticsFragment))

            time1.await()
            time2.await()

            val loadingTimeEnd = System.currentTimeMillis()
            // Whole seconds, by integer division of milliseconds.
            val loadingTimeTaken = ((loadingTimeEnd - loadingTimeStart) / 1000).toString()
            Log.d(
                "PPMO013-01-fund_analytics",
                "Get Fund Analytics UT List takes $loadingTimeTaken s"
            )

            withContext(Dispatchers.Main, FundAnalyticsFragmentGetFooterRetryClosure1x2(this@FundAnalyticsFragment, getLipperDateRequestTask, getLipperDescRequestTask))
        }

    }

    /**
     * Shows the other tab after a switch. It forgets the last filter snapshot and sort, redraws
     * the badge when counters were set, and then either reuses that tab's funds from fundList or
     * fetches them; the visibility check at the end runs before any fetch completes.
     */
    private fun switchList() {
        // Reset last action
        lastFilterModel = null
        lastSortType = String()
        lastSortAsc = null
        // Reset Filter counters
        if (filterCount > 0) {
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

            createFilterBadge()
        }
        if (currentSelectedCash) {
            // Switch to UT
            // If UT data has been retrieved before, shows it
            if (fundList.count { !it.isPRS } >= 1) {
                filteredList = fundList.filter { !it.isPRS }
                // Set filter if already set before
                if (mandateList.isNotEmpty()) {
                    // first needs one selected item, as in resetFilter.
                    val selectedFilter = mandateList.first {
                        it.isSelected
                    }.itemValue.toString()

                    filterWithMandate(selectedFilter)
                }
                // Tagged funds first, then by annual return, short name and risk level
                filteredList =
                    filteredList
                        .sortedWith(
                            FundAnalyticsFragmentSwitchListInlinedThenByDescendingClosure2(
                                FundAnalyticsFragmentSwitchListInlinedThenByClosure(
                                    FundAnalyticsFragmentSwitchListInlinedThenByDescendingClosure(
                                        FundAnalyticsFragmentSwitchListInlinedCompareByClosure())))
                        )

                // With both footer texts present the adapter is updated here; otherwise the footer
                // is fetched again.
                if (lipperDate.isNotEmpty() && lipperDesc.isNotEmpty())
                    adapter.updateFundList(filteredList)
                else
                    getFooterRetry()

                sortAsc = false
            } else {
                // No data exist
                header.apply {
                    x_correlation_id = SessionHelperUtils.getUUID()
                    x_control_id = "PPMO013-01-02"
                    x_control_action = "switch_ut"
                }

                // A fresh holder for this load; like the first load, the UT fetch also gets the
                // filter options and both footer texts.
                val result = AtomicReference<FundAnalyticsResultModel?>(FundAnalyticsResultModel())
                CoroutineScope(Dispatchers.IO).launch {
                    activity?.runOnUiThread { loadingVM.startLoading() }

                    val getFilterOption = GetFilterOption(
                        requireContext()
                    )
                    val getLipperDate = GetLipperDate(
                        requireContext()
                    )
                    val getLipperDesc = GetLipperDesc(
                        requireContext()
                    )

                    var time = System.currentTimeMillis()
                    val getProductsCall =
                        async(
                            block = FundAnalyticsFragmentSwitchListGetFundAnalyticsUTListElapsedGetFundAnalyticsUTListTaskClosure1x1x1(
                                this@FundAnalyticsFragment
                            )
                        )
                    val getFilterCall =
                        async(
                            block = FundAnalyticsFragmentSwitchListGetFundAnalyticsUTListElapsedGetFilterOptionTaskClosure1x1x1(
                                getFilterOption,
                                this@FundAnalyticsFragment
                            )
                        )
                    val getLipperDateCall =
                        async(
                            block = FundAnalyticsFragmentSwitchListGetFundAnalyticsUTListElapsedGetLipperDateTaskClosure1x1x1(
                                getLipperDate,
                                this@FundAnalyticsFragment
                            )
                        )
                    val getLipperDescCall =
                        async(
                            block = FundAnalyticsFragmentSwitchListGetFundAnalyticsUTListElapsedGetLipperDescTaskClosure1x1x1(
                                getLipperDesc,
                                this@FundAnalyticsFragment
                            )
                        )

                    // All four are awaited before the main-thread step, the product list last.
                    getFilterCall.await()
                    getLipperDateCall.await()
                    getLipperDescCall.await()
                    result.set(getProductsCall.await())
                    Log.d(
                        "PPMO013-01-fund_analytics",
                        "Get Fund Analytics UT List takes ${(System.currentTimeMillis() - time) / 1000} s"
                    )
                    withContext(
                        Dispatchers.Main,
                        FundAnalyticsFragmentSwitchListClosure1x2(
                            this@FundAnalyticsFragment,
                            result,
                            getFilterOption,
                            getLipperDate,
                            getLipperDesc
                        )
                    )
                }
            }
        } else {
            // Switch to PRS
            // If PRS data has been retrieved before, shows it
            if (fundList.count { it.isPRS } >= 1) {
                filteredList = fundList.filter { it.isPRS }
                // Set filter if already set before
                if (mandateList.isNotEmpty()) {
                    val selectedFilter = mandateList.first {
                        it.isSelected
                    }.itemValue.toString()

                    filterWithMandate(selectedFilter)
                }
                // Tagged funds first, then by annual return, short name and risk level
                filteredList =
                    filteredList
                        .sortedWith(
                            FundAnalyticsFragmentSwitchListInlinedThenByDescendingClosure4(
                                FundAnalyticsFragmentSwitchListInlinedThenByClosure2(
                                    FundAnalyticsFragmentSwitchListInlinedThenByDescendingClosure3(
                                        FundAnalyticsFragmentSwitchListInlinedCompareByClosure2())))
                        )

                if (lipperDate.isNotEmpty() && lipperDesc.isNotEmpty())
                    adapter.updateFundList(filteredList)
                else
                    getFooterRetry()

                sortAsc = false
            } else {
                // No data exist
                header.apply {
                    x_correlation_id = SessionHelperUtils.getUUID()
                    x_control_id = "PPMO013-01-03"
                    x_control_action = "switch_prs"
                }

                val result = AtomicReference<FundAnalyticsResultModel?>(FundAnalyticsResultModel())
                CoroutineScope(Dispatchers.IO).launch {

                    // The PRS fetch gets no filter options, only the list and the two footer
                    // texts.
                    activity?.runOnUiThread { loadingVM.startLoading() }

                    val getLipperDate = GetLipperDate(
                        requireContext()
                    )
                    val getLipperDesc = GetLipperDesc(
                        requireContext()
                    )
                    var time = System.currentTimeMillis()
                    val getProductsCall =
                        async(
                            block = FundAnalyticsFragmentSwitchListGetFundAnalyticsPRSListElapsedGetFundAnalyticsPRSListTaskClosure7x1x1(
                                this@FundAnalyticsFragment
                            )
                        )
                    val getLipperDateCall =
                        async(
                            block = FundAnalyticsFragmentSwitchListGetFundAnalyticsPRSListElapsedGetLipperDateTaskClosure7x1x1(
                                getLipperDate,
                                this@FundAnalyticsFragment
                            )
                        )
                    val getLipperDescCall =
                        async(
                            block = FundAnalyticsFragmentSwitchListGetFundAnalyticsPRSListElapsedGetLipperDescTaskClosure7x1x1(
                                getLipperDesc,
                                this@FundAnalyticsFragment
                            )
                        )
                    getLipperDateCall.await()
                    getLipperDescCall.await()
                    result.set(getProductsCall.await())
                    Log.d(
                        "PPMO013-01-fund_analytics",
                        "Get Fund Analytics PRS List takes ${(System.currentTimeMillis() - time) / 1000} s"
                    )
                    withContext(
                        Dispatchers.Main,
                        FundAnalyticsFragmentSwitchListClosure7x2(
                            this@FundAnalyticsFragment,
                            result,
                            getLipperDate,
                            getLipperDesc
                        )
                    )
                }
            }
        }
        // Alert on no result
        if (filteredList.isEmpty()) {
            // Runs straight after a fetch is launched, while filteredList still holds what
            // resetFilter left; for a tab not loaded yet that is empty, so the no-result text
            // shows while the request runs.
            binding.analyticsRv.visibility = View.GONE
            binding.noResultText.visibility = View.VISIBLE
        } else {
            binding.analyticsRv.visibility = View.VISIBLE
            binding.noResultText.visibility = View.GONE
        }
    }

    /**
     * Builds "LabelMain - <label>": a value containing "holding" gives the holdings label, one
     * containing "favourite" the favourites label, and anything else, empty included, the all
     * label.
     */
    private fun getToolbarTitle(filterTitle: String): String {
        val toolbarTitle = resourceJson.optString("LabelMain")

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
     * With no argument the launch parameter decides the title; the toolbar belongs to the
     * activity.
     */
    private fun setupToolbar(filterTitle: String? = null) {
        val filterTitleStr = filterTitle ?: listFilterer
        val toolbarext = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbarext, getToolbarTitle(filterTitleStr))
    }

    /**
     * Shows the activity's back button and makes it navigate to the home screen rather than pop
     * the back stack.
     */
    private fun setupBackBtn(){
        val imgbackbtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        imgbackbtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(imgbackbtn){
            it.setOnClickListener {
                nav.navigate(R.id.homeFragment)
            }
        }
    }

    /**
     * Hides the bottom navigation, sets the toolbar title and passes true to the drawer and
     * toolbar-icon helpers.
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
     * Fills labels and the search hint from resourceJson and builds both balloon lists; it has to
     * run before any balloon opens, since the lists start empty.
     */
    private fun setupTextFromJson(){
        binding.txtAnalyticsCash.text = resourceJson.optString("LabelCash")
        binding.txtAnalyticsPrs.text = resourceJson.optString("LabelPrs")

        binding.analyticsSearchview.queryHint = resourceJson.optString("PlaceholderSearch")

        binding.noResultText.text = resourceJson.optString("LabelNoFund")

        // The order here is the order shown; createMoreOptionBalloon only removes items, found by
        // icon.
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

        // sortFundList matches these texts against ButtonFund and ButtonPrice, so the third one,
        // daily change, is the fallback.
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
     * Builds the analytics-type options from the filter file; each item object gives its first key
     * as the value and that key's string as the label. The item whose value equals listFilterer,
     * or "all" when the parameter is empty, starts selected; with no match nothing is selected.
     */
    private fun setupMandateFilterList(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        val mandateFilterList = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()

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
                        textToShow = value
                        itemValue = key
                    }
                )
            }
        }

        // takeIf turns an empty parameter into "all".
        val mandateKey = listFilterer.takeIf { it.isNotEmpty() } ?: "all"

        mandateFilterList.find { it.itemValue == mandateKey }?.apply {
            isSelected = true
        }

        return mandateFilterList
    }

    /**
     * Same reading as the analytics types, from FilterByFundSeries, with the "-" item selected.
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
                    textToShow = value
                    itemValue = key
                })
            }
        }

        fundSeriesFilterList.find { it.itemValue == "-" }?.let { fundSeriesFilterItem ->
            fundSeriesFilterItem.isSelected = true
        }

        return fundSeriesFilterList
    }

    /**
     * Same reading, from FilterByMandate, with the "-" item selected.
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
                    textToShow = value
                    itemValue = key
                })
            }
        }

        fundMandateFilterList.find { it.itemValue == "-" }?.let { fundMandateFilterItem ->
            fundMandateFilterItem.isSelected = true
        }

        return fundMandateFilterList
    }

    /**
     * Result of one list request, passed from the IO task to the main-thread step. bSuccess is
     * true only when the request returned the success code without an exception, and then the list
     * is always set, which the addAll in the post handlers relies on.
     */
    internal class FundAnalyticsResultModel{
        var bSuccess: Boolean = false
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var fundAnalyticsItemModelList: MutableList<FundAnalyticsListingModel>? = null
        /**
         * Stays "" when there was no network or an exception; the post handlers treat anything but
         * "0" as failure.
         */
        var statusCode: String = ""
    }
}
