/*
 * Lists investment funds fetched from a web API so a user can search, sort and filter them, then
 * pick one to start opening an account. The full fetched list lives in IIFundList. filterList and
 * resetFilter each derive filteredList from a fresh copy of it, sortFundList reorders
 * filteredList, and the search view narrows filteredList further without storing the result; all
 * of these push their output to the adapter through updateFundList. The filter dialog edits a
 * cloned FilterModel held in an AtomicReference, and only its search callback copies that clone
 * into filterModel and reruns filterList. Picking a fund writes its fields into ddaPreference and
 * navigates on, first through a declaration popup when the fund is wholesale, and onCreate must
 * run before onCreateView because view setup reads the preference objects it builds.
 */
package my.com.calledor.CIFMobileApp

import android.graphics.Typeface
import android.os.Bundle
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
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.DDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.EffectiveFundList
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.IIFund
import my.com.calledor.CIFMobileApp.Entity.LipperTable
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.clearCheckboxList
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.loadHtmlWithSetting
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.setCustomButtonStyle
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc
import my.com.calledor.CIFMobileApp.adapter.OpenAccListingAdapter
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountListingBinding
import my.com.calledor.CIFMobileApp.databinding.WholesalePopupBinding
import org.json.JSONObject

class OpenAccountListingFragment : Fragment() {
    /**
     * Resolved on first use, which only happens from view setup and click handlers, after the
     * fragment is attached to its navigation host.
     */
    private val nav by lazy { findNavController() }

    /**
     * Both preference objects are built in onCreate, so any code reading them must run after it;
     * ddaPreference receives the chosen fund's fields in setAccList before navigation.
     */
    private lateinit var appPreference: IAppPreference
    private lateinit var ddaPreference: IDDAPreference
    private val pageNum = 1

    lateinit var listView : ListView
    lateinit var searchView : SearchView
    /**
     * Created in onCreateView only on the normal path. The analytics path and the navigate-up path
     * leave it unset, so methods that touch it rely on the normal path having run.
     */
    internal lateinit var adapter: OpenAccListingAdapter

    /**
     * Assigned on the first onCreateView of this instance; the navigate-up path does not reassign
     * it, so onCreateView then returns the root from the earlier inflation.
     */
    internal lateinit var binding: FragmentOpenAccountListingBinding

    /**
     * Full fund list as fetched. filterList and resetFilter always start from a copy of it and
     * never narrow it. Because it lives on the fragment, it survives view recreation, and
     * onCreateView only fetches again while it is empty.
     */
    internal var IIFundList = ArrayList<IIFund>()
    private var effectiveFundList: ArrayList<EffectiveFundList> = ArrayList()
    private var lipperTableList: ArrayList<LipperTable> = ArrayList()

    private val fundList = mutableListOf<IIFund>()
    /**
     * Current result of filtering and sorting. The search listener filters it into a throwaway
     * list for the adapter, so clearing the query brings this filtered, sorted list back without
     * filtering again.
     */
    internal var filteredList: List<IIFund> = listOf()
    /**
     * Built in setupTextFromJson from jsonResource labels. The more-options balloon and the sort
     * balloon render these items, and their click handlers match taps back by the same label text.
     */
    private var balloonButtonList: List<BalloonCreatorUtils.BalloonItem> = listOf()
    private var sortBalloonButtonList: List<BalloonCreatorUtils.BalloonItem> = listOf()

    private var currentSelectedCash = true
    /**
     * One-shot direction override consumed by the next sortFundList call, which then sets it back
     * to null. Saving sortAsc here before a re-sort makes that call keep the present direction
     * instead of toggling it.
     */
    private var lastSortAsc : Boolean? = null
    /**
     * Label of the last chosen sort option. Empty means no sort has been picked, and filterList
     * and resetFilter then fall back to the default category ordering.
     */
    private var lastSortType : String = ""

    /**
     * Running total shown on the filter badge, recomputed in createFilterBadge as the sum of the
     * eight counters below.
     */
    private var filterCount = 0
    /**
     * Each counter is reset to 0 at the start of filterList and resetFilter and becomes 1 only
     * when its criterion is active, so each is 0 or 1 and the badge shows at most 8.
     */
    private var filterFundCatCount = 0
    private var filterRiskLvlCount = 0
    private var filterFundSeriesCount = 0
    private var filterFundMandateCount = 0
    private var filterShariahCount = 0
    private var filterFundNameCount = 0
    private var filterEPFCount = 0
    private var filterFreeInsuranceCount = 0

    /**
     * Holds the applied filter. It changes only through the dialog's search and reset callbacks or
     * through the agent risk level preset in onCreateView.
     */
    private val filterModel: FilterModel = FilterModel() // This is the original
    /**
     * While this is null, the next filterList call reads filterModel and then clones it here.
     * Later calls keep using that snapshot until apply or reset clears it again.
     */
    private var lastFilterModel: FilterModel? = null // This is the cloned. Create when applying filter
    /**
     * Present sort direction, read by sortFundList and by the sort balloon's arrow icons;
     * filterList and onCreateView set it back to ascending after their work.
     */
    private var sortAsc = false

    /**
     * Screen labels loaded on each view creation. sortFundList and createMoreOptionBalloon compare
     * user-facing text against these same keys, so no label may contain another.
     */
    internal var jsonResource = JSONObject()
    private var wholesaleJson = JSONObject()
    /**
     * Kept on the fragment so the checkbox listeners, through enableDisableNext, can reach the
     * Next button of the most recent wholesale popup; each new popup replaces it.
     */
    private var wholesaleNextButton: LinearLayout? = null
    private var loadingPopup: PopupWindow? = null
    private var lastSearchQuery = ""

    /**
     * Footer texts that onCreateView reapplies to a new adapter when IIFundList is already loaded.
     */
    internal var lipperperformance = ""
    internal var lipperdate = ""
    internal var lipperDesc = ""

    /**
     * Read from the arguments on first access; an absent or null argument gives an empty string.
     */
    internal val fundCode: String by lazy { arguments?.getString("FundCode", "").orEmpty() }
    /**
     * Copied into isFromAnalytic in onCreate; the value "YES" sends onCreateView down the
     * analytics path.
     */
    private val fromAnalytic: String by lazy { arguments?.getString("isFromAnalytic", "").orEmpty() }
    internal var isFromAnalytic = ""
    /**
     * Set to "YES" during the first analytics-path view creation. Any later onCreateView on this
     * instance then navigates up at once instead of building the list, and onResume skips the
     * badge.
     */
    private var backtoAnalytic = ""
    internal var annualDisplayYear = ""
    private var filterJsonObj = JSONObject()
    /**
     * Category checkbox entries, rebuilt from filterJsonObj by bindHideDialogUI each time the
     * filter dialog opens.
     */
    private var filterFundCatList = listOf<DropdownBottomSheetItem>()
    /**
     * Dropdown entries whose isSelected flags carry the user's choice between dialog openings.
     * resetFilter rebuilds them with only the "-" entry selected, and so does the dialog's dismiss
     * callback while no filter is active.
     */
    internal var fundSeriesList = listOf<DropdownBottomSheetItem>()
    internal var fundMandateList = listOf<DropdownBottomSheetItem>()

