/*
 * Runs the first step of a PRS direct-debit enrolment. The user picks a fund account, sees its
 * details and existing enrolments, enters an amount no lower than minAmount, ticks the agreement
 * and moves to the payment screen with the amount passed as InvAmt. The account list is fetched
 * into ddaPRSAccountList only while that list is empty. setupFilter derives filteredList from it,
 * and the filter dialog, the search box and setupFundAccDropdownList narrow it further. Picking an
 * account runs checkDefaultOption, then setupSelectedAcc writes the account into DDAPreference,
 * which setupAccountDetails reads back. The filter counters feed the badge on the filter icon.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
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
import android.widget.PopupWindow
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineExceptionHandler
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
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PreAccountDDAInputModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.DecimalLimiter.addDecimalLimiter
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.formatEntry
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.setCustomButtonStyle
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.setupShowHideCard
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.showHideDetails
import my.com.calledor.CIFMobileApp.Helper.LinearLayoutInflaterUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils.disableEnableDrawer
import my.com.calledor.CIFMobileApp.Helper.NavUtils.setBackBtn
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.PRSSalesWebAPI.GetPRSPreCreateAccountDDAInfo
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaPrsEntryBinding
import org.json.JSONException
import org.json.JSONObject


// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class DDAPRSEntryFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Account number passed in the arguments; empty when none was given. It preselects that
     * account and changes the filter defaults: setupFilter keeps accounts with zero units, and All
     * becomes the default account filter.
     */
    private val accToDDA: String by lazy { arguments?.getString("acc_to_dda", "") ?: "" }
    private val isPreAccount: Boolean by lazy { arguments?.getBoolean("is_pre_account", false) ?: false }
    /**
     * Parsed in onCreate from login info. It stays 0 when the age text is empty, and
     * checkDefaultOption compares it with the account's age band.
     */
    private var userAge = 0
    private lateinit var filterModel: FilterModel
    /**
     * Snapshot of the filters last applied by filterList. openFilterDialog starts from it when
     * present; Reset and Search clear it.
     */
    private var lastFilterModel: FilterModel? = null

    internal var loadingPopup: PopupWindow? = null
    private var maintitle: String? = null

    internal var pinktype: String? = null
    internal var schemecode: String? = null
    internal var selectedFundAcc: String? = null
    internal var selectedtxtFundAcc: String? = null

    internal lateinit var appPreference: IAppPreference
    internal lateinit var logininfoPreference: ILoginInfoPreference
    internal lateinit var ddaPreference: IDDAPreference
    /**
     * Accounts returned by GetACAccountSelection, the base of every filter.
     * setupFundAccDropdownList looks up the preselected account in ddaPRSAccountAllList instead of
     * the filtered list.
     */
    internal val ddaPRSAccountList= ArrayList<ACAccountList>()
    internal val ddaPRSAccountAllList= ArrayList<ACAccountList>()

    lateinit var adapter: ArrayAdapter<ACAccountList>
    lateinit var searchView: SearchView

    /**
     * Existing enrolments of the selected account, rendered by setupListView.
     */
    internal val DDAInfoList = ArrayList<DDAInfoList>()
    /**
     * Lower bound for the entered amount, checked in validateEntry and chkMinAmt; it is 0.00 until
     * set.
     */
    internal var minAmount: BigDecimal = BigDecimal("0.00")
    private var handlerStop = false

    internal var schemetype:String = "PRS"

    internal var jsonResource: JSONObject = JSONObject()
    private val nav by lazy { findNavController() }
    /**
     * Counts of active filters by kind. createFilterBadge adds the agent, account, category and
     * fund-name counts; filterShariahCount is tracked but not included in that sum.
     */
    private var filterCount = 0
    private var filterAccCount = 0
    private var filterUtcCount = 0
    private var filterFundCatCount = 0
    private var filterShariahCount = 0
    private var filterFundNameCount = 0

    /**
     * True from the Enrol tap until view state is restored. While it is true, query changes in the
     * search view are ignored.
     */
    private var isNavNextPage = false
    lateinit var list: ArrayList<String>
    internal lateinit var binding: FragmentDdaPrsEntryBinding
    /**
     * One header shared by every request from this screen. Methods overwrite its control id,
     * action and correlation id before logged actions.
     */
    internal val header : HeaderModel = HeaderModel()
    /**
     * The URL config resource, read in onCreateView. Its IsTurnOnPreAccDDA value is sent as
     * isIncludePreAccount when accounts are fetched.
     */
    private var configJson: JSONObject = JSONObject()
    /**
     * Set by setupFilter, resetFilter or filterList. setupSelectedAcc and the search listener read
     * it, so one of those methods must have run first.
     */
    private lateinit var filteredList : List<ACAccountList>

    companion object {
        private const val FORM_ID = "PPMO026-01"
        private const val PROCESS_ID = "PPMO026"

        private const val SCREEN_NAME = "dda_ent_prs"
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}"

        // Control ids are FORM_ID plus a suffix; for example, the account dropdown logs as
        // "PPMO026-01-02".
        private const val PAGE_LOAD_CONTROL_ID = "${FORM_ID}-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"

        private const val DROPDOWN_ACC_CONTROL_ID = "${FORM_ID}-02"
        private const val DROPDOWN_ACC_CONTROL_ACTION = "dropdown_acc"

        private const val BUTTON_NEXT_CONTROL_ID = "${FORM_ID}-03"
        private const val BUTTON_NEXT_CONTROL_ACTION = "btn_enrol"
    }

    /**
     * The process and form ids are fixed per instance; only the control fields change per action.
     */
    init {
        header.x_process_id = PROCESS_ID
        header.x_form_id = FORM_ID
    }

    private fun startGetPRSPreCreateAccountDDAInfo(){
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val taskGetPRSPreCreateAccountDDAInfo = GetPRSPreCreateAccountDDAInfo(requireContext())
                val model = PreAccountDDAInputModel().apply {
                    accountNo =accToDDA
                    customerRegId = logininfoPreference.getCustomerRegID()
                }
                val deferred = async(
                    block = DDAPRSEntryFragmentStartGetPRSPreCreateAccountDDAInfoGetPRSPreCreateAccountDDAInfoTaskClosure1x1(
                        taskGetPRSPreCreateAccountDDAInfo, this@DDAPRSEntryFragment, model
                    )
                )

                deferred.await()
                withContext(
                    Dispatchers.Main,
                    DDAPRSEntryFragmentStartGetPRSPreCreateAccountDDAInfoClosure1x1(taskGetPRSPreCreateAccountDDAInfo, this@DDAPRSEntryFragment)
                )
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    loadingPopup?.dismiss()
                    setupFilter()
                    val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                    errObj.setMsg("Exception: ${e.message}")
                    (activity as MainActivity).PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        errObj
                    )
                }
            }
        }
    }

    /**
     * Fetches the account list on IO while the loading overlay is shown. configJson must already
     * be loaded because the query flag comes from it. The reply goes to
     * DDAPRSEntryFragmentGetACAccountSelectionClosure1x2 on the main thread.
     */
    fun GetACAccountSelection(){
        val mRequest = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }
                val task = mRequest.GetMethodRequest(
                    appPreference.GetPOCLWebApi() + "PRSSales/GetACAccountSelection?isIncludePreAccount=${configJson.optString("IsTurnOnPreAccDDA")}",
                    context, header, false
                )

                withContext(
                    Dispatchers.Main,
                    DDAPRSEntryFragmentGetACAccountSelectionClosure1x2(this@DDAPRSEntryFragment, task, mRequest)
                )
            } catch (e: Exception) {
                // The overlay stops and setupFilter still runs on the current, possibly empty,
                // list, so the filter icon and dropdown are wired even though nothing was loaded.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    setupFilter()
                    val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                    errObj.setMsg("Exception: ${e.message}")
                    (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), errObj)
                }
            }
        }
    }

    fun GetDDAInfo(){
        val mRequest = WebApiCall()

        // The body carries the SubAcct that setupSelectedAcc stored just before
        // setupAccountDetails calls this method.
        val JSONDDAInfoRequest = JSONObject().apply {
            try {
                put("SubAcct", ddaPreference.GetSubAcct())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val handler = DDAPRSEntryFragmentGetDDAInfoInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler.Key)

        CoroutineScope(Dispatchers.IO).launch(
            block = DDAPRSEntryFragmentGetDDAInfoClosure(mRequest, this, JSONDDAInfoRequest)
        )
    }

    fun GetDDAMinAmount(){
        val mRequest = WebApiCall()

        // Each call creates its own WebApiCall, so overlapping calls don't share result state.
        CoroutineScope(Dispatchers.IO).launch(block = DDAPRSEntryFragmentGetDDAMinAmountClosure(mRequest, this))
    }

    fun GetLoadTypeDesc(){
        val mRequest = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(block = DDAPRSEntryFragmentGetLoadTypeDescClosure(mRequest, this))
    }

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

        // The age text is converted with toInt; a null or empty value leaves userAge at 0.
        val ageStr = logininfoPreference.getAge()
        if(ageStr.isNullOrEmpty() == false) {
            userAge = logininfoPreference.getAge()!!.toInt()
        }

        // Preselects the account passed in the arguments; an empty string means no preselection.
        selectedFundAcc = accToDDA
    }

    /**
     * Held on the fragment instance, so DDAPreference is cleared only on the first view creation.
     * A view rebuilt from the back stack keeps the stored selection.
     */
    private var isFirstLaunch = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (isFirstLaunch) {
            ddaPreference.CleanPreference()
            isFirstLaunch = false
        }
        binding = FragmentDdaPrsEntryBinding.inflate(inflater, container,false)

        // Log Page Load
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION
        header.x_correlation_id= SessionHelperUtils.getUUID()

        // Both resources are loaded before any setup method below reads them.
        jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_ENT_PRS.filename)
        configJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename)

        // Each touch hides the keyboard and returns false, so the event is not consumed and still
        // reaches the normal handling.
        binding.root.setOnTouchListener { v, event ->
           (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }

        binding.topRoot.setOnTouchListener { v, event ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }

        binding.layoutFundSchemeInfo.setOnTouchListener { v, event ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }

        // A registration id of 0 takes the no-PRS path: a dialog, an empty dropdown, and no search
        // view or amount field setup.
        if(logininfoPreference.getCustomerRegID() == 0) {
            (requireActivity() as MainActivity).nonPRSDialog()
            setupNoPRSFilter()
            setupTextFromJson()
            setupNavSettings()
            setupBtn()
            setupBackBtn()
        } else {
            setupTextFromJson()
            setupNavSettings()
            setupBtn()

            setupSearchView()

            setupBackBtn()
            // The list stays on the instance when the view is rebuilt, so it is fetched only when
            // empty; otherwise the filters and dropdown are rebuilt from it.
            if(ddaPRSAccountList.isEmpty()){
                GetACAccountSelection()
            }
            else{
                setupFilter()
                setupFundAccDropdownList(ddaPRSAccountList)
            }

            binding.txtDDAAmt.addDecimalLimiter()
            binding.txtDDAAmt.formatEntry(true, null, null, null, true)
            binding.txtDDAAmt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Any edit clears the amount error, so an old validation message disappears once
                // the user types.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!binding.lblDDAAmt.error.isNullOrEmpty()) {
                        binding.lblDDAAmt.error = null
                        binding.lblDDAAmt.isErrorEnabled = false
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The overlay belongs to the activity-scoped view model and would otherwise stay visible
        // after this view is gone.
        loadingVM.stopLoading()
    }

    override fun onResume() {
        super.onResume()
        // Attaches a fresh badge on every resume, using the current counts.
        createFilterBadge()
    }

    /**
     * Clears the chosen account, the details card and the amount, and unticks the agreement; the
     * chkConfirm listener then disables Enrol.
     */
    private fun resetscreen(){
        binding.layoutFundSchemeInfo.visibility = View.GONE
        binding.ddFundAccTitle.visibility = View.GONE
        binding.txtFundAcc.text = ""

        binding.txtDDAAmt.setText("")
        binding.chkConfirm.isChecked = false
    }

    /**
     * On the no-PRS path the dropdown opens with an empty list, and its item handler receives only
     * the fragment.
     */
    private fun setupNoPRSFundAccDropdownList() {
        binding.ddFundAcc.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderAcc"),
                emptyList(),
                layoutInflater,
                false,
                false,
                DDAPRSEntryFragmentSetupNoPRSFundAccDropdownListClosure1x1(this)
            )
        }
    }

    /**
     * Builds the dropdown from listToUse, sorted by the two selectors, with each row showing the
     * account number, two spaces and the scheme description. An empty list shows LabelNoResult and
     * leaves an empty dropdown. When selectedFundAcc is set, its row is marked selected and the
     * matching account from ddaPRSAccountAllList is applied through checkDefaultOption; if there
     * is no match, LabelNoResult is shown.
     */
    private fun setupFundAccDropdownList(listToUse: List<ACAccountList>) {
        val fundAccDropdownList = ArrayList<DropdownBottomSheetItem>()

        if(listToUse.size< 1)
            binding.txtFundAcc.text = jsonResource.optString("LabelNoResult")
        else {
            for (account in listToUse.sortedWith(compareBy(
                DDAPRSEntryFragmentSetupFundAccDropdownListSortedListToUseClosure,
                DDAPRSEntryFragmentSetupFundAccDropdownListSortedListToUseClosure2))) {
                DropdownBottomSheetItem().apply {
                    textToShow = account.accountNo + "  " + account.fundInfo?.schemeDesc
                    itemValue = account.accountNo
                    if(selectedFundAcc!!.length > 0 && account.accountNo == selectedFundAcc ) {
                        isSelected = true
                        binding.txtFundAcc.text = textToShow
                    }

                    fundAccDropdownList.add(this)
                }
            }

            // Set preselected value for txtFundAcc
            if(selectedFundAcc!!.length > 0){
                // The match is case-sensitive.
                val selectedList = ddaPRSAccountAllList.find { it.accountNo.equals(selectedFundAcc, ignoreCase = false)}
                if(selectedList == null){
                    binding.txtFundAcc.text = jsonResource.optString("LabelNoResult")
                } else {
                    binding.ddFundAccTitle.visibility = View.VISIBLE
                    binding.txtFundAcc.text = selectedList.accountNo + " " + selectedList.fundInfo?.schemeDesc
                    checkDefaultOption(selectedList)
                }
            }
        }

        // The header takes the dropdown ids only when the sheet opens, so requests sent after a
        // pick carry them.
        binding.ddFundAcc.setOnClickListener {
            header.x_control_id = DROPDOWN_ACC_CONTROL_ID
            header.x_control_action = DROPDOWN_ACC_CONTROL_ACTION
            header.x_correlation_id= SessionHelperUtils.getUUID()

            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderAcc"),
                fundAccDropdownList,
                layoutInflater,
                false,
                false,
                DDAPRSEntryFragmentSetupFundAccDropdownListClosure2x1(this, fundAccDropdownList)
            )
        }
    }

    /**
     * Accounts with defaultOption "Y" must fit the age band. minAgeDefault must not exceed
     * userAge, and a maxAgeDefault of 0 means no upper limit; otherwise userAge must be below it.
     * For example, with min 18 and max 55, age 30 passes, while ages 17 and 55 fail and show
     * LabelNotAllowed with the details hidden. Other accounts are applied without the check.
     */
    fun checkDefaultOption(selectedList: ACAccountList){
        if (selectedList.defaultOption == "Y") {

            if (selectedList?.minAgeDefault!! <= userAge && (selectedList?.maxAgeDefault == 0 || selectedList?.maxAgeDefault!! > userAge)) {
                setupSelectedAcc(selectedList)
            } else {
                binding.layoutFundSchemeInfo.visibility = View.GONE
                binding.lblmsgdefaultoption.visibility = View.VISIBLE
                binding.lblmsgdefaultoption.text = jsonResource.optString("LabelNotAllowed")
            }
        } else {
            setupSelectedAcc(selectedList)
        }
    }

    /**
     * Copies the chosen account into DDAPreference, where setupAccountDetails, GetDDAInfo and
     * later screens read it. Numbers are stored with toString, so a null value is stored as the
     * text "null".
     */
    private fun setupSelectedAcc(ddaPRSAccDetails: ACAccountList?) {
        // pricingDate is parsed as an ISO date-time and stored as dd/MM/yyyy. It becomes empty
        // when the value is null, empty or the text "null".
        val formattedPricingDate = if (ddaPRSAccDetails?.fundInfo?.pricingDate != null
            && ddaPRSAccDetails?.fundInfo?.pricingDate.isNullOrEmpty() == false
            && ddaPRSAccDetails?.fundInfo?.pricingDate.toString() != "null"
        ) {
            LocalDateTime.parse(
                ddaPRSAccDetails?.fundInfo?.pricingDate.toString(),
                DateTimeFormatter.ISO_DATE_TIME
            )
                .format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        } else {
            ""
        }

        schemecode = ddaPRSAccDetails?.schemeCode

        ddaPreference.SetSubAcct(ddaPRSAccDetails?.accountNo)
        ddaPreference.SetSchemeCode(ddaPRSAccDetails?.schemeCode)
        ddaPreference.SetSchemeDesc(ddaPRSAccDetails?.fundInfo?.schemeDesc)
        ddaPreference.SetSchemeMNEMONIC(ddaPRSAccDetails?.fundInfo?.schemeMnemonic)
        ddaPreference.SetAgentCode(ddaPRSAccDetails?.agentCode)
        ddaPreference.SetAgentName(ddaPRSAccDetails?.agentName)
        ddaPreference.SetAgentCat(ddaPRSAccDetails?.agentCategory)
        ddaPreference.SetInvestType(ddaPRSAccDetails?.investType)
        ddaPreference.SetReceiptDate(ddaPRSAccDetails?.tranDate)
        ddaPreference.SetNAVValue(ddaPRSAccDetails?.fundInfo?.bidPrice.toString())
        ddaPreference.SetMGQP(ddaPRSAccDetails?.mgqp.toString())
        ddaPreference.SetTotalBalUnit(ddaPRSAccDetails?.availableUnits.toString())
        ddaPreference.SetTotalUnit(ddaPRSAccDetails?.units.toString())
        ddaPreference.SetAvailableUnitA(ddaPRSAccDetails?.availableUnitsA.toString())
        ddaPreference.SetAvailableUnitB(ddaPRSAccDetails?.availableUnitsB.toString())
        ddaPreference.SetAvailableUnitVest(ddaPRSAccDetails?.availableUnitsVes.toString())
        ddaPreference.SetDefaultOption(ddaPRSAccDetails?.defaultOption)
        ddaPreference.SetDefaultOptionDesc(ddaPRSAccDetails?.defaultOptionDesc)
        ddaPreference.SetPricingDate(formattedPricingDate)
        ddaPreference.setFundHolderOtherIdType(ddaPRSAccDetails?.pbeOtherIdType)

        // With a non-empty filteredList, the details card is built and GetDDAInfo is sent;
        // otherwise only the overlay is stopped.
        if (filteredList.isNotEmpty()) {
            setupAccountDetails()
        } else {
            loadingVM.stopLoading()
        }
    }

    /**
     * Filter setup for the no-PRS path. The agent list holds only resource items because
     * ddaPRSAccountList is empty.
     */
    private fun setupNoPRSFilter() {
        binding.imgSchemeFilter.setOnClickListener { openFilterDialog() }
        setupNoPRSFundAccDropdownList()

        filterModel = FilterModel().apply {
            filterAccCount++
            utcList.clear()
            utcList.addAll(createFilterUtcList())
            filterAccList.clear()
            filterAccList.addAll(createFilterAccList())
        }

        createFilterBadge()
    }

    /**
     * Without a passed account, accounts with zero units are dropped. With one, every account is
     * kept so the passed account can still be listed. filterAccCount is raised to at least 1
     * because the default account filter counts as applied, so the badge starts at 1. The agent
     * choices are built from the current ddaPRSAccountList.
     */
    internal fun setupFilter() {
        binding.imgSchemeFilter.setOnClickListener { openFilterDialog() }
        if (accToDDA.isNullOrEmpty()) {
            filteredList = ddaPRSAccountList.filter { it.availableUnits!! > 0 }
        } else {
            filteredList = ddaPRSAccountList
        }

        filterModel = FilterModel().apply {
            utcList.clear()
            utcList.addAll(createFilterUtcList())
            filterAccList.clear()
            filterAccList.addAll(createFilterAccList())

            if (filterAccCount < 1) filterAccCount++
        }
        setupFundAccDropdownList(filteredList)
        createFilterBadge()
    }

    private fun openFilterDialog() {
        // Edits go to a clone held in an AtomicReference, which the dialog lambdas can replace on
        // reset; filterModel changes only on Search. When lastFilterModel is set, it is the
        // starting point instead.
        val tempFilterModel = AtomicReference<FilterModel?>(filterModel.clone())

        lastFilterModel?.let {
            tempFilterModel.set(it.clone())
        }

        // Create the bottom sheet
        val binding = PopupDialogCreatorUtils.createFilterDialog(
            requireContext(),
            layoutInflater,
            { filterDialogBinding ->
                resetFilter()
                // Reset rebuilds filterModel with its defaults and refreshes the list at once,
                // then points the working copy at a clone of those defaults and clears the dialog
                // widgets.
                tempFilterModel.set(filterModel.clone())
                resetFilterDialog(filterDialogBinding)
            },
            {
                // Search copies the working copy into filterModel. Lengths come from freshly built
                // default lists, so the working lists must be at least that long. The search query
                // is cleared, and with lastFilterModel null, filterList records a new snapshot.
                lastFilterModel = null
                filterModel.apply {
                    utcList.clear()
                    for (i in 0 until createFilterUtcList().size) {
                        utcList.add(tempFilterModel.get()!!.utcList[i])
                    }
                    filterAccList.clear()
                    for (i in 0 until createFilterAccList().size) {
                        filterAccList.add(tempFilterModel.get()!!.filterAccList[i])
                    }
                    fundCategoryList.clear()
                    for (i in 0 until tempFilterModel.get()!!.fundCategoryList.size) {
                        fundCategoryList.add(tempFilterModel.get()!!.fundCategoryList[i])
                    }
                    isShariahBased = tempFilterModel.get()!!.isShariahBased
                    isNonShariahBased = tempFilterModel.get()!!.isNonShariahBased
                    fundName = tempFilterModel.get()!!.fundName
                }
                this@DDAPRSEntryFragment.binding.ddaPrsSearchview.setQuery("",false)
                filterList()
            }
        )

        val popList = setFilterDialogText(binding)

        binding.root.setOnTouchListener { v, event ->
            (activity as MainActivity).hideKeyboard(v)
            false
        }

        //Agent
        if (tempFilterModel.get()!!.utcList.isNotEmpty()) {
            // Lists the selected agents joined by comma and space. The resource defaults are
            // always selected, so they appear too.
            val agentCodei = tempFilterModel.get()!!.utcList.filter { it.isSelected }.map { it.textToShow!! }
            val agentCode = TextUtils.join(", ", agentCodei)
            binding.utcDropdown.spinnerText.text = agentCode
        }

        binding.utcDropdown.customSpn.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                binding.utcDropdown.txtSpnTitle.text.toString(),
                tempFilterModel.get()!!.utcList,
                layoutInflater,
                true,
                false,
                DDAPRSEntryFragmentOpenFilterDialogClosure3x1(binding, tempFilterModel)
            )
        }

        // The PRS dropdown and the risk-level section are hidden on this screen.
        binding.prscDropdown.root.visibility = View.GONE

        //Account
        if (tempFilterModel.get()!!.filterAccList.isNotEmpty()) {
            val filterAcc = tempFilterModel.get()!!.filterAccList.filter { it.isSelected }.map { it.textToShow!! }
            val filterAccStr = TextUtils.join(", ", filterAcc)
            binding.filterAccountsDropdown.spinnerText.text = filterAccStr
        }

        binding.filterAccountsDropdown.customSpn.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                binding.filterAccountsDropdown.txtSpnTitle.text.toString(),
                tempFilterModel.get()!!.filterAccList,
                layoutInflater,
                false,
                false,
                DDAPRSEntryFragmentOpenFilterDialogClosure5x1(binding, tempFilterModel)
            )
        }

        // One checkbox per category item from setFilterDialogText. Its tag is the category key,
        // and toggling it edits fundCategoryList without adding duplicates.
        for (item in popList) {
            val cb = CheckBox(requireContext())
            cb.text = item.textToShow
            cb.tag = item.itemValue
            cb.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.TextNormalFont))
            cb.setCustomButtonStyle()

            if (tempFilterModel.get()!!.fundCategoryList.isNotEmpty()) {
                cb.isChecked = tempFilterModel.get()!!.fundCategoryList.contains(item.itemValue)
            }

            cb.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (!tempFilterModel.get()!!.fundCategoryList.contains(item.itemValue)) {
                        tempFilterModel.get()!!.fundCategoryList.add(item.itemValue.toString())
                    }
                } else {
                    tempFilterModel.get()!!.fundCategoryList.remove(item.itemValue)
                }
            }
            binding.chkLayout.addView(cb)
        }
        binding.riskLevelLayout.visibility = View.GONE

        if (tempFilterModel.get()!!.fundCategoryList.isNotEmpty()) {
            val selectedCategory = tempFilterModel.get()!!.fundCategoryList
            for (category in selectedCategory) {
                // Each chosen category is looked up by tag and its box marked selected; its
                // checked state was already set in the loop above.
                val cb = binding.chkLayout.findViewWithTag<CheckBox>(category)
                cb?.isSelected = true
            }
        }

        binding.chkShariah.visibility = View.VISIBLE

        val json = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_PRS_FILTER.filename)

        // Each Shariah box toggles its own flag. Ticking both leaves filterList without any
        // Shariah filtering.
        val cbShariah = CheckBox(requireContext())
        cbShariah.apply {
            text = json.optJSONObject("FilterByShariah")?.optString("Title")
            tag = "Shariah"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.TextNormalFont))
            setCustomButtonStyle()

            isChecked = tempFilterModel.get()!!.isShariahBased
            setOnCheckedChangeListener { _, isChecked ->
                tempFilterModel.get()!!.isShariahBased = isChecked
            }
        }
        binding.chkShariah.addView(cbShariah)

        val cbNonShariah = CheckBox(requireContext())
        cbNonShariah.apply {
            text = json.optJSONObject("FilterByNonShariah")?.optString("Title")
            tag = "Non-Shariah"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.TextNormalFont))
            setCustomButtonStyle()

            isChecked = tempFilterModel.get()!!.isNonShariahBased
            setOnCheckedChangeListener { _, isChecked ->
                tempFilterModel.get()!!.isNonShariahBased = isChecked
            }
        }
        binding.chkShariah.addView(cbNonShariah)

        if (tempFilterModel.get()!!.fundName.isNotEmpty()) {
            binding.edtFundSearch.setText(tempFilterModel.get()!!.fundName)
        }

        // After each change, the fund-name text is written into the working copy.
        binding.edtFundSearch.addTextChangedListener(DDAPRSEntryFragmentOpenFilterDialogInlinedDoAfterTextChangedClosure(tempFilterModel))
    }

    /**
     * Sets the dialog labels from DDA_PRS_FILTER and turns FilterByFilterFundCategory.Items into
     * checkbox items. Every key of every object becomes one item, with the key as value and its
     * text as label, so {"k1":"Label 1","k2":"Label 2"} yields two items.
     */
    private fun setFilterDialogText(binding: FilterDialogBinding): MutableList<DropdownBottomSheetItem> {
        val json = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_PRS_FILTER.filename)

        binding.txtFilterTitle.text = json.getString("MainTitle")
        binding.btnReset.text = json.getString("ButtonReset")
        binding.btnSearch.text = json.getString("ButtonSearch")

        binding.utcDropdown.txtSpnTitle.text = json.getJSONObject("FilterByAgent").getString("Title")
        binding.filterAccountsDropdown.txtSpnTitle.text = json.getJSONObject("FilterByAccount").getString("Title")
        binding.fundSearch.hint = json.getJSONObject("FilterBySearch").getString("Title")

        val filterByFundCategory = json.getJSONObject("FilterByFilterFundCategory").getJSONArray("Items")
        val popList = mutableListOf<DropdownBottomSheetItem>()

        for (i in 0 until filterByFundCategory.length()) {
            val jsonItem = filterByFundCategory.getJSONObject(i)
            for (key in jsonItem.keys()) {
                val item = DropdownBottomSheetItem()
                item.textToShow = jsonItem.getString(key)
                item.itemValue = key
                popList.add(item)
            }
        }

        binding.txtFundCategory.text = json.getJSONObject("FilterByFilterFundCategory").getString("Title")

        return popList
    }

    /**
     * Shows the first selected agent and account of the reset filterModel, unticks every category
     * and Shariah box and clears the fund-name box. Unticking fires the box listeners, which
     * update the new working copy.
     */
    private fun resetFilterDialog(dialogBinding: FilterDialogBinding) {
        with(dialogBinding) {
            utcDropdown.spinnerText.text = filterModel.utcList.find { it.isSelected }?.textToShow
            filterAccountsDropdown.spinnerText.text = filterModel.filterAccList.find { it.isSelected }?.textToShow

            for (i in 0 until dialogBinding.chkLayout.childCount) {
                val child = dialogBinding.chkLayout.getChildAt(i) as CheckBox
                child.isChecked = false
            }

            for (i in 0 until dialogBinding.chkShariah.childCount) {
                val child = dialogBinding.chkShariah.getChildAt(i) as CheckBox
                child.isChecked = false
            }
            dialogBinding.edtFundSearch.setText("")
        }
    }

    /**
     * Restores the defaults: a new FilterModel, no snapshot and every counter at 0. The list is
     * refiltered to accounts with units above 0 even when an account was passed in, and the badge
     * is then hidden.
     */
    private fun resetFilter() {
        filterModel = FilterModel()
        lastFilterModel = null
        filterUtcCount = 0
        filterAccCount = 0
        filterFundCatCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0
        filterModel.apply {
            utcList.clear()
            utcList.addAll(createFilterUtcList())
            filterAccList.clear()
            filterAccList.addAll(createFilterAccList())
            fundCategoryList.clear()
        }
        binding.apply {
            txtFundAcc.text = ""
            filteredList = ddaPRSAccountList.filter { it.availableUnits!! > 0 }
            setupFundAccDropdownList(filteredList)
            createFilterBadge()
        }
    }

    /**
     * Applies filterModel to the full list in a fixed order (agents, account type, categories,
     * Shariah, fund name), each step narrowing the previous result, and counts the active filters
     * for the badge. For example, two agents, WithUnits and one category give counts 2, 1 and 1
     * and a badge of 4; choosing All instead adds no account count, so the badge shows 3.
     */
    private fun filterList() {
        // The previous selection and amount are cleared first because the list is about to change.
        resetscreen()

        filteredList = ddaPRSAccountList
        filterUtcCount = 0
        filterAccCount = 0
        filterFundCatCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0

        if (filterModel.utcList.isNotEmpty()) {
            val utcValues = filterModel.utcList
            for (value in utcValues) {
                // Resource items marked isDefaultSelected never filter. An account is kept when
                // its agentCode contains the code of any selected agent.
                if (!value.isDefaultSelected && value.isSelected) {
                    filterUtcCount++
                }
            }
            val selectedUtc = utcValues.filter { !it.isDefaultSelected && it.isSelected }
            if (selectedUtc.isNotEmpty()) {
                filteredList = filteredList.filter { acc -> selectedUtc.any { acc.agentCode?.contains(it.itemValue.toString(), ignoreCase = true) == true } }
            }
        }

        if (filterModel.filterAccList.isNotEmpty()) {
            val acc = filterModel.filterAccList
            for (value in acc) {
                if (value.isSelected) {
                    // Keys are matched as substrings, ignoring case. A key containing WithUnits
                    // keeps accounts with units above 0, and one containing All keeps accounts
                    // with 0 or more.
                    if (value.itemValue.toString().contains("WithUnits", ignoreCase = true)) {
                        filterAccCount++
                        filteredList = filteredList.filter { it.availableUnits!! > 0.0 }
                    } else if (value.itemValue.toString().contains("All", ignoreCase = true)) {
                        filteredList = filteredList.filter { it.availableUnits!! >= 0.0 }
                    }
                }
            }
        }

        if (filterModel.fundCategoryList.isNotEmpty()) {
            // An account passes when its scheme category code equals any chosen category. The
            // count rises by one no matter how many categories are chosen.
            filterFundCatCount++
            filteredList = filteredList.filter { filter -> filterModel.fundCategoryList.any { it == filter.fundInfo?.schcategoryCode } }
        }
        if (filterModel.isShariahBased && !filterModel.isNonShariahBased) {
            filteredList = filteredList.filter { it.fundInfo?.islamic?.contains("Y", ignoreCase = true) == true }
            filterShariahCount++
        } else if (!filterModel.isShariahBased && filterModel.isNonShariahBased) {
            filteredList = filteredList.filter { it.fundInfo?.islamic?.contains("N", ignoreCase = true) == true }
            filterShariahCount++
        }

        // Ticking both counts as a filter but removes nothing.
        if (filterModel.isShariahBased && filterModel.isNonShariahBased) {
            filterShariahCount++
        }

        if (filterModel.fundName.isNotEmpty()) {
            // Matches the text as a case-insensitive substring of the category code, abbreviation,
            // description or short description.
            filterFundNameCount++
            filteredList = filteredList.filter { ddaPRSacc ->
                ddaPRSacc.fundInfo?.schcategoryCode?.contains(filterModel.fundName, ignoreCase = true)== true ||
                        ddaPRSacc.fundInfo?.fundAbbrDesc?.contains(filterModel.fundName, ignoreCase = true)== true ||
                        ddaPRSacc.fundInfo?.schemeDesc?.contains(filterModel.fundName, ignoreCase = true)==true ||
                        ddaPRSacc.fundInfo?.schemeShortDesc?.contains(filterModel.fundName, ignoreCase = true)==true
            }
        }

        setupFundAccDropdownList(filteredList)

        // A snapshot is taken only when none exists. Search clears it first, so each Search
        // records its own filters.
        if (lastFilterModel == null) {
            lastFilterModel = filterModel.clone()
        }

        createFilterBadge()
    }

    /**
     * Builds the agent choices. Resource items come first, each selected and marked default so
     * they never filter, and each Items object contributes only its first key. Then comes one
     * unselected item per distinct agentCode in ddaPRSAccountList, with the agent name as label
     * and the code as value.
     */
    private fun createFilterUtcList(): List<DropdownBottomSheetItem> {
        val json =
            ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_PRS_FILTER.filename)
        val popList1 = mutableListOf<DropdownBottomSheetItem>()
        val utcJsonArr =
            json.getJSONObject("FilterByAgent").getJSONArray("Items")

        // add resource item
        for (i in 0 until utcJsonArr.length()) {
            val item = utcJsonArr.getJSONObject(i)
            val key = item.keys().next()
            val value = item.getString(key)

            val dropDownBottomSheetItem = DropdownBottomSheetItem()
            dropDownBottomSheetItem.apply {
                textToShow = value
                itemValue = key
                isSelected = true
                isDefaultSelected = true
            }

            popList1.add(dropDownBottomSheetItem)
        }

        // add api item
        val popList2 = mutableListOf<DropdownBottomSheetItem>()
        for (account in ddaPRSAccountList.distinctBy { it.agentCode }.sortedWith(DDAPRSEntryFragmentCreateFilterUtcListInlinedSortedByClosure<ACAccountList>()))
        {
            DropdownBottomSheetItem().apply {
                textToShow = account.agentName
                itemValue = account.agentCode
                isSelected = false
                isDefaultSelected = false

                popList2.add(this)
            }
        }

        // combine two list
        val fullUTCList = popList1 + popList2
        return fullUTCList
    }

    /**
     * Creates a new filter count badge based on the current filters selected/applied
     */
    private fun createFilterBadge() {
        // filterShariahCount is not part of this sum.
        filterCount =
            filterUtcCount + filterAccCount + filterFundCatCount + filterFundNameCount
        binding.lblSelectAcc.visibility = View.GONE

        // Creating Badge
        binding.lblSelectAcc.visibility = View.VISIBLE
        // The badge is attached on the next global layout so the icon has its size and position,
        // and the listener removes itself after one pass. Each call attaches a new badge, which is
        // hidden when the count is 0.
        binding.imgSchemeFilter.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val drawable = BadgeDrawable.create(requireContext())
                drawable.number = filterCount
                BadgeUtils.attachBadgeDrawable(drawable, binding.imgSchemeFilter, binding.btnSchemeFilter)
                drawable.badgeGravity = BadgeDrawable.TOP_END
                drawable.backgroundColor = resources.getColor(R.color.colorRed,null)
                drawable.badgeTextColor = resources.getColor(R.color.white,null)
                drawable.isVisible = filterCount != 0
                binding.imgSchemeFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Builds the account-type choices from DDA_UT_FILTER's FilterByAccount, with the first item as
     * default. With a passed account, every default is cleared and the item keyed All becomes the
     * default, matching setupFilter keeping zero-unit accounts.
     */
    private fun createFilterAccList(): List<DropdownBottomSheetItem> {
        val json =
            ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_UT_FILTER.filename)
        val popList1 = mutableListOf<DropdownBottomSheetItem>()
        val accountsJsonArr =
            json.getJSONObject("FilterByAccount")
                .getJSONArray("Items")

        // add resource item
        for (i in 0 until accountsJsonArr.length()) {
            val item = accountsJsonArr.getJSONObject(i)
            val key = item.keys().next()
            val value = item.getString(key)

            val dropDownBottomSheetItem = DropdownBottomSheetItem()
            dropDownBottomSheetItem.apply {
                textToShow = value
                itemValue = key
                isSelected = i == 0
                isDefaultSelected = i == 0
            }

            popList1.add(dropDownBottomSheetItem)
        }

        if (accToDDA.isNotEmpty()) {
            popList1.forEach {
                it.isSelected = false
                it.isDefaultSelected = false
            }
            val withUnits = popList1.find { it.itemValue == "All"}
            withUnits?.let {
                it.isSelected = true
                it.isDefaultSelected = true
            }
        }
        return popList1
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Cleared before the superclass restores widget state, so search changes filter again once
        // the user is back on this screen.
        isNavNextPage = false
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * Each query change refilters filteredList, not the previous search result, so deleting text
     * widens the list again. The current selection display is cleared. A hidden fragment returns
     * true, and changes during navigation are ignored.
     */
    private fun setupSearchView() {
        binding.ddaPrsSearchview.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String): Boolean {
                return false
            }

            override fun onQueryTextChange(text: String): Boolean {
                if(!isVisible)
                    return true

                if(isNavNextPage)
                    return false

                binding.layoutFundSchemeInfo.visibility = View.GONE
                binding.txtFundAcc.text = ""

                // This local name shadows the field, so the search leaves filteredList itself
                // unchanged.
                val filteredList = filteredList
                    .filter { it.fundInfo?.schcategoryCode?.contains(text,ignoreCase = true) == true
                            || it.fundInfo?.fundAbbrDesc?.contains(text,ignoreCase = true) == true
                           || it.fundInfo?.schemeDesc?.contains(text,ignoreCase = true) == true
                            || it.fundInfo?.schemeShortDesc?.contains(text,ignoreCase = true) == true
                        }
                setupFundAccDropdownList(filteredList)
                return false
            }
        })
    }

    /**
     * Renders DDAInfoList into the card, showing the list or the no-enrolment text depending on
     * whether it is empty.
     */
    internal fun setupListView() {
        LinearLayoutInflaterUtils(layoutInflater, binding.cardFullFundScheme.listDdainfo).apply {
            this.populateDDAInfo(DDAInfoList.toList(),jsonResource)
        }

        if (DDAInfoList.toList().isNotEmpty()==true) {
            binding.cardFullFundScheme.listDdainfo.visibility = View.VISIBLE
            binding.cardFullFundScheme.noDdaEnrolled.visibility = View.GONE
        } else {
            binding.cardFullFundScheme.listDdainfo.visibility = View.GONE
            binding.cardFullFundScheme.noDdaEnrolled.visibility = View.VISIBLE
        }
    }

    /**
     * Reads the selected account back from DDAPreference. NAV is formatted with four decimals
     * through specialFormat, and the unit and MGQP counts through formatMillion. A stored value
     * that is not numeric, such as the text "null", is shown unchanged. The method ends by
     * requesting existing enrolments with GetDDAInfo.
     */
    private fun setupAccountDetails() {

        binding.cardFullFundScheme.txtJointDetails.visibility = View.GONE
        binding.cardFullFundScheme.fundAccount.text = ddaPreference.GetSubAcct() + " " + ddaPreference.GetSchemeDesc()
        binding.cardFullFundScheme.txtUTConsultant.text = ddaPreference.GetAgentCode() + " " + ddaPreference.GetAgentName()

        var strNAVValue: String? = null
        if (ddaPreference.GetNAVValue() != null) {
            val value = ddaPreference.GetNAVValue()?.toDoubleOrNull()
            if (value != null) {
                strNAVValue = ValueFormatterUtils.specialFormat(value, "0.0000")
            }
        }
        strNAVValue = strNAVValue ?: ddaPreference.GetNAVValue()
        var strLastPrice = jsonResource.optString("LabelAccInfoLastPriceRM") + strNAVValue

        binding.cardFullFundScheme.txtLastPrice.text = strLastPrice

        var strBalUnit: String? = null
        if (ddaPreference.GetTotalBalUnit() != null) {
            val value = ddaPreference.GetTotalBalUnit()?.toDoubleOrNull()
            if (value != null) {
                strBalUnit = ValueFormatterUtils.formatMillion(value)
            }
        }
        strBalUnit = strBalUnit ?: ddaPreference.GetTotalBalUnit()
        binding.cardFullFundScheme.txtavailableUnit.text = strBalUnit

        var strMGQP: String? = null
        if (ddaPreference.GetMGQP() != null) {
            val value = ddaPreference.GetMGQP()?.toDoubleOrNull()
            if (value != null) {
                strMGQP = ValueFormatterUtils.formatMillion(value)
            }
        }
        strMGQP = strMGQP ?: ddaPreference.GetMGQP()
        binding.cardFullFundScheme.txtMGQP.text = strMGQP

        var strTotalUnit: String? = null
        if (ddaPreference.GetTotalUnit() != null) {
            val value = ddaPreference.GetTotalUnit()?.toDoubleOrNull()
            if (value != null) {
                strTotalUnit = ValueFormatterUtils.formatMillion(value)
            }
        }
        strTotalUnit = strTotalUnit ?: ddaPreference.GetTotalUnit()
        binding.cardFullFundScheme.txtTotalUnit.text = strTotalUnit

        binding.cardFullFundScheme.txtDefault.text = ddaPreference.GetDefaultOptionDesc()
        var contributionType = jsonResource.optString("LabelAccInfoInvDetailsContributionType") + " "+ddaPreference?.GetInvestType()
        binding.cardFullFundScheme.txtContributionType.text = contributionType

        var strUnitA: String? = null
        if (ddaPreference.GetAvailableUnitA() != null) {
            val value = ddaPreference.GetAvailableUnitA()?.toDoubleOrNull()
            if (value != null) {
                strUnitA = ValueFormatterUtils.formatMillion(value)
            }
        }
        strUnitA = strUnitA ?: ddaPreference.GetAvailableUnitA()
        var unitA = strUnitA + " " + jsonResource.getString("LabelAccInfoInvDetailsAccountA")
        binding.cardFullFundScheme.txtAccA.text = unitA

        var strUnitB: String? = null
        if (ddaPreference.GetAvailableUnitB() != null) {
            val value = ddaPreference.GetAvailableUnitB()?.toDoubleOrNull()
            if (value != null) {
                strUnitB = ValueFormatterUtils.formatMillion(value)
            }
        }
        strUnitB = strUnitB ?: ddaPreference.GetAvailableUnitB()
        var unitB = strUnitB + " " + jsonResource.getString("LabelAccInfoInvDetailsAccountB")
        binding.cardFullFundScheme.txtAccB.text = unitB

        var strVestingUnit: String? = null
        if (ddaPreference.GetAvailableUnitVest() != null) {
            val value = ddaPreference.GetAvailableUnitVest()?.toDoubleOrNull()
            if (value != null) {
                strVestingUnit = ValueFormatterUtils.formatMillion(value)
            }
        }
        strVestingUnit = strVestingUnit ?: ddaPreference.GetAvailableUnitVest()
        var unitV = strVestingUnit + " " + jsonResource.getString("LabelAccInfoInvDetailsVestingUnit")
        binding.cardFullFundScheme.txtVestingUnit.text = unitV

        binding.layoutFundSchemeInfo.visibility = View.VISIBLE

        binding.apply {
            // The tooltip text is built now, so it shows the pricing date stored at selection
            // time.
            var pricingDate = jsonResource.optString("LabelAccInfoLastPriceTooltip") + " "
            val sDate = ddaPreference.GetPricingDate()
            if(sDate !== null){
                pricingDate = pricingDate + sDate
            }

            cardFullFundScheme.imgLastPrice.setOnClickListener {
                setupTooltipBalloon(pricingDate, it)
            }

            var availableUnits = jsonResource.optString("LabelAccInfoAvailableUnitTooltip")
            cardFullFundScheme.imgAvailableUnits.setOnClickListener {
                setupTooltipBalloon(availableUnits, it)
            }
        }

        GetDDAInfo()
        binding.cardFullFundScheme.showHideDetails()
    }

    internal fun setupTooltipBalloon(msg: String, viewToAnchor: View) {
        BalloonCreatorUtils.createTextBalloon(
            requireContext(),
            msg,
            R.color.black,
            viewLifecycleOwner,
            AppConstants.BalloonArrowPosition.RIGHT
        ).showAlignEnd(viewToAnchor)
    }
    private fun setupBtn() {

        // Turning the switch off leaves for ddaentryFragment; turning it on does nothing.
        binding.simpleSwitch.setOnCheckedChangeListener { _, isChecked ->

            if (!isChecked) {
                nav.navigate(R.id.ddaentryFragment)
            }
        }

        binding.cardFullFundScheme.setupShowHideCard()
        binding.chkConfirm.setOnCheckedChangeListener { _, _ ->
            validateButton()
        }

        binding.footer.apply {
            imgfootertab2.setImageResource(R.drawable.footer_dda)

            // Enrol starts disabled; only the agreement checkbox enables it, through
            // validateButton.
            tabfooter2.isEnabled = false
            tabfooter2.setOnClickListener{
                // Made unclickable during validation to block double taps. validateEntry restores
                // it on failure; otherwise it is restored before navigating.
                binding.footer.tabfooter2.isClickable = false
                if(validateEntry()){

                    header.x_control_id = BUTTON_NEXT_CONTROL_ID
                    header.x_control_action = BUTTON_NEXT_CONTROL_ACTION
                    header.x_correlation_id= SessionHelperUtils.getUUID()

                    binding.txtDDAAmt.clearFocus()

                    val chkAmount = chkMinAmt()
                    binding.footer.tabfooter2.isClickable = true
                    if(chkAmount) {

                        // Set before navigating, so search changes during the transition are
                        // ignored.
                        isNavNextPage = true
                        // The amount is passed as typed, without the comma stripping done during
                        // validation.
                        nav.navigate(R.id.ddaprspaymentFragment, bundleOf(
                            "InvAmt" to binding.txtDDAAmt.text.toString())
                        )
                    }
                }
            }

            tabfooter1.setOnClickListener{
                nav.navigate(R.id.homeFragment)
            }
        }
    }

    /**
     * Needs a selected account and an amount no lower than minAmount after commas are removed, so
     * "1,250.50" is compared as 1250.50. An empty amount sets error 20086 and a too-small amount
     * sets 20041; with no account selected it fails without a message.
     */
    private fun validateEntry(): Boolean {
        var isValid = true
        if (binding.txtFundAcc.text.isNullOrEmpty()) {
            isValid = false
        }else{
            if(binding.txtDDAAmt.text!!.isNotEmpty() ){
                val amt = binding.txtDDAAmt.text.toString().replace(",", "")
                if (BigDecimal(amt) < minAmount) {
                    binding.lblDDAAmt.error = ErrorMsgUtils.getErrMessage(requireContext(), "20041")
                    isValid = false
                }
            }else{
                binding.lblDDAAmt.error = ErrorMsgUtils.getErrMessage(requireContext(), "20086")
                isValid = false
            }
        }

        if(isValid == false) {
            binding.footer.tabfooter2.isClickable = true
        }

        return isValid
    }

    /**
     * Repeats the minimum check, but sets 20041 for an empty field as well.
     */
    private fun chkMinAmt(): Boolean {
        val json = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.STATUS_RESOURCE.filename)
        if (binding.txtDDAAmt.text!!.isNotEmpty()) {
            val amt = binding.txtDDAAmt.text.toString().replace(",", "")
            if (BigDecimal(amt) < minAmount) {
                binding.lblDDAAmt.error = ErrorMsgUtils.getErrMessage(requireContext(), "20041")
                return false
            }
        }else{
            binding.lblDDAAmt.error = ErrorMsgUtils.getErrMessage(requireContext(), "20041")
            return false
        }
        return true
    }

    private fun validateButton() {
        // Enrol is enabled exactly while the agreement box is ticked.
        binding.footer.tabfooter2.isEnabled = binding.chkConfirm.isChecked
    }

    /**
     * Shows the activity's back arrow, and the click listener set inside setBackBtn's block
     * navigates home.
     */
    private fun setupBackBtn() {
        (requireActivity().findViewById<View>(R.id.imgBackBtn) as ImageView).apply {
            visibility = View.VISIBLE
            setBackBtn(this) {
                it.setOnClickListener {
                    nav.navigate(R.id.homeFragment)
                }
            }
        }
    }

    /**
     * maintitle!! requires setupTextFromJson to have run first; onCreateView calls them in that
     * order on both paths.
     */
    private fun setupNavSettings() {

        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)

        (requireActivity().findViewById<View>(R.id.customToolbar) as Toolbar).apply {
            NavUtils.setToolbarTitle(this, maintitle!!)
        }

        (requireActivity().findViewById<View>(R.id.drawer_layout) as DrawerLayout).apply {
            disableEnableDrawer(this, true)
        }

        (requireActivity().findViewById<View>(R.id.tb_main_icons) as LinearLayout).apply {
            NavUtils.hideShowTbIconLayout(this, true)
        }
    }


    private fun setupTextFromJson() {

        // optString yields empty text for missing keys, so none of these labels throws.
        maintitle = jsonResource.optString("MainTitle")

        binding.apply {
            lblLabelStep.text = jsonResource.optString("LabelStep")
            lblSelectAcc.text = jsonResource.optString("LabelAccTitle")

            ddFundAccTitle.text = jsonResource.optString("PlaceholderAcc")
            txtFundAcc.hint = jsonResource.optString("PlaceholderAcc")

            cardFullFundScheme.lblLastPrice.text = jsonResource.optString("LabelAccInfoLastPrice")
            cardFullFundScheme.lblavailableUnit.text = jsonResource.optString("LabelAccInfoAvailableUnit")
            cardFullFundScheme.lblUTConsultant.text = jsonResource.optString("LabelAccInfoPrsConsultant")
            cardFullFundScheme.lblInvestmentDetails.text = jsonResource.optString("LabelAccInfoInvDetails")
            cardFullFundScheme.lblTotalUnit.text = jsonResource.optString("LabelAccInfoTotalUnit")
            cardFullFundScheme.lblMGQP.text = jsonResource.optString("LabelAccInfoMGQP")
            cardFullFundScheme.noDdaEnrolled.text = jsonResource.optString("LabelAccInfoNoDDADesc")

            lblEnterAmt.text = jsonResource.optString("LabelDDATitle")
            lblDDAAmt.hint=jsonResource.optString("PlaceholderDDA")

            chkConfirm.text = jsonResource.optString("LabelAgreement")
            footer.textfootertab1.text = jsonResource.optString("ButtonCancel")
            footer.textfootertab2.text = jsonResource.optString("ButtonEnroll")
        }
    }

    /**
     * The shared LoadingViewModel is created on first access through createViewModelLazy, using
     * the store, extras and factory producers passed here.
     */
    internal val loadingVM: LoadingViewModel by createViewModelLazy(
        LoadingViewModel::class,
        DDAPRSEntryFragmentSpecialInlinedActivityViewModelsDefaultClosure(this),
        DDAPRSEntryFragmentSpecialInlinedActivityViewModelsDefaultClosure2(null, this),
        DDAPRSEntryFragmentSpecialInlinedActivityViewModelsDefaultClosure3(this)
    )
}
