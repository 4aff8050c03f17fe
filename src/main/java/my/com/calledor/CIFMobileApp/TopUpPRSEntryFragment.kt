/*
 * Drives a PRS top-up entry form: it loads labels from JSON resources, fetches the customer's
 * accounts and banks on IO coroutines, lets the user narrow the account dropdown through a filter
 * dialog and a search box, and validates the amount before asking for the execution SA list.
 * Picking an account goes through checkDefaultOption to setupSelectedAcc, which writes the
 * account's details into ddaPreference; checkPink, GetDDAInfo, setupAccountDetails and the later
 * requests read them back from there, so that write must come first. The applied filter lives in
 * filterModel plus five counters whose sum is drawn as a badge on the filter icon. onCreate must
 * run before onCreateView, because it creates the preference stores, puts the token into the
 * shared header and seeds the selected account. The shared header object is rewritten with a
 * control id, action and fresh correlation id before each user step, and the requests that pass it
 * carry those values.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import java.math.BigDecimal
import java.text.DecimalFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Locale
import kotlin.comparisons.compareBy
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
import my.com.calledor.CIFMobileApp.Entity.ACAccountList
import my.com.calledor.CIFMobileApp.Entity.BankList
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PreAccountDDAInputModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.DecimalLimiter
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.setupShowHideCard
import my.com.calledor.CIFMobileApp.Helper.LinearLayoutInflaterUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.PRSSalesWebAPI.GetPRSPreCreateAccountDDAInfo
import my.com.calledor.CIFMobileApp.adapter.AccListingItemAdapter
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsEntryBinding
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject


/**
 * Entry screen for a PRS top-up. Account, bank and fund lists are kept on the fragment, so they
 * outlive the view and are reused when the view is rebuilt.
 */
