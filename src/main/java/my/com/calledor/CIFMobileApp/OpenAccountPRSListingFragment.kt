/*
 * Lists the funds a user can open, with search, sort, filter and a default-option choice. On a
 * pick, it copies the fund's details into the DDA preference and moves on. GetICFundSelection
 * requests the list and passes the response to a main-thread handler.
 * setupDropdownDefaultOptionList narrows ICFundList by age into defaultoptList, filterList narrows
 * that into filteredList, and sortFundList orders it. The search view then filters filteredList
 * into the adapter without replacing it. These lists outlive the view, so a return from the back
 * stack rebuilds the screen without a new request. A customer registration id of 0 gets a reduced
 * screen with no adapter.
 */
package my.com.calledor.CIFMobileApp

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.dynatrace.android.internal.api.InstrumentorApi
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
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.ICFund
import my.com.calledor.CIFMobileApp.Entity.LipperTable
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.adapter.OpenAccPRSListingAdapter
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountPrsListingBinding

import org.json.JSONObject


private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"


class OpenAccountPRSListingFragment : Fragment() {
    /**
     * Resolved on first use from the fragment's nav host and reused afterwards.
     */
    private val nav by lazy { findNavController() }
    private var param1: String? = null
    private var param2: String? = null
    private var maintitle: String? = null
    private val pageNum: Int = 1

    /**
     * Every fund received. A non-empty list tells onCreateView that data is already loaded, so the
     * screen is rebuilt from fields instead of requested again.
     */
    internal var ICFundList: ArrayList<ICFund> = ArrayList<ICFund>()
    private var lipperTableList: ArrayList<LipperTable> = ArrayList<LipperTable>()

    private val fundList: List<ICFund> = ArrayList<ICFund>()
    /**
     * Funds after the age check, filters and sort. Search results go only to the adapter, so
     * clearing the query shows this list again.
     */
    internal var filteredList: List<ICFund> = ArrayList<ICFund>()
    private var balloonButtonList: List<BalloonCreatorUtils.BalloonItem> = ArrayList<BalloonCreatorUtils.BalloonItem>()
    private var sortBalloonButtonList: List<BalloonCreatorUtils.BalloonItem> = ArrayList<BalloonCreatorUtils.BalloonItem>()

    private var loadingPopup: PopupWindow? = null
    lateinit var searchView: SearchView
    lateinit var listView: ListView
    private var currentSelectedCash = true
    /**
     * Label text of the last sort picked; an empty value means no sort yet. sortFundList compares
     * it with the next pick to decide whether to flip direction.
     */
    private var lastSortType: String = ""
    private var sortAsc: Boolean = false
    /**
     * One-shot direction override. When set, the next sortFundList uses it instead of working out
     * a direction, then clears it. Callers copy sortAsc into it, so re-applying the last sort
     * after a filter or a return keeps the same direction.
     */
    private var lastSortAsc: Boolean? = null
    /**
     * The filter the user last applied; resetFilter puts its defaults back.
     */
    internal val filterModel = FilterModel()
    internal var age = ""
    internal var ageGroupDesc = ""
    internal var fundCategoryDesc = ""
    internal lateinit var adapter: OpenAccPRSListingAdapter
    internal var jsonResource = JSONObject()
    private var wholesaleJson = JSONObject()
    private var lastSearchQuery: String = ""

    /**
     * Footer texts handed to adapter.setFooterText when the screen is rebuilt from fields.
     */
    internal var lipperperformance: String = ""
    internal var lipperdate: String = ""
    internal var lipperDesc: String = ""

    /**
     * Read from the "FundCode" argument on first use; a missing value gives an empty string.
     */
    internal val fundCode: String by lazy { arguments?.getString("FundCode", "") ?: "" }
    private val fromAnalytic: String by lazy { arguments?.getString("isFromAnalytic", "") ?: "" }
    /**
     * Copied from the argument in onCreate and cleared by setAccList. "YES" makes onCreateView
     * only request funds, without the usual screen setup.
     */
    internal var isFromAnalytic: String = ""
    /**
     * Becomes "YES" when the screen was opened from analytics; the next onCreateView then
     * navigates up instead of building the screen.
     */
    private var backtoAnalytic: String = ""
    /**
     * Funds left after the age check; both filterList and resetFilter start from this list.
     */
    internal var defaultoptList: List<ICFund> = ArrayList<ICFund>()
    /**
     * The yes/no default-option items. They are built once, and later setup calls only restore the
     * selected item's text.
     */
    internal var ddDefaultOptList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
    /**
     * When true, filterList applies resetDefaultOptionSort instead of re-running the last user
     * sort.
     */
    internal var isSwitchOption: Boolean = false
    internal var annualDisplayYear: String = ""
    /**
     * Snapshot of the filter in force. When set, filterList reads it instead of filterModel.
     * filterList takes a snapshot only when none exists, and Search and resetFilter clear it.
     */
    private var lastFilterModel: FilterModel? = null

    private var filterCount = 0
    /**
     * After filterList each of these counts is 0 or 1, one per active filter kind, so the badge
     * shows at most 4.
     */
    private var filterFundCatCount = 0
    private var filterRiskLvlCount = 0
    private var filterShariahCount = 0
    private var filterFundNameCount = 0
    /**
     * Next button of the wholesale popup shown last; null until a popup has been shown.
     */
    private var wholesaleNextButton: LinearLayout? = null

    /**
     * True only until the first view build of this fragment instance, so the DDA preference is
     * cleared once and kept on returns from the back stack.
     */
    private var isFirstLaunch = true

    /**
     * Request header for this screen, with the process and form ids fixed; onCreate adds the token
     * and onCreateView the page-load control ids.
     */
    internal val header: HeaderModel = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    /**
     * Created lazily on first access from three producers: one for the store, one for creation
     * extras and one for the factory.
     */
    internal val loadingVM: LoadingViewModel by createViewModelLazy(
        LoadingViewModel::class,
        OpenAccountPRSListingFragmentSpecialInlinedActivityViewModelsDefaultClosure(this),
        OpenAccountPRSListingFragmentSpecialInlinedActivityViewModelsDefaultClosure2(null, this),
        OpenAccountPRSListingFragmentSpecialInlinedActivityViewModelsDefaultClosure3(this)
    )

    internal lateinit var binding: FragmentOpenAccountPrsListingBinding
    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    internal lateinit var logininfoPreference: ILoginInfoPreference

