/*
 * Shows the entry form for opening an account in the scheme whose details sit in the DDA
 * preference. The member's identity numbers fill read-only fields, and the user types a
 * contribution amount and picks a bank account. On the first view build, GetFundholderInfo
 * requests holder data and passes it to a main-thread handler. When bankList already holds
 * entries, the form is rebuilt from the fragment's fields instead. A once-per-second poll on the
 * main looper enables or disables Next from canProceed and banklistempty. Next runs validateEntry,
 * then isValidPRSSales, then stores the amount with two decimals.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.DDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.BankList
import my.com.calledor.CIFMobileApp.Entity.DropDownList
import my.com.calledor.CIFMobileApp.Entity.FPXBankList
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PAIAccountDetails
import my.com.calledor.CIFMobileApp.Entity.PAIAccountList
import my.com.calledor.CIFMobileApp.Entity.PromoCodeList
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DecimalLimiter
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountPrsEntryBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal
import java.text.DecimalFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale


private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"


/**
 * Entry screen for opening a PRS account (PPMO007-03).
 * Member/scheme detail, contribution amount and bank selection.
 */
class OpenAccountPRSEntryFragment : Fragment() {

    /**
     * Set when the bank list turns out empty, so the poll stops posting itself again; onCreateView
     * clears it on every view build.
     */
    private var handlerStop: Boolean = false
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Label texts for this screen, read in onCreateView from the OPEN_ACC_ENT_PRS resource file
     * and looked up with optString throughout.
     */
    private var jsonResource = JSONObject()
    /**
     * Main-looper handler that drives the once-per-second validateButton poll started in
     * onCreateView; it keeps running until handlerStop is set or the view is destroyed.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Filled by setupTextFromJson and read with !! by setupNavSettings, so setupTextFromJson must
     * run first.
     */
    private var maintitle: String? = null
    private var loadingPopup: PopupWindow? = null
    /**
     * Cleared at the start of every isValidPRSSales call.
     */
    private var validTransaction = false
    /**
     * Both preference stores are built in onCreate from the activity's base context; reading them
     * before onCreate throws.
     */
    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    internal lateinit var binding: FragmentOpenAccountPrsEntryBinding
    private var paiAccountList: ArrayList<PAIAccountList> = arrayListOf()
    /**
     * Set by setupBankAccDropdownList when bankList is empty; validateButton then disables Next
     * and ends the poll.
     */
    private var banklistempty = false
    private var selectedPromoCode : String? = null
    private val paiAccDetails : PAIAccountDetails = PAIAccountDetails()
    private val fpxBankListDropdownList : java.util.ArrayList<FPXBankList> = arrayListOf()
    /**
     * Holder's bank accounts. The dropdown handler class searches this list to match the picked
     * entry. The list lives as long as the fragment instance, not the view, so onCreateView can
     * tell a first visit from a return.
     */
    internal val bankList : java.util.ArrayList<BankList> = arrayListOf()
    private val authModeDropdownList : java.util.ArrayList<DropDownList> = arrayListOf()
    private val distDropdownList : java.util.ArrayList<DropDownList> = arrayListOf()
    private val jointholderDropdownList : java.util.ArrayList<DropDownList> = arrayListOf()
    private val unitholderstaffDropdownList : java.util.ArrayList<DropDownList> = arrayListOf()
    private val promoCodeList : java.util.ArrayList<PromoCodeList> = arrayListOf()
    private var serviceCode: String = ""
    private var maxAmount = BigDecimal("0.00")
    internal var dob: String = ""
    private var birthdayStartDate: String = ""
    private var defaultOption: String = ""
    private var ageGroup: String = ""
    private var defaultFundCatDesc: String = ""
    private var jointHolderAge: String = ""
    /**
     * Compared with "Y" by checkPink; any other value hides the unit-holder staff row.
     */
    internal var pinkstatus: String = ""
    private var prMode: String = "PBEBNK"

