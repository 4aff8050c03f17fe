/*
 * Collects a top-up order (a fund account, an amount, an optional promo code and a bank account)
 * and checks it with the server. On the first view of a new instance, onCreateView clears
 * ddaPreference and calls GetAIAccountSelection, whose result closure receives this fragment.
 * Choosing an account runs setupSelectedAccItem, which copies the account into ddaPreference and,
 * unless the display flag is "N", shows the full card and requests DDA info. A filter dialog edits
 * a cloned FilterModel and copies it back on search; filterList then narrows paiAccountList into
 * filteredList, which feeds both the dropdown and the search view, while createFilterBadge shows
 * how many filter groups are active. The Top Up tab runs validateEntry, stores the amount and
 * sends either a birthday campaign check or a transaction validity check, all on IO coroutines
 * that share one header.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.SearchView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.DeprecationLevel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.DDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.AIAccountList
import my.com.calledor.CIFMobileApp.Entity.AccountItem
import my.com.calledor.CIFMobileApp.Entity.BankList
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PAIAccountDetails
import my.com.calledor.CIFMobileApp.Entity.PAIAccountList
import my.com.calledor.CIFMobileApp.Entity.PromoCodeList
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.DecimalLimiter
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.LinearLayoutInflaterUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.adapter.AccListingItemAdapter
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpEntryBinding
import org.json.JSONException
import org.json.JSONObject


// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class TopUpEntryFragment : Fragment() {
    /**
     * Registered in a property initializer, before the fragment is created, as the Activity Result
     * API requires; only a grant has an effect.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            createPdfViewDialog()
        }
    }

    /**
     * Set when the switch sends the user to the PRS entry screen. While it is true, the switch
     * listener ignores further checks. onViewStateRestored uses it to unset the switch and restore
     * the search text, then clears it.
     */
    private var backFromPRS = false

    private var param1: String? = null
    private var param2: String? = null
    private var maintitle: String? = null

    internal lateinit var binding: FragmentTopUpEntryBinding
    internal val nav: NavController by lazy { findNavController() }

    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    private val accList: ArrayList<AccountItem> = arrayListOf()
    /**
     * Full account list from the server. Empty means nothing has been loaded yet, which is how
     * onCreateView decides whether to fetch; filterList, setupFilter and resetFilter all start
     * from it.
     */
    internal var paiAccountList: ArrayList<AIAccountList> = arrayListOf()
    private val paiAccDetails = PAIAccountDetails()

    /**
     * Rendered by setupListView, which onCreateView calls once per view; entries added later
     * appear only when setupListView runs again.
     */
    internal val DDAInfoList: ArrayList<DDAInfoList> = arrayListOf()
    internal val promoCodeList: ArrayList<PromoCodeList> = arrayListOf()


    /**
     * Set by setupBankAccDropdownList when bankList is empty and never cleared in this class; once
     * it is true, validateButton keeps the Top Up tab disabled.
     */
    private var banklistempty: Boolean = false
    private var accDropdownList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()
    internal var bankList: ArrayList<BankList> = arrayListOf()


    /**
     * Account whose details are on screen; onCreateView re-applies it through setupSelectedAccItem
     * when the view is rebuilt from cached data.
     */
    internal var selectedList: AIAccountList? = null
    /**
     * Sub-account number to pre-select, matched against subAcct. It starts as accToTopUp and is
     * cleared when a filter search is applied.
     */
    internal var selectedFundAcc: String = ""
    /**
     * "NONE" means no promo code; it matches the itemValue of the "Select" entry from
     * createPromoDropdownItems. onNextBtnClick clears the stored discount for "NONE" and checks
     * maxAmount only for "MGBDAY".
     */
    internal var selectedPromoCode: String = "NONE"
    internal var selectedBankAcc: String = ""
    internal var selectedtxtFundAcc: String = ""
    /**
     * Upper bound for an "MGBDAY" amount. The check runs only when this is above zero, so the
     * default 0.00 means no limit.
     */
    internal var maxAmount = BigDecimal("0.00")
    private var schemetype: String = "UT";
    /**
     * The birthday and service values go into the CheckBirthdayStatus, GetPromoCodesSelection and
     * fnValidateBirthdayCampaign payloads; until they are set they are sent as empty strings.
     */
    internal var dob = ""
    internal var birthdayStartDate = ""
    internal var birthdayEndDate = ""
    internal var birthdayMonth = ""
    internal var bdayChargeCode = ""
    internal var serviceCode = ""


    private var schCategoryCode = ""

    private var jsonStatus: JSONObject? = null

    internal var fileName = "";
    internal var jsonResource = JSONObject()

    /**
     * Search text restored by onViewStateRestored; the PRS switch clears it before navigating.
     */
    internal var lastSearchQuery: String = ""  // Store last search term

    /**
     * Dropdown items are built only while these lists are empty, and are then kept together with
     * their isSelected flags. This lets populateSelectedDropdown restore the chosen bank and promo
     * text when the view is rebuilt.
     */
    internal var ddPromoList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()
    internal var ddBankList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()

    private val handler = android.os.Handler(Looper.getMainLooper())
    /**
     * Set by validateButton when no bank account exists; it is only written in this class.
     */
    private var handlerStop = false
    private var wholesaleJson = JSONObject()
    /**
     * Next button of the most recent wholesale popup, kept so that enableDisableNext can reach it
     * from the checkbox listeners.
     */
    private var wholesaleNextButton: LinearLayout? = null
    private var loadingPopup: PopupWindow? = null

    // region Filter Variables
    private lateinit var filterModel: FilterModel
    /**
     * Copy of the last applied filter. openFilterDialog starts from it when present, and
     * filterList stores one only while it is null; reset, search and the PRS switch clear it.
     */
    private var lastFilterModel: FilterModel? = null
    private var validTransaction = false
    /**
     * filterCount is the sum of the six group counters below, each counting one active filter
     * group. Example: the default account filter (1), plus risk level 3 (1), plus Shariah only (1)
     * gives a badge of 3.
     */
    private var filterCount = 0
    private var filterAccCount = 0
    private var filterFundCatCount = 0
    private var filterFundNameCount = 0
    private var filterRiskLvlCount = 0
    private var filterShariahCount = 0
    private var filterUtcCount = 0
    private lateinit var filteradapter: AccListingItemAdapter
    /**
     * Current filter result. The search view filters within it, and returns early until
     * setupFilter, filterList or resetFilter has assigned it.
     */
    private lateinit var filteredList: List<AIAccountList>
    //endregion Filter Variables

    // region Called function Variables

    private var isFirstLaunch = true
    /**
     * Shared with the activity, so stopLoading in onDestroyView clears the indicator even while a
     * request is still running.
     */
    internal val loadingVM by activityViewModels<LoadingViewModel>()

    // endregion Called function Variables

    // Account to pre-select, passed in through the fragment arguments
    private val accToTopUp: String by lazy {
        arguments?.getString("acc_to_top_up", "") ?: ""
    }

    companion object {
        private const val SCREEN_TAG = "PPMO008-01-top_up_ent_ut"
        private const val PROCESS_ID = "PPMO008"
        private const val FORM_ID = "PPMO008-01"
        private const val SCREEN_NAME = "top_up_ent_ut"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO008-01-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val DROPDOWN_ACC_CONTROL_ID = "PPMO008-01-02"
        private const val DROPDOWN_ACC_CONTROL_ACTION = "dropdown_acc"
        private const val BUTTON_NEXT_CONTROL_ID = "PPMO008-01-03"
        private const val BUTTON_NEXT_CONTROL_ACTION = "btn_next"

        /**
         * Keys for the companion newInstance; onCreate does not read them.
         */
        private var MY_DATA_KEY = "my_data"
        private var ANOTHER_DATA_KEY = "another_data"


        // to pass multiple value into fragment
        fun newInstance(mySerializableData: Any, anotherData: Int): TopUpEntryFragment {
            val fragment = TopUpEntryFragment()
            // bundleOf checks the value type at runtime and throws IllegalArgumentException for a
            // value it cannot store, so mySerializableData must be a type that Bundle supports.
            val bundle = bundleOf(MY_DATA_KEY to mySerializableData, ANOTHER_DATA_KEY to anotherData)
            fragment.arguments = bundle
            return fragment
        }

    }


    // region Header
    internal val header: HeaderModel = HeaderModel().apply {
        this.x_process_id = PROCESS_ID
        this.x_form_id = FORM_ID
    }
    // endregion Header

    // region override function
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }


        // Built on the activity's base context; these preference objects hold the state this
        // screen shares with the later steps.
        appPreference = AppPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)

        //default token
        header.x_token = "${appPreference.GetToken()}"


        // Copied here so that the first setupFundAccDropdownList marks this account as selected
        // and loads its details.
        selectedFundAcc = accToTopUp


    }


    /**
     * Hides the soft keyboard for the window holding v, with no flags, and drops v's focus.
     */
    private fun performHideKeyboard(v: View) {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
        v.clearFocus()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // isFirstLaunch belongs to the instance: only the first view of a new fragment wipes
        // ddaPreference, while a back-stack instance that comes back keeps the stored selection.
        if (isFirstLaunch) {
            ddaPreference.CleanPreference()
            isFirstLaunch = false
        }

        // When the back-step flag is the text "true", the screen is popped and no views are built.
        // The method still returns binding.root, which is then the root of an earlier view of this
        // instance.
        if (appPreference.GetBackStep() == "true"){
            nav.navigateUp();
        }else {
            binding = FragmentTopUpEntryBinding.inflate(inflater, container, false)

            // Reset because an earlier view of this instance may have left the tab unclickable
            // after a tap.
            binding.footer.tabfooter2.isClickable = true

            // BP: Analysis Tag
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION
            // The page-load tags are set before GetAIAccountSelection below reads the header.
            header.x_correlation_id = SessionHelperUtils.getUUID()

            jsonResource = ReadFileUtils.getResourceFileJsonObj(
                requireContext(),
                AppConstants.FileNameEnum.TOP_UP_ENT_UT.filename
            )

            // Labels for the wholesale popup, loaded once per view.
            wholesaleJson = ReadFileUtils.getResourceFileJsonObj(
                requireContext(),
                AppConstants.FileNameEnum.OPEN_ACC_SOPHIS.filename
            )


            // Each of these listeners returns false, so the touch is not consumed and child views
            // still receive it.
            binding.root.setOnTouchListener { v, event ->
                // Hide keyboard when touching anywhere on the screen
                (requireActivity() as MainActivity).hideKeyboard(v)
                false
            }

            binding.topRoot.setOnTouchListener { v, event ->
                // Hide keyboard when touching anywhere on the screen
                (requireActivity() as MainActivity).hideKeyboard(v)
                false
            }

            binding.layoutFundSchemeInfo.setOnTouchListener { v, event ->
                // Hide keyboard when touching anywhere on the screen
                (requireActivity() as MainActivity).hideKeyboard(v)
                false
            }
            // Order matters: setupTextFromJson sets maintitle, which setupNavSettings dereferences
            // with !!.
            setupTextFromJson()
            setupBirthdayImage()
            setupNavSettings()
            setupBtn()
            setupBackBtn()
            // An empty list means no account data has been loaded yet, so it is fetched; otherwise
            // the instance is being reshown and the cached list is rebuilt into the views; the
            // account item is set up only when one has been selected.
            if (paiAccountList.isEmpty()) {
                GetAIAccountSelection()
            } else {
                populateSelectedDropdown()
                setupBankAccDropdownList()
                selectedList?.let { setupSelectedAccItem(it) }
            }

            //SetUp ListView
            setupListView()
            setupSearchView()


            // The decimal limiter and the entry formatting are attached before the watcher below.
            with(DecimalLimiter) { binding.txtInvestAmt.addDecimalLimiter() }
            with(ExtensionUtils) { binding.txtInvestAmt.formatEntry(true) }

            binding.txtInvestAmt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // An error that validateEntry put on the amount field is removed as soon as
                    // the text changes; validateEntry uses a single space, which counts as
                    // non-empty here.
                    if (!binding.lblInvestAmt.error.isNullOrEmpty()) {
                        binding.lblInvestAmt.error = null
                        binding.lblInvestAmt.isErrorEnabled = false
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })


        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The badge is redrawn from the current counters on every resume, for example after
        // returning from another screen.
        createFilterBadge()
    }
