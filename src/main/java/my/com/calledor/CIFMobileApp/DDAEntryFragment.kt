/*
 * Lets the user choose a unit-trust fund account and an amount to enrol for direct debit, then
 * passes the amount to the payment screen. On a fragment's first view the stored DDA preferences
 * are wiped and the account list is fetched, or reused if already held. setupFilter then derives
 * filteredList, by default accounts with units, and builds the account dropdown. Choosing an
 * account stores its fields in ddaPreference and loads the account details and existing DDA
 * records. The search box and the filter dialog both rebuild the dropdown from filteredList.
 * Per-filter counters feed the badge on the filter icon, and one shared header is retagged before
 * each user action.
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
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.dynatrace.android.internal.api.InstrumentorApi
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.HashSet
import java.util.concurrent.atomic.AtomicReference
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
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PAIAccountDetails
import my.com.calledor.CIFMobileApp.Entity.PAIAccountList
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.DecimalLimiter.addDecimalLimiter
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.formatEntry
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.showHideDetails
import my.com.calledor.CIFMobileApp.Helper.LinearLayoutInflaterUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.adapter.AccListingItemAdapter
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaEntryBinding
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject


private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Must be hosted by MainActivity; touch handlers, error paths and setup methods cast activity to
 * it or look up its views by id.
 */
class DDAEntryFragment : Fragment() {
    companion object {
        private const val PROCESS_ID = "PPMO010"
        private const val FORM_ID = "PPMO010-01"
        private const val SCREEN_NAME = "dda_ent_ut"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"

        private const val PAGE_LOAD_CONTROL_ID = "PPMO010-01-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val DROPDOWN_ACC_CONTROL_ID = "PPMO010-01-02"
        private const val DROPDOWN_ACC_CONTROL_ACTION = "dropdown_acc"
        private const val BUTTON_NEXT_CONTROL_ID = "PPMO010-01-03"
        private const val BUTTON_NEXT_CONTROL_ACTION = "btn_enrol"
    }

    private val nav by lazy { findNavController() }

    private var prsYN = "N"

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Set when the PRS switch navigates away. While it is true the switch listener does not
     * navigate, and onViewStateRestored clears the saved filter, turns the switch off and resets
     * this flag.
     */
    private var backFromPRS = false

    internal lateinit var binding: FragmentDdaEntryBinding
    internal lateinit var appPreference:IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    lateinit var list:ArrayList<String>
    lateinit var searchView: SearchView
    lateinit var listView: ListView
    lateinit var adapter: ArrayAdapter<PAIAccountList>
    private var loadingPopup: PopupWindow? = null
    private var spinner: LinearLayout? = null
    private var jsonStatus: JSONObject? = null
    /**
     * Working list behind the dropdown. setupFilter, resetFilter and filterList rebuild it from
     * aiAccountList, and the search box narrows it further without storing the result. It is
     * lateinit, so code that can run before the first setupFilter checks isInitialized.
     */
    private lateinit var filteredList: List<AIAccountList>
    /**
     * Applied filter state. The dialog edits a clone of it, and the clone is copied back only when
     * Search is pressed.
     */
    private lateinit var filterModel: FilterModel
    private var filteradapter: AccListingItemAdapter? = null
    /**
     * createFilterBadge sums these counters into filterCount. filterList recomputes them from zero
     * on each search. setupFilter and resetFilter set the account counter to at least 1, so the
     * default "with units" view counts as one active filter.
     */
    private var filterCount = 0
    private var filterUtcCount = 0
    private var filterAccCount = 0

    private var filterFundCatCount = 0
    private var filterRiskLvlCount = 0
    private var filterShariahCount = 0
    private var filterFundNameCount = 0

    private var handlerStop:Boolean = false

    /**
     * Set by setupTextFromJson and read with !! by setupNavSettings, so the text setup must run
     * first.
     */
    private var maintitle: String? = null
    /**
     * The account in the full aiAccountList whose subAcct equals selectedFundAcc, or null when
     * there is none.
     */
    internal var selectedList : AIAccountList? = null
    /**
     * Sub-account to preselect, starting from the acc_to_dda argument. setupFundAccDropdownList
     * reads it with !!, so it must stay non-null.
     */
    internal var selectedFundAcc: String? = null
    internal var selectedtxtFundAcc: String? = null

    private var aiAccountAllList = ArrayList<AIAccountList>()
    /**
     * Full account list from the server; every filter pass starts from it. onCreateView fetches it
     * only while it is empty.
     */
    internal var aiAccountList = ArrayList<AIAccountList>()
    private val ddaAccDetails = PAIAccountDetails()
    internal val DDAInfoList = ArrayList<DDAInfoList>()
    private var ddaDropdownList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()
    /**
     * Snapshot of the filter produced by the last Search. openFilterDialog starts from it when
     * set, otherwise from filterModel. Reset, the start of a Search and a return from PRS clear
     * it.
     */
    private var lastFilterModel: FilterModel? = null

    /**
     * Lower bound for the entered amount, starting at 0.00. chkMinAmt and validateEntry reject
     * anything below it with error 20041.
     */
    internal var minAmount = BigDecimal("0.00")
    internal var schemetype="UT"
    private var jsonResource = JSONObject()
    /**
     * Saved when Enrol is pressed and put back into the search view by onViewStateRestored;
     * switching to PRS clears it.
     */
    private var lastSearchQuery: String = ""

    /**
     * validateButton enables Enrol only when this and the agreement checkbox are both true.
     * GetFullAccountList and GetSchemeMinAmount reset it to true before their requests.
     */
    internal var canProceed = true

    /**
     * Resolved on first use from the acc_to_dda argument; it is "" when the argument or the whole
     * bundle is missing.
     */
    private val accToDDA: String by lazy { arguments?.getString("acc_to_dda", "") ?: "" }

    internal val loadingVM: LoadingViewModel by activityViewModels()
    /**
     * An instance field, so the preference wipe happens once per fragment instance. A view
     * recreated for the same instance, as when returning from the back stack, keeps the stored DDA
     * data.
     */
    private var isFirstLaunch = true