    /**
     * Scoped to the activity, so the loading state is shared with it and outlives this view;
     * onDestroyView stops it.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()
    /**
     * The fragment instance outlives its view when the user navigates away and back, so this flag
     * lets onCreateView clear ddaPreference only the first time.
     */
    private var isFirstLaunch = true
    /**
     * Request header for the web calls. Process and form ids are fixed here, onCreate adds the
     * token, and each onCreateView sets the page-load control fields and a fresh correlation id.
     */
    internal val header: HeaderModel = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    /**
     * Builds both preferences from the activity's base context and captures the token and
     * analytics flag; onCreateView relies on all of them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appPreference = AppPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)
        header.x_token = appPreference.GetToken().toString()
        isFromAnalytic = fromAnalytic
        // Loaded once per fragment instance, not once per view.
        annualDisplayYear = ReadFileUtils.getStringFromResourceFile(requireActivity().baseContext, FileNameEnum.CONFIG_URL_RESOURCE.filename, "Analytics_AnnualisedReturnDisplayYear")
    }

    /**
     * Returns the list view, or, on a later analytics visit, navigates up and returns the previous
     * root. On the analytics path it only inflates and fetches. The normal path sets labels,
     * toolbar, switch, back button, adapter, search, sort and filter listeners, then applies any
     * agent risk level preset.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //When user click Back Btn to Home screen, then go back here.
        //Do not want to use previous data.
        if(isFirstLaunch){
            ddaPreference.CleanPreference()
            isFirstLaunch = false
        }

        // A later view creation after an analytics visit leaves at once, so the screen is only
        // passed through on the way back.
        if (backtoAnalytic == "YES")
        {
            nav.navigateUp()
        }else {
            binding = FragmentOpenAccountListingBinding.inflate(layoutInflater, container, false)
            // The page-load control fields and a new correlation id go into the shared header
            // before any fetch from this view.
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()
            // Three resource files are reread for every new view: list labels, filter dialog texts
            // and wholesale popup texts.
            jsonResource =
                ReadFileUtils.getResourceFileJsonObj(requireContext(), FileNameEnum.OPEN_ACC_FUND_LIST_UT.filename)
            filterJsonObj =
                ReadFileUtils.getResourceFileJsonObj(requireContext(), FileNameEnum.OPEN_ACC_UT_FILTER.filename)
            wholesaleJson =
                ReadFileUtils.getResourceFileJsonObj(requireContext(), FileNameEnum.OPEN_ACC_SOPHIS.filename)

            // Marked now so that returning to this fragment later takes the navigate-up branch
            // above.
            if (isFromAnalytic == "YES") {
                backtoAnalytic = "YES"
            }
            // Returning false lets the touch continue to the views below after the keyboard is
            // hidden.
            binding.root.setOnTouchListener { view, _ ->
                (requireActivity() as MainActivity).hideKeyboard(view)
                false
            }
            if (isFromAnalytic == "YES") {
                // This path skips setupTextFromJson, the adapter and every listener, and only
                // starts the fund fetch with its loading indicator.
                GetIIFundSelection()
            } else {
                //setting initialized

                appPreference.SetBackStep("false")

                // setupTextFromJson must run before setupNavSettings, which reads maintitle with a
                // non-null assertion.
                setupTextFromJson()
                setupNavSettings()
                setupBtn()
                setupBackBtn()

                // The item-click callback saves sortAsc into lastSortAsc before leaving, so the
                // next sortFundList keeps the present direction rather than flipping it.
                adapter = OpenAccListingAdapter(
                    jsonResource,
                    appPreference.GetResourceFileLanguage().toString(),
                    callbackMoreOptionClicked = { view, fundItem -> createMoreOptionBalloon(view, fundItem) },
                    callbackItemClicked = {
                        lastSortAsc = sortAsc
                        setAccList(it)
                    }
                )

                // The list survives on the fragment when the user comes back from a later screen,
                // so it is fetched only while empty; otherwise only the footer is restored on the
                // new adapter.
                if (IIFundList.isEmpty()) {
                    GetIIFundSelection()
                } else {
                    adapter.setFooterText(lipperperformance, lipperdate, lipperDesc)
                }

                binding.btnSort.setOnClickListener {
                    createSortBalloon(it)
                }

                binding.btnFilter.setOnClickListener {
                    startFilterDialog()
                }



                // Submit and text change run the same match over filteredList. A fund stays if its
                // category code, abbreviation, scheme description or short description contains
                // the query, ignoring case. An empty query keeps every fund that has at least one
                // of those fields non-null. Returning false leaves the SearchView's own handling
                // in place.
                binding.openAccSearchview.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        val q = query.toString()
                        val searchResult = filteredList.filter {
                            it.fundInfo?.schcategoryCode?.contains(q, ignoreCase = true) == true || it.fundInfo?.fundAbbrDesc?.contains(q, ignoreCase = true) == true || it.fundInfo?.schemeDesc?.contains(q, ignoreCase = true) == true || it.fundInfo?.schemeShortDesc?.contains(q, ignoreCase = true) == true
                        }

                        // Only the adapter gets the narrowed list; filteredList keeps the full
                        // filtered result for the next keystroke or sort.
                        adapter.updateFundList(searchResult)
                        binding.noResultText.visibility = if(searchResult.isEmpty()) View.VISIBLE else View.GONE
                        return false
                    }

                    override fun onQueryTextChange(query: String?): Boolean {
                        val q = query.toString()
                        val searchResult = filteredList.filter {
                            it.fundInfo?.schcategoryCode?.contains(q, ignoreCase = true) == true || it.fundInfo?.fundAbbrDesc?.contains(q, ignoreCase = true) == true || it.fundInfo?.schemeDesc?.contains(q, ignoreCase = true) == true || it.fundInfo?.schemeShortDesc?.contains(q, ignoreCase = true) == true
                        }

                        adapter.updateFundList(searchResult)
                        binding.noResultText.visibility = if(searchResult.isEmpty()) View.VISIBLE else View.GONE
                        return false
                    }
                })

                binding.openacclist.adapter = adapter


                // A positive agent risk level caps the risk filter before the first display and
                // runs filterList at once. That also snapshots filterModel into lastFilterModel
                // and counts the cap on the badge unless it equals 5.
                if (ddaPreference.getAgentRiskLvl() > 0) {
                    filterModel.riskLevelFilter = ddaPreference.getAgentRiskLvl()
                    filterList()
                }
                // filterList above already leaves this true; setting it here covers the case with
                // no preset, so the first sort pick starts ascending.
                sortAsc = true

            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Rebuilds the filter badge from the counters every time the screen comes back to the
        // front; skipped while the fragment is only passing back to analytics.
        if (backtoAnalytic != "YES") {
            createFilterBadge()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops the activity-scoped indicator, so one started by a fetch does not stay on after
        // this view is gone.
        loadingVM.stopLoading()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Put back before super so the restored search box shows lastSearchQuery; submit is false,
        // so onQueryTextSubmit is not invoked here.
        binding.openAccSearchview.setQuery(lastSearchQuery, false)
        super.onViewStateRestored(savedInstanceState)
    }


    /**
     * Copies the chosen fund's display fields into ddaPreference, then navigates; both the
     * more-options balloon and a row tap come here. A date that is null, the text "null" or empty
     * is stored as "". Otherwise it is parsed as an ISO date-time, which must carry a time part,
     * and reformatted; for example "2020-05-01T00:00:00" becomes "01 May 2020", with the month
     * name in the default locale.
     */
    internal fun setAccList(myFund: IIFund) {

        var SchemeStartDate: String? = ""
        var FundSizeDate: String? = ""
        if(myFund.fundInfo?.schemeStartDate != null && myFund.fundInfo?.schemeStartDate != "null" && !myFund.fundInfo?.schemeStartDate.isNullOrEmpty()){
            SchemeStartDate = LocalDateTime.parse(
                myFund.fundInfo?.schemeStartDate,
                DateTimeFormatter.ISO_DATE_TIME
            ).format(DateTimeFormatter.ofPattern("dd MMM yyyy"))
        }

        if(myFund.fundDetails?.fundSizeDate != null && myFund.fundDetails?.fundSizeDate != "null" && !myFund.fundDetails?.fundSizeDate.isNullOrEmpty()){
            FundSizeDate = LocalDateTime.parse(
                myFund.fundDetails?.fundSizeDate,
                DateTimeFormatter.ISO_DATE_TIME
            ).format(DateTimeFormatter.ofPattern("dd MMM yyyy"))
        }


        // Every value is stored before any navigation or popup, so it is in place whichever route
        // follows.
        ddaPreference.SetSchemeCode(myFund.schemeCode)
        ddaPreference.SetSchemeDesc(myFund.fundInfo?.schemeDesc)
        ddaPreference.SetSchemeShortDesc(myFund.fundInfo?.schemeShortDesc)
        ddaPreference.SetSchemeMNEMONIC(myFund.fundInfo?.schemeMnemonic)
        ddaPreference.SetFundCategory(myFund.fundInfo?.schcategoryCode)
        ddaPreference.SetFundCategoryDesc(myFund.fundInfo?.schcategoryName)
        ddaPreference.SetLaunchDate(SchemeStartDate)
        ddaPreference.SetShariah(myFund.fundInfo?.islamic)
        ddaPreference.SetRiskLevel(myFund.fundInfo?.riskLevel)
        ddaPreference.SetFinancialYearEnd(myFund.fundInfo?.finalDate)
        ddaPreference.SetSalesCharge(myFund.fundDetails?.svrChargeDisplay)

        ddaPreference.SetDistPolicyEn(myFund.fundDetails?.distPolicyEn)
        ddaPreference.SetDistPolicyCn(myFund.fundDetails?.distPolicyCn)
        ddaPreference.SetDistPolicyBm(myFund.fundDetails?.distPolicyBm)

        ddaPreference.SetGeoAllocDesc(myFund.fundDetails?.geoAllocDesc)
        ddaPreference.SetPBFundYN(myFund.fundInfo?.pbFundYn)
        ddaPreference.SetFundOtherCategory(myFund.fundInfo?.otherCategory)

        // The literal text "null" or a real null maps to "0". Any other value is cut at its last "." and
        // grouped, for example "1234.56" becomes "1234" and then "1,234".
        if (myFund.fundDetails?.fundSizeMillion != null && myFund.fundDetails?.fundSizeMillion != "null") {
            val fundMillion: String =
                myFund.fundDetails?.fundSizeMillion!!.substringBeforeLast(".")
            val stringFormat =
                ValueFormatterUtils.specialFormat(fundMillion.toDouble(), "#,###")

            ddaPreference.SetFundSizeMillion(stringFormat)
        }else{
            ddaPreference.SetFundSizeMillion("0")
        }

        ddaPreference.SetAsAtDate(FundSizeDate)
        ddaPreference.SetSinceInception(myFund.fundInfo?.sinceInception)
        ddaPreference.SetWholeSalesYN(myFund.fundInfo?.wholesalesFund)
        // Fixed value for every fund picked from this list.
        ddaPreference.SetInvestType("RG")
        ddaPreference.SetDistInstruction(myFund.fundInfo?.distInstruction)

        // From analytics the fund opens directly, with no arguments. Otherwise a fund whose
        // wholesale flag is "Y" goes through the declaration popup first, which passes FundCode
        // and DistInstruction as arguments.
        if (isFromAnalytic == "YES") {
            nav.navigate(R.id.openaccsaFragment)
        }else{
            if(myFund.fundInfo?.wholesalesFund == "Y"){
                startWholesalePopup(myFund.fundInfo?.schemeShortDesc.toString(), myFund.schemeCode, false)
            }else{
                nav.navigate(R.id.openaccsaFragment)
            }
        }
    }

