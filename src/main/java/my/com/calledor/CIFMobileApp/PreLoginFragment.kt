/*
 * Builds the screen shown before sign-in: a login button, a grid of menu shortcuts read from a
 * bundled resource, an optional horizontal promo slider with a page indicator and timed
 * auto-scroll, and a badge on the menu's notification icon. onCreateView does nearly all of the
 * setup in order. It reads the promo, text and image config JSON, then fills the menu table and
 * slider, then starts background coroutines for the unread count and fund returns, which share one
 * mutable request header. Launched jobs are kept in a list and cancelled on teardown, where the
 * main-thread handlers are also cleared. setupBadge and refreshBadgeCount are public so other code
 * can redraw the badge from the cached preference count.
 */
package my.com.calledor.CIFMobileApp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableRow

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PreLoginMenuItemModel
import my.com.calledor.CIFMobileApp.Entity.SliderItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.LoginIndicator
import my.com.calledor.CIFMobileApp.Helper.AppConstants.SpecificPaths
import my.com.calledor.CIFMobileApp.Helper.CalculateUtils
import my.com.calledor.CIFMobileApp.Helper.CheckNetworkAvailableUtils
import my.com.calledor.CIFMobileApp.Helper.DeviceInfo
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.getAnnualReturnText
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.getCurrentPos
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.loadImage
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.setActiveIndicator
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.setupIndicator
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.IDeviceInfo
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFundAnnualisedReturn
import my.com.calledor.CIFMobileApp.WebAPI.NotificationWebAPI.GetUnreadNotificationMessageCount
import my.com.calledor.CIFMobileApp.adapter.SliderAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentPreLoginBinding
import my.com.calledor.CIFMobileApp.databinding.PreLoginButtonBinding

import org.json.JSONObject

/**
 * Expects its host activity to be LoginActivity, since onCreateView casts requireActivity() to it
 * without a check and calls its badge and login-mode methods.
 */
class PreLoginFragment : Fragment() {
    /**
     * Assigned in onCreate, so reading it before then fails as an uninitialised lateinit.
     */
    internal lateinit var appPreference: IAppPreference
    internal lateinit var binding: FragmentPreLoginBinding
    /**
     * Assigned only when the promo is enabled and the slider list is non-empty, so otherwise it
     * stays uninitialised and is reached only through asyncJobList.
     */
    private lateinit var fundReturnJob: Job
    /**
     * Created on the first setupBadge pass and reused afterwards, so repeated refreshes work on
     * the same drawable.
     */
    internal var notifBadge: BadgeDrawable? = null
    /**
     * Assigned only when a once token exists in preferences.
     */
    private lateinit var notifBadgeJob: Job
    /**
     * Set true when the user starts dragging the slider; nothing in this class resets it.
     */
    internal var userScrolled = false
    internal lateinit var viewSliderAdapter: SliderAdapter
    /**
     * Holds each launched background job so both teardown callbacks can cancel them; entries are
     * never removed, and cancelling a finished or already cancelled coroutine job has no effect.
     */
    private var asyncJobList = ArrayList<Job>()
    private var preLoginJson = JSONObject()
    internal var configPromoJson: JSONObject = JSONObject()
    private var configImageJsonObj: JSONObject = JSONObject()
    /**
     * Like the slider list below, this lives on the fragment instance and so outlives a destroyed
     * view; it is rebuilt only while still empty.
     */
    private var preLoginMenuItemList: List<PreLoginMenuItemModel> = mutableListOf()
    internal var newSliderItemList: List<SliderItemModel> = mutableListOf()
    /**
     * Scheme codes of the slider items in slider order, derived at the end of setupViewSliderList.
     */
    internal var promoFundsList: List<String> = mutableListOf()
    /**
     * Drives the slider auto-scroll and is cleared in both onDestroyView and onDestroy.
     */
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Drives the one-second badge refresh loop and is cleared only in onDestroy, so the loop keeps
     * running while the view is destroyed but the fragment is not.
     */
    private val badgeHandler = Handler(Looper.getMainLooper())
    private val deviceInfo: IDeviceInfo = DeviceInfo()
    /**
     * Filled in onCreateView from the promo config entry "Promo_AnnualisedReturnDisplayYear".
     */
    internal var annualReturnText = ""
    /**
     * Lazy so the controller is looked up on first navigation, when the fragment is already
     * attached.
     */
    private val nav by lazy { findNavController() }
    private val loadingVM: LoadingViewModel by createViewModelLazy(
        LoadingViewModel::class,
        PreLoginFragmentSpecialInlinedActivityViewModelsDefaultClosure(this),
        PreLoginFragmentSpecialInlinedActivityViewModelsDefaultClosure2(null, this),
        PreLoginFragmentSpecialInlinedActivityViewModelsDefaultClosure3(this)
    )