//POST TopUpPRSEntryFragment.2.kt
// end fragment TopUpPRSEntry
class TopUpPRSEntryFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Resolved lazily on first navigation, by which time the fragment is attached;
     * findNavController throws if the fragment is not hosted in a NavHost.
     */
    internal val nav by lazy { findNavController() }
    /**
     * Reinflated in every onCreateView, so listeners set on it are registered again after each
     * rebuild; being lateinit, touching it before the first onCreateView throws.
     */
    internal lateinit var binding : FragmentTopUpPrsEntryBinding
    /**
     * The preference stores are created in onCreate from the activity's base context;
     * ddaPreference is the hand-off store between the account chosen here and the requests and
     * detail card that read it back.
     */
    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    private lateinit var logininfoPreference: ILoginInfoPreference
    internal lateinit var loadingPopup : PopupWindow
    private lateinit var filteradapter: AccListingItemAdapter
    /**
     * The accounts currently offered in the dropdown after filtering. setupFilter, resetFilter and
     * filterList assign it and the search box narrows it further, so one of them must have run
     * before the search text first changes.
     */
    private lateinit var filteredList : List<ACAccountList>
    private var maintitle: String? = null
    /**
     * Source list for the filters, the search and the agent items of the filter dialog; when it is
     * already non-empty at view creation the fetch is skipped.
     */
    internal var prsAccountList = ArrayList<ACAccountList>()
    /**
     * Lookup list for the chosen account: the dropdown label and checkDefaultOption find the
     * account by number here, not in the filtered list, so a preselected account still shows when
     * the current filter hides it.
     */
    internal var prsAccountAllList = ArrayList<ACAccountList>()
    /**
     * Rows rendered by setupListView into the scheme card; an empty list shows the no-DDA text
     * instead.
     */
    internal val DDAInfoList = ArrayList<DDAInfoList>()
    /**
     * Bank accounts the bank dropdown is built from; when it is empty, banklistempty is raised and
     * the Next tab stays disabled.
     */
    internal val bankList = ArrayList<BankList>()
    lateinit var list: ArrayList<String>
    lateinit var searchView : SearchView
    lateinit var listView : ListView
    lateinit var adapter : ArrayAdapter<String>
    internal var selectedBankAcc: String? = null
    /**
     * Account number picked in the fund dropdown. onCreate seeds it with accToTopUp, so it holds
     * empty text rather than null, which the !! checks in setupFundAccDropdownList depend on; a
     * filter search clears it to empty and a dropdown pick sets it.
     */
    internal var selectedFundAcc: String? = null
    internal var selectedtxtFundAcc: String? = null
    private var schCategoryCode = ""
    /**
     * Raised in validateButton when there are no banks; nothing in this class lowers it again.
     */
    private var handlerStop = false
    private var prMode = "PBEBNK"
    /**
     * Parsed from the login preference in onCreate and left at 0 when no age is stored, so an
     * account whose default option needs a minimum age above 0 is refused.
     */
    internal var userAge = 0
    /**
     * While true, search text changes do not refilter the dropdown; onViewStateRestored sets it
     * back to false.
     */
    internal var isNavNextPage = false

    /**
     * Both start empty and are reloaded from resource files in each onCreateView; optString on a
     * missing key returns empty text, so a missing label shows as blank.
     */
    internal var jsonResource: JSONObject = JSONObject()
    internal var configJson: JSONObject = JSONObject()

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Counts the account-status filter. setupNoPRSFilter and resetFilter count the default
     * selection, setupFilter does so only when no account was passed in, and filterList counts
     * only a selected WithUnits item.
     */
    private var filterAccCount = 0
    /**
     * Badge number: the sum of the five filter counters, recomputed in createFilterBadge; the
     * badge is hidden when it is 0.
     */
    private var filterCount = 0
    /**
     * The applied filter selections; openFilterDialog edits a clone and copies it back only when
     * Search is pressed.
     */
    private lateinit var filterModel: FilterModel
    /**
     * Bank items together with their selection flags. They are built from bankList only while this
     * is empty, so the user's pick survives a rebuilt view and populateSelectedDropdown can
     * restore its label.
     */
    internal var ddBankList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()

    /**
     * Per-criterion counts that filterList resets to 0 and rebuilds on every search; each one
     * feeds the badge sum.
     */
    private var filterUtcCount = 0
    private var filterShariahCount = 0
    private var filterFundCatCount = 0
    private var filterFundNameCount = 0
    /**
     * Reset to false at each Next tap.
     */
    private var validTransaction = false
    /**
     * Set when bankList is empty at dropdown setup; validateButton then keeps the Next tab
     * disabled whatever the confirmation box says.
     */
    private var banklistempty = false
    /**
     * Account number passed in the arguments, or empty. Empty means no account was chosen
     * beforehand: the default filter then keeps only accounts with units and counts toward the
     * badge, while a non-empty value makes All the default account-status filter.
     */
    private val accToTopUp by lazy {
        arguments?.getString("acc_to_top_up", "") ?: ""
    }

    private val isPreAccount by lazy {
        arguments?.getBoolean("is_pre_account", false) ?: false
    }

    /**
     * Activity-scoped, so the loading state is shared with the activity; this class starts it
     * before requests and stops it in the error paths, in setupListView and in onDestroyView.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()
    /**
     * Kept on the fragment instance, so it stays false across view rebuilds and the DDA preference
     * is cleaned only for the first view.
     */
    private var isFirstLaunch: Boolean = true

    /**
     * One header object for every request from this screen. Its control id, action and correlation
     * id are overwritten at page load, the account dropdown and Next, so each request carries
     * whichever values were written last.
     */
    internal val header = HeaderModel().apply{
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    /**
     * Control ids and actions for the header, one pair per user step on this form.
     */
    companion object {
        private const val PROCESS_ID = "PPMO009"
        private const val FORM_ID = "PPMO009-01"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO009-01-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val DROPDOWN_ACC_CONTROL_ID = "PPMO009-01-02"
        private const val DROPDOWN_ACC_CONTROL_ACTION = "dropdown_acc"
        private const val BUTTON_NEXT_CONTROL_ID = "PPMO009-01-03"
        private const val BUTTON_NEXT_CONTROL_ACTION = "btn_next"
        private const val SCREEN_NAME = "top_up_ent_prs"
        private const val SCREEN_TAG: String = FORM_ID + "-" + SCREEN_NAME
        private var MY_DATA_KEY: String = "my_data"
        private var ANOTHER_DATA_KEY: String = "another_data"
        /**
         * Puts the two values under my_data and another_data; bundleOf throws
         * IllegalArgumentException when mySerializableData is of a type a Bundle cannot hold.
         */
        fun newInstance(mySerializableData: Any, anotherData: Int): TopUpEntryFragment {
            val fragment = TopUpEntryFragment()
            val args = bundleOf(
                MY_DATA_KEY to mySerializableData,
                ANOTHER_DATA_KEY to anotherData
            )
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        // The preferences and the token must be in place before onCreateView, which reads them for
        // the first request.
        appPreference = AppPreference(requireActivity().baseContext)
        logininfoPreference = LoginInfoPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)
        // The token is copied once per fragment instance; later header changes in this class only
        // touch the control and correlation fields.
        header.x_token = appPreference.GetToken().toString()

        // Guarded so a missing or empty age leaves userAge at 0; a stored age of 35 becomes 35,
        // and a value that is not a number makes toInt throw NumberFormatException.
        if (!logininfoPreference.getAge().isNullOrEmpty()) {
            userAge = logininfoPreference.getAge()!!.toInt()
        }
        // Seeds the dropdown selection with the account passed in, so setupFundAccDropdownList can
        // mark and display it as soon as the account list arrives.
        selectedFundAcc = accToTopUp
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Runs once per fragment instance: coming back to this screen with a rebuilt view keeps
        // the DDA selections stored earlier.
        if(isFirstLaunch) {
             ddaPreference.CleanPreference()
             isFirstLaunch = false
        }

        binding = FragmentTopUpPrsEntryBinding.inflate(inflater, container, false)
        // Made clickable again because a Next tap turns clickability off; whether Next is enabled
        // is decided separately by validateButton.
        binding.footer.tabfooter2.isClickable = true

        // Page-load header values with a fresh correlation id for each view creation, carried by
        // the fetch started below.
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        jsonResource =
            ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.TOP_UP_ENT_PRS.filename)
        configJson =
            ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename)

        // The touch listeners here only hide the keyboard and return false, so the touch is not
        // consumed and child views still receive it.
        binding.root.setOnTouchListener { v, _ ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }

        binding.topRoot.setOnTouchListener { v, _ ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }

        binding.layoutFundSchemeInfo.setOnTouchListener { v, _ ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }
        // A customer registration id of 0 takes the non-PRS path: a dialog is shown, the account
        // dropdown offers no results, and no fetch, search or amount handling is set up.
        if (logininfoPreference.getCustomerRegID() == 0) {
            (requireActivity() as MainActivity).nonPRSDialog()
            setupNoPRSFilter()
            setupTextFromJson()
            setupNavSettings()
            setupBtn()
            setupBackBtn()
        } else {
            // The contribution type is stored before any account is chosen.
            ddaPreference.SetContributionType("INDIVIDUAL")

            setupTextFromJson()
            setupNavSettings()
            setupBtn()
            setupBackBtn()

            // The search listener is wired before the accounts load; it filters filteredList,
            // which must be assigned before the first query change.
            setupSearchView()
            // A non-empty list means a rebuilt view on a fragment that already holds its data; the
            // stored accounts and bank selection are redrawn without a new request, and
            // filteredList keeps its earlier value.
            if (prsAccountList.isEmpty()){
                GetFundholderInfo()
            }else{
                populateSelectedDropdown()
                setupBankAccDropdownList()
                setupFundAccDropdownList(prsAccountList)

            }

            with(DecimalLimiter) { binding.txtInvestAmt.addDecimalLimiter() }
            with(ExtensionUtils) { binding.txtInvestAmt.formatEntry(true) }

            binding.txtInvestAmt.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // NO IMPL
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if(!binding.lblInvestAmt.error.isNullOrEmpty()){
                        // Clear the shown error once the amount is edited
                        binding.lblInvestAmt.error = null
                        binding.lblInvestAmt.isErrorEnabled = false
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    // NO IMPL
                }

            })
        }
        return binding.root
    }



    /**
     * Stops the activity-scoped loading state so it does not stay on after this view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        loadingVM.stopLoading()
    }

    /**
     * The badge is rebuilt on each resume; it is attached after the next layout pass of the filter
     * icon.
     */
    override fun onResume() {
        super.onResume()
        createFilterBadge()
    }

    /**
     * Writes the first selected bank item's text into the bank field and shows its title; with no
     * selection the field is left as it is.
     */
    private fun populateSelectedDropdown() {
        var selectedItem = ddBankList.filter {it.isSelected}.firstOrNull()
        if (selectedItem != null) {
            binding.txtBankAcc.setText(selectedItem.textToShow)
            binding.ddBankAccTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Fetches the fundholder data with a GET on an IO coroutine from a new scope per call, then
     * hands the response, the client and this fragment to a block run on the main dispatcher.
     */
    fun GetFundholderInfo() {
        var httpClient = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The loading state is started through runOnUiThread because this code runs on an
                // IO thread.
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }

                // The URL is the POCL base address from the app preference followed by the
                // endpoint path; the header carries the page-load values.
                val FundholderInfo = httpClient.GetMethodRequest(
                    appPreference.GetPOCLWebApi() + "Account/GetFundholderInfo",
                    context,
                    header,
                    false
                )

                // handle the response on the main thread
                withContext(
                    Dispatchers.Main,
                    TopUpPRSEntryFragmentGetFundholderInfoClosure1x2(FundholderInfo, httpClient, this@TopUpPRSEntryFragment)
                )

            } catch (e: java.lang.Exception) {
                // An exception from the request or from the main-thread block lands here: loading
                // stops and the message, prefixed with Exception, is shown through the activity's
                // PostExecHandling as an error.
                activity?.runOnUiThread() {
                    loadingVM.stopLoading()
                    var sMsg: ErrMsgTitleObject = ErrMsgTitleObject()
                    sMsg.setMsg("Exception: "+ e?.message)

                    (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), sMsg)

                }
            }

        }

    }

    /**
     * Builds the request from accToTopUp and the customer registration id, runs the fetch in an
     * async child and awaits it, so the main-thread block starts only after the fetch has
     * finished.
     */
    private fun startGetPRSPreCreateAccountDDAInfo() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                var httpClient = GetPRSPreCreateAccountDDAInfo(requireContext())

                var preCreateAccountDDAInfoInputInfo = PreAccountDDAInputModel().also() {
                    it.accountNo = accToTopUp
                    it.customerRegId = logininfoPreference.getCustomerRegID()
                }

                var taskResult = async(
                    block = TopUpPRSEntryFragmentStartGetPRSPreCreateAccountDDAInfoGetPRSPreCreateAccountDDAInfoTaskClosure1x1(
                        httpClient,
                        this@TopUpPRSEntryFragment,
                        preCreateAccountDDAInfoInputInfo
                    )
                )
                taskResult.await()

                withContext(
                    Dispatchers.Main,
                    TopUpPRSEntryFragmentStartGetPRSPreCreateAccountDDAInfoClosure1x1(httpClient, this@TopUpPRSEntryFragment)
                )
            } catch (e:Exception) {
                // On failure the popup is dismissed and setupFilter still runs, so the dropdown is
                // built from whatever accounts are already held before the error is shown.
                activity?.runOnUiThread {
                    loadingPopup?.dismiss()
                    setupFilter()

                    var sMsg: ErrMsgTitleObject = ErrMsgTitleObject()
                    sMsg.setMsg("Exception: "+ e?.message)

                    (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), sMsg)
                }
            }

        }
    }

    /**
     * Starts the account selection request on IO; its handling, on success and on failure, is
     * inside the block object.
     */
    fun GetACAccountSelection() {
        var httpClient = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(
            block = TopUpPRSEntryFragmentGetACAccountSelectionClosure(httpClient, this@TopUpPRSEntryFragment)
        )
    }

    fun GetBankAccount() {
        var httpClient = WebApiCall()

        try
        {
            // The catch wraps the launch call itself; what happens on a failure inside the running
            // block is up to the block object.
            CoroutineScope(Dispatchers.IO).launch(
                block = TopUpPRSEntryFragmentGetBankAccountClosure(httpClient, this@TopUpPRSEntryFragment)
            )
        }
        catch (e: java.lang.Exception) {
            activity?.runOnUiThread() {
                loadingVM.stopLoading()

                var sMsg: ErrMsgTitleObject = ErrMsgTitleObject()
                sMsg.setMsg("Exception: "+ e?.message)

                (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), sMsg)
            }
        }



    }

    /**
     * Posts the chosen sub-account as SubAcct; setupSelectedAcc stores it just before calling
     * this, so the request is for the account picked last.
     */
    fun GetDDAInfo() {
        val httpClient = WebApiCall()

        var jDDAInfo = JSONObject()   // request post data
        try {
            jDDAInfo.put("SubAcct", ddaPreference.GetSubAcct())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        CoroutineScope(Dispatchers.IO).launch {

            try {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }

                // Sent as a POST with the JSON body as text; the result goes to a block on the
                // main dispatcher, and failures stop loading and show the error as in
                // GetFundholderInfo.
                val ddaInfo = httpClient.newPostMethodRequest(
                    appPreference.GetPOCLWebApi() + "DDA/GetDDAInfo",
                    jDDAInfo.toString(),
                    context,
                    header
                )

                // handle the response on the main thread
                withContext(
                    Dispatchers.Main,
                    TopUpPRSEntryFragmentGetDDAInfoClosure1x2(ddaInfo, httpClient, this@TopUpPRSEntryFragment)
                )

            } catch (e: java.lang.Exception) {
                activity?.runOnUiThread() {
                    loadingVM.stopLoading()
                    var sMsg: ErrMsgTitleObject = ErrMsgTitleObject()
                    sMsg.setMsg("Exception: "+ e?.message)

                    (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), sMsg)

                }
            }

        }
    }

    /**
     * Starts the load-type request on IO; its handling is inside the block object.
     */
    fun GetLoadTypeDesc() {
        val httpClient = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(
            block = TopUpPRSEntryFragmentGetLoadTypeDescClosure(httpClient, this@TopUpPRSEntryFragment)
        )
    }

    /**
     * Called from the Next tab after validation; the agent category in the query string comes from
     * ddaPreference, written when the account was selected.
     */
    fun GetExecutionSAList()
    {
        val webApi = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }
                val endpoint = appPreference.GetPOCLWebApi()
                val apiCallResult = webApi.GetMethodRequest(endpoint + "SA/GetExecutionSAList?agentCategory=" + ddaPreference.GetAgentCat(),context,header,false)

                withContext(Dispatchers.Main, TopUpPRSEntryFragmentGetExecutionSAListClosure1x2(apiCallResult, webApi, this@TopUpPRSEntryFragment))
            }catch (ex : java.lang.Exception)
            {
                // On failure the Next tab becomes clickable again, since the tap handler turned
                // clickability off before calling this.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    binding.footer.tabfooter2.isClickable = true
                    val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                    errMsgTitleObject.setMsg("Exception: " + ex.message)
                    (activity as MainActivity?)!!.PostExecHandling("", getString(R.string.msgtype_error),errMsgTitleObject)
                }
            }
        }
    }

    private fun setupSearchView() {
        binding.topUpPrsSearchview.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Changes that arrive while the fragment is not visible are ignored and reported
                // as handled.
                if (!isVisible) {
                    return true
                }
                // Filters filteredList rather than prsAccountList, so the search narrows the
                // result of the filter dialog. Matching is case-insensitive on four fund fields: a
                // query of eq keeps an account whose scheme description contains Equity. An empty
                // query keeps every account whose fundInfo has at least one of those fields set,
                // and accounts without fundInfo are dropped.
                if (!isNavNextPage) {
                    val filterDDAList =  filteredList.filter { ddaInfoList ->
                        val schemeInfo = ddaInfoList.fundInfo
                        schemeInfo != null && (
                                    ((schemeInfo.schcategoryCode)?.contains(newText, ignoreCase = true) ?: false)
                                            || ((schemeInfo.fundAbbrDesc)?.contains(newText, ignoreCase = true)?: false)
                                            || ((schemeInfo.schemeDesc)?.contains(newText, ignoreCase = true)?:false)
                                            || ((schemeInfo.schemeShortDesc)?.contains(newText, ignoreCase = true)?:false)
                                )
                    }
                    // The dropdown is rebuilt on each change, which can also re-run the
                    // selected-account setup and its DDA request when an account is selected.
                    this@TopUpPRSEntryFragment.setupFundAccDropdownList(filterDDAList)
                }
                return false
            }
        })
    }

    /**
     * Starts the agent code request on IO; its handling is inside the block object.
     */
    fun GetPRSManagementAgentCode()
    {
        val webApi = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(block = TopUpPRSEntryFragmentGetPRSManagementAgentCodeClosure(webApi, this@TopUpPRSEntryFragment))
    }

    fun GetPinkStatus()
    {
        val webApi = WebApiCall()
        // The stored ids are normalized first: the literal text null becomes empty, so the request
        // sends empty strings instead of that word.
        if (ddaPreference.GetAcctHldrNricNew() == "null")
        {
            ddaPreference.SetAcctHldrNricNew("")
        }
        if (ddaPreference.GetAcctHldrNricOld() == "null")
        {
            ddaPreference.SetAcctHldrNricOld("")
        }
        val param = JSONObject()
        try {
            param.put("nricNew", ddaPreference.GetAcctHldrNricNew())
            param.put("otherId", ddaPreference.GetAcctHldrNricOld())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        CoroutineScope(Dispatchers.IO).launch(block = TopUpPRSEntryFragmentGetPinkStatusClosure(webApi, this@TopUpPRSEntryFragment, param))
    }

    /**
     * Stamps today's date as the receipt date, in a pattern of two-digit day, English three-letter
     * month and four-digit year, stores it, and sends it with the other stored selections.
     */
    fun isValidPRSSales()
    {
        val webApi = WebApiCall()
        val formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)
        val currentDate = LocalDateTime.now().format(formatter)
        ddaPreference.SetReceiptDate(currentDate)

        val param = JSONObject()
        try {
            // Each value is read back from ddaPreference, so this request reflects the account,
            // amount and pink data stored in the earlier steps.
            param.put("accountNo", ddaPreference.GetSubAcct())
            param.put("investType", ddaPreference.GetInvestType())
            param.put("strReceiptDate", ddaPreference.GetReceiptDate())
            param.put("pinkStatus", ddaPreference.GetPinkYN())
            param.put("pinkType", ddaPreference.GetPinkType())
            param.put("schemeCode", ddaPreference.GetSchemeCode())
            param.put("strInvAmount", ddaPreference.GetSIAmount())
            param.put("agentCode", ddaPreference.GetAgentCode())
            param.put("defaultOption", ddaPreference.GetDefaultOption())
            param.put("nricNew", ddaPreference.GetAcctHldrNricNew())
            param.put("otherId", ddaPreference.GetAcctHldrNricOld())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            CoroutineScope(Dispatchers.IO).launch(block = TopUpPRSEntryFragmentIsValidPRSSalesClosure(webApi, this@TopUpPRSEntryFragment, param))
        }catch (ex : java.lang.Exception)
        {
            // If launching fails, the Next tab is made clickable again so the user can retry.
            activity?.runOnUiThread {
                binding.footer.tabfooter2.isClickable = true
                val errMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                errMsgTitleObject.setMsg("Exception: " + ex.message)
                (activity as MainActivity?)!!.PostExecHandling("", getString(R.string.msgtype_error),errMsgTitleObject)
            }
        }
    }

    /**
     * Only the exact value Y shows the pink details; any other value, null included, hides them.
     */
    fun checkPink() {
        if(ddaPreference.GetPinkStatus() == "Y") {
            binding.cardFullFundScheme.layoutPinkDetails.visibility = View.VISIBLE
            binding.cardFullFundScheme.lblPinkDetails.text = jsonResource.optString("LabelAccInfoPink")
            binding.cardFullFundScheme.txtPinkYN.text = jsonResource.optString("LabelAccInfoPinkDesc")
        } else {
            binding.cardFullFundScheme.layoutPinkDetails.visibility = View.GONE
        }
    }

    /**
     * An empty bank list forces Next off; otherwise Next follows the confirmation box, so
     * unchecking it, as validateEntry and resetscreen do, also disables Next.
     */
    private fun validateButton() {
        if (banklistempty) {
            binding.footer.tabfooter2.isEnabled = false
            handlerStop = true
        } else {
            binding.footer.tabfooter2.isEnabled = binding.chkConfirm.isChecked
        }
    }

    /**
     * Renders the DDA rows and switches between the list and the no-DDA text, then stops the
     * shared loading state once the rows are drawn.
     */
    internal fun setupListView() {
        LinearLayoutInflaterUtils(layoutInflater, binding.cardFullFundScheme.listDdainfo).populateDDAInfo(
            DDAInfoList.toList(), jsonResource)
        if (DDAInfoList.toList().isNotEmpty()) {
            binding.cardFullFundScheme.listDdainfo.visibility = View.VISIBLE
            binding.cardFullFundScheme.noDdaEnrolled.visibility = View.GONE
        } else {
            binding.cardFullFundScheme.listDdainfo.visibility = View.GONE
            binding.cardFullFundScheme.noDdaEnrolled.visibility = View.VISIBLE
        }
        loadingVM.stopLoading()
    }

    /**
     * With no PRS accounts the sheet gets an empty list; whatever the callback receives, the field
     * shows the no-result label.
     */
    private fun setupNoPRSFundAccDropdownList() {
        binding.ddFundAcc.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderAcc"),
                emptyList(),
                layoutInflater,
                false, false
            ) { _ ->
                binding.txtFundAcc.text = jsonResource.optString("LabelNoResult")
            }
        }
    }

    /**
     * Builds dropdown items sorted by account number, each shown as the number, two spaces and the
     * scheme description; a missing fundInfo prints the description as null. An empty list only
     * sets the no-result label, and the click listener below is registered either way, then with
     * no items.
     */
    private fun setupFundAccDropdownList(listToUse : List<ACAccountList>) {

        val ddFundAccList = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        if ((listToUse.size) < 1){
            binding.txtFundAcc.text = jsonResource.optString("LabelNoResult")
        }
        else {
            for (acct in listToUse.sortedWith(compareBy({ it.accountNo }, { it.accountNo }))) {
                val item = PopupDialogCreatorUtils.DropdownBottomSheetItem()
                item.textToShow = acct.accountNo + "  " + acct.fundInfo?.schemeDesc
                item.itemValue = acct.accountNo

                // The item matching selectedFundAcc is flagged so the sheet opens with it selected
                // and the field shows its text.
                if (selectedFundAcc!!.isNotEmpty() && acct.accountNo == selectedFundAcc) {
                    item.isSelected = true
                    binding.txtFundAcc.text = item.textToShow

                }
                ddFundAccList.add(item)
            }
            // The label and details come from prsAccountAllList, so an account removed by the
            // current filter still shows as chosen; if it is not there the field shows the
            // no-result label. Calling checkDefaultOption here means each rebuild with a selection
            // can store the account again and send a new DDA request.
            if (selectedFundAcc!!.isNotEmpty()) {
                var listToUse = prsAccountAllList.find { it.accountNo.equals(selectedFundAcc) }
                if (listToUse == null){
                    binding.txtFundAcc.text = jsonResource.optString("LabelNoResult")
                }
                else {
                    binding.ddFundAccTitle.visibility = View.VISIBLE
                    // This label joins number and description with one space, while the item texts
                    // use two.
                    binding.txtFundAcc.text = listToUse.accountNo + " " + listToUse.fundInfo?.schemeDesc
                    checkDefaultOption(listToUse)
                }
            }
        }
        // Replaces any earlier click listener, so the sheet opens with the items from the latest
        // rebuild.
        binding.ddFundAcc.setOnClickListener {
            // Header values for the dropdown step, equal to the DROPDOWN_ACC constants.
            header.x_control_id = "PPMO009-01-02"
            header.x_control_action = "dropdown_acc"
            header.X_correlation_id = SessionHelperUtils.getUUID()
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderAcc"),
                ddFundAccList,
                layoutInflater,
                false, false
            ) { (selectedItem) ->
                ddFundAccList.forEach { it.isSelected = it.itemValue == selectedItem.itemValue }
                selectedFundAcc = selectedItem.itemValue as String
                binding.txtFundAcc.text = selectedItem.textToShow
                // The pick is looked up in prsAccountAllList; with no match nothing is stored and
                // the details card keeps its previous content.
                prsAccountAllList.find { it.accountNo == selectedFundAcc }?.let { checkDefaultOption(it) }
            }
        }
    }

    /**
     * Accounts without default option Y are set up directly. For Y accounts the user's age is
     * checked; when it fails, the scheme card is hidden, the not-allowed message is shown, and
     * nothing is written to ddaPreference, so the previous account's stored values remain.
     */
    fun checkDefaultOption(selectedList: ACAccountList) {
        if (selectedList.defaultOption == "Y") {
            // The age window is inclusive at the minimum and exclusive at the maximum: with min 18
            // and max 55, ages 18 to 54 pass and 55 is refused. Both bounds must be non-null or
            // this throws. A maximum sent as null is stored as 0 and sets no upper bound.
            if (selectedList.minAgeDefault!! <= userAge && (selectedList.maxAgeDefault == 0 || selectedList.maxAgeDefault!! > userAge)) {
                setupSelectedAcc(selectedList)
            }
            else {
                binding.layoutFundSchemeInfo.visibility = View.GONE
                binding.lblmsgdefaultoption.visibility = View.VISIBLE
                binding.lblmsgdefaultoption.text = jsonResource.optString("LabelNotAllowed").toString()
            }
        } else {
            setupSelectedAcc(selectedList)
        }
    }
    /**
     * Stores the account's details in ddaPreference, then refreshes the pink block, requests the
     * DDA rows and fills the details card; those three read the values just stored, so the stores
     * must come first.
     */
    private fun setupSelectedAcc(ddaPRSAccDetails: ACAccountList) {
        //Save Details First
        var formattedPriceDate = ""
        // A null, empty or literal null pricing date is stored as empty text. Any other value must
        // be an ISO date-time, which is rewritten as day/month/year with slashes; text that does
        // not parse makes LocalDateTime.parse throw.
        if(ddaPRSAccDetails?.fundInfo?.pricingDate.isNullOrEmpty()){
            formattedPriceDate = ""
        }
        else{
            if(ddaPRSAccDetails?.fundInfo?.pricingDate != "null") {
                val dateTime = LocalDateTime.parse(
                    ddaPRSAccDetails?.fundInfo?.pricingDate.toString(),
                    DateTimeFormatter.ISO_DATE_TIME
                )
                val formatter: DateTimeFormatter =
                    DateTimeFormatter.ofPattern("dd/MM/yyyy")
                formattedPriceDate = dateTime.format(formatter)?.toString() ?: ""
            }else{
                formattedPriceDate = ""
            }
        }
        ddaPreference.SetSubAcct(ddaPRSAccDetails.accountNo)
        ddaPreference.SetSchemeCode(ddaPRSAccDetails.schemeCode)
        ddaPreference.SetSchemeDesc(ddaPRSAccDetails?.fundInfo?.schemeDesc)
        ddaPreference.SetSchemeMNEMONIC(ddaPRSAccDetails?.fundInfo?.schemeMnemonic)
        ddaPreference.SetAgentCode(ddaPRSAccDetails?.agentCode)
        ddaPreference.SetAgentName(ddaPRSAccDetails?.agentName)
        ddaPreference.SetAgentCat(ddaPRSAccDetails?.agentCategory)
        ddaPreference.SetInvestType(ddaPRSAccDetails?.investType)
        // Numbers are stored as text through toString, so a null value is stored as the word null;
        // setupAccountDetails parses these texts back.
        ddaPreference.SetNAVValue(ddaPRSAccDetails?.fundInfo?.bidPrice.toString())
        ddaPreference.SetMGQP(ddaPRSAccDetails?.mgqp.toString())
        ddaPreference.SetTotalBalUnit(ddaPRSAccDetails?.availableUnits.toString())
        ddaPreference.SetTotalUnit(ddaPRSAccDetails?.units.toString())
        ddaPreference.SetAvailableUnitA(ddaPRSAccDetails?.availableUnitsA.toString())
        ddaPreference.SetAvailableUnitB(ddaPRSAccDetails?.availableUnitsB.toString())
        ddaPreference.SetAvailableUnitVest(ddaPRSAccDetails?.availableUnitsVes.toString())
        ddaPreference.SetDefaultOption(ddaPRSAccDetails?.defaultOption)
        ddaPreference.SetDefaultOptionDesc(ddaPRSAccDetails.defaultOptionDesc)
        ddaPreference.SetPricingDate(formattedPriceDate)
        ddaPreference.SetPinkStatus(ddaPRSAccDetails?.pinkStatus)
        ddaPreference.setFundHolderOtherIdType(ddaPRSAccDetails?.pbeOtherIdType)
        checkPink()
        GetDDAInfo()
        setupAccountDetails()
    }
    /**
     * With an empty bankList the error label is shown and banklistempty is raised. Items are built
     * from bankList only while ddBankList is empty, so a rebuilt view keeps the earlier items and
     * their selection.
     */
    fun setupBankAccDropdownList() {
        if (bankList.isEmpty()) {
            banklistempty = true
            binding.lblError.text = jsonResource.optString("LabelBankNotFound").toString()
            binding.lblError.visibility = View.VISIBLE
        }
        val ddBankAccList = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        if (ddBankList.isEmpty()) {
            for (bank in bankList) {
                val item = PopupDialogCreatorUtils.DropdownBottomSheetItem()
                item.textToShow = bank.BankDesc + "  " + bank.BankAcctNo
                item.itemValue = bank.BankAcctNo
                ddBankAccList.add(item)
            }
            ddBankList = ddBankAccList.toList()
        }
        // On a pick only the chosen item stays flagged, the field text is refreshed from it, and
        // the matching bank's code, name, account number and id are stored for the later steps.
        binding.ddBankAcc.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderBankAcc").toString(),
                ddBankList,
                layoutInflater,
                false, false
            ) { (selectedItem) ->
                ddBankList.forEach { it.isSelected = it.itemValue == selectedItem.itemValue }
                populateSelectedDropdown()
                bankList.find { it.BankAcctNo == selectedItem.itemValue }?.let {
                    ddaPreference.SetBankCode(it.BankCode)
                    ddaPreference.SetDisplayBankName(it.BankDesc)
                    ddaPreference.SetBankAcc(it.BankAcctNo)
                    ddaPreference.SetBankId(it.BankID)
                }
            }
        }
    }

    /**
     * Builds unselected bank items in the same text and value shape as setupBankAccDropdownList,
     * as a new list on each call.
     */
    private fun createBankAccDropdownItems(): List<DropdownBottomSheetItem> {
        val arrayList = arrayListOf<DropdownBottomSheetItem>()

        for (items in bankList) {
            val item = DropdownBottomSheetItem()

            item.textToShow = "${items.BankDesc}  ${items.BankAcctNo}"
            item.itemValue = items.BankAcctNo
            arrayList.add(item)
        }

        return arrayList
    }

    /**
     * Clears the entry fields and hides the scheme card; unchecking the confirmation box fires its
     * listener, which runs validateButton and disables Next.
     */
    private fun resetscreen(){
        binding.layoutFundSchemeInfo.visibility = View.GONE
        binding.txtFundAcc.setText("")
        binding.txtPromoCode.setText("")
        binding.txtInvestAmt.setText("")
        binding.txtBankAcc.setText("")
        binding.chkConfirm.isChecked = false
    }
    /**
     * Filter setup for customers without PRS accounts. prsAccountList is empty here, so the agent
     * list holds only the default items from the resource file, and counting the account-status
     * default makes the badge show 1.
     */
    private fun setupNoPRSFilter() {
        binding.imgSchemeFilter.setOnClickListener {
            openFilterDialog()
        }

        setupNoPRSFundAccDropdownList()

        filterModel = FilterModel()
        filterAccCount++
        filterModel.apply {
            utcList.clear()
            utcList.addAll(createFilterUtcList())
            filterAccList.clear()
            filterAccList.addAll(createFilterAccList())
        }
        createFilterBadge()

    }

    /**
     * Builds filteredList, the dropdown and a fresh filterModel from prsAccountList; each account
     * must carry availableUnits, since the !! throws on null.
     */
    fun setupFilter() {
        //Set onClick for filter
        binding.imgSchemeFilter.setOnClickListener {
            openFilterDialog()
        }

        /**
         * If there is no account to top up, keep only the funds with available units,
         * else use the whole PRS account list
         */
        filteredList = if (accToTopUp.isEmpty()) {
            prsAccountList.filter { it.availableUnits!! > 0.0 }
        } else {
            prsAccountList
        }
        setupFundAccDropdownList(filteredList)

        filterModel = FilterModel()
        // The count matches createFilterAccList: with no account passed in, the first status item
        // is the default and is counted; otherwise All is the default and adds nothing.
        if (accToTopUp.isEmpty()) {
            //PRS default filter
            filterAccCount++
        }

        filterModel.apply {
            utcList.clear()
            utcList.addAll(createFilterUtcList())
            filterAccList.clear()
            filterAccList.addAll(createFilterAccList())
        }

        createFilterBadge()
    }

    /**
     * Opens the filter dialog over a clone of filterModel, so edits are discarded unless Search is
     * pressed. Reset rebuilds filterModel, takes a new clone and clears the dialog's views;
     * tempFilterModel is a captured variable, so the listeners created below write to the new
     * clone after a reset.
     */
    private fun openFilterDialog() {
        var tempFilterModel = filterModel.clone()
        // On Search the chosen account is cleared, the clone's selections are copied into
        // filterModel, and the search box is emptied before filterList runs; emptying it fires the
        // search listener on the old filteredList, which filterList then replaces.
        val filterDialogBinding = PopupDialogCreatorUtils.createFilterDialog(
            requireContext(),
            layoutInflater,
            resetCallback = {
                resetFilter()
                tempFilterModel = filterModel.clone()
                resetFilterDialog(it)
            },
            searchCallback = {
                selectedFundAcc=""
                //Copy the temporary selections into the filter model
                filterModel.apply {
                    // Items are copied back by index up to the size of a freshly built list, which
                    // needs the clone to hold at least as many items; that holds while
                    // prsAccountList is unchanged since the dialog opened.
                    utcList.clear()
                    for (i in 0 until createFilterUtcList().size) {
                        utcList.add(tempFilterModel.utcList[i])
                    }
                    filterAccList.clear()
                    for (i in 0 until createFilterAccList().size) {
                        filterAccList.add(tempFilterModel.filterAccList[i])
                    }
                    fundCategoryList.clear()
                    for (i in 0 until tempFilterModel.fundCategoryList.size) {
                        fundCategoryList.add(tempFilterModel.fundCategoryList[i])
                    }
                    isShariahBased = tempFilterModel.isShariahBased
                    isNonShariahBased = tempFilterModel.isNonShariahBased
                    fundName = tempFilterModel.fundName

                }
                binding.topUpPrsSearchview.setQuery("", false)
                filterList()
            }
        )

        // Sets the dialog's texts and returns the fund category items used for the checkboxes
        // below.
        val riskLevelDropdownItems = setFilterDialogText(filterDialogBinding)
        filterDialogBinding.root.setOnTouchListener { v, _ ->
            (activity as MainActivity).hideKeyboard(v)
            false
        }

        // Shows the selected agents joined by a comma and a space, so picks A and B read A, B; a
        // fresh clone has all default items selected.
        if (tempFilterModel.utcList.isNotEmpty()) {
            val utcSelectedStr = ArrayList<String>()
            for (item in tempFilterModel.utcList) {
                if (item.isSelected) {
                    utcSelectedStr.add(item.textToShow!!)
                }
            }
            val selected = TextUtils.join(", ", utcSelectedStr)
            filterDialogBinding.utcDropdown.spinnerText.text = selected
        }
        filterDialogBinding.utcDropdown.customSpn.setOnClickListener {
            val title: String =
                filterDialogBinding.utcDropdown.txtSpnTitle.text.toString()
            // The sheet edits the clone's items in place; its callback only redraws the joined
            // text.
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                title,
                tempFilterModel.utcList,
                layoutInflater,
                true,
                false,
                { _ ->
                    val utcSelectedStr = ArrayList<String>()
                    for (item in tempFilterModel.utcList) {
                        if (item.isSelected) {
                            utcSelectedStr.add(item.textToShow!!)
                        }
                    }
                    filterDialogBinding.utcDropdown.spinnerText.text =
                        TextUtils.join(", ", utcSelectedStr)
                }
            )
        }

        filterDialogBinding.prscDropdown.root.visibility = View.GONE

        if (tempFilterModel.filterAccList.isNotEmpty()) {
            val selectedArray = ArrayList<String>()
            for (items in tempFilterModel.filterAccList) {
                if (items.isSelected) {
                    selectedArray.add(items.textToShow!!)
                }
            }
            val selected = TextUtils.join(", ", selectedArray)
            filterDialogBinding.filterAccountsDropdown.spinnerText.text = selected
        }
        // Same pattern for the account-status list: the sheet changes the clone's flags and the
        // callback redraws the joined selected labels.
        filterDialogBinding.filterAccountsDropdown.customSpn.setOnClickListener {
            val title =
                filterDialogBinding.filterAccountsDropdown.txtSpnTitle.text.toString()
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                title,
                tempFilterModel.filterAccList,
                layoutInflater,
                false,
                false,
                { _ ->
                    val selectedArray = ArrayList<String>()
                    for (items in tempFilterModel.filterAccList) {
                        if (items.isSelected) {
                            selectedArray.add(items.textToShow!!)
                        }
                    }
                    filterDialogBinding.filterAccountsDropdown.spinnerText.text =
                        TextUtils.join(", ", selectedArray)
                }
            )
        }


        // One checkbox per category, tagged with its value so it can be found by tag. A box starts
        // checked only when the clone already holds its value, and toggling adds the value once or
        // removes it.
        riskLevelDropdownItems.forEach { items ->
            val chkBox = CheckBox(requireContext())
            chkBox.text = items.textToShow
            chkBox.tag = items.itemValue
            chkBox.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.TextNormalFont)
            )
            with(ExtensionUtils) { chkBox.setCustomButtonStyle() }
            if (tempFilterModel.fundCategoryList.isNotEmpty()) {
                chkBox.isChecked = tempFilterModel.fundCategoryList.contains(items.itemValue)
            }

            chkBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (!tempFilterModel.fundCategoryList.contains(items.itemValue)) {
                        tempFilterModel.fundCategoryList.add(items.itemValue.toString())
                    }
                } else {
                    tempFilterModel.fundCategoryList.remove(items.itemValue)
                }
            }

            filterDialogBinding.chkLayout.addView(chkBox)
        }

        /**
         * Risk Level Filter is hidden
         */
        filterDialogBinding.riskLevelLayout.visibility = View.GONE
        // Stored categories are also marked through the view's selected state, which is separate
        // from the checked state set above.
        if (tempFilterModel.fundCategoryList.isNotEmpty()) {
            for (catCode in tempFilterModel.fundCategoryList) {
                (filterDialogBinding.chkLayout.findViewWithTag(catCode) as CheckBox?)?.isSelected = true
            }
        }

        // The Shariah and non-Shariah boxes share one container. In filterList exactly one of them
        // checked filters on the islamic flag, while both checked filter nothing but still count
        // once on the badge.
        filterDialogBinding.chkShariah.visibility = View.VISIBLE
        val filterJson =
            ReadFileUtils.getResourceFileJsonObj(
                requireContext(),
                AppConstants.FileNameEnum.TOP_UP_PRS_FILTER.filename
            )

        val chkShariah = CheckBox(requireContext())
        chkShariah.text = filterJson.optJSONObject("FilterByShariah")?.optString("Title")
        chkShariah.tag = "Shariah"
        chkShariah.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.TextNormalFont)
        )
        with(ExtensionUtils) { chkShariah.setCustomButtonStyle() }
        chkShariah.isChecked = tempFilterModel.isShariahBased
        // Each box writes only to the clone, so the change reaches filterModel when Search copies
        // it back.
        chkShariah.setOnCheckedChangeListener { _, isChecked ->
            tempFilterModel.isShariahBased = isChecked
        }
        filterDialogBinding.chkShariah.addView(chkShariah)

        val chkNonShariah = CheckBox(requireContext())
        chkNonShariah.text = filterJson.optJSONObject("FilterByNonShariah")?.optString("Title")
        chkNonShariah.tag = "Non-Shariah"
        chkNonShariah.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.TextNormalFont)
        )
        with(ExtensionUtils) { chkNonShariah.setCustomButtonStyle() }
        chkNonShariah.isChecked = tempFilterModel.isNonShariahBased
        chkNonShariah.setOnCheckedChangeListener { _, isChecked ->
            tempFilterModel.isNonShariahBased = isChecked
        }
        filterDialogBinding.chkShariah.addView(chkNonShariah)


        // The fund name is copied into the clone on every edit and applied by filterList.
        if (tempFilterModel.fundName.isNotEmpty()) {
            filterDialogBinding.edtFundSearch.setText(tempFilterModel.fundName)
        }
        filterDialogBinding.edtFundSearch.doAfterTextChanged {
            tempFilterModel.fundName = it.toString()
        }
    }

    /**
     * Reads the filter resource; getString and getJSONObject throw JSONException when a key is
     * absent. Every key of each item object becomes one item, the key as its value and the text as
     * its label, so an object with keys K1 and K2 gives two items.
     */
    private fun setFilterDialogText(binding : FilterDialogBinding): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        val fundCategoryList = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        val jsonObject2 = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.TOP_UP_PRS_FILTER.filename)
        binding.txtFilterTitle.text = jsonObject2.getString("MainTitle")
        binding.btnReset.text = jsonObject2.getString("ButtonReset")
        binding.btnSearch.text = jsonObject2.getString("ButtonSearch")
        binding.utcDropdown.txtSpnTitle.text = jsonObject2.getJSONObject("FilterByAgent").getString("Title")
        binding.filterAccountsDropdown.txtSpnTitle.text = jsonObject2.getJSONObject("FilterByAccount").getString("Title")
        binding.fundSearch.hint = jsonObject2.getJSONObject("FilterBySearch").getString("Title")

        val jsonArr: JSONArray = jsonObject2.getJSONObject("FilterByFilterFundCategory").getJSONArray("Items")
        for (i in 0 until jsonArr.length()) {
            val jsonObject = jsonArr.getJSONObject(i)
            jsonObject.keys().forEach {
                val enumType = it
                val enumDesc = jsonObject.getString(it)
                fundCategoryList.add(PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                    this@apply.textToShow = enumDesc
                    this@apply.itemValue = enumType
                })
            }
        }
        binding.txtFundCategory.text = jsonObject2.getJSONObject("FilterByFilterFundCategory").getString("Title")

        return fundCategoryList
    }

    /**
     * Redraws the dialog from the reset filterModel: each dropdown shows only its first selected
     * label, and all boxes and the search text are cleared, which through their listeners also
     * empties the matching fields of the new clone.
     */
    private fun resetFilterDialog(dialogBinding: FilterDialogBinding) {
        dialogBinding.utcDropdown.spinnerText.text = filterModel.utcList.firstOrNull { it.isSelected }?.textToShow
        dialogBinding.filterAccountsDropdown.spinnerText.text = filterModel.filterAccList.firstOrNull { it.isSelected }?.textToShow

        for (i in 0 until dialogBinding.chkLayout.childCount) {
            val checkbox = dialogBinding.chkLayout.getChildAt(i) as CheckBox
            checkbox.isChecked = false
        }

        for (i in 0 until dialogBinding.chkShariah.childCount) {
            val checkbox = dialogBinding.chkShariah.getChildAt(i) as CheckBox
            checkbox.isChecked = false
        }
        dialogBinding.edtFundSearch.setText("")
    }

    /**
     * Restores the defaults: new agent and account-status lists, no categories, and a count of 1
     * for the account-status default. The dropdown goes back to accounts with more than 0 units
     * whatever accToTopUp holds, and the badge is redrawn.
     */
    private fun resetFilter() {
        filterModel = FilterModel()
        filterUtcCount = 0
        filterAccCount = 1
        filterFundCatCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0
        filterModel.utcList.clear()
        filterModel.utcList.addAll(createFilterUtcList())
        filterModel.filterAccList.clear()
        filterModel.filterAccList.addAll(createFilterAccList())
        filterModel.fundCategoryList.clear()
        binding.txtFundAcc.text = ""
        //reset list
        filteredList = prsAccountList.filter { it.availableUnits!! > 0.0 }
        setupFundAccDropdownList(filteredList)
        createFilterBadge()
    }

    // Applies the selections held in filterModel to prsAccountList and refreshes the dropdown.
    private fun filterList(){
        // resetscreen runs first, so applying a filter clears the entry and unchecks the
        // confirmation, which disables Next.
        resetscreen()
        filteredList = prsAccountList
        filterUtcCount = 0
        filterAccCount = 0
        filterFundCatCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0

        //UTC
        if (filterModel.utcList.isNotEmpty()){
            // Selected non-default agents combine as OR: an account is kept when its code contains
            // any of the selected values, as case-insensitive substrings.
            val selectedAgents = filterModel.utcList.filter { !it.isDefaultSelected && it.isSelected }
            filterUtcCount += selectedAgents.size
            if (selectedAgents.isNotEmpty()) {
                filteredList = filteredList.filter { f -> selectedAgents.any { a -> f.agentCode?.contains("${a.itemValue}", true) == true } }
            }
        }

        //FilterBy
        if (filterModel.filterAccList.isNotEmpty()){
            // A selected WithUnits item keeps accounts with more than 0 units and adds one to the
            // count; a selected All item keeps accounts with 0 or more and adds nothing. An
            // account with 0 units passes All but not WithUnits.
            filterModel.filterAccList.forEach {
                if(it.isSelected) {
                    if ("${it.itemValue}".contains("WithUnits", true)){
                        filterAccCount++
                        filteredList = filteredList.filter {f-> f.availableUnits!! > 0.0}
                    }
                    else if ("${it.itemValue}".contains("All", true)){
                        filteredList = filteredList.filter {f-> f.availableUnits!! >= 0.0}
                    }
                }
            }
        }

        //Filter Category
        if (filterModel.fundCategoryList.isNotEmpty()) {
            // Categories combine as OR with exact matches on the category code, and count once on
            // the badge however many are picked.
            filterFundCatCount += 1
            filteredList =
                filteredList.filter { f -> filterModel.fundCategoryList.any { fd -> fd == f.fundInfo?.schcategoryCode } }
        }

        //Shariah
        if (filterModel.isShariahBased && !filterModel.isNonShariahBased ) {
            // Y and N are matched as case-insensitive substrings of the islamic field; an account
            // without fundInfo or that field is dropped.
            filteredList = filteredList.filter { f -> f.fundInfo?.islamic?.contains("Y",true) == true }
            filterShariahCount+=1
        }
        else if (!filterModel.isShariahBased && filterModel.isNonShariahBased ) {
            filteredList = filteredList.filter { f -> f.fundInfo?.islamic?.contains("N",true) == true }
            filterShariahCount+=1
        }

        // Both boxes checked leaves the list unfiltered but still counts 1.
        if (filterModel.isShariahBased && filterModel.isNonShariahBased )
            filterShariahCount+=1

        //SearchText
        if (filterModel.fundName.isNotEmpty()) {
            // The fund name matches case-insensitively on the same four fields as the search box.
            filterFundNameCount += 1
            filteredList =
                filteredList.filter { f -> (f.fundInfo?.schcategoryCode?.contains(filterModel.fundName,true) == true)
                        || (f.fundInfo?.fundAbbrDesc?.contains(filterModel.fundName,true) == true)
                        || (f.fundInfo?.schemeDesc?.contains(filterModel.fundName,true) == true)
                        || (f.fundInfo?.schemeShortDesc?.contains(filterModel.fundName,true) == true) }

        }

        // The badge is drawn before the dropdown; one agent, WithUnits, any categories, Shariah
        // only and a fund name add up to 5.
        createFilterBadge()
        setupFundAccDropdownList(filteredList)
    }

    /**
     * Runs on each view state restore and turns search filtering back on.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        isNavNextPage = false
        super.onViewStateRestored(savedInstanceState)
    }

    private fun createFilterBadge() {

        // Two non-default agents plus WithUnits, for example, give 2 + 1 = 3.
        filterCount = filterUtcCount + filterAccCount + filterFundCatCount + filterShariahCount + filterFundNameCount

        // Toggling the label's visibility requests a new layout, giving the global layout listener
        // below a pass to run on.
        binding.lblSelectAcc.visibility = View.GONE
        binding.lblSelectAcc.visibility = View.VISIBLE

        // Attach the badge once the filter icon has been laid out
        val vto = binding.imgSchemeFilter.viewTreeObserver
        // The badge needs the icon laid out, so it is attached in the first global layout callback
        // and the listener then removes itself; filterCount is read at that moment, not when the
        // listener is added.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                val badge = BadgeDrawable.create(requireContext())
                badge.number = filterCount
                BadgeUtils.attachBadgeDrawable(
                    badge,
                    binding.imgSchemeFilter as View,
                    binding.btnSchemeFilter
                )

                badge.badgeGravity = BadgeDrawable.TOP_END

                // Red background with white text, placed at the top end of the icon.
                badge.setBackgroundColor(resources.getColor(R.color.colorRed, null))
                badge.badgeTextColor = resources.getColor(R.color.white, null)

                // A count of 0 hides the badge.
                badge.setVisible(filterCount != 0)

                binding.imgSchemeFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)

            }
        })

    }

    /**
     * Agent items: the resource file's entries come first, all selected and marked default,
     * followed by one unselected item per distinct agent code in prsAccountList, ordered by the
     * comparator object. filterList ignores default items, so the defaults alone apply no agent
     * filter.
     */
    private fun createFilterUtcList(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {


        val jsonObj = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_PRS_FILTER.filename)

        val listItem: ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()

        val arrSFilterByUTC = jsonObj.getJSONObject("FilterByAgent").getJSONArray("Items")

        for (i in 0 until arrSFilterByUTC.length()) {
            val item = arrSFilterByUTC.getJSONObject(i)
            // Only the first key of each item object is used; an object with no keys makes next()
            // throw NoSuchElementException.
            val itemKey = item.keys().next()
            val itemVal = item.getString(itemKey)

            listItem.add(PopupDialogCreatorUtils.DropdownBottomSheetItem().also {
                it.textToShow = itemVal
                it.itemValue = itemKey
                it.isSelected = true
                it.isDefaultSelected = true
                })
        }

        /** set dynamic (from acc list) **/
        val listItem2: ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()

        // distinctBy keeps the first account seen for each agent code, and that account's
        // agentName becomes the label.
        val distinctList =  prsAccountList.distinctBy { it.agentCode }

        distinctList.sortedWith(TopUpPRSEntryFragmentCreateFilterUtcListInlinedSortedByClosure<ACAccountList>()).forEach {
            listItem2.add(PopupDialogCreatorUtils.DropdownBottomSheetItem().also { item ->
                item.textToShow = it.agentName
                item.itemValue = it.agentCode
                item.isSelected = false
                item.isDefaultSelected = false

            })
        }

        return listItem.plus(listItem2)
    }

    /**
     * Account-status items from the resource file, with the first one selected as the default.
     * When an account was passed in, the default moves to the item whose value is All; if no item
     * has that value, none stays selected.
     */
    private fun createFilterAccList() : List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {


        val jsonObj = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_UT_FILTER.filename)

        val listItem: ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()

        val arrSFilterByAccountStatus = jsonObj.getJSONObject("FilterByAccount").getJSONArray("Items")

        for (i in 0 until arrSFilterByAccountStatus.length()) {
            val item = arrSFilterByAccountStatus.getJSONObject(i)
            val itemKey = item.keys().next()
            val itemVal = item.getString(itemKey)

            listItem.add(PopupDialogCreatorUtils.DropdownBottomSheetItem().also {
                it.textToShow = itemVal
                it.itemValue = itemKey
                it.isSelected = i == 0
                it.isDefaultSelected = i == 0
            })
        }

        if(accToTopUp.isNotEmpty()){
            listItem.forEach {
                it.isSelected = false
                it.isDefaultSelected = false
            }

            listItem.find { it.itemValue == "All" }?.also {
                it.isSelected = true
                it.isDefaultSelected = true
            }
        }

        return listItem
    }

    /**
     * Wires the switch, the card toggle, the confirmation box and the footer tabs; Next starts
     * disabled and is enabled only through validateButton.
     */
    private fun setupBtn() {

        binding.imgSchemeFilter.setOnClickListener { openFilterDialog() }

        binding.simpleSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if(!isChecked) {
                // Turning the switch off leaves for the other top-up screen.
                nav.navigate(R.id.topupentryFragment)
            }
        }


        binding.cardFullFundScheme.setupShowHideCard()

        binding.chkConfirm.setOnCheckedChangeListener { buttonView, isChecked ->
            validateButton()
        }

        binding.footer.imgfootertab2.setImageResource(R.drawable.footer_topup)
        binding.footer.tabfooter2.isEnabled = false



        binding.footer.tabfooter2.setOnClickListener {

            // Clickability is turned off at once so repeated taps do nothing; validateEntry and
            // the SA list error path turn it back on.
            binding.footer.tabfooter2.isClickable = false
            validTransaction = false

            if (validateEntry()) {

                header.x_control_id = "PPMO009-01-03"
                header.x_control_action = "btn_next"
                header.x_correlation_id = SessionHelperUtils.getUUID()

                binding.txtInvestAmt.clearFocus()
                // Commas are stripped and the amount is rewritten with two decimals before it is
                // stored, so 1,234.5 is stored as 1234.50 in a locale that uses a dot. BigDecimal
                // throws NumberFormatException when what remains is not a number.
                val inputAmount = binding.txtInvestAmt.text.toString().replace(",", "")
                val df = DecimalFormat("##0.00")
                ddaPreference.SetSIAmount(df.format(BigDecimal(inputAmount)))

                // This request carries the btn_next header values written just above.
                GetExecutionSAList()
            }
        }

        binding.footer.tabfooter1.setOnClickListener {
            nav.navigate(R.id.homeFragment)
        }

    }

    /**
     * The amount and bank are checked only when an account is shown; an empty account field fails
     * without marking any field. Any failure re-enables the Next tab, shows the message for code
     * 20089 and unchecks the confirmation, which disables Next through validateButton.
     */
    private fun validateEntry(): Boolean {
        var flag = true

        if(binding.txtFundAcc.text.isNotEmpty()) {
            if (binding.txtInvestAmt.text!!.isEmpty()) {
                // A single space puts the field into its error state with no visible text; the
                // amount listener clears it on the next edit.
                binding.lblInvestAmt.error = " "
                flag = false
            }

            if(binding.txtBankAcc.text.isEmpty()) {
                binding.ddBankAcc.background = ResourcesCompat.getDrawable(resources, R.drawable.edit_text_error_border, null)
                flag = false
            }
        }
        else {
            flag = false
        }

        if (!flag) {
            binding.footer.tabfooter2.isClickable = true
            binding.lblError.text = ErrorMsgUtils.getErrMessage(requireContext(),"20089")
            binding.lblError.visibility = View.VISIBLE
            binding.chkConfirm.isChecked = false
        }
        else {
            binding.lblError.visibility = View.GONE
        }

        return flag
    }

    // ══════════════════════════════════════════════════════
    // FUND SCHEME INFO
    // ══════════════════════════════════════════════════════

    private fun setupAccountDetails() {

        //joint details
        binding.cardFullFundScheme.txtJointDetails.visibility = View.GONE

        //fund details
        binding.cardFullFundScheme.fundAccount.text =
            ddaPreference.GetSubAcct() + " " + ddaPreference.GetSchemeDesc()
        // The card is filled from ddaPreference rather than from the account object, so it shows
        // what setupSelectedAcc stored just before calling this.
        binding.cardFullFundScheme.txtUTConsultant.text =
            ddaPreference.GetAgentCode() + " " + ddaPreference.GetAgentName()

        // The price falls back to the stored text when it is not a number, such as the word null;
        // a number is passed to specialFormat with the 0.0000 pattern.
        var lastpriceval = ddaPreference.GetNAVValue()?.toDoubleOrNull()
        val formatted = lastpriceval?.let {
            ValueFormatterUtils.specialFormat(it, "0.0000")
        } ?: ddaPreference.GetNAVValue()
        binding.cardFullFundScheme.txtLastPrice.text =
            jsonResource.optString("LabelAccInfoLastPriceRM") + formatted


        var AvailUnitval =
            ddaPreference.GetTotalBalUnit()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }
                ?: ddaPreference.GetTotalBalUnit()
        binding.cardFullFundScheme.txtavailableUnit.text = AvailUnitval

        var mgqpval = ddaPreference.GetMGQP()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }
            ?: ddaPreference.GetMGQP()
        binding.cardFullFundScheme.txtMGQP.text = mgqpval

        var TotalUnitval = ddaPreference.GetTotalUnit()?.toDouble()?.let {
            ValueFormatterUtils.formatMillion(
                it
            )
        } ?: ddaPreference.GetTotalUnit()

        binding.cardFullFundScheme.txtTotalUnit.text = TotalUnitval

        binding.cardFullFundScheme.txtDefault.text = ddaPreference.GetDefaultOptionDesc()
        binding.cardFullFundScheme.txtContributionType.text =
            "Contribution Type " + ddaPreference.GetInvestType()

        var valueforA =
            ddaPreference.GetAvailableUnitA()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }
                ?: ddaPreference.GetAvailableUnitA()

        binding.cardFullFundScheme.txtAccA.text =
            valueforA + " " + jsonResource.getString("LabelAccInfoInvDetailsAccountA")

        var valueforB =
            ddaPreference.GetAvailableUnitB()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }
                ?: ddaPreference.GetAvailableUnitB()
        binding.cardFullFundScheme.txtAccB.text =
            valueforB + " " + jsonResource.getString("LabelAccInfoInvDetailsAccountB")

        // valueforB is reused here for the vesting units.
        valueforB =
            ddaPreference.GetAvailableUnitVest()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }
                ?: ddaPreference.GetAvailableUnitVest()
        binding.cardFullFundScheme.txtVestingUnit.text =
            valueforB + " " + jsonResource.getString("LabelAccInfoInvDetailsVestingUnit")


        // Tooltip balloon
        var lastvalue = jsonResource.optString("LabelAccInfoLastPriceTooltip")
        lastvalue += " "
        ddaPreference.GetPricingDate()?.let { lastvalue += it }

        binding.cardFullFundScheme.imgLastPrice.setOnClickListener {
            setupTooltipBalloon(
                lastvalue,
                it
            )
        }


        var availunits = jsonResource.optString("LabelAccInfoAvailableUnitTooltip")
        binding.cardFullFundScheme.imgAvailableUnits.setOnClickListener {
            setupTooltipBalloon(
                availunits.toString(),
                it
            )
        }


        //Display or hide
        binding.layoutFundSchemeInfo.visibility = View.VISIBLE
        with(ExtensionUtils) { binding.cardFullFundScheme.showHideDetails() }

    }

    /**
     * The balloon is tied to the view's lifecycle owner and aligned to the end of the tapped icon.
     */
    private fun setupTooltipBalloon(msg: String, viewToAnchor: View) {
        val balloon = BalloonCreatorUtils.createTextBalloon(
            context = requireContext(),
            text = msg,
            textColor = R.color.black,
            lifecycleOwner = viewLifecycleOwner,
            arrowPos = AppConstants.BalloonArrowPosition.RIGHT
        )
        balloon.showAlignEnd(viewToAnchor)
    }

    // ══════════════════════════════════════════════════════
    // SETUP
    // ══════════════════════════════════════════════════════


    private fun setupBackBtn() {
        // The activity's back button goes to home rather than popping the back stack.
        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)

        backBtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(backBtn) {
            it.setOnClickListener {
                nav.navigate(R.id.homeFragment)
            }
        }
    }

    private fun setupNavSettings() {
        // Bottom navigation bar
        (activity as MainActivity?)?.showHideBottomNav(true)

        // Toolbar title
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        // maintitle is set by setupTextFromJson, which onCreateView calls first; optString returns
        // empty text for a missing key, so after that call the !! holds.
        NavUtils.setToolbarTitle(toolbar, maintitle!!)

        // Drawer
        val drawer = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawer, true)

        // Toolbar right icons
        val tbIcons = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tbIcons,true)



    }




    // Fills the screen's labels, hints and buttons from the JSON resource.
    private fun setupTextFromJson()
 {
         // Stored for the toolbar title set in setupNavSettings.
         maintitle = jsonResource.optString("MainTitle")
         binding.lblLabelStep.text= jsonResource.optString("LabelStep")
         binding.lblSelectAcc.text= jsonResource.optString("LabelAccTitle")
         binding.ddFundAccTitle.text= jsonResource.optString("PlaceholderAcc")
         binding.txtFundAcc.hint= jsonResource.optString("PlaceholderAcc")

         binding.cardFullFundScheme.lblLastPrice.text = jsonResource.optString("LabelAccInfoLastPrice")
         binding.cardFullFundScheme.lblavailableUnit.text = jsonResource.optString("LabelAccInfoAvailableUnit")
         binding.cardFullFundScheme.lblUTConsultant.text = jsonResource.optString("LabelAccInfoPrsConsultant")
         binding.cardFullFundScheme.lblInvestmentDetails.text = jsonResource.optString("LabelAccInfoInvDetails")
         binding.cardFullFundScheme.lblTotalUnit.text = jsonResource.optString("LabelAccInfoTotalUnit")
         binding.cardFullFundScheme.lblMGQP.text = jsonResource.optString("LabelAccInfoMGQP")
         binding.cardFullFundScheme.noDdaEnrolled.text = jsonResource.optString("LabelAccInfoNoDDADesc")

         binding.lblEnterAmt.text = jsonResource.optString("LabelAmountTitle")
         binding.lblInvestAmt.hint = jsonResource.optString("PlaceholderAmount")

         binding.ddBankAccTitle.text = jsonResource.optString("PlaceholderBankAcc")
         binding.lblBankAcc.text = jsonResource.optString("LabelBankAccTitle")
         binding.txtBankAcc.hint = jsonResource.optString("PlaceholderBankAcc")
         binding.lblBankAccWarning.text = jsonResource.optString("LabelBankWarning")

         binding.chkConfirm.text = jsonResource.optString("LabelAgreement")

         binding.footer.textfootertab1.text = jsonResource.optString("ButtonCancel")
         binding.footer.textfootertab2.text = jsonResource.optString("ButtonTopUp")
 }
}