    /**
     * Account number of the picked entry, set by the dropdown handler before that handler strips
     * it from the shown text to recover the bank description.
     */
    internal var selectedBankAcc: String? = null
    // Bank account dropdown support
    internal var bankDDList: List<DropdownBottomSheetItem> = arrayListOf()
    /**
     * Read from the "SkipSA" argument on first use; a missing argument or bundle gives an empty
     * string.
     */
    private val skipSA: String by lazy {
        arguments?.getString("SkipSA", "") ?: ""
    }
    /**
     * Gate for Next. GetPRSManagementAgentCode and GetPinkStatus set it to true before sending,
     * and validateButton keeps Next disabled for as long as it is false.
     */
    internal var canProceed: Boolean = true
    /**
     * Obtained from the activity's view model scope, so startLoading and stopLoading here drive
     * the same loading state the activity and its other fragments use.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()
    /**
     * Header sent with this screen's requests. The process and form ids are fixed here, onCreate
     * adds the token, and the control id, action and a fresh correlation id are swapped before the
     * page-load request and again before Next.
     */
    internal val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    /**
     * Control ids and actions tag which user step a request belongs to: page_load when the view is
     * built, btn_next when Next passes validation.
     */
    companion object {
        private const val PROCESS_ID = "PPMO007"
        private const val FORM_ID = "PPMO007-03"
        private const val SCREEN_TAG = "PPMO007-03-open_acc_ent_prs"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO007-03-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val BUTTON_NEXT_CONTROL_ID = "PPMO007-03-02"
        private const val BUTTON_NEXT_CONTROL_ACTION = "btn_next"
        private const val SCREEN_NAME = "open_acc_ent_prs"
    }

    /**
     * Reads the launch arguments, builds both preference stores and copies the stored token into
     * the header once for this fragment instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("mySerializableData")
            param2 = it.getString("anotherData")
        }
        requireActivity().baseContext.also {
            appPreference = AppPreference(it)
            ddaPreference = DDAPreference(it)
        }
        header.x_token = appPreference.GetToken().toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A fresh binding is inflated on every view build, so every listener below is attached
        // again to new views.
        binding = FragmentOpenAccountPrsEntryBinding.inflate(inflater, container, false)
        // Next starts clickable. Its click handler clears isClickable to block repeat taps, and
        // validateEntry sets it back on failure.
        binding.footer.tabfooter3.isClickable = true

        // The page-load ids and a new correlation id go on the header before GetFundholderInfo can
        // send it.
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        jsonResource = ReadFileUtils.getResourceFileJsonObj(
            this.requireContext(),
            AppConstants.FileNameEnum.OPEN_ACC_ENT_PRS.filename
        )

        // Touching the background hides the keyboard; returning false lets the touch carry on to
        // the view under it.
        binding.entryRoot.setOnTouchListener { v: View, _: MotionEvent ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }

        // setupTextFromJson must come before setupNavSettings, because setupNavSettings reads
        // maintitle with !!.
        setupTextFromJson()
        setupNavSettings()
        setupBackBtn()
        setupBtn()

        // A non-empty bankList means holder data was loaded on an earlier visit to this fragment
        // instance, so only the views are refilled and no request is sent.
        if (bankList.isNullOrEmpty()) {
            GetFundholderInfo()
        }
        else {
            // setupAccountDetails overwrites the contribution type text, which setupTextFromJson
            // set to its placeholder.
            setupAccountDetails()
            populateSelectedDropdown()
        }

        setupDropdownBtn()

        // limit the decimal places of the investment amount
        with(DecimalLimiter) { binding.txtInvestAmt.addDecimalLimiter() }
        ExtensionUtils.formatEntry(binding.txtInvestAmt, true)
        // Any edit to the amount clears the error that validateEntry raised, so the red state
        // lasts only until the user types again.
        binding.txtInvestAmt.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int){}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val errormsg = binding.lblInvestAmt.error
                if (!errormsg.isNullOrEmpty()){
                    binding.lblInvestAmt.error = null
                    binding.lblInvestAmt.isErrorEnabled = false
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })

        // Reset on each view build, so a poll stopped by an empty bank list on an earlier view
        // runs again.
        handlerStop = false
        // Re-check the Next button every 1000 ms instead of reacting to events, because canProceed
        // and banklistempty are changed by the network callbacks off the UI path. Each run posts
        // itself again unless handlerStop is true. onDestroyView removes these callbacks.
        handler.postDelayed(object : Runnable {
            override fun run() {
                validateButton()
                if (!handlerStop) handler.postDelayed(this, 1000)
            }
        }, 1000)



        return binding.root
    }

    /**
     * Resolved once, on first use, from the fragment's nav host; later navigations reuse the same
     * controller.
     */
    internal val nav: NavController by lazy {
        findNavController()
    }