    /**
     * Identifiers written into the request header; each background request sets its own control id
     * and action pair from these.
     */
    companion object {
        private const val FORM_ID = "PPMO031-01"
        private const val PROCESS_ID = "PPMO031"
        private const val SCREEN_NAME = "pre_login"
        private const val SCREEN_TAG = "PPMO031-01-$SCREEN_NAME"
        private const val NOTIF_BADGE_COUNT_CONTROL_ID = "PPMO031-01-01"
        private const val NOTIF_BADGE_COUNT_CONTROL_ACTION = "notif_badge_count"
        private const val LOAD_FUND_ANNUALISED_RETURN_CONTROL_ID = "PPMO031-01-02"
        private const val LOAD_FUND_ANNUALISED_RETURN_CONTROL_ACTION = "load_fund_annualised_return"
        private const val PROMO_BANNER_CONTROL_ID = "PPMO031-01-03"
        private const val PROMO_BANNER_CONTROL_ACTION = "promo_banner"
    }

    /**
     * One header instance is shared by both background jobs. Each writes its control id, action
     * and a fresh correlation id into it just before its request, so when both run together the
     * later write is what each request sees.
     */
    internal val header: HeaderModel = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here rather than in onCreateView because onCreateView reads and writes preferences
        // at its very start.
        appPreference = AppPreference(requireActivity().baseContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPreLoginBinding.inflate(layoutInflater, container, false)

        // Every view creation turns demo mode off and rewrites the three endpoint base
        // preferences, so later requests started from this screen use these bases.
        appPreference.SetIsDemoUser(false)
        appPreference.SetPOCLAuthWebApi("https://mobileapi.fundhouse.example/PPMOAuthPOCLWebAPI/")
        appPreference.SetPOCLWebApi("https://mobileapi.fundhouse.example/PPMOPOCLWebAPI/")
        appPreference.SetSecureSignPOCLWebApi("https://mobileapi.fundhouse.example/PPMOSecureSignPOCLWebAPI/")
        // The three resource JSON files are read synchronously on the main thread: configPromoJson
        // drives the slider and its timing, preLoginJson the button text, and configImageJsonObj
        // the festive colours.
        configPromoJson =
            ReadFileUtils.getResourceFileJsonObj(
                requireContext(),
                FileNameEnum.CONFIG_PROMO.getFilename()
            )
        preLoginJson =
            ReadFileUtils.getResourceFileJsonObj(
                requireContext(),
                FileNameEnum.PRE_LOGIN.getFilename()
            )
        configImageJsonObj = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.CONFIG_IMAGE_RESOURCE.getFilename()
        )
        loadingVM.setLoginBgChangeIndicator(LoginIndicator.PRE_LOGIN.getIndicator())

        ExtensionUtils.setupFestiveChanges(this@PreLoginFragment, binding)

        annualReturnText = configPromoJson.getAnnualReturnText(
            requireContext(), "Promo_AnnualisedReturnDisplayYear"
        )

        // Hide toolbar
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        // INVISIBLE keeps the toolbar's space in the activity layout, unlike GONE.
        toolbar.visibility = View.INVISIBLE

        // The nullable cast lets a fragment with no activity skip the call, but a host of another
        // type still throws ClassCastException.
        val loginActivity = activity as LoginActivity?
        loginActivity?.showHideBottomNav(true)