    /**
     * Builds the three preference stores from the activity's base context and copies the token
     * into the header once. It also keeps the analytics flag from the arguments and reads the
     * annualised-return display year from the config resource file.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        appPreference = AppPreference(requireActivity().baseContext)
        logininfoPreference = LoginInfoPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)

        header.x_token = appPreference.GetToken().toString()
        isFromAnalytic = fromAnalytic
        annualDisplayYear = ReadFileUtils.getStringFromResourceFile(requireActivity().baseContext,AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename,"Analytics_AnnualisedReturnDisplayYear")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        if (isFirstLaunch) {
            ddaPreference.CleanPreference()
            isFirstLaunch = false
        }

        // A screen opened from analytics goes straight back on its next view build; the branch
        // below is skipped.
        if (backtoAnalytic == "YES") {
            nav.navigateUp()
        } else {

            binding = FragmentOpenAccountPrsListingBinding.inflate(layoutInflater, container, false)

            // The page-load ids and a new correlation id go on the header before any request from
            // this view build.
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()


            // Two resource files: this list's labels, and the texts for the wholesale declaration
            // popup.
            jsonResource = ReadFileUtils.getResourceFileJsonObj(
                requireContext(),
                AppConstants.FileNameEnum.OPEN_ACC_FUND_LIST_PRS.filename
            )
            wholesaleJson = ReadFileUtils.getResourceFileJsonObj(
                requireContext(),
                AppConstants.FileNameEnum.OPEN_ACC_SOPHIS.filename
            )

            if (isFromAnalytic == "YES") {
                backtoAnalytic = "YES"
            }
            // Touching the background hides the keyboard; returning false lets the touch reach the
            // view under it.
            binding.root.setOnTouchListener { view, _ ->
                // Hide the keyboard
                (requireActivity() as MainActivity).hideKeyboard(view)
                false // Return false to allow other touch events to propagate
            }

            // A registration id of 0 takes the reduced path. It shows the activity's non-PRS
            // dialog and a default-option dropdown that writes no preference. Its sort and filter
            // handlers do not touch the adapter, which this path never creates.
            if (logininfoPreference.getCustomerRegID() == 0) {
                (requireActivity() as MainActivity).nonPRSDialog()
                setupNonPRSDropdownDefaultOptionList()

                setupTextFromJson()
                setupNavSettings()
                setupBtn()
                setupBackBtn()
                binding.btnSort.setOnClickListener { createNoPRSSortBalloon(it) }
                binding.btnFilter.setOnClickListener { startNoPRSFilterDialog() }
            } else {
                // Every account opened from the full path is recorded with contribution type
                // INDIVIDUAL.
                ddaPreference.SetContributionType("INDIVIDUAL")

                // From analytics only the fund request is sent; none of the texts, buttons or
                // listeners below are set up on this path.
                if (isFromAnalytic == "YES") {
                    GetICFundSelection()
                } else {
                    setupTextFromJson()
                    setupNavSettings()
                    setupBtn()
                    setupBackBtn()
                    val lang = appPreference.GetResourceFileLanguage().toString()
                    // Row callbacks. The first opens the more-options balloon for a fund. The
                    // second copies the current direction into lastSortAsc and then opens the
                    // account for that fund, so the sort direction survives the return.
                    adapter = OpenAccPRSListingAdapter(jsonResource,
                        lang,
                        { view, fundItem -> createMoreOptionBalloon(view, fundItem) },
                        { fundItem ->
                            lastSortAsc = sortAsc
                            setAccList(fundItem)
                        }
                    )
                    binding.btnSort.setOnClickListener { createSortBalloon(it) }
                    binding.btnFilter.setOnClickListener { startFilterDialog() }
                    // Both callbacks apply the same match: a fund stays when any of its category
                    // code, abbreviation, description or short description contains the query,
                    // ignoring case. Funds without fundInfo never match. A null query becomes the
                    // text "null" through toString. Returning false keeps the search view's
                    // default handling.
                    binding.openAccPrsSearchview.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        override fun onQueryTextSubmit(query: String?): Boolean {
                            val list = filteredList.filter {
                                it.fundInfo?.let { info ->
                                    listOf(info.schcategoryCode, info.fundAbbrDesc,
                                        info.schemeDesc, info.schemeShortDesc).any {
                                            value -> (value?.contains(query.toString(), ignoreCase = true)) ?: false
                                    }
                                } ?: false
                            }
                            adapter.updateFundList(list)
                            // The no-result label follows the searched list, not filteredList.
                            binding.noResultText.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                            return false
                        }

                        override fun onQueryTextChange(newText: String?): Boolean {
                            val list = filteredList.filter {
                                it.fundInfo?.let { info ->
                                    listOf(info.schcategoryCode, info.fundAbbrDesc,
                                        info.schemeDesc, info.schemeShortDesc).any {
                                        value -> (value?.contains(newText.toString(), ignoreCase = true)) ?: false
                                    }
                                } ?: false
                            }
                            adapter.updateFundList(list)
                            binding.noResultText.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                            return false
                        }
                    })
                    binding.openacclist.adapter = adapter

                    // An empty list means no fund data yet, so it is requested; otherwise the
                    // screen is rebuilt from the fields kept since the last visit.
                    if (ICFundList.isEmpty()) {
                        GetICFundSelection()
                    } else {
                        // When ddDefaultOptList already has items, this only restores the selected
                        // text and the dropdown click handler.
                        setupDropdownDefaultOptionList()
                        GetCurrentDefaultOptionId()
                        adapter.setFundList(filteredList)
                        adapter.setFooterText(lipperperformance, lipperdate, lipperDesc)
                        binding.noResultText.visibility =
                            if (filteredList.isEmpty()) View.VISIBLE else View.GONE

                        // A positive agent risk level caps the risk filter in both the live model
                        // and any snapshot, and the list is filtered again. An empty result shows
                        // the no-fund alert.
                        if (ddaPreference.getAgentRiskLvl() > 0) {
                            filterModel.riskLevelFilter = ddaPreference.getAgentRiskLvl()
                            lastFilterModel?.riskLevelFilter = ddaPreference.getAgentRiskLvl()
                            filterList()
                            if (filteredList.isEmpty()){
                                noFundInCatAlert(ErrorMsgUtils.getErrMessageTitle(requireContext(),"OPENACC_PRSNOFUND"))
                            }
                        }
                    }
                    // This is the direction copied into lastSortAsc when a fund is opened before
                    // any sort has been picked.
                    sortAsc = true

                }
            }
        }//not back to analytic

        return binding.root
    }

    /**
     * Redraws the filter badge on every resume, except on the path that navigates back to
     * analytics, where the filter views were never set up.
     */
    override fun onResume() {
        super.onResume()
        if (backtoAnalytic != "YES") {
            createFilterBadge()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingVM.stopLoading()
    }

    /**
     * Fills a single-button dialog with the given title and message, hides its image and makes the
     * button dismiss it.
     */
    private fun noFundInCatAlert(msgTitle: ErrorMsgUtils.ErrMsgTitleObject) {
        val singleBtnDialog =
            PopupDialogCreatorUtils.createSingleBtnDialog(requireContext(), layoutInflater)
        val singleBtnDialogBinding = singleBtnDialog.component2()

        singleBtnDialogBinding.image.visibility = View.GONE
        singleBtnDialogBinding.title.text = msgTitle.title
        singleBtnDialogBinding.text.text = msgTitle.msg

        singleBtnDialogBinding.btnok.text = (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonClose")
        singleBtnDialogBinding.btnok.setOnClickListener {
            singleBtnDialog.component1().dismiss()
        }
    }

    /**
     * Copies the picked fund into the DDA preference and moves on. A wholesale fund ("Y") goes
     * through the declaration popup first; any other fund navigates directly. isFromAnalytic is
     * cleared so a later view build behaves as a normal visit.
     */
    internal fun setAccList(f: ICFund) {
        isFromAnalytic = ""

        val schStartDate = f.fundInfo?.schemeStartDate
        // Both dates arrive as ISO date-times and are shown as day, abbreviated month and
        // four-digit year. The pattern has no locale, so the month name follows the device's
        // default locale. An empty value or the text "null" gives an empty string.
        val schemeStartDateFormatted =
            if (schStartDate.isNullOrEmpty() || schStartDate == "null") ""
            else {
                val ldt = LocalDateTime.parse(
                    schStartDate,
                    DateTimeFormatter.ISO_DATE_TIME
                )
                ldt.format(DateTimeFormatter.ofPattern("dd MMM yyyy"))
            }

        var fundSizeDate = ""
        val fSize = f.fundDetails?.fundSizeDate
        if (!fSize.isNullOrEmpty() && fSize != "null") {
            val ldt = LocalDateTime.parse(fSize, DateTimeFormatter.ISO_DATE_TIME);
            fundSizeDate = ldt.format(DateTimeFormatter.ofPattern("dd MMM yyyy"))
        }

        ddaPreference.SetSchemeCode(f.schemeCode)
        ddaPreference.SetSchemeDesc(f.fundInfo?.schemeDesc)
        ddaPreference.SetSchemeShortDesc(f.fundInfo?.schemeShortDesc)
        ddaPreference.SetSchemeMNEMONIC(f.fundInfo?.schemeMnemonic)
        ddaPreference.SetFundCategory(f.fundInfo?.schcategoryCode)
        ddaPreference.SetFundCategoryDesc(f.fundInfo?.schcategoryName)
        ddaPreference.SetLaunchDate(schemeStartDateFormatted)
        ddaPreference.SetShariah(f.fundInfo?.islamic)
        ddaPreference.SetRiskLevel(f.fundInfo?.riskLevel)
        ddaPreference.SetFinancialYearEnd(f.fundInfo?.finalDate)
        ddaPreference.SetSalesCharge(f.fundDetails?.svrChargeDisplay)
        ddaPreference.SetDistPolicyEn(f.fundDetails?.distPolicyEn)
        ddaPreference.SetDistPolicyCn(f.fundDetails?.distPolicyCn)
        ddaPreference.SetDistPolicyBm(f.fundDetails?.distPolicyBm)
        ddaPreference.SetGeoAllocDesc(f.fundDetails?.geoAllocDesc)

        // The API sends the text "null" for a missing size. "1234.56" is cut to "1234" and
        // formatted as "1,234". A value with no "." is used whole. A real null fails on this line.
        if (f.fundDetails?.fundSizeMillion != "null") {
            var fsize = f.fundDetails?.fundSizeMillion
            fsize = fsize!!.substringBeforeLast(".")
            ddaPreference.SetFundSizeMillion(
                ValueFormatterUtils.specialFormat(
                    fsize.toDouble(),
                    "#,###"
                )
            )
        } else {
            ddaPreference.SetFundSizeMillion("0")
        }
        ddaPreference.SetAsAtDate(fundSizeDate)
        ddaPreference.SetSinceInception(f.fundInfo?.sinceInception)

        // Every fund picked here is recorded with invest type IND.
        ddaPreference.SetInvestType("IND")
        ddaPreference.SetDistInstruction(f.fundInfo?.distInstruction)

        //check for wholesale fund
        if (f.fundInfo?.wholesalesFund == "Y") {
            startWholesalePopup(f.fundInfo?.schemeShortDesc.toString(), f.schemeCode, false)
        } else {
            // The direct path passes no arguments, while the wholesale popup's Next passes
            // FundCode and DistInstruction.
            nav.navigate(R.id.openaccprssaFragment)
        }

    }


    /**
     * Sends the FundProductWebAPI.GetLipperDate request on the IO dispatcher, runs a processing
     * step on the response and waits for it, then runs a UI step on the main thread. If the
     * fragment has detached, requireContext throws; the catch then finds activity null and shows
     * nothing.
     */
    internal fun GetLipperDate() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val responseJson = my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDate(requireContext())
                var onSuccess = async(
                    block = OpenAccountPRSListingFragmentGetLipperDateGetLipperDateTaskClosure1x1(
                        responseJson,
                        this@OpenAccountPRSListingFragment
                    )
                )
                // Awaiting here makes the processing step finish before the main-thread step reads
                // what it produced.
                onSuccess.await() // wait for onSuccess to finish
                // Update UI on the main thread here
                withContext(
                    Dispatchers.Main,
                    OpenAccountPRSListingFragmentGetLipperDateClosure1x1(
                        responseJson,
                        this@OpenAccountPRSListingFragment
                    )
                )
            } catch (ex: Exception) {
                // Handle the exception here
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    (activity as MainActivity).PostExecHandling(
                        "Exception: ${ex.message}",
                        getString(R.string.msgtype_error)
                    )
                }
            }
        }
    }


    /**
     * Same shape as GetLipperDate, for the description request; the main-thread step takes the
     * fragment and the response in the opposite argument order.
     */
    internal fun GetLipperDesc() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val responseJson =
                    my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetLipperDesc(
                        requireContext()
                    )
                var onSuccess =
                    async(
                        block = OpenAccountPRSListingFragmentGetLipperDescGetLipperDescTaskClosure1x1(
                            responseJson,
                            this@OpenAccountPRSListingFragment
                        )
                    )
                onSuccess.await() // wait for onSuccess to finish
                // Update UI on the main thread here
                withContext(
                    Dispatchers.Main,
                    OpenAccountPRSListingFragmentGetLipperDescClosure1x1(
                        this@OpenAccountPRSListingFragment,
                        responseJson
                    )
                )
            } catch (ex: Exception) {
                // Handle the exception here
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    (activity as MainActivity).PostExecHandling(
                        "Exception: ${ex.message}",
                        getString(R.string.msgtype_error)
                    )
                }
            }
        }
    }

    /**
     * Starts the loading state, sends the fund-selection GET with this screen's header, and passes
     * the response and client to a handler on the main thread. Any exception stops loading and
     * shows its message through the activity.
     */
    private fun GetICFundSelection() {
        val client = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }
                val uri = appPreference.GetPOCLWebApi() + "PRSSales/GetICFundSelection"
                val responseJson = client.GetMethodRequest(uri, context, header, false)

                // Update UI on the main thread here
                withContext(
                    Dispatchers.Main,
                    OpenAccountPRSListingFragmentGetICFundSelectionClosure1x2(
                        responseJson,
                        client,
                        this@OpenAccountPRSListingFragment
                    )
                )
            } catch (ex: Exception) {
                // Handle the exception here
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    (activity as MainActivity).PostExecHandling(
                        "Exception: ${ex.message}",
                        getString(R.string.msgtype_error)
                    )
                }
            }
        }
    }


    /**
     * Launches the holder-info request on the IO dispatcher, passing the client and this fragment
     * to the handler class.
     */
    internal fun GetFundholderInfo() {
        val client = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountPRSListingFragmentGetFundholderInfoClosure(client, this)
        )
    }

    /**
     * Launches the current default-option request on the IO dispatcher, passing the client and
     * this fragment to the handler class.
     */
    internal fun GetCurrentDefaultOptionId() {
        val client = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountPRSListingFragmentGetCurrentDefaultOptionIdClosure(client, this)
        )
    }

    /**
     * Loads the bundled fund-selection HTML page into a web-view dialog with zoom and long-click
     * off, the normal text size and an initial scale of 175.
     */
    internal fun createDefaultOptionDialog() {
        val (dialogBinding, _) =
            PopupDialogCreatorUtils.createWebViewDialog(requireContext(), layoutInflater)
        val htmlFilePath =
            "file:///" + ReadFileUtils.getHtmlFile(
                requireContext(),
                AppConstants.FileNameEnum.PRS_FUND_SELECTION.filename
            )

        val fontSize = resources.getDimension(R.dimen.TextNormalFont).toInt()

        with(ExtensionUtils) {
            dialogBinding.webview.loadHtmlWithSetting(
                disableZoom = true,
                disableLongClick = true,
                fontSize = fontSize,
                filePath = htmlFilePath,
                initialScale = 175
            )
        }
    }

    /**
     * Shows the wholesale-fund declaration popup with texts from wholesaleJson. Next starts
     * disabled and is enabled only while all three checkboxes are ticked. It then navigates to the
     * account screen with the fund code and the stored distribution instruction, and closes the
     * popup. Back and Cancel only close it.
     */
    private fun startWholesalePopup(fundName: String, schemeCode: String?, isPRS: Boolean) {
        val (wsDialog, wholesalePopupBinding) =
            PopupDialogCreatorUtils.createWholeSalePopup(requireContext(), layoutInflater)
        val button = wholesalePopupBinding.bottomBtnLayout.tabfooter2
        // Kept in a field, so enableDisableNext can reach the Next button of the popup shown last.
        wholesaleNextButton = button
        wholesalePopupBinding.bottomBtnLayout.tabfooter2.isEnabled = false

        wholesalePopupBinding.toolbarTitle.text = fundName
        wholesalePopupBinding.labelSophisGuide1.text =
            wholesaleJson.optString("LabelSophisTitleGuide1")
        wholesalePopupBinding.labelSophisGuide2.text =
            wholesaleJson.optString("LabelSophisTitleGuide2")
        wholesalePopupBinding.labelSophisTitle.text = wholesaleJson.optString("LabelSophisTitle")
        wholesalePopupBinding.sophisDeclare.text = wholesaleJson.optString("CheckBoxDeclare")
        wholesalePopupBinding.sophisDefinitionTitle.text =
            wholesaleJson.optString("LabelSophisDefinitionTitle")
        wholesalePopupBinding.sophisFurtherTitle.text =
            wholesaleJson.optString("LabelCheckBoxTitle")
        wholesalePopupBinding.experienceChkLabel.text =
            wholesaleJson.optString("CheckBoxExperience")
        wholesalePopupBinding.tolerateChkLabel.text = wholesaleJson.optString("CheckBoxTolerate")
        wholesalePopupBinding.labelEndSophis.text = wholesaleJson.optString("LabelEndSophis")

        //set html
        val htmlFilePath =
            "file:///" + ReadFileUtils.getHtmlFile(
                requireContext(),
                AppConstants.FileNameEnum.OPEN_ACC_SOPHIS_DEF.filename
            )
        // The definition page uses the small text size and no initial scale is passed.
        val fontSize = resources.getDimension(R.dimen.TextSmallFont).toInt()
        with(ExtensionUtils) {
            wholesalePopupBinding.sophisDefinition.loadHtmlWithSetting(
                disableZoom = true,
                disableLongClick = true,
                fontSize = fontSize,
                filePath = htmlFilePath
            )
        }

        InstrumentorApi.setWebViewClient(
            wholesalePopupBinding.sophisDefinition,
            OpenAccountPRSListingFragmentStartWholesalePopupClosure(wholesalePopupBinding)
        )

        wholesalePopupBinding.bottomBtnLayout.textfootertab1.text =
            wholesaleJson.optString("ButtonCancel")
        wholesalePopupBinding.bottomBtnLayout.textfootertab2.text =
            wholesaleJson.optString("ButtonNext")


        // Each checkbox listener re-reads all three boxes, so unticking any one of them disables
        // Next again.
        wholesalePopupBinding.sophisDeclareChk.setOnCheckedChangeListener { compoundButton, isChecked ->
            enableDisableNext(
                wholesalePopupBinding.sophisDeclareChk.isChecked && wholesalePopupBinding.experienceChk.isChecked && wholesalePopupBinding.tolerateChk.isChecked
            )
        }

        wholesalePopupBinding.experienceChk.setOnCheckedChangeListener { compoundButton, isChecked ->
            enableDisableNext(
                wholesalePopupBinding.sophisDeclareChk.isChecked && wholesalePopupBinding.experienceChk.isChecked && wholesalePopupBinding.tolerateChk.isChecked
            )
        }

        wholesalePopupBinding.tolerateChk.setOnCheckedChangeListener { compoundButton, isChecked ->
            enableDisableNext(
                wholesalePopupBinding.sophisDeclareChk.isChecked && wholesalePopupBinding.experienceChk.isChecked && wholesalePopupBinding.tolerateChk.isChecked
            )
        }

        wholesalePopupBinding.imgBackBtn.setOnClickListener {
            wsDialog.dismiss()
        }
        wholesalePopupBinding.bottomBtnLayout.tabfooter1.setOnClickListener {
            wsDialog.dismiss()
        }
        wholesalePopupBinding.bottomBtnLayout.tabfooter2.setOnClickListener {
            nav.navigate(
                R.id.openaccprssaFragment,
                bundleOf(
                    "FundCode" to schemeCode,
                    "DistInstruction" to ddaPreference.GetDistInstruction()
                )
            )
            wsDialog.dismiss()
        }

    }

    /**
     * Enables the stored Next button and colours it blue, or disables it and colours it gray.
     * Before any popup has been shown the field is null and nothing happens.
     */
    private fun enableDisableNext(enable: Boolean) {
        wholesaleNextButton?.let {
            it.isEnabled = enable
            if (enable) {
                it.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.happy_blue, null))
            } else {
                it.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.colorGray, null))
            }
        }
    }

    /**
     * Shows the per-fund balloon under the tapped view. Each item's action is chosen by checking,
     * ignoring case, whether its text contains a label: open account first, then overview. Any
     * other text opens fund details with the alert flag. Overview keeps the sort direction for the
     * return and passes the scheme code. The alert branch passes the scheme description under the
     * same key.
     */
    private fun createMoreOptionBalloon(view: View, fund: ICFund) {
        val balloon = BalloonCreatorUtils.createBalloonCustomLayout(
            requireContext(),
            R.layout.balloon_layout, viewLifecycleOwner
        )
        balloon.showAlignBottom(view)
        val balloonLayout =
            BalloonCreatorUtils.setBalloonItems(balloonButtonList, balloon, layoutInflater)
        for (i in 0 until balloonLayout.childCount) {
            val v = balloonLayout.getChildAt(i)
            val textBalloonItem = v.findViewById<TextView>(R.id.txt_balloon)
            val text = textBalloonItem.text
            v.setOnClickListener {
                when {
                    text.contains(jsonResource.optString("LabelTooltipOpenAcc"), true) -> {
                        setAccList(fund)
                    }
                    text.contains(jsonResource.optString("LabelTooltipOverview"), true) -> {
                        lastSortAsc = sortAsc
                        nav.navigate(
                            R.id.fundDetailsFragment,
                            bundleOf("Fund To View" to fund.schemeCode)
                        )
                    }
                    else -> {
                        nav.navigate(
                            R.id.fundDetailsFragment,
                            bundleOf(
                                "Fund To View" to fund.fundInfo?.schemeDesc,
                                "Go Set Alert" to true
                            )
                        )
                    }
                }
                balloon.dismiss()
            }
        }
    }

    /**
     * Shows the sort items with an arrow on the one matching lastSortType; on the reduced path,
     * tapping an item only closes the balloon.
     */
    private fun createNoPRSSortBalloon(view: View) {
        val balloon = BalloonCreatorUtils.createBalloonCustomLayout(
            requireContext(),
            R.layout.balloon_layout, viewLifecycleOwner
        )
        balloon.showAlignBottom(view)
        val balloonLayout =
            BalloonCreatorUtils.setBalloonItems(sortBalloonButtonList, balloon, layoutInflater)
        for (i in 0 until balloonLayout.childCount) {
            val v = balloonLayout.getChildAt(i)
            val textBalloonItem = v.findViewById<TextView>(R.id.txt_balloon)
            val text = textBalloonItem.text
            // Arrows appear only after a sort has been picked. An item is marked when lastSortType
            // contains its text, ignoring case, and the arrow shows the stored direction.
            if (lastSortType.isNotEmpty()) {
                val imgBalloonSort = v.findViewById<ImageView>(R.id.img_balloon_sort)
                if (lastSortType.contains(text, true)) {
                    imgBalloonSort.visibility = View.VISIBLE
                    if (sortAsc) {
                        imgBalloonSort.setImageResource(R.drawable.others_asc)
                    } else {
                        imgBalloonSort.setImageResource(R.drawable.others_desc)
                    }
                }
            }
            v.setOnClickListener {
                balloon.dismiss()
            }
        }
    }


    /**
     * Same balloon as the reduced one, but a tap sorts filteredList by the tapped item's text.
     */
    private fun createSortBalloon(view: View) {
        val balloon = BalloonCreatorUtils.createBalloonCustomLayout(
            requireContext(),
            R.layout.balloon_layout, viewLifecycleOwner
        )
        balloon.showAlignBottom(view)
        val balloonLayout =
            BalloonCreatorUtils.setBalloonItems(sortBalloonButtonList, balloon, layoutInflater)
        for (i in 0 until balloonLayout.childCount) {
            val v = balloonLayout.getChildAt(i)
            val textBalloonItem = v.findViewById<TextView>(R.id.txt_balloon)
            val text = textBalloonItem.text
            if (lastSortType.isNotEmpty()) {
                val imgBalloonSort = v.findViewById<ImageView>(R.id.img_balloon_sort)
                if (lastSortType.contains(text, true)) {
                    imgBalloonSort.visibility = View.VISIBLE
                    if (sortAsc) {
                        imgBalloonSort.setImageResource(R.drawable.others_asc)
                    } else {
                        imgBalloonSort.setImageResource(R.drawable.others_desc)
                    }
                }
            }
            v.setOnClickListener {
                sortFundList(text.toString())
                balloon.dismiss()
            }
        }
    }

    /**
     * Builds the two default-option items once, with "Y" selected and "N" not, and shows the
     * selected text; later calls only restore that text. Unlike setupDropdownDefaultOptionList, it
     * writes no preference and filters no funds.
     */
    private fun setupNonPRSDropdownDefaultOptionList() {
        if (ddDefaultOptList.isEmpty()) {
            val list = arrayListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
            var ddObj = PopupDialogCreatorUtils.DropdownBottomSheetItem()
            ddObj.textToShow = jsonResource.optString("LabelDefaultOptionItem1")
            ddObj.itemValue = "Y"
            list.add(ddObj)
            ddObj = PopupDialogCreatorUtils.DropdownBottomSheetItem()
            ddObj.textToShow = jsonResource.optString("LabelDefaultOptionItem2")
            ddObj.itemValue = "N"
            list.add(ddObj)

            for ((index, ddItem) in list.withIndex()) {
                if (index == 0) {
                    ddItem.isSelected = true
                    binding.txtDefaultOption.text = ddItem.textToShow
                } else {
                    ddItem.isSelected = false
                }
            }
            ddDefaultOptList = list.toList()
        } else {
            ddDefaultOptList.firstOrNull { it.isSelected }?.let {
                binding.txtDefaultOption.text = it.textToShow
            }
        }

        binding.ddDefaultOption.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                binding.ddDefaultOptionTitle.text.toString(),
                ddDefaultOptList,
                layoutInflater,
                false,
                false,
                OpenAccountPRSListingFragmentSetupNonPRSDropdownDefaultOptionListClosure3x1(this@OpenAccountPRSListingFragment)
            )
        }

    }

    /**
     * On the first call, builds the two items, selects "Y" and stores it and its text as the
     * default option in the DDA preference. It also narrows ICFundList by age into defaultoptList
     * and filteredList, then applies the default ordering. Later calls only restore the selected
     * text. Both paths rewire the dropdown click.
     */
    internal fun setupDropdownDefaultOptionList() {
        if (ddDefaultOptList.isEmpty()) {
            val list = arrayListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
            var ddObj = PopupDialogCreatorUtils.DropdownBottomSheetItem()
            ddObj.textToShow = jsonResource.optString("LabelDefaultOptionItem1")
            ddObj.itemValue = "Y"
            list.add(ddObj)
            ddObj = PopupDialogCreatorUtils.DropdownBottomSheetItem()
            ddObj.textToShow = jsonResource.optString("LabelDefaultOptionItem2")
            ddObj.itemValue = "N"
            list.add(ddObj)

            for ((index, ddItem) in list.withIndex()) {
                if (index == 0) {
                    ddItem.isSelected = true
                    ddaPreference.SetDefaultOption(ddItem.itemValue.toString())
                    ddaPreference.SetDefaultOptionDesc(ddItem.textToShow.toString())
                    binding.txtDefaultOption.text = ddItem.textToShow
                    //filter only funds whose default option age range covers the user's age
                    val dobAge = logininfoPreference.getAge()
                    // An empty stored age counts as 0; a non-numeric one throws in toInt.
                    val ageInt = if (!dobAge.isNullOrEmpty()) dobAge.toInt() else 0

                    val filteredFunds = mutableListOf<ICFund>()
                    for (fund in ICFundList) {
                        //filter default option
                        if ((fund.minAgeDefault!!) <= ageInt && (fund.maxAgeDefault == 0 || (fund.maxAgeDefault!!) > ageInt)) {
                            filteredFunds.add(fund)
                        }
                    }//for loop
                    defaultoptList = filteredFunds

                    filteredList = defaultoptList
                    // Copying sortAsc into lastSortAsc keeps the current direction for the next
                    // re-sort.
                    lastSortAsc = sortAsc
                    resetDefaultOptionSort()
                } else {
                    ddItem.isSelected = false
                }
            }
            ddDefaultOptList = list.toList()
        } else {
            ddDefaultOptList.firstOrNull { it.isSelected }?.let {
                binding.txtDefaultOption.text = it.textToShow
            }
        }

        binding.ddDefaultOption.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                binding.ddDefaultOptionTitle.text.toString(),
                ddDefaultOptList,
                layoutInflater,
                false,
                false,
                OpenAccountPRSListingFragmentSetupDropdownDefaultOptionListClosure3x1(this@OpenAccountPRSListingFragment)
            )
        }
    }

    /**
     * Sorts filteredList with the fixed default comparator chain, ignoring sortAsc and
     * lastSortType, and shows the result. The adapter must already exist.
     */
    internal fun resetDefaultOptionSort() {

        filteredList = filteredList.sortedWith(
            OpenAccountPRSListingFragmentResetDefaultOptionSortInlinedThenByClosure2(
                OpenAccountPRSListingFragmentResetDefaultOptionSortInlinedThenByClosure(
                    OpenAccountPRSListingFragmentResetDefaultOptionSortInlinedThenByDescendingClosure(
                        OpenAccountPRSListingFragmentResetDefaultOptionSortInlinedCompareByClosure()
                    )
                )
            )
        )
        adapter.updateFundList(filteredList)
    }

    /**
     * Sorts filteredList by the picked label and direction, then shows it. The direction is
     * ascending when nothing was sorted before or a different label is picked; otherwise the
     * previous direction flips. A pending lastSortAsc replaces that result once. For example, name
     * gives ascending, name again gives descending, then category gives ascending. Afterwards the
     * type is remembered, and a non-empty search is submitted again so the adapter shows the
     * sorted list narrowed by the query.
     */
    private fun sortFundList(type: String) {
        sortAsc = lastSortType.isEmpty() || !lastSortType.contains(type, true) || !sortAsc
        lastSortAsc?.let {
            sortAsc = it
            lastSortAsc = null
        }
        if (sortAsc) {//sorting asc
            when {
                // The type is matched by containing the name or category label, ignoring case; the
                // name label is tested first.
                type.contains(jsonResource.optString("LabelSortFundName"), true) -> {
                    filteredList = filteredList.sortedWith(
                        OpenAccountPRSListingFragmentSortFundListInlinedThenByClosure(
                            OpenAccountPRSListingFragmentSortFundListInlinedThenByDescendingClosure(
                                OpenAccountPRSListingFragmentSortFundListInlinedCompareByClosure()
                            )
                        )
                    )
                }
                type.contains(jsonResource.optString("LabelSortFundCat"), true) -> {
                    filteredList = filteredList.sortedWith(
                        OpenAccountPRSListingFragmentSortFundListInlinedThenByClosure3(
                            OpenAccountPRSListingFragmentSortFundListInlinedThenByClosure2(
                                OpenAccountPRSListingFragmentSortFundListInlinedThenByDescendingClosure2(
                                    OpenAccountPRSListingFragmentSortFundListInlinedCompareByClosure2()
                                )
                            )
                        )
                    )
                }
                else -> {
                    // Any other text lands here, including the third sort item. An empty type,
                    // which filterList passes before any sort, matches neither label while both
                    // labels are non-empty, so this ordering runs.
                    filteredList = filteredList.sortedWith(
                        OpenAccountPRSListingFragmentSortFundListInlinedThenByClosure5(
                            OpenAccountPRSListingFragmentSortFundListInlinedThenByClosure4(
                                OpenAccountPRSListingFragmentSortFundListInlinedThenByDescendingClosure3(
                                    OpenAccountPRSListingFragmentSortFundListInlinedCompareByClosure3()
                                )
                            )
                        )
                    )
                }
            }
        } else {//sorting desc
            when {
                type.contains(jsonResource.optString("LabelSortFundName"), true) -> {
                    filteredList = filteredList.sortedWith(
                        OpenAccountPRSListingFragmentSortFundListInlinedThenByClosure6(
                            OpenAccountPRSListingFragmentSortFundListInlinedThenByDescendingClosure4(
                                OpenAccountPRSListingFragmentSortFundListInlinedCompareByDescendingClosure()
                            )
                        )
                    )
                }
                type.contains(jsonResource.optString("LabelSortFundCat"), true) -> {
                    filteredList = filteredList.sortedWith(
                        OpenAccountPRSListingFragmentSortFundListInlinedThenByClosure8(
                            OpenAccountPRSListingFragmentSortFundListInlinedThenByClosure7(
                                OpenAccountPRSListingFragmentSortFundListInlinedThenByDescendingClosure5(
                                    OpenAccountPRSListingFragmentSortFundListInlinedCompareByDescendingClosure2()
                                )
                            )
                        )
                    )
                }
                else -> {
                    filteredList = filteredList.sortedWith(
                        OpenAccountPRSListingFragmentSortFundListInlinedThenByClosure10(
                            OpenAccountPRSListingFragmentSortFundListInlinedThenByClosure9(
                                OpenAccountPRSListingFragmentSortFundListInlinedThenByDescendingClosure6(
                                    OpenAccountPRSListingFragmentSortFundListInlinedCompareByDescendingClosure3()
                                )
                            )
                        )
                    )
                }
            }
        }
        adapter.updateFundList(filteredList)

        lastSortType = type
        // Submitting the current query again makes the adapter show the newly sorted list narrowed
        // by the search.
        if (binding.openAccPrsSearchview.query.isNotEmpty()) {
            // Invoke the query again
            binding.openAccPrsSearchview.setQuery(binding.openAccPrsSearchview.query, true)
        }
    }

    /**
     * Restores filterModel's defaults and sets every filter count to 0. The list restarts from a
     * copy of defaultoptList. With a previous sort, it is sorted again in the same direction;
     * otherwise the default ordering runs and the sort memory is cleared. The snapshot is dropped,
     * and the no-result label, the badge and the search are refreshed.
     */
    private fun resetFilter() {
        filterModel.fundCategoryList.clear()
        // Level 5 is the value that filterList does not count as a risk filter.
        filterModel.riskLevelFilter = 5
        filterModel.isShariahBased = false
        filterModel.isNonShariahBased = false
        filterModel.fundName = ""
        filterModel.isActive = false

        filterFundCatCount = 0
        filterRiskLvlCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0

        filteredList = defaultoptList.toList()
        if (lastSortType.isNotEmpty()) {
            lastSortAsc = sortAsc
            sortFundList(lastSortType)
        } else {
            filteredList = filteredList.sortedWith(
                OpenAccountPRSListingFragmentResetFilterInlinedThenByClosure2(
                    OpenAccountPRSListingFragmentResetFilterInlinedThenByClosure(
                        OpenAccountPRSListingFragmentResetFilterInlinedThenByDescendingClosure(
                            OpenAccountPRSListingFragmentResetFilterInlinedCompareByClosure()
                        )
                    )
                )
            ).toList()
            adapter.updateFundList(filteredList)
            lastSortAsc = null
            lastSortType = ""
        }
        lastFilterModel = null
        if (filteredList.isEmpty()) {
            binding.openacclist.visibility = View.VISIBLE
            binding.noResultText.visibility = View.VISIBLE
        } else {
            binding.noResultText.visibility = View.GONE
        }
        createFilterBadge()
        if (binding.openAccPrsSearchview.query.isNotEmpty()) {
            // Invoke the query again
            binding.openAccPrsSearchview.setQuery(binding.openAccPrsSearchview.query, true)
        }
    }

    /**
     * Rebuilds filteredList from defaultoptList, reading lastFilterModel or, with no snapshot,
     * filterModel. It applies the category, risk, Shariah and name filters in that order and
     * counts each active kind. Then it sorts again: the last user sort when isSwitchOption is
     * false, the default ordering otherwise. For example, one category, risk 3, Shariah only and
     * no name give counts of 1, 1, 1 and 0, so the badge shows 3.
     */
    internal fun filterList() {
        filterFundCatCount = 0
        filterRiskLvlCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0
        var tList = defaultoptList
        val tfilterModel = lastFilterModel ?: filterModel

        if (tfilterModel.fundCategoryList.isNotEmpty()) {
            filterFundCatCount += 1
            val tempList = arrayListOf<ICFund>()
            // A fund stays when its category code equals any selected category, ignoring case; the
            // break stops one fund being added twice.
            for (fund in tList) {
                for (category in tfilterModel.fundCategoryList) {
                    if (category.equals(fund.fundInfo?.schcategoryCode, true)) {
                        tempList.add(fund)
                        break
                    }
                }
            }
            tList = tempList
        }
        // Risk levels are compared as text with the filter number turned into text. For
        // single-digit levels this follows numeric order, so with filter 3 levels "1" to "3" stay
        // and "4" is dropped. A fund without fundInfo or a risk level throws on !!.
        var rList = tList.filter {
            it.fundInfo?.riskLevel!! <= tfilterModel.riskLevelFilter.toString()
        }
        // At 5 every single-digit level from "1" to "5" passes, so it adds nothing to the count.
        if (!tfilterModel.riskLevelFilter.equals(5)) {
            filterRiskLvlCount += 1
        }

        // Exactly one ticked box narrows the list by islamic containing "Y" or "N". Both ticked
        // keep every fund but still count once, and none ticked neither filters nor counts.
        if (tfilterModel.isShariahBased && !tfilterModel.isNonShariahBased) {
            rList = rList.filter {
                it.fundInfo?.islamic?.contains("Y", true) == true
            }
            filterShariahCount += 1
        } else if (!tfilterModel.isShariahBased && tfilterModel.isNonShariahBased) {
            rList = rList.filter {
                it.fundInfo?.islamic?.contains("N", true) == true
            }
            filterShariahCount += 1
        }
        if (tfilterModel.isShariahBased && tfilterModel.isNonShariahBased) {
            filterShariahCount += 1
        }

        // The name filter checks schemeMnemonic, where the search view checks schemeShortDesc.
        if (tfilterModel.fundName.isNotEmpty()) {
            filterFundNameCount += 1
            rList = rList.filter { fund ->
                fund.fundInfo?.let { info ->
                    listOf(info.schcategoryCode, info.fundAbbrDesc,
                        info.schemeDesc, info.schemeMnemonic).any {
                            value -> (value?.contains(tfilterModel.fundName, ignoreCase = true)) ?: false
                    }
                } ?: false
            }
        }

        filteredList = rList
        // The filtered list is shown at once; the sort below replaces it with the ordered version.
        adapter.updateFundList(filteredList)
        if (!isSwitchOption) {
            lastSortAsc = sortAsc
            sortFundList(lastSortType)
        } else {
            resetDefaultOptionSort()
        }
        // The snapshot is taken only when none exists, so later calls keep using it until Search
        // or resetFilter clears it.
        if (lastFilterModel == null) {
            lastFilterModel = filterModel.clone()
        }
        if (filteredList.isEmpty()) {
            binding.openacclist.visibility = View.VISIBLE
            binding.noResultText.visibility = View.GONE
            binding.noResultText.visibility = View.VISIBLE
        } else {
            binding.noResultText.visibility = View.GONE
        }
        createFilterBadge()
        if (binding.openAccPrsSearchview.query.isNotEmpty()) {
            // Invoke the query again
            binding.openAccPrsSearchview.setQuery(binding.openAccPrsSearchview.query, true)
        }
    }

    /**
     * Filter dialog for the reduced path. The dialog edits a copy of the current filter held in an
     * AtomicReference. Search copies the copy's values into filterModel, marks it active and drops
     * the snapshot, while Reset only clears the dialog's controls.
     */
    private fun startNoPRSFilterDialog() {
        // Starting from the snapshot when there is one makes the dialog open showing the filter in
        // force.
        val tempFilterModel = AtomicReference<FilterModel?>(lastFilterModel?.clone() ?: filterModel.clone())

        val dialogBinding = PopupDialogCreatorUtils.createFilterDialog(
            requireContext(),
            layoutInflater,
            { dialogBinding ->
                //onResetBtnClick
                resetFilterDialog(dialogBinding)
            }, {
                lastFilterModel = null
                //onSearchBtnClick
                with(filterModel) {
                    fundCategoryList.clear()
                    for (f in tempFilterModel.get()!!.fundCategoryList)
                        fundCategoryList.add(f)
                    riskLevelFilter = tempFilterModel.get()!!.riskLevelFilter
                    fundName = tempFilterModel.get()!!.fundName
                    isShariahBased = tempFilterModel.get()!!.isShariahBased
                    isNonShariahBased = tempFilterModel.get()!!.isNonShariahBased
                    isActive = true
                    isSwitchOption = false
                }
            }
        )
        val ddDataList = bindHideDialogUI(dialogBinding)
        dialogBinding.root.setOnTouchListener { view, _ ->
            // Hide the keyboard
            (getActivity() as MainActivity).hideKeyboard(view)
            false // Return false to allow other touch events to propagate
        }
        // One checkbox per category item. The tag is the category key, so a box can be found by
        // key; ticking adds the key once and unticking removes it from the copy.
        for (ddData in ddDataList) {
            val chkBox = CheckBox(requireContext())
            chkBox.text = ddData.textToShow
            chkBox.tag = ddData.itemValue
            chkBox.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.TextNormalFont)
            )
            ExtensionUtils.setCustomButtonStyle(chkBox)
            if (tempFilterModel.get()!!.fundCategoryList.isNotEmpty()) {
                chkBox.isChecked = tempFilterModel.get()!!.fundCategoryList.contains(ddData.itemValue)
            }
            chkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    if (!tempFilterModel.get()!!.fundCategoryList.contains(ddData.itemValue)) {
                        tempFilterModel.get()!!.fundCategoryList.add(ddData.itemValue.toString())
                    }
                } else {
                    tempFilterModel.get()!!.fundCategoryList.remove(ddData.itemValue)
                }
            }
            dialogBinding.chkLayout.addView(chkBox)
        }

        // Boxes of categories already chosen also get the selected view state, on top of being
        // checked.
        if (tempFilterModel.get()!!.fundCategoryList.isNotEmpty()) {
            for (t in tempFilterModel.get()!!.fundCategoryList) {
                val chktxt = dialogBinding.chkLayout.findViewWithTag<CheckBox>(t)
                if (chktxt != null) {
                    chktxt.isSelected = true
                }
            }
        }

        val filterjson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.OPEN_ACC_PRS_FILTER.filename
        )
        val chkBoxYes = CheckBox(requireContext())
        chkBoxYes.text = filterjson.optJSONObject("FilterByShariah")?.optString("Title")
        chkBoxYes.tag = "Shariah"
        chkBoxYes.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.TextNormalFont)
        )
        ExtensionUtils.setCustomButtonStyle(chkBoxYes)
        chkBoxYes.isChecked = tempFilterModel.get()!!.isShariahBased
        chkBoxYes.setOnCheckedChangeListener { buttonView, isChecked ->
            tempFilterModel.get()!!.isShariahBased = isChecked
        }
        dialogBinding.chkShariah.addView(chkBoxYes)

        val chkBoxNo = CheckBox(requireContext())
        chkBoxNo.text = filterjson.optJSONObject("FilterByNonShariah")?.optString("Title")
        chkBoxNo.tag = "Non-Shariah"
        chkBoxNo.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.TextNormalFont)
        )
        ExtensionUtils.setCustomButtonStyle(chkBoxNo)
        chkBoxNo.isChecked = tempFilterModel.get()!!.isNonShariahBased
        chkBoxNo.setOnCheckedChangeListener { buttonView, isChecked ->
            tempFilterModel.get()!!.isNonShariahBased = isChecked
        }
        dialogBinding.chkShariah.addView(chkBoxNo)

        // The slider writes whole risk levels into the copy as it moves.
        dialogBinding.filterSlide.value = tempFilterModel.get()!!.riskLevelFilter.toFloat()
        dialogBinding.filterSlide.addOnChangeListener { slider, value, fromUser ->
            tempFilterModel.get()!!.riskLevelFilter = value.toInt()
        }
        if (tempFilterModel.get()!!.fundName.isNotEmpty()) {
            dialogBinding.edtFundSearch.setText(tempFilterModel.get()!!.fundName)
        }
        dialogBinding.edtFundSearch.addTextChangedListener(
            OpenAccountPRSListingFragmentStartNoPRSFilterDialogInlinedDoAfterTextChangedClosure(tempFilterModel)
        )
    }


    /**
     * Filter dialog for the full path. It edits a copy like the reduced dialog, but Reset applies
     * resetFilter at once, replaces the copy with the reset filterModel and clears the controls.
     * Search copies the values into filterModel and runs filterList.
     */
    private fun startFilterDialog() {
        val tempFilterModel = AtomicReference<FilterModel?>(lastFilterModel?.clone() ?: filterModel.clone())

        val dialogBinding = PopupDialogCreatorUtils.createFilterDialog(
            requireContext(),
            layoutInflater,
            { dialogBinding ->
                //onResetBtnClick
                resetFilter()
                // Replacing the copy after resetFilter makes later dialog edits start from the
                // defaults rather than the old values.
                tempFilterModel.set(filterModel.clone())
                resetFilterDialog(dialogBinding)
            }, {
                // Dropping the snapshot before filterList runs makes filterList read the new
                // filterModel and snapshot it; left in place, the old snapshot would be applied
                // again.
                lastFilterModel = null
                //onSearchBtnClick
                with(filterModel) {
                    fundCategoryList.clear()
                    for (f in tempFilterModel.get()!!.fundCategoryList)
                        fundCategoryList.add(f)
                    riskLevelFilter = tempFilterModel.get()!!.riskLevelFilter
                    fundName = tempFilterModel.get()!!.fundName
                    isShariahBased = tempFilterModel.get()!!.isShariahBased
                    isNonShariahBased = tempFilterModel.get()!!.isNonShariahBased
                    isActive = true
                    isSwitchOption = false
                    filterList()
                }
            }
        )
        val ddDataList = bindHideDialogUI(dialogBinding)
        dialogBinding.root.setOnTouchListener { view, _ ->
            // Hide the keyboard
            (getActivity() as MainActivity).hideKeyboard(view)
            false // Return false to allow other touch events to propagate
        }
        for (ddData in ddDataList) {
            val chkBox = CheckBox(requireContext())
            chkBox.text = ddData.textToShow
            chkBox.tag = ddData.itemValue
            chkBox.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.TextNormalFont)
            )
            ExtensionUtils.setCustomButtonStyle(chkBox)
            if (tempFilterModel.get()!!.fundCategoryList.isNotEmpty()) {
                chkBox.isChecked = tempFilterModel.get()!!.fundCategoryList.contains(ddData.itemValue)
            }
            chkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    if (!tempFilterModel.get()!!.fundCategoryList.contains(ddData.itemValue)) {
                        tempFilterModel.get()!!.fundCategoryList.add(ddData.itemValue.toString())
                    }
                } else {
                    tempFilterModel.get()!!.fundCategoryList.remove(ddData.itemValue)
                }
            }
            dialogBinding.chkLayout.addView(chkBox)
        }

        if (tempFilterModel.get()!!.fundCategoryList.isNotEmpty()) {
            for (t in tempFilterModel.get()!!.fundCategoryList) {
                val chktxt = dialogBinding.chkLayout.findViewWithTag<CheckBox>(t)
                if (chktxt != null) {
                    chktxt.isSelected = true
                }
            }
        }

        val filterjson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.OPEN_ACC_PRS_FILTER.filename
        )
        val chkBoxYes = CheckBox(requireContext())
        chkBoxYes.text = filterjson.optJSONObject("FilterByShariah")?.optString("Title")
        chkBoxYes.tag = "Shariah"
        chkBoxYes.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.TextNormalFont)
        )
        ExtensionUtils.setCustomButtonStyle(chkBoxYes)
        chkBoxYes.isChecked = tempFilterModel.get()!!.isShariahBased
        chkBoxYes.setOnCheckedChangeListener { buttonView, isChecked ->
            tempFilterModel.get()!!.isShariahBased = isChecked
        }
        dialogBinding.chkShariah.addView(chkBoxYes)

        val chkBoxNo = CheckBox(requireContext())
        chkBoxNo.text = filterjson.optJSONObject("FilterByNonShariah")?.optString("Title")
        chkBoxNo.tag = "Non-Shariah"
        chkBoxNo.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.TextNormalFont)
        )
        ExtensionUtils.setCustomButtonStyle(chkBoxNo)
        chkBoxNo.isChecked = tempFilterModel.get()!!.isNonShariahBased
        chkBoxNo.setOnCheckedChangeListener { buttonView, isChecked ->
            tempFilterModel.get()!!.isNonShariahBased = isChecked
        }
        dialogBinding.chkShariah.addView(chkBoxNo)

        dialogBinding.filterSlide.value = tempFilterModel.get()!!.riskLevelFilter.toFloat()
        dialogBinding.filterSlide.addOnChangeListener { slider, value, fromUser ->
            tempFilterModel.get()!!.riskLevelFilter = value.toInt()
        }
        if (tempFilterModel.get()!!.fundName.isNotEmpty()) {
            dialogBinding.edtFundSearch.setText(tempFilterModel.get()!!.fundName)
        }
        dialogBinding.edtFundSearch.addTextChangedListener(
            OpenAccountPRSListingFragmentStartFilterDialogInlinedDoAfterTextChangedClosure(tempFilterModel)
        )

    }

    /**
     * Hides the filter sections this screen does not use, shows the Shariah and risk sections, and
     * sets texts from the filter resource file. Fixed English text is used when a title key is
     * absent. Returns the category items; a missing FilterByFilterFundCategory object or Items
     * array throws, since these have no fallback.
     */
    private fun bindHideDialogUI(binding: FilterDialogBinding): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        val filterjson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.OPEN_ACC_PRS_FILTER.filename
        )
        binding.utcDropdown.root.visibility = View.GONE
        binding.prscDropdown.root.visibility = View.GONE
        binding.filterAccountsDropdown.root.visibility = View.GONE
        binding.chkShariah.visibility = View.VISIBLE
        binding.riskLevelLayout.visibility = View.VISIBLE

        binding.txtFilterTitle.text = try {
            filterjson.getString("MainTitle")
        } catch (e: Exception) {
            "Filter"
        }
        binding.btnReset.text = try {
            filterjson.getString("ButtonReset")
        } catch (e: Exception) {
            "Reset"
        }
        binding.btnSearch.text = try {
            filterjson.getString("ButtonSearch")
        } catch (e: Exception) {
            "Search"
        }
        binding.fundSearch.hint = try {
            filterjson.getJSONObject("FilterBySearch").getString("Title")
        } catch (e: Exception) {
            "Fund Name or Abbreviation"
        }

        //read ddData items
        val ddData = filterjson.getJSONObject("FilterByFilterFundCategory")
        val ja = ddData.getJSONArray("Items")
        val ddDataList = arrayListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        // Every key in every object of Items becomes one item, with the key as value and its text
        // as label; for example, {"A":"Alpha","B":"Beta"} gives two items.
        for (i in 0 until ja.length()) {
            val jsonObjectInner = ja.getJSONObject(i)
            val keys = jsonObjectInner.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val item = jsonObjectInner.getString(key)
                val ddItem = PopupDialogCreatorUtils.DropdownBottomSheetItem()
                ddItem.textToShow = item
                ddItem.itemValue = key
                ddDataList.add(ddItem)
            }
        }

        binding.txtFundCategory.text = try {
            filterjson.getJSONObject("FilterByFilterFundCategory").getString("Title")
        } catch (e: Exception) {
            "Fund Category"
        }

        binding.txtRiskLevel.text = try {
            filterjson.getJSONObject("FilterByRiskLevel").getString("Title")
        } catch (e: Exception) {
            "Risk Level Up to"
        }

        return ddDataList
    }

    /**
     * Adds up the four filter counts and draws the number as a badge on the filter icon after the
     * next layout pass, once the icon has its size. The listener removes itself so it runs only
     * once. A count of 0 hides the badge. Every call attaches a new badge drawable.
     */
    private fun createFilterBadge() {
        filterCount = filterFundCatCount + filterRiskLvlCount + filterShariahCount + filterFundNameCount
        binding.imgFilter.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val badgeDrawable = BadgeDrawable.create(requireContext())
                badgeDrawable.number = filterCount
                BadgeUtils.attachBadgeDrawable(badgeDrawable, binding.imgFilter, binding.btnFilter)
                badgeDrawable.badgeGravity = Gravity.TOP or Gravity.END
                badgeDrawable.backgroundColor = resources.getColor(R.color.colorRed, null)
                badgeDrawable.badgeTextColor = resources.getColor(R.color.white, null)
                badgeDrawable.isVisible = (filterCount != 0)
                binding.imgFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Unticks every category and Shariah box, which also removes them from the dialog's copy
     * through their listeners. It sets the slider to filterModel's risk level and empties the name
     * field. Every child of both layouts must be a CheckBox, or the cast throws.
     */
    private fun resetFilterDialog(dialogBinding: FilterDialogBinding) {
        for (i in 0 until dialogBinding.chkLayout.childCount) {
            val chkBox = dialogBinding.chkLayout.getChildAt(i) as CheckBox
            chkBox.setChecked(false)
        }

        // In the full dialog, filterModel has just been reset, so this is 5; in the reduced dialog
        // it is whatever filterModel holds.
        dialogBinding.filterSlide.value = filterModel.riskLevelFilter.toFloat()

        for (i in 0 until dialogBinding.chkShariah.childCount) {
            val chkBox = dialogBinding.chkShariah.getChildAt(i) as CheckBox
            chkBox.setChecked(false)
        }

        dialogBinding.edtFundSearch.setText("")
    }


    /**
     * The switch starts checked on this list. Turning it off clears lastSortAsc and navigates to
     * the openacclistingFragment destination; turning it on again only restyles the two labels.
     */
    private fun setupBtn() {
        binding.simpleSwitch.isChecked = true

        binding.simpleSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                binding.lblswitchUT.setTypeface(null, Typeface.NORMAL)
                binding.lblswitchPRS.setTypeface(null, Typeface.BOLD)
            } else {
                lastSortAsc = null
                nav.navigate(R.id.openacclistingFragment)
            }
        }

    }

    /**
     * The activity's back button is shown and sends the user to the home destination, not one step
     * up.
     */
    private fun setupBackBtn() {
        val backBtn: ImageView = requireActivity().findViewById(R.id.imgBackBtn)
        backBtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(backBtn) {
            it.setOnClickListener {
                nav.navigate(R.id.homeFragment)
            }
        }
    }

    /**
     * Adjusts the activity's bottom navigation, toolbar title, drawer and icon row. It reads
     * maintitle with !!, so setupTextFromJson must run first, as both onCreateView paths do.
     */
    private fun setupNavSettings() {
        (getActivity() as MainActivity?)?.showHideBottomNav(false)

        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, maintitle!!)

        val drawer: androidx.drawerlayout.widget.DrawerLayout =
            requireActivity().findViewById(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawer, true)

        val mainIcons = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(mainIcons, true)
    }

    /**
     * Item actions and sorts are chosen later by matching each item's text against these same
     * label keys, so the balloon items and their handlers stay in step.
     */
    private fun setupTextFromJson() {
        //set text
        maintitle = jsonResource.optString("MainTitle")
        binding.lblswitchUT.text = jsonResource.optString("LabelUTSwitch")
        binding.lblswitchPRS.text = jsonResource.optString("LabelPRSSwitch")
        binding.openAccPrsSearchview.queryHint = jsonResource.optString("PlaceholderSearch")
        binding.noResultText.text = jsonResource.optString("NoRecord")
        binding.ddDefaultOptionTitle.text = jsonResource.optString("PlaceholderDefaultOption")

        //set balloon item
        var balloonItemOpenAcc = BalloonCreatorUtils.BalloonItem()
        balloonItemOpenAcc.name = jsonResource.optString("LabelTooltipOpenAcc")
        balloonItemOpenAcc.icon = R.drawable.openacc_open_account

        var balloonItemOverView = BalloonCreatorUtils.BalloonItem()
        balloonItemOverView.name = jsonResource.optString("LabelTooltipOverview")
        balloonItemOverView.icon = R.drawable.openacc_overview

        balloonButtonList = listOf(balloonItemOpenAcc, balloonItemOverView)

        //set sort balloon item
        var sortCash = BalloonCreatorUtils.BalloonItem()
        sortCash.name = jsonResource.optString("LabelSortFundName")

        var sortCATCode = BalloonCreatorUtils.BalloonItem()
        sortCATCode.name = jsonResource.optString("LabelSortFundCat")

        var sortFundSize = BalloonCreatorUtils.BalloonItem()
        sortFundSize.name = jsonResource.optString("LabelSortMarketNAV")

        // Three sort items. Only the first two labels are matched by sortFundList, so the third,
        // and any other text, sorts with the final ordering.
        sortBalloonButtonList = listOf(sortCash, sortCATCode, sortFundSize)
    }

    /**
     * Header ids for this list's page load; the process id is the same as the entry screen's, and
     * the form id differs.
     */
    companion object {
        private const val PROCESS_ID = "PPMO007"
        private const val FORM_ID = "PPMO007-01"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO007-01-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"

        private const val SCREEN_TAG = "PPMO007-01-open_acc_fund_list_prs"
        private const val SCREEN_NAME = "open_acc_fund_list_prs"
    }
}