    /**
     * Removing every pending callback ends the once-per-second poll, which would otherwise keep
     * writing to the destroyed binding. stopLoading clears any loading state that a request left
     * on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        loadingVM.stopLoading()
    }

    /**
     * Restores the picked bank after a view rebuild. The item flagged isSelected by the dropdown
     * handler supplies the text, and the title label is shown as after a fresh pick. With no
     * flagged item the field stays empty. It ends with checkPink so the staff row matches
     * pinkstatus.
     */
    private fun populateSelectedDropdown() {
        val selectedItem = bankDDList.firstOrNull { it.isSelected }
        if (selectedItem != null) {
            binding.txtBankAcc.text = selectedItem.textToShow
            binding.ddBankAccTitle.visibility = View.VISIBLE
        }
        checkPink()
    }

    /**
     * Opens a bottom sheet titled with the bank placeholder text. It lists bankDDList as the
     * property holds it at click time, and the handler class receives the picked items.
     */
    private fun setupDropdownBtn() {
        binding.ddBankAcc.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderBankAccNo"),
                bankDDList,
                layoutInflater,
                false,
                false,
                OpenAccountPRSEntryFragmentSetupDropdownBtnClosure1x1(this)
            )
        }
    }

    /**
     * Called by the poll. When canProceed is false, Next is disabled but the poll goes on, so Next
     * returns once canProceed is true again. An empty bank list disables Next and stops the poll
     * for this view. Otherwise Next is enabled. canProceed is checked first, so the poll is
     * stopped only while canProceed is true.
     */
    private fun validateButton() {

        if(!canProceed) {
            binding.footer.tabfooter3.isEnabled = false
            return
        }

        if (banklistempty) {
            binding.footer.tabfooter3.isEnabled  = false
            handlerStop = true
            return
        }

        binding.footer.tabfooter3.isEnabled  = true
        return
    }

    /**
     * Runs the holder-info GET on the IO dispatcher and passes the response code, the client and
     * this fragment to a handler that runs on the main thread. Loading starts through
     * activity?.runOnUiThread, which does nothing once the fragment has left its activity. An
     * exception in the request or in the handler stops loading and shows the message through the
     * activity's PostExecHandling.
     */
    fun GetFundholderInfo() {
        //Variable Declaration
        val weba = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }

                val responseCode = weba.GetMethodRequest(
                    appPreference.GetPOCLWebApi() + "Account/GetFundholderInfo",
                    context,
                    header,
                    false
                )
                withContext(
                    Dispatchers.Main,
                    OpenAccountPRSEntryFragmentGetFundholderInfoClosure1x2(
                        responseCode,
                        weba,
                        this@OpenAccountPRSEntryFragment
                    )
                )
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                    errObj.msg = "Exception: ${e.message}"
                    (activity as MainActivity?)!!.PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        errObj
                    )
                }
            }
        }
    }

    /**
     * Sets canProceed to true and launches the agent-code request on the IO dispatcher, passing
     * the client and this fragment to the handler class. Unlike GetFundholderInfo, it starts no
     * loading state here.
     */
    fun GetPRSManagementAgentCode() {


        //Variable Declaration
        val weba = WebApiCall()

        canProceed = true

        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountPRSEntryFragmentGetPRSManagementAgentCodeClosure(weba, this)
        )

    }

    /**
     * Sends both identity numbers from the DDA preference, under nricNew and otherId, in the
     * request launched on the IO dispatcher. canProceed is set to true first, and the poll reads
     * it every second.
     */
    fun GetPinkStatus() {


        //Variable Declaration
        val weba = WebApiCall()

        canProceed = true

        var jsonRequest = JSONObject()
        try {
            jsonRequest.put("nricNew", ddaPreference.GetAcctHldrNricNew())
            jsonRequest.put("otherId", ddaPreference.GetAcctHldrNricOld())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountPRSEntryFragmentGetPinkStatusClosure(weba, this, jsonRequest)
        )

    }

    /**
     * Launches the bank-account request on the IO dispatcher. The catch runs only if the launch
     * call itself throws, because the work inside the coroutine runs after launch has returned.
     */
    fun GetBankAccount() {

        //Variable Declaration
        val weba = WebApiCall()

        try {
            CoroutineScope(Dispatchers.IO).launch(
                block = OpenAccountPRSEntryFragmentGetBankAccountClosure(weba, this)
            )
        } catch (e: Exception) {
            activity?.runOnUiThread {
                loadingVM.stopLoading()
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.msg = "Exception: ${e.message}"
                (activity as MainActivity?)!!.PostExecHandling(
                    "",
                    getString(R.string.msgtype_error),
                    errObj
                )
            }
        }
    }

    /**
     * Builds the sales-check request from DDA preference values plus the typed amount, and sends
     * it on the IO dispatcher. Today's date is stored as the receipt date first and then read back
     * into strReceiptDate, so the stored value and the request agree. The amount goes in as the
     * field's text, commas included, while setupBtn stores the comma-free form as SIAmount.
     */
    fun isValidPRSSales() {
        //Variable Declaration
        val weba = WebApiCall()
        validTransaction = false

        // Create a DateTimeFormatter to format the date in "dd-MMM-yyyy"
        val dateFormat = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)

        // Get the current local date and time
        val currentDate = LocalDateTime.now()


        // Format the current date as per the pattern
        val formattedCurrentDate = currentDate.format(dateFormat)
        ddaPreference.SetReceiptDate(formattedCurrentDate)

        var jsonRequest = JSONObject()
        try {
            jsonRequest.put("accountNo", ddaPreference.GetSubAcct())
            jsonRequest.put("investType", ddaPreference.GetInvestType())
            jsonRequest.put("strReceiptDate", ddaPreference.GetReceiptDate())
            jsonRequest.put("pinkStatus", ddaPreference.GetPinkStatus())
            jsonRequest.put("pinkType", ddaPreference.GetPinkType())
            jsonRequest.put("schemeCode", ddaPreference.GetSchemeCode())
            jsonRequest.put("strInvAmount", binding.txtInvestAmt.text)
            jsonRequest.put("agentCode", ddaPreference.GetAgentCode())
            jsonRequest.put("defaultOption", ddaPreference.GetDefaultOption())
            jsonRequest.put("nricNew", ddaPreference.GetAcctHldrNricNew())
            jsonRequest.put("otherId", ddaPreference.GetAcctHldrNricOld())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            CoroutineScope(Dispatchers.IO).launch(
                block = OpenAccountPRSEntryFragmentIsValidPRSSalesClosure(weba, this, jsonRequest)
            )
        } catch (e: Exception) {
            // A failed launch makes Next clickable again, since its click handler had disabled it.
            activity?.runOnUiThread {
                binding.footer.tabfooter3.isClickable = true
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.msg = "Exception: ${e.message}"
                (activity as MainActivity?)!!.PostExecHandling(
                    "",
                    getString(R.string.msgtype_error),
                    errObj
                )
            }
        }
    }

    /**
     * Shows the unit-holder staff row only when pinkstatus is exactly "Y" and the agent name is
     * exactly "NONE". This comparison is case-sensitive, unlike the consultant check in
     * setupTextFromJson, which upper-cases the name first.
     */
    fun checkPink() {
        if (pinkstatus == "Y") {
            if (ddaPreference.GetAgentName() == "NONE") {
                binding.lnUnitHolderStaff.visibility = View.VISIBLE
            } else {
                binding.lnUnitHolderStaff.visibility = View.GONE
            }
        } else {
            binding.lnUnitHolderStaff.visibility = View.GONE
        }
    }

    /**
     * Rebuilds bankDDList from bankList, so any earlier isSelected flags are lost. An empty
     * bankList shows the not-found label and sets banklistempty, which makes the poll disable Next
     * and stop.
     */
    internal fun setupBankAccDropdownList() {
        if (bankList.isNullOrEmpty()) {
            banklistempty = true
            binding.lblError.text = jsonResource.optString("LabelBankNotFound")
            binding.lblError.visibility = View.VISIBLE
        }
        val ddlist: MutableList<DropdownBottomSheetItem> = mutableListOf()
        for (item in bankList.iterator()) {
            val ddItem = DropdownBottomSheetItem().apply {
                // Each item shows the description, two spaces and the account number. For example,
                // "XBANK" and "123" give "XBANK  123". The item value is the account number alone,
                // and the dropdown handler relies on this shape to get the description back.
                textToShow = item.BankDesc + "  " + item.BankAcctNo
                itemValue = item.BankAcctNo
            }
            ddlist.add(ddItem)
        }
        bankDDList = ddlist.toList()
    }

    /**
     * Fills the read-only fields and both fund cards from values in the DDA preference. Empty
     * identity numbers show as "NONE" and an empty region as "-". Risk levels "1" to "5" pick one
     * of five icons; any other value leaves the image as the layout set it.
     */
    internal fun setupAccountDetails() {
        binding.txtNewNRIC.setText(
            if (ddaPreference.GetAcctHldrNricNew().isNullOrEmpty()) "NONE"
            else ddaPreference.GetAcctHldrNricNew()
        )
        binding.txtOtherID.setText(
            if (ddaPreference.GetAcctHldrNricOld().isNullOrEmpty()) "NONE"
            else ddaPreference.GetAcctHldrNricOld()
        )

        binding.txtfund.setText(ddaPreference.GetSchemeDesc())
        binding.txtDefaultOption.setText(ddaPreference.GetDefaultOptionDesc())
        binding.txtContributionType.setText(ddaPreference.GetContributionType())


        binding.cardFundScheme.fundName.text = ddaPreference.GetSchemeDesc()
        binding.cardFullFundScheme.fundName.text = ddaPreference.GetSchemeDesc()
        binding.cardFullFundScheme.txtcategoryfund.text = ddaPreference.GetFundCategoryDesc()
        binding.cardFullFundScheme.txtFinancialYearEnd.text = ddaPreference.GetFinancialYearEnd()

        val appLang = appPreference.GetResourceFileLanguage()

        // The distribution policy follows the resource-file language; a language other than the
        // three listed falls back to English.
        val distPolicy = when (appLang) {
            AppConstants.LanguageCompare.LANG_EN.language -> ddaPreference.GetDistPolicyEn()
            AppConstants.LanguageCompare.LANG_MS.language -> ddaPreference.GetDistPolicyBm()
            AppConstants.LanguageCompare.LANG_ZH.language -> ddaPreference.GetDistPolicyCn()
            else -> ddaPreference.GetDistPolicyEn()
        }
        binding.cardFullFundScheme.txtDistPolicy.text = distPolicy
        val labelFundSizeMillion =
            jsonResource.optString("LabelFundSizeMillion")
        // The fund size replaces the {1} placeholder in the label text; a label without {1} is
        // shown unchanged.
        binding.cardFullFundScheme.txtNAV.text =
            labelFundSizeMillion.replace(
                "{1}",
                "${ddaPreference.GetFundSizeMillion()}"
            )
        val labelAsAt = jsonResource.optString("LabelAsAt")
        // Shown as the label, one space and the stored date.
        binding.cardFullFundScheme.txtAsAtDate.text = "$labelAsAt ${ddaPreference.GetAsAtDate()}"
        binding.cardFullFundScheme.txtlaunchdate.text = ddaPreference.GetLaunchDate()
        val labelFundInfoUpTo = jsonResource.optString("LabelFundInfoUpTo")
        // Shown as the label, a space, the charge and a percent sign; a stored charge of 5 ends in
        // " 5%".
        binding.cardFullFundScheme.txtSalesCharge.text =
            "$labelFundInfoUpTo ${ddaPreference.GetSalesCharge()}%"

        val region =
            if (ddaPreference.GetGeoAllocDesc().isNullOrEmpty()) "-"
            else ddaPreference.GetGeoAllocDesc()
        binding.cardFullFundScheme.txtRegion.text = region
        binding.cardFullFundScheme.txtSinceInception.text = ddaPreference.GetSinceInception()

        //RISK LEVEL
        when (ddaPreference.GetRiskLevel()) {
            "1" -> binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk1)
            "2" -> binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk2)
            "3" -> binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk3)
            "4" -> binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk4)
            "5" -> binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk5)
        }
        // Only the exact value "Y" shows the Shariah icon; any other value shows a dash.
        if (ddaPreference.GetShariah() == "Y") {
            binding.cardFullFundScheme.imgshariah.setImageResource(R.drawable.icon_shariah)
        } else {
            binding.cardFullFundScheme.imgshariah.setImageResource(R.drawable.icon_dash)
        }
    }

    /**
     * Wires the fund card toggles, the three footer buttons and the tooltip. The show and hide
     * buttons swap which of the short and full fund cards is visible.
     */
    private fun setupBtn() {
        binding.cardFundScheme.btnShowFullPanel.setOnClickListener {
            binding.lnFundScheme.visibility = View.GONE
            binding.lnFullFundScheme.visibility = View.VISIBLE
        }
        binding.cardFullFundScheme.btnHideFullPanel.setOnClickListener {
            binding.lnFundScheme.visibility = View.VISIBLE
            binding.lnFullFundScheme.visibility = View.GONE
        }
        binding.footer.tabfooter3.setOnClickListener {
            // Cleared first, to block a second tap while this one is handled; validateEntry and
            // the request's launch-failure path set it back.
            binding.footer.tabfooter3.isClickable = false

            if(validateEntry()) {
                // The header switches to the Next control ids, with a new correlation id, before
                // isValidPRSSales builds and sends its request.
                header.x_control_id = BUTTON_NEXT_CONTROL_ID
                header.x_control_action = BUTTON_NEXT_CONTROL_ACTION
                header.x_correlation_id = SessionHelperUtils.getUUID()

                binding.txtInvestAmt.clearFocus()

                isValidPRSSales()

                // Commas are stripped before parsing. For example, "1,234.5" becomes 1234.5 and is
                // stored as "1234.50". validateEntry has already rejected values BigDecimal cannot parse.
                val investamt = binding.txtInvestAmt.text
                    .toString()
                    .replace(",", "")
                val investAmount = BigDecimal(investamt)
                val formatter = DecimalFormat("##0.00")

                // The pattern always gives two decimals, no grouping and at least one integer
                // digit, so 0.5 is stored as "0.50".
                ddaPreference.SetSIAmount(formatter.format(investAmount))
            }
        }
        binding.footer.tabfooter2.setOnClickListener {

            // The reset footer button navigates to the openaccprsentryFragment destination.
            nav.navigate(R.id.openaccprsentryFragment)
        }

        // Cancel marks the bottom navigation's "Open Account" item and navigates to the
        // openaccprslistingFragment destination.
        binding.footer.tabfooter1.setOnClickListener {
            (requireActivity() as MainActivity).setSelectedItemBottomNav("Open Account")

            nav.navigate(R.id.openaccprslistingFragment)
        }

        // TooTip
        binding.btnDefaultOptionTooltip.setOnClickListener {
            createDefaultOptionDialog()
        }
    }

    /**
     * Checks that the amount parses as a number once commas are removed, and that a bank account
     * has been picked. For example, "1,000.00" passes, while an empty field or "abc" fails. Each
     * failure marks its own field, one shared message from ErrorMsgUtils goes in lblError, and
     * Next becomes clickable again. On success the error label is hidden.
     */
    private fun validateEntry(): Boolean {
        var isValid = true
        // Validate Investment Amount
        if(binding.txtInvestAmt.text!!.toString().replace(",", "").toBigDecimalOrNull() == null) {
            isValid = false
            // A one-space error turns on the layout's error state without a readable message under
            // the field; the message shows in lblError instead.
            binding.lblInvestAmt.error = " "
        }

        // Validate Bank Account
        if (binding.txtBankAcc.text.isEmpty()) {
            isValid = false
            // The red border stays until the dropdown handler puts the normal border back after a
            // pick.
            binding.ddBankAcc.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.edit_text_error_border,
                null,
            )
        }

        if (!isValid){
            binding.footer.tabfooter3.isClickable = true
            binding.lblError.text = ErrorMsgUtils.getErrMessage(requireContext(), "20089")
            binding.lblError.visibility = View.VISIBLE
        } else {
            binding.lblError.visibility = View.GONE
        }

        return isValid
    }


    /**
     * Opens a web-view dialog and loads the bundled fund-selection HTML page through a file URL
     * built from the path that ReadFileUtils returns. It passes two true flags, the TextNormalFont
     * size and an initial scale of 175.
     */
    private fun createDefaultOptionDialog() {
        val optionDialog = PopupDialogCreatorUtils.createWebViewDialog(
            requireContext(), layoutInflater
        ).component1()
        val fileUrl = "file:///${
            ReadFileUtils.getHtmlFile(
                requireContext(),
                AppConstants.FileNameEnum.PRS_FUND_SELECTION.filename
            )
        }"
        ExtensionUtils.loadHtmlWithSetting(
            optionDialog.webview,
            true,
            true,
            resources.getDimension(R.dimen.TextNormalFont).toInt(),
            fileUrl,
            175
        )
    }

    /**
     * The back button belongs to the activity, so it is rewired on every view build to navigate up
     * from this screen.
     */
    private fun setupBackBtn() {

        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        NavUtils.setBackBtn(
            backBtn,
            fun(it: ImageView) { it.setOnClickListener { nav.navigateUp() } },
        )
    }

    /**
     * Adjusts the activity's shared chrome: the bottom navigation, the toolbar title, the drawer
     * and the toolbar icon row.
     */
    private fun setupNavSettings() {
        (activity as MainActivity?)?.showHideBottomNav(true)

        val toolbarTitle = requireActivity().findViewById<Toolbar>(R.id.customToolbar)

        NavUtils.setToolbarTitle(toolbarTitle, maintitle!!)

        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout, true)

        val pinkIcon = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(pinkIcon, true)
    }

    /**
     * Copies label, hint and button texts from jsonResource into the views; a key absent from the
     * resource file leaves that view's text empty.
     */
    private fun setupTextFromJson() {
        maintitle = jsonResource.optString("MainTitle")
        binding.lblopenaccLabelStep.text =
            jsonResource.optString("LabelStep")
        binding.cardFundScheme.lblfundinfoTitle.text =
            jsonResource.optString("LabelFundInfoTitle")
        binding.cardFullFundScheme.lblfundinfoTitle.text =
            jsonResource.optString("LabelFundInfoTitle")
        binding.cardFullFundScheme.lblcategoryfund.text =
            jsonResource.optString("LabelFundInfoCategory")
        binding.cardFullFundScheme.lblshariah.text =
            jsonResource.optString("LabelFundInfoShariah")
        binding.cardFullFundScheme.lblFinancialYearEnd.text =
            jsonResource.optString("LabelFundInfoFinancial")
        binding.cardFullFundScheme.lblDistPolicy.text =
            jsonResource.optString("LabelFundInfoDistribution")
        binding.cardFullFundScheme.lblNAV.text =
            jsonResource.optString("LabelFundInfoFundSize")
        binding.cardFullFundScheme.lbllaunchdate.text =
            jsonResource.optString("LabelFundInfoLaunch")
        binding.cardFullFundScheme.lblRiskLevel.text =
            jsonResource.optString("LabelFundInfoRisk")
        binding.cardFullFundScheme.lblSalesCharge.text =
            jsonResource.optString("LabelFundInfoSales")
        binding.cardFullFundScheme.lblRegion.text =
            jsonResource.optString("LabelFundInfoGeo")
        binding.cardFullFundScheme.lblSinceInception.text =
            jsonResource.optString("LabelFundInfoSinceInception")

        binding.lblFirstholder.text =
            jsonResource.optString("LabelPRSMemberTitle")
        binding.lblNewNRIC.hint =
            jsonResource.optString("PlaceholderPRSMemberNewNric")
        binding.lblOtherID.hint =
            jsonResource.optString("PlaceholderPRSMemberOtherId")

        binding.lblContributionDetails.text =
            jsonResource.optString("LabelContributionTitle")
        binding.lblfund.hint =
            jsonResource.optString("PlaceholderContributionFund")
        binding.lblDefaultOption.hint =
            jsonResource.optString("PlaceholderContributionDefaultOption")
        binding.lblContributionType.hint =
            jsonResource.optString("PlaceholderContributionType")
        // Starts as the placeholder text; setupAccountDetails replaces it with the stored
        // contribution type when it runs.
        binding.txtContributionType.setText(
            jsonResource.optString("PlaceholderContributionType")
        )
        binding.lblInvestAmt.hint =
            jsonResource.optString("PlaceholderContributionAmount")

        binding.lblConsultant.hint =
            jsonResource.optString("PlaceholderContributionConsultant")
        // The consultant row is hidden when the upper-cased agent name is "NONE". A null name
        // becomes "NULL" through toString, so the row stays visible.
        binding.txtConsultant.setText(ddaPreference.GetAgentName())
        val upperCaseNonConsultant =  ddaPreference.GetAgentName().toString().uppercase()
        if (upperCaseNonConsultant == "NONE"){
            binding.lnConsultant.visibility = View.GONE
        }else{
            binding.lnConsultant.visibility = View.VISIBLE
        }
        binding.lblunitholderstaff.hint =
            jsonResource.optString("PlaceholderContributionPink")
        binding.txtUnitHolderStaff.setText(
            jsonResource.optString("LabelContributionPink"))
        binding.ddBankAccTitle.text =
            jsonResource.optString("PlaceholderBankAccNo")
        binding.lblBankAcc.text =
            jsonResource.optString("LabelBankAccTitle")
        binding.txtBankAcc.hint =
            jsonResource.optString("PlaceholderBankAccNo")
        binding.lblBankAccWarning.text =
            jsonResource.optString("LabelBankAccWarning")

        binding.lblFooteTitle.text =
            jsonResource.optString("LabelFooterTitle")
        binding.lblFooteDesc.text =
            jsonResource.optString("LabelFooterDesc")
        binding.footer.textfootertab1.text =
            jsonResource.optString("ButtonCancel")
        binding.footer.textfootertab2.text =
            jsonResource.optString("ButtonReset")
        binding.footer.textfootertab3.text =
            jsonResource.optString("ButtonNext")

    }
}