// endregion override function

    lateinit var searchView: SearchView

    lateinit var listView: ListView

    lateinit var list: ArrayList<String>

    lateinit var adapter: ArrayAdapter<String>

    /**
     * Restores the dropdown texts after the view is rebuilt, using the first selected bank item
     * and the first selected promo item; the bank title is shown only when a bank was chosen.
     */
    private fun populateSelectedDropdown() {
        var tempdd = ddBankList.firstOrNull { it.isSelected }
        if (tempdd != null) {
            binding.txtBankAcc.setText(tempdd.textToShow)

            binding.ddBankAccTitle.visibility = View.VISIBLE
        }
        tempdd = ddPromoList.firstOrNull { it.isSelected }
        if (tempdd != null) {
            binding.txtPromoCode.setText(tempdd.textToShow)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears anything left on the main-thread handler when the fragment itself is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the shared loading state so it does not stay up after this view is gone.
        loadingVM.stopLoading()
    }

    /**
     * Runs on every change of the confirm box. With no bank account the tab stays disabled
     * whatever the box says; otherwise the tab follows the box.
     */
    private fun validateButton() {
        if (banklistempty) {
            binding.footer.tabfooter2.isEnabled = false
            handlerStop = true
            return
        }
        val tabFooter = binding.footer.tabfooter2
        tabFooter.isEnabled = binding.chkConfirm.isChecked
    }

    /**
     * Loads the account list. It shows loading, sends a GET to UTSales/GetAIAccountSelection with
     * the shared header, and hands the result to TopUpEntryFragmentGetAIAccountSelectionClosure1x2
     * on the main thread.
     */
    fun GetAIAccountSelection() {
        val webapicall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }

                val result = webapicall.GetMethodRequest(
                    appPreference.GetPOCLWebApi() + "UTSales/GetAIAccountSelection",
                    context,
                    header,
                    false
                )

                withContext(
                    Dispatchers.Main,
                    TopUpEntryFragmentGetAIAccountSelectionClosure1x2(result, webapicall, this@TopUpEntryFragment)
                )
            } catch (e: Exception) {
                // On failure setupFilter still runs, so the filter and the fund dropdown are built
                // over whatever paiAccountList holds (empty on a first load) before the error is
                // shown.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    setupFilter()
                    val msg = ErrorMsgUtils.ErrMsgTitleObject()
                    msg.msg = "Exception: ${e.message}"
                    (activity as MainActivity?)!!.PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        msg
                    )
                }
            }
        }
    }

    fun GetFundholderInfo() {
        val webapicall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetFundholderInfoClosure(webapicall, this))
    }

    /**
     * The try only covers starting the coroutine: launch does not rethrow exceptions from inside
     * the coroutine to this caller, so errors from the request itself never reach this catch.
     */
    fun GetBankAccount() {
        val webApiCall = WebApiCall()
        try {
            CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetBankAccountClosure(webApiCall, this))
        } catch (e: Exception) {
            activity?.runOnUiThread {
                loadingVM.stopLoading()
                val msg = ErrorMsgUtils.ErrMsgTitleObject()
                msg.msg = "Exception: ${e.message}"
                (activity as MainActivity?)!!.PostExecHandling(
                    "",
                    getString(R.string.msgtype_error),
                    msg
                )
            }
        }
    }

    fun GetUTAccountDetails() {
        val webApiCall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }

                // selectedFundAcc is appended without URL encoding as the accountNo query value.
                val result = webApiCall.GetMethodRequest(appPreference.GetPOCLWebApi() + "Account/GetUTAccountDetails?accountNo="+selectedFundAcc, context, header, false)

                withContext(
                    Dispatchers.Main,
                    TopUpEntryFragmentGetUTAccountDetailsClosure1x2(result, webApiCall, this@TopUpEntryFragment)
                )
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    val msg = ErrorMsgUtils.ErrMsgTitleObject()
                    msg.msg = "Exception: ${e.message}"
                    (activity as MainActivity?)!!.PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        msg
                    )
                }
            }
        }
    }

    /**
     * Posts the SubAcct stored in ddaPreference, so it must run after setupSelectedAccItem has
     * stored the chosen account, as it does there.
     */
    fun GetDDAInfo() {
        header.X_control_action = "PPMO008-01-02"
        val webApiCall = WebApiCall()
        val postData = JSONObject()
        try {
            postData.put("SubAcct", ddaPreference.GetSubAcct())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetDDAInfoClosure(webApiCall, this, postData))
    }

    fun GetFullAccountList() {
        header.X_control_action = "PPMO008-01-02"
        val webApiCall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetFullAccountListClosure(webApiCall, this))
    }

    /**
     * Only launches TopUpEntryFragmentGetLoadTypeDescClosure; its sole caller in this class is
     * setupAccountDetails.
     */
    fun GetLoadTypeDesc() {
        val webApiCall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetLoadTypeDescClosure(webApiCall, this))
    }

    /**
     * Sends dob as dobIncorpDate; an unset dob goes out as "".
     */
    fun CheckBirthdayStatus() {
        val webApiCall = WebApiCall()
        val postData = JSONObject()
        try {
            postData.put("dobIncorpDate", dob)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentCheckBirthdayStatusClosure(webApiCall, this, postData))
    }

    fun GetMGStatus() {
        val webApiCall = WebApiCall()
        // Built but not attached to the launched coroutine
        val handler: CoroutineExceptionHandler =
            TopUpEntryFragmentGetMGStatusInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler.Key)
        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetMGStatusClosure(webApiCall, this))
    }

    /**
     * The redirect holder starts as false and is passed to the closure, which can change it
     * through the AtomicReference.
     */
    fun DownloadBirthdayTNC() {
        val webApiCall = WebApiCall()
        val redirect = AtomicReference<Boolean?>(false)

        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentDownloadBirthdayTNCClosure(webApiCall, this, redirect))
    }

    /**
     * The promo list request combines the account's category, scheme and invest type from
     * ddaPreference with the service code and birthday window held in fields.
     */
    fun GetPromoCodesSelection() {
        var webApiCall = WebApiCall()
        val postData = JSONObject()
        try {
            postData.put("schCategoryCode", ddaPreference.GetFundOtherCategory())
            postData.put("serviceCode", serviceCode)
            postData.put("bdStartDate", birthdayStartDate)
            postData.put("bdEndDate", birthdayEndDate)
            postData.put("schemeCode", ddaPreference.GetSchemeCode())
            postData.put("investType", ddaPreference.GetInvestType())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetPromoCodesSelectionClosure(webApiCall, this, postData))
    }

    /**
     * invAmt is read from ddaPreference, so this must run after onNextBtnClick has stored the
     * formatted amount, as it does.
     */
    private fun fnValidateBirthdayCampaign(){
        val webApiCall: WebApiCall = WebApiCall()

        val jsonPayload = JSONObject()
        try {
            jsonPayload.put("schemeCode", ddaPreference.GetSchemeCode())
            jsonPayload.put("invAmt", ddaPreference.GetSIAmount())
            jsonPayload.put("pinkType", ddaPreference.GetPinkType())
            jsonPayload.put("pinkYN", ddaPreference.GetPinkStatus())
            jsonPayload.put("agentCode", ddaPreference.GetAgentCode())
            jsonPayload.put("bdayChargeCode", bdayChargeCode)
            jsonPayload.put("schCategoryCode", ddaPreference.GetFundOtherCategory())
            jsonPayload.put("serviceCode", serviceCode)
            jsonPayload.put("bdStartDate", birthdayStartDate)
            jsonPayload.put("bdEndDate", birthdayEndDate)
            jsonPayload.put("investType", ddaPreference.GetInvestType())
            jsonPayload.put("selectedPromoCode", selectedPromoCode)
        } catch (e : JSONException) {
            e.printStackTrace()
        }


        try {
            // As in GetBankAccount, this catch only sees failures to start the coroutine, not
            // errors from the request.
            CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentFnValidateBirthdayCampaignClosure(webApiCall, this, jsonPayload))
        } catch (e: Exception){
            activity?.runOnUiThread {
                loadingVM.stopLoading()
                binding.footer.tabfooter2.isClickable = true
                var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitle.setMsg("Exception: ${e.message}")
                (activity as MainActivity?)!!.PostExecHandling(
                    "",
                    getString(R.string.msgtype_error),
                    errMsgTitle
                )
            }
        }
    }

    /**
     * Stores today's device date as the receipt date, formatted as a two-digit day, an English
     * three-letter month and a four-digit year joined by hyphens; the payload then reads it back
     * from ddaPreference.
     */
    public fun isTransactionValidPAI(){

        val webApiCall: WebApiCall = WebApiCall()
        val currentDateTime = LocalDateTime.now()
        val formater = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)
        val formatDateTime = currentDateTime.format(formater)
        ddaPreference.SetReceiptDate(formatDateTime)

        val jsonPayload = JSONObject()
        try {
            jsonPayload.put("fundholderId", ddaPreference.GetFundholderId())
            jsonPayload.put("fhrRefNo", ddaPreference.GetFhrRefNo())
            jsonPayload.put("subAcct", ddaPreference.GetSubAcct())
            jsonPayload.put("schemeCode", ddaPreference.GetSchemeCode())
            jsonPayload.put("strInvAmount", ddaPreference.GetSIAmount())
            jsonPayload.put("agentCode", ddaPreference.GetAgentCode())
            jsonPayload.put("pinkYn", ddaPreference.GetPinkStatus())
            jsonPayload.put("pinkType", ddaPreference.GetPinkType())
            jsonPayload.put("strReceiptDate", ddaPreference.GetReceiptDate())
            jsonPayload.put("holdingType", ddaPreference.GetHoldingType())
            jsonPayload.put("authToOpr", ddaPreference.GetAuthToOperate())
            jsonPayload.put("wholeSalesYN", ddaPreference.GetWholeSalesYN())
        } catch (e : JSONException){
            e.printStackTrace()
        }

        try {
            CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentIsTransactionValidPAIClosure(webApiCall, this, jsonPayload))
        }
        catch (e : Exception)
        {
            activity?.runOnUiThread {
                binding.footer.tabfooter2.isClickable = true
                loadingVM.stopLoading()
                var errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitle.setMsg("Exception: ${e.message}")
                (activity as MainActivity?)!!.PostExecHandling(
                    "",
                    getString(R.string.msgtype_error),
                    errMsgTitle
                )
            }
        }
    }

    public fun GetExecutionSAList(){
        val webApiCall: WebApiCall = WebApiCall()
        val ctrl = this@TopUpEntryFragment
        CoroutineScope(Dispatchers.IO).launch(block = TopUpEntryFragmentGetExecutionSAListClosure(webApiCall, ctrl))
    }

    /**
     * Inside this method, binding is the dialog's binding, not the fragment's;
     * setCancelable(false) stops back presses and outside touches from closing the dialog.
     */
    private fun createInfoDialog(link: String, agrmtText: String) {
        var (dialog, binding) = PopupDialogCreatorUtils.createSingleBtnDialog(requireContext(), layoutInflater)

        dialog.setCancelable(false)
        binding.close.visibility = View.VISIBLE
        binding.title.text = link
        binding.image.visibility = View.GONE
        binding.text.text = agrmtText
        binding.btnok.text = (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonOk")
        binding.btnok.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Fills the full account card from ddaPreference and rereads the resource file. The holding
     * type is compared upper-cased, so "s" and "S" both give the single-holder text; any other
     * value leaves the text unchanged.
     */
    private fun setupAccountDetails() {
        val resJsonObj = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.TOP_UP_ENT_UT.filename)
        with(binding) {
            when (ddaPreference.GetHoldingType()?.uppercase()) {
                "S" -> {
                    cardFullFundScheme.txtJointDetails.text = resJsonObj.getString("LabelAccInfoInvDetailsSingle")
                }
                "J" -> {
                    cardFullFundScheme.txtJointDetails.text = "${resJsonObj.getString("LabelAccInfoInvDetailsJoint")} ${ddaPreference.GetJntHldrName()}"
                }
            }

            var eraBalloonText = "${resJsonObj.optString("LabelHolderStatusDescTooltip")} "
            cardFullFundScheme.imgEra.setOnClickListener { view ->
                setupTooltipBalloon(eraBalloonText, view)
            }

            cardFullFundScheme.fundAccount.text = "${ddaPreference.GetSubAcct()} ${ddaPreference.GetSchemeDesc()}"
            cardFullFundScheme.txtUTConsultant.text = "${ddaPreference.GetAgentCode()} ${ddaPreference.GetAgentName()}"
            val dNAV = ddaPreference.GetNAVValue()?.toDoubleOrNull()
            // A NAV that parses as a number is shown with four decimals; otherwise the stored text
            // is shown as is.
            val sNAV = dNAV?.let { ValueFormatterUtils.specialFormat(it, "0.0000") } ?: ddaPreference.GetNAVValue()

            val strLastPriceRM = "${resJsonObj.optString("LabelAccInfoLastPriceRM")}${sNAV}"
            cardFullFundScheme.txtLastPrice.text = strLastPriceRM
            val dAvailableUnit= ddaPreference.GetTotalBalUnit()?.toDouble()
            val sAvailableUnit = dAvailableUnit?.let { ValueFormatterUtils.formatMillion(it) } ?:ddaPreference.GetTotalBalUnit()
            cardFullFundScheme.txtavailableUnit.text = sAvailableUnit
            val dMGQP= ddaPreference.GetMGQP()?.toDouble()
            val sMGQP = dMGQP?.let { ValueFormatterUtils.formatMillion(it) } ?:ddaPreference.GetMGQP()
            cardFullFundScheme.txtMGQP.text = sMGQP

            val dTotal= ddaPreference.GetTotalUnit()?.toDouble()
            val sTotal = dTotal?.let { ValueFormatterUtils.formatMillion(it) } ?:ddaPreference.GetTotalUnit()
            cardFullFundScheme.txtTotalUnit.text = sTotal

            var lastPriceBalloonText = "${resJsonObj.optString("LabelAccInfoLastPriceTooltip")} "
            // A stored pricing date is appended to the tooltip text after the space.
            ddaPreference.GetPricingDate()?.let { lastPriceBalloonText += it }
            cardFullFundScheme.imgLastPrice.setOnClickListener { view ->
                setupTooltipBalloon(lastPriceBalloonText, view)
            }
            cardFullFundScheme.txtAuth.text = ddaPreference.GetAuthToOperateDesc()
            cardFullFundScheme.txtDistribution.text = "${resJsonObj.optString("LabelAccInfoInvDetailsDis")} ${ddaPreference.GetReinvestOptDesc()}"
            // The invest type picks the label key, e.g. type "C" reads "text_SchemeTypeC"; an
            // unknown key gives "".
            if (ddaPreference.GetInvestType().toString().isNotEmpty()){
                binding.cardFullFundScheme.txtCashSheme.text = resJsonObj.optString("text_SchemeType"+ddaPreference.GetInvestType())
            }
            val availableUnitBalloonText = resJsonObj.optString("LabelAccInfoAvailableUnitTooltip")
            cardFullFundScheme.imgAvailableUnits.setOnClickListener { view ->
                setupTooltipBalloon(availableUnitBalloonText, view)
            }
            // Fetch the load type description when it is not stored yet
            if (ddaPreference.GetLoadTypeDesc() ==null){
                GetLoadTypeDesc()
            }
            layoutFundSchemeInfo.visibility = View.VISIBLE
        }
    }


    /**
     * Shows a text balloon with a right-side arrow, tied to the view lifecycle and aligned to the
     * end of the tapped view.
     */
    internal fun setupTooltipBalloon(msg: String, viewToAnchor: View) {
        val balloon = BalloonCreatorUtils.createTextBalloon(
            requireContext(), msg, R.color.black,
            viewLifecycleOwner, AppConstants.BalloonArrowPosition.RIGHT
        )
        balloon.showAlignEnd(viewToAnchor)
    }

    /**
     * Rebuilds the fund account dropdown from listToUse. An empty list shows the no-result label.
     * Otherwise the items are sorted, the one equal to selectedFundAcc is marked, and that account
     * is looked up in the full paiAccountList to load its details. The click listener is replaced
     * on every call, so the dropdown always shows the latest list.
     */
    private fun setupFundAccDropdownList(listToUse: List<AIAccountList>, isFromSearchView: Boolean = false){
        val mDropdownBottomSheetList = ArrayList<DropdownBottomSheetItem>()
        val listCount = listToUse.count()
        if (listCount < 1){
            binding.ddFundAccTitle.visibility = View.GONE
            binding.txtFundAcc.text = jsonResource.optString("LabelNoResult")
        }else{

            // sorted by sub account, then by scheme description
            val listToUseSorted = listToUse.sortedWith(compareBy(TopUpEntryFragmentSetupFundAccDropdownListSortedListToUseClosure, TopUpEntryFragmentSetupFundAccDropdownListSortedListToUseClosure2))
            listToUseSorted.forEachIndexed { index, accItem ->

                val d = DropdownBottomSheetItem()
                // The item text is the sub-account, two spaces and the scheme description; the
                // value is the sub-account alone, e.g. text "A1  Growth" with value "A1".
                d.textToShow = "${accItem.subAcct}  ${accItem.fundInfo?.schemeDesc}"
                d.itemValue = accItem.subAcct

                if(selectedFundAcc!!.isNotEmpty()){

                    if(accItem.subAcct==selectedFundAcc) {
                        binding.txtFundAcc.text = d.textToShow
                        d.isSelected = true
                    }
                }

                mDropdownBottomSheetList.add(d)
            }

            if(selectedFundAcc!!.isNotEmpty()){
                ddaPreference.SetSubAcct(selectedFundAcc)

                // Looked up in the full list, not in listToUse, so a stored selection is found
                // even when the current filter hides it.
                selectedList = paiAccountList.find { it.subAcct.equals(selectedFundAcc) }

                if (selectedList != null){
                    binding.ddFundAccTitle.visibility = View.VISIBLE
                    binding.txtFundAcc.text = "${selectedList!!.subAcct}  ${selectedList!!.fundInfo?.schemeDesc}"

                    // Calls from the search view pass true, so typing does not request account
                    // details on every keystroke.
                    if(!isFromSearchView){
                        GetUTAccountDetails()
                    }
                }else{
                    binding.txtFundAcc.text = jsonResource.optString("LabelNoResult")
                }


            }
        }

        // The dropdown tags and a new correlation id are set on each tap, before the sheet opens.
        binding.ddFundAcc.setOnClickListener {
            header.x_control_id = "PPMO008-01-02"
            header.x_control_action = "dropdown_acc"
            header.x_correlation_id = SessionHelperUtils.getUUID()
            val title = jsonResource.optString("PlaceholderAcc")
            PopupDialogCreatorUtils.createDropDownBottomSheet(requireContext(), title, mDropdownBottomSheetList, layoutInflater, false, false, TopUpEntryFragmentSetupFundAccDropdownListClosure3x1(this))
        }
    }

    /**
     * Copies the chosen account into ddaPreference, where later payloads and the result screen
     * read it. A pricing date that is present and not the text "null" must be an ISO date-time,
     * because LocalDateTime.parse throws DateTimeParseException otherwise; it is stored as
     * dd/MM/yyyy.
     */
    internal fun setupSelectedAccItem(ddaAccount : AIAccountList){
        var pricingDate =""
        if(!ddaAccount.fundInfo?.pricingDate.isNullOrEmpty() && ddaAccount.fundInfo?.pricingDate!="null"){

            pricingDate = LocalDateTime.parse(
                ddaAccount.fundInfo?.pricingDate.toString(),
                DateTimeFormatter.ISO_DATE_TIME
            )
                .format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        }

        ddaPreference.SetSubAcct(ddaAccount.subAcct)
        ddaPreference.SetSchemeCode(ddaAccount.schemeCode)
        ddaPreference.SetSchemeDesc(ddaAccount.fundInfo?.schemeDesc)
        ddaPreference.SetFundholderId(ddaAccount.fundHolderID)
        ddaPreference.SetFhrRefNo(ddaAccount.fhrRefNo)
        ddaPreference.SetJntHldrName(ddaAccount.jntName)
        ddaPreference.SetJntHldrNricNew(ddaAccount.jntNricNew)
        ddaPreference.SetJntHldrNricOld(ddaAccount.jntNricOld)
        ddaPreference.setJntHolderOtherIdType(ddaAccount.jntPbeOtherIdType)
        // SetAgentCode is called again below with agentServicing, so the stored agent code ends up
        // as the servicing agent's.
        ddaPreference.SetAgentCode(ddaAccount.agentCode)
        ddaPreference.SetInvestType(ddaAccount.investType)
        ddaPreference.SetDisplayInvestType(ddaAccount.displayInvestType)
        ddaPreference.SetPinkStatus(ddaAccount.pinkStatus)
        ddaPreference.SetPinkType(ddaAccount.pinkType)
        ddaPreference.SetReInvestOption(ddaAccount.reinvestOpt)
        ddaPreference.SetReinvestOptDesc(ddaAccount.reinvestOptDesc)
        ddaPreference.SetWholeSalesYN(ddaAccount.fundInfo?.wholesalesFund)
        ddaPreference.SetAgentCat(ddaAccount.agentCat)
        ddaPreference.SetFundCategory(ddaAccount.fundInfo?.schcategoryCode)
        ddaPreference.SetFundOtherCategory(ddaAccount.fundInfo?.otherCategory)
        ddaPreference.SetSchemeMNEMONIC(ddaAccount.fundInfo?.schemeMnemonic)
        ddaPreference.SetAgentCode(ddaAccount.agentServicing)
        ddaPreference.SetAgentName(ddaAccount.agentServicingName)
        ddaPreference.SetNAVValue(ddaAccount.fundInfo?.bidPrice.toString())
        ddaPreference.SetTotalUnit(ddaAccount.totalUnits.toString())
        ddaPreference.SetTotalBalUnit(ddaAccount.totalBalUnits.toString())
        ddaPreference.SetHoldingType(ddaAccount.holdingType)
        ddaPreference.SetAuthToOperate(ddaAccount.authToOperateCode)
        ddaPreference.SetAuthToOperateDesc(ddaAccount.authToOperateDesc)
        ddaPreference.SetPricingDate(pricingDate)
        ddaPreference.SetMGQP(ddaAccount.mgqp.toString())

        // Requires fundInfo and its category code to be non-null; otherwise !! throws
        // NullPointerException.
        schCategoryCode = ddaAccount.fundInfo?.schcategoryCode!!
        // "N" shows only the short layout and ends loading. Any other value shows the full card,
        // requests DDA info and applies the card's show/hide state.
        if (ddaPreference.GetDisplayAccDetails() == "N"){
            loadingVM.stopLoading()
            binding.layoutFundSchemeInfo.visibility = View.VISIBLE
            binding.layoutFullFundScheme.visibility = View.GONE
        }else{
            setupAccountDetails()
            GetDDAInfo()
            binding.layoutFullFundScheme.visibility = View.VISIBLE
            with(ExtensionUtils) {
                binding.cardFullFundScheme.showHideDetails()
            }
        }
    }

    /** Create an AccountDropdown list */
    private fun createAccDropdownItems(listToUse: List<PAIAccountList>): List<DropdownBottomSheetItem> {
        // Items show the sub-account and the scheme description separated by two spaces, with the
        // sub-account as the value.
        val listOfItems: MutableList<DropdownBottomSheetItem> = mutableListOf()

        listToUse.forEach {
            val ddItem = DropdownBottomSheetItem()
            ddItem.textToShow = it.suB_ACCT + "  " + it.schemE_DESC
            ddItem.itemValue = it.suB_ACCT

            listOfItems.add(ddItem)
        }
        return listOfItems
    }



    /**
     * Ends the loading state and builds the promo items once; each tap then opens the bottom sheet
     * with the current list.
     */
    fun setupPromoDropdownList() {
        loadingVM.stopLoading()

        if (ddPromoList.isEmpty()) {
            ddPromoList = createPromoDropdownItems()
        }

        // Promo code selection dropdown
        binding.ddPromoCode.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderPromo"),
                ddPromoList,
                layoutInflater,
                false,
                false,
                TopUpEntryFragmentSetupPromoDropdownListClosure1x1(this)
            )
        }

    }

    /** Create an PromoDropdown list */
    private fun createPromoDropdownItems(): List<DropdownBottomSheetItem> {
        val listOfItems: MutableList<DropdownBottomSheetItem> = mutableListOf()

        promoCodeList.forEach {
            val ddItem = DropdownBottomSheetItem()
            ddItem.textToShow = it.dropdownDesc
            ddItem.itemValue = it.name

            listOfItems.add(ddItem)
        }

        /////////// Creating a 'NONE' item /////////////
        val ddItemNone = DropdownBottomSheetItem()
        // The "Select" item with value "NONE" is always appended last, so the user can go back to
        // no promo code.
        ddItemNone.textToShow = "Select"
        ddItemNone.itemValue = "NONE"
        listOfItems.add(ddItemNone)

        return listOfItems
    }


    /**
     * An empty bankList sets banklistempty and shows the bank-not-found error, which keeps the Top
     * Up tab disabled; the dropdown is still wired, with no items.
     */
    fun setupBankAccDropdownList() {
        if (bankList.isEmpty()) {
            banklistempty = true
            binding.lblError.text = jsonResource.optString("LabelBankNotFound")
            binding.lblError.visibility = View.VISIBLE
        }

        if (ddBankList.isEmpty()) {
            // Built only once: a bankList that changes after the items exist is not reflected
            // until ddBankList is emptied.
            ddBankList = createBankAccDropdownItems()
        }

        // Bank account selection dropdown
        binding.ddBankAcc.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderBankAcc"),
                ddBankList,
                layoutInflater,
                false,
                false,
                TopUpEntryFragmentSetupBankAccDropdownListClosure1x1(this)
            )
        }
    }

    /** Create an Bank Dropdown list */
    private fun createBankAccDropdownItems(): List<DropdownBottomSheetItem> {
        val listOfItems: MutableList<DropdownBottomSheetItem> = mutableListOf()

        bankList.forEach {
            val ddItem = DropdownBottomSheetItem()
            // The account number is both part of the text and the item value.
            ddItem.textToShow = it.BankDesc + "  " + it.BankAcctNo
            ddItem.itemValue = it.BankAcctNo

            listOfItems.add(ddItem)
        }
        return listOfItems
    }

    /**
     * Always shows the list and hides the no-DDA text, then inflates rows for a copy of
     * DDAInfoList.
     */
    fun setupListView() {
        binding.cardFullFundScheme.listDdainfo.visibility = View.VISIBLE
        binding.cardFullFundScheme.noDdaEnrolled.visibility = View.GONE

        val inflater = layoutInflater
        //  View: Add DDAInfoView with list of DDA Accounts
        val obj = LinearLayoutInflaterUtils(
            inflater,
            binding.cardFullFundScheme.listDdainfo
        )
        obj.populateDDAInfo(DDAInfoList.toList(), jsonResource)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // After returning from the PRS screen, the badge is redrawn, the switch unset, the flag
        // cleared and the saved query put back without submitting. Unsetting the switch calls its
        // listener with false, which does not navigate.
        if (backFromPRS) {

            createFilterBadge()
            lastFilterModel = null
            binding.simpleSwitch.isChecked = false
            backFromPRS = false
            binding.topUpSearchview.setQuery(lastSearchQuery, false)
        }

        super.onViewStateRestored(savedInstanceState)
    }

    private fun setupSearchView() {
        binding.topUpSearchview.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                // While the fragment is not visible, the change is consumed without filtering.
                if (!isVisible) return true

                if (!this@TopUpEntryFragment::filteredList.isInitialized) return false
                val baseList = filteredList

                // Matching ignores case and checks the category code, abbreviation, scheme
                // description and short description; accounts without fundInfo never match. An
                // empty query matches any account with at least one of these fields non-null,
                // because every string contains "".
                val filtered = baseList.filter {
                    val fi = it.fundInfo ?: return@filter false
                    listOf(
                        fi.schcategoryCode,
                        fi.fundAbbrDesc,
                        fi.schemeDesc,
                        fi.schemeShortDesc
                    ).any { field -> field?.contains(newText, ignoreCase = true) == true }
                }

                // The search narrows filteredList, the current filter result, not the full list.
                setupFundAccDropdownList(filtered, true)
                return false
            }
        })
    }


    /**
     * Clears the entry fields and hides the account card; the confirm box is unticked, so
     * validateButton disables the tab.
     */
    private fun resetscreen() {
        binding.layoutFundSchemeInfo.visibility = View.GONE
        binding.txtFundAcc.setText("")
        binding.txtPromoCode.setText("")
        binding.txtInvestAmt.setText("")
        binding.chkConfirm.isChecked = false
    }

    private fun setupBtn() {
        binding.imgSchemeFilter.setOnClickListener {
            openFilterDialog()
        }

        binding.simpleSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !backFromPRS) {
                backFromPRS = true
                lastFilterModel = null
                lastSearchQuery = ""

                nav.navigate(R.id.topupprsentryFragment)
            }
        }

        with(ExtensionUtils) { binding.cardFullFundScheme.setupShowHideCard() } // To set up Full Fund Scheme toggle button

        binding.chkConfirm.setOnCheckedChangeListener { _, _ -> validateButton() }


        binding.footer.imgfootertab2.setImageResource(R.drawable.footer_topup)
        // Tab 2 (Top Up) stays disabled until validateButton enables it with the confirm box.
        binding.footer.tabfooter2.isEnabled = false //Disable this menu
        binding.footer.tabfooter2.setOnClickListener { onNextBtnClick(it) }

        binding.footer.tabfooter1.setOnClickListener { onHomeBtnClick(it) }
    }

    // Next button click: clears the discount when no promo code is chosen, then validates the entry
    private fun onNextBtnClick(view: View) {
        // With no promo code the stored charge code and discounts are cleared, so values from an
        // earlier promo choice are not carried on.
        if (selectedPromoCode == "NONE") {
            ddaPreference.SetChargeCode("")
            ddaPreference.SetDiscountBase("")
            ddaPreference.SetDiscountDisplay("")
        }
        // Made unclickable to block a second tap while validating; the failure paths in this
        // method and the catch blocks of the validation calls make it clickable again.
        binding.footer.tabfooter2.isClickable = false
        validTransaction = false
        if (validateEntry()) {
            header.setX_control_id("PPMO008-01-03")
            header.setX_control_action("btn_next")
            header.setX_correlation_id(SessionHelperUtils.getUUID())

            activity?.runOnUiThread {
                loadingVM.startLoading()
            }

            // Commas from the formatted entry are removed before parsing, e.g. "1,234.5" becomes
            // "1234.5" and is stored as "1234.50".
            val investAmt = binding.txtInvestAmt.text.toString().replace(",", "")
            val format = DecimalFormat("##0.00")
            ddaPreference.SetSIAmount(format.format(BigDecimal(investAmt)))
            if (selectedPromoCode != "NONE") {
                // Birthday campaign amount must not exceed the campaign maximum
                if (selectedPromoCode == "MGBDAY" && maxAmount > BigDecimal(0.0) && BigDecimal(investAmt) > maxAmount) {
                    binding.footer.tabfooter2.isClickable = true
                    loadingVM.stopLoading()
                    // Status message 20079 has its {0} placeholder replaced with the formatted
                    // maximum.
                    val maxAmountText = ValueFormatterUtils.formatMillion(maxAmount.toDouble())
                    val errMsg = ReadFileUtils.getResourceFileJsonObj(
                        requireContext(),
                        AppConstants.FileNameEnum.STATUS_RESOURCE.filename
                    ).optString("20079").replace("{0}", maxAmountText)
                    val errorMsgObject = ErrorMsgUtils.ErrMsgTitleObject()
                    errorMsgObject.setMsg(errMsg)
                    val act = activity as MainActivity?
                    act!!.PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        errorMsgObject
                    )
                } else {
                    // A promo other than MGBDAY, or an MGBDAY amount within the limit, goes
                    // through the birthday campaign validation; without a promo, the transaction
                    // validity check is sent directly.
                    fnValidateBirthdayCampaign()
                }
            } else {
                isTransactionValidPAI()
            }
        }
    }

    // Returns to the home page
    private fun onHomeBtnClick(view: View) {
        nav.navigate(R.id.homeFragment)
    }

    /**
     * Checks the fields in order. An empty fund account fails at once without marking the other
     * fields; with an account, an empty amount and an empty bank account are both marked. On
     * failure the tab is made clickable, message 20089 is shown and the confirm box is unticked,
     * which through its listener disables the tab.
     */
    private fun validateEntry(): Boolean {
        var isvalid = false

        // Validate 1st field: Fund Account
        var length = binding.txtFundAcc.getText().length
        if (length > 0) {
            isvalid = true
            // Validate 2nd field: Investment Amount
            length = binding.txtInvestAmt.getText()!!.length
            if (length == 0) {
                binding.lblInvestAmt.setError(" ")
                isvalid = false
            }
            // Validate 3rd field: Bank Account
            length = binding.txtBankAcc.getText().length
            if (length == 0) {
                // The error border is set here but not removed on a later success.
                binding.ddBankAcc.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.edit_text_error_border, null))
                isvalid = false
            }
        }
        if (!isvalid) {
            binding.footer.tabfooter2.isClickable = true
            binding.lblError.setText(ErrorMsgUtils.getErrMessage(requireContext(), "20089"))
            binding.lblError.setVisibility(View.VISIBLE)
            binding.chkConfirm.setChecked(false)
        } else {
            binding.lblError.setVisibility(View.GONE)
        }
        return isvalid
    }

    /**
     * Shows the wholesale declaration for item. Next stays disabled until all three boxes are
     * ticked, and then applies setupSelectedAccItem. Cancel also clears the fund account text,
     * while the back icon only closes the popup. Inside, binding is the popup's binding; the
     * fragment's binding is reached through thisFragment.
     */
    internal fun startWholesalePopup(item: AIAccountList) {
        val (dialog, binding) = PopupDialogCreatorUtils.createWholeSalePopup(requireContext(), layoutInflater)
        this.wholesaleNextButton = binding.bottomBtnLayout.tabfooter2 // To enable / disable button
        binding.bottomBtnLayout.tabfooter2.isEnabled = false

        binding.toolbarTitle.text = item.fundInfo?.schemeShortDesc
        binding.labelSophisGuide1.text = wholesaleJson.optString("LabelSophisTitleGuide1")
        binding.labelSophisGuide2.text = wholesaleJson.optString("LabelSophisTitleGuide2")
        binding.labelSophisTitle.text = wholesaleJson.optString("LabelSophisTitle")
        binding.sophisDeclare.text = wholesaleJson.optString("CheckBoxDeclare")
        binding.sophisDefinitionTitle.text = wholesaleJson.optString("LabelSophisDefinitionTitle")
        binding.sophisFurtherTitle.text = wholesaleJson.optString("LabelCheckBoxTitle")
        binding.experienceChkLabel.text = wholesaleJson.optString("CheckBoxExperience")
        binding.tolerateChkLabel.text = wholesaleJson.optString("CheckBoxTolerate")
        binding.labelEndSophis.text = wholesaleJson.optString("LabelEndSophis")

        val dataUrl = "file:///" + ReadFileUtils.getHtmlFile(
            requireContext(),
            AppConstants.FileNameEnum.OPEN_ACC_SOPHIS_DEF.filename)
        val webFontSize = resources.getDimension(R.dimen.TextSmallFont).toInt()
        with(ExtensionUtils) {
            binding.sophisDefinition.loadHtmlWithSetting(true, true, webFontSize, dataUrl)
        }
        binding.sophisDefinition.webViewClient = TopUpEntryFragmentStartWholesalePopupClosure(binding)

        binding.bottomBtnLayout.textfootertab1.text = wholesaleJson.optString("ButtonCancel")
        binding.bottomBtnLayout.textfootertab2.text = wholesaleJson.optString("ButtonNext")

        val thisFragment = this

        // Shared by the three checkbox listeners; each tick or untick re-evaluates all three
        // boxes.
        fun checkEnableNext() {
            if (binding.sophisDeclareChk.isChecked && binding.experienceChk.isChecked && binding.tolerateChk.isChecked) {
                thisFragment.enableDisableNext(true)
            } else {
                thisFragment.enableDisableNext(false)
            }
        }

        binding.sophisDeclareChk.setOnCheckedChangeListener { _, _ -> // _ = buttonView, isChecked
            checkEnableNext()
        }
        binding.experienceChk.setOnCheckedChangeListener { _, _ ->
            checkEnableNext()
        }
        binding.tolerateChk.setOnCheckedChangeListener { _, _ ->
            checkEnableNext()
        }

        binding.imgBackBtn.setOnClickListener { // Exit PopUp
            dialog.dismiss()
        }

        binding.bottomBtnLayout.tabfooter1.setOnClickListener { // Cancel button
            thisFragment.binding.txtFundAcc.setText("")
            dialog.dismiss()
        }

        binding.bottomBtnLayout.tabfooter2.setOnClickListener { // Next button
            setupSelectedAccItem(item)
            dialog.dismiss() // Dismiss
        }
    }

    /**
     * Does nothing when no wholesale popup has been opened; otherwise it enables the button and
     * colours it blue, or disables it and greys it.
     */
    private fun enableDisableNext(enableNext : Boolean) {
        wholesaleNextButton?.let {
            it.isEnabled = enableNext
            if (enableNext) {
                it.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.happy_blue, null))
            } else {
                it.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.colorGray, null))
            }
        }
    }

    /**
     * An instance method, unlike the companion newInstance; onCreate does not read the index
     * argument.
     */
    fun newInstance(index : Int) : TopUpEntryFragment {
        val frag = TopUpEntryFragment()
        val args = Bundle()
        args.putInt("index", index)
        frag.arguments = args
        return frag
    }

    /**
     * Shows the shared back button and sends it to home rather than popping the back stack.
     */
    private fun setupBackBtn() {
        val imgBackBtn : ImageView = requireActivity().findViewById(R.id.imgBackBtn)
        imgBackBtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(imgBackBtn) {
            it.setOnClickListener {
                nav.navigate(R.id.homeFragment)
            }
        }
    }

    /**
     * maintitle!! requires setupTextFromJson to have run first, as onCreateView ensures.
     */
    private fun setupNavSettings() {
        val activity = activity as MainActivity?
        activity?.showHideBottomNav(true)
        val toolbar = requireActivity().findViewById(R.id.customToolbar) as Toolbar
        NavUtils.setToolbarTitle(toolbar, maintitle!!)
        val drawerLayout = requireActivity().findViewById(R.id.drawer_layout) as DrawerLayout
        NavUtils.disableEnableDrawer(drawerLayout, true)
        val tbIcons = requireActivity().findViewById(R.id.tb_main_icons) as LinearLayout
        NavUtils.hideShowTbIconLayout(tbIcons, true)
    }

    /**
     * Every label uses optString, so a missing key shows "" rather than throwing; maintitle is set
     * here for setupNavSettings.
     */
    private fun setupTextFromJson() {
        jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext(),
            AppConstants.FileNameEnum.TOP_UP_ENT_UT.filename)

        // Top Up Page
        maintitle = jsonResource.optString("MainTitle")
        binding.lblLabelStep.text = jsonResource.optString("LabelStep")

        // Select Account
        binding.lblSelectAcc.text = jsonResource.optString("LabelAccTitle")
        binding.ddFundAccTitle.text = jsonResource.optString("PlaceholderAcc")
        binding.txtFundAcc.hint = jsonResource.optString("PlaceholderAcc")

        // Account Information
        binding.cardFullFundScheme.lblLastPrice.text = jsonResource
            .optString("LabelAccInfoLastPrice")
        binding.cardFullFundScheme.lblavailableUnit.text = jsonResource
            .optString("LabelAccInfoAvailableUnit")
        binding.cardFullFundScheme.lblUTConsultant.text = jsonResource
            .optString("LabelAccInfoUtConsultant")
        binding.cardFullFundScheme.lblInvestmentDetails.text = jsonResource
            .optString("LabelAccInfoInvDetails")
        binding.cardFullFundScheme.lblTotalUnit.text = jsonResource
            .optString("LabelAccInfoTotalUnit")
        binding.cardFullFundScheme.lblMGQP.text = jsonResource
            .optString("LabelAccInfoMGQP")
        binding.cardFullFundScheme.noDdaEnrolled.text = jsonResource
            .optString("LabelAccInfoNoDDADesc")

        // Amount
        binding.lblEnterAmt.text = jsonResource.optString("LabelAmountTitle")
        binding.lblInvestAmt.hint = jsonResource.optString("PlaceholderAmount")
        binding.txtPromoCode.hint = jsonResource.optString("PlaceholderPromo")

        // Bank Account
        binding.ddBankAccTitle.text = jsonResource.optString("PlaceholderBankAcc")
        binding.lblBankAcc.text = jsonResource.optString("LabelBankAccTitle")
        binding.txtBankAcc.hint = jsonResource.optString("PlaceholderBankAcc")
        binding.lblBankAccWarning.text = jsonResource.optString("LabelBankWarning")

        // Agreement and Footer Buttons
        binding.chkConfirm.text = jsonResource.optString("LabelAgreement")
        binding.footer.textfootertab1.text = jsonResource.optString("ButtonCancel")
        binding.footer.textfootertab2.text = jsonResource.optString("ButtonTopUp")
    }

    private fun setupBirthdayImage() {
        with(ExtensionUtils) {
            // Loads the birthday image named in FileNameEnum, falling back to the built-in
            // drawable.
            binding.imgBirthday.loadImageOrDrawableFromFilename(
                requireContext(),
                AppConstants.FileNameEnum.BIRTHDAY_IMAGE.filename,
                defaultDrawable = R.drawable.birthday
            )
        }
    }

    /**
     * Sets the initial filter: accounts with units above zero, a fresh FilterModel, and the
     * default UTC and account items. totalBalUnits!! throws NullPointerException for an account
     * without a balance. Each call adds one to filterAccCount for the default account filter.
     */
    internal fun setupFilter() {
        //Link the Image to the filter dialog
        binding.imgSchemeFilter.setOnClickListener {
            openFilterDialog()
        }

        filteredList = paiAccountList.filter { it.totalBalUnits!! > 0 }
        filterModel = FilterModel()
        filterAccCount++
        setupFundAccDropdownList(filteredList)

        // The badge is drawn before the model lists are filled; it reads only the counters.
        createFilterBadge()

        filterModel.utcList.apply {
            clear()
            addAll(createFilterUtcList())
        }

        filterModel.filterAccList.apply {
            clear()
            addAll(createFilterAccList())
        }
    }

    /**
     * The dialog edits a clone, so closing it without searching leaves filterModel untouched. The
     * AtomicReference lets the reset callback swap in a new clone that the other listeners then
     * see.
     */
    private fun openFilterDialog() {
        val tempFilterModel = AtomicReference<FilterModel?>(filterModel.clone())
        if (lastFilterModel != null) {
            tempFilterModel.set(lastFilterModel!!.clone())
        }

        val binding = PopupDialogCreatorUtils.createFilterDialog(requireContext(), layoutInflater, { dialogBinding ->
            resetFilter()

            // start again from the reset filter
            tempFilterModel.set(filterModel.clone())

            // Reset takes effect at once: the fragment's filter and dropdown are reset before the
            // dialog's controls are.
            resetFilterDialog(dialogBinding)
        }, {
            // search button
            selectedFundAcc = ""

            lastFilterModel = null

            // update filter to latest
            //handle multi selected UTC
            filterModel.utcList.clear()
            // Copies by index up to the size of a freshly built list, so the temp list must be at
            // least that long; both come from the same resource and paiAccountList, so they match
            // while that list is unchanged.
            for (x in 0 until createFilterUtcList().size) {
                val selectedItem = tempFilterModel.get()!!.utcList[x]
                filterModel.utcList.add(selectedItem)
            }

            // Account
            filterModel.filterAccList.clear()
            for (x in 0 until createFilterAccList().size) {
                val selectedItem = tempFilterModel.get()!!.filterAccList[x]
                filterModel.filterAccList.add(selectedItem)
            }

            // Fund Category
            filterModel.fundCategoryList.clear()
            for (x in 0 until tempFilterModel.get()!!.fundCategoryList.size) {
                val selectedItem = tempFilterModel.get()!!.fundCategoryList[x]
                filterModel.fundCategoryList.add(selectedItem)
            }

            filterModel.riskLevelFilter = tempFilterModel.get()!!.riskLevelFilter

            filterModel.isShariahBased = tempFilterModel.get()!!.isShariahBased
            filterModel.isNonShariahBased = tempFilterModel.get()!!.isNonShariahBased
            filterModel.fundName = tempFilterModel.get()!!.fundName

            // The query is cleared first; if it changes, the search listener runs on the old
            // filteredList before filterList rebuilds from paiAccountList.
            this@TopUpEntryFragment.binding.topUpSearchview.setQuery("", false)
            filterList()

        })

        // Set Filter Text
        val dropdownList = setFilterDialogText(binding)

        binding.root.setOnTouchListener { view, _ ->
            (activity as MainActivity).hideKeyboard(view)
            false
        }

        //UTC List (spinner)
        if(tempFilterModel.get()!!.utcList.isNotEmpty()){
            // The spinner text lists the selected UTC names joined by ", "; textToShow!! throws
            // for a selected item without text.
            val selectedAgentItems = tempFilterModel.get()!!.utcList.filter {
                it.isSelected
            }.map {
                it.textToShow!!
            }
            binding.utcDropdown.spinnerText.text = TextUtils.join(", ", selectedAgentItems)
        }

        binding.utcDropdown.customSpn.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                binding.utcDropdown.txtSpnTitle.text.toString(),
                tempFilterModel.get()!!.utcList,
                layoutInflater,
                true,
                false,
                TopUpEntryFragmentOpenFilterDialogClosure3x1(binding, tempFilterModel)
            )
        }

        // Hide Product spinner
        binding.prscDropdown.root.visibility = View.GONE

        // Account
        if(tempFilterModel.get()!!.filterAccList.isNotEmpty()){
            val selectedFilterAccItems = tempFilterModel.get()!!.filterAccList.filter {
                it.isSelected
            }.map {
                it.textToShow!!
            }
            binding.filterAccountsDropdown.spinnerText.text = TextUtils.join(", ", selectedFilterAccItems)
        }
        binding.filterAccountsDropdown.customSpn.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                binding.filterAccountsDropdown.txtSpnTitle.text.toString(),
                tempFilterModel.get()!!.filterAccList,
                layoutInflater,
                false,
                false,
                TopUpEntryFragmentOpenFilterDialogClosure5x1(binding, tempFilterModel)
            )
        }

        //Fund Category
        for (item in dropdownList) {
            // One checkbox per category from the resource, tagged with its key so it can be found
            // by tag; its checked state comes from the temp model.
            val box = CheckBox(requireContext()).apply {
                text = item.textToShow
                tag = item.itemValue
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@TopUpEntryFragment.resources.getDimension(R.dimen.TextNormalFont))
                with(ExtensionUtils) { this@apply.setCustomButtonStyle() }
            }
            if (tempFilterModel.get()!!.fundCategoryList.isNotEmpty()) {
                box.isChecked =
                    tempFilterModel.get()!!.fundCategoryList.contains(item.itemValue)
            }
            box.setOnCheckedChangeListener { button, isChecked ->
                if (isChecked) {
                    // Adds a category at most once and removes it on untick, so this dialog never
                    // puts duplicates into fundCategoryList.
                    if (!tempFilterModel.get()!!.fundCategoryList.contains(item.itemValue)) tempFilterModel.get()!!.fundCategoryList.add(
                        item.itemValue.toString()
                    )
                } else {
                    tempFilterModel.get()!!.fundCategoryList.remove(item.itemValue)
                }
            }

            binding.chkLayout.addView(box)
        }

        //Risk Level
        binding.filterSlide.apply {
            // The slider shows the risk level as a float; the listener stores it back truncated to
            // an int.
            value = tempFilterModel.get()!!.riskLevelFilter.toFloat()
            addOnChangeListener { _, value, _ ->
                tempFilterModel.get()!!.riskLevelFilter = value.toInt()
                Log.d("PPMO008-01-top_up_ent_ut", "${value.toInt()}")
            }
            viewTreeObserver.addOnScrollChangedListener {
                // Redrawn on scroll, so the slider is repainted while the dialog content moves.
                binding.filterSlide.invalidate()
            }
        }

        // Check Existing Item
        if (tempFilterModel.get()!!.fundCategoryList.isNotEmpty()) {
            for (id in tempFilterModel.get()!!.fundCategoryList) {
                val tagChk = binding.chkLayout.findViewWithTag<CheckBox>(id)
                // Marks the matching boxes as selected, a view state separate from the checked
                // state set above.
                tagChk?.isSelected = true
            }
        }

        //Shariah based
        binding.chkShariah.visibility = View.VISIBLE
        val jsonObj =
            ReadFileUtils.getResourceFileJsonObj(requireContext(), filename = AppConstants.FileNameEnum.TOP_UP_UT_FILTER.filename)
        val shariahCheckBox = CheckBox(requireContext()).apply {
            text = jsonObj.optJSONObject("FilterByShariah")?.optString("Title")
            tag = "Shariah"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@TopUpEntryFragment.resources.getDimension(R.dimen.TextNormalFont))
            with(ExtensionUtils) { this@apply.setCustomButtonStyle() }
        }
        // The two Shariah boxes are independent; filterList filters only when exactly one of them
        // is ticked.
        shariahCheckBox.isChecked = tempFilterModel.get()!!.isShariahBased
        shariahCheckBox.setOnCheckedChangeListener { button, isChecked ->
            tempFilterModel.get()!!.isShariahBased = isChecked
        }
        binding.chkShariah.addView(shariahCheckBox)

        //Non Shariah based
        val nonShariahCheckBox = CheckBox(requireContext()).apply {
            text = jsonObj.optJSONObject("FilterByNonShariah")?.optString("Title")
            tag = "Non-Shariah"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@TopUpEntryFragment.resources.getDimension(R.dimen.TextNormalFont))
            with(ExtensionUtils) { this@apply.setCustomButtonStyle() }
        }
        nonShariahCheckBox.isChecked = tempFilterModel.get()!!.isNonShariahBased
        nonShariahCheckBox.setOnCheckedChangeListener { button, isChecked ->
            tempFilterModel.get()!!.isNonShariahBased = isChecked
        }
        binding.chkShariah.addView(nonShariahCheckBox)

        //Fund Search
        if(tempFilterModel.get()!!.fundName.isNotEmpty()) {
            binding.edtFundSearch.setText(tempFilterModel.get()!!.fundName)
        }
        // Typed text is written into the temp model's fund name and applied only on search.
        binding.edtFundSearch.addTextChangedListener(TopUpEntryFragmentOpenFilterDialogInlinedDoAfterTextChangedClosure(tempFilterModel))

    }

    /**
     * Sets the dialog labels and returns the fund category items. Each key of each item object
     * becomes one entry, with the key as value and its text as label, so an object with several
     * keys gives several entries. getJSONObject throws JSONException when a section is missing,
     * while the risk-level title just becomes null.
     */
    private fun setFilterDialogText(binding: FilterDialogBinding): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        val jsonObj =
            ReadFileUtils.getResourceFileJsonObj(requireContext(), filename = AppConstants.FileNameEnum.TOP_UP_UT_FILTER.filename)
        binding.run {
            txtFilterTitle.text = jsonObj.optString("MainTitle")
            btnReset.text = jsonObj.optString("ButtonReset")
            btnSearch.text = jsonObj.optString("ButtonSearch")
            txtRiskLevel.text = jsonObj.optJSONObject("FilterByRiskLevel")?.optString("Title")
            utcDropdown.txtSpnTitle.text = jsonObj.getJSONObject("FilterByAgent").optString("Title")
            filterAccountsDropdown.txtSpnTitle.text = jsonObj.getJSONObject("FilterByAccount").optString("Title")
            fundSearch.hint = jsonObj.getJSONObject("FilterBySearch").optString("Title")

            val fundCategoryArray = jsonObj.getJSONObject("FilterByFilterFundCategory").getJSONArray("Items")
            val dropdownList = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()

            for (spnIndex in 0 until fundCategoryArray.length()) {
                val categoryObject = fundCategoryArray.getJSONObject(spnIndex)
                val keys = categoryObject.keys()
                keys.forEach { k ->
                    val value = categoryObject.getString(k)
                    dropdownList.add(
                        PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                            textToShow = value
                            itemValue = k
                        })

                }
            }

            txtFundCategory.text = jsonObj.getJSONObject("FilterByFilterFundCategory").optString("Title")
            return dropdownList
        }
    }

    /**
     * Rebuilds filteredList from the full paiAccountList by applying each active filter group in
     * turn and counting it for the badge, then refreshes the dropdown. Groups combine with AND,
     * and within the UTC group each selected agent narrows the list again, so an account must
     * match every selected agent name.
     */
    private fun filterList() {

        resetscreen()

        filteredList=paiAccountList



        filterUtcCount = 0
        filterAccCount = 0
        filterFundCatCount = 0
        filterRiskLvlCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0


        if (filterModel.utcList.isNotEmpty()) {
            for(item in filterModel.utcList) {
                // Default-selected UTC items never filter or count; only agents picked by the user
                // do, by a case-insensitive substring match on agentServicingName.
                if (!item.isDefaultSelected && item.isSelected) {
                    filterUtcCount += 1
                    filteredList=filteredList.filter {
                        it.agentServicingName?.contains(item.itemValue.toString(), ignoreCase = true) == true
                    }
                }
            }
        }


        if (filterModel.filterAccList.isNotEmpty()) {
            for(item in filterModel.filterAccList) {
                if (item.isSelected){
                    // An item value containing "WithUnits" keeps balances above zero and counts;
                    // one containing "All" keeps zero and above and is not counted.
                    if (item.itemValue.toString().contains("WithUnits", ignoreCase = true)) {
                        filterAccCount += 1
                        filteredList=filteredList.filter{ it.totalBalUnits!! > 0 }
                    }
                    else if (item.itemValue.toString().contains("All", ignoreCase = true)) {
                        filteredList=filteredList.filter{ it.totalBalUnits!! >= 0 }
                    }
                }
            }
        }





        // Categories combine with OR: an account passes if its category code equals any selected
        // one.
        if (filterModel.fundCategoryList.isNotEmpty()) {
            filterFundCatCount += 1
            filteredList=filteredList.filter {
                filterModel.fundCategoryList.any {
                    filterScheCategory->filterScheCategory==it.fundInfo?.schcategoryCode
                }
            }
        }

        // The risk filter always applies, keeping accounts whose risk level is at most the slider
        // value; riskLevel!! throws for an account without one. It counts for the badge only when
        // the level is not 5.
        filteredList=filteredList.filter {
            it.fundInfo?.riskLevel!!.toInt()<=filterModel.riskLevelFilter
        }

        if (filterModel.riskLevelFilter != 5) {
            filterRiskLvlCount += 1
        }

        // A Shariah filter applies only when exactly one box is ticked, keeping accounts whose
        // islamic flag contains Y or N. Both ticked counts but keeps everything; neither ticked
        // does not filter or count.
        if (filterModel.isShariahBased && !filterModel.isNonShariahBased) {
            filteredList=filteredList.filter {
                it.fundInfo?.islamic?.contains("Y",true) ==true
            }

            filterShariahCount += 1
        } else if(!filterModel.isShariahBased && filterModel.isNonShariahBased){
            filteredList=filteredList.filter {
                it.fundInfo?.islamic?.contains("N",true) ==true
            }
            filterShariahCount += 1
        }

        if (filterModel.isShariahBased && filterModel.isNonShariahBased) {
            filterShariahCount += 1
        }

        // The fund name is matched, ignoring case, against the same four fields as the search
        // view, skipping null ones.
        if (filterModel.fundName.isNotEmpty()) {
            filterFundNameCount += 1
            filteredList=filteredList.filter {
                    listOfNotNull(
                        it.fundInfo?.schcategoryCode, it.fundInfo?.fundAbbrDesc, it.fundInfo?.schemeDesc,
                        it.fundInfo?.schemeShortDesc
                    ).any { item -> item.contains(filterModel.fundName, ignoreCase = true) }
            }

        }

        // A snapshot is kept only when none exists; the search callback clears it first, so after
        // a search it holds that search's model.
        if (lastFilterModel == null) {
            lastFilterModel = filterModel.clone()
        }


        createFilterBadge()
        setupFundAccDropdownList(filteredList)
    }

    /**
     * Resets the filter dialog controls: shows the selected UTC and account items, unchecks the
     * fund category and shariah boxes, sets the risk slider from [filterModel] and clears the fund search.
     *
     * @param dialogBinding The [FilterDialogBinding] holding the dialog view controls.
     */
    private fun resetFilterDialog(dialogBinding: FilterDialogBinding) {
        // find returns the first selected item; with the defaults every built-in UTC item is
        // selected, so the first default's text is shown.
        val selectedUtc = filterModel.utcList.find { it.isSelected }

        dialogBinding.utcDropdown.spinnerText.setText(selectedUtc?.textToShow)

        val selectedAcc = filterModel.filterAccList.find { it.isSelected }

        dialogBinding.filterAccountsDropdown.spinnerText.setText(selectedAcc?.textToShow)


        val linearLayoutFundCat = dialogBinding.chkLayout

        // Every child is cast to CheckBox, so these layouts must hold only checkboxes.
        for (i in 0..< linearLayoutFundCat.childCount) {
            val checkBox = linearLayoutFundCat.getChildAt(i) as CheckBox
            checkBox.isChecked = false
        }

        dialogBinding.filterSlide.value = (filterModel.riskLevelFilter).toFloat()

        val linearLayoutShariah = dialogBinding.chkShariah

        for (i in 0..< linearLayoutShariah.childCount) {
            val checkBox = linearLayoutShariah.getChildAt(i) as CheckBox
            checkBox.isChecked = false
        }

        dialogBinding.edtFundSearch.setText("")
    }

    /**
     * Resets all filter selections back to defaults and updates the fund account dropdown and the filter badge.
     */
    private fun resetFilter() {
        // Mirrors setupFilter but first sets every counter to zero, so after a reset only
        // filterAccCount is non-zero, at 1, and the badge shows 1.
        filterModel = FilterModel()
        lastFilterModel = null

        filterUtcCount = 0
        filterAccCount = 0
        filterFundCatCount = 0
        filterRiskLvlCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0

        filterModel.utcList.clear();
        filterModel.utcList.addAll(createFilterUtcList());

        filterModel.filterAccList.clear();
        filterModel.filterAccList.addAll(createFilterAccList());

        filterModel.fundCategoryList.clear()

        binding.txtFundAcc.setText("")
        filteredList = paiAccountList.filter{ it.totalBalUnits!!>0 }
        // The default account filter (accounts with units) counts as active
        filterAccCount+=1
        setupFundAccDropdownList(filteredList)
        createFilterBadge()
    }

    private fun createFilterBadge() {
        // Example: UTC 1, account 1, risk 1 and the rest 0 give 3; a total of 0 hides the badge.
        filterCount = filterUtcCount + filterAccCount+filterFundCatCount+filterRiskLvlCount+filterShariahCount+filterFundNameCount
        binding.lblSelectAcc.visibility = View.GONE

        binding.lblSelectAcc.visibility = View.VISIBLE
        // The badge is attached in a global layout listener that removes itself after the first
        // layout, so it runs once per call.
        binding.imgSchemeFilter.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val drawable = BadgeDrawable.create(requireContext())
                drawable.number = filterCount
                BadgeUtils.attachBadgeDrawable(
                    drawable,
                    binding.imgSchemeFilter,
                    binding.btnSchemeFilter
                )
                drawable.badgeGravity = BadgeDrawable.TOP_END
                drawable.backgroundColor =
                    resources.getColor(R.color.colorRed, null)
                drawable.badgeTextColor =
                    resources.getColor(R.color.white, null)
                drawable.isVisible = filterCount != 0
                binding.imgSchemeFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }





    /**
     * Shows a single-button dialog with the message for statusCode; a null code is looked up as
     * the text "null".
     */
    fun displayMessage(statusCode: String?) {
        val (dialog, dialogView) = PopupDialogCreatorUtils.createSingleBtnDialog(requireContext(), layoutInflater)

        dialogView.title.text = ""
        dialogView.image.visibility = View.GONE
        dialogView.text.text = ErrorMsgUtils.getErrMessage(requireContext(), statusCode.toString())
        dialogView.btnok.text =
            (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonClose")

        dialogView.btnok.setOnClickListener {
            dialog.cancel()
        }

    }

    /**
     * Builds the UTC filter items. The built-in items from the resource come first, all selected
     * and marked as default. Then comes one unselected item per distinct agentCode, in the order
     * of the sort closure, showing and filtering by the servicing agent name. Only the first key
     * of each resource object is used.
     */
    private fun createFilterUtcList(): List<DropdownBottomSheetItem>{
        val assetFileJsonobj = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            FileNameEnum.TOP_UP_UT_FILTER.filename
        )

        val defaultList = ArrayList<DropdownBottomSheetItem>()
        val jsonArray = assetFileJsonobj.getJSONObject("FilterByAgent").getJSONArray("Items")
        for (index in 0..jsonArray.length()-1){
            val jsonItem = jsonArray.getJSONObject(index)
            val key = jsonItem.keys().next()
            val text = jsonItem.getString(key)

            val item = DropdownBottomSheetItem()
            item.textToShow = text
            item.itemValue = key
            item.isSelected = true
            item.isDefaultSelected = true
            defaultList.add(item)
        }

        var otherAgentList = ArrayList<DropdownBottomSheetItem>()
        val filterList = paiAccountList.distinctBy { it.agentCode }.sortedWith(TopUpEntryFragmentCreateFilterUtcListInlinedSortedByClosure<AIAccountList>())
        for (agentItem in filterList){
            val item = DropdownBottomSheetItem()
            item.textToShow = agentItem.agentServicingName
            item.itemValue = agentItem.agentServicingName
            item.isSelected = false
            item.isDefaultSelected = false

            otherAgentList.add(item)
        }

        return defaultList + otherAgentList
    }

    /**
     * Builds the account filter items from the resource; only the first item is selected and
     * default. filterList acts on a selected item only when its key contains "WithUnits" or "All".
     */
    private fun createFilterAccList(): List<DropdownBottomSheetItem>{
        val assetFileJsonobj = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            FileNameEnum.DDA_UT_FILTER.filename
        )

        val itemList = ArrayList<DropdownBottomSheetItem>()
        val jsonArray = assetFileJsonobj.getJSONObject("FilterByAccount").getJSONArray("Items")
        for (index in 0..jsonArray.length()-1){
            val jsonItem = jsonArray.getJSONObject(index)
            val key = jsonItem.keys().next()
            val text = jsonItem.getString(key)

            val item = DropdownBottomSheetItem()
            item.textToShow = text
            item.itemValue = key
            item.isSelected = index == 0
            item.isDefaultSelected = index == 0
            itemList.add(item)
        }
        return itemList
    }

    /**
     * Opens the PDF stored as TEMP_PDF in the app-private "temp" directory, which getDir creates
     * when absent; the file must already have been written there.
     */
    fun createPdfViewDialog() {

        val dialogView = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(), layoutInflater)

        val tempDir = requireContext().getDir("temp", Context.MODE_PRIVATE)
        val tempFile = File(tempDir, FileNameEnum.TEMP_PDF.filename)

        val PDFSpace = tempFile.totalSpace
        dialogView.pdfViewer.fromFile(tempFile)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableAnnotationRendering(true)
            .load()

        dialogView.btnSave.setOnClickListener {

            // Nothing is saved when the permission check fails. The check goes through
            // permissionLauncher, whose result callback reopens this dialog, so after the user
            // grants access the save button must be tapped again.
            if (with(ExtensionUtils) { this@TopUpEntryFragment.checkFilePermission(permissionLauncher) })
            {
                FileHelperUtils.saveFileToLocal(requireContext(), fileName)
            }
        }
    }

    /**
     * Hidden from all Kotlin callers by DeprecationLevel.HIDDEN. It returns true only when the
     * needed permission is already granted, and launches the request otherwise.
     */
    @Deprecated(message = "Method have been centralised with extension methods.", level = DeprecationLevel.HIDDEN)
    private fun checkPermission(): Boolean {
        var granted = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (requireContext().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                permissionLauncher.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                granted = true
            }
        } else if (requireContext().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            permissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            granted = true
        }

        return granted
    }

    /**
     * Also hidden; copies the temp PDF into the public Downloads directory under fileName and
     * reports the outcome in a toast.
     */
    @Deprecated(message = "Method have been centralised to FileHelperUtils.", level = DeprecationLevel.HIDDEN)
    private fun saveFileToLocal() {
        val tempDir = requireContext().getDir("temp", Context.MODE_PRIVATE)
        val tempFile = File(tempDir, FileNameEnum.TEMP_PDF.filename)

        val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val downloadPdfFile = File(downloadDir, fileName)
        try {
            FileHelperUtils.copyFile(tempFile, downloadPdfFile)
        } catch (e: Exception) {
            e.printStackTrace()
            PopupDialogCreatorUtils.toastCreator(requireContext(),"Error occurred while saving file")
            return
        }
        PopupDialogCreatorUtils.toastCreator(requireContext(),"File saved successfully")
    }
}
