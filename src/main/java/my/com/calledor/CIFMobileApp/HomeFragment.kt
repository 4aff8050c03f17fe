/*
 * Drives the portfolio home screen: it fills labels from a home resource JSON, shows a tier badge
 * and portfolio figures, lists financial goals with swipe-to-delete, and, when a promo config JSON
 * enables it, runs an auto-scrolling promo slider. The task methods make one web API call each and
 * pack the outcome into a small result class. The matching post methods read that result, update
 * views and pass failures to MainActivity.PostExecHandling, so they must run on the main thread.
 * Every request uses the one shared header; its correlation id, control id and action are
 * overwritten before each batch of calls. Cleanup is split: onDestroyView clears the handler and
 * slider job, and onDestroy cancels the main data job.
 */
package my.com.calledor.CIFMobileApp

import android.app.Dialog
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dynatrace.android.internal.api.InstrumentorApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.FinGoalHomeItem
import my.com.calledor.CIFMobileApp.Entity.FinancialGoalItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PortfolioHoldingItemModel
import my.com.calledor.CIFMobileApp.Entity.SliderItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants.AccListingScheme
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.MGServiceCodes
import my.com.calledor.CIFMobileApp.Helper.AppConstants.SVGFileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.SVGFolderEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.SpecificPaths
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.DeviceInfo
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.IDeviceInfo
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.RVSwipeCallback
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.ViewModel.PPMOViewModel
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetECashTotalValue
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetMGQPSummary
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetPendingTask
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetPortfolioHolding
import my.com.calledor.CIFMobileApp.WebAPI.FinancialGoalWebAPI.DeleteFinancialGoal
import my.com.calledor.CIFMobileApp.WebAPI.FinancialGoalWebAPI.GetFinancialGoals
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFundAnnualisedReturn
import my.com.calledor.CIFMobileApp.WebAPI.SAWebAPI.DoNotUpdateAllSAAgeThreshold
import my.com.calledor.CIFMobileApp.adapter.FinGoalHomeAdapter
import my.com.calledor.CIFMobileApp.adapter.SliderAdapter
import my.com.calledor.CIFMobileApp.databinding.AlertSaReviewBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentHomeBinding
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs

/**
 * Assumes it is hosted by MainActivity: many methods cast the activity to MainActivity, and that
 * cast throws a ClassCastException under any other host.
 */
class HomeFragment : Fragment() {

    /**
     * Identifiers sent with requests through the shared header, plus the tag used for logging.
     */
    companion object {
        /**
         * Tag passed to Log.d and ErrorMsgUtils.logErrMsg for every error logged by this screen.
         */
        private const val SCREEN_TAG = "PPMO005-01-home"
        /**
         * PROCESS_ID and FORM_ID are written into the header once, when the fragment is built; the
         * control id and action pairs below are swapped in before each group of requests.
         */
        private const val PROCESS_ID = "PPMO005"
        private const val FORM_ID = "PPMO005-01"

        // Control
        private const val PAGE_LOAD_CONTROL_ID = "PPMO005-01-01"
        /**
         * The page-load pair is set both by the slider job in onCreateView and by the data load in
         * onViewCreated.
         */
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        /**
         * Set just before the "do not update" request is launched from the SA review dialog's
         * proceed button.
         */
        private const val BTN_PROCEED_CONTROL_ID = "PPMO005-01-03"
        private const val BTN_PROCEED_CONTROL_ACTION = "btn_proceed"
        private const val PROMO_BANNER_CONTROL_ID = "PPMO005-01-04"
        private const val PROMO_BANNER_CONTROL_ACTION = "promo_banner"
        /**
         * Set just before the delete request is launched from the confirm-delete dialog.
         */
        private const val BTN_DELETE_CONTROL_ID = "PPMO005-01-02"
        private const val BTN_DELETE_CONTROL_ACTION = "btn_delete"

        // Event
        private const val SCREEN_NAME = "home"
    }