        // Show background image
        val bgImage = requireActivity().findViewById<ImageView>(R.id.bg_image)
        bgImage.visibility = View.VISIBLE

        binding.btnLogin.setOnClickListener {
            nav.navigate(R.id.loginMain)
        }

        // The menu table must be built before setupBadge can find the notification icon inside it.
        setupTextFromJson()
        createMenuTable()

        // The slider list is built once per fragment instance; a recreated view reuses it.
        if (newSliderItemList.isEmpty()) {
            setupViewSliderList()
        }

        // On a template click it first launches a background coroutine with the fund code and
        // template type, then navigates to the promo screen with the PDF URL, fund code and scheme
        // name. Navigation happens even if the launch throws, because the catch only logs. The
        // position argument is unused.
        viewSliderAdapter = SliderAdapter(
            templateClicked = { pdfURL: String, fundCode: String, templateType: String, schemeName: String, position: Int ->
                try {
                    CoroutineScope(Dispatchers.IO).launch(
                        block = PreLoginFragmentOnCreateViewClosure2x1(
                            this@PreLoginFragment,
                            fundCode,
                            templateType
                        )
                    )
                } catch (e: Exception) {
                    ErrorMsgUtils.logErrMsg(
                        SCREEN_TAG,
                        e,
                        "Error while logging promo click event."
                    )
                }

                nav.navigate(
                    R.id.preLoginPromo,
                    bundleOf(
                        "PDF_URL" to pdfURL,
                        "FUND_CODE" to fundCode,
                        "SCHEME_NAME" to schemeName
                    )
                )
            }
        )

