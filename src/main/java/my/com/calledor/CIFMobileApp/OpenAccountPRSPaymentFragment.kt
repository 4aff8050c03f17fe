/*
 * A Fragment for the payment step of opening a PRS account. It shows the investment amount, fund
 * and holder details, a bank choice and three agreement checkboxes, and drives the web requests
 * that follow a tap on Next. The bank card either shows a fixed bank when the stored bank code is
 * PBB or PIBB, or fills an FPX dropdown from a web API list filtered by the bank ids kept in the
 * DDA preference. The DDA preference store and the shared header model carry state between steps.
 * Requests run on Dispatchers.IO, and their results go to Main-thread handler classes that hold
 * this fragment and call back into its internal members.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.dynatrace.android.internal.api.InstrumentorApi

import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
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
import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel
import my.com.calledor.CIFMobileApp.Entity.FPXBankList
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PreAccountInputModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.AppConstants.DocCategoryCode
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.HttpResponseCodeEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.SVGFileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.SVGFolderEnum
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI.GetDownloadDocument
import my.com.calledor.CIFMobileApp.WebAPI.PRSSalesWebAPI.GetPRSPreCreateAccount
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountPrsPaymentBinding

import org.json.JSONException
import org.json.JSONObject


private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"


/**
 * State comes from three preference stores built in onCreate. onCreateView then loads the JSON
 * resource and wires the views, so the lateinit preferences and binding must exist before any
 * handler or request touches them.
 */
class OpenAccountPRSPaymentFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    private var spinner: LinearLayout? = null
    internal val nav by lazy { findNavController() }
    internal var fpxBankListDropdownList: ArrayList<FPXBankList> = ArrayList()
    private var loadingPopup: PopupWindow? = null
    private var maintitle: String? = null
    internal lateinit var binding: FragmentOpenAccountPrsPaymentBinding
    internal var jsonStatus : JSONObject? = null
    private var handlerStop : Boolean = false
    private var serviceCharge: BigDecimal = BigDecimal("0.00")
    private var InvestmentAmount: TextView? = null
    /**
     * Starts as "PBeBank" and switches to "FPX" in onCreateView for any bank code other than PBB
     * or PIBB. procGenerateReceipt sends it as the receipt's Bank field.
     */
    private var PaymentBank = "PBeBank"
    private var categoryCode: String = ""
    private var subcategoryCode: String = ""
    private var fileName: String = ""
    /**
     * Empty until onCreateView loads the payment resource file. Every label lookup in
     * setupTextFromJson depends on that load happening first.
     */
    private var jsonResource : JSONObject = JSONObject()
    /**
     * Reads the "InvAmt" argument once, on first use, and gives an empty string when there are no
     * arguments or no such key.
     */
    private val investAmt by lazy {
        arguments?.getString("InvAmt","") ?: ""
    }
    private lateinit var logininfoPreference: ILoginInfoPreference
    private val handler = Handler(Looper.getMainLooper())
    internal var goDonePage : Boolean = true
    internal val loadingVM : LoadingViewModel by activityViewModels()
    /**
     * Set only by the bank dropdown handler to the itemValue of the chosen entry, then written to
     * the DDA preference as the bank code.
     */
    internal var selectedBankCode : String? = null
    /**
     * Shared by every request this fragment makes. Each action overwrites the control id, control
     * action and correlation id before its request. A request that reads the header after another
     * action has changed it sends the newer values.
     */
    internal val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }
    private var validTransaction: Boolean = false
    /**
     * The process id and form id go on every request header. Each control id and action pair names
     * the user action that triggers a request.
     */
    companion object{
        private const val PROCESS_ID = "PPMO007"
        private const val FORM_ID = "PPMO007-04"

        private const val PAGE_LOAD_CONTROL_ID = "PPMO007-04-01"
        private const val DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ID = "PPMO010-02-01"
        private const val DOWNLOAD_DISCLOSURE_CONTROL_ID = "PPMO010-02-02"
        private const val BUTTON_NEXT_CONTROL_ID  = "PPMO007-04-02"

        private const val SCREEN_TAG = "$FORM_ID-open_acc_pymt_prs"
        private const val SCREEN_NAME = "open_acc_pymt_prs"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ACTION = "download_product_hightlight_sheet"
        private const val DOWNLOAD_DISCLOSURE_CONTROL_ACTION = "download_disclosure"
        private const val BUTTON_NEXT_CONTROL_ACTION = "btn_next"
    }
    /**
     * The preferences are built from the activity's base context, so the fragment must be attached
     * here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("mySerializableData")
            param2 = it.getString("anotherData")
        }

        appPreference =  AppPreference(requireActivity().baseContext)
        ddaPreference =  DDAPreference(requireActivity().baseContext)
        logininfoPreference =  LoginInfoPreference(requireActivity().baseContext)
        // The token is copied into the header once per fragment instance. A token changed later in
        // the preference is not seen by this header.
        header.x_token = appPreference.GetToken().toString()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Next starts clickable but disabled. Click handling re-disables clicks on each tap and
        // restores them on every failure path.
        binding = FragmentOpenAccountPrsPaymentBinding.inflate(inflater, container, false)
        binding.footer.tabfooter3.setClickable(true)
        // The page-load ids stay on the header until Next is tapped, so the FPX bank list request
        // sends them.
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()
        // Must run before setupTextFromJson, which reads labels from this object and sets
        // maintitle, which setupNavSettings then dereferences with !!.
        jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext(), FileNameEnum.OPEN_ACC_PAYMENT_PRS.getFilename())

        // Next stays disabled until validateButton sees all three agreement boxes checked.
        goDonePage = true
        binding.footer.tabfooter3.isEnabled = false
        setupTextFromJson()
        setupNavSettings()
        setupBackBtn()
        setupBtn()
        setupAccountDetails()

        val paymentNote = FileHelperUtils.getSvgFromAsset(
                requireContext(), SVGFileNameEnum.PAYMENT_NOTE.getFilename(),
                SVGFolderEnum.COMMON.getFolder()
                )
        val drawNote = binding.paymentNote.paymentAlertIcon
        with(ExtensionUtils) {
            drawNote.loadImage(null,null,null,paymentNote)
        }



        // Commas are stripped before parsing and put back by the pattern: "12,345.6" becomes
        // BigDecimal 12345.6, shown as "12,345.60". The InvAmt argument must be a number; an empty
        // value makes the BigDecimal constructor throw NumberFormatException.
        var formattedInvestAmt = DecimalFormat("#,##0.00")
            .format(BigDecimal(investAmt.replace(",", "")))
        binding.txtInvestAmt.setText(formattedInvestAmt)

        binding.lnHSWarning.visibility = View.GONE

        // Shows the display bank name and account number joined by a space, read from the DDA
        // preference.
        binding.cardBank.lblselectedbank.text = "${ddaPreference.GetDisplayBankName()} ${ddaPreference.GetBankAcc()}"

        // For PBB or PIBB the fixed bank card is shown. The text field takes the stored bank name
        // before that name is replaced with a fixed literal, so the order of these two lines sets
        // what is displayed.
        if(ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB"){
            binding.cardBank.layoutpbe.visibility = View.VISIBLE
            binding.cardBank.layoutfpx.visibility = View.GONE
            binding.cardBank.txtBankName.text = ddaPreference.GetBankName()
                ddaPreference.SetBankName("Public Bank")
        }
        else{
            // The FPX bank list loads asynchronously. Until its result handler fills the dropdown,
            // txtBankName is empty, and validateFPX rejects Next.
            GetFPXBank()
            binding.cardBank.layoutfpx.visibility = View.VISIBLE
            binding.cardBank.layoutpbe.visibility = View.GONE
            PaymentBank = "FPX"
        }


        return binding.root
    }

    /**
     * Ends any loading indicator this view started, because a request still in flight no longer
     * has its view to report to.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingVM.stopLoading()

    }

    /**
     * Next is enabled only while all three boxes are checked. Unchecking any one disables it
     * again.
     */
    private fun validateButton(){
        val isAllChecked = binding.chkTermsandCond.isChecked && binding.chkProductHighlight.isChecked && binding.chkPropectus.isChecked
        binding.footer.tabfooter3.isEnabled = isAllChecked
    }

    /**
     * Starts the loading indicator on the UI thread, then sends a GET for the FPX bank list with
     * the current header. It hands the raw result and the WebApiCall to a Main-thread handler. The
     * catch only covers starting the coroutine; the error goes to MainActivity.PostExecHandling
     * with an empty code.
     */
    fun GetFPXBank() {
        val webApiCall = WebApiCall()
        try {
            //execute code in background thread
            CoroutineScope(Dispatchers.IO).launch {
                activity?.runOnUiThread{
                    loadingVM.startLoading()
                }
                val URL = appPreference.GetPOCLWebApi() + "Account/GetFPXBankDDL"

                //get FPX bank list result
                val result = webApiCall.GetMethodRequest(URL, context, header, false)

                withContext(Dispatchers.Main, OpenAccountPRSPaymentFragmentGetFPXBankClosure1x2(this@OpenAccountPRSPaymentFragment, result, webApiCall))
            }
        } catch (ex: Exception) {
            activity?.runOnUiThread{
                val error = ErrMsgTitleObject()
                error.msg = "Exception: " + ex.message.toString()
                val activity = activity as MainActivity
                activity.PostExecHandling("",getString(R.string.msgtype_error),error)
            }
        }
    }


    /**
     * First request after a valid tap on Next. It clears validTransaction, then asks whether a
     * product highlight sheet exists for the stored scheme code and resource language, and passes
     * the result to a Main-thread handler.
     */
    fun CheckProductHighlightSheetUploaded() {
        val webApiCall = WebApiCall()
        validTransaction = false
        CoroutineScope(Dispatchers.IO).launch {
            activity?.runOnUiThread{
                loadingVM.startLoading()
            }
            try{
                val URL = appPreference.GetPOCLWebApi() + "Document/CheckProductHighlightSheetUploaded?strCategoryCode=${AppConstants.DocCategoryCode.PRODUCT_HIGHLIGHT.getCatCode()}&schemeCode=${ddaPreference.GetSchemeCode()}&language=${appPreference.GetResourceFileLanguage()}"
                val result = webApiCall.GetMethodRequest(URL,context,header, false)

                //return to main thread
                withContext(Dispatchers.Main, OpenAccountPRSPaymentFragmentCheckProductHighlightSheetUploadedClosure1x2(result, webApiCall, this@OpenAccountPRSPaymentFragment))

            } catch (ex: Exception) {
                activity?.runOnUiThread {
                    binding.footer.tabfooter3.setClickable(true)
                    loadingVM.stopLoading()
                    val error = ErrMsgTitleObject()
                    error.msg = "Exception: " + ex.message.toString()
                    val activity = activity as MainActivity
                    activity.PostExecHandling("",getString(R.string.msgtype_error),error)
                }
            }
        }
    }

    /**
     * Creates a pre-account for the stored agent, customer, investment type, scheme and default
     * option under a new correlation id.
     */
    internal fun startGetPRSPreCreateAccount(){
        header.x_correlation_id = SessionHelperUtils.getUUID()
        val objectParam = PreAccountInputModel().apply {
            agentCode = ddaPreference.GetAgentCode()
            customerRegId = logininfoPreference.getCustomerRegID()
            investType = ddaPreference.GetInvestType()
            schemeCode = ddaPreference.GetSchemeCode()
            defaultOption = ddaPreference.GetDefaultOption()
        }
        try{
            CoroutineScope(Dispatchers.IO).launch {
                val apiInstance = GetPRSPreCreateAccount(requireContext())
                // The request runs in async and is awaited at once, so it finishes before the
                // Main-thread handler reads the status and the created account number from
                // apiInstance.
                async(block = OpenAccountPRSPaymentFragmentStartGetPRSPreCreateAccountGetPRSPreCreateAccountTaskClosure1x1(apiInstance, this@OpenAccountPRSPaymentFragment, objectParam)).await()
                withContext(Dispatchers.Main, OpenAccountPRSPaymentFragmentStartGetPRSPreCreateAccountClosure1x1(apiInstance, this@OpenAccountPRSPaymentFragment))
            }

        } catch (ex: Exception) {
            activity?.runOnUiThread {
                binding.footer.tabfooter3.setClickable(true)
                loadingVM.stopLoading()
                val error = ErrMsgTitleObject()
                error.msg = "Exception: " + ex.message.toString()
                val activity = activity as MainActivity
                activity.PostExecHandling("",getString(R.string.msgtype_error),error)
            }
        }

    }

    /**
     * The payor id is the new NRIC, or the old NRIC when the new one is null or empty.
     */
    fun InsertPRSSalesReq(){
        val webApiCall = WebApiCall()
        var acctHldrAltID: String? = ddaPreference.GetAcctHldrNricNew()

        if(ddaPreference.GetAcctHldrNricNew().isNullOrEmpty())
            acctHldrAltID = ddaPreference.GetAcctHldrNricOld()

        val paramsJson = JSONObject()

        try {
            paramsJson.put("strReceiptDate", ddaPreference.GetReceiptDate())
            paramsJson.put("investType", ddaPreference.GetInvestType())
            paramsJson.put("schemeCode", ddaPreference.GetSchemeCode())
            paramsJson.put("agentCode", ddaPreference.GetAgentCode())
            paramsJson.put("accountNo", ddaPreference.getPRSPreAccountNo())
            paramsJson.put("invAmount", ddaPreference.GetSIAmount())
            paramsJson.put("pinkStatus", ddaPreference.GetPinkStatus())
            paramsJson.put("pinkType", ddaPreference.GetPinkType())
            // The transaction type is always sent as "PII".
            paramsJson.put("tranType", "PII")
            paramsJson.put("defaultOption", ddaPreference.GetDefaultOption())
            paramsJson.put("saNo", ddaPreference.GetSANo())
            paramsJson.put("fpxPayorIdNo", acctHldrAltID)
            paramsJson.put("fpxPayorBankAccNo", ddaPreference.GetBankAcc())
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }

        try{
            // The request and its result handling both run inside the handler class launched on
            // Dispatchers.IO.
            CoroutineScope(Dispatchers.IO).launch(block = OpenAccountPRSPaymentFragmentInsertPRSSalesReqClosure(webApiCall, this, paramsJson))
        } catch (ex: java.lang.Exception) {
            activity?.runOnUiThread {
                binding.footer.tabfooter3.setClickable(true)
                loadingVM.stopLoading()
                val error = ErrMsgTitleObject()
                error.msg = "Exception: " + ex.message.toString()
                val activity = activity as MainActivity
                activity.PostExecHandling("",getString(R.string.msgtype_error),error)
            }
        }
    }

    /**
     * Only launches the handler class on Dispatchers.IO with a new WebApiCall; the request and its
     * outcome are handled there.
     */
    fun GenerateReceiptRefNo() {
        val webApiCall = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(block = OpenAccountPRSPaymentFragmentGenerateReceiptRefNoClosure(webApiCall, this))

    }

    /**
     * Builds the receipt request: an inner dictParam of display fields wrapped with the slip
     * reference number, reference id, the fixed module type "open_acc_prs" and the language.
     */
    fun procGenerateReceipt(){
        val webApiCall = WebApiCall()
        // A null, empty or literal "null" NRIC is saved back to the preference as "NONE". This
        // changes the stored value for every later read, not only this receipt.
        if (ddaPreference.GetAcctHldrNricNew().isNullOrEmpty() || ddaPreference.GetAcctHldrNricNew() == "null") {
            ddaPreference.SetAcctHldrNricNew("NONE")
        }
        if (ddaPreference.GetAcctHldrNricOld().isNullOrEmpty() || ddaPreference.GetAcctHldrNricOld() == "null") {
            ddaPreference.SetAcctHldrNricOld("NONE")
        }
        val amount = ValueFormatterUtils.formatMillion(ddaPreference.GetSIAmount()!!.toDouble())
        var agentName = "NONE"
        var agentCode  = ""
        // The consultant is named only when the agent name is neither "NONE" nor "null". For agent
        // code A1, PRSConsultantCode becomes " (A1)". Otherwise the name is "NONE" and the code is
        // empty.
        if(ddaPreference.GetAgentName() != "NONE"){
            if(ddaPreference.GetAgentName() != "null"){
                agentName = ddaPreference.GetAgentName().toString()
                agentCode = " (${ddaPreference.GetAgentCode()})"
            }
        }
        var pinkStatus = ""
        // A pink status of "y" or "Y" becomes "Yes"; any other value, including null, sends an
        // empty string.
        if(ddaPreference.GetPinkStatus()?.uppercase() == "Y"){
            pinkStatus = "Yes"
        }
        val paramsJson = JSONObject()
        try {
            paramsJson.put("ReferenceNo", ddaPreference.GetRefID())
            paramsJson.put("NewNric", ddaPreference.GetAcctHldrNricNew())
            paramsJson.put("OldNric", ddaPreference.GetAcctHldrNricOld())
            paramsJson.put("FundName", ddaPreference.GetSchemeDesc())
            paramsJson.put("DefaultOption", ddaPreference.GetDefaultOptionDesc())
            paramsJson.put("ContributionType", ddaPreference.GetContributionType())
            paramsJson.put("PPANo", logininfoPreference.getPPANo())
            paramsJson.put("PRSConsultant", agentName)
            paramsJson.put("PRSConsultantCode", agentCode)
            paramsJson.put("ContributionAmount", amount)
            paramsJson.put("PinkStatus", pinkStatus)
            paramsJson.put("Bank", PaymentBank)
            paramsJson.put("BuyerBankName", ddaPreference.GetBankName())
            paramsJson.put("Amount", amount)

        } catch (ex: JSONException) {
            ex.printStackTrace()
        }

        val paramsJsonNew = JSONObject()
        try {
            paramsJsonNew.put("slipRefNo", ddaPreference.GetReceiptRefNo())
            paramsJsonNew.put("refId", ddaPreference.GetRefID())
            paramsJsonNew.put("dictParam", paramsJson)
            paramsJsonNew.put("moduleType", "open_acc_prs")
            paramsJsonNew.put("language", appPreference.GetResourceFileLanguage())
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
        CoroutineScope(Dispatchers.IO).launch(block = OpenAccountPRSPaymentFragmentProcGenerateReceiptClosure(webApiCall, this, paramsJsonNew))
    }

    /**
     * Preselects the first sorted FPX bank in the preference. first() throws when no bank id
     * matched, so the list must contain at least one bank named in the preference's id list. The
     * name field is filled in only when that bank is the sole option; otherwise the user must pick
     * one.
     */
    internal fun setupDropdownBankList() {
        val fpxBankItems = createFPXDropdownItems()
        val firstItem = fpxBankItems.first()
        if(ddaPreference.GetBankCode() != "PBB" && ddaPreference.GetBankCode() != "PIBB"){
            if(fpxBankItems.size == 1){
                binding.cardBank.txtBankName.text = firstItem.textToShow.toString()
            }
            ddaPreference.SetBankCode(firstItem.itemValue.toString())
            ddaPreference.SetBankName(firstItem.textToShow.toString())
        }

        // Opens a bottom sheet of the same items, titled with the bank placeholder text, and sends
        // the pick to the dropdown handler.
        binding.cardBank.ddBankName.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderBankOptions"),
                fpxBankItems,
                layoutInflater,
                false,
                false,
                OpenAccountPRSPaymentFragmentSetupDropdownBankListClosure1x1(this@OpenAccountPRSPaymentFragment)
            )
        }
    }

    /**
     * Keeps only the loaded FPX banks whose value matches an id in the stored bank id string, then
     * maps them to dropdown items. For "[A01, B02]", the brackets are stripped and the string is
     * split into "A01" and " B02", and each is trimmed before matching. Ids with no match are
     * dropped, and an id listed twice adds its bank twice. A null bank id preference throws at !!.
     */
    private fun createFPXDropdownItems() = fpxBankListDropdownList.run{
        mutableListOf<DropdownBottomSheetItem>().also { itemList ->
            // bank id preference holds a bracketed, comma-separated list of bank ids
            ddaPreference.GetBankId()!!.replace("[","").replace("]","").split(",").run {
                val validBankList = mutableListOf<FPXBankList>()
                forEach {
                  fpxBankListDropdownList.find { model -> model.value == it.trim() }?.run {
                      validBankList.add(this)
                  }
                }
                // Sorted with the shared comparator before mapping, so the first item, the one
                // setupDropdownBankList preselects, depends on that order.
                validBankList.sortedWith(OpenAccountPRSPaymentFragmentCreateFPXDropdownItemsInlinedSortedByClosure<FPXBankList>())
                    .forEach {
                    itemList.add(
                        DropdownBottomSheetItem().apply {
                            textToShow = it.description
                            itemValue = it.value
                        }
                    )
                }
            }
        }
    }

    /**
     * Missing NRICs are shown as "NONE" on screen only. procGenerateReceipt is the one that writes
     * "NONE" back to the preference.
     */
    private fun setupAccountDetails() {
        binding.cardFundScheme.fundName.text = ddaPreference.GetSchemeDesc()

        binding.cardFullFundScheme.fundName.text = ddaPreference.GetSchemeDesc()
        binding.cardFullFundScheme.txtFHNewIC.text = if (ddaPreference.GetAcctHldrNricNew().isNullOrEmpty()) { "NONE" } else { ddaPreference.GetAcctHldrNricNew() }
        binding.cardFullFundScheme.txtFHOtherID.text = if (ddaPreference.GetAcctHldrNricOld().isNullOrEmpty()) { "NONE" } else { ddaPreference.GetAcctHldrNricOld() }
        binding.cardFullFundScheme.txtFund.text = ddaPreference.GetSchemeDesc()
        binding.cardFullFundScheme.txtContributionType.text = ddaPreference.GetContributionType()
        binding.cardFullFundScheme.txtDefaultOption.text = ddaPreference.GetDefaultOptionDesc()
    }

    private fun setupBtn() {
        binding.footer.imgfootertab2.setImageResource(R.drawable.footer_back)
        binding.cardFundScheme.btnShowFullPanel.setOnClickListener {
            binding.lnFundScheme.visibility = View.GONE
            binding.lnFullFundScheme.visibility = View.VISIBLE
        }
        binding.cardFullFundScheme.btnHideFullPanel.setOnClickListener {
            binding.lnFundScheme.visibility = View.VISIBLE
            binding.lnFullFundScheme.visibility = View.GONE
        }
        // Clicks are disabled at once so a second tap cannot start a second request chain.
        // validateFPX restores them on failure, and the request error paths restore them too.
        binding.footer.tabfooter3.setOnClickListener {
            binding.footer.tabfooter3.isClickable = false
            if(validateFPX()){
                header.x_control_id = BUTTON_NEXT_CONTROL_ID
                header.x_control_action = BUTTON_NEXT_CONTROL_ACTION
                header.x_correlation_id = SessionHelperUtils.getUUID()
                CheckProductHighlightSheetUploaded()
            }
        }
        // Back returns one step up the nav stack. Cancel selects the "Open Account" bottom-nav
        // item and jumps to the PRS open-account listing.
        binding.footer.tabfooter2.setOnClickListener {
            nav.navigateUp()
        }
        binding.footer.tabfooter1.setOnClickListener {
            (requireActivity() as MainActivity).setSelectedItemBottomNav("Open Account")
            nav.navigate(R.id.openaccprslistingFragment)
        }
        setupChk()
    }

    /**
     * Each of the three checkboxes re-runs validateButton on every change, including changes made
     * in code by validateFPX.
     */
    private fun setupChk(){
        InstrumentorApi.setOnCheckedChangedListener(binding.chkProductHighlight){ _, _ ->
            validateButton()
        }

        InstrumentorApi.setOnCheckedChangedListener(binding.chkPropectus){ _, _ ->
            validateButton()

        }

        InstrumentorApi.setOnCheckedChangedListener(binding.chkTermsandCond){ _, _ ->
            validateButton()

        }

    }

    /**
     * Only checks when the FPX layout is visible; the fixed-bank path always passes. With FPX, the
     * bank name must be non-empty. If the config's FPXLimit is numeric, the amount may not exceed
     * it: with a limit of "30000", an amount of "35,000.00" parses to 35000.0, which fails.
     */
    private fun validateFPX(): Boolean {
        var isValid = true
        if(binding.cardBank.layoutfpx.isVisible){
            if(binding.cardBank.txtBankName.text.isEmpty()){
                isValid = false
                binding.cardBank.ddBankName.background = ResourcesCompat.getDrawable(resources, R.drawable.edit_text_error_border, null)
            }
            else{
                // The config file is read again on each tap. A missing or non-numeric FPXLimit
                // skips the amount check.
                val fpxLimit = ReadFileUtils.getResourceFileJsonObj(requireContext(),AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.getFilename()).optString("FPXLimit")
                if(fpxLimit.isNotEmpty() && (fpxLimit.toDoubleOrNull() != null)){
                    val amtInput = binding.txtInvestAmt.text.toString().replace(",", "").toDouble()
                    val amtFpx = fpxLimit.toDouble().toString()

                    if (BigDecimal(amtInput) > BigDecimal(amtFpx)) {
                        isValid = false
                        binding.lblError.visibility = View.VISIBLE;
                        binding.lblError.text = ErrorMsgUtils.getErrMessage(requireContext(), "20002")
                    }

                }
            }

        }

        // Any failure unchecks all three boxes, which triggers validateButton and disables Next.
        // It also re-enables clicking and shows message 20089 in lblError, replacing any text set
        // above.
        if(!isValid){
            binding.footer.tabfooter3.setClickable(true);

            binding.chkTermsandCond.isChecked = false;
            binding.chkProductHighlight.isChecked = false;
            binding.chkPropectus.isChecked = false;
            binding.lblError.text = ErrorMsgUtils.getErrMessage(requireContext(), "20089")
            binding.lblError.visibility = View.VISIBLE
        }else
        {
            binding.lblError.visibility = View.GONE
        }

        return isValid
    }


    /**
     * Binds the activity toolbar's back image to the same navigateUp used by the footer Back tab.
     */
    private fun setupBackBtn(){
        val backbtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        NavUtils.setBackBtn(backbtn) {
            it.setOnClickListener {
                nav.navigateUp()
            }
        }
    }

    /**
     * Needs maintitle, so it must run after setupTextFromJson; otherwise !! throws
     * NullPointerException.
     */
    private fun setupNavSettings() {
        (activity as MainActivity?)?.showHideBottomNav(true)

        NavUtils.setToolbarTitle(requireActivity().findViewById(R.id.customToolbar),
            maintitle!!
        )
        NavUtils.disableEnableDrawer(requireActivity().findViewById(R.id.drawer_layout),true)
        NavUtils.hideShowTbIconLayout(requireActivity().findViewById(R.id.tb_main_icons),
            true)
    }

    /**
     * getString throws JSONException when a key is missing, so those keys are required in the
     * resource file. optString gives an empty string instead.
     */
    private fun setupTextFromJson() {
        maintitle = jsonResource.getString("MainTitle")
        binding.lblopenaccLabelStep.text = jsonResource.getString("LabelStep")
        binding.cardFundScheme.lblfundinfoTitle.text = jsonResource.optString("LabelOpenAccInfoTitle")
        binding.cardFullFundScheme.lblfundinfoTitle.text = jsonResource.optString("LabelOpenAccInfoTitle")
        binding.cardFullFundScheme.lblFunHolderTitle.text = jsonResource.optString("LabelOpenAccInfoFhTitle")
        binding.cardFullFundScheme.lblFHNewIC.text= jsonResource.optString("LabelOpenAccInfoFhNewNric")
        binding.cardFullFundScheme.lblFHOtherID.text= jsonResource.optString("LabelOpenAccInfoFhOtherId")
        binding.cardFullFundScheme.lblContribution.text = jsonResource.optString("LabelOpenAccInfoInvTitle")
        binding.cardFullFundScheme.lblFund.text = jsonResource.optString("LabelOpenAccInfoInvFund")
        binding.cardFullFundScheme.lblContributionType.text = jsonResource.optString("LabelOpenAccInfoInvType")
        binding.cardFullFundScheme.lblDefaultOption.text = jsonResource.optString("LabelOpenAccInfoInvDefaultOption")
        binding.cardFullFundScheme.lblConsultant.text = jsonResource.optString("LabelOpenAccInfoConsultant")

        // The consultant row is hidden only when the agent name is exactly "NONE". Any other
        // value, including null, is shown.
        if(ddaPreference.GetAgentName() == "NONE"){
            binding.cardFullFundScheme.lblConsultant.visibility = View.GONE
            binding.cardFullFundScheme.txtConsultant.visibility = View.GONE
        }
        else{
            binding.cardFullFundScheme.lblConsultant.text = jsonResource.optString("LabelOpenAccInfoConsultant")
            binding.cardFullFundScheme.txtConsultant.text = ddaPreference.GetAgentName()
        }

        binding.lblpayment.text = jsonResource.getString("LabelPaymentTitle")
        binding.lblInvestAmt.hint = jsonResource.getString("PlaceholderInvAmount")

        binding.lblbankpayment.text = jsonResource.getString("LabelBankTitle")
        binding.lblbankpaymentdesc.text = jsonResource.getString("LabelBankDesc")
        binding.paymentNote.txtPaymentAlert.text = jsonResource.optString("LabelPaymentNote")
        binding.cardBank.lblpbewarning.text = jsonResource.getString("LabelPbeBankDesc")

        val labelBankWarning = jsonResource.optString("LabelBankWarning")
        val linkBankWarning = jsonResource.optString("LinkBankWarning")
        val formattedLabelBankWarning = HtmlCompat.fromHtml(labelBankWarning, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Only the linkBankWarning part of the warning becomes clickable. A tap reads the fpx_tnc
        // URL from the config file and opens it with an ACTION_VIEW intent.
        binding.cardBank.lblfpxwarning.text = TextFormattingUtils.createSpanLink(
            fullText = formattedLabelBankWarning,
            textToSpan = linkBankWarning,
            ctx = requireContext(),
            spanClick = {
                val link = ReadFileUtils.getResourceFileJsonObj(
                    requireContext(),
                    FileNameEnum.CONFIG_URL_RESOURCE.getFilename()
                ).getString("fpx_tnc")
                val browserIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(link)
                }
                startActivity(browserIntent)
            }
        )

        // LinkMovementMethod is what lets the clickable span get taps. The transparent highlight
        // hides the tap background.
        with(binding.cardBank.lblfpxwarning){
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        binding.cardBank.txtBankName.hint = jsonResource.getString("PlaceholderBankOptions")

        binding.lblconfirm.text = jsonResource.getString("LabelAgreementTitle")
        // The product highlight and prospectus links each download a PDF for the stored scheme
        // code, using their own document category code, and open it in the PDF dialog.
        binding.txtChkProductHighlight.text = TextFormattingUtils.createSpanLink(
            fullText = jsonResource.optString("LabelAgreementProductHighlight") + ddaPreference.GetSchemeDesc(),
            textToSpan = jsonResource.optString("LinkAgreementProductHighlight"),
            ctx = requireContext(),
            spanClick = {
            val downloadDoc = DownloadDocModel().apply {
                categoryCode = DocCategoryCode.PRODUCT_HIGHLIGHT.getCatCode()
                schemeCode = ddaPreference.GetSchemeCode()
            }
            downloadTempPdfFile(downloadDoc)
             }
        )
        with(binding.txtChkProductHighlight){
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        binding.txtChkPropectus.text = TextFormattingUtils.createSpanLink(
            fullText = jsonResource.optString("LabelAgreementProspectus") + ddaPreference.GetSchemeDesc(),
            textToSpan = jsonResource.optString("LinkAgreementProspectus"),
            ctx = requireContext(),
            spanClick = {
            val downloadDoc = DownloadDocModel().apply {
                categoryCode = DocCategoryCode.PROSPECTUS.getCatCode()
                schemeCode = ddaPreference.GetSchemeCode()
            }
            downloadTempPdfFile(downloadDoc)
        })
        with(binding.txtChkPropectus){
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        binding.txtChkTermsandCond.text = TextFormattingUtils.createSpanLink(
            fullText = jsonResource.optString("LabelAgreementOpenAccTnc"),
            textToSpan = jsonResource.optString("LinkAgreementOpenAccTnc"),
            ctx = requireContext(),
            spanClick = {
                val content = "file:///" + ReadFileUtils.getHtmlFile(requireContext(),
                    FileNameEnum.OPEN_ACC_PAYMENT_PRS_AGREEMENT.getFilename()
                )
                val title = jsonResource.optString("LabelTitleAgreementOpenAccTnc")
                createInfoDialog(title,content)
        })
        with(binding.txtChkTermsandCond){
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        binding.lblNote.text = jsonResource.getString("LabelFooterTitle")
        binding.lblNoteDesc.text = jsonResource.getString("LabelFooterDesc")

        binding.footer.textfootertab1.text = jsonResource.getString("ButtonCancel")
        binding.footer.textfootertab2.text = jsonResource.getString("ButtonBack")
        binding.footer.textfootertab3.text = jsonResource.getString("ButtonNext")
    }

    /**
     * The first parameter is used as the dialog title. The dialog cannot be cancelled from
     * outside, so it closes only through the OK button, labelled from the activity's dialog JSON.
     * The content uses the small-font dimension, truncated to an int.
     */
    private fun createInfoDialog(link: String, fileUrl: String) {
        val (dialog,termCondBinding) = PopupDialogCreatorUtils.createTermCondDialog(
            requireContext(),
            layoutInflater)
        dialog.setCancelable(false)
        termCondBinding.run {
            close.visibility = View.VISIBLE
            title.text = link
            btnok.text = (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonClose")
            btnok.setOnClickListener { dialog.dismiss() }
            val fontsizeDimen = this@OpenAccountPRSPaymentFragment.resources.getDimension(R.dimen.TextSmallFont)
                .toInt()
            with(ExtensionUtils) {
                content.loadHtmlWithSetting(true, true, fontsizeDimen, fileUrl)
            }
        }
    }

    /**
     * The AtomicReference carries the download result from the IO coroutine to the Main-thread
     * handler. The download runs in async and is awaited, so it has finished before the handler
     * reads it.
     */
    private fun downloadTempPdfFile(docModel: DownloadDocModel) {
        val resultModel = AtomicReference<DownloadDocResultModel?>(DownloadDocResultModel())
        CoroutineScope(Dispatchers.IO).launch {
            activity?.runOnUiThread {
                loadingVM.startLoading()
            }
            val startTime = System.currentTimeMillis()
            resultModel.set(async(block = OpenAccountPRSPaymentFragmentDownloadTempPdfFileDownloadFileElapsedDownloadFileTaskClosure1x1x1(this@OpenAccountPRSPaymentFragment, docModel)).await())
            val endTime = System.currentTimeMillis()
            withContext(Dispatchers.Main, OpenAccountPRSPaymentFragmentDownloadTempPdfFileClosure1x2(this@OpenAccountPRSPaymentFragment, resultModel))
        }
    }

    /**
     * Runs on the IO thread and builds its own header with a new correlation id. The same control
     * id and action are sent whichever category is asked for. The result counts as a success only
     * when the response code equals SUCCESS_CODE; any other code leaves the result as constructed,
     * and any exception sets bSuccess to false.
     */
    internal fun downloadPdfTask(docModel: DownloadDocModel): DownloadDocResultModel {
        val downloadDocResultModel = DownloadDocResultModel()
        val correlationID = SessionHelperUtils.getUUID()
        val headerDownload = HeaderModel().also {
            it.x_correlation_id = correlationID
            it.x_control_id = DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ID
            it.x_control_action = DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ACTION
            it.x_process_id = PROCESS_ID
            it.x_form_id = FORM_ID
        }

        try {
            val downloadDoc = GetDownloadDocument(requireContext())
            if(
                downloadDoc.getDownloadDocument(WebApiCall(),
                    headerDownload,
                    docModel)
                == HttpResponseCodeEnum.SUCCESS_CODE.getResponseCode()){
                downloadDocResultModel.apply{
                    bSuccess = true
                    downloadSuccess = downloadDoc.getDownloadSuccess()
                    filename = downloadDoc.getFileName()
                }
            }

        } catch (e: Exception) { downloadDocResultModel.bSuccess = false }
        return downloadDocResultModel
    }

    /**
     * Stops loading in all cases, but opens the viewer only on success. downloadSuccess must be
     * non-null when bSuccess is true, or !! throws. The file name is kept for the Save button.
     */
    internal fun postDownloadPdfTask(result: DownloadDocResultModel){
        loadingVM.stopLoading()
        if (result.bSuccess && result.downloadSuccess!!) {
            fileName = result.filename.toString()
            createPdfViewDialog()
        }
    }


    /**
     * Displays the temp PDF from the app-private "temp" directory with vertical swiping. Save
     * copies the file only when the permission check passes. Otherwise the check may launch
     * permissionLauncher, whose grant reopens this dialog, and the user must tap Save again.
     */
    private fun createPdfViewDialog() {
        val pdfDialog = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(),
            layoutInflater
        )
        val tempPdf = File(requireContext().getDir("temp", Context.MODE_PRIVATE),
            FileNameEnum.TEMP_PDF.filename
        )
        val size = tempPdf.totalSpace

        pdfDialog.apply {
            pdfViewer
                .fromFile(tempPdf)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableAnnotationRendering(true)
                .load()

            btnSave.setOnClickListener {
                if(ExtensionUtils.checkFilePermission(this@OpenAccountPRSPaymentFragment,
                    permissionLauncher)
                ){
                    FileHelperUtils.saveFileToLocal(requireContext(), fileName)
                }
            }
        }

    }

   /**
    * Registered in a property initializer, so registration happens while the fragment is being
    * created, as the Activity Result API requires before the fragment is started.
    */
   private val permissionLauncher = registerForActivityResult(
       ActivityResultContracts.RequestPermission()) {
       isGranted: Boolean ->
       if(isGranted) {
           createPdfViewDialog()
       }
   }

    /**
     * On SDK 33 and later it checks READ_MEDIA_IMAGES, and below that WRITE_EXTERNAL_STORAGE. When
     * the permission is denied it starts the request and returns false. DeprecationLevel.HIDDEN
     * means Kotlin source cannot call it.
     */
    @Deprecated("Method have been centralised with extension methods.", level = DeprecationLevel.HIDDEN)
    private fun checkPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= 33) {
            if (requireContext().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                permissionLauncher.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
                return false
            }
            true
        } else {
            if (requireContext().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                permissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return false
            }
            true
        }
    }

    /**
     * Copies the temp PDF to the public Downloads directory under fileName and shows a toast
     * saying whether it worked. A failed copy is logged and stops before the success toast.
     */
    @Deprecated("Method have been centralised to FileHelperUtils.", level = DeprecationLevel.HIDDEN)
    private fun saveFileToLocal() {
        val tempFile = File(requireContext().getDir("temp", Context.MODE_PRIVATE),
            FileNameEnum.TEMP_PDF.filename
        )

        val sourceFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
        try{
            FileHelperUtils.copyFile(tempFile, sourceFile)
        }catch (e: Exception){
            e.printStackTrace()
            PopupDialogCreatorUtils.toastCreator(requireContext(), "Error occurred while saving file")
            return
        }

        PopupDialogCreatorUtils.toastCreator(requireContext(), "File saved successfully")
    }




}