    /**
     * Runs in an IO scope that no lifecycle owns. It awaits an async block built around
     * getLipperDate, then switches to the main thread with a second block. Any exception,
     * including requireContext failing once the fragment is detached, stops the loading indicator
     * and reports the message through MainActivity; activity?. skips that step when no activity is
     * attached.
     */
    internal fun GetLipperDate() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val getLipperDate = GetLipperDate(requireContext())

                val getLipperDateTaskTask = async(
                    block = OpenAccountListingFragmentGetLipperDateGetLipperDateTaskClosure1x1(
                        getLipperDate,
                        this@OpenAccountListingFragment
                    )
                )
                getLipperDateTaskTask.await()

                withContext(
                    Dispatchers.Main,
                    OpenAccountListingFragmentGetLipperDateClosure1x1(getLipperDate, this@OpenAccountListingFragment)
                )

            } catch (e: Exception) {
                // Handle the exception
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    val err = ErrorMsgUtils.ErrMsgTitleObject()
                    err.msg = "Exception: " + e.message
                    (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), err)

                }
            }
        }
    }


    /**
     * Same shape as GetLipperDate: a request object is created with requireContext, an async block
     * is awaited, then a main-thread block is given the request object. Failures stop loading and
     * report through MainActivity.
     */
    internal fun GetLipperDesc() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val callDesc = GetLipperDesc(requireContext())

                val getLipperDescTaskTask = async(
                    block = OpenAccountListingFragmentGetLipperDescGetLipperDescTaskClosure1x1(
                        callDesc,
                        this@OpenAccountListingFragment
                    )
                )
                getLipperDescTaskTask.await()

                withContext(
                    Dispatchers.Main,
                    OpenAccountListingFragmentGetLipperDescClosure1x1(this@OpenAccountListingFragment, callDesc)
                )

            } catch (e: Exception) {
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    val err = ErrorMsgUtils.ErrMsgTitleObject()
                    err.msg = "Exception: " + e.message
                    (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), err)

                }
            }
        }
    }

    /**
     * Starts the loading indicator on the UI thread and sends a GET to the configured base URL
     * plus the fund-selection path, with the shared header. It then hands the response and the
     * WebApiCall to a main-thread block. The call passes context, which is null once the fragment
     * is detached; any exception stops loading and posts the message as an error through
     * MainActivity.
     */
    private fun GetIIFundSelection() {
        val webApiCall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }

                val getIIFundSelection = webApiCall.GetMethodRequest(
                    appPreference.GetPOCLWebApi() + "UTSales/GetIIFundSelection",
                    context,
                    header,
                    false
                )

                withContext(
                    Dispatchers.Main,
                    OpenAccountListingFragmentGetIIFundSelectionClosure1x2(
                        getIIFundSelection,
                        webApiCall,
                        this@OpenAccountListingFragment
                    )
                )

            } catch (e: Exception) {
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    val err = ErrorMsgUtils.ErrMsgTitleObject()
                    err.msg = "Exception: " + e.message
                    (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), err)

                }
            }
        }
    }

    /**
     * Shows the wholesale declaration popup, with texts from wholesaleJson and a local HTML
     * definition page. Next starts disabled and is enabled only while all three declaration
     * checkboxes are ticked. Back and Cancel just dismiss, leaving the values that setAccList
     * already stored.
     */
    private fun startWholesalePopup(fundName: String, code : String?, isPRS: Boolean) {
        val (popupWindow, popupWSBinding) =
            PopupDialogCreatorUtils.createWholeSalePopup(requireContext(), layoutInflater)
        wholesaleNextButton = popupWSBinding.bottomBtnLayout.tabfooter2
        popupWSBinding.bottomBtnLayout.tabfooter2.isEnabled = false
        popupWSBinding.toolbarTitle.text = fundName
        popupWSBinding.labelSophisGuide1.text = wholesaleJson.optString("LabelSophisTitleGuide1")
        popupWSBinding.labelSophisGuide2.text = wholesaleJson.optString("LabelSophisTitleGuide2")
        popupWSBinding.labelSophisTitle.text = wholesaleJson.optString("LabelSophisTitle")
        popupWSBinding.sophisDeclare.text = wholesaleJson.optString("CheckBoxDeclare")
        popupWSBinding.sophisDefinitionTitle.text = wholesaleJson.optString("LabelSophisDefinitionTitle")
        popupWSBinding.sophisFurtherTitle.text = wholesaleJson.optString("LabelCheckBoxTitle")
        popupWSBinding.experienceChkLabel.text = wholesaleJson.optString("CheckBoxExperience")
        popupWSBinding.tolerateChkLabel.text = wholesaleJson.optString("CheckBoxTolerate")
        popupWSBinding.labelEndSophis.text = wholesaleJson.optString("LabelEndSophis")


        // The page path comes from ReadFileUtils as a local file, and loadHtmlWithSetting turns
        // off zoom and long press on it.
        val htmlUrl = "file:///"+ReadFileUtils.getHtmlFile(requireContext(), FileNameEnum.OPEN_ACC_SOPHIS_DEF.filename)
        // getDimension returns pixels, which are cut to an Int before being passed as the font
        // size.
        val textSizeSP = resources.getDimension(R.dimen.TextSmallFont).toInt()

        popupWSBinding.sophisDefinition.loadHtmlWithSetting(disableZoom = true, disableLongClick = true, fontSize = textSizeSP, filePath = htmlUrl)
        popupWSBinding.sophisDefinition.webViewClient = OpenAccountListingFragmentStartWholesalePopupClosure(popupWSBinding)

        popupWSBinding.bottomBtnLayout.textfootertab1.text = wholesaleJson.optString("ButtonCancel")
        popupWSBinding.bottomBtnLayout.textfootertab2.text = wholesaleJson.optString("ButtonNext")

        // Each of the three checkboxes re-evaluates all three, so unticking any one disables Next
        // again.
        popupWSBinding.sophisDeclareChk.setOnCheckedChangeListener { _, _ ->
            checkEnableNext(popupWSBinding)
        }
        popupWSBinding.experienceChk.setOnCheckedChangeListener { _, _ ->
            checkEnableNext(popupWSBinding)
        }
        popupWSBinding.tolerateChk.setOnCheckedChangeListener { _, _ ->
            checkEnableNext(popupWSBinding)
        }


        popupWSBinding.imgBackBtn.setOnClickListener {
            popupWindow.dismiss()
        }

        popupWSBinding.bottomBtnLayout.tabfooter1.setOnClickListener {
            popupWindow.dismiss()
        }

        //Go to next page
        popupWSBinding.bottomBtnLayout.tabfooter2.setOnClickListener {

            // The one call in this class passes false, so Next goes to the account screen with the
            // stored distribution instruction; the PRS branch fixes that argument to "B".
            if(isPRS){
                nav.navigate(R.id.openaccprssaFragment, bundleOf("FundCode" to code, "DistInstruction" to "B"))
            }else{
                nav.navigate(R.id.openaccsaFragment, bundleOf("FundCode" to code, "DistInstruction" to ddaPreference.GetDistInstruction()))
            }

            popupWindow.dismiss()
        }
    }

    //Enable btn
    private fun checkEnableNext(popupWSBinding: WholesalePopupBinding){
        // All three boxes must be ticked; any other combination disables Next.
        if(popupWSBinding.sophisDeclareChk.isChecked && popupWSBinding.experienceChk.isChecked && popupWSBinding.tolerateChk.isChecked){
            enableDisableNext(true)
        }else{
            enableDisableNext(false)
        }

    }
    /**
     * Does nothing when no popup has been opened yet; otherwise it sets the enabled state and a
     * matching blue or grey background.
     */
    private fun enableDisableNext(isChecked: Boolean) {
        wholesaleNextButton?.let {
            it.isEnabled = isChecked
            if(isChecked){
                it.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.happy_blue, null))
            }else{
                it.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.colorGray, null))
            }
        }
    }
    /**
     * Shows the more-options balloon under the tapped row. Each child's label is compared against
     * the jsonResource labels in order, open account first, then overview, so a label containing
     * the open-account text always opens the account. A row matching neither opens fund details
     * with "Go Set Alert" set, and every tap dismisses the balloon.
     */
    private fun createMoreOptionBalloon(view: View, myFund: IIFund) {
        val balloon = BalloonCreatorUtils.createBalloonCustomLayout(
            requireContext(),
            R.layout.balloon_layout,
            viewLifecycleOwner
        )
        balloon.showAlignBottom(view)

        val balloonView =
            BalloonCreatorUtils.setBalloonItems(balloonButtonList, balloon, layoutInflater)

        for (i in 0 until balloonView.childCount) {
            val child = balloonView.getChildAt(i)
            val txtActionbar = child.findViewById<TextView>(R.id.txt_balloon)
            val txtBalloon = txtActionbar.text

            child.setOnClickListener {
                when {
                    txtBalloon.contains(jsonResource.optString("LabelTooltipOpenAcc"), ignoreCase = true) -> {
                        setAccList(myFund)
                    }

                    txtBalloon.contains(jsonResource.optString("LabelTooltipOverview"), ignoreCase = true) -> {
                        nav.navigate(R.id.fundDetailsFragment, bundleOf("Fund To View" to myFund.schemeCode))
                    }

                    else -> {
                        nav.navigate(R.id.fundDetailsFragment, bundleOf("Fund To View" to myFund.schemeCode, "Go Set Alert" to true))
                    }
                }
                balloon.dismiss()
            }

        }

    }

    /**
     * Shows the sort options under the button and hooks each one to sortFundList. Tapping an
     * option sorts the list and dismisses the balloon.
     */
    private fun createSortBalloon(view: View) {
        val balloon = BalloonCreatorUtils.createBalloonCustomLayout(
            requireContext(),
            R.layout.balloon_layout,
            viewLifecycleOwner
        )
        balloon.showAlignBottom(view)

        val balloonView =
            BalloonCreatorUtils.setBalloonItems(sortBalloonButtonList, balloon, layoutInflater)

        for (i in 0 until balloonView.childCount) {
            val child = balloonView.getChildAt(i)
            val txtActionbar = child.findViewById<TextView>(R.id.txt_balloon)
            val txtBalloon = txtActionbar.text

            // With no earlier sort no arrow is shown. Otherwise the option whose label
            // lastSortType contains, ignoring case, gets an arrow for the present direction.
            if (lastSortType.isNotEmpty()) {
                val imgActionbar = child.findViewById<ImageView>(R.id.img_balloon_sort)
                if (lastSortType.contains(txtBalloon, ignoreCase = true)) {
                    imgActionbar.visibility = View.VISIBLE
                    if (sortAsc) {
                        imgActionbar.setImageResource(R.drawable.others_asc)
                    } else {
                        imgActionbar.setImageResource(R.drawable.others_desc)
                    }
                }
            }

            child.setOnClickListener {
                sortFundList(txtBalloon.toString())
                balloon.dismiss()
            }

        }
    }

    /**
     * Picks the direction, sorts filteredList, pushes it to the adapter and reapplies any search.
     * Picking the option used last flips the direction, and any other option starts ascending; for
     * example name, name, category gives ascending, descending, ascending.
     */
    private fun sortFundList(sortType: String) {
        sortAsc = if (lastSortType.isNotEmpty() && lastSortType.contains(sortType, ignoreCase = true)) {
            !sortAsc
        } else {
            true
        }
        // A pending override wins over the flip above and is then cleared. For example, after
        // filterList stores true, a repeated name sort stays ascending instead of turning
        // descending.
        lastSortAsc?.run {
            sortAsc = lastSortAsc as Boolean
            lastSortAsc = null
        }

        when {
            // The name option is tested before the category option, and any label matching
            // neither, the market NAV label included, sorts by bid price. Ties put funds whose
            // abbreviation contains "index" first, then order by the remaining fields ascending.
            sortAsc -> {
                when {
                    sortType.contains(
                        jsonResource.optString("LabelSortFundName"),
                        ignoreCase = true
                    ) -> {
                        // Sort by fund name in ascending order
                        filteredList = filteredList.sortedWith(
                            compareBy<IIFund> { it.fundInfo?.schemeShortDesc?.lowercase() }
                                .thenByDescending { it.fundInfo?.fundAbbrDesc?.contains("index", ignoreCase = true) }
                                .thenBy { it.fundInfo?.fundAbbrDesc?.lowercase() }
                                .thenBy { it.fundInfo?.schemeDesc?.lowercase() }
                        )
                    }

                    sortType.contains(jsonResource.optString("LabelSortFundCat"), ignoreCase = true) -> {
                        // Sort by fund category in ascending order
                        filteredList = filteredList.sortedWith(
                            compareBy<IIFund> { it.fundInfo?.schcategoryCode?.lowercase() }
                                .thenByDescending { it.fundInfo?.schemeDesc?.contains("shariah", ignoreCase = true) }
                                .thenBy { it.fundInfo?.fundAbbrDesc?.lowercase() }
                                .thenBy { it.fundInfo?.schemeDesc?.lowercase() }
                                .thenBy { it.fundInfo?.schcategoryName?.lowercase() }
                        )
                    }

                    else -> {
                        // Sort by market NAV in ascending order
                        filteredList = filteredList.sortedWith(
                            compareBy<IIFund> { it.fundInfo?.bidPrice }
                                .thenByDescending { it.fundInfo?.fundAbbrDesc?.contains("index", ignoreCase = true) }
                                .thenBy { it.fundInfo?.fundAbbrDesc?.lowercase() }
                                .thenBy { it.fundInfo?.schemeDesc?.lowercase() }
                                .thenBy { it.fundInfo?.schemeShortDesc?.lowercase() }
                        )
                    }
                }
            }

            else -> {
                // Only the first key turns descending, which also moves funds with a null key to
                // the end, where ascending puts them first; the tie-breakers match the ascending
                // branch.
                when {
                    sortType.contains(
                        jsonResource.optString("LabelSortFundName"),
                        ignoreCase = true
                    ) -> {
                        // Sort by fund name in descending order
                        filteredList = filteredList.sortedWith(
                            compareByDescending<IIFund> { it.fundInfo?.schemeShortDesc?.lowercase() }
                                .thenByDescending { it.fundInfo?.fundAbbrDesc?.contains("index", ignoreCase = true) }
                                .thenBy { it.fundInfo?.fundAbbrDesc?.lowercase() }
                                .thenBy { it.fundInfo?.schemeDesc?.lowercase() }
                        )
                    }

                    sortType.contains(jsonResource.optString("LabelSortFundCat"), ignoreCase = true) -> {
                        // Sort by fund category in descending order
                        filteredList = filteredList.sortedWith(
                            compareByDescending<IIFund> { it.fundInfo?.schcategoryCode?.lowercase() }
                                .thenByDescending { it.fundInfo?.schemeDesc?.contains("shariah", ignoreCase = true) }
                                .thenBy { it.fundInfo?.fundAbbrDesc?.lowercase() }
                                .thenBy { it.fundInfo?.schemeDesc?.lowercase() }
                                .thenBy { it.fundInfo?.schcategoryName?.lowercase() }
                        )

                    }

                    else -> {
                        // Sort by market NAV in descending order
                        filteredList = filteredList.sortedWith(
                            compareByDescending<IIFund> { it.fundInfo?.bidPrice }
                                .thenByDescending { it.fundInfo?.fundAbbrDesc?.contains("index", ignoreCase = true) }
                                .thenBy { it.fundInfo?.fundAbbrDesc?.lowercase() }
                                .thenBy { it.fundInfo?.schemeDesc?.lowercase() }
                                .thenBy { it.fundInfo?.schemeShortDesc?.lowercase() }
                        )

                    }
                }
            }
        }

        // The search box still holds its text, so a non-empty query is resubmitted, running
        // onQueryTextSubmit over the new order.
        adapter.updateFundList(filteredList)
        // Stored after sorting, so the flip test above compares against the previous pick.
        lastSortType = sortType

        val q = binding.openAccSearchview.query
        if(q.isNotEmpty()) binding.openAccSearchview.setQuery(q, true)

    }

    /**
     * Restores the default filter and applies it at once. That means no categories, a risk cap of
     * 5 (which filterList does not count as a filter), no series, mandate, Shariah, EPF, insurance
     * or name, and isActive false. All counters drop to 0, the dropdown lists are rebuilt with "-"
     * selected, and the full list is re-sorted, either by the last sort in its present direction
     * or by the default category order.
     */
    private fun resetFilter() {
        filterModel.fundCategoryList.clear()
        filterModel.riskLevelFilter = 5
        filterModel.fundSeriesList = ""
        filterModel.fundMandateList = ""
        filterModel.isShariahBased = false
        filterModel.isNonShariahBased = false
        filterModel.fundName = ""
        filterModel.isEpf = false
        filterModel.haveFreeInsurance = false
        filterModel.isActive = false

        filterFundCatCount = 0
        filterRiskLvlCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0
        filterFundSeriesCount = 0
        filterFundMandateCount = 0
        filterEPFCount = 0
        filterFreeInsuranceCount = 0

        // A fresh copy, so the sorts below never reorder IIFundList.
        filteredList = IIFundList.toList()
        fundSeriesList = setupFundSeriesFilterList()
        fundMandateList = setupFundMandateFilterList()

        // lastSortAsc is set so that sortFundList keeps the present direction instead of toggling
        // it on the repeated sort type.
        val hasSort = lastSortType.length > 0
        if (hasSort) {
            lastSortAsc = sortAsc
            sortFundList(lastSortType)
        } else {
            lastSortAsc = null
            lastSortType = ""

            // Default order: category code, then funds whose abbreviation contains "index", then
            // abbreviation, scheme description and short description, all ignoring case.
            filteredList = filteredList.sortedWith(
                compareBy<IIFund> { it.fundInfo?.schcategoryCode?.lowercase() }
                    .thenByDescending { it.fundInfo?.fundAbbrDesc?.contains("index", ignoreCase = true) }
                    .thenBy { it.fundInfo?.fundAbbrDesc?.lowercase() }
                    .thenBy { it.fundInfo?.schemeDesc?.lowercase() }
                    .thenBy { it.fundInfo?.schemeShortDesc?.lowercase() }
            )
            adapter.updateFundList(filteredList)
        }

        // Cleared so the next filterList reads filterModel, now at its defaults.
        lastFilterModel = null

        // The list stays visible under the empty-result text.
        if (filteredList.isEmpty()) {
            binding.openacclist.visibility = View.VISIBLE
            binding.noResultText.visibility = View.VISIBLE
        } else {
            binding.noResultText.visibility = View.GONE
        }
        createFilterBadge()

        // Reapplies any search text to the reset list.
        val q = binding.openAccSearchview.query
        if(q.isNotEmpty()) binding.openAccSearchview.setQuery(q, true)
    }

    /**
     * Rebuilds filteredList from a copy of IIFundList by applying, in order, category, series,
     * mandate, risk cap, Shariah, EPF, free insurance and name, counting each active criterion for
     * the badge. The result is then sorted by the last sort at its present direction, or by the
     * default category order. Finally the adapter, empty-result text, badge and search are
     * refreshed.
     */
    private fun filterList() {
        filterFundCatCount = 0
        filterRiskLvlCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0
        filterFundSeriesCount = 0
        filterFundMandateCount = 0
        filterEPFCount = 0
        filterFreeInsuranceCount = 0

        var tempFundList = IIFundList.toList()
        // This is to make sure will load based on the last getting from search/filter
        val tempFilterModel = lastFilterModel ?: filterModel

        // A fund stays when its category code equals any selected category key exactly.
        if (tempFilterModel.fundCategoryList.isNotEmpty()) {
            filterFundCatCount += 1
            tempFundList = tempFundList.filter {
                tempFilterModel.fundCategoryList.any { category ->
                    category == it.fundInfo?.schcategoryCode
                }
            }
        }

        // "-" is the preselected no-choice entry, so that value and an empty one both skip this
        // step.
        if (tempFilterModel.fundSeriesList.isNotEmpty() && tempFilterModel.fundSeriesList != "-") {
            filterFundSeriesCount += 1
            tempFundList = filterWithFundSeries(tempFilterModel.fundSeriesList, tempFundList)
        }

        if (tempFilterModel.fundMandateList.isNotEmpty() && tempFilterModel.fundMandateList != "-") {
            filterFundMandateCount += 1
            tempFundList = filterWithFundMandate(tempFilterModel.fundMandateList, tempFundList)
        }

        tempFundList = tempFundList.filter {
            // This filter always runs, and a fund with a null riskLevel is kept. The comparison is
            // between strings.
            it.fundInfo?.riskLevel.orEmpty() <= tempFilterModel.riskLevelFilter.toString()
        }
        // 5 is the default cap that resetFilter sets, so only other values count as a filter. With
        // the cap at 3, a fund whose riskLevel is "2" or "3" stays, "4" goes, and an empty level
        // stays.
        if (tempFilterModel.riskLevelFilter != 5)
            filterRiskLvlCount += 1

        // When exactly one of the two boxes is ticked, the list narrows to funds whose islamic
        // flag contains "Y" or "N", ignoring case. Both ticked keeps every fund yet still counts
        // as one filter, and neither ticked adds nothing.
        when {
            (tempFilterModel.isShariahBased && !tempFilterModel.isNonShariahBased) -> {
                tempFundList = tempFundList.filter {
                    it.fundInfo?.islamic?.contains("Y", ignoreCase = true) == true
                }
                filterShariahCount += 1
            }

            (!tempFilterModel.isShariahBased && tempFilterModel.isNonShariahBased) -> {
                tempFundList = tempFundList.filter {
                    it.fundInfo?.islamic?.contains("N", ignoreCase = true) == true
                }
                filterShariahCount += 1
            }
        }
        if (tempFilterModel.isShariahBased && tempFilterModel.isNonShariahBased)
            filterShariahCount += 1

        // Both flags must match exactly and case-sensitively: EPF needs "Y" and free insurance
        // needs "YES".
        if (tempFilterModel.isEpf) {
            filterEPFCount += 1
            tempFundList = tempFundList.filter {
                it.fundDetails?.epf == "Y"
            }
        }

        if (tempFilterModel.haveFreeInsurance) {
            filterFreeInsuranceCount += 1
            tempFundList = tempFundList.filter {
                it.fundDetails?.freeInsurance == "YES"
            }
        }

        // get value and search for each type to see whether have or not
        if (tempFilterModel.fundName.isNotEmpty()) {
            // The name filter checks category code, abbreviation, scheme description and mnemonic,
            // ignoring case; the search bar checks the short description instead of the mnemonic.
            filterFundNameCount += 1
            val str = tempFilterModel.fundName
            tempFundList = tempFundList.filter {
                it.fundInfo?.schcategoryCode?.contains(str, true) == true || it.fundInfo?.fundAbbrDesc?.contains(str, true) == true || it.fundInfo?.schemeDesc?.contains(str, true) == true || it.fundInfo?.schemeMnemonic?.contains(str, true) == true
            }
        }

        val hasSort = lastSortType.length > 0
        // lastSortAsc is set before sortFundList so the re-sort keeps its direction rather than
        // toggling, and sortFundList itself pushes the list to the adapter.
        if (hasSort) {
            lastSortAsc = sortAsc
            filteredList = tempFundList
            sortFundList(lastSortType)
        } else {
            filteredList = tempFundList.sortedWith(
                compareBy<IIFund> { it.fundInfo?.schcategoryCode?.lowercase() }
                    .thenByDescending { it.fundInfo?.fundAbbrDesc?.contains("index", ignoreCase = true) }
                    .thenBy { it.fundInfo?.fundAbbrDesc?.lowercase() }
                    .thenBy { it.fundInfo?.schemeDesc?.lowercase() }
                    .thenBy { it.fundInfo?.schemeShortDesc?.lowercase() }
            )

            adapter.updateFundList(filteredList)
        }

        if (lastFilterModel == null) {
            // This means currently not using the setting, then can apply the
            // current filter to lastFilter 1-to-1 access
            lastFilterModel = filterModel.clone()
        }

        // The list view stays visible under the empty-result text.
        if (filteredList.isEmpty()) {
            binding.openacclist.visibility = View.VISIBLE
            binding.noResultText.visibility = View.GONE
            binding.noResultText.visibility = View.VISIBLE
        } else {
            binding.noResultText.visibility = View.GONE
        }
        createFilterBadge()
        // Set after the re-sort, so the sort balloon's arrow then shows ascending and picking the
        // same option next gives descending.
        sortAsc = true

        // Reapplies any search text over the new filtered list.
        val q = binding.openAccSearchview.query
        if(q.isNotEmpty()) binding.openAccSearchview.setQuery(q, true)
    }


    /**
     * Matches the series key by substring in a fixed order, public, pb, online, wholesale, and the
     * first match wins; a key matching none returns the list unchanged. The public and pb series
     * both require the online flag to be "N", while the online and wholesale series each test a
     * single flag.
     */
    private fun filterWithFundSeries(
        fundSeries: String,
        currentFilteredList: List<IIFund>
    ): List<IIFund> {
        var fundFilterList = currentFilteredList
        when {
            fundSeries.contains("public", ignoreCase = true) -> {
                fundFilterList = fundFilterList.filter {
                    it.fundInfo?.pbFundYn == "N" && it.fundInfo?.onlineFundYn == "N"
                }
            }

            fundSeries.contains("pb", ignoreCase = true) -> {
                fundFilterList = fundFilterList.filter {
                    it.fundInfo?.pbFundYn == "Y" && it.fundInfo?.onlineFundYn == "N"
                }
            }

            fundSeries.contains("online", ignoreCase = true) -> {
                fundFilterList = fundFilterList.filter {
                    it.fundInfo?.onlineFundYn == "Y"
                }
            }

            fundSeries.contains("wholesale", ignoreCase = true) -> {
                fundFilterList = fundFilterList.filter {
                    it.fundInfo?.wholesalesFund == "Y"
                }
            }
        }
        return fundFilterList
    }

    /**
     * Keeps funds whose foreignExposureCode equals the mandate key exactly; "-" returns the list
     * as given.
     */
    private fun filterWithFundMandate(
        fundMandate: String,
        currentFilteredList: List<IIFund>
    ): List<IIFund> {
        if (fundMandate == "-")
            return currentFilteredList
        val filteredList = currentFilteredList.filter {
            it.fundDetails?.foreignExposureCode == fundMandate
        }
        return filteredList
    }

    /**
     * Opens the filter dialog on a working clone, so nothing changes until Search or Reset. The
     * AtomicReference is a holder shared by every listener and dropdown handler, which lets Reset
     * swap in a fresh clone that all of them then see. Search copies the clone into filterModel
     * and reruns filterList. Dismissing while no filter is active rebuilds both dropdown lists,
     * dropping their unapplied selections.
     */
    private fun startFilterDialog() {
        val tempFilterModel =
            AtomicReference<FilterModel?>(filterModel.clone()) // Clone back the filterModel, for temporary input

        if (lastFilterModel != null) {
            // Even the original already clone from the last, but the original will get from the
            // last search function too. Need manual check whether lastFilter exist or not
            // If exist, use this as the base, else use the original filter. And make sure
            // that when pressed on search, the adapter will be based on the last filter instead
            // of the bare-bone original. this is to limit user change back and forth
            lastFilterModel as FilterModel
            // When a snapshot exists, the dialog starts from it instead of from filterModel.
            tempFilterModel.set(lastFilterModel!!.clone())
        }

        val fundFilterBinding = PopupDialogCreatorUtils.createFilterDialog(
            requireContext(),
            layoutInflater,
            { dialogBinding: FilterDialogBinding ->
                resetFilter()
                tempFilterModel.set(filterModel.clone())
                resetFilterDialog(dialogBinding)
            },
            {

                // Special Case, when apply filter, will directly apply to filterModel
                // thru the lastFilterModel procedures
                lastFilterModel = null
                // Clearing lastFilterModel first makes filterList read the new filterModel and
                // snapshot it again. The categories are then copied one by one into filterModel's
                // existing list rather than replacing that list.
                filterModel.fundCategoryList.clear()
                for (i in 0 until tempFilterModel.get()!!.fundCategoryList.size) {
                    filterModel.fundCategoryList.add(tempFilterModel.get()!!.fundCategoryList[i])
                }
                filterModel.riskLevelFilter = tempFilterModel.get()!!.riskLevelFilter
                filterModel.fundName = tempFilterModel.get()!!.fundName
                filterModel.fundSeriesList = tempFilterModel.get()!!.fundSeriesList
                filterModel.fundMandateList = tempFilterModel.get()!!.fundMandateList
                filterModel.isShariahBased = tempFilterModel.get()!!.isShariahBased
                filterModel.isNonShariahBased = tempFilterModel.get()!!.isNonShariahBased
                filterModel.isEpf = tempFilterModel.get()!!.isEpf
                filterModel.haveFreeInsurance = tempFilterModel.get()!!.haveFreeInsurance

                // isActive marks that a filter was applied, which stops the dismiss callback from
                // rebuilding the dropdown lists.
                filterModel.isActive = true

                filterList()
            },
            {
                // Reset when on dismiss and the filter has no input at all
                if (!filterModel.isActive) {
                    fundSeriesList = setupFundSeriesFilterList()
                    fundMandateList = setupFundMandateFilterList()
                }
            })
        // Must run before the category checkboxes are built, as it fills filterFundCatList and may
        // build the dropdown lists.
        bindHideDialogUI(fundFilterBinding)
        // Returning false lets the touch reach the dialog's controls after the keyboard is hidden.
        fundFilterBinding.root.setOnTouchListener { view, _ ->
            (activity as MainActivity).hideKeyboard(view)
            false
        }

        // Apply Fund Series, check if selected on spinner
        if (fundSeriesList.isNotEmpty()) {
            val seriesSelected =
                fundSeriesList.filter { it.isSelected }
                    .map { it.textToShow!! }
            val series = TextUtils.join(", ", seriesSelected)
            fundFilterBinding.filterFundSeriesDropdown.spinnerText.text = series

            // Only will apply once, since the filterModel is one-select only
            val temp = fundSeriesList.firstOrNull { it.isSelected }
            if (temp != null) {
                tempFilterModel.get()!!.fundSeriesList = temp.itemValue.toString()
            }
        }

        // Fund Series DropdownBottomSheet Procedures
        fundFilterBinding.filterFundSeriesDropdown.customSpn.setOnClickListener {
            // The handler gets the dialog binding, this fragment and the shared holder, so its
            // choice lands in the same working copy that Search reads.
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                fundFilterBinding.filterFundSeriesDropdown.txtSpnTitle.text.toString(),
                fundSeriesList,
                layoutInflater,
                false,
                false,
                OpenAccountListingFragmentStartFilterDialogClosure4x1(fundFilterBinding, this, tempFilterModel)
            )
        }

        // Apply Fund Mandate, check if selected on spinner
        if (fundMandateList.isNotEmpty()) {
            // As with series, every selected entry is shown but only the first is written to the
            // working copy.
            val mandateSelected =
                fundMandateList.filter { it.isSelected }
                    .map { it.textToShow!! }
            val mandate = TextUtils.join(", ", mandateSelected)
            fundFilterBinding.filterFundMandateDropdown.spinnerText.text = mandate

            // Only will apply once, since the filterModel is one-select only
            val temp = fundMandateList.firstOrNull { it.isSelected }
            if (temp != null) {
                tempFilterModel.get()!!.fundMandateList = temp.itemValue.toString()
            }
        }

        // Fund Mandate DropdownBottomSheet Procedures
        fundFilterBinding.filterFundMandateDropdown.customSpn.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                fundFilterBinding.filterFundMandateDropdown.txtSpnTitle.text.toString(),
                fundMandateList,
                layoutInflater,
                false,
                false,
                OpenAccountListingFragmentStartFilterDialogClosure7x1(fundFilterBinding, this, tempFilterModel)
            )
        }


        //SETUP CHECKBOXES
        //Category Fund Checkboxes, check if checked in earlier setting
        val categoryLayout = fundFilterBinding.chkLayout
        // The category boxes start ticked from the working copy and report changes to a handler
        // built on the shared holder.
        createCheckboxListLayout(
            categoryLayout,
            tempFilterModel.get()!!.fundCategoryList,
            filterFundCatList,
            OpenAccountListingFragmentStartFilterDialogClosure8(tempFilterModel)
        )

        //Other filter
        var tempLayout = fundFilterBinding.chkShariah
        val shariahTitle = filterJsonObj.optJSONObject("FilterByShariah")?.optString("Title")
        // Each checkbox writes straight into the working copy; the list changes only when Search
        // copies it into filterModel.
        val shariahCbx = createDynamicCheckbox(shariahTitle, "Shariah")
        shariahCbx.isChecked = tempFilterModel.get()!!.isShariahBased
        shariahCbx.setOnCheckedChangeListener { _, isChecked ->
            tempFilterModel.get()!!.isShariahBased = isChecked
        }
        tempLayout.addView(shariahCbx)

        val nonShariahTitle = filterJsonObj.optJSONObject("FilterByNonShariah")?.optString("Title")
        val nonshariahCbx = createDynamicCheckbox(nonShariahTitle, "Non-Shariah")
        nonshariahCbx.isChecked = tempFilterModel.get()!!.isNonShariahBased
        nonshariahCbx.setOnCheckedChangeListener { _, isChecked ->
            tempFilterModel.get()!!.isNonShariahBased = isChecked
        }
        tempLayout.addView(nonshariahCbx)

        tempLayout = fundFilterBinding.chkOthers
        val epfTitle = filterJsonObj.optJSONObject("FilterByEPF")?.optString("Title")
        val epfCbx = createDynamicCheckbox(epfTitle, "EPF")
        epfCbx.isChecked = tempFilterModel.get()!!.isEpf
        epfCbx.setOnCheckedChangeListener { _, isChecked ->
            tempFilterModel.get()!!.isEpf = isChecked
        }
        tempLayout.addView(epfCbx)

        val insuranceTitle =
            filterJsonObj.optJSONObject("FilterByFreeInsurance")?.optString("Title")
        val freeInsCbx = createDynamicCheckbox(insuranceTitle, "Free Insurance")
        freeInsCbx.isChecked = tempFilterModel.get()!!.haveFreeInsurance
        freeInsCbx.setOnCheckedChangeListener { _, isChecked ->
            tempFilterModel.get()!!.haveFreeInsurance = isChecked
        }
        tempLayout.addView(freeInsCbx)

        // The slider starts at the working copy's cap, and its range must include that value. A
        // moved value is cut to an Int and logged under SCREEN_TAG.
        fundFilterBinding.filterSlide.value = tempFilterModel.get()!!.riskLevelFilter.toFloat()
        fundFilterBinding.filterSlide.addOnChangeListener { _, value, _ ->
            val intValue = value.toInt()
            tempFilterModel.get()!!.riskLevelFilter = intValue
            Log.d(SCREEN_TAG, intValue.toString())
        }
        // Redraws the slider whenever an ancestor scrolls.
        fundFilterBinding.filterSlide.viewTreeObserver.addOnScrollChangedListener {
            fundFilterBinding.filterSlide.invalidate()
        }

        // The saved name is restored before the text watcher is attached, so restoring does not
        // echo back through it.
        if (tempFilterModel.get()!!.fundName.isNotEmpty())
            fundFilterBinding.edtFundSearch.setText(tempFilterModel.get()!!.fundName)

        fundFilterBinding.edtFundSearch.doAfterTextChanged {
            tempFilterModel.get()!!.fundName = it.toString()
        }

    }

    //Main reason to create dynamic, is to make it more flexible if there's a lot of them.
    private fun createDynamicCheckbox(textValue: String?, tagValue: Any?): CheckBox {
        // Text size is given in pixels from the dimension resource, and the tag lets
        // createCheckboxListLayout find the box again with findViewWithTag.
        val checkBox = CheckBox(requireContext())
        checkBox.text = textValue
        checkBox.tag = tagValue
        checkBox.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.TextNormalFont)
        )
        checkBox.setCustomButtonStyle()

        return checkBox
    }

    /**
     * Adds one checkbox per entry, tagged with its key. Boxes are ticked only for keys in
     * filterModelList, and the ticks are set before the listeners attach, so they do not fire
     * onCheckedChanged. Each box found by its key is also marked selected, which is the view's
     * selected state, separate from being ticked.
     */
    private fun createCheckboxListLayout(
        checkboxContainer: LinearLayout,
        filterModelList: ArrayList<String>,
        checkboxList: List<DropdownBottomSheetItem>,
        onCheckedChanged: (isChecked: Boolean, tag: Any?) -> Unit
    ) {
        checkboxList.forEach {
            val cbx = createDynamicCheckbox(it.textToShow, it.itemValue)
            if (filterModelList.isNotEmpty())
                cbx.isChecked = filterModelList.contains(it.itemValue)
            cbx.setOnCheckedChangeListener { _, isChecked ->
                onCheckedChanged(isChecked, it.itemValue)
            }
            checkboxContainer.addView(cbx)
        }
        // When when user switch tab, and already have apply a filter, then
        // able to see what is currently pick
        if (filterModelList.isNotEmpty())
            filterModelList.forEach {
                checkboxContainer.findViewWithTag<CheckBox>(it)?.isSelected = true
            }
    }

    /**
     * Hides the dropdowns this screen does not use, shows its own sections and sets texts from
     * filterJsonObj, falling back to built-in English when a key is missing, because getString
     * throws JSONException in that case. The category section has no fallback:
     * FilterByFilterFundCategory with an Items array must exist. Each key in each category item
     * becomes one entry, with the key as value and its text as label.
     */
    private fun bindHideDialogUI(dialogBinding: FilterDialogBinding) {
        dialogBinding.utcDropdown.root.visibility = View.GONE
        dialogBinding.prscDropdown.root.visibility = View.GONE
        dialogBinding.filterAccountsDropdown.root.visibility = View.GONE

        dialogBinding.chkShariah.visibility = View.VISIBLE
        dialogBinding.chkOthers.visibility = View.VISIBLE
        dialogBinding.filterFundMandateDropdown.root.visibility = View.VISIBLE
        dialogBinding.filterFundSeriesDropdown.root.visibility = View.VISIBLE

        //set language
        dialogBinding.txtFilterTitle.text = try {
            filterJsonObj.getString("MainTitle")
        } catch (e: Exception) {
            "Filter"
        }
        dialogBinding.btnReset.text = try {
            filterJsonObj.getString("ButtonReset")
        } catch (e: Exception) {
            "Reset"
        }
        dialogBinding.btnSearch.text = try {
            filterJsonObj.getString("ButtonSearch")
        } catch (e: Exception) {
            "Search"
        }

        dialogBinding.fundSearch.hint = try {
            filterJsonObj.getJSONObject("FilterBySearch").getString("Title")
        } catch (e: Exception) {
            "Fund Name or Abbreviation"
        }

        val fundCatJsonArr = filterJsonObj.getJSONObject("FilterByFilterFundCategory")
            .getJSONArray("Items")
        val tempFundCatList = mutableListOf<DropdownBottomSheetItem>()
        for (i in 0 until fundCatJsonArr.length()) {
            val fundCatJsonItem = fundCatJsonArr.getJSONObject(i)
            val fundCatJsonItemIterator = fundCatJsonItem.keys()
            while (fundCatJsonItemIterator.hasNext()) {
                val fundCatKey = fundCatJsonItemIterator.next()
                val fundCatValue = fundCatJsonItem.getString(fundCatKey)

                val temp = DropdownBottomSheetItem()
                temp.textToShow = fundCatValue
                temp.itemValue = fundCatKey
                tempFundCatList.add(temp)
            }
        }
        filterFundCatList = tempFundCatList.toList()

        // Built only when empty, so selections from an earlier opening survive.
        if (fundSeriesList.isEmpty())
            fundSeriesList = setupFundSeriesFilterList()
        dialogBinding.filterFundSeriesDropdown.txtSpnTitle.text =
            filterJsonObj.optJSONObject("FilterByFundSeries")?.optString("Title")

        if (fundMandateList.isEmpty())
            fundMandateList = setupFundMandateFilterList()
        dialogBinding.filterFundMandateDropdown.txtSpnTitle.text =
            filterJsonObj.optJSONObject("FilterByMandate")?.optString("Title")

        dialogBinding.txtFundCategory.text = try {
            filterJsonObj.getJSONObject("FilterByFilterFundCategory").getString("Title")
        } catch (e: Exception) {
            "Fund Category"
        }
        dialogBinding.txtRiskLevel.text = try {
            filterJsonObj.getJSONObject("FilterByRiskLevel").getString("Title")
        } catch (e: Exception) {
            "Risk Level Up to"
        }
    }

    /**
     * Sums the eight counters into filterCount and attaches a red badge with that number to the
     * filter icon at the icon's next layout pass. The listener removes itself, so it runs once per
     * call. With category and EPF filters active the badge reads 2, and at 0 it is hidden.
     */
    private fun createFilterBadge() {
        val filterCountList: MutableList<Int> = mutableListOf()
        filterCountList.apply {
            add(filterFundCatCount)
            add(filterRiskLvlCount)
            add(filterFundNameCount)
            add(filterFundSeriesCount)
            add(filterFundMandateCount)
            add(filterEPFCount)
            add(filterFreeInsuranceCount)
            add(filterShariahCount)
        }

        filterCount = 0
        filterCount = filterCountList.sum()
        binding.imgFilter.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                val badge = BadgeDrawable.create(requireContext())
                badge.number = filterCount
                BadgeUtils.attachBadgeDrawable(badge, binding.imgFilter, binding.btnFilter)
                badge.badgeGravity = BadgeDrawable.TOP_END
                badge.backgroundColor = resources.getColor(R.color.colorRed, null)
                badge.badgeTextColor = resources.getColor(R.color.white, null)
                badge.isVisible = filterCount != 0

                binding.imgFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Clears the dialog after Reset. The category, Shariah and other checkbox containers are
     * passed to clearCheckboxList, the spinners show the first selected entry of the rebuilt
     * lists, the slider returns to filterModel's cap and the name box is emptied.
     */
    private fun resetFilterDialog(dialogBinding: FilterDialogBinding) {
        // For checkbox
        val categoryLayout = dialogBinding.chkLayout
        categoryLayout.clearCheckboxList()

        // For more than one select items. Only select the first item available
        if (fundSeriesList.isNotEmpty()) {
            val seriesSelected = fundSeriesList.firstOrNull { it.isSelected }
            dialogBinding.filterFundSeriesDropdown.spinnerText.text = when {
                seriesSelected?.textToShow != null -> seriesSelected.textToShow!!
                else -> ""
            }
        }
        if (fundMandateList.isNotEmpty()) {
            val mandateSelected = fundMandateList.firstOrNull { it.isSelected }
            dialogBinding.filterFundMandateDropdown.spinnerText.text =
                when {
                    mandateSelected?.textToShow != null -> mandateSelected.textToShow!!
                    else -> ""
                }
        }

        // Because this is one, not array, so can directly filterModel
        dialogBinding.filterSlide.value = filterModel.riskLevelFilter.toFloat()

        val shariahLayout = dialogBinding.chkShariah
        shariahLayout.clearCheckboxList()

        val othersLayout = dialogBinding.chkOthers
        othersLayout.clearCheckboxList()

        dialogBinding.edtFundSearch.setText("")
    }

    /**
     * The switch starts off. Turning it on drops the pending sort override and opens the PRS
     * listing, while turning it off only bolds the UT label.
     */
    private fun setupBtn() {
        binding.simpleSwitch.isChecked = false
        binding.simpleSwitch.setOnCheckedChangeListener { _, isChecked ->
            //nav to fund prs list
            if (isChecked) {
                lastSortAsc = null
                nav.navigate(R.id.openaccprslistingFragment)
            }
            // nav to fund ut list
            else {
                binding.lblswitchUT.setTypeface(null, Typeface.BOLD)
                binding.lblswitchPRS.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    /**
     * Shows the activity's back icon, whose tap goes to homeFragment rather than popping the back
     * stack.
     */
    private fun setupBackBtn(){
        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn).also { backBtn ->
            backBtn.visibility = View.VISIBLE
        }
        NavUtils.setBackBtn(backBtn) {
            it.setOnClickListener {
                nav.navigate(R.id.homeFragment)
            }
        }
    }

    /**
     * Hides the bottom navigation, sets the toolbar title and passes true to the drawer and icon
     * helpers. maintitle must already be set by setupTextFromJson, or the non-null assertion
     * throws.
     */
    private fun setupNavSettings() {
        // hide bottom nav
        (activity as MainActivity?)?.showHideBottomNav(false)

        // change title & back btn
        val maintoolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(maintoolbar, maintitle!!)

        NavUtils.disableEnableDrawer(requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout), true)

        // show icons
        NavUtils.hideShowTbIconLayout(requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons), true)
    }

    private var maintitle: String? = null

    /**
     * optString returns "" for a missing key, so maintitle is never null after this runs and
     * missing labels show as empty text. The balloon lists carry the labels that the click
     * handlers later match against.
     */
    private fun setupTextFromJson() {
        maintitle = jsonResource.optString("MainTitle")
        binding.lblswitchUT.text = jsonResource.optString("LabelUTSwitch")
        binding.lblswitchPRS.text = jsonResource.optString("LabelPRSSwitch")
        binding.openAccSearchview.queryHint = jsonResource.optString("PlaceholderSearch")
        binding.noResultText.text = jsonResource.optString("NoRecord")

        // for balloon
        balloonButtonList = listOf(
            BalloonCreatorUtils.BalloonItem().apply {
                name = jsonResource.optString("LabelTooltipOpenAcc")
                icon = R.drawable.openacc_open_account
            },
            BalloonCreatorUtils.BalloonItem().apply {
                name = jsonResource.optString("LabelTooltipOverview")
                icon = R.drawable.openacc_overview
            }
        )

        sortBalloonButtonList = listOf(
            BalloonCreatorUtils.BalloonItem().apply {
                name = jsonResource.optString("LabelSortFundName")
            },
            BalloonCreatorUtils.BalloonItem().apply {
                name = jsonResource.optString("LabelSortFundCat")
            },
            BalloonCreatorUtils.BalloonItem().apply {
                name = jsonResource.optString("LabelSortMarketNAV")
            }
        )
    }

    /**
     * Builds dropdown entries from FilterByFundSeries.Items, taking only the first key of each
     * item as value and its text as label, and marks the "-" entry selected as the no-choice
     * default. A missing section or array gives an empty list, and each item must be a JSON object
     * with at least one key.
     */
    private fun setupFundSeriesFilterList(): List<DropdownBottomSheetItem> {
        val tempFundSeriesList = mutableListOf<DropdownBottomSheetItem>()
        val fundSeriesJsonArr =
            filterJsonObj.optJSONObject("FilterByFundSeries")?.optJSONArray("Items")
        if (fundSeriesJsonArr != null) {
            for (i in 0 until fundSeriesJsonArr.length()) {
                val fundSeriesJsonItem = fundSeriesJsonArr.optJSONObject(i)
                val fundSeriesJsonItemIterator = fundSeriesJsonItem.keys()
                val fundSeriesKey = fundSeriesJsonItemIterator.next()
                val fundSeriesValue = fundSeriesJsonItem.optString(fundSeriesKey)

                val temp = DropdownBottomSheetItem()
                temp.textToShow = fundSeriesValue
                temp.itemValue = fundSeriesKey
                tempFundSeriesList.add(temp)
            }
        }

        tempFundSeriesList.firstOrNull { it.itemValue == "-" }?.isSelected = true
        return tempFundSeriesList.toList()
    }

    /**
     * Built the same way as the series list, from FilterByMandate.Items. The "-" entry is
     * preselected, and filterWithFundMandate treats it as no filter.
     */
    private fun setupFundMandateFilterList(): List<DropdownBottomSheetItem> {
        val tempFundMandateList = mutableListOf<DropdownBottomSheetItem>()
        val fundMandateJsonArr =
            filterJsonObj.optJSONObject("FilterByMandate")?.optJSONArray("Items")
        if (fundMandateJsonArr != null) {
            for (i in 0 until fundMandateJsonArr.length()) {
                val fundMandateJsonItem = fundMandateJsonArr.optJSONObject(i)
                val fundMandateJsonItemIterator = fundMandateJsonItem.keys()
                val fundMandateKey = fundMandateJsonItemIterator.next()
                val fundMandateValue = fundMandateJsonItem.optString(fundMandateKey)

                val temp = DropdownBottomSheetItem()
                temp.textToShow = fundMandateValue
                temp.itemValue = fundMandateKey
                tempFundMandateList.add(temp)
            }
        }

        tempFundMandateList.firstOrNull { it.itemValue == "-" }?.isSelected = true
        return tempFundMandateList.toList()
    }


    /**
     * Fixed identifiers for the request header; SCREEN_TAG, built from the form id and screen
     * name, tags the slider log.
     */
    companion object {
        private const val PROCESS_ID = "PPMO006"
        private const val FORM_ID = "PPMO006-01"
        private const val SCREEN_NAME = "open_acc_fund_list_ut"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val PAGE_LOAD_CONTROL_ID = "$FORM_ID-01"
    }

}