    /**
     * Setup order matters: both JSON files are read before any setup helper runs, because the
     * helpers, the summary banner switch and the adapter all read resourceJson or configPromoJson.
     * Click listeners registered here read portfolioHoldingList when they fire rather than when
     * they are made, so they see whatever the later load has filled in.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Binding is assigned first because every setup helper below writes to its views.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        (activity as MainActivity).enabledBottomNav(false)

        // Replaced on every view creation, so edits to the resource file show up the next time the
        // view is built.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), FileNameEnum.HOME_RESOURCE.filename)
        configPromoJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), FileNameEnum.CONFIG_PROMO.filename)

        // Kept in a field so code outside this method can read the annualised-return label text
        // taken from the promo config.
        annualReturnText = with(ExtensionUtils) {
            configPromoJson.getAnnualReturnText(requireContext(), "Promo_AnnualisedReturnDisplayYear")
        }

        // The preference objects must exist before setupSchemeCards, because its PRS click handler
        // reads loginInfoPref.
        appPreference = AppPreference(requireActivity().baseContext)

        loginInfoPref = LoginInfoPreference(requireContext())
        appPreference.SetBackStep("false")

        // setupTextFromJson also sets each card's txtScheme hint, which the click handlers later
        // use as the fallback scheme name.
        setupNavSettings()
        setupBackBtn()
        setupSchemeCards()
        setupTextFromJson()

        // The rule for SummaryBannerShowHide: a missing or empty value shows the banner; exactly
        // "Show" shows it; any other text hides it, including "show" in lower case, because the
        // comparison is case-sensitive.
        var showHideStr = resourceJson.optString("SummaryBannerShowHide")
        if (showHideStr.isNotEmpty()) {
            if (showHideStr == "Show")
                (requireActivity() as MainActivity).setShowHideSummary(true)
            else
                (requireActivity() as MainActivity).setShowHideSummary(false)
        } else {
            (requireActivity() as MainActivity).setShowHideSummary(true)
        }

        // The flag is read back from the activity instead of a local, so the activity's stored
        // value is the single source for the banner's visibility.
        if ((requireActivity() as MainActivity).getShowHideSummary())
            binding.bannerLayout.llSummary.visibility = View.VISIBLE
        else
            binding.bannerLayout.llSummary.visibility = View.GONE

        // Lower-cased so the match below ignores case; a null code falls through to the else
        // branch.
        val mgServiceCode = loginInfoPref.getMgServiceCode()?.lowercase()

        // Both sides are lower-cased, so a stored "MGE" or "mge" selects the same SVG; the NA code
        // and any unknown code both give an empty name.
        val mutualGoldeStatusFileName = when (mgServiceCode) {
            MGServiceCodes.NA.mgCode.lowercase() -> ""
            MGServiceCodes.MG.mgCode.lowercase() -> SVGFileNameEnum.MUTUAL_GOLD.filename
            MGServiceCodes.MGE.mgCode.lowercase() -> SVGFileNameEnum.MUTUAL_ELITE.filename
            MGServiceCodes.MS.mgCode.lowercase() -> SVGFileNameEnum.MUTUAL_SIGNATURE.filename
            MGServiceCodes.MP.mgCode.lowercase() -> SVGFileNameEnum.MUTUAL_PLATINUM.filename
            MGServiceCodes.PRES.mgCode.lowercase() -> SVGFileNameEnum.MUTUAL_PRESTIGE.filename
            else -> ""
        }

        // An empty file name hides the badge; otherwise the SVG text is loaded from the MG icon
        // asset folder and drawn into the image view.
        if (mutualGoldeStatusFileName.isEmpty()) {
            binding.bannerLayout.imgMutualGoldStatus.visibility = View.GONE
        } else {
            val mutualGoldStatusDrawable = FileHelperUtils.getSvgFromAsset(requireContext(), mutualGoldeStatusFileName, SVGFolderEnum.MG_ICONS.folder)
            with(ExtensionUtils) {
                binding.bannerLayout.imgMutualGoldStatus.loadImage(imgSvgString = mutualGoldStatusDrawable)
            }
        }

        // The header button and the in-section button both open the same goal-creation
        // destination.
        binding.btnCreateNow.setOnClickListener {
            nav.navigate(R.id.finGoalFragment)
        }

        binding.finGoalSection.btnSetGoal.setOnClickListener {
            nav.navigate(R.id.finGoalFragment)
        }

        // The adapter reports deletes with the tapped item and its index, which go to the confirm
        // dialog. Views pass FIN_GOAL_ID, which is null when the item has no finGoalItem.
        adapter = FinGoalHomeAdapter(
            resourceJson,
            deleteCallback = { finGoalRVItem, selectedIndex ->
                showConfirmDeleteFinGoalDialog(finGoalRVItem, selectedIndex)
            },
            viewCallback = { finGoalRVItem ->
                nav.navigate(R.id.finGoalViewFragment, bundleOf("FIN_GOAL_ID" to finGoalRVItem.finGoalItem?.finGoalID))
            }
        )

        binding.finGoalSection.finGoalSectionRv.adapter = adapter
        binding.finGoalSection.finGoalSectionRv.layoutManager = HomeFragmentOnCreateViewLinearLayoutManagerClosure(requireContext())

        // A right swipe reports a row position and a show/hide flag; the adapter keeps the per-row
        // delete-button state.
        val swipeCallback = RVSwipeCallback(swipeRight = { position: Int, toShow: Boolean ->
            adapter.setShowDelete(toShow, position)
        })

        // The ItemTouchHelper is bound to the goal RecyclerView so the swipe callback receives
        // that list's gestures.
        val touchHelper = ItemTouchHelper(swipeCallback)
        touchHelper.attachToRecyclerView(binding.finGoalSection.finGoalSectionRv)

        // The promo slider runs only when IsEnableHomePromo is exactly "Y"; any other value,
        // including a missing key, takes the else branch and hides the slider.
        if (configPromoJson.optString("IsEnableHomePromo") == "Y") {
            binding.viewSlider.visibility = View.VISIBLE
            binding.sliderIndicator.visibility = View.VISIBLE

            // Each slider click logs in a fire-and-forget IO coroutine and then navigates. The try
            // only guards the launch call itself; an exception thrown later inside the launched
            // block is not caught here.
            viewSliderAdapter = SliderAdapter(isFromPortfolio = true) { _, schemeCode, templateType, _, indicatorIndex ->
                try {
                    CoroutineScope(Dispatchers.IO).launch(
                        block = HomeFragmentOnCreateViewClosure5x1(this@HomeFragment, schemeCode, templateType)
                    )
                } catch (ex: Exception) {
                    ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex, "Error while logging promo click event.")
                }
                // Stored so that onViewCreated can mark the same indicator dot as active when the
                // user comes back to this screen.
                indicatorBeforeLeave = indicatorIndex
                // "Type 1" opens fund details for the scheme code. "Type 2" opens the cash account
                // listing filtered by the scheme code. Any other template type only records the
                // indicator index and does not navigate.
                when (templateType) {
                    "Type 1" -> {
                        nav.navigate(R.id.fundDetailsFragment,
                            bundleOf(
                                "Fund To View" to schemeCode,
                                "From Slider" to true
                            )
                        )
                    }
                    "Type 2" -> {
                        // The cash holding is null before portfolio data arrives or when no item
                        // matches; in that case the card's hint text is sent as backup_scheme.
                        val schemeItem = portfolioHoldingList.find { i -> i.itemIndicator?.contains(AccListingScheme.CASH.scheme, true) == true }
                        var backupScheme = ""

                        if (schemeItem == null) {
                            backupScheme = binding.cardCashScheme.txtScheme.hint.toString()
                        }

                        nav.navigate(R.id.accountListingFragment,
                            bundleOf(
                                "scheme_item" to schemeItem,
                                "backup_scheme" to backupScheme,
                                "extra_filter" to schemeCode
                            )
                        )
                    }
                }
            }

            binding.viewSlider.adapter = viewSliderAdapter

            // Fields outlive the view, so when the fragment returns from the back stack the
            // existing slider list is reused and the config is not parsed again.
            if (newSliderItemList.isEmpty()) {
                setupViewSliderList()
            }

            if (newSliderItemList.isNotEmpty()) {
                binding.viewSlider.visibility = View.VISIBLE
                binding.sliderIndicator.visibility = View.VISIBLE
            }

            viewSliderAdapter.setViewSliderObjectList(newSliderItemList)
            // A horizontal layout with a PagerSnapHelper makes the slider settle on one card at a
            // time.
            binding.viewSlider.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(binding.viewSlider)

            // Dragging sets userScrolled; nothing in this listener clears it. On reaching idle,
            // the indicator is moved to the page the slider came to rest on.
            binding.viewSlider.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                        userScrolled = true
                    }
                    if( newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val pos = ExtensionUtils.getCurrentPos(recyclerView)
                        ExtensionUtils.setActiveIndicator(binding.sliderIndicator, pos)
                    }
                }
            })

            // A new correlation id and the page-load pair are written to the shared header.
            // onViewCreated writes the same fields, so each request carries whatever was written
            // last before it is sent.
            sliderJob = CoroutineScope(Dispatchers.IO).launch {
                val x_correlation_id = SessionHelperUtils.getUUID()
                header.x_control_id = PAGE_LOAD_CONTROL_ID
                header.x_control_action = PAGE_LOAD_CONTROL_ACTION
                header.x_correlation_id = x_correlation_id

                // No slider data is requested when the config produced no displayable items.
                if (newSliderItemList.isNotEmpty()){
                    val fundAnnualisedReturnModel = GetFundAnnualisedReturn(requireContext())
                    val getEcashTotalValueModel = GetECashTotalValue(requireContext())

                    // The async block and its completion handler get the same two API objects, so
                    // the handler can read the results the block stored on them. Per
                    // kotlinx.coroutines, the handler also runs when the deferred is cancelled or
                    // fails.
                    val loadSliderDataDeferred = async(
                        block = HomeFragmentOnCreateViewClosure7x1(fundAnnualisedReturnModel, this@HomeFragment, getEcashTotalValueModel)
                    )

                    loadSliderDataDeferred.invokeOnCompletion(
                        HomeFragmentOnCreateViewClosure7x2(fundAnnualisedReturnModel, getEcashTotalValueModel, this@HomeFragment)
                    )
                }
            }
        } else {
            // When promo is off, sliderJob stays null and the slider views are removed from
            // layout.
            binding.viewSlider.visibility = View.GONE
            binding.sliderIndicator.visibility = View.GONE
        }
        return binding.root
    }

    /**
     * Only view-bound work is stopped here; the main data job is cancelled later, in onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)  // Clear all pending runnable tasks
        // sliderJob is null when promo is off, and the safe call covers that case as well.
        if (configPromoJson.optString("IsEnableHomePromo") == "Y")
            sliderJob?.cancel()
        // Clears the service-unavailable state that postGetPortfolioHolding can set, so it does
        // not carry over to the next view.
        loadingVM.removeHomeServiceUnavailable()
    }

    /**
     * All work is posted to the view's queue, so it runs on the main thread after the current
     * layout pass, once the slider RecyclerView is attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.post {
            if (configPromoJson.optString("IsEnableHomePromo") == "Y") {
                with(ExtensionUtils) {
                    // One dot per slider item; the isTab resource selects the tablet sizing.
                    binding.sliderIndicator.setupIndicator(layoutInflater, newSliderItemList.size, isTab = resources.getBoolean(R.bool.isTab))
                }
                // -1 means no saved position; otherwise the saved dot is restored once and the
                // sentinel reset.
                if (indicatorBeforeLeave != -1){
                    ExtensionUtils.setActiveIndicator(binding.sliderIndicator, indicatorBeforeLeave)
                    indicatorBeforeLeave = -1
                }
                // AutoScrollSec is read as whole seconds. For example, "3" gives 3000 ms and a
                // missing value gives 5000 ms. A non-numeric value makes toLong throw
                // NumberFormatException.
                val delay = configPromoJson.optString("AutoScrollSec")
                val delayMs = if (delay.isNotEmpty()) delay.toLong() * 1000 else 5000L
                // The first tick fires after delayMs; the runnable also receives delayMs.
                handler.postDelayed(HomeFragmentOnViewCreatedClosure1x1(this@HomeFragment, delayMs), delayMs)
            }

            // If the MGQP summary has already been fetched once in this login, the navigation name
            // is set right away from stored data.
            if (!loginInfoPref.isPrefEmpty() && loginInfoPref.getIsGetOnceMGQP() == true) {
                ppmoVM.setNavName()
            }

            // A new correlation id ties together the requests launched for this page load.
            val x_correlation_id = SessionHelperUtils.getUUID()
            header.x_correlation_id = x_correlation_id
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION

            // Each holder starts with a default result whose bSuccess is false and is handed to
            // the IO block; AtomicReference lets a value set on the IO thread be read from another
            // thread.
            val portfolioHoldingTask = AtomicReference<GetPortfolioHoldingResult?>(GetPortfolioHoldingResult())
            val finGoalHoldingTask = AtomicReference<GetFinGoalListResult?>(GetFinGoalListResult())
            val mgqpSummaryTask = AtomicReference<MGQPSummaryTaskResultModel?>(MGQPSummaryTaskResultModel())

            // Replaces the placeholder Job, so onDestroy cancels this load.
            asyncJob = CoroutineScope(Dispatchers.IO).launch(
                block = HomeFragmentOnViewCreatedClosure1x2(this@HomeFragment, portfolioHoldingTask, finGoalHoldingTask, mgqpSummaryTask)
            )
        }
    }

    /**
     * asyncJob is always non-null: if the posted block never ran, cancel acts on the initial
     * placeholder Job.
     */
    override fun onDestroy() {
        super.onDestroy()
        asyncJob.cancel()
        if (configPromoJson.optString("IsEnableHomePromo") == "Y")
            sliderJob?.cancel()
    }