        binding.preLoginViewSlider.adapter = viewSliderAdapter
        viewSliderAdapter.setViewSliderObjectList(newSliderItemList)
        val layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        binding.preLoginViewSlider.layoutManager = layoutManager
        // PagerSnapHelper makes every fling settle on a single item, so the position read when
        // scrolling goes idle is one whole page.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.preLoginViewSlider)
        binding.preLoginViewSlider.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // DRAGGING is reported for touch drags, not for programmatic scrolls, so this
                    // flag records only user interaction.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        userScrolled = true
                    }

                    // Idle is reported after the snap completes, so the indicator is updated once
                    // per settled page rather than on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Get selected index for indicator show/hide
                        val selectedIndex = recyclerView.getCurrentPos()
                        // Show/Hide indicator according to selected index
                        binding.preLoginSliderIndicator.setActiveIndicator(selectedIndex)
                    }
                }
            }
        )

        // Fetch notification badge count only when a once token exists,
        // otherwise reset the badge count to 0
        val accessToken = appPreference.GetOnceToken()
        // A null or empty token both take the reset branch, which zeroes the cached count and
        // redraws the activity's badge.
        if (!accessToken.isNullOrEmpty()) {
            // The atomic reference hands the result from the async block to the completion
            // handler, which may run on another thread; it starts holding an empty result rather
            // than null.
            val badgeResult =
                AtomicReference<GetNotificationBadgeCountResult?>(GetNotificationBadgeCountResult())

            notifBadgeJob = CoroutineScope(Dispatchers.IO).launch {
                val correlationId = SessionHelperUtils.getUUID()

                header.apply {
                    x_control_id = NOTIF_BADGE_COUNT_CONTROL_ID
                    x_control_action = NOTIF_BADGE_COUNT_CONTROL_ACTION
                    x_correlation_id = correlationId
                }

                // invokeOnCompletion also fires when the async block fails or is cancelled, so the
                // completion handler runs whatever the outcome.
                async(
                    block = PreLoginFragmentOnCreateViewClosure4x1(
                        badgeResult, this@PreLoginFragment
                    )
                ).invokeOnCompletion(
                    PreLoginFragmentOnCreateViewClosure4x2(badgeResult, this@PreLoginFragment)
                )
            }
            asyncJobList.add(notifBadgeJob)
        } else {
            appPreference.SetNotificationBadgeCount(0)

            val loginActivity = requireActivity() as LoginActivity
            loginActivity.setupBadge()
        }

        // Only the exact string "Y" enables the slider; a missing key yields an empty string and
        // hides both the slider and its indicator.
        if (configPromoJson.optString("IsEnablePreLoginPromo") == "Y") {
            binding.preLoginViewSlider.visibility = View.VISIBLE
            binding.preLoginSliderIndicator.visibility = View.VISIBLE

            // The fund return request is skipped when no promo item survived the filtering in
            // setupViewSliderList.
            if (newSliderItemList.isNotEmpty()) {
                fundReturnJob =
                    CoroutineScope(Dispatchers.IO).launch {
                        val correlationId = SessionHelperUtils.getUUID()
                        val getFundAnnualisedReturn =
                            GetFundAnnualisedReturn(requireContext())

                        header.apply {
                            x_control_id = LOAD_FUND_ANNUALISED_RETURN_CONTROL_ID
                            x_control_action = LOAD_FUND_ANNUALISED_RETURN_CONTROL_ACTION
                            x_correlation_id = correlationId
                        }

                        async(
                            block = PreLoginFragmentOnCreateViewClosure5x1(
                                getFundAnnualisedReturn, this@PreLoginFragment
                            )
                        ).invokeOnCompletion(
                            PreLoginFragmentOnCreateViewClosure5x2(
                                getFundAnnualisedReturn, this@PreLoginFragment
                            )
                        )
                    }
                asyncJobList.add(fundReturnJob)
            }
        } else {
            binding.preLoginViewSlider.visibility = View.GONE
            binding.preLoginSliderIndicator.visibility = View.GONE
        }

        val loginAct = requireActivity() as LoginActivity

        // An exact "YES" sends the user straight to the login screen after the rest of setup; the
        // view is still returned.
        if (loginAct.getEPFLogin() == "YES") {
            nav.navigate(
                R.id.loginMain
            )
        }
        return binding.root
    }

    /**
     * Cancelling jobs and dropping queued auto-scroll callbacks here keeps them from touching the
     * binding of a view that no longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (asyncJobList.isNotEmpty()) {
            for (job in asyncJobList) {
                job.cancel()
            }
        }
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Repeats the view teardown in case no view was created, and is the only place the badge
     * refresh loop is stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (asyncJobList.isNotEmpty()) {
            for (job in asyncJobList) {
                job.cancel()
            }
        }
        handler.removeCallbacksAndMessages(null)
        badgeHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posted so the indicator and auto-scroll timer are set up after the view is attached and
        // queued layout work has run.
        view.post {
            val isEnabledPreLoginPromo = configPromoJson.optString("IsEnablePreLoginPromo")
            if (isEnabledPreLoginPromo == "Y") {
                val isAllResourceReady = AppPreference(requireContext()).getIsThemeResourceReady()
                var indicatorColorCode: String? = null
                var activeIndicatorColorCode: String? = null
                // A missing key is treated as "N".
                val showFestiveStatus = configImageJsonObj.optString("ShowFestiveSeasonImage").ifEmpty { "N" }

                if (isAllResourceReady && (showFestiveStatus.isNotEmpty() || showFestiveStatus != "N")) {
                    // Festive indicator colours are read only when theme resources are ready;
                    // blank values become null so setupIndicator receives null instead of an empty
                    // colour code.
                    indicatorColorCode =
                        ExtensionUtils.getValueFromKey(
                            configImageJsonObj.optJSONArray("FestiveSeasonImage"),
                            "pre_login_indicator_color"
                        ).ifEmpty { null }
                    activeIndicatorColorCode =
                        ExtensionUtils.getValueFromKey(
                            configImageJsonObj.optJSONArray("FestiveSeasonImage"),
                            "pre_login_active_indicator_color"
                        ).ifEmpty { null }
                }

                // One indicator dot is created per slider item, matching the adapter's list.
                binding.preLoginSliderIndicator.setupIndicator(
                    layoutInflater,
                    newSliderItemList.size,
                    false,
                    false,
                    indicatorColorCode,
                    activeIndicatorColorCode
                )

                // The value is in seconds: "3" gives 3000 ms, and a missing value gives 5000 ms.
                // Non-numeric text makes toLong throw NumberFormatException. The same interval is
                // passed to the runnable and used as its first delay.
                val autoScrollSec = configPromoJson.optString("AutoScrollSec")
                val autoScrollTimer =
                    if (!autoScrollSec.isNullOrEmpty()) {
                        autoScrollSec.toLong() * 1000
                    } else {
                        5000L
                    }
                handler.postDelayed(
                    PreLoginFragmentOnViewCreatedClosure1x1(this@PreLoginFragment, autoScrollTimer),
                    autoScrollTimer
                )
            } else {
                // With the promo disabled, the indicator always ends up GONE.
                binding.preLoginSliderIndicator.visibility = View.VISIBLE
                binding.preLoginSliderIndicator.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the slider items from the promo config array "config_e_cash_item". Items with
     * template type "Type 2", or without a usable image, are dropped.
     */
    private fun setupViewSliderList() {
        newSliderItemList =
            configPromoJson
                .optJSONArray("config_e_cash_item")
                ?.let { json ->
                    val itemSliderList = mutableListOf<SliderItemModel>()

                    for (index in 0 until json.length()) {
                        val item = json.optJSONObject(index)
                        val itemSlider = SliderItemModel().apply {
                            // The title is always a single space, not taken from config.
                            this.title = " "
                            this.schemeCode = item.optString("scheme_code")
                            this.templateType = item.optString("template_type")
                            this.itemImgFilename = item.optString("item_image_filename")
                            this.leftPerc = item.optString("leftPerc")
                            this.topPerc = item.optString("topPerc")
                            this.pdfURL = item.optString("pdf_url")

                            val bulletItems: MutableList<String> = mutableListOf()

                            // bulletItems is assigned only when the item has a "bullet_items"
                            // array; otherwise the model keeps its default.
                            item.optJSONArray("bullet_items")?.let { bulletJson ->
                                for (bulletIndex in 0 until bulletJson.length()) {
                                    bulletItems.add(bulletJson.optString(bulletIndex))
                                }
                                this.bulletItems = bulletItems.toList()
                            }
                        }

                        // An image counts as usable when the file bytes are found under the promo
                        // image path or a bundled drawable with that name exists, with -1 meaning
                        // no drawable; for example, a missing file with a matching drawable still
                        // keeps the item.
                        val byteArray = ReadFileUtils.getImage(
                            requireContext(),
                            "${itemSlider.itemImgFilename}",
                            SpecificPaths.PROMO_IMG_FILES_PATH.getPath()
                        )
                        val imageId = ReadFileUtils.getDrawable(
                            requireContext(),
                            "${itemSlider.itemImgFilename}"
                        )

                        val isValidImage = (
                                byteArray.isNotEmpty() || (imageId != -1)
                                )

                        // Add promo if template type is not type 2 and image exist
                        if (
                            itemSlider.templateType != "Type 2" && isValidImage
                        ) {
                            itemSliderList.add(itemSlider)
                        }
                    }

                    // A missing config array gives an empty list, which hides nothing by itself
                    // but skips the fund return request.
                    itemSliderList.toList()
                } ?: listOf()

        // The string template turns a null scheme code into the text "null".
        promoFundsList =
            newSliderItemList.map { item -> "${item.schemeCode}" }
    }

    /**
     * Reads the "MenuPreLogin" array from the pre-login menu resource. getJSONObject throws
     * JSONException on a non-object entry. Only entries whose model show flag is true are kept;
     * that flag is not set here, so its value comes from the model.
     */
    private fun setupPreLoginMenuItemList() {
        preLoginMenuItemList =
            ReadFileUtils
                .getResourceFileJsonObj(
                    requireContext(),
                    FileNameEnum.RESOURCE_MENU_PRE_LOGIN.getFilename()
                )
                .optJSONArray("MenuPreLogin")
                ?.let { json ->
                    val itemPreLoginMenuList = mutableListOf<PreLoginMenuItemModel>()

                    for (index in 0 until json.length()) {
                        val item = json.getJSONObject(index)
                        val itemPreLoginMenuItem = PreLoginMenuItemModel().apply {
                            this.itemTitle = item.optString("menu_name")
                            this.iconString = item.optString("menu_icon")
                            this.link = item.optString("link")
                            this.linkType = item.optString("link_type")
                        }

                        if (itemPreLoginMenuItem.show) {
                            itemPreLoginMenuList.add(itemPreLoginMenuItem)
                        }
                    }

                    itemPreLoginMenuList.toList()
                } ?: listOf()
    }

    /**
     * Lays menu buttons into table rows of four. Cell count is padded to a multiple of four, and
     * only the rows covered by the rounded-up division are attached. Cells past the list stay
     * blank, and an extra trailing row may be built but never attached.
     */
    private fun createMenuTable() {
        val configUrlObj =
            ReadFileUtils
                .getResourceFileJsonObj(
                    requireContext(),
                    FileNameEnum.CONFIG_URL_RESOURCE.getFilename()
                )

        if (preLoginMenuItemList.isEmpty()) {
            setupPreLoginMenuItemList()
        }

        val isAllResourceReady = AppPreference(requireContext()).getIsThemeResourceReady()
        var fontColorCode: String? = null
        val showFestiveStatus = configImageJsonObj.optString("ShowFestiveSeasonImage").ifEmpty { "N" }

        if (isAllResourceReady && (showFestiveStatus.isNotEmpty() || showFestiveStatus != "N")) {
            fontColorCode =
                ExtensionUtils.getValueFromKey(
                    configImageJsonObj.optJSONArray("FestiveSeasonImage"),
                    "pre_login_menu_FontColor"
                )
        }
        val numberOfColumns = 4
        // Worked cases: 4 items gives 4 cells; 6 items gives 8 cells, with two blanks in row two;
        // 8 items gives 12 cells, where the third row's four blanks are built but not attached
        // because only two rows are allowed.
        val maxRowLength = if (preLoginMenuItemList.size == numberOfColumns) {
            numberOfColumns
        } else {
            getNextMultipleOfOneRow(
                currentValue = preLoginMenuItemList.size,
                itemInOneRow = numberOfColumns
            )
        }

        // Despite its name, this value caps how many rows are attached to the table.
        val maxColumnCount = CalculateUtils.roundUpDivision(
            preLoginMenuItemList.size,
            numberOfColumns
        )
        var count = 0

        var row: TableRow? = null

        for (i in 0 until maxRowLength) {
            // A new row starts at cells 0, 4, 8 and so on, and later buttons go into the most
            // recent row.
            if (i % numberOfColumns == 0) {
                row = TableRow(context)
                // Rows beyond the cap are still created and filled but never added to the table,
                // so they are not displayed.
                if (count < maxColumnCount) {
                    binding.preLoginMenu.addView(row)
                }
                count++
            }

            // Inflated with the row for layout parameters but not attached; the root is added
            // explicitly at the end of the loop.
            val button = PreLoginButtonBinding.inflate(
                LayoutInflater.from(context), row, false
            )

            // Cells at or past the list size get no icon, text or click handler, so they render as
            // empty buttons.
            if (i < preLoginMenuItemList.size) {
                val svg = FileHelperUtils.getSvgFromAsset(
                    requireContext(),
                    "${preLoginMenuItemList[i].iconString}"
                )
                button.buttonImage.loadImage(imgSvgString = svg)

                button.buttonText.text = preLoginMenuItemList[i].itemTitle

                if (!fontColorCode.isNullOrEmpty()) {
                    // Color.parseColor throws IllegalArgumentException for an unrecognised colour
                    // string.
                    button.buttonText.setTextColor(Color.parseColor(fontColorCode))
                }
                // The root tag holds the link, which findItemByTag in setupBadge searches. The
                // image tag holds the icon name, which navMenuTable switches on.
                button
                    .root
                    .tag = "${preLoginMenuItemList[i].link}"
                button
                    .buttonImage
                    .tag = preLoginMenuItemList[i].iconString
                button
                    .root
                    .setOnClickListener {
                        // For external links, the item's link is a key into the URL config JSON,
                        // and the resolved URL opens in whatever app handles ACTION_VIEW. Only
                        // ActivityNotFoundException is caught, to tell the user a browser is
                        // needed.
                        if (preLoginMenuItemList[i].linkType == "External") {
                            val sUrl = configUrlObj.optString("${preLoginMenuItemList[i].link}")
                            val linkIntent = Intent(Intent.ACTION_VIEW)
                            linkIntent.data = Uri.parse(sUrl)
                            try {
                                startActivity(linkIntent)
                            } catch (e: ActivityNotFoundException) {
                                val (dialog, alertBinding) =
                                    PopupDialogCreatorUtils.createSingleBtnDialog(
                                        requireContext(),
                                        layoutInflater
                                    )
                                alertBinding.title.text = ""
                                alertBinding.text.text =
                                    "No browser available to open requested page. Please install a browser app to proceed."

                                alertBinding.btnok.setOnClickListener {
                                    dialog.dismiss()
                                }

                                alertBinding.close.setOnClickListener { dialog.dismiss() }
                            }
                        } else {
                            // Internal items route by their icon name, not by their link.
                            navMenuTable(button.buttonImage.tag)
                        }
                    }
            }
            row?.addView(button.root)
        }
    }

    /**
     * Maps an icon name to a destination; any name not listed does nothing. Web view destinations
     * get a boolean "IsFromLogin", while the notification activity gets the string "Y".
     */
    private fun navMenuTable(iconTag: Any) {
        val ipmIconToLoginWeb = true

        when (iconTag) {
            "login_invest_hub" -> { // Invest Hub
                nav.navigate(
                    R.id.webViewFragment,
                    bundleOf(
                        "IsFromLogin" to ipmIconToLoginWeb,
                        "toolbarTitle" to "Invest Hub",
                        "WebKey" to "inv_hub_key"
                    )
                )
            }

            "login_notification" -> { // Notification
                val intent = Intent(requireContext(), NotificationActivity::class.java)
                intent.putExtra("IsFromLogin", "Y")
                startActivity(intent)
            }

            "login_secure_sign" -> {
                startActivity(Intent(requireContext(), SecureSignActivity::class.java))
            }

            "login_promotion" -> { // Promotion
                nav.navigate(
                    R.id.webViewFragment,
                    bundleOf(
                        "IsFromLogin" to ipmIconToLoginWeb,
                        "toolbarTitle" to "Promotion",
                        "WebKey" to "promo_key"
                    )
                )
            }
        }
    }

    /**
     * Returns the next multiple of itemInOneRow strictly above currentValue: 5 gives (1+1)*4 = 8,
     * 8 gives (2+1)*4 = 12, and 0 gives 4. Because an exact multiple gets a full extra row,
     * createMenuTable special-cases exactly four items.
     */
    private fun getNextMultipleOfOneRow(currentValue: Int, itemInOneRow: Int): Int {
        val remain = currentValue / itemInOneRow

        return (remain + 1) * itemInOneRow
    }

    /**
     * Makes the unread-count request on the calling thread and reports the outcome without
     * throwing. Without a connection it fails early with the "-999" error title. Otherwise it
     * copies the request's status code and error title. Any exception is logged and leaves a
     * failed result with a null error title.
     */
    internal fun getNotificationBadgeCountTask(): GetNotificationBadgeCountResult {
        val taskResult = GetNotificationBadgeCountResult()
        try {
            val getUnreadNotificationMessageCount =
                GetUnreadNotificationMessageCount(requireContext())

            val isConnectionExist =
                CheckNetworkAvailableUtils.isInternetAvailable(
                    this@PreLoginFragment.requireContext()
                )
            if (!isConnectionExist) {
                taskResult.bSuccess = false
                taskResult.errMsgTitle =
                    ErrorMsgUtils.getErrMessageTitle(requireContext(), "-999")
                return taskResult
            } else {
                val resultCode =
                    getUnreadNotificationMessageCount.getUnreadNotificationMessageCount(
                        WebApiCall(),
                        header,
                        true
                    )
                // bSuccess becomes true only on the exact success response code; the status and
                // error title are copied whatever the code.
                if (resultCode == HttpResponseCodeEnum.SUCCESS_CODE.getResponseCode()) {
                    taskResult.bSuccess = true
                }
                taskResult.statusCode = getUnreadNotificationMessageCount.statusCode
                taskResult.errMsgTitle = getUnreadNotificationMessageCount.errMsgTitle
            }
        } catch (e: Exception) {
            taskResult.bSuccess = false
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
        }
        return taskResult
    }

    /**
     * Draws the badge from the cached preference count, not from a fresh request.
     */
    fun setupBadge() {
        // Get cached notification badge count
        val badgeCount = appPreference.GetNotificationBadgeCount()

        // Root tags hold each item's link, so the icon is found only if some menu entry's link is
        // "notification"; otherwise nothing is drawn.
        val notificationIcon =
            ExtensionUtils.findItemByTag(
                binding.preLoginMenu,
                "notification"
            )?.findViewById<ImageView>(R.id.buttonImage)

        notificationIcon?.let { icon ->
            if (badgeCount >= 0) {
                // Posted so the icon's width and height are read after queued layout work rather
                // than as zero.
                icon.post {
                    // Calculate position
                    val compNotificationIconWidth = icon.width
                    val compNotificationIconHeight = icon.height
                    val posNotifXPercent = 40 // Adjust according to visual needs
                    val posNotifYPercent = 20 // Adjust according to visual needs
                    // Integer percentages of the icon size, for example a 60 by 50 pixel icon
                    // gives an offset of 24 by 10.
                    val posNotifX = (compNotificationIconWidth * posNotifXPercent) / 100
                    val posNotifY = (compNotificationIconHeight * posNotifYPercent) / 100

                    if (notifBadge == null) {
                        notifBadge = BadgeDrawable.create(requireContext())
                    }

                    if (((notifBadge) != null) && (badgeCount > 0)) {
                        notifBadge?.let {
                            BadgeUtils.attachBadgeDrawable(it, icon)
                        }
                    }

                    // Show badge
                    icon
                        .viewTreeObserver
                        .addOnGlobalLayoutListener(
                            PreLoginFragmentSetupBadgeClosure1x1x1(
                                this@PreLoginFragment,
                                compNotificationIconWidth,
                                compNotificationIconHeight,
                                badgeCount,
                                posNotifX,
                                posNotifY,
                                icon
                            )
                        )
                }
            }
        }
    }

    /**
     * Starts a loop that redraws the badge every second by reposting itself. It stops only when
     * badgeHandler is cleared in onDestroy, and each call starts another loop.
     */
    fun refreshBadgeCount() {
        badgeHandler.postDelayed(
            object : Runnable {
                override fun run() {
                    // Refresh when load slider
                    if (binding.preLoginViewSlider.visibility == View.VISIBLE) {
                        binding.logoPmo.visibility = View.GONE
                        binding.logoPmo.visibility = View.VISIBLE
                    } else {
                        binding.preLoginSliderIndicator.visibility = View.VISIBLE
                        binding.preLoginSliderIndicator.visibility = View.GONE
                    }

                    setupBadge()
                    badgeHandler.postDelayed(this, 1000)
                }
            },
            1000
        )
    }

    /**
     * Result of getNotificationBadgeCountTask; it defaults to failure, so only an explicit success
     * path sets bSuccess.
     */
    class GetNotificationBadgeCountResult {
        var statusCode: String? = ""
        var bSuccess: Boolean = false
        var errMsgTitle: ErrMsgTitleObject? = null
    }

    private fun setupTextFromJson() {
        // A missing "ButtonLogin" key leaves the button with empty text.
        binding.btnLogin.text = preLoginJson.optString("ButtonLogin")
    }
}
