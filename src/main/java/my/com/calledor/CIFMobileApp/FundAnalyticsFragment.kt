package my.com.calledor.CIFMobileApp

import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils.BalloonItem
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.adapter.FundAnalyticsAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentFundAnalyticsBinding
import org.json.JSONObject

class FundAnalyticsFragment : Fragment() {

    private var loadingPopup: PopupWindow? = null
    /**
     * Nullable so the binding can be released when the view is destroyed while the fragment itself
     * lives on.
     */
    private var binding : FragmentFundAnalyticsBinding? = null

    private var sortAsc: Boolean = false
    private var isGoDetails: Boolean = false
    /**
     * Holds the full unfiltered list, while filteredList holds the subset currently shown;
     * filtering should start from this list so cleared filters can restore every fund.
     */
    private var fundList : List<FundAnalyticsListingModel> = mutableListOf()
    internal var filteredList : List<FundAnalyticsListingModel> = mutableListOf()
    private var balloonButtonList: List<BalloonItem> = mutableListOf()
    private var sortBalloonButtonList: List<BalloonItem> = mutableListOf()
    internal var mandateList: List<DropdownBottomSheetItem> = mutableListOf()
    internal var fundSeriesList: List<DropdownBottomSheetItem> = mutableListOf()

    /**
     * The total active filter count, alongside the per-category counts below.
     */
    private var filterCount : Int = 0

    internal var fundMandateList: List<DropdownBottomSheetItem> = mutableListOf()
    private var filterFundNameCount : Int = 0
    private var filterFundSeriesCount : Int = 0
    private var filterFundMandateCount : Int = 0

    private var filterFundCatList: List<DropdownBottomSheetItem> = mutableListOf()
    private var filterFundCatCount : Int = 0

    private var filterGeoAllocList: List<DropdownBottomSheetItem> = mutableListOf()
    private var filterGeoAllocCount : Int = 0

    internal var filterThematicList: List<DropdownBottomSheetItem> = mutableListOf()
    private var filterThematicCount : Int = 0

    private var filterShariahCount : Int = 0

    private var filterRiskLvlCount : Int = 0

    internal var filterCurrencyExposureList: List<DropdownBottomSheetItem> = mutableListOf()
    private var filterCurrencyExposureCount : Int = 0

    private var filterFreeInsuranceCount : Int = 0

    private var filterEPFCount : Int = 0

    internal var filterPortfolioObjList: List<DropdownBottomSheetItem> = mutableListOf()
    private var filterPortfolioObjCount : Int = 0

    /**
     * Starts true, so cash is the selected mode until the user switches.
     */
    private var currentSelectedCash : Boolean = true

    /**
     * Holds the filter state from the last applied filter, so a later apply can be compared
     * against it.
     */
    private var lastFilterModel: FilterModel? = null
    /**
     * Null means no sort has been applied yet, which is distinct from a recorded descending sort
     * (false).
     */
    private var lastSortAsc: Boolean? = null
    private var lastSortType: String = ""

    // To hold the filter data
    private val filterModel = FilterModel()

    internal var resourceJson = JSONObject()

    // To hold Wholesale data
    private var wholesaleJson = JSONObject()

    private var filterJsonObj = JSONObject()

    // To get the navController based on current fragment
    private val nav by lazy { findNavController() }

    // "Params" argument, empty when absent
    private val listFilterer by lazy { arguments?.getString("Params", "") ?: "" }

    private var lastSubmittedQuery = ""
    private var wholesaleNextButton: LinearLayout? = null

    internal var lipperPerformance = ""
    internal var lipperDate = ""
    internal var lipperDesc = ""

    companion object {
        private const val PROCESS_ID = "PPMO0013"
        private const val FORM_ID = "PPMO013-01"

        // Analytics Screen Tagging
        private const val SCREEN_NAME = "fund_analytics"
        /**
         * Evaluates to "PPMO013-01-fund_analytics"; changing FORM_ID changes this tag and every
         * control ID built from it.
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
     * Scoped to the activity, so loading state is shared with other fragments of the same
     * activity.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()
    /**
     * Must be assigned before any code that touches the adapter runs, or an
     * UninitializedPropertyAccessException is thrown.
     */
    internal lateinit var adapter: FundAnalyticsAdapter

    private var ddaPreference : IDDAPreference? = null

    /**
     * Every request built from this header carries this screen's process and form IDs.
     */
    internal val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

}