    /**
     * Assigned in onCreateView; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentHomeBinding
    /**
     * Starts as an empty object, so optString returns "" for every key until onCreateView loads
     * the file.
     */
    private var resourceJson = JSONObject()
    /**
     * Resolved on first use, which is always after the fragment is attached, because it is only
     * read from listeners and callbacks.
     */
    private val nav by lazy { findNavController() }

    /**
     * Empty until a successful holding load replaces it; scheme card clicks and the slider look up
     * items in it at click time.
     */
    private var portfolioHoldingList: List<PortfolioHoldingItemModel> = ArrayList()
    /**
     * Set to true after a failed load and sent to the account listing as IsPortfolioError.
     */
    private var portfolioHoldingError: Boolean = false

    /**
     * Raw goal models from the API; cleared and refilled in place by postGetFinancialGoals, and
     * shrunk by postDeleteFinancialGoal.
     */
    private val finGoalList = arrayListOf<FinancialGoalItemModel>()
    /**
     * Display items built from finGoalList by createFinGoalRVItem, with an image and divider
     * colour per category.
     */
    private val finGoalRVList = arrayListOf<FinGoalHomeItem>()
    private lateinit var adapter: FinGoalHomeAdapter

    internal lateinit var loginInfoPref: ILoginInfoPreference
    internal lateinit var appPreference: IAppPreference
    internal val loadingVM: LoadingViewModel by activityViewModels()
    private val ppmoVM: PPMOViewModel by activityViewModels()

    /**
     * A plain Job() placeholder, so the field is never null.
     */
    private var asyncJob: Job = Job()

    internal var configPromoJson = JSONObject()
    /**
     * Built by setupViewSliderList; it holds only entries whose image exists as a promo file or a
     * bundled drawable.
     */
    internal var newSliderItemList: List<SliderItemModel> = ArrayList()
    /**
     * Scheme codes of "Type 1" slider items; accountFundsList holds those of "Type 2" items.
     */
    internal var promoFundsList: List<String> = ArrayList()
    internal var accountFundsList: List<String> = ArrayList()

    /**
     * Stays null when promo is disabled; it is only assigned in the promo branch of onCreateView.
     */
    private var sliderJob: Job? = null
    internal lateinit var viewSliderAdapter: SliderAdapter

    /**
     * Bound to the main looper, so posted runnables run on the UI thread; onDestroyView removes
     * every one of them.
     */
    internal val handler = Handler(Looper.getMainLooper())

    internal var userScrolled = false
    private val deviceInfo: IDeviceInfo = DeviceInfo()

    private var loadingPopup : PopupWindow? = null
    /**
     * -1 means no slider item was tapped before leaving; any other value is a dot index to
     * restore.
     */
    private var indicatorBeforeLeave = -1

