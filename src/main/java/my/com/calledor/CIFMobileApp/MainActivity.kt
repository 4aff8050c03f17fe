/*
 * Hosts the logged-in shell: a navigation host with a bottom tab bar, a central portfolio button,
 * a left drawer built from menu JSON, and toolbar icons with notification and pending-task badges.
 * onCreate loads resource JSON and login preferences, starts background badge-count calls, builds
 * the drawer and tab bar, then acts on stored pre-login requests (voucher, promoted fund, EPF
 * consent). Drawer taps flow through redirectToPage, which uses goToPage to turn a link string
 * into a destination id or a small action code. The lastLeaveMainActivity flag is set before any
 * side activity starts, so onResume brings the user back to home. PostExecHandling turns server
 * status codes into dialogs, with flags that stop duplicate no-internet and session-expired
 * dialogs.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.navigation.fragment.findNavController
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import kotlin.system.exitProcess
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.EPFPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.PreLoginActionPreference
import my.com.calledor.CIFMobileApp.Entity.BottomNavMenuModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.LeftNavItemModel
import my.com.calledor.CIFMobileApp.Entity.LeftNavModel
import my.com.calledor.CIFMobileApp.Entity.PortfolioHoldingItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.loadImage
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.ViewModel.PPMOViewModel
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetPendingTask
import my.com.calledor.CIFMobileApp.WebAPI.BiometricWebAPI.IsRegisterBiometric
import my.com.calledor.CIFMobileApp.WebAPI.NotificationWebAPI.GetUnreadNotificationMessageCount
import my.com.calledor.CIFMobileApp.adapter.LeftNavAdapter
import my.com.calledor.CIFMobileApp.databinding.ActivityMainBinding
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MainActivity : AppCompatActivity() {
    /**
     * Carries the result of performIsRegisterBiometricTask from the IO coroutine to
     * postPerformIsRegisterBiometric on the main thread; bSuccess starts false and is set true
     * only on an HTTP success code.
     */
    internal class IsRegisterBiometricResultModel {
        var bSuccess: Boolean = false
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var statusCode: String? = ""
        var isDeviceBiometricRegistered: Boolean = true
    }

    internal lateinit var binding: ActivityMainBinding
    /**
     * Kept in the activity rather than a fragment, so the value set through setShowHideSummary
     * survives moves between destinations; starts true.
     */
    private var doShowHideSummary = true
    private var bottomNavItemSelected = true

    fun setShowHideSummary(showHideSummary: Boolean){
        this.doShowHideSummary = showHideSummary
    }

    fun getShowHideSummary(): Boolean {
        return doShowHideSummary
    }

    /**
     * Resolved lazily because the nav_host fragment exists only after setContentView in onCreate;
     * any use before that, or a layout without nav_host, throws on the !! operator.
     */
    private val nav by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host)!!
            .findNavController()
    }

    /**
     * These three start as empty objects and are replaced in onCreate, so optString lookups made
     * before then return empty strings instead of throwing.
     */
    private var dialogResourceJson = JSONObject()
    private var homeResourceJson = JSONObject()
    private var configResource = JSONObject()

    /**
     * Stays empty until setPortfolioHoldingList is called; until then the account-listing branches
     * of redirectToPage find no matching holding and navigate nowhere.
     */
    private var portfolioHoldingList : List<PortfolioHoldingItemModel> = ArrayList()
    /**
     * One header instance is shared by every API call here: performIsRegisterBiometricTask
     * overwrites its correlation and control fields before each call, and the notification and
     * pending-task calls receive the same object with whatever values were last set.
     */
    private val header = HeaderModel().apply {
        setX_process_id(PROCESS_ID)
        setX_form_id(FORM_ID)
    }

    private var isFromBiometric: String = "false"

    /**
     * Zero is read as "no PRS registration": redirectToPage then shows nonPRSDialog instead of
     * opening the PRS account listing.
     */
    private var customerRegID: Int = 0
    /**
     * Built with a string template, so a null service code becomes the text "null" and never
     * equals "NA"; only "NA" hides the reading hub entries in createMenuItem.
     */
    private var mgStatus: String = ""

    /**
     * loadingVM drives the full-screen loading overlay and the home-service-unavailable flag;
     * ppmoVM's setNavName asks for the drawer header name to be refreshed. Both are observed in
     * onCreate.
     */
    private val loadingVM: LoadingViewModel by viewModels()
    private val ppmoVM: PPMOViewModel by viewModels()

    /**
     * Created on first use inside setupPendTaskBadge and setupBadge and then reused, so each
     * refresh attaches the same drawable instead of a new one.
     */
    internal var pendTaskBadge: BadgeDrawable? = null
    internal var notifBadge: BadgeDrawable? = null

    /**
     * Set true when the session-expired dialog is shown; its only button logs out, so after the
     * first one no second session dialog is raised for this activity.
     */
    private var sessionExpiredDialogActive = false
    /**
     * True from the moment the no-internet dialog is built until it is dismissed, so
     * PostExecHandling shows at most one such dialog at a time.
     */
    private var internetUnavailableDialogActive = false
    private lateinit var leftNavAdapter: LeftNavAdapter

    private var listDataHeader: ArrayList<LeftNavItemModel>? = null
    private var listDataChild: HashMap<LeftNavItemModel, List<LeftNavItemModel>>? = null

    /**
     * Assigned in refreshBadgeCount; onDestroy checks isInitialized before clearing its callbacks,
     * because the badge refresh may never have started.
     */
    private lateinit var handler: Handler

    /**
     * Cancelled and cleared in onResume when the idle limit is exceeded, before logging out.
     */
    var countdowntimer: CountDownTimer? = null
    private var isTimerFinish = false

    /**
     * Zero means the activity has not been paused yet, which makes onResume skip the idle-time
     * check on first start.
     */
    private var onPauseTimeInMillis: Long = 0
    private var isOnForeground = false

    /**
     * Shown while the biometric registration check runs in startBiometricAct and dismissed in
     * postPerformIsRegisterBiometric.
     */
    private var loadingPopup: PopupWindow? = null
    private var isLoadingShowing = false

    /**
     * Mirrors loadingVM.isHomeServiceUnavailable; unavailableServiceHandling reads it to decide
     * whether its OK button may send the user to home.
     */
    private var isHomeServiceUnavailable = false

    /**
     * Set just before another activity is started from here; onResume then navigates to home,
     * highlights Portfolio and clears it, so returning never lands on the screen that launched the
     * side activity.
     */
    private var lastLeaveMainActivity = false
    /**
     * Filled by addNavFromJson and addBottomNavItemFromJson inside setupNav; setupBottomNav reads
     * bottomNavList, so setupNav must run first or the lateinit access throws.
     */
    private lateinit var listNavData: ArrayList<LeftNavModel>
    private lateinit var bottomNavList: ArrayList<BottomNavMenuModel>

    /**
     * Assigned inside the IO coroutine started in onCreate, which may not have run yet when the
     * activity is destroyed, hence the isInitialized checks in onDestroy.
     */
    private lateinit var getBadgeCountTask: Deferred<Unit>
    private lateinit var getPendTaskBadgeCountTask: Deferred<Unit>

    /**
     * SCREEN_TAG works out to "PPMO028-01-main_menu" and the side-menu control id to
     * "PPMO028-01-01"; both are used for log tags and request headers.
     */
    companion object {
        private const val SCREEN_NAME = "main_menu"
        private const val PROCESS_ID = "PPMO028"
        private const val FORM_ID = "PPMO028-01"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
        private const val SIDE_MENU_BIO_ACT_CONTROL_ID = "$FORM_ID-01"
        private const val SIDE_MENU_BIO_ACT_CONTROL_ACTION = "side_menu_bio_act"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //// for promo data handling start
        val preLoginActionPreference = PreLoginActionPreference(this)
        // The expiry is read through a string template, so a null value becomes the text "null"
        // before it is parsed; the parsed date is only consulted later when a stored expiry is
        // present.
        val epfPreference = EPFPreference(this)
        val promoExpiryDate = "${preLoginActionPreference.getPersistExpiry()}"
        val convertDate = DateUtils.getLocalDateTimeFromString(promoExpiryDate)

        var promoFundCode2: String?
        //// for e-voucher
        if(preLoginActionPreference.getNavToVoucher() || preLoginActionPreference.getNavToVoucherFromBanner()){
            // The stored pre-login flags are cleared before the voucher screen opens;
            // startEVoucher touches neither binding nor nav, so it can run before the layout is
            // inflated, and it sets lastLeaveMainActivity so coming back lands on home.
            preLoginActionPreference.cleanPreference()
            startEVoucher()
        }
        ///// for e-voucher ends

        //// for promo data handling ends

        binding = ActivityMainBinding.inflate(layoutInflater)

        // Views must exist before any observer below can fire, since loading() and
        // updateNameInNavHeader both touch binding.
        setContentView(binding.root)
        ExtensionUtils.edgeToEdgeSetup(this, true, true, true)

        // Observers are bound to this activity's lifecycle, so updates posted while it is stopped
        // arrive when it becomes active again.
        loadingVM.isHomeServiceUnavailable.observe(this) {
            isHomeServiceUnavailable = it
        }

        // swallow taps so they do not reach the views under the loading overlay
        binding.loading.root.setOnClickListener {  }

        // Each true or false from the view model shows or hides the overlay whose root swallows
        // taps while visible.
        loadingVM.isLoading.observe(this) {
            loading(it)
        }

        ppmoVM.setNavName.observe(this) {
            if(it){
                updateNameInNavHeader()
            }
        }

        // All three resource files are loaded before the tab bar, drawer or any dialog can read
        // labels from them.
        val fileNameDialog = AppConstants.FileNameEnum.DIALOG_RESOURCE.getFilename()
        dialogResourceJson = ReadFileUtils.getResourceFileJsonObj(this, fileNameDialog)

        val fileNameHomeResource = AppConstants.FileNameEnum.HOME_RESOURCE.getFilename()
        homeResourceJson = ReadFileUtils.getResourceFileJsonObj(this, fileNameHomeResource)

        val configURLFileName = AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.getFilename()
        configResource = ReadFileUtils.getResourceFileJsonObj(this, configURLFileName)

        // Assigned here because setupLeftNavText at the end of this block, and onDestroy, both
        // read appPreference.
        appPreference = AppPreference(this)
        val loginInfo = LoginInfoPreference(this)
        // Read before setupNav, because createMenuItem filters reading hub entries by this status
        // while the drawer is built.
        mgStatus = "${loginInfo.getMgServiceCode()}"
        customerRegID = loginInfo.getCustomerRegID()

        // Items stay disabled until enabledBottomNav(true) is called; that re-enables every item
        // except the placeholder with id 0.
        val menu = binding.bottomNavigation.bottomNavView.menu
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            menuItem.isEnabled = false // disable Menu on bottom nav during loading
        }

        // Runs on its own IO scope, not the activity lifecycle, so the two Deferreds are cancelled
        // explicitly in onDestroy. Both async blocks run at the same time as children of this
        // coroutine, and only the badge task gets a completion handler.
        CoroutineScope(Dispatchers.IO).launch {
            val getPendingTaskTask = GetPendingTask(this@MainActivity)
            getBadgeCountTask = async(block = MainActivityOnCreateClosure6x1(this@MainActivity))
            getPendTaskBadgeCountTask = async(
                block = MainActivityOnCreateClosure6x2(this@MainActivity, getPendingTaskTask)
            )

            getBadgeCountTask.invokeOnCompletion(MainActivityOnCreateClosure6x3(this, this@MainActivity))
        }
        // Reads appPreference, so it must follow the assignment above.
        setupLeftNavText()

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        supportActionBar?.hide()

        // The central button always goes to home and puts the tab bar into its Portfolio state,
        // disabling the button itself until another tab is chosen.
        binding.bottomNavigation.fab.setOnClickListener {
            nav.navigate(R.id.homeFragment)
            setPrepareMenuOption("Portfolio")
        }

        // Toolbar, drawer and tab bar are built in this order; setupBottomNav depends on the list
        // filled by setupNav.
        setupToolbarButtons()
        setupNav()
        setupBottomNav()

        val promoFundCode = preLoginActionPreference.getPromoFundCode()

        // The promoted fund opens only when a code is stored and either no expiry is stored or
        // today is on or before the expiry; the empty check short-circuits, so the parsed date is
        // compared only when an expiry exists.
        if(!promoFundCode.isNullOrEmpty()){
            val promoExpiry = preLoginActionPreference.getPersistExpiry()

            if(promoExpiry.isNullOrEmpty() || DateUtils.getCurrentDate().compareTo(convertDate) <= 0 ){
                promoFundCode2 = preLoginActionPreference.getPromoFundCode()
                // Cleared before navigating so the same promotion is not opened again on a later
                // onCreate.
                preLoginActionPreference.cleanPreference()
                nav.navigate(
                    R.id.fundDetailsFragment,
                    bundleOf("Fund To View" to promoFundCode2, "From Slider" to true)
                )
            }
        }

        // The flag is a string; it is reset to "false" before the consent screen starts, so the
        // screen opens once per login.
        if(epfPreference.GetEPFConsentFromLogin() == "true"){
            epfPreference.SetEPFConsentFromLogin("false")
            startEPFConsent()
        }
    }

    override fun onPause() {
        super.onPause()
        isOnForeground = false
        // Stores the pause moment for the idle check in onResume.
        onPauseTimeInMillis = Date(System.currentTimeMillis()).time
    }

    override fun onResume() {
        super.onResume()
        isOnForeground = true

        // Config gives seconds; integer division turns it into whole minutes. For IdleSec "300"
        // the limit is 5, and a missing key or non-numeric text throws here.
        val maxIdleTime = configResource.getString("IdleSec").toLong() /60

        if(onPauseTimeInMillis>0){
            val currTime = Date(System.currentTimeMillis()).time.toLong()
            val diffInMillis = currTime - onPauseTimeInMillis
            // Elapsed time is also truncated to whole minutes: with a limit of 5, a pause of 5 min
            // 59 s gives 5 and passes, while 6 min gives 6 and logs the user out.
            if ((diffInMillis/(1000*60)) > maxIdleTime){
                this.countdowntimer?.cancel()
                this.countdowntimer = null

                Toast.makeText(
                    this,
                    "Login Session Expired",
                    Toast.LENGTH_LONG
                ).show()
                startActivity(Intent(this, LogoutActivity::class.java))
                finish()
            }
        }
        if(isTimerFinish){
            Toast.makeText(
                this,
                "Login Session Expired",
                Toast.LENGTH_LONG
            ).show()
            startActivity(Intent(this, LogoutActivity::class.java))
            finish()
        }

        // Set by startEVoucher, startSecureSignReg, startEPFConsent, biometric setup and the
        // notification button when left from home.
        if (lastLeaveMainActivity) {
            @Suppress("DEPRECATION")
            nav.navigate(R.id.homeFragment)
            setPrepareMenuOption("Portfolio")
            lastLeaveMainActivity = false
        }
    }

    override fun onDestroy() {
        // Stops the badge fetches and the one-second badge refresh loop, then marks the user as
        // logged out in preferences.
        super.onDestroy()
        if (::getBadgeCountTask.isInitialized) getBadgeCountTask.cancel()
        if (::getPendTaskBadgeCountTask.isInitialized) getPendTaskBadgeCountTask.cancel()
        if (::handler.isInitialized) handler.removeCallbacksAndMessages(null)
        appPreference.SetISLogin("false")
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    override fun onConfigurationChanged(newConfig: Configuration) {
        // The drawer width is recomputed after the next layout, and the tab matching the current
        // destination is highlighted again; destinations not listed leave the tab bar as it is.
        setNavViewWidth()
        when(nav.currentDestination?.id) {
            R.id.homeFragment -> { setPrepareMenuOption("Portfolio")}
            R.id.openacclistingFragment -> { setPrepareMenuOption("Open Account")}
            R.id.topupentryFragment -> { setPrepareMenuOption("Top Up")}
            R.id.ddaentryFragment -> { setPrepareMenuOption("DDA")}
            R.id.fundAnalyticsFragment -> { setPrepareMenuOption("Analytics")}
        }
        super.onConfigurationChanged(newConfig)
    }

    private lateinit var appPreference: IAppPreference

    /**
     * Item id 0 is the empty placeholder that setupBottomNav puts under the central button; it
     * stays disabled so taps there go to the button, not the menu.
     */
    fun enabledBottomNav(enable:Boolean){
        if(enable){
            val menu = binding.bottomNavigation.bottomNavView.menu
            for (i in 0 until menu.size()) {
                val menuItem = menu.getItem(i)
                if(menuItem.itemId != 0){
                    menuItem.isEnabled = true
                }
            }
        }else{
            val menu = binding.bottomNavigation.bottomNavView.menu
            for (i in 0 until menu.size()) {
                val menuItem = menu.getItem(i)
                menuItem.isEnabled = false
            }
        }
    }

    /**
     * Builds both menu lists from the menu JSON, wires the drawer footer (close and logout) and
     * hands drawer taps to redirectToPage through the adapter callback.
     */
    private fun setupNav(){
        addNavFromJson()
        addBottomNavItemFromJson()

        binding.btnCloseMenuTop.setOnClickListener{
            setupCloseMenu()
        }

        binding.bottomBtnLayout.imgfootertab1.setImageResource(R.drawable.nav_close_menu_bottom)
        binding.bottomBtnLayout.imgfootertab1.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.black, null))
        binding.bottomBtnLayout.textfootertab1.setTextColor(resources.getColor(R.color.black, null))

        binding.bottomBtnLayout.tabfooter1.setOnClickListener{
            setupCloseMenu()
        }

        binding.bottomBtnLayout.imgfootertab2.setImageResource(R.drawable.nav_logout)

        binding.bottomBtnLayout.tabfooter2.setOnClickListener{
            logout()
        }

        leftNavAdapter = LeftNavAdapter{ directionToGoLink, itemTitle ->
            redirectToPage(directionToGoLink, itemTitle)
        }

        leftNavAdapter.setDataList(listNavData)

        binding.navigationMenu.setAdapter(leftNavAdapter)

        NavUtils.disableEnableDrawer(binding.drawerLayout, true)
        setNavViewWidth()
    }

    /**
     * Scrolling back to the first item means the drawer opens at the top next time.
     */
    private fun setupCloseMenu(){
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        binding.navigationMenu.smoothScrollToPosition(0)
    }

    /**
     * Splits a drawer link into page and query: for "page?a?b" substringAfterLast gives "b". Links
     * with a query either open an account listing for the first holding whose indicator matches
     * the scheme, or navigate with the query in "Params"; links without a query go to a web page,
     * a side activity or a destination. goToPage is always called first, and its side effects on
     * the tab bar apply whichever branch runs.
     */
    private fun redirectToPage(directionToGoLink: String?, itemTitle: String?){
        if (directionToGoLink != null) {
            val hasParam = directionToGoLink.contains("?")
            var paramInString = ""

            if (hasParam) paramInString = directionToGoLink.substringAfterLast("?")
            val pageResourceId = goToPage(directionToGoLink)

            if (paramInString != "") {
                when (pageResourceId) {
                    AppConstants.NavCode.ACCOUNT_LISTING.getCode() -> {
                        when {
                            paramInString.contains(
                                AppConstants.AccListingScheme.CASH_MAIN.getScheme(),
                                true) -> {
                                // firstOrNull() gives null when no holding has a matching
                                // indicator, so the listing opens only once the portfolio list is
                                // filled through setPortfolioHoldingList.
                                val schemeItem = portfolioHoldingList.firstOrNull {
                                    it.itemIndicator
                                        ?.contains(AppConstants.AccListingScheme.CASH.getScheme(),
                                            true) == true
                                }
                                if (schemeItem != null) nav.navigate(
                                    R.id.accountListingFragment,
                                    bundleOf("scheme_item" to schemeItem)
                                )
                            }
                            paramInString.contains(
                                AppConstants.AccListingScheme.EPF_MAIN.getScheme(),
                                true) -> {
                                val schemeItem = portfolioHoldingList.firstOrNull {
                                    it.itemIndicator
                                        ?.contains(AppConstants.AccListingScheme.EPF.getScheme(),
                                            true) == true
                                }
                                if (schemeItem != null) nav.navigate(
                                    R.id.accountListingFragment,
                                    bundleOf("scheme_item" to schemeItem)
                                )
                            }
                            paramInString.contains(
                                AppConstants.AccListingScheme.PRS_MAIN.getScheme(),
                                true) -> {
                                // Without a customer registration id no PRS holding is looked up;
                                // nonPRSDialog may instead open PRS registration.
                                if(customerRegID != 0){
                                    val schemeItem = portfolioHoldingList.firstOrNull {
                                        it.itemIndicator
                                            ?.contains(
                                                AppConstants.AccListingScheme.PRS.getScheme(),
                                                true) == true
                                    }
                                    if (schemeItem != null) nav.navigate(
                                        R.id.accountListingFragment,
                                        bundleOf("scheme_item" to schemeItem)
                                    )
                                }else{
                                    nonPRSDialog()
                                }
                            }
                        }
                    }
                    else -> {
                        // Any other page with a query receives the raw query text under the
                        // "Params" key.
                        nav.navigate(pageResourceId, bundleOf("Params" to paramInString))
                    }
                }
            } else if (pageResourceId == AppConstants.NavCode.PROMOTION.getCode()) {
                nav.navigate(
                    R.id.webViewFragment,
                    bundleOf(
                        "IsFromLogin" to false,
                        "toolbarTitle" to itemTitle,
                        "WebKey" to "promo_key"
                    )
                )
            } else if (pageResourceId == AppConstants.NavCode.INVEST_HUB.getCode()) {
                nav.navigate(
                    R.id.webViewFragment,
                    bundleOf(
                        "IsFromLogin" to false,
                        "toolbarTitle" to itemTitle,
                        "WebKey" to "inv_hub_key"
                    )
                )
            } else if (pageResourceId == AppConstants.NavCode.BIOMETRIC_ACTIVATION.getCode()) {
                startBiometricAct()
            } else if (pageResourceId == AppConstants.NavCode.SECURE_SIGN_REG.getCode()) {
                startSecureSignReg()
            } else if (pageResourceId == AppConstants.NavCode.CONTACT_US.getCode()) {
                nav.navigate(
                    R.id.webViewFragment, bundleOf(
                        "IsFromLogin" to false,
                        "toolbarTitle" to itemTitle,
                        "WebKey" to "contact_us_key"
                    )
                )
            } else if (pageResourceId == AppConstants.NavCode.READING_HUB.getCode()) {
                nav.navigate(
                    R.id.webViewFragment,
                    bundleOf(
                        "IsFromLogin" to false,
                        "toolbarTitle" to itemTitle,
                        "WebKey" to "reading_hub_key"
                    )
                )
            } else if (pageResourceId == AppConstants.NavCode.E_VOUCHER.getCode()) {
                startEVoucher()
            } else {
                nav.navigate(pageResourceId)
            }

            // Records that a tab selection is in effect only while the tab bar is on screen.
            if (binding.bottomNavigation.bottomNavView.visibility == View.VISIBLE)
                bottomNavItemSelected = true
        }
        // Runs even for a null link, so a tap on a drawer item always closes the drawer.
        setupCloseMenu()
    }

    /**
     * Keywords are checked in order, ignoring case, and the first match wins. The result is either
     * a navigation destination id or a small integer that redirectToPage compares with
     * AppConstants.NavCode codes to pick a non-graph action. Unmatched links fall back to home and
     * highlight Portfolio as a side effect.
     */
    private fun goToPage(pageLink: String): Int{
        val pageResourceId: Int
        when{
            pageLink.contains("account_list", true) ->{
                pageResourceId = 6
            }
            pageLink.contains("tool_future_value", true) -> {
                pageResourceId = R.id.calcFragment
            }
            pageLink.contains("servicing_agent", true) -> {
                pageResourceId = R.id.servicingUtcFragment
            }
            pageLink.contains("terms_conditions", true) -> {
                pageResourceId = R.id.termCondFragment
            }
            pageLink.contains("target_price", true) -> {
                pageResourceId = R.id.alertMainFragment
            }
            pageLink.contains("promotion", true) -> {
                pageResourceId = 0
            }
            pageLink.contains("invest_hub", true) ->{
                pageResourceId = 1
            }
            pageLink.contains("biometric_activation", true) -> {
                pageResourceId = 2
            }
            pageLink.contains("biometric_deactivation", true)->{
                pageResourceId = R.id.biometricDeActFragment
            }
            pageLink.contains("user_profile", true)->{
                pageResourceId = R.id.userProfileFragment
            }
            pageLink.contains("change_pwd", true) -> {
                pageResourceId = R.id.changePwdFragment
            }

            pageLink.contains("secure_sign", true) -> {
                pageResourceId = 3
            }

            pageLink.contains("contact_us", true) -> {
                pageResourceId = 4
            }

            pageLink.contains("reading_hub", true) -> {
                pageResourceId = 5
            }

            pageLink.contains("funds", true) -> {
                pageResourceId = R.id.fundAnalyticsFragment
                // Tab item ids are icon drawable ids (see setupBottomNav), so this selects the
                // Analytics tab; selecting through the view also runs the listener set in
                // setupBottomNavItemSelected.
                binding.bottomNavigation.bottomNavView.selectedItemId = R.drawable.tab_analysis_selector
            }

            pageLink.contains("voucher", true) -> {
                pageResourceId = 7
            }

            pageLink.contains("doc_stmt", true) -> {
                pageResourceId = R.id.statementMainFragment
            }

            else -> {
                pageResourceId = R.id.homeFragment
                setPrepareMenuOption("Portfolio")
            }
        }
        return pageResourceId
    }

    /**
     * A missing, empty or "N" token goes straight to biometric setup. Otherwise the server is
     * asked whether this device is still registered: a loading popup is shown on the UI thread,
     * the call runs as an async child on IO, and its result goes through an AtomicReference to a
     * block run on the main dispatcher. The logged time uses integer seconds, so 2500 ms prints as
     * 2.
     */
    private fun startBiometricAct(){
        if(appPreference.GetBiometricToken().isNullOrEmpty() || appPreference.GetBiometricToken() == "N"){
            lastLeaveMainActivity = true
            startActivity(Intent(this@MainActivity, SetupBiometricActivity::class.java))
        } else {
            val isRegisterBiometricResultModel =
                AtomicReference<IsRegisterBiometricResultModel?>(IsRegisterBiometricResultModel())
            CoroutineScope(Dispatchers.IO).launch {
                runOnUiThread {
                    loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(layoutInflater, binding.root)
                }

                val isRegisterBiometricElapsed = measureTimeMillis {
                    val isRegisterBiometricTask = async(
                        block = MainActivityStartBiometricActIsRegisterBiometricElapsedIsRegisterBiometricTaskClosure1x1x1(this@MainActivity)
                    )
                    isRegisterBiometricResultModel.set(isRegisterBiometricTask.await())
                }

                Log.d(SCREEN_TAG, "Is Register Biometric takes ${isRegisterBiometricElapsed / 1000} s")

                withContext(
                    Dispatchers.Main,
                    MainActivityStartBiometricActClosure1x2(this@MainActivity, isRegisterBiometricResultModel)
                )
            }
        }
    }

    /**
     * Called on a background thread. A fresh correlation id and the side-menu control id are set
     * on the shared header before each call. Any exception becomes a failed result whose message
     * is "ERROR: " plus the exception text, with statusCode left at its empty default.
     */
    internal fun performIsRegisterBiometricTask(): IsRegisterBiometricResultModel {
        val taskResult = IsRegisterBiometricResultModel()

        header.setX_correlation_id(SessionHelperUtils.getUUID())
        header.setX_control_id(SIDE_MENU_BIO_ACT_CONTROL_ID)
        header.setX_control_action(SIDE_MENU_BIO_ACT_CONTROL_ACTION)

        try {
            val isRegisterBiometric = IsRegisterBiometric(this)

            val webApiCall = WebApiCall()
            val responseCode = isRegisterBiometric.isRegisterBiometric(webApiCall, header)
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.getResponseCode()) {
                taskResult.bSuccess = true
                taskResult.isDeviceBiometricRegistered = isRegisterBiometric.isDeviceBiometricRegistered
            }

            taskResult.statusCode = isRegisterBiometric.statusCode
            taskResult.errMsgTitle = isRegisterBiometric.errMsgTitle
        } catch (e: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
            taskResult.bSuccess = false
            val errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errMsgTitle.setMsg("ERROR: ${e.message}")
            taskResult.errMsgTitle = errMsgTitle
        }

        return taskResult
    }

    /**
     * Success needs both the HTTP success flag and status "0". If the server reports the device as
     * not registered, the stored token is cleared and setup starts; a registered device leads
     * nowhere. Every other outcome goes to PostExecHandling as an error.
     */
    internal fun postPerformIsRegisterBiometric(result: IsRegisterBiometricResultModel) {
        loadingPopup?.dismiss()
        if (result.bSuccess && result.statusCode == "0") {
            if (!result.isDeviceBiometricRegistered) {
                appPreference.SetBiometricToken("")
                lastLeaveMainActivity = true
                startActivity(Intent(this@MainActivity, SetupBiometricActivity::class.java))
            }
        } else {
            PostExecHandling(result.statusCode!!, getString(R.string.msgtype_error), result.errMsgTitle)
        }
    }

    /**
     * Flag set first so returning from registration lands on home.
     */
    private fun startSecureSignReg(){
        lastLeaveMainActivity = true
        startActivity(Intent(this@MainActivity, SecureSignRegActivity::class.java))
    }

    private fun startEVoucher(){
        lastLeaveMainActivity = true
        startActivity(Intent(this@MainActivity, VoucherActivity::class.java))
    }

    /**
     * The consent screen receives "fromLogin" as the text "true", not a boolean extra.
     */
    private fun startEPFConsent(){
        lastLeaveMainActivity = true
        val intent = Intent(this@MainActivity, EPFConsentMainActivity::class.java)
        intent.putExtra("fromLogin", "true")
        startActivity(intent)
    }

    /**
     * Each TabbarMenuMain entry must have string menu_name, menu_icon and link fields, or
     * getString throws; entry order decides tab positions in setupBottomNav.
     */
    private fun addBottomNavItemFromJson() {
        val menuJSONObj = getMenuJsonObj()
        val topNavMenuJSON = menuJSONObj.getJSONArray("TabbarMenuMain")
        bottomNavList = ArrayList()
        for (i in 0 until topNavMenuJSON.length()) {
            val jSubMenu1 = topNavMenuJSON.getJSONObject(i)
            val navName = jSubMenu1.getString("menu_name")
            val menuIcon = jSubMenu1.getString("menu_icon")
            val menuLink = jSubMenu1.getString("link")
            bottomNavList.add(createBottomNavMenuItem(navName, menuIcon, menuLink))
        }
    }

    /**
     * JSON null icons or links become Kotlin nulls; any other non-string value fails the cast.
     * Items linking to the reading hub are hidden when the service code is "NA".
     */
    private fun createMenuItem(menuName: String, menuIcon: Any, menuLink: Any): LeftNavItemModel{
        val iconString: String? = if(menuIcon != JSONObject.NULL) menuIcon as String else null
        val link: String? = if(menuLink != JSONObject.NULL) menuLink as String else null

        return LeftNavItemModel().apply {
            setItemTitle(menuName)
            setIconString(iconString)
            setLink(link)

            if(link!= null){
                if(mgStatus == "NA" && link.contains("reading_hub", true)){
                    setShow(false)
                }
            }
        }
    }

    /**
     * Sub items whose show flag is false are dropped here, while the parent item is always added
     * with its own flag. A null or empty "sub" array becomes setSub(null), so the adapter sees no
     * children rather than an empty list.
     */
    private fun addNavFromJson() {
        val menuJSONObj = getMenuJsonObj()

        val NavMenuJSON = menuJSONObj.getJSONArray("LeftNavigation")
        listNavData = ArrayList()
        for (i in 0 until NavMenuJSON.length()) {
            val jSubMenu = NavMenuJSON.getJSONObject(i)

            val navName = jSubMenu.getString("menu_name")
            val jIconString = jSubMenu.get("menu_icon")
            val jLink = jSubMenu.get("link")
            val subMenu = jSubMenu.get("sub")

            var subMenuData: ArrayList<LeftNavItemModel> = arrayListOf()

            val parentMenuItem = createMenuItem(navName, jIconString, jLink)

            if(subMenu != JSONObject.NULL){
                val jSubMenuArray = subMenu as JSONArray
                for(j in 0 until jSubMenuArray.length()){
                    val subJSubMenu = jSubMenuArray.getJSONObject(j)

                    val subMenuName = subJSubMenu.getString("menu_name")
                    val subIconString = subJSubMenu.get("menu_icon")
                    val subLinkString = subJSubMenu.get("link")

                    val subNavMenuItem = createMenuItem(subMenuName, subIconString, subLinkString)
                    if(subNavMenuItem.getShow()){
                        subMenuData.add(subNavMenuItem)
                    }
                }
            }

            val newItem =
                LeftNavModel().apply {
                    setNavParentItem(parentMenuItem)
                    setSub(if (subMenuData.size > 0) subMenuData else null)
                }
            listNavData.add(newItem)
        }
    }

    /**
     * Badge count comes from preferences; a negative count skips all work. The post defers the
     * work until the icon view has been laid out, the badge is drawn only for counts above zero,
     * and a layout listener receives the count on every call.
     */
    fun setupBadge(){
        binding.toolbar.toolbarTitle.visibility = View.GONE
        binding.toolbar.toolbarTitle.visibility = View.VISIBLE
        val count = appPreference.GetNotificationBadgeCount()
        if(count >= 0){
                binding.toolbar.tbMainIcons.imgNotification.post {
                    if(notifBadge == null){
                        notifBadge = BadgeDrawable.create(this)
                    }
                    if (notifBadge != null && count > 0) {
                        BadgeUtils.attachBadgeDrawable(notifBadge!!, binding.toolbar.tbMainIcons.imgNotification, binding.toolbar.tbMainIcons.btnNotificationFrame)
                    }
                    binding.toolbar.tbMainIcons.imgNotification.viewTreeObserver.addOnGlobalLayoutListener(MainActivitySetupBadgeClosure1x1(this, count))
                }
        }
    }

    /**
     * Same flow as setupBadge, for the pending-task icon and its stored count.
     */
    fun setupPendTaskBadge(){
        binding.toolbar.toolbarTitle.visibility = View.GONE
        binding.toolbar.toolbarTitle.visibility = View.VISIBLE
        val pendTaskCount = appPreference.getPendTaskCount()
        if(pendTaskCount >= 0){
            binding.toolbar.tbMainIcons.imgPendTask.post {
                if(pendTaskBadge == null){
                    pendTaskBadge = BadgeDrawable.create(this)
                }
                if (pendTaskBadge != null && pendTaskCount > 0) {
                    BadgeUtils.attachBadgeDrawable(pendTaskBadge!!, binding.toolbar.tbMainIcons.imgPendTask, binding.toolbar.tbMainIcons.btnPendTaskFrame)
                }
                binding.toolbar.tbMainIcons.imgPendTask.viewTreeObserver.addOnGlobalLayoutListener(MainActivitySetupPendTaskBadgeClosure1x1(this, pendTaskCount))
            }
        }
    }

    /**
     * The runnable re-posts itself every 1000 ms, first run 1000 ms after this call, re-reading
     * both counts from preferences until onDestroy removes the handler's callbacks.
     */
    fun refreshBadgeCount(){
        handler = Handler(Looper.getMainLooper()) //create a handler with the main looper
        handler.postDelayed(object : Runnable {
            override fun run() {
                setupBadge()
                setupPendTaskBadge()
                handler.postDelayed(this, 1000)
            }
        },1000)
    }

    /**
     * The back image opens the drawer. The notification button clears the tab highlight, arranges
     * a return to home only when leaving from home, and opens the notification list with
     * "IsFromLogin" set to "N". The icon row starts hidden.
     */
    private fun setupToolbarButtons(){
        binding.toolbar.imgBackBtn.setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
        val context = this
        val notificationSVG = FileHelperUtils.getSvgFromAsset(context, AppConstants.SVGFileNameEnum.NOTIFICATION.getFilename())
        (binding.toolbar.tbMainIcons.imgNotification).loadImage(imgSvgString = notificationSVG)

        binding.toolbar.tbMainIcons.btnNotification.setOnClickListener{
            setPrepareMenuOption("")
            if (nav.currentDestination?.id == R.id.homeFragment)
                lastLeaveMainActivity = true
            val mIntent = Intent(this@MainActivity, NotificationActivity::class.java)
            mIntent.putExtra("IsFromLogin", "N")
            startActivity(mIntent)
        }

        val pendTaskSVG = FileHelperUtils.getSvgFromAsset(context, AppConstants.SVGFileNameEnum.PEND_TASK.getFilename())
        (binding.toolbar.tbMainIcons.imgPendTask).loadImage(imgSvgString = pendTaskSVG)

        binding.toolbar.tbMainIcons.btnPendTask.setOnClickListener {
            nav.navigate(R.id.pendTaskFragment)
        }

        binding.toolbar.tbMainIcons.root.visibility = View.GONE
    }

    /**
     * Entry 0 becomes the central button plus an empty placeholder item with id 0 and order 2;
     * entries 1 and 2 get orders 0 and 1; later entries keep their index. For [Portfolio, Open
     * Account, Top Up, DDA, Analytics] the bar reads Open Account, Top Up, placeholder, DDA,
     * Analytics. Item ids are the icon drawable ids, so getItem(2) is the placeholder and at least
     * three entries are needed. navLink keeps the query of the last entry whose link has one.
     */
    private fun setupBottomNav(){
        val listDashboard = bottomNavList

        val menu = binding.bottomNavigation.bottomNavView.menu
        binding.bottomNavigation.bottomNavView.itemIconTintList = null

        var navLink = ""

        for (i in 0 until listDashboard.size) {
            val item = listDashboard[i]
            val navIconDrawable = getNavIconDrawable(item.menuName)

            if (i in 1..2) {
                menu.add(0, navIconDrawable, i - 1, item.menuName).setIcon(navIconDrawable)
            } else if (i >= 3) {
                menu.add(0, navIconDrawable, i, item.menuName).setIcon(navIconDrawable)
            } else {
                menu.add(0, 0, 2, "")

                binding.bottomNavigation.fabIcon.setImageDrawable(AppCompatResources.getDrawable(this, navIconDrawable))
                binding.bottomNavigation.fabIconDesc.text = item.menuName
            }

            if(item.link.contains("?", true)){
                navLink = item.link.substringAfterLast("?")
            }
        }

        binding.bottomNavigation.bottomNavView.background = null
        binding.bottomNavigation.bottomNavView.menu.getItem(2).isEnabled = false

        setupBottomNavItemSelected(navLink)
    }

    /**
     * The highlighted state disables the button, so tapping it while already on Portfolio does
     * nothing.
     */
    private fun setPortfolioBtn(isPortfolio: Boolean){

        if(isPortfolio){
            binding.bottomNavigation.fab.backgroundTintList = AppCompatResources.getColorStateList(this, R.color.light_blue)
            binding.bottomNavigation.fabIcon.setImageResource(R.drawable.tab_portfolio2)
            binding.bottomNavigation.fabIconDesc.setTextColor(getColor(R.color.happy_blue))
            binding.bottomNavigation.fab.isEnabled = false
        } else{
            binding.bottomNavigation.fab.foreground = null
            binding.bottomNavigation.fab.backgroundTintList = AppCompatResources.getColorStateList(this, R.color.happy_blue)
            binding.bottomNavigation.fabIcon.setImageResource(R.drawable.tab_portfolio)
            binding.bottomNavigation.fabIconDesc.setTextColor(getColor(R.color.white))
            binding.bottomNavigation.fab.isEnabled = true
        }
    }

    /**
     * Names are matched by substring, ignoring case; unknown names fall back to the portfolio
     * icon, which then also serves as their menu item id.
     */
    private fun getNavIconDrawable(menuName: String):Int{
        return  when {
            menuName.contains("Portfolio", true) -> {
                R.drawable.tab_portfolio
            }
            menuName.contains("Open Account", true) -> {
                R.drawable.tab_open_account_selector
            }
            menuName.contains("Top Up", true) -> {
                R.drawable.tab_top_up_selector
            }
            menuName.contains("DDA", true) -> {
                R.drawable.tab_dda_selector
            }
            menuName.contains("Analytics", true) -> {
                R.drawable.tab_analysis_selector
            }
            else -> {
                R.drawable.tab_portfolio
            }
        }
    }

    /**
     * Returning true keeps the tapped item shown as selected even when bottomNavNavigate matched
     * nothing.
     */
    private fun setupBottomNavItemSelected(pathParam: String){
        binding.bottomNavigation.bottomNavView.setOnItemSelectedListener { item ->
            bottomNavItemSelected = bottomNavNavigate(item, pathParam)
            true
        }
    }

    /**
     * Selecting by drawable id also fires the item-selected listener, so the matching screen is
     * navigated to; other strings are ignored.
     */
    fun setSelectedItemBottomNav(itemToSelect: String){
        when(itemToSelect){
            "Top Up" ->{
                binding.bottomNavigation.bottomNavView.selectedItemId = R.drawable.tab_top_up_selector
            }
            "Open Account"->{
                binding.bottomNavigation.bottomNavView.selectedItemId = R.drawable.tab_open_account_selector
            }
            "DDA"->{
                binding.bottomNavigation.bottomNavView.selectedItemId = R.drawable.tab_dda_selector
            }
            "Analytics"->{
                binding.bottomNavigation.bottomNavView.selectedItemId = R.drawable.tab_analysis_selector
            }
            else -> {
            }
        }
    }

    /**
     * Maps item ids, which are drawable ids, to destinations after highlighting the tab; the
     * placeholder and unknown ids return false with no navigation.
     */
    private fun bottomNavNavigate(item: MenuItem, pathParam: String): Boolean{
        return when(item.itemId){
            R.drawable.tab_open_account_selector->{
                setPrepareMenuOption("Open Account")
                nav.navigate(R.id.openacclistingFragment)
                true
            }

            R.drawable.tab_top_up_selector-> {
                setPrepareMenuOption("Top Up")
                nav.navigate(R.id.topupentryFragment)
                true
            }

            R.drawable.tab_dda_selector-> {
                setPrepareMenuOption("DDA")
                nav.navigate(R.id.ddaentryFragment)
                true
            }

            R.drawable.tab_analysis_selector-> {
                setPrepareMenuOption("Analytics")
                nav.navigate(R.id.fundAnalyticsFragment)
                true
            }

            else -> false
        }
    }

    /**
     * Text containing "Portfolio" selects the placeholder and highlights the central button; an
     * empty text selects it but leaves the button plain. Every item whose title equals the text
     * then gets the indicator background and turquoise title and turns the button plain; all
     * others become white with no background. For "Top Up" only that tab is turquoise.
     */
    fun setPrepareMenuOption(menuText:String){

        val menu = binding.bottomNavigation.bottomNavView.menu

        if(menuText.contains("Portfolio")){
            binding.bottomNavigation.bottomNavView.selectedItemId = menu.getItem(2).itemId
            setPortfolioBtn(true)
            bottomNavItemSelected = true
        }else if(menuText.isEmpty()){
            binding.bottomNavigation.bottomNavView.selectedItemId = menu.getItem(2).itemId
            setPortfolioBtn(false)
        }


        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val content = menu.getItem(i).title.toString()
            val spanString = SpannableString(content)
            val bottomNavItemView = binding.bottomNavigation.bottomNavView.findViewById<View>(menuItem.itemId)

            if(menuText == spanString.toString()){
                bottomNavItemView.background = AppCompatResources.getDrawable(this, R.drawable.bottom_nav_indicator)
                setPortfolioBtn(false)
                spanString.setSpan(
                    ForegroundColorSpan(getColor(R.color.turquoise)),
                    0,
                    spanString.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                menuItem.title = spanString
            } else {
                bottomNavItemView.background = null
                spanString.setSpan(
                    ForegroundColorSpan(getColor(R.color.white)),
                    0,
                    spanString.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                menuItem.title = spanString
            }
        }
    }

    private fun createBottomNavMenuItem(menuName: String, menuIcon: String, menuLink: String): BottomNavMenuModel{
        var bottomNavMenuItem = BottomNavMenuModel()
        bottomNavMenuItem.menuName = menuName
        bottomNavMenuItem.menuIcon = menuIcon
        bottomNavMenuItem.link = menuLink

        return bottomNavMenuItem
    }

    /**
     * Drawer header label and footer texts come from the left-nav resource file; the last login
     * time comes from preferences.
     */
    private fun setupLeftNavText(){
        val resourceJSONObj = ReadFileUtils.getResourceFileJsonObj(this, AppConstants.FileNameEnum.LEFT_NAV.getFilename())

        binding.navHeader.txtLastLogin.text = resourceJSONObj.getString("LabelLastLogin")
        binding.navHeader.txtLastLoginDate.text = appPreference.GetLastLoginTime()

        binding.bottomBtnLayout.textfootertab1.text = resourceJSONObj.getString("ButtonClose")
        binding.bottomBtnLayout.textfootertab2.text = resourceJSONObj.getString("ButtonLogout")
    }

    @Throws(JSONException::class)
    private fun getMenuJsonObj(): JSONObject{
        val menuJSONString = ReadFileUtils.getMenuJsonString(this)
        return JSONObject(menuJSONString)
    }

    /**
     * A one-shot layout listener makes the drawer as wide as its parent once the parent has a
     * measured width, then removes itself.
     */
    private fun setNavViewWidth() {
        binding.leftNav.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    val parentWidth = (binding.leftNav.parent as View).width
                    val params = binding.leftNav.layoutParams
                    params.width = parentWidth
                    binding.leftNav.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        )
    }

    fun showHideBottomNav(hide: Boolean){
        if(hide){
            binding.bottomNavigation.root.visibility = View.GONE
        } else{
            binding.bottomNavigation.root.visibility = View.VISIBLE
        }
    }

    fun logout() {
        startActivity(Intent(this@MainActivity, LogoutActivity::class.java))
        finish()
    }

    fun getDialogJsonObj(): JSONObject {
        return dialogResourceJson
    }

    // Screens also read the dialog texts as the property dialogJsonObj.
    val dialogJsonObj: JSONObject
        @JvmName("dialogJsonObjValue") get() = dialogResourceJson

    /**
     * The focused view's window token is preferred; the given view is used only when nothing has
     * focus.
     */
    fun hideKeyboard(view: View) {
        val viewToHide = this.currentFocus
        if (viewToHide != null)
            performHideKeyboard(viewToHide)
        else
            performHideKeyboard(view)
    }

    private fun performHideKeyboard(view:View){
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    /**
     * The back key never pops the navigation stack here: it always shows an exit confirmation, and
     * OK ends every activity in the task and then the process.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                val (dialog, dialogBinding) = PopupDialogCreatorUtils.create2BtnDialog(this, layoutInflater)
                dialogBinding.title.text = "Exit"
                dialogBinding.close.visibility = View.GONE
                dialogBinding.text.text = "Do you want to quit this application?"
                dialogBinding.image.setImageResource(R.drawable.confirmation)

                dialogBinding.btncancel.text = getDialogJsonObj().optString("ButtonCancel")
                dialogBinding.btnok.text = getDialogJsonObj().optString("ButtonOk")

                dialogBinding.btncancel.setOnClickListener {
                    dialog.dismiss()
                }
                dialogBinding.btnok.setOnClickListener {
                    finishAffinity()
                    exitProcess(0)
                }
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Replaces the list that the account-listing links in redirectToPage search.
     */
    fun setPortfolioHoldingList(portfolioHoldingList: List<PortfolioHoldingItemModel>){
        this.portfolioHoldingList = portfolioHoldingList
    }

    /**
     * Routes a status to one dialog. A response code of -999 is treated as no internet and cleared
     * before the message lookup. Then come, in order: no internet (one at a time), session-ending
     * codes (one per activity), service unavailable, registered devices, and a generic dialog.
     * Exceptions are caught so the caller continues.
     */
    fun PostExecHandling(
        statusCode: String,
        msgType: String,
        errMsgTitleObject: ErrorMsgUtils.ErrMsgTitleObject? = null)
    {
        try{

            var statusCode = statusCode
            if (errMsgTitleObject != null && errMsgTitleObject.getResponseCode() == -999) {
                statusCode = AppConstants.OtherStatus.PPMO_NO_INTERNET.getStatusCode()
                errMsgTitleObject.setResponseCode(null)
            }

            val errMessageTitle = ErrorMsgUtils.getErrMessageTitle(
                this, statusCode, errMsgTitleObject?.getResponseCode())

            if(statusCode == AppConstants.OtherStatus.PPMO_NO_INTERNET.getStatusCode()){
                if(!internetUnavailableDialogActive){
                    noInternetHandling(errMessageTitle.getMsg(), errMessageTitle.getTitle())
                }
            }else if(listOf(
                    AppConstants.RouteToLoginStatus.CIFAUTH_PPMO_CONCURRENT_LOGIN.getStatusCode(),
                    AppConstants.RouteToLoginStatus.CIFAUTH_PPMO_INVALID_TOKEN.getStatusCode(),
                    AppConstants.RouteToLoginStatus.PPMO_MISSING_TOKEN.getStatusCode()).contains(statusCode)
            ){
                if(!sessionExpiredDialogActive){
                    val errMsgTitle = ErrorMsgUtils.getErrMessageTitle(this, statusCode)
                    sessionExpiredHandling(errMsgTitle.getMsg(), errMsgTitle.getTitle())
                }
            }else if(statusCode == AppConstants.OtherStatus.PPMO_SERVICE_UNAVAILABLE.getStatusCode()){
                val errMsgTitle = ErrorMsgUtils.getErrMessageTitle(this, statusCode)
                unavailableServiceHandling(errMsgTitle.getMsg(), errMsgTitle.getTitle())
            }else if(statusCode == AppConstants.OtherStatus.CIFAUTH_PPMO_REGISTERED_DEVICES.getStatusCode()){
                val errMsgTitle = ErrorMsgUtils.getErrMessageTitle(this, statusCode)
                biometricActivatedHandling(errMsgTitle.getMsg(), errMsgTitle.getTitle())
            }else {
                if (!isFinishing) {

                    val (dialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(
                        this,
                        layoutInflater
                    )

                    val title: String?
                    val msg: String?

                    if (errMsgTitleObject != null &&
                        (errMsgTitleObject.getTitle().isNotEmpty() || errMsgTitleObject.getMsg().isNotEmpty())
                    ) {
                        title = errMsgTitleObject.getTitle()
                        msg = errMsgTitleObject.getMsg()
                    } else {
                        title = errMessageTitle.getTitle()
                        msg = errMessageTitle.getMsg()
                    }

                    dialogBinding.title.text = title
                    dialogBinding.text.text = msg

                    dialogBinding.btnok.text = dialogResourceJson.optString("ButtonOk")

                    dialogBinding.btnok.setOnClickListener {
                        // For the maintenance status, OK ends the activity and the process instead
                        // of just closing the dialog.
                        if (statusCode == AppConstants.InitActionRequired.PPMO_IN_MAINTENANCE.getActionRequired()) {
                            finish()
                            exitProcess(0)
                        }
                        dialog.cancel()
                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * The active flag is set after the dialog is built and reset by the dismiss listener,
     * whichever way the dialog closes.
     */
    private fun noInternetHandling(displayMsg: String?, displayTitle: String? = null){
        if (!isFinishing){
            val (dialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(this, layoutInflater)

            if(displayTitle != null)
                dialogBinding.title.text = displayTitle
            else
                dialogBinding.title.text = ""

            dialogBinding.text.text = displayMsg
            dialogBinding.btnok.text = dialogResourceJson.optString("ButtonOk")

            dialogBinding.btnok.setOnClickListener {
                dialog.dismiss()
            }

            dialog.setOnDismissListener {
                internetUnavailableDialogActive = false
            }

            internetUnavailableDialogActive = true
        }
    }

    /**
     * Not cancellable and without a close icon, so the only way out is OK, which logs out.
     */
    private fun sessionExpiredHandling(displayMsg: String?, displayTitle: String? = null){
        if (!isFinishing) {
            val (dialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(
                this,
                layoutInflater
            )

            dialog.setCancelable(false)

            if (displayTitle != null) {
                dialogBinding.title.text = displayTitle
            } else {
                dialogBinding.title.text = ""
            }

            dialogBinding.text.text = displayMsg
            dialogBinding.close.visibility = View.GONE

            dialogBinding.btnok.text = dialogResourceJson.optString("ButtonOk")

            dialogBinding.btnok.setOnClickListener {
                logout()
                dialog.dismiss()
            }

            sessionExpiredDialogActive = true

        }
    }

    /**
     * OK returns to home unless home itself is reported unavailable, so the user is not sent to a
     * screen that would raise this dialog again.
     */
    private fun unavailableServiceHandling(displayMsg: String?, displayTitle: String? = null){
        if (!isFinishing) {
            val (dialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(this, layoutInflater)

            dialog.setCancelable(false)

            if (displayTitle != null) {
                dialogBinding.title.text = displayTitle
            } else {
                dialogBinding.title.text = ""
            }

            dialogBinding.text.text = displayMsg

            dialogBinding.close.visibility = View.GONE

            dialogBinding.btnok.text = dialogResourceJson.optString("ButtonOk")

            dialogBinding.btnok.setOnClickListener {
                if(!isHomeServiceUnavailable){
                    nav.navigate(R.id.homeFragment)
                    setPrepareMenuOption("Portfolio")
                }

                dialog.dismiss()
            }
        }
    }

    private fun biometricActivatedHandling(displayMsg: String?, displayTitle: String? = null){
        if (!isFinishing) {
            val (dialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(
                this,
                layoutInflater
            )

            dialog.setCancelable(false)

            if (displayTitle != null) {
                dialogBinding.title.text = displayTitle
            } else {
                dialogBinding.title.text = ""
            }

            dialogBinding.text.text = displayMsg
            dialogBinding.btnok.text = dialogResourceJson.optString("ButtonOk")

            dialogBinding.btnok.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    /**
     * Only a PRSRegStatus of "Y", in any case, opens PRS registration terms; a missing key gives
     * "" through optString and nothing happens.
     */
    fun nonPRSDialog(){
        val prsStatus = homeResourceJson.optString("PRSRegStatus")
        if (prsStatus.isNotEmpty()) {
            val statusCode = prsStatus.uppercase()

            if (statusCode == "Y") { // Start PRS Registration
                nav.navigate(R.id.prsRegTncFragment)
            }
        }
    }

    /**
     * Message and serial lines are resource labels followed by the stored mobile number and the
     * given serial; missing labels become empty text.
     */
    fun requestPacDialog(serialNo:String){
        if (!isFinishing) {
            val loginInfoPreference = LoginInfoPreference(this)
            val (dialog, dialogBinding) = PopupDialogCreatorUtils.createRequestPacDialog(
                this, layoutInflater
            )

            val mobile = loginInfoPreference.getHpNo()

            dialogBinding.title.text = dialogResourceJson.optString("LabelRequestPac")
            dialogBinding.text.text =
                "${dialogResourceJson.optString("MessagePac")} ${mobile}"
            dialogBinding.pacSerialNo.text = "${dialogResourceJson.optString("MessageSerialNo")} ${serialNo}"
            dialogBinding.btnclose.text = getDialogJsonObj().optString("ButtonClose")
            dialogBinding.btnclose.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    /**
     * Falls back to "0.00 MGQP" when no MGQP is stored; a null title code would print as "null"
     * through the template.
     */
    fun updateNameInNavHeader(){
        val loginInfo = LoginInfoPreference(this)

        binding.navHeader.txtUserName.text = "${loginInfo.getTitleCode()} ${loginInfo.getName()}"

        val mgqp = "${loginInfo.getMGQP() ?: "0.00"} MGQP"
        binding.navHeader.txtMgqp.text = mgqp
    }

    fun loading(show: Boolean) {
        if (show) {
            (binding.loading.root).visibility = View.VISIBLE
            isLoadingShowing = true
        } else {
            (binding.loading.root).visibility = View.GONE
            isLoadingShowing = false

        }
    }

    /**
     * Runs off the main thread with the shared header; any exception is logged and execution
     * continues, so badge setup still happens after a failed call.
     */
    internal fun getNotificationBadgeCountTask() {
        val getNotificationBadgeCountResultModel = HomeFragment.GetNotificationBadgeCountResult()
        try {
            var getUnreadNotifcationMessageCount= GetUnreadNotificationMessageCount(this)

            var responseCode = getUnreadNotifcationMessageCount.getUnreadNotificationMessageCount(WebApiCall(),header,false)

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.getResponseCode()) {
                getNotificationBadgeCountResultModel.bSuccess = true
            }

            getNotificationBadgeCountResultModel.statusCode = getUnreadNotifcationMessageCount.statusCode
            getNotificationBadgeCountResultModel.errMsgTitle = getUnreadNotifcationMessageCount.errMsgTitle

        }catch (ex:Exception){
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex, "Continue execution despite error.")
            getNotificationBadgeCountResultModel.bSuccess = false
        }
    }

    /**
     * Touches views, so it must run on the main thread; it draws the notification badge once and
     * starts the one-second refresh loop.
     */
    internal fun postGetNotificationBadgeCount() {
        Log.d(SCREEN_TAG, "Notification Badge Count Done")
        binding.toolbar.toolbarTitle.visibility = View.GONE
        binding.toolbar.toolbarTitle.visibility = View.VISIBLE
        setupBadge()
        refreshBadgeCount()
    }

    /**
     * Returns the raw response code of the pending-task call made with the shared header.
     */
    internal fun getPendTaskTask( getPendingTaskTask: GetPendingTask): Int {

        return getPendingTaskTask.getPendingTask(WebApiCall(),header,true)
    }


    /**
     * Draws the pending-task badge once, then starts the one-second badge refresh loop.
     */
    private fun postGetPendTaskBadgeCount() {
        Log.d(SCREEN_TAG, "Notification Badge Count Done")
        binding.toolbar.toolbarTitle.visibility = View.GONE
        binding.toolbar.toolbarTitle.visibility = View.VISIBLE
        setupPendTaskBadge()
        refreshBadgeCount()
    }

}