    /**
     * One header reused for every request; its control id, action and correlation id are rewritten
     * for page load, dropdown and Enrol.
     */
    internal val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }
    private val coroutineExceptionHandler: CoroutineExceptionHandler =
        DDAEntryFragmentSpecialInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler.Key, this)

    /**
     * Builds both preference wrappers from the activity's base context, copies the stored token
     * into the header and takes the preselected account from the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }

        appPreference = AppPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)
        header.x_token = appPreference.GetToken().toString()
        selectedFundAcc = accToDDA
    }

    /**
     * Order matters. jsonResource is loaded before setupTextFromJson, which sets maintitle, and
     * setupNavSettings then reads that title with !!. If aiAccountList is already filled, the
     * fetch is skipped and setupFilter rebuilds the filtered list and dropdown from it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        if (isFirstLaunch) {
            // Clears all stored DDA fields once per fragment instance, so a new enrolment starts
            // without values from an earlier one.
            ddaPreference.CleanPreference()
            isFirstLaunch = false
        }
        binding = FragmentDdaEntryBinding.inflate(inflater, container, false)
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_ENT_UT.filename)

        // Hide the keyboard when touching outside the inputs
        binding.root.setOnTouchListener { v, _ ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }

        //Better userexperience when touching the layout itself
        binding.topRoot.setOnTouchListener { v, _ ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }
        binding.layoutFundSchemeInfo.setOnTouchListener { v, _ ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }

        setupTextFromJson()
        setupNavSettings()
        setupBtn()
        setupBackBtn()
        setupSearchView()

        // An empty list triggers the fetch, whose result handling runs on Main. A non-empty list
        // is reused directly.
        if (aiAccountList.isEmpty()){
            GetAIAccountSelection()
        }else{
            setupFilter()
        }

        binding.txtDDAAmt.addDecimalLimiter()
        binding.txtDDAAmt.formatEntry(true, noDecimal = true)

        binding.txtDDAAmt.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }


            // Clears an amount error as soon as the field is edited, so a message from
            // validateEntry or chkMinAmt does not stay after the user corrects the value.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if(!binding.lblDDAAmt.error.isNullOrEmpty()){
                    binding.lblDDAAmt.error = null
                    binding.lblDDAAmt.isErrorEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {


            }

        })

        return binding.root
    }



    override fun onDestroyView() {
        super.onDestroyView()
        loadingVM.stopLoading()
    }

    /**
     * Redraws the badge on every resume because the counters outlive the view.
     */
    override fun onResume() {
        super.onResume()
        createFilterBadge()
    }

    /**
     * Hides account details and clears the chosen account, amount and agreement, so earlier
     * details are not shown against a changed list. Unchecking the agreement also disables Enrol
     * through its listener.
     */
    private fun resetscreen() {
        binding.layoutFundSchemeInfo.visibility = View.GONE
        binding.ddFundAccTitle.visibility = View.GONE
        binding.txtFundAcc.text = ""
        binding.txtDDAAmt.setText("")
        binding.chkConfirm.isChecked = false
    }

    /**
     * The query is restored only once filteredList exists, because setting it fires
     * onQueryTextChange, which filters that list. When returning from PRS the saved filter is
     * dropped and the switch turned off before the super call.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {

        if(::filteredList.isInitialized)
            binding.ddaSearchview.setQuery(lastSearchQuery, false)

        if(backFromPRS){
            lastFilterModel = null
            binding.simpleSwitch.isChecked = false
            backFromPRS = false
        }

        super.onViewStateRestored(savedInstanceState)

    }
    /**
     * On each text change the current choice is cleared, and the dropdown is rebuilt from items of
     * filteredList where the category code, abbreviation, scheme description or short description
     * contains the text, ignoring case. Empty text matches every item, giving back the whole
     * filtered list. isFromSearchView = true stops the rebuild from fetching account details.
     */
    private fun setupSearchView() {
        binding.ddaSearchview.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Returns early unless the fragment is visible, so a text change made while the
                // view is not shown does not reset the screen.
                if(!isVisible)
                    return true

                resetscreen()
                if(::filteredList.isInitialized) {
                    // User is typing, filter the data
                    val filteredResults = filteredList.filter {
                        val schcategoryCode = it.fundInfo?.schcategoryCode
                        val fundAbbrDesc = it.fundInfo?.fundAbbrDesc
                        val schemeDesc = it.fundInfo?.schemeDesc
                        val schemeShortDesc = it.fundInfo?.schemeShortDesc
                        (schcategoryCode?.contains(newText, ignoreCase = true)
                            ?: false) ||
                                (fundAbbrDesc?.contains(newText, ignoreCase = true)
                                    ?: false) ||
                                    (schemeDesc?.contains(newText, ignoreCase = true)
                                        ?: false) ||
                                        (schemeShortDesc?.contains(newText, ignoreCase = true)
                                            ?: false)
                    }

                    setupFundAccDropdownList(filteredResults, true)
                }
                return false
            }
        })
    }
    /**
     * Inflates one row per DDAInfoList entry into the card, then shows either the rows or the "no
     * DDA enrolled" text depending on whether the list is empty.
     */
    internal fun setupListView() {
        LinearLayoutInflaterUtils(layoutInflater,binding.cardFullFundScheme.listDdainfo)
            .populateDDAInfo(DDAInfoList.toList(), jsonResource)

        if(DDAInfoList.toList().isNotEmpty()){
            binding.cardFullFundScheme.listDdainfo.visibility = View.VISIBLE
            binding.cardFullFundScheme.noDdaEnrolled.visibility = View.GONE
        } else {
            binding.cardFullFundScheme.listDdainfo.visibility = View.GONE
            binding.cardFullFundScheme.noDdaEnrolled.visibility = View.VISIBLE
        }
    }

    /**
     * Shows loading, fetches the account list on an IO coroutine and hands the raw result to
     * DDAEntryFragmentGetAIAccountSelectionClosure1x2 on Main. On failure it still runs
     * setupFilter on whatever aiAccountList holds, which is empty on a first load, before showing
     * the error.
     */
    fun GetAIAccountSelection() {
        val objWebApiCall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch{
            try{
                activity?.runOnUiThread { loadingVM.startLoading() }

                val result = objWebApiCall.GetMethodRequest(appPreference.GetPOCLWebApi() + "UTSales/GetAIAccountSelection?",context,header, false)

                withContext(Dispatchers.Main,
                    DDAEntryFragmentGetAIAccountSelectionClosure1x2(result, objWebApiCall, this@DDAEntryFragment))

            }
            catch (e: Exception){
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    this@DDAEntryFragment.setupFilter()
                    val ErrMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
                    ErrMsgTitle.msg =  "Exception: ${e.message}"
                    (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), ErrMsgTitle)
                }
            }
        }
    }

    /**
     * Requests details for selectedFundAcc. Any running loading indicator is stopped and restarted
     * only if the view still exists. The result goes to
     * DDAEntryFragmentGetUTAccountDetailsClosure1x2 on Main, and errors stop loading and show the
     * message.
     */
    fun GetUTAccountDetails() {
        val objWebApiCall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch{
            try{
                activity?.runOnUiThread {
                    loadingVM.stopLoading( )
                    if ( view != null )
                        loadingVM.startLoading()
                }

                val result = objWebApiCall.GetMethodRequest(appPreference.GetPOCLWebApi()
                        + "Account/GetUTAccountDetails?accountNo=" + selectedFundAcc,context,header, false)

                withContext(Dispatchers.Main,
                    DDAEntryFragmentGetUTAccountDetailsClosure1x2(result, objWebApiCall, this@DDAEntryFragment))
            }
            catch (e: Exception){
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    val ErrMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
                    ErrMsgTitle.msg =  "Exception: ${e.message}"
                    (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), ErrMsgTitle)
                }
            }
        }
    }

    /**
     * Sends the stored sub-account as SubAcct. Callers store the sub-account in ddaPreference
     * before calling, since the body is read from there. A JSONException only prints a stack
     * trace.
     */
    fun GetDDAInfo() {
        val objWebApiCall = WebApiCall()
        val jsonObj = JSONObject()
        try {
            jsonObj.put("SubAcct",ddaPreference.GetSubAcct())
        }
        catch(e:JSONException) {
            e.printStackTrace()
        }
        val coroutineExceptionHandler =
            DDAEntryFragmentGetDDAInfoInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler.Key)

        CoroutineScope(Dispatchers.IO).launch(
            block = DDAEntryFragmentGetDDAInfoClosure(objWebApiCall, this, jsonObj))

    }

    /**
     * Resets canProceed to true before each request, then runs the request on a new IO coroutine.
     */
    fun GetFullAccountList() {
        canProceed = true
        val objWebApiCall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(
            block = DDAEntryFragmentGetFullAccountListClosure(objWebApiCall, this))
    }

    /**
     * Resets canProceed to true before the request, so Enrol depends again only on the agreement
     * box until the request handling changes it.
     */
    fun GetSchemeMinAmount() {
        canProceed = true
        val objWebApiCall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(
            block = DDAEntryFragmentGetSchemeMinAmountClosure(objWebApiCall, this))
    }

    /**
     * Starts the load-type request on a new IO coroutine and returns at once.
     */
    fun GetLoadTypeDesc() {
        val objWebApiCall = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(
            block = DDAEntryFragmentGetLoadTypeDescClosure(objWebApiCall, this))
    }

    /**
     * Fills the full scheme card from the values setupSelectedAcc has just stored, then requests
     * the account's existing DDA records. Numeric strings are formatted, for example NAV with the
     * pattern "0.0000" and units with formatMillion. A value that does not parse as a number, such
     * as a stored "null", is shown as stored.
     */
    private fun setupAccountDetails() {

        // Holding type "S" shows the single-holder text and "J" adds the joint holder's name. Any
        // other value leaves the text as it was.
        if (ddaPreference.GetHoldingType()?.uppercase() == "S")
            binding.cardFullFundScheme.txtJointDetails.text =
                jsonResource.getString("LabelAccInfoInvDetailsSingle")
        else if (ddaPreference.GetHoldingType()?.uppercase() == "J") {
            var jointView = jsonResource.getString("LabelAccInfoInvDetailsJoint") + " " + ddaPreference.GetJntHldrName()
            binding.cardFullFundScheme.txtJointDetails.text = jointView
        }

        var eraBalloon = jsonResource.optString("LabelHolderStatusDescTooltip") + " "
        binding.cardFullFundScheme.imgEra.setOnClickListener {
            setupTooltipBalloon(eraBalloon, it)
        }
        binding.cardFullFundScheme.fundAccount.text =
            ddaPreference.GetSubAcct() + " " + ddaPreference.GetSchemeDesc()
        binding.cardFullFundScheme.txtUTConsultant.text =
            ddaPreference.GetAgentCode() + " " + ddaPreference.GetAgentName()

        var lastPriceVal : String? = ddaPreference.GetNAVValue()?.toDoubleOrNull()?.let {
            ValueFormatterUtils.specialFormat(it, "0.0000")
        } ?: ddaPreference.GetNAVValue()
        lastPriceVal = jsonResource.optString("LabelAccInfoLastPriceRM") + lastPriceVal
        binding.cardFullFundScheme.txtLastPrice.text = lastPriceVal

        val availableUnitVal : String? = ddaPreference.GetTotalBalUnit()?.toDoubleOrNull()?.let {
            ValueFormatterUtils.formatMillion(it)
        } ?: ddaPreference.GetTotalBalUnit()
        binding.cardFullFundScheme.txtavailableUnit.text = availableUnitVal
        val txtMGQPVal: String? = ddaPreference.GetMGQP()?.toDoubleOrNull()?.let {
            ValueFormatterUtils.formatMillion(it)
        } ?: ddaPreference.GetMGQP()
        binding.cardFullFundScheme.txtMGQP.text = txtMGQPVal

        val txtTotalUnitVal: String? = ddaPreference.GetTotalUnit()?.toDoubleOrNull()?.let {
            ValueFormatterUtils.formatMillion(it)
        } ?: ddaPreference.GetTotalUnit()
        binding.cardFullFundScheme.txtTotalUnit.text = txtTotalUnitVal

        binding.cardFullFundScheme.txtAuth.text = ddaPreference.GetAuthToOperateDesc()
        val txtDisVal = jsonResource.getString("LabelAccInfoInvDetailsDis") + " " + ddaPreference.GetReinvestOptDesc()
        binding.cardFullFundScheme.txtDistribution.text = txtDisVal

        // The text "null" skips this. Any other value is appended to "text_SchemeType" to form the
        // resource key, and getString throws if that key is missing.
        if (ddaPreference.GetDisplayInvestType() != "null")
            binding.cardFullFundScheme.txtCashSheme.text = jsonResource.getString(
                "text_SchemeType" + ddaPreference.GetDisplayInvestType())

        binding.layoutFundSchemeInfo.visibility = View.VISIBLE

        var lastPriceBalloonText = jsonResource.optString("LabelAccInfoLastPriceTooltip") + " "
        val pricingDate = ddaPreference.GetPricingDate()
        // The pricing date is empty when setupSelectedAcc found no usable date, so the tooltip
        // then ends with the label and a space.
        if (pricingDate != null)
            lastPriceBalloonText += pricingDate

        binding.cardFullFundScheme.imgLastPrice.setOnClickListener{
            setupTooltipBalloon(lastPriceBalloonText, it)
        }


        val availableUnitBalloon = jsonResource.optString("LabelAccInfoAvailableUnitTooltip")
        binding.cardFullFundScheme.imgAvailableUnits.setOnClickListener {
            setupTooltipBalloon(availableUnitBalloon, it)
        }

        GetDDAInfo()

    }

    /**
     * Shows a black text balloon anchored to the end of the tapped icon, with the arrow on the
     * right and the view's lifecycle owner passed to the helper.
     */
    internal fun setupTooltipBalloon(msg: String, viewToAnchor: View){
        val balloon = BalloonCreatorUtils.createTextBalloon(
            requireContext(),
            msg,
            R.color.black,
            viewLifecycleOwner,
            AppConstants.BalloonArrowPosition.RIGHT
        )
        balloon.showAlignEnd(viewToAnchor)
    }

    /**
     * Rebuilds the dropdown items from listToUse, sorted with the two comparator objects, and
     * marks the item whose subAcct equals selectedFundAcc. If a selection exists, it is stored in
     * ddaPreference and looked up in the full aiAccountList, not listToUse, so an account hidden
     * by the filter still shows as chosen. Details are fetched only when it is found and the call
     * is not from the search box.
     */
    private fun setupFundAccDropdownList(listToUse: List<AIAccountList>, isFromSearchView:Boolean = false) {
        val fundAccDropdownList = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        // An empty list shows the LabelNoResult text and leaves the dropdown with no items.
        if(listToUse.isEmpty()){
            binding.txtFundAcc.text = jsonResource.optString("LabelNoResult")
        } else {
            listToUse.sortedWith(compareBy(
                DDAEntryFragmentSetupFundAccDropdownListSortedListToUseClosure,
                DDAEntryFragmentSetupFundAccDropdownListSortedListToUseClosure2)).forEach {
                val ddaDropdownItem = PopupDialogCreatorUtils.DropdownBottomSheetItem()
                ddaDropdownItem.textToShow = "${it.subAcct}  ${it.fundInfo?.schemeDesc}"
                ddaDropdownItem.itemValue = it.subAcct

                if (selectedFundAcc!!.isNotEmpty() && it.subAcct == selectedFundAcc) {
                    binding.txtFundAcc.text = ddaDropdownItem.textToShow
                    ddaDropdownItem.isSelected = true
                }
                fundAccDropdownList.add(ddaDropdownItem)
            }
            if (selectedFundAcc!!.isNotEmpty()){
                ddaPreference.SetSubAcct(selectedFundAcc)
                selectedList = aiAccountList.firstOrNull {  it.subAcct.equals(selectedFundAcc) }

                if (selectedList == null) {
                    binding.txtFundAcc.text = jsonResource.optString("LabelNoResult")
                }
                else {
                    binding.ddFundAccTitle.visibility = View.VISIBLE
                    binding.txtFundAcc.text = "${selectedList!!.subAcct}  ${selectedList!!.fundInfo?.schemeDesc}"
                    if(!isFromSearchView)
                        GetUTAccountDetails()
                }
            }
        }

        // Each tap retags the header as the dropdown control before the bottom sheet opens. The
        // listener holds this call's item list, and the next rebuild replaces the listener.
        binding.ddFundAcc.setOnClickListener {
            header.x_control_id = DROPDOWN_ACC_CONTROL_ID
            header.x_control_action = DROPDOWN_ACC_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()

            PopupDialogCreatorUtils.createDropDownBottomSheet(requireContext(), jsonResource.optString("PlaceholderAcc"), fundAccDropdownList, layoutInflater,false, false, DDAEntryFragmentSetupFundAccDropdownListClosure3x1(this))
        }
    }

    // Stores the selected account in the preferences and shows its details
    internal fun setupSelectedAcc(ddaAccount: AIAccountList) {
        var pricingdate = ""
        // Converts an ISO date-time to dd/MM/yyyy. A missing, empty or "null" date leaves ""
        // stored. Any other text that is not ISO date-time makes parse throw.
        if(ddaAccount.fundInfo?.pricingDate?.isNotEmpty() ==true)
        {
            if(ddaAccount.fundInfo?.pricingDate != "null")
                pricingdate = LocalDateTime.parse(ddaAccount.fundInfo?.pricingDate.toString(), DateTimeFormatter.ISO_DATE_TIME).format(
                    DateTimeFormatter.ofPattern("dd/MM/yyyy"))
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
        ddaPreference.SetAgentCode(ddaAccount.agentCode)
        ddaPreference.SetInvestType(ddaAccount.investTypeCode)
        ddaPreference.SetDisplayInvestType(ddaAccount.displayInvestType)
        ddaPreference.SetPinkStatus(ddaAccount.pinkStatus)
        ddaPreference.SetPinkType(ddaAccount.pinkType)
        ddaPreference.SetReInvestOption(ddaAccount.reinvestOpt)
        ddaPreference.SetReinvestOptDesc(ddaAccount.reinvestOptDesc)
        ddaPreference.SetWholeSalesYN(ddaAccount.fundInfo?.wholesalesFund)
        ddaPreference.SetAgentCat(ddaAccount.agentCat)
        ddaPreference.SetFundCategory(ddaAccount.fundInfo?.schcategoryCode)
        ddaPreference.SetSchemeMNEMONIC(ddaAccount.fundInfo?.schemeMnemonic)
        ddaPreference.SetPricingDate(pricingdate)
        // SetAgentCode runs a second time here, so the stored agent code ends up as
        // agentServicing, not ddaAccount.agentCode.
        ddaPreference.SetAgentCode(ddaAccount.agentServicing)
        ddaPreference.SetAgentName(ddaAccount.agentServicingName)
        // toString stores a null number as the text "null", which setupAccountDetails then shows
        // without formatting.
        ddaPreference.SetNAVValue(ddaAccount.fundInfo?.bidPrice.toString())
        ddaPreference.SetTotalUnit(ddaAccount.totalUnits.toString())
        ddaPreference.SetTotalBalUnit(ddaAccount.totalBalUnits.toString())
        ddaPreference.SetMGQP(ddaAccount.mgqp.toString())
        ddaPreference.SetHoldingType(ddaAccount.holdingType)
        ddaPreference.SetAuthToOperate(ddaAccount.authToOperateCode)
        ddaPreference.SetAuthToOperateDesc(ddaAccount.authToOperateDesc)

        // Display flag "N" shows only the short scheme layout and fetches DDA records directly.
        // Any other value shows the full card, which setupAccountDetails fills and then fetches
        // records for, but only when filteredList is not empty; otherwise loading just stops.
        if(ddaPreference.GetDisplayAccDetails() == "N"){
            binding.layoutFundSchemeInfo.visibility = View.VISIBLE
            binding.layoutFullFundScheme.visibility = View.GONE
            GetDDAInfo()
        }else{
            if (filteredList.isNotEmpty())
                setupAccountDetails()
            else
                loadingVM.stopLoading()
            binding.layoutFullFundScheme.visibility =View.VISIBLE
            binding.cardFullFundScheme.showHideDetails()
        }
    }

    /**
     * Enrol is enabled only while the agreement box is checked and canProceed is true.
     */
    private fun validateButton() {
        binding.footer.tabfooter2.isEnabled = binding.chkConfirm.isChecked && canProceed
    }

    /**
     * Strips commas and compares with minAmount. For example "1,000" becomes 1000 and passes a
     * minimum of 100.00, while "50" fails it with error 20041. Empty input gets the same error.
     * BigDecimal throws if the text is still not a number after the commas are removed.
     */
    private fun chkMinAmt():Boolean{
        if (binding.txtDDAAmt.text!!.isNotEmpty()) {
            val amt = binding.txtDDAAmt.text.toString().replace(",","")
            val curAmt = BigDecimal(amt)
            if (-1 == curAmt.compareTo(minAmount)){
                val errMsg = ErrorMsgUtils.getErrMessage(requireContext(), "20041")
                binding.lblDDAAmt.error = errMsg
                return false
            }
            return true
        } else {
            val errMsg = ErrorMsgUtils.getErrMessage(requireContext(), "20041")
            binding.lblDDAAmt.error = errMsg
            return false
        }
    }

    private fun setupBtn() {

        // Turning the switch on, when not returning from PRS, sets backFromPRS, clears the saved
        // filter and search, and opens the PRS entry screen. Every other change, switching off
        // included, sets prsYN to "Y" and schemetype to "UT".
        InstrumentorApi.setOnCheckedChangedListener(binding.simpleSwitch) { _, checked ->
            if (checked && !backFromPRS){
                this.backFromPRS = true
                lastFilterModel = null
                lastSearchQuery =""
                nav.navigate(R.id.ddaprsentryFragment)
            }else {
                prsYN = "Y"
                schemetype = "UT"
            }
        }
        with(ExtensionUtils) { binding.cardFullFundScheme.setupShowHideCard() }

        InstrumentorApi.setOnCheckedChangedListener(binding.chkConfirm) { _, _ ->
            validateButton()
        }

        binding.footer.imgfootertab2.setImageResource(R.drawable.footer_dda)
        binding.footer.tabfooter2.isEnabled = false
        // Enrol blocks further clicks first. validateEntry makes them possible again on failure,
        // and a valid entry makes them possible again right after chkMinAmt, before navigating.
        // The amount is passed as "InvAmt" exactly as typed, commas included.
        binding.footer.tabfooter2.setOnClickListener {
            binding.footer.tabfooter2.isClickable = false

            if (validateEntry()) {
                header.x_control_id = BUTTON_NEXT_CONTROL_ID
                header.x_control_action = BUTTON_NEXT_CONTROL_ACTION
                header.x_correlation_id = SessionHelperUtils.getUUID()

                binding.txtDDAAmt.clearFocus()
                lastSearchQuery = binding.ddaSearchview.query.toString()
                //Check min amount then navigate
                val isIvestsmentAmountValid = chkMinAmt()
                binding.footer.tabfooter2.isClickable = true

                if (isIvestsmentAmountValid){
                    nav.navigate(
                        R.id.ddapaymentFragment,
                        bundleOf(
                            "InvAmt" to binding.txtDDAAmt.text.toString(),
                        )
                    )
                }

            }
        }
        binding.footer.tabfooter1.setOnClickListener {
            nav.navigate(R.id.homeFragment)
        }
    }

    /**
     * Checks in order and stops at the first failure. Empty account text fails without any
     * message. An empty amount sets error 20086. An amount below minAmount sets 20041.
     */
    private fun validateEntry(): Boolean {
        var inputValid = true
        var errMsg = ""

        if (binding.txtFundAcc.text.isEmpty()) {
            inputValid = false
        } else if (binding.txtDDAAmt.text!!.isEmpty()) {
            inputValid = false
            errMsg = ErrorMsgUtils.getErrMessage(requireContext(), "20086")
            binding.lblDDAAmt.error = errMsg
        } else {
            val amt = binding.txtDDAAmt.text.toString().replace(",","")
            val curAmt = BigDecimal(amt)

            if (curAmt < minAmount) {
                inputValid = false
                errMsg = ErrorMsgUtils.getErrMessage(requireContext(), "20041")
                binding.lblDDAAmt.error = errMsg
            }
        }
        if (!inputValid) binding.footer.tabfooter2.isClickable = true
        return inputValid
    }

    /**
     * Shows the toolbar back arrow; NavUtils.setBackBtn hands it to the block, which makes a tap
     * always go to the home screen.
     */
    private fun setupBackBtn() {
        //BackBtnSetUp
        val imgBtnBack = requireActivity().findViewById<View>(R.id.imgBackBtn) as ImageView
        imgBtnBack.visibility = View.VISIBLE
        NavUtils.setBackBtn(imgBtnBack) {
            it.setOnClickListener {
                nav.navigate(R.id.homeFragment)
            }
        }
    }

    /**
     * Shows the bottom navigation, sets the toolbar title to maintitle, which must already be set,
     * and passes true to the drawer and toolbar-icon helpers.
     */
    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)

        val toolbar = requireActivity().findViewById<View>(R.id.customToolbar) as Toolbar
        NavUtils.setToolbarTitle(toolbar,maintitle!!)
        val drawerLayout =
            requireActivity().findViewById<View>(R.id.drawer_layout) as DrawerLayout
        NavUtils.disableEnableDrawer(drawerLayout, true)
        val imgBtnLeft = requireActivity().findViewById<View>(R.id.tb_main_icons) as LinearLayout
        NavUtils.hideShowTbIconLayout(imgBtnLeft, true)
    }

    /**
     * Every read uses optString, so a missing key gives an empty label rather than an exception.
     */
    private fun setupTextFromJson() {
        maintitle = jsonResource.optString("MainTitle")

        binding.ddaSearchview.queryHint = jsonResource.optString("PlaceholderSearch")
        binding.lblLabelStep.text = jsonResource.optString("LabelStep")
        binding.lblSelectAcc.text = jsonResource.optString("LabelAccTitle")
        binding.ddFundAccTitle.text = jsonResource.optString("PlaceholderAcc")
        binding.txtFundAcc.hint = jsonResource.optString("PlaceholderAcc")

        binding.lblswitchUT.text = jsonResource.optString("LabelUTSwitch")
        binding.lblswitchPRS.text = jsonResource.optString("LabelPRSSwitch")

        //fund scheme
        binding.cardFullFundScheme.lblLastPrice.text = jsonResource.optString("LabelAccInfoLastPrice")
        binding.cardFullFundScheme.lblavailableUnit.text = jsonResource.optString("LabelAccInfoAvailableUnit")
        binding.cardFullFundScheme.lblUTConsultant.text = jsonResource.optString("LabelAccInfoUtConsultant")
        binding.cardFullFundScheme.lblInvestmentDetails.text = jsonResource.optString("LabelAccInfoInvDetails")
        binding.cardFullFundScheme.lblTotalUnit.text = jsonResource.optString("LabelAccInfoTotalUnit")
        binding.cardFullFundScheme.lblMGQP.text = jsonResource.optString("LabelAccInfoMGQP")
        binding.cardFullFundScheme.noDdaEnrolled.text = jsonResource.optString("LabelAccInfoNoDDADesc")

        binding.lblEnterAmt.text = jsonResource.optString("LabelDDATitle")
        binding.lblDDAAmt.hint = jsonResource.optString("PlaceholderDDA")
        binding.chkConfirm.text = jsonResource.optString("LabelAgreement")
        binding.footer.textfootertab1.text = jsonResource.optString("ButtonCancel")
        binding.footer.textfootertab2.text = jsonResource.optString("ButtonEnroll")

    }


    //----------- setup filter dialog ----------//
    internal fun setupFilter() {
        binding.imgSchemeFilter.setOnClickListener {
            this.openFilterDialog()
        }
        //get only accounts with units
        filteredList = aiAccountList.filter {
            it.totalBalUnits!! > 0
        }

        //to initialize the filterModel with default
        filterModel = FilterModel().apply {
            utcList.clear()
            utcList.addAll(createFilterUtcList())

            filterAccList.clear()
            filterAccList.addAll(createFilterAccList())

            if(filterAccCount < 1)
                filterAccCount++
        }
        setupFundAccDropdownList(filteredList)
        createFilterBadge()
    }

    /**
     * The dialog edits a clone, so closing without Search leaves filterModel as it was. The clone
     * starts from lastFilterModel after a search, otherwise from filterModel. The AtomicReference
     * is a holder that the reset lambda can point at a new clone, which later handlers then read.
     */
    private fun openFilterDialog() {
        val tempFilterModel = AtomicReference<FilterModel?>(filterModel.clone())
        if (lastFilterModel != null)
            tempFilterModel.set(lastFilterModel!!.clone())

        val filterJsonObj = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_UT_FILTER.filename)
        val dialogBinding = PopupDialogCreatorUtils.createFilterDialog(
            requireContext(), layoutInflater,
            { dialogBindingPassed ->
                resetFilter()
                // Reset rebuilds filterModel and the list at once, then gives the dialog a fresh
                // clone of the defaults before resetting its widgets.
                tempFilterModel.set(filterModel.clone())
                resetFilterDialog(dialogBindingPassed)
            }, {
                lastFilterModel = null
                filterModel.utcList.clear()
                // Copies by index up to the size of newly built lists. createFilterUtcList reads
                // aiAccountList again, so the clone must hold at least that many items, which
                // holds while the account list is unchanged.
                for (i in 0 until createFilterUtcList().size) {
                    filterModel.utcList.add(tempFilterModel.get()!!.utcList[i])
                }
                filterModel.filterAccList.clear()
                for (i in 0 until createFilterAccList().size) {
                    filterModel.filterAccList.add(tempFilterModel.get()!!.filterAccList[i])
                }
                filterModel.fundCategoryList.clear()
                tempFilterModel.get()!!.fundCategoryList.forEach { selectedItem ->
                    filterModel.fundCategoryList.add(selectedItem)
                }
                filterModel.riskLevelFilter =
                    tempFilterModel.get()!!.riskLevelFilter
                filterModel.isShariahBased =
                    tempFilterModel.get()!!.isShariahBased
                filterModel.isNonShariahBased =
                    tempFilterModel.get()!!.isNonShariahBased
                filterModel.fundName =
                    tempFilterModel.get()!!.fundName

                // Clearing a non-empty search box fires onQueryTextChange, so text search does not
                // stay on top of the new filter.
                binding.ddaSearchview.setQuery("",false)

                filterList()
            })
        val fundCategoryList = setFilterDialogText(dialogBinding, filterJsonObj)

        //Better userexperience when touching the layout itself
        dialogBinding.root.setOnTouchListener { v, _ ->
            (activity as MainActivity).hideKeyboard(v)
            false
        }

        // setup UTC dropdown list
        if (tempFilterModel.get()!!.utcList.isNotEmpty()) {
            val selectedString = ArrayList<String>()
            tempFilterModel.get()!!.utcList.forEach {
                if (it.isSelected) selectedString.add(it.textToShow!!)
            }
            val join = TextUtils.join(", ", selectedString)
            dialogBinding.utcDropdown.spinnerText.setText(join)
        }

        dialogBinding.utcDropdown.customSpn.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(), dialogBinding.utcDropdown.txtSpnTitle.text.toString(),
                tempFilterModel.get()!!.utcList, layoutInflater, true,
                false, DDAEntryFragmentOpenFilterDialogClosure3x1(dialogBinding, tempFilterModel)
            )
        }

        // The PRS dropdown is hidden on this UT screen.
        dialogBinding.prscDropdown.root.visibility = View.GONE

        if (tempFilterModel.get()!!.filterAccList.isNotEmpty()) {
            val selectedString = ArrayList<String>()
            tempFilterModel.get()!!.filterAccList.forEach {
                if (it.isSelected) selectedString.add(it.textToShow!!)
            }
            val join = TextUtils.join(", ", selectedString)
            dialogBinding.filterAccountsDropdown.spinnerText.setText(join)
        }

        dialogBinding.filterAccountsDropdown.customSpn.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                dialogBinding.filterAccountsDropdown.txtSpnTitle.text.toString(),
                tempFilterModel.get()!!.filterAccList, layoutInflater,
                false,
                false,
                DDAEntryFragmentOpenFilterDialogClosure5x1(dialogBinding, tempFilterModel)
            )
        }

        // fund category checkboxes
        fundCategoryList.forEach {
            val cb = CheckBox(requireContext())
            cb.text = it.textToShow
            cb.tag = it.itemValue
            cb.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.TextNormalFont)
            )
            with(ExtensionUtils) { cb.setCustomButtonStyle() }
            // When the clone has no categories, every box keeps its default unchecked state.
            if (tempFilterModel.get()!!.fundCategoryList.isNotEmpty())
                cb.isChecked = tempFilterModel.get()!!.fundCategoryList.contains(it.itemValue)

            InstrumentorApi.setOnCheckedChangedListener(cb) { _, isChecked ->
                if (isChecked) {
                    if (!tempFilterModel.get()!!.fundCategoryList.contains(it.itemValue))
                        tempFilterModel.get()!!.fundCategoryList.add(it.itemValue.toString())
                } else
                    tempFilterModel.get()!!.fundCategoryList.remove(it.itemValue)
            }
            dialogBinding.chkLayout.addView(cb)
        }

        //set risk level filter
        dialogBinding.filterSlide.value = tempFilterModel.get()!!.riskLevelFilter.toFloat()
        dialogBinding.filterSlide.addOnChangeListener { _, value, _ ->
            tempFilterModel.get()!!.riskLevelFilter = value.toInt()
        }
        dialogBinding.filterSlide.viewTreeObserver.addOnScrollChangedListener {
            dialogBinding.filterSlide.invalidate()
        }

        // set the selected category
        if(tempFilterModel.get()!!.fundCategoryList.isNotEmpty()) {
            tempFilterModel.get()!!.fundCategoryList.forEach { selectedItem ->
                val checkbox = dialogBinding.chkLayout.findViewWithTag<CheckBox>(selectedItem)
                checkbox?.let {
                    it.isSelected = true
                }
            }
        }

        // shariah
        dialogBinding.chkShariah.visibility = View.VISIBLE
        // Two boxes share one container. filterList narrows only when exactly one of them is
        // checked; both checked still counts as one filter.
        val cb = CheckBox(requireContext())
        cb.text =
            filterJsonObj.optJSONObject("FilterByShariah")?.optString("Title")
        cb.tag = "Shariah"
        cb.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.TextNormalFont)
        )
        with(ExtensionUtils) { cb.setCustomButtonStyle() }
        cb.isChecked = tempFilterModel.get()!!.isShariahBased
        InstrumentorApi.setOnCheckedChangedListener(cb) { _, isChecked ->
            tempFilterModel.get()!!.isShariahBased = isChecked
        }
        dialogBinding.chkShariah.addView(cb)

        // non shariah
        val cb1 = CheckBox(requireContext())
        cb1.text = filterJsonObj.optJSONObject("FilterByNonShariah")
            ?.optString("Title")
        cb1.tag = "Non-Shariah"
        cb1.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.TextNormalFont)
        )
        with(ExtensionUtils) { cb1.setCustomButtonStyle() }
        cb1.isChecked = tempFilterModel.get()!!.isNonShariahBased
        InstrumentorApi.setOnCheckedChangedListener(cb1) { _, isChecked ->
            tempFilterModel.get()!!.isNonShariahBased = isChecked
        }
        dialogBinding.chkShariah.addView(cb1)

        // setup editText filer
        if(tempFilterModel.get()!!.fundName.isNotEmpty())
            dialogBinding.edtFundSearch.setText(tempFilterModel.get()!!.fundName)

        dialogBinding.edtFundSearch.addTextChangedListener(
            DDAEntryFragmentOpenFilterDialogInlinedDoAfterTextChangedClosure(tempFilterModel)
        )
    }

    // Sets the filter dialog texts and returns the fund category items
    private fun setFilterDialogText(binding: FilterDialogBinding, filterJsonObj: JSONObject) : List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        binding.txtFilterTitle.text = filterJsonObj.optString("MainTitle")
        binding.btnReset.text = filterJsonObj.optString("ButtonReset")
        binding.btnSearch.text = filterJsonObj.optString("ButtonSearch")

        binding.txtRiskLevel.text = filterJsonObj.optJSONObject("FilterByRiskLevel")?.optString("Title")
        binding.utcDropdown.txtSpnTitle.text = filterJsonObj.getJSONObject("FilterByAgent").optString("Title")

        binding.filterAccountsDropdown.txtSpnTitle.text = filterJsonObj.getJSONObject("FilterByAccount").optString("Title")
        binding.fundSearch.hint = filterJsonObj.getJSONObject("FilterBySearch").optString("Title")
        val items: JSONArray = filterJsonObj.getJSONObject("FilterByFilterFundCategory").getJSONArray("Items")
        val fundCategoryList = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()

        for (i in 0 until items.length()) {
            val jsonObject = items.getJSONObject(i)
            val keys: Iterator<*> = jsonObject.keys()
            while (keys.hasNext()) {
                val k = keys.next() as String
                val v = jsonObject.getString(k)
                fundCategoryList.add(PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                    this.textToShow = v
                    this.itemValue = k
                })
            }
        }
        binding.txtFundCategory.text = filterJsonObj.getJSONObject("FilterByFilterFundCategory").optString("Title")
        return fundCategoryList
    }

    /**
     * Puts the open dialog back to filterModel's defaults. Clearing the boxes and the search text
     * fires their listeners, which write to the fresh clone that the reset lambda has just set.
     */
    private fun resetFilterDialog(dialogBinding: FilterDialogBinding) {
        dialogBinding.utcDropdown.spinnerText.setText(filterModel.utcList.firstOrNull { it.isSelected }?.textToShow)

        dialogBinding.filterAccountsDropdown.spinnerText.setText(filterModel.filterAccList.firstOrNull { it.isSelected }?.textToShow)

        dialogBinding.filterSlide.value = filterModel.riskLevelFilter.toFloat()

        //Clear CheckBox
        for (i in 0 until dialogBinding.chkLayout.childCount) {
            val cb = dialogBinding.chkLayout.getChildAt(i) as CheckBox
            cb.isChecked = false
        }

        //Clear Shariah CheckBox
        for (i in 0 until dialogBinding.chkShariah.childCount) {
            val cb = dialogBinding.chkShariah.getChildAt(i) as CheckBox
            cb.isChecked = false
        }

        // setup editText filer
        dialogBinding.edtFundSearch.setText("")
    }

    /**
     * Replaces filterModel with defaults, forgets the last search and zeroes all counters. It then
     * rebuilds the default list of accounts with units above 0, counts that default account filter
     * as one, and refreshes the dropdown and badge.
     */
    private fun resetFilter(){
        filterModel = FilterModel()
        lastFilterModel = null
        //reset list
        filterUtcCount = 0
        filterAccCount = 0
        filterFundCatCount = 0
        filterRiskLvlCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0

        filterModel.utcList.clear()
        filterModel.utcList.addAll(createFilterUtcList())

        filterModel.filterAccList.clear()
        filterModel.filterAccList.addAll(createFilterAccList())

        filterModel.fundCategoryList.clear()

        binding.txtFundAcc.text = ""
        filteredList = aiAccountList.filter {
            it.totalBalUnits!! > 0
        }
        //to update the account number and scheme desc
        filterAccCount++
        setupFundAccDropdownList(filteredList)
        createFilterBadge()
    }

    /**
     * Rebuilds filteredList from the full aiAccountList. It applies, in order, agents, account
     * choice, categories, risk, Shariah choice and fund name. For example, two agents selected,
     * "WithUnits", risk limit 3 and only Shariah checked gives counters 2 + 1 + 1 + 1, so the
     * badge shows 5.
     */
    private fun filterList() {
        resetscreen()
        filteredList = aiAccountList

        //reset the count
        filterUtcCount = 0
        filterAccCount = 0
        filterFundCatCount = 0
        filterRiskLvlCount = 0
        filterShariahCount = 0
        filterFundNameCount = 0

        // Default items (the fixed entries from the filter JSON) never narrow the list. An account
        // is kept when its servicing name contains the name of any selected agent.
        filterModel.utcList.forEach {
            if(!it.isDefaultSelected){
                if(it.isSelected){
                    filterUtcCount++
                }
            }
        }
        val selectedUtc = filterModel.utcList.filter { !it.isDefaultSelected && it.isSelected }
        if (selectedUtc.isNotEmpty()) {
            filteredList = filteredList.filter { acc -> selectedUtc.any { acc.agentServicingName?.contains(it.itemValue.toString(), ignoreCase = true) == true } }
        }

        // An item whose value contains "WithUnits" keeps balances above 0 and is counted. One
        // containing "All" keeps every balance of 0 or more and is not counted. Both use !!, so
        // balances must be non-null.
        filterModel.filterAccList.forEach {
            if(it.isSelected){
                if (it.itemValue.toString().contains("WithUnits", ignoreCase = true)) {
                    filterAccCount++
                    filteredList = filteredList.filter { aiAccountList ->
                        aiAccountList.totalBalUnits!! > 0
                    }
                }else{
                    if (it.itemValue.toString().contains("All", ignoreCase = true)) {
                        filteredList = filteredList.filter { aiAccountList ->
                            aiAccountList.totalBalUnits!! >= 0
                        }
                    }
                }
            }
        }


        if (filterModel.fundCategoryList.isNotEmpty()){

            filterFundCatCount++
            filteredList = filteredList.filter { list ->
                filterModel.fundCategoryList.any { selectedCat ->
                    selectedCat == list.fundInfo?.schcategoryCode
                }
            }
        }
        // Every account is dropped whose fundInfo or riskLevel is null, so the
        // risk filter always runs, even at its default. Accounts with a risk level above
        // riskLevelFilter are removed.
        filteredList = filteredList.filter {
            val riskLevelAllInt = it.fundInfo?.riskLevel?.toInt()
            riskLevelAllInt != null && riskLevelAllInt <= filterModel.riskLevelFilter
        }

        // A risk limit of 5 is not counted on the badge, although the risk filter above still ran.
        if(filterModel.riskLevelFilter != 5){
            filterRiskLvlCount++
        }

        //to update only in case that isShariah and isNonShariahBased
        var isUpdated = false

        // only select the isShariahBased or isNonShariahBased
        if(filterModel.isShariahBased && !filterModel.isNonShariahBased){
            filteredList = filteredList.filter {
                val isShariahBased = it.fundInfo?.islamic
                isShariahBased?.contains("Y", ignoreCase = true) ?: false
            }
            filterShariahCount++
            isUpdated = true
        }
        // only select the isNonShariahBased
        if(!isUpdated && !filterModel.isShariahBased && filterModel.isNonShariahBased){
            filteredList = filteredList.filter {
                val isShariahBased = it.fundInfo?.islamic
                isShariahBased?.contains("N", ignoreCase = true) ?: false
            }
            filterShariahCount++
        }

        if(filterModel.isShariahBased && filterModel.isNonShariahBased){
            filterShariahCount++
        }

        // A non-empty fund name keeps accounts where it appears, ignoring case, in category code,
        // abbreviation, scheme description or short description.
        if(filterModel.fundName.isNotEmpty()) {
            filterFundNameCount++
            filteredList = filteredList.filter {
                val schcategoryCode = it.fundInfo?.schcategoryCode
                val fundAbbrDesc = it.fundInfo?.fundAbbrDesc
                val SchemeDesc = it.fundInfo?.schemeDesc
                val shortDesc = it.fundInfo?.schemeShortDesc
                (schcategoryCode?.contains(filterModel.fundName, ignoreCase = true) ?: false ) ||
                        (fundAbbrDesc?.contains(filterModel.fundName, ignoreCase = true) ?: false) ||
                        (SchemeDesc?.contains(filterModel.fundName, ignoreCase = true) ?: false) ||
                        (shortDesc?.contains(filterModel.fundName, ignoreCase = true) ?: false)
            }
        }

        setupFundAccDropdownList(filteredList)
        // The Search handler clears the snapshot just before calling this, so after a search the
        // snapshot equals the filter just applied.
        if (lastFilterModel == null){
            lastFilterModel = filterModel.clone()
        }

        createFilterBadge()
    }

    /**
     * Sums the six counters into filterCount. On the next layout pass it attaches a new badge
     * showing that count to the filter icon, hidden at 0, and the listener removes itself after
     * one run. The GONE then VISIBLE change on lblSelectAcc asks for that layout pass.
     */
    private fun createFilterBadge() {
        filterCount =
            filterUtcCount + filterAccCount + filterFundCatCount + filterRiskLvlCount + filterShariahCount + filterFundNameCount
        binding.lblSelectAcc.visibility = View.GONE
        binding.lblSelectAcc.visibility = View.VISIBLE
        // Badge with the number of active filters on the filter icon
        binding.imgSchemeFilter.viewTreeObserver.addOnGlobalLayoutListener( object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val badgeDrawable = BadgeDrawable.create(requireContext())
                badgeDrawable.number = filterCount
                BadgeUtils.attachBadgeDrawable(
                    badgeDrawable, binding.imgSchemeFilter,
                    binding.btnSchemeFilter
                )

                badgeDrawable.badgeGravity = BadgeDrawable.TOP_END
                badgeDrawable.backgroundColor =
                    resources.getColor(R.color.colorRed, null)
                badgeDrawable.badgeTextColor = resources.getColor(R.color.white, null)
                badgeDrawable.isVisible = filterCount != 0
                binding.imgSchemeFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)

            }
        })
    }

    /**
     * Builds the agent list. Fixed FilterByAgent items come first, each with its first key as
     * value and its text as label, selected and marked default. Then comes one item per distinct
     * agentCode in aiAccountList, sorted by the comparator, unselected, with the servicing name as
     * both label and value. The first account seen for each code supplies that name, and accounts
     * with a null code share one entry.
     */
    private fun createFilterUtcList() : List<PopupDialogCreatorUtils.DropdownBottomSheetItem>{
        val filterJsonObj = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_UT_FILTER.filename)
        val utcList = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        val itemsUtc = filterJsonObj.getJSONObject("FilterByAgent").getJSONArray("Items")
        for(i in 0 until itemsUtc.length()){
            val jsonObjUtc = itemsUtc.getJSONObject(i)
            val k = jsonObjUtc.keys().next() as String
            val v = jsonObjUtc.getString(k)
            utcList.add(PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                this.textToShow = v
                this.itemValue = k
                this.isSelected = true
                this.isDefaultSelected = true
            })
        }

        val agentList = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        val existingAgent = HashSet<String?>()
        //get distinct list
        val filteredListAgent = ArrayList<AIAccountList>()
        aiAccountList.forEach {
            if(existingAgent.add(it.agentCode))
                filteredListAgent.add(it)
        }

        filteredListAgent.sortedWith(DDAEntryFragmentCreateFilterUtcListInlinedSortedByClosure<AIAccountList>()).forEach {
            agentList.add(PopupDialogCreatorUtils.DropdownBottomSheetItem().apply{
                this.textToShow = it.agentServicingName
                this.itemValue = it.agentServicingName
                this.isSelected = false
                this.isDefaultSelected = false
            })
        }
        return (utcList + agentList)
    }

    /**
     * Builds the account filter from FilterByAccount, taking each object's first key as value.
     * Only the item at index 0 starts selected and marked default, so with three items just the
     * first is preselected.
     */
    private fun createFilterAccList() : List<PopupDialogCreatorUtils.DropdownBottomSheetItem>{
        val filterJsonObj = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_UT_FILTER.filename)
        val accList = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        val itemsUtc = filterJsonObj.getJSONObject("FilterByAccount").getJSONArray("Items")
        for(i in 0 until itemsUtc.length()){
            val jsonObjUtc = itemsUtc.getJSONObject(i)
            val k = jsonObjUtc.keys().next() as String
            val v = jsonObjUtc.getString(k)
            accList.add(PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                this.textToShow = v
                this.itemValue = k
                this.isSelected = i == 0
                this.isDefaultSelected = i == 0
            })
        }
        return accList
    }
    //----------- end setup filter dialog ----------//
}