    /**
     * Shared by every request made from this screen; only the correlation id and control fields
     * change between calls.
     */
    internal val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }
    internal var annualReturnText = ""

    /**
     * Result of the SA age-threshold request. bSuccess means the HTTP call succeeded;
     * updateSuccess is copied only in that case.
     */
    class DoNotUpdateAllSAAgeThresholdResultModel {
        var bSuccess = false
        var updateSuccess = false
        var statusCode: String? = ""
        var errMsgTitle: ErrMsgTitleObject? = null
    }

    /**
     * Carries only success and error details; the summary data itself is not held here.
     */
    class MGQPSummaryTaskResultModel {
        var bSuccess = false
        var statusCode: String? = ""
        var errMsgTitle: ErrMsgTitleObject? = null
    }

    /**
     * The list is filled only on HTTP success. statusCode "0" marks business success in
     * postGetPortfolioHolding.
     */
    class GetPortfolioHoldingResult {
        var bSuccess = false
        var portfolioHoldingResult: List<PortfolioHoldingItemModel>? = null

        // Error Handling
        var errMsg: String? = ""
        var statusCode: String? = ""
        var errMsgTitle: ErrMsgTitleObject? = null
    }

    /**
     * Same shape as the holding result; finGoalList stays null unless the HTTP call succeeded.
     */
    class GetFinGoalListResult {
        var bSuccess = false
        var finGoalList: List<FinancialGoalItemModel>? = null

        // Error Handling
        var statusCode: String? = ""
        var errMsgTitle: ErrMsgTitleObject? = null
    }

    /**
     * deleteSuccess is copied from the API object only when the HTTP response code is the success
     * code.
     */
    class DeleteFinGoalResult {
        var bSuccess = false
        var deleteSuccess = false

        // Error Handling
        var statusCode: String? = ""
        var errMsgTitle: ErrMsgTitleObject? = null
    }

    /**
     * Holds only success and error details.
     */
    class GetNotificationBadgeCountResult {
        var bSuccess = false

        // Error Handling
        var statusCode: String? = ""
        var errMsgTitle: ErrMsgTitleObject? = null
    }

    /**
     * Makes the holding call synchronously and returns when it does, so it must not run on the
     * main thread. statusCode and errMsgTitle are copied whether or not HTTP succeeded. If any
     * exception is thrown, the result keeps statusCode "" and gets a message like "ERROR:
     * timeout", which sends postGetPortfolioHolding down its failure branch.
     */
    internal fun getPortfolioHoldingTask(): GetPortfolioHoldingResult {
        val taskResult = GetPortfolioHoldingResult()

        try {
            val getPortfolioHoldingTask = GetPortfolioHolding(requireContext())
            val responseCode = getPortfolioHoldingTask.getPortfolioHolding(
                wac = WebApiCall(),
                header = header
            )

            // Only a success code marks the result successful; any other code leaves bSuccess
            // false and the list null.
            if (responseCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                taskResult.bSuccess = true
                taskResult.portfolioHoldingResult = getPortfolioHoldingTask.getPortfolioHoldingList()
            }

            taskResult.statusCode = getPortfolioHoldingTask.statusCode
            taskResult.errMsgTitle = getPortfolioHoldingTask.errMsgTitle
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            taskResult.bSuccess = false
            val error = ErrMsgTitleObject().apply {
                msg = "ERROR: ${ex.message}"
            }
            taskResult.errMsgTitle = error
        }

        return taskResult
    }

    /**
     * Success needs both HTTP success and statusCode "0"; the list is then expected to be
     * non-null, since !! throws otherwise. On failure, the code "PPMO_SERVICE_UNAVAILABLE" also
     * flags the loading view model, the cards show default values, and statusCode must be non-null
     * for the !! passed to PostExecHandling.
     */
    internal fun postGetPortfolioHolding(taskResult: GetPortfolioHoldingResult) {
        if (taskResult.bSuccess && taskResult.statusCode == "0"){
            // The list is copied, so later changes to the task's list do not reach this field, and
            // the activity gets the same copy.
            portfolioHoldingList = taskResult.portfolioHoldingResult!!.toList()
            (requireActivity() as MainActivity).setPortfolioHoldingList(portfolioHoldingList)
            populatePortfolioInfo()
        } else {
            if (taskResult.statusCode == "PPMO_SERVICE_UNAVAILABLE") {
                loadingVM.homeServiceUnavailable()
            }
            portfolioHoldingError = true
            populateServiceErrorPortfolioInfo()
            (requireActivity() as MainActivity).PostExecHandling(
                taskResult.statusCode!!,
                getString(R.string.msgtype_error),
                taskResult.errMsgTitle
            )
        }
    }

    /**
     * Same pattern as getPortfolioHoldingTask, but status and error are read through getter
     * methods on the API object.
     */
    internal fun getFinancialGoalsTask(): GetFinGoalListResult {
        val taskResult = GetFinGoalListResult()

        try {
            val getFinancialGoals = GetFinancialGoals(requireContext())
            val responseCode = getFinancialGoals.getFinancialGoals(
                wac = WebApiCall(),
                header = header
            )

            if (responseCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                taskResult.bSuccess = true
                taskResult.finGoalList = getFinancialGoals.getFinGoalList()
            }

            taskResult.statusCode = getFinancialGoals.getStatusCode()
            taskResult.errMsgTitle = getFinancialGoals.getErrMsgTitle()
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            taskResult.bSuccess = false
            val error = ErrMsgTitleObject().apply {
                msg = "ERROR: ${ex.message}"
            }
            taskResult.errMsgTitle = error
        }

        return taskResult
    }

    /**
     * On failure, finGoalList keeps its previous contents, so the section below still shows the
     * last loaded goals, or the placeholder if none were ever loaded.
     */
    internal fun postGetFinancialGoals(taskResult: GetFinGoalListResult) {
        if (taskResult.bSuccess && taskResult.statusCode == "0"){
            finGoalList.clear()
            // !! expects a non-null list whenever both success checks pass.
            finGoalList.addAll(taskResult.finGoalList!!)
        } else {
            (requireActivity() as MainActivity).PostExecHandling(
                taskResult.statusCode!!,
                getString(R.string.msgtype_error),
                taskResult.errMsgTitle
            )
        }

        val hasFinGoal = finGoalList.isNotEmpty()

        // With goals, the placeholder is hidden and the adapter gets freshly built items; with
        // none, only the placeholder shows.
        if (hasFinGoal) {
            binding.finGoalPlaceholder.visibility = View.GONE
            binding.finGoalSection.root.visibility = View.VISIBLE

            finGoalRVList.clear()
            finGoalRVList.addAll(createFinGoalRVItem())
            adapter.setFinGoalItemList(finGoalRVList)
        } else {
            binding.finGoalPlaceholder.visibility = View.VISIBLE
            binding.finGoalSection.root.visibility = View.GONE
        }

        // Loading is stopped after the list's pending layout, on both branches, so the spinner
        // does not vanish before the goals are drawn.
        binding.finGoalSection.finGoalSectionRv.post {
            loadingVM.stopLoading()
        }
    }

    /**
     * Sends the delete request for one goal id; an exception leaves statusCode "" so the post step
     * reports it as an error.
     */
    internal fun deleteFinancialGoalTask(finGoalID: Int): DeleteFinGoalResult {
        val taskResult = DeleteFinGoalResult()

        try {
            val deleteFinancialGoal = DeleteFinancialGoal(requireContext())
            val responseCode = deleteFinancialGoal.deleteFinancialGoal(
                wac = WebApiCall(),
                header = header,
                finGoalID = finGoalID
            )

            if (responseCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                taskResult.bSuccess = true
                taskResult.deleteSuccess = deleteFinancialGoal.deleteSuccess
            }

            taskResult.statusCode = deleteFinancialGoal.statusCode
            taskResult.errMsgTitle = deleteFinancialGoal.errMsgTitle
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            taskResult.bSuccess = false
            val error = ErrMsgTitleObject().apply {
                msg = "ERROR: ${ex.message}"
            }
            taskResult.errMsgTitle = error
        }

        return taskResult
    }

    /**
     * The loading indicator is stopped before the outcome is checked, so it clears on both success
     * and failure.
     */
    internal fun postDeleteFinancialGoal(taskResult: DeleteFinGoalResult, itemToBeDeleted: FinGoalHomeItem, positionToReset: Int) {
        loadingVM.stopLoading()
        if (taskResult.bSuccess && taskResult.statusCode == "0") {
            // Removes by equality from the model list, while the adapter drops the matching
            // display item.
            finGoalList.remove(itemToBeDeleted.finGoalItem)

            adapter.removeFinGoalItem(itemToBeDeleted)
            // When the last goal is removed, the placeholder replaces the empty section.
            if (finGoalList.isEmpty()) {
                binding.finGoalPlaceholder.visibility = View.VISIBLE
                binding.finGoalSection.root.visibility = View.GONE
            }

            // Resets the delete state at the swiped index, so the row that now sits there does not
            // keep a delete button showing.
            adapter.setShowDelete(false, positionToReset)
        } else {
            (requireActivity() as MainActivity).PostExecHandling(
                taskResult.statusCode!!,
                getString(R.string.msgtype_error),
                taskResult.errMsgTitle
            )
        }
    }

    /**
     * Records only whether the call succeeded and any error; the summary values stay on the API
     * object.
     */
    internal fun performGetMGQPSummaryTask(): MGQPSummaryTaskResultModel {
        val result = MGQPSummaryTaskResultModel()

        try {
            val getMGQPSummary = GetMGQPSummary(requireContext())
            val responseCode = getMGQPSummary.getMGQPSummary(
                wac = WebApiCall(),
                header = header
            )

            if (responseCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
            }

            result.statusCode = getMGQPSummary.statusCode
            result.errMsgTitle = getMGQPSummary.errMsgTitle
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            result.bSuccess = false
            val error = ErrMsgTitleObject().apply {
                msg = "ERROR: ${ex.message}"
            }
            result.errMsgTitle = error
        }

        return result
    }

    /**
     * setNavName runs on both branches. Only success sets the once-per-login flag that
     * onViewCreated checks.
     */
    internal fun postPerformGetMGQPSummary(result: MGQPSummaryTaskResultModel) {
        if (result.bSuccess && result.statusCode == "0") {
            ppmoVM.setNavName()
            loginInfoPref.setIsGetOnceMGQP(true)
        } else {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
            ppmoVM.setNavName()
        }
    }

    /**
     * Same pattern as the other task methods; updateSuccess is copied only when the HTTP call
     * succeeds.
     */
    internal fun performDoNotUpdateAllSAAgeThresholdTask(): DoNotUpdateAllSAAgeThresholdResultModel {
        val result = DoNotUpdateAllSAAgeThresholdResultModel()

        try {
            val doNotUpdateAllSAAgeThreshold = DoNotUpdateAllSAAgeThreshold(requireContext())
            val responseCode = doNotUpdateAllSAAgeThreshold.doNotUpdateAllSAAgeThreshold(
                wac = WebApiCall(),
                header = header
            )

            if (responseCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
                result.updateSuccess = doNotUpdateAllSAAgeThreshold.updateSuccess
            }

            result.statusCode = doNotUpdateAllSAAgeThreshold.statusCode
            result.errMsgTitle = doNotUpdateAllSAAgeThreshold.errMsgTitle
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            result.bSuccess = false
            val error = ErrMsgTitleObject().apply {
                msg = "ERROR: ${ex.message}"
            }
            result.errMsgTitle = error
        }

        return result
    }

    /**
     * Returns the raw response code and leaves the status on the passed object; unlike the other
     * task methods it has no try, so exceptions propagate to the caller.
     */
    internal fun getPendTaskTask(getPendingTask: GetPendingTask): Int {
        return getPendingTask.getPendingTask(
            wac = WebApiCall(),
            header = header
        )
    }

    /**
     * Success needs both the success code and statusCode "0"; any failure goes to
     * PostExecHandling, which needs a non-null statusCode.
     */
    private fun postGetPendTask(responseCode: Int, getPendingTask: GetPendingTask) {
        if (responseCode == HttpResponseCodeEnum.SUCCESS_CODE.responseCode && getPendingTask.statusCode == "0") {
            Log.d(SCREEN_TAG, "Pending tasks successfully retrieve")
        } else {
            (requireActivity() as MainActivity).PostExecHandling(
                getPendingTask.statusCode!!,
                getString(R.string.msgtype_error),
                getPendingTask.errMsgTitle
            )
        }
    }

    /**
     * Fills the summary banner and the three scheme cards from portfolioHoldingList. Each block
     * takes the first item whose itemIndicator contains its marker, ignoring case, and expects one
     * to exist, since first throws NoSuchElementException otherwise. A null field shows
     * defaultVal; a negative amount is shown in brackets without the sign. For example,
     * unrealisedPnL -2500.0 becomes the LabelRM text followed by "(" + formatMillion(2500.0) +
     * ")".
     */
    private fun populatePortfolioInfo() {
        var defaultVal = resourceJson.optString("GetPortfolioHoldingDefaultValue")

        // A missing or empty GetPortfolioHoldingDefaultValue falls back to "NA".
        if(defaultVal.isNullOrEmpty())
            defaultVal = "NA"

        // The "totalPnL" item drives the top summary banner.
        portfolioHoldingList.first { it.itemIndicator?.contains("totalPnL", true) == true }.let { item ->
            binding.bannerLayout.portfolioHoldingsRM.visibility = View.VISIBLE
            binding.bannerLayout.portfolioHoldingsValue.text = if(item.marketValue == null) {
                binding.bannerLayout.portfolioHoldingsRM.visibility = View.INVISIBLE
                defaultVal }
            else ValueFormatterUtils.formatMillion(item.marketValue)

            binding.bannerLayout.unrealisedPLValue.text = if(item.unrealisedPnL == null) {
                defaultVal
            }
            else {
                if (item.unrealisedPnL!! < 0) {
                    "${resourceJson.optString("LabelRM")} (${ValueFormatterUtils.formatMillion(abs(item.unrealisedPnL!!))})"
                } else {
                    "${resourceJson.optString("LabelRM")} ${ValueFormatterUtils.formatMillion(item.unrealisedPnL)}"
                }
            }

            // The percentage is formatted like the amounts with "%" appended; it has no bracket
            // form, so a negative percent keeps its sign.
            binding.bannerLayout.unrealisedPLPerc.text = if(item.unrealisedPnLPercent == null) defaultVal else "${ValueFormatterUtils.formatMillion(item.unrealisedPnLPercent)}%"

            binding.bannerLayout.investmentCostValue.text = if(item.investmentCost == null) defaultVal else "${resourceJson.optString("LabelRM")} ${ValueFormatterUtils.formatMillion(item.investmentCost)}"

            binding.bannerLayout.realisedPLValue.text = if(item.realisedPnL == null) {
                defaultVal
            }
            else {
                if (item.realisedPnL!! < 0) {
                    "${resourceJson.optString("LabelRM")} (${ValueFormatterUtils.formatMillion(abs(item.realisedPnL!!))})"
                } else {
                    "${resourceJson.optString("LabelRM")} ${ValueFormatterUtils.formatMillion(item.realisedPnL)}"
                }
            }

            binding.bannerLayout.totalReturnValue.text = if(item.returnValue == null) {
                defaultVal
            }
            else {
                if (item.returnValue!! < 0) {
                    "${resourceJson.optString("LabelRM")} (${ValueFormatterUtils.formatMillion(abs(item.returnValue!!))})"
                } else {
                    "${resourceJson.optString("LabelRM")} ${ValueFormatterUtils.formatMillion(item.returnValue)}"
                }
            }
        }

        // The "utPnL" item fills the cash card.
        portfolioHoldingList.first { it.itemIndicator?.contains("utPnL", true) == true }.let { item ->
            binding.cardCashScheme.schemeRM.visibility = View.VISIBLE
            binding.cardCashScheme.schemeValue.text = if(item.marketValue == null) {
                binding.cardCashScheme.schemeRM.visibility = View.INVISIBLE
                defaultVal
            }
            else ValueFormatterUtils.formatMillion(item.marketValue)

            binding.cardCashScheme.schemeUnrealisedPLValue.text = if(item.unrealisedPnL == null) {
                defaultVal
            }
            else {
                if (item.unrealisedPnL!! < 0) {
                    "${resourceJson.optString("LabelRM")} (${ValueFormatterUtils.formatMillion(abs(item.unrealisedPnL!!))})"
                } else {
                    "${resourceJson.optString("LabelRM")} ${ValueFormatterUtils.formatMillion(item.unrealisedPnL)}"
                }
            }

            binding.cardCashScheme.schemeUnrealisedPLPerc.text = if(item.unrealisedPnLPercent == null) defaultVal else "${ValueFormatterUtils.formatMillion(item.unrealisedPnLPercent)}%"
        }

        // The "epfPnL" item fills the EPF card.
        portfolioHoldingList.first { it.itemIndicator?.contains("epfPnL", true) == true }.let { item ->
            binding.cardEpfScheme.schemeRM.visibility = View.VISIBLE
            binding.cardEpfScheme.schemeValue.text = if(item.marketValue == null) {
                binding.cardEpfScheme.schemeRM.visibility = View.INVISIBLE
                defaultVal
            }
            else ValueFormatterUtils.formatMillion(item.marketValue)

            binding.cardEpfScheme.schemeUnrealisedPLValue.text = if(item.unrealisedPnL == null) {
                defaultVal
            }
            else {
                if (item.unrealisedPnL!! < 0) {
                    "${resourceJson.optString("LabelRM")} (${ValueFormatterUtils.formatMillion(abs(item.unrealisedPnL!!))})"
                } else {
                    "${resourceJson.optString("LabelRM")} ${ValueFormatterUtils.formatMillion(item.unrealisedPnL)}"
                }
            }

            binding.cardEpfScheme.schemeUnrealisedPLPerc.text = if(item.unrealisedPnLPercent == null) defaultVal else "${ValueFormatterUtils.formatMillion(item.unrealisedPnLPercent)}%"
        }

        // The "prsPnL" item fills the PRS card.
        portfolioHoldingList.first { it.itemIndicator?.contains("prsPnL", true) == true }.let { item ->
            binding.cardPrsScheme.schemeRM.visibility = View.VISIBLE
            binding.cardPrsScheme.schemeValue.text = if(item.marketValue == null) {
                binding.cardPrsScheme.schemeRM.visibility = View.INVISIBLE
                defaultVal
            }
            else ValueFormatterUtils.formatMillion(item.marketValue)

            binding.cardPrsScheme.schemeUnrealisedPLValue.text = if(item.unrealisedPnL == null) {
                defaultVal
            }
            else {
                if (item.unrealisedPnL!! < 0) {
                    "${resourceJson.optString("LabelRM")} (${ValueFormatterUtils.formatMillion(abs(item.unrealisedPnL!!))})"
                } else {
                    "${resourceJson.optString("LabelRM")} ${ValueFormatterUtils.formatMillion(item.unrealisedPnL)}"
                }
            }

            binding.cardPrsScheme.schemeUnrealisedPLPerc.text = if(item.unrealisedPnLPercent == null) defaultVal else "${ValueFormatterUtils.formatMillion(item.unrealisedPnLPercent)}%"
        }
    }

    /**
     * Used after a failed holding load: every figure shows the default text and every RM prefix is
     * hidden, but keeps its space.
     */
    private fun populateServiceErrorPortfolioInfo() {
        var defaultVal = resourceJson.optString("GetPortfolioHoldingDefaultValue")

        if(defaultVal.isNullOrEmpty())
            defaultVal = "NA"

        binding.bannerLayout.portfolioHoldingsRM.visibility = View.INVISIBLE
        binding.cardCashScheme.schemeRM.visibility = View.INVISIBLE
        binding.cardEpfScheme.schemeRM.visibility = View.INVISIBLE
        binding.cardPrsScheme.schemeRM.visibility = View.INVISIBLE

        binding.bannerLayout.portfolioHoldingsValue.text = defaultVal
        binding.bannerLayout.unrealisedPLValue.text = defaultVal
        binding.bannerLayout.unrealisedPLPerc.text = defaultVal
        binding.bannerLayout.investmentCostValue.text = defaultVal
        binding.bannerLayout.realisedPLValue.text = defaultVal
        binding.bannerLayout.totalReturnValue.text = defaultVal

        binding.cardCashScheme.schemeValue.text = defaultVal
        binding.cardCashScheme.schemeUnrealisedPLValue.text = defaultVal
        binding.cardCashScheme.schemeUnrealisedPLPerc.text = defaultVal

        binding.cardEpfScheme.schemeValue.text = defaultVal
        binding.cardEpfScheme.schemeUnrealisedPLValue.text = defaultVal
        binding.cardEpfScheme.schemeUnrealisedPLPerc.text = defaultVal

        binding.cardPrsScheme.schemeValue.text = defaultVal
        binding.cardPrsScheme.schemeUnrealisedPLValue.text = defaultVal
        binding.cardPrsScheme.schemeUnrealisedPLPerc.text = defaultVal
    }

    /**
     * The dialog's text comes from the home resource and its button labels from the activity's
     * dialog JSON.
     */
    private fun showConfirmDeleteFinGoalDialog(itemToBeDeleted: FinGoalHomeItem, positionToReset: Int) {
        val (dialog, dialogBinding) = PopupDialogCreatorUtils.create2BtnDialog(requireContext(), layoutInflater)

        dialogBinding.title.text = resourceJson.optString("LabelConfirm")
        dialogBinding.image.setImageResource(R.drawable.notif_confirmation)
        dialogBinding.text.text = resourceJson.optString("MessageConfirm")
        dialogBinding.btncancel.text = (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonCancel")
        dialogBinding.btnok.text = (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonConfirm")

        dialogBinding.btncancel.setOnClickListener {
            dialog.dismiss()
        }

        // Each tap sets a new correlation id and the delete pair on the shared header, then starts
        // the delete on an IO coroutine; the dialog, the item and its position go with that block.
        dialogBinding.btnok.setOnClickListener {
            val taskResult = AtomicReference<DeleteFinGoalResult?>(DeleteFinGoalResult())

            val x_correlation_id = SessionHelperUtils.getUUID()
            header.x_correlation_id = x_correlation_id
            header.x_control_id = BTN_DELETE_CONTROL_ID
            header.x_control_action = BTN_DELETE_CONTROL_ACTION

            CoroutineScope(Dispatchers.IO).launch(
                block = HomeFragmentShowConfirmDeleteFinGoalDialogClosure2x1(this@HomeFragment, taskResult, itemToBeDeleted, positionToReset, dialog)
            )
        }
    }

    /**
     * Shows a one-button confirmation that closes only when OK is tapped.
     */
    internal fun showDeleteSuccess() {
        val (dialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(requireContext(), layoutInflater)

        dialogBinding.title.text = resourceJson.optString("LabelSuccessful")
        dialogBinding.image.setImageResource(R.drawable.goalset_delete_successful)
        dialogBinding.text.text = resourceJson.optString("MessageSuccessful")
        dialogBinding.btnok.text = (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonOk")

        dialogBinding.btnok.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Builds a non-cancelable review dialog whose action button stays disabled until a radio
     * option is chosen.
     */
    internal fun showSAReviewDialog() {
        val dialogBuilder = Dialog(requireContext())
        val dialogBinding = AlertSaReviewBinding.inflate(layoutInflater)

        dialogBuilder.setContentView(dialogBinding.root)
        val isTab = deviceInfo.isTab(requireContext())

        // Uses the system display metrics, not the activity's window. Integer division comes
        // before the multiply, so a 1080-pixel-wide phone gets 1080/100*95 = 10*95 = 950 pixels,
        // not 1026.
        val metrics = Resources.getSystem().displayMetrics
        val dialogWidth = if (isTab) metrics.widthPixels / 100 * 75 else metrics.widthPixels / 100 * 95
        val dialogHeight = if (isTab) metrics.heightPixels / 100 * 65 else metrics.heightPixels / 100 * 75
        dialogBuilder.window?.setLayout(dialogWidth, dialogHeight)
        dialogBuilder.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent_color, null)))
        dialogBuilder.setCancelable(false)

        dialogBinding.title.text = resourceJson.optString("LabelSAMain")
        dialogBinding.txtSaReviewLine1.text = TextFormattingUtils.turnStringToHtmlSpanned( resourceJson.optString("LabelSADesc1") )
        dialogBinding.txtSaReviewLine2.text = TextFormattingUtils.turnStringToHtmlSpanned( resourceJson.optString("LabelSADesc2") )
        dialogBinding.txtSaGroupTitle.text = resourceJson.optString("LabelSAQuestion")
        dialogBinding.saReviewYes.text = TextFormattingUtils.turnStringToHtmlSpanned( resourceJson.optString("LabelSAYes") )
        dialogBinding.saReviewNo.text = TextFormattingUtils.turnStringToHtmlSpanned( resourceJson.optString("LabelSANo") )
        dialogBinding.txtSaUpdatePmo.text = resourceJson.optString("LabelSAWarning")
        dialogBinding.btnok.text = resourceJson.optString("ButtonProceed")

        dialogBinding.btnok.isEnabled = false
        // Called here with the button disabled, so it starts with the grey tint.
        showSAReviewDialogEnabledDisableButton(dialogBinding, this)

        // Every change of choice enables the button and replaces its click listener, so only the
        // last choice decides the action.
        InstrumentorApi.setOnCheckedChangedListener(dialogBinding.saRadioGroup) { _, checkedId ->
            dialogBinding.btnok.isEnabled = true

            // "Yes" shows the warning and turns the button into a logout. "No" hides the warning
            // and sends the proceed request on an IO coroutine, using the proceed pair on the
            // header.
            if (checkedId == dialogBinding.saReviewYes.id) {
                dialogBinding.btnok.text = resourceJson.optString("ButtonLogout")
                dialogBinding.txtSaUpdatePmo.visibility = View.VISIBLE
                dialogBinding.btnok.setOnClickListener {
                    dialogBuilder.dismiss()
                    (requireActivity() as MainActivity).logout()
                }
            } else {
                dialogBinding.btnok.text = resourceJson.optString("ButtonProceed")
                dialogBinding.txtSaUpdatePmo.visibility = View.GONE
                dialogBinding.btnok.setOnClickListener {
                    val taskResult = AtomicReference<DoNotUpdateAllSAAgeThresholdResultModel?>(DoNotUpdateAllSAAgeThresholdResultModel())

                    val x_correlation_id = SessionHelperUtils.getUUID()
                    header.x_correlation_id = x_correlation_id
                    header.x_control_id = BTN_PROCEED_CONTROL_ID
                    header.x_control_action = BTN_PROCEED_CONTROL_ACTION

                    CoroutineScope(Dispatchers.IO).launch(
                        block = HomeFragmentShowSAReviewDialogClosure2x2x1(this@HomeFragment, taskResult, dialogBuilder)
                    )
                }
            }

            // Runs after the enable, so the tint switches to the enabled colour on the first
            // choice.
            showSAReviewDialogEnabledDisableButton(dialogBinding, this)
        }

        dialogBuilder.show()
    }

    /**
     * Grey tint while the button is disabled, blue once it is enabled.
     */
    private fun showSAReviewDialogEnabledDisableButton(dialogBinding: AlertSaReviewBinding, fragment: HomeFragment) {
        if (!dialogBinding.btnok.isEnabled) {
            dialogBinding.btnok.backgroundTintList = ResourcesCompat.getColorStateList(fragment.resources, R.color.colorDarkGray, null)
        } else {
            dialogBinding.btnok.backgroundTintList = ResourcesCompat.getColorStateList(fragment.resources, R.color.happy_blue, null)
        }
    }

    /**
     * Each card sets its icon and, on click, looks up its holding in portfolioHoldingList. If none
     * is found, it sends the card's hint, set in setupTextFromJson, as backup_scheme, together
     * with the portfolio error flag.
     */
    private fun setupSchemeCards() {
        binding.cardCashScheme.imgScheme.setImageResource(R.drawable.portfolio_cash)

        binding.cardCashScheme.root.setOnClickListener {
            val schemeItem = portfolioHoldingList.find { i -> i.itemIndicator?.contains(AccListingScheme.CASH.scheme, true) == true }
            var backupScheme = ""

            if (schemeItem == null) {
                backupScheme = binding.cardCashScheme.txtScheme.hint.toString()
            }

            nav.navigate(R.id.accountListingFragment,
                bundleOf(
                    "scheme_item" to schemeItem,
                    "backup_scheme" to backupScheme,
                    "IsPortfolioError" to portfolioHoldingError
                )
            )
        }

        binding.cardEpfScheme.imgScheme.setImageResource(R.drawable.portfolio_epf)

        binding.cardEpfScheme.root.setOnClickListener {
            val schemeItem = portfolioHoldingList.find { i -> i.itemIndicator?.contains(AccListingScheme.EPF.scheme, true) == true }
            var backupScheme = ""

            if (schemeItem == null) {
                backupScheme = binding.cardEpfScheme.txtScheme.hint.toString()
            }

            nav.navigate(R.id.accountListingFragment,
                bundleOf(
                    "scheme_item" to schemeItem,
                    "backup_scheme" to backupScheme,
                    "IsPortfolioError" to portfolioHoldingError
                )
            )
        }

        binding.cardPrsScheme.imgScheme.setImageResource(R.drawable.portfolio_prs)

        binding.cardPrsScheme.root.setOnClickListener {
            // A customer registration id of 0 blocks PRS navigation and shows the activity's
            // non-PRS dialog instead.
            if (loginInfoPref.getCustomerRegID() != 0) {
                val schemeItem = portfolioHoldingList.find { i -> i.itemIndicator?.contains(AccListingScheme.PRS.scheme, true) == true }
                var backupScheme = ""

                if (schemeItem == null) {
                    backupScheme = binding.cardPrsScheme.txtScheme.hint.toString()
                }

                nav.navigate(R.id.accountListingFragment,
                    bundleOf(
                        "scheme_item" to schemeItem,
                        "backup_scheme" to backupScheme,
                        "IsPortfolioError" to portfolioHoldingError
                    )
                )
            } else {
                (requireActivity() as MainActivity).nonPRSDialog()
            }
        }
    }

    /**
     * The title is read from the LabelMain key of the home resource file.
     */
    private fun getToolbarTitle() : String = ReadFileUtils.getTitleString("LabelMain", requireContext(), FileNameEnum.HOME_RESOURCE.filename)


    /**
     * The toolbar's back image is made visible and handed, with the drawer, to
     * NavUtils.setDrawerToggle.
     */
    private fun setupBackBtn() {
        val imgBackBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)

        imgBackBtn.visibility = View.VISIBLE

        NavUtils.setDrawerToggle(imgBackBtn, drawerLayout)
    }

    /**
     * Sets the activity's menu option to "Portfolio", hides the bottom navigation and sets the
     * toolbar title. It also calls NavUtils with false for the drawer and the toolbar icon layout,
     * and hides the "others" icon explicitly at the end.
     */
    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption(
            "Portfolio"
        )

        (activity as MainActivity?)?.showHideBottomNav(false)

        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, getToolbarTitle())
        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout, false)
        val tbMainIcons = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tbMainIcons, false)
        val btnNotification: RelativeLayout = tbMainIcons.findViewById(R.id.btnNotification)
        val btnPendTask: RelativeLayout = tbMainIcons.findViewById(R.id.btnPendTask)
        val btnOthers: ImageView = tbMainIcons.findViewById(R.id.btnOthers)
        NavUtils.showOtherIcon(false, btnNotification, btnPendTask, btnOthers)

        btnOthers.visibility = View.GONE
    }

    private fun setupTextFromJson() {
        binding.bannerLayout.yourPortfolioHoldings.text = resourceJson.optString("LabelYourPortfolioHoldings")
        // The pattern gives a two-digit day, short month name and four-digit year, then a line
        // break and 12-hour time with an AM/PM marker; Locale.US fixes the month and marker text.
        // The timestamp is taken when the view is created.
        binding.bannerLayout.portfolioHoldingsAsOf.text = resourceJson.optString("LabelAsOf") + DateUtils.toString(DateUtils.getCurrentDate(), " dd MMM yyyy,\nhh:mm a", Locale.US)
        binding.bannerLayout.portfolioHoldingsRM.text = resourceJson.optString("LabelRM")
        binding.bannerLayout.txtUnrealisedPL.text = resourceJson.optString("LabelUnrealisedPL")
        binding.bannerLayout.txtInvestmentCost.text = resourceJson.optString("LabelInvestmentCost")
        binding.bannerLayout.txtRealisedPL.text = resourceJson.optString("LabelRealisedPL")
        binding.bannerLayout.txtTotalReturn.text = resourceJson.optString("LabelTotalReturn")
        binding.cardCashScheme.txtScheme.text = resourceJson.optString("LabelCash")
        binding.cardCashScheme.schemeRM.text = resourceJson.optString("LabelRM")
        binding.cardCashScheme.schemeUnrealisedPL.text = resourceJson.optString("LabelUnrealisedPL")
        binding.cardEpfScheme.txtScheme.text = resourceJson.optString("LabelEpf")
        binding.cardEpfScheme.schemeRM.text = resourceJson.optString("LabelRM")
        binding.cardEpfScheme.schemeUnrealisedPL.text = resourceJson.optString("LabelUnrealisedPL")
        binding.cardPrsScheme.txtScheme.text = resourceJson.optString("LabelPrs")
        binding.cardPrsScheme.schemeRM.text = resourceJson.optString("LabelRM")
        binding.cardPrsScheme.schemeUnrealisedPL.text = resourceJson.optString("LabelUnrealisedPL")
        binding.txtSetYourGoals.text = resourceJson.optString("LabelSetYourGoals")
        binding.txtCreateNow.text = resourceJson.optString("LabelCreateNew")
        binding.txtFinGoalPlaceholder.text = resourceJson.optString("LabelFinGoalText")
        binding.finGoalSection.txtFinGoal.text = resourceJson.optString("LabelFinancialGoals")
        binding.finGoalSection.txtSetGoal.text = resourceJson.optString("LabelSetGoal")

        binding.txtScheme.text = resourceJson.optString("LabelScheme")
        binding.txtTotalValue.text = resourceJson.optString("LabelTotalValue")
        // The hints hold the scheme keys that the card and slider click handlers fall back to when
        // no matching holding is loaded.
        binding.cardCashScheme.txtScheme.hint = AccListingScheme.CASH.scheme
        binding.cardEpfScheme.txtScheme.hint = AccListingScheme.EPF.scheme
        binding.cardPrsScheme.txtScheme.hint = AccListingScheme.PRS.scheme
    }

    /**
     * Maps each goal to a display item, then sorts with the composed comparator; sortedWith
     * returns a new list and leaves finGoalList in its order.
     */
    private fun createFinGoalRVItem(): List<FinGoalHomeItem> {
        val sorted = finGoalList
            .map {
                FinGoalHomeItem().apply {
                    finGoalItem = it
                    // Categories 1 to 6 get their own image and divider colour; any other id,
                    // including 0 or a new category, gets the "others" style.
                    when (it.finGoalCatID) {
                        1 -> {
                            itemImage = R.drawable.goalset_retirement
                            itemDividerColor = resources.getColor(R.color.retirement_divider, null)
                        }
                        2 -> {
                            itemImage = R.drawable.goalset_education
                            itemDividerColor = resources.getColor(R.color.edu_divider, null)
                        }
                        3 -> {
                            itemImage = R.drawable.goalset_holiday
                            itemDividerColor = resources.getColor(R.color.holiday_divider, null)
                        }
                        4 -> {
                            itemImage = R.drawable.goalset_property
                            itemDividerColor = resources.getColor(R.color.property_divider, null)
                        }
                        5 -> {
                            itemImage = R.drawable.goalset_car
                            itemDividerColor = resources.getColor(R.color.car_divider, null)
                        }
                        6 -> {
                            itemImage = R.drawable.goalset_emergency
                            itemDividerColor = resources.getColor(R.color.emergency_divider, null)
                        }
                        else -> {
                            itemImage = R.drawable.goalset_others
                            itemDividerColor = resources.getColor(R.color.others_divider, null)
                        }
                    }
                }
            }
            .sortedWith(
                HomeFragmentCreateFinGoalRVItemInlinedThenByClosure<FinGoalHomeItem>(
                    HomeFragmentCreateFinGoalRVItemInlinedCompareByClosure<FinGoalHomeItem>()
                )
            )

        return sorted
    }

    /**
     * Reads config_e_cash_item from the promo config; a missing array gives an empty list. Entries
     * are kept even when their template type is neither "Type 1" nor "Type 2". For example,
     * entries of types 1, 2 and 3 with codes "A", "B" and "C" give promo ["A"] and account ["B"],
     * and all three appear in the slider if their images exist.
     */
    private fun setupViewSliderList() {
        val eCashList =
            configPromoJson.optJSONArray("config_e_cash_item")?.let { eCashArr ->
                val sliderItems = arrayListOf<SliderItemModel>()
                for (i in 0 until eCashArr.length()) {
                    val jsonObject = eCashArr.getJSONObject(i)

                    val sliderItem = SliderItemModel().apply {
                        // A single space is the default title; only "Type 2" entries replace it
                        // with the configured title.
                        title = " "
                        schemeCode = jsonObject.optString("scheme_code")
                        templateType = jsonObject.optString("template_type")
                        itemImgFilename = jsonObject.optString("item_image_filename")
                        leftPerc = jsonObject.optString("leftPerc")
                        topPerc = jsonObject.optString("topPerc")
                        if (templateType == "Type 2") {
                            title = jsonObject.optString("title")
                        }
                        val bullets = arrayListOf<String>()
                        // bulletItems is assigned only when bullet_items is present, so entries
                        // without it keep the model's default.
                        jsonObject.optJSONArray("bullet_items")?.let { bulletItemsArr ->
                            for (index in 0 until bulletItemsArr.length()) {
                                bullets.add(bulletItemsArr.optString(index))
                            }
                            bulletItems = bullets.toList()
                        }
                    }

                    // Keep only items whose image exists either as a promo file or as a bundled drawable
                    val isPromoImgExist = ReadFileUtils.getImage(requireContext(), sliderItem.itemImgFilename.toString(), SpecificPaths.PROMO_IMG_FILES_PATH.path).isNotEmpty()
                    // getDrawable's -1 result is treated as no bundled drawable with that name.
                    val isResDrawableExist = ReadFileUtils.getDrawable(requireContext(), sliderItem.itemImgFilename.toString()) != -1

                    if (isPromoImgExist || isResDrawableExist) {
                        sliderItems.add(sliderItem)
                    }
                }
                sliderItems.toList()
            } ?: listOf()

        // mapNotNull drops the null returned for non-"Type 1" items, leaving only promo fund
        // scheme codes.
        promoFundsList = eCashList.mapNotNull{ sliderItem ->
            if (sliderItem.templateType == "Type 1") return@mapNotNull sliderItem.schemeCode.toString()
            null
        }

        accountFundsList = eCashList.mapNotNull { sliderItem ->
            if (sliderItem.templateType == "Type 2") return@mapNotNull sliderItem.schemeCode.toString()
            null
        }
        // Assigned last, so onCreateView's isEmpty check sees either the old list or the full new
        // one.
        newSliderItemList = eCashList
    }

    @Deprecated("Currently not used. To be removed after confirmed no longer needed.", level = DeprecationLevel.HIDDEN)
    private fun setupHideShowSummary(){
    }
}
