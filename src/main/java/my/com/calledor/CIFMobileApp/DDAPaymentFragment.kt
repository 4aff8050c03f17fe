/*
 * Drives the UT direct-debit payment step. It shows the investment amount and the account details
 * held in DDAPreference, lets the user choose PBe or FPX and a monthly deduction date, and enables
 * Next only when the needed agreements are ticked. Network work runs on Dispatchers.IO through
 * helper closures that hand results back to the main thread: cycle dates load when the view is
 * created, while FPX banks and the service charge load only when FPX is picked. Next validates the
 * form and then checks the product highlight sheet. createDDI, GenerateReceiptRefNo,
 * procGenerateReceipt and GetBuyerStatus build their request bodies from DDAPreference for those
 * closures to send.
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
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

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
import my.com.calledor.CIFMobileApp.Entity.DDAChildDateList
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Entity.DDASICycleDateList
import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel
import my.com.calledor.CIFMobileApp.Entity.FPXBankList
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.loadHtmlWithSetting
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.LinearLayoutInflaterUtils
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
import my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI.GetDownloadPayNetTNC
import my.com.calledor.CIFMobileApp.databinding.AlertSingleButtonBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaPaymentBinding

import org.json.JSONException
import org.json.JSONObject

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * Argument keys for the fragment's bundle; not read by this fragment.
 */
private const val ARG_PARAM2 = "param2"

/**
 * Screen state is split between the fields here and DDAPreference; the closures get this fragment
 * and read or set its internal members, so those members are part of the contract with them.
 */
class DDAPaymentFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Assigned in onCreateView; any use before that throws because it is lateinit.
     */
    internal lateinit var binding: FragmentDdaPaymentBinding
    /**
     * Resolved on first use, which happens only from click listeners, after the view is attached
     * to the navigation graph.
     */
    internal val nav: NavController by lazy { findNavController() }
    private lateinit var spinner: LinearLayout
    private var loadingPopup: PopupWindow? = null

    /**
     * Created in onCreate from the activity's base context; the labels, account card and every
     * request body are filled from it, and several methods write normalised values back into it.
     */
    internal lateinit var ddaPreference: IDDAPreference
    private val ddaParcelableModel: Void? = null
    private val ddaSICycleDateList = kotlin.collections.ArrayList<DDASICycleDateList>()
    /**
     * Deduction date options, one list per payment route; createSIDateDropdownItems picks between
     * them by the state of the PBe radio button.
     */
    internal val ddaSIDatePBBDropdownList = kotlin.collections.ArrayList<DDAChildDateList>()
    internal val ddaSIDateFPXDropdownList = kotlin.collections.ArrayList<DDAChildDateList>()
    /**
     * Banks for FPX; while this is empty, choosing the FPX radio button fetches the banks through
     * GetFPXBank instead of applying the service charge.
     */
    internal val fpxBankListDropdownList = kotlin.collections.ArrayList<FPXBankList>()
    /**
     * Code of the chosen FPX bank; setupDropdownBankList also copies it into DDAPreference, which
     * is where the mandate request reads the bank code.
     */
    internal var selectedBankCode:String? = null
    /**
     * DDA records already enrolled for the account; setupListView shows them, or the no-enrolment
     * text when the list is empty.
     */
    internal val DDAInfoList = ArrayList<DDAInfoList>()
    /**
     * -1.00 marks a charge not fetched yet; once it is 0.00 or more, choosing FPX adds it straight
     * to the amount without another request.
     */
    internal var serviceCharge : BigDecimal = BigDecimal("-1.00")
    //file name from remote
    private var fileNameFromRemote: String = ""
    /**
     * "Y" for PBe and "N" for FPX; it is sent as isPbeSelected in createDDI and decides whether
     * validateButton also needs the PayNet box.
     */
    private var isPbeSelected: String = "Y"
    /**
     * Route label sent in the receipt parameters: "PBeBank" or "FPX", set by the radio listeners.
     */
    private var PaymentBank = "PBeBank"
    internal lateinit var appPreference: IAppPreference
    /**
     * Filled by setupTextFromJson and read with !! in setupNavSettings, so that call order must
     * hold.
     */
    private var maintitle:String?=null
    /**
     * Screen texts loaded in onCreateView; before then optString lookups on it return empty
     * strings.
     */
    internal var jsonResource = JSONObject()
    internal var jsonStatus: JSONObject?=null
    /**
     * Investment amount passed in the InvAmt argument, read once; it is an empty string when the
     * argument is missing.
     */
    private val investAmt by lazy {
        arguments?.getString("InvAmt", "") ?: ""
    }
    private var validDDI: Boolean = false
    internal var checkDDIBankcode: String =""

    // Proceed flag
    internal var goDonePage = true

    /**
     * fpxDropdownList is built once and then kept, so its isSelected flags carry over between
     * openings, while dropdownSIDateList is rebuilt on each setupDropdownSIDate call.
     */
    internal var dropdownSIDateList: List<DropdownBottomSheetItem> = ArrayList()
    internal var fpxDropdownList: List<DropdownBottomSheetItem> = ArrayList()
    /**
     * canProceed gates Next for the current route; canProceedPBE records whether the cycle-date
     * load, which both routes need, succeeded, so switching back to PBe can restore canProceed
     * after a failure that only affected FPX.
     */
    internal var canProceed: Boolean = true
    internal var canProceedPBE: Boolean = true

    /**
     * A single header object is reused for this fragment's requests: the process and form ids are
     * fixed here, the token is set in onCreate, and the control fields and correlation id are
     * overwritten before each user action.
     */
    internal val header: HeaderModel = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    /**
     * Built through the three closures so the LoadingViewModel lives in the activity's store; one
     * instance then serves the activity and outlasts this fragment's view.
     */
    internal val loadingVM: LoadingViewModel by createViewModelLazy(
        LoadingViewModel::class,
        DDAPaymentFragmentSpecialInlinedActivityViewModelsDefaultClosure(this),
        DDAPaymentFragmentSpecialInlinedActivityViewModelsDefaultClosure2(null, this),
        DDAPaymentFragmentSpecialInlinedActivityViewModelsDefaultClosure3(this)
    )

    /**
     * Header control values; the page load and highlight-sheet download share one control id, and
     * so do Next and the disclosure download, told apart by their action strings.
     */
    companion object {
        private const val SCREEN_NAME = "dda_pymt_ut"

        private const val PROCESS_ID = "PPMO010"
        private const val FORM_ID = "PPMO010-02"

        private const val SCREEN_TAG = "PPMO010-02-dda_pymt_ut"

        private const val PAGE_LOAD_CONTROL_ID = "PPMO010-02-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ID = "PPMO010-02-01"
        private const val DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ACTION = "download_product_hightlight_sheet"

        private const val BUTTON_NEXT_CONTROL_ID = "PPMO010-02-02"
        private const val BUTTON_NEXT_CONTROL_ACTION = "btn_next"

        private const val DOWNLOAD_DISCLOSURE_CONTROL_ID = "PPMO010-02-02"
        private const val DOWNLOAD_DISCLOSURE_CONTROL_ACTION = "download_disclosure"
    }
    /**
     * The preferences need a context, so they are created here rather than at construction; the
     * bank defaults to PBB / Public Bank to match the PBe route, which is selected by default.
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

        ddaPreference.SetBankCode("PBB")
        ddaPreference.SetBankName("Public Bank")
    }

    /**
     * Order matters: setupTextFromJson fills maintitle, which setupNavSettings reads with !!, and
     * the texts and listeners are in place before the cycle-date request starts.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentDdaPaymentBinding.inflate(inflater, container, false)

        binding.footer.tabfooter3.isClickable = true

        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        //Read Json file
        jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_PAYMENT_UT.filename)

        // setupTextFromJson, called next, replaces this hint with the placeholder text from
        // jsonResource.
        binding.txtDDADate.hint = "Select"
        // Reset on every view creation, so returning to this screen starts with the flag set
        // again.
        goDonePage = true
        setupTextFromJson() // Display string from json
        setupNavSettings() // Setting title, drawer, top right icons
        setupBtn()
        setupBackBtn()
        // Starts the cycle-date request right away; its reply is handled by
        // DDAPaymentFragmentGetDDASICycleDateClosure1x2.
        GetDDASICycleDate()

        setupAccountDetails()

        // DDA Amount from Previous Screen
        val numberFormatter = DecimalFormat("#,##0.00")
        // InvAmt has to parse as a number once its commas are removed: "1,500" becomes 1500 and is
        // shown as "1,500.00"; an empty or non-numeric value makes the BigDecimal constructor
        // throw.
        var investmentAmount = BigDecimal(investAmt.replace(",", ""))
        binding.txtDDAAmt.setText(numberFormatter.format(investmentAmount))
        binding.txtDDATotalAmt.setText(numberFormatter.format(investmentAmount))
        // The stored SI amount is the displayed total without grouping commas, for example
        // "1500.00".
        ddaPreference.SetSIAmount(binding.txtDDATotalAmt.text.toString().replace(",", ""))

        // Hide Product Highlight Sheet warning
        binding.lnHSWarning.visibility = View.GONE

        return binding.root
    }

    /**
     * Stops the activity-scoped loading indicator so it does not stay on screen after this view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingVM.stopLoading()
    }

    /**
     * The block runs on an IO thread, so loading is started through runOnUiThread; the reply is
     * handled on the main thread by the closure, and withContext suspends this coroutine until
     * that handling returns.
     */
    fun GetDDASICycleDate() {
        val webapicall = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch() {
            activity?.runOnUiThread { loadingVM.startLoading() }
            try {
                val result = webapicall.GetMethodRequest(
                    appPreference.GetPOCLWebApi() + "DDA/GetSiCycleDate",
                    context,
                    header,
                    false
                )
                withContext(
                    Dispatchers.Main,
                    DDAPaymentFragmentGetDDASICycleDateClosure1x2(result, webapicall, this@DDAPaymentFragment)
                )
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    // Both flags are cleared because the cycle dates are needed on either route,
                    // so later validateButton calls keep Next disabled, and switching back to PBe
                    // cannot bring it back.
                    canProceed = false
                    canProceedPBE = false
                    var errMsg = ErrorMsgUtils.ErrMsgTitleObject().apply {
                        msg = "Exception: " + e.message
                    }
                    (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), errMsg)
                }
            }
        }
    }

    /**
     * The body carries only the sub-account; no loading indicator is started here, so the
     * closure's caller or the closure itself manages it.
     */
    fun GetDDAInfo() {
        val webapicall = WebApiCall()
        val addressobj = JSONObject()
        try {
            addressobj.put("SubAcct", ddaPreference.GetSubAcct())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        CoroutineScope(Dispatchers.IO).launch(
            block = DDAPaymentFragmentGetDDAInfoClosure(webapicall, this, addressobj)
        )
    }

    /**
     * Launches the fund-holder lookup on the IO dispatcher with a fresh WebApiCall; the closure
     * gets this fragment to store or show the result.
     */
    internal fun GetFundholderInfo() {
        val webapicall = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(
            block = DDAPaymentFragmentGetFundholderInfoClosure(webapicall, this)
        )
    }

    /**
     * The try only covers starting the coroutine, so its catch sees failures at launch time;
     * anything thrown while the request runs happens inside the launched block.
     */
    fun GetFPXBank() {
        val webapicall = WebApiCall()
        try {
            activity?.runOnUiThread{ loadingVM.startLoading() }
            CoroutineScope(Dispatchers.IO).launch(
                block = DDAPaymentFragmentGetFPXBankClosure2(webapicall, this)
            )
        } catch (e: Exception) {
            activity?.runOnUiThread{
                loadingVM.stopLoading()
                canProceed = false
                validateButton()
                val errMsg = ErrorMsgUtils.ErrMsgTitleObject().apply {
                    msg = "Exception: " + e.message
                }
                (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), errMsg)
            }
        }
    }

    /**
     * Unlike GetFPXBank, this starts loading directly rather than through runOnUiThread, so it is
     * meant to be called on the main thread, as the FPX radio listener does.
     */
    fun GetFPXBankServiceCharge() {
        loadingVM.startLoading()
        val webApiCall = WebApiCall()
        try {
            CoroutineScope(Dispatchers.IO).launch(
                block = DDAPaymentFragmentGetFPXBankServiceChargeClosure(webApiCall, this)
            )
        } catch (e: Exception) {
            activity?.runOnUiThread{
                loadingVM.stopLoading()
                canProceed = false
                validateButton()
                val errMsg = ErrorMsgUtils.ErrMsgTitleObject().apply {
                    msg = "Exception: " + e.message
                }
                (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), errMsg)
            }
        }
    }

    /**
     * Reached from Next once validateEntry passes; the query carries the highlight-sheet category
     * code, the scheme code and the text language.
     */
    fun CheckProductHighlightSheetUploaded() {
        val webapicall = WebApiCall()
        validDDI = false
        CoroutineScope(Dispatchers.IO).launch() {
            activity?.runOnUiThread { loadingVM.startLoading() }
            try {
                val result = webapicall.GetMethodRequest(
                    appPreference.GetPOCLWebApi() + "Document/CheckProductHighlightSheetUploaded?" +
                            "strCategoryCode=" +
                            AppConstants.DocCategoryCode.PRODUCT_HIGHLIGHT.catCode + "&" +
                            "schemeCode=" + ddaPreference.GetSchemeCode() + "&" +
                            "language=" + appPreference.GetResourceFileLanguage(),
                    context, header, false
                )
                // CheckProductHighlightSheetResponse runs on the main thread with the HTTP code
                // and the call object that holds the body.
                withContext(Dispatchers.Main) {
                    CheckProductHighlightSheetResponse(result, webapicall, this@DDAPaymentFragment).invokeSuspend()
                }
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    // Re-enables the footer that the Next listener made unclickable, so the user
                    // can retry after the error.
                    binding.footer.tabfooter3.isClickable = true
                    loadingVM.stopLoading()
                    var errMsg = ErrorMsgUtils.ErrMsgTitleObject().apply {
                        msg = "Exception: " + e.message
                    }
                    (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), errMsg)
                }
            }
        }
    }

    /**
     * Builds the mandate body from DDAPreference; prsYn is fixed to "N", and isPbeSelected follows
     * the radio choice made on this screen.
     */
    fun createDDI() {
        val webapicall = WebApiCall()
        // A stored literal text "null" is rewritten to "" in DDAPreference itself, so the body
        // sends an empty value instead of the word null for the name and both IC fields.
        if (ddaPreference.GetAcctHldrName() == "null") {
            ddaPreference.SetAcctHldrName("")
        }
        if (ddaPreference.GetAcctHldrNricNew() == "null") {
            ddaPreference.SetAcctHldrNricNew("")
        }
        if (ddaPreference.GetAcctHldrNricOld() == "null") {
            ddaPreference.SetAcctHldrNricOld("")
        }

        var ddaObj = JSONObject()
        try {
            ddaObj.put("siCycleDate", ddaPreference.GetSICycleDate())
            ddaObj.put("fundholderId", ddaPreference.GetFundholderId())
            ddaObj.put("fhrRefNo", ddaPreference.GetFhrRefNo())
            ddaObj.put("subAcct", ddaPreference.GetSubAcct())
            ddaObj.put("schemeCode", ddaPreference.GetSchemeCode())
            ddaObj.put("siAmount", ddaPreference.GetSIAmount())
            ddaObj.put("bankCode", ddaPreference.GetBankCode())
            ddaObj.put("acctHldrName", ddaPreference.GetAcctHldrName())
            ddaObj.put("acctHldrNricNew", ddaPreference.GetAcctHldrNricNew())
            ddaObj.put("acctHldrNricOld", ddaPreference.GetAcctHldrNricOld())
            ddaObj.put("agentCode", ddaPreference.GetAgentCode())
            ddaObj.put("branchCode", ddaPreference.GetBranchCode())
            // This screen registers the deduction under UT.
            ddaObj.put("prsYn", "N")
            ddaObj.put("isPbeSelected", isPbeSelected)
            ddaObj.put("investType", ddaPreference.GetInvestType().toString())
            ddaObj.put("pinkStatus", ddaPreference.GetPinkStatus().toString())
            ddaObj.put("defaultOption", ddaPreference.GetDefaultOption().toString())
            ddaObj.put("pinkType", ddaPreference.GetPinkType().toString())

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        CoroutineScope(Dispatchers.IO).launch(
            block = DDAPaymentFragmentCreateDDIClosure(webapicall, this, ddaObj)
        )

    }

    /**
     * Launches the receipt reference request on the IO dispatcher; per the closure's own
     * description, the receipt generation starts after it.
     */
    fun GenerateReceiptRefNo() {
        val webapicall = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(
            block = DDAPaymentFragmentGenerateReceiptRefNoClosure(webapicall, this)
        )
    }

    /**
     * Receipt fields: the amount is the total shown on screen, and the deduction date is the
     * display date with the LabelEveryMonth text appended directly, with no space added.
     */
    fun procGenerateReceipt() {
        val webApiCall = WebApiCall()
        val amount = binding.txtDDATotalAmt.text
        val dateDeduction = ddaPreference.GetSICycleDateDisplay() + jsonResource.optString("LabelEveryMonth")
        var paramobj = JSONObject()
        try {
            paramobj.put("BuyerBankName", ddaPreference.GetBankName())
            paramobj.put("DdaRefNo", ddaPreference.GetRefID())
            paramobj.put("Bank", ddaPreference.GetBankName())
            paramobj.put("AcctNo", ddaPreference.GetSubAcct())
            paramobj.put("DeductionDate", dateDeduction)
            paramobj.put("RefNo", ddaPreference.GetDdaRefNo())
            paramobj.put("Amount", amount)
            paramobj.put("FundName", ddaPreference.GetSchemeDesc())
            paramobj.put("PaymentBank", PaymentBank)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The outer body nests paramobj under dictParam and fixes moduleType to "dda_ut"; the slip
        // and DDA reference numbers must already be stored in DDAPreference when this runs.
        var addressobj = JSONObject()
        try {
            addressobj.put("slipRefNo", ddaPreference.GetReceiptRefNo())
            addressobj.put("refId", ddaPreference.GetDdaRefNo())
            addressobj.put("dictParam", paramobj)
            addressobj.put("moduleType", "dda_ut")
            addressobj.put("language", appPreference.GetResourceFileLanguage())

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        CoroutineScope(Dispatchers.IO).launch(
            block = DDAPaymentFragmentProcGenerateReceiptClosure(webApiCall, this, addressobj)
        )
    }

    /**
     * An empty or "null" old IC and an empty other-ID type are rewritten to "NA" in DDAPreference
     * before the request, so later reads of those values also see "NA".
     */
    fun GetBuyerStatus() {
        val webapicall = WebApiCall()
        if (ddaPreference.GetAcctHldrNricOld() == "" ||
            ddaPreference.GetAcctHldrNricOld() == "null") {
            ddaPreference.SetAcctHldrNricOld("NA");
        }
        if (ddaPreference.GetAcctHldrOtherIDType() == "") {
            ddaPreference.SetAcctHldrOtherIDType("NA");
        }

        try {
            CoroutineScope(Dispatchers.IO).launch(
                block = DDAPaymentFragmentGetBuyerStatusClosure(webapicall, this)
            )
        } catch (e: Exception) {
            activity?.runOnUiThread{
                binding.footer.tabfooter3.isClickable = true
                loadingVM.stopLoading()
                var errMsg = ErrorMsgUtils.ErrMsgTitleObject().apply {
                    msg = "Exception: " + e.message
                }
                (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), errMsg)
            }
        }
    }

    /**
     * Next is enabled only when canProceed holds and the needed boxes are ticked: terms, highlight
     * sheet and prospectus for PBe, plus the PayNet terms for FPX; for example, FPX with the first
     * three ticked and PayNet unticked leaves Next disabled.
     */
    internal fun validateButton() {
        val chk_all = binding.chkTermsandCond.isChecked &&
                binding.chkProductHighlight.isChecked &&
                (if (isPbeSelected == "Y") {
                    binding.chkPropectus.isChecked
                } else {
                    binding.chkPropectus.isChecked && binding.chkPaynetTnc.isChecked
                })

        binding.footer.tabfooter3.isEnabled = canProceed && chk_all
    }

    //region ListView Inflater
    internal fun setupListView() {
        // Initialize the utility class
        val linearLayoutInflaterUtils = LinearLayoutInflaterUtils(layoutInflater, binding.cardFullFundScheme.listDdainfo)

        // Populate the view with the DDA info list
        linearLayoutInflaterUtils.populateDDAInfo(DDAInfoList.toList(), jsonResource)

        // The list is filled first, and visibility then picks between it and the no-enrolment
        // text, so exactly one of the two shows.
        if(DDAInfoList.isNotEmpty()) {
            binding.cardFullFundScheme.listDdainfo.visibility = View.VISIBLE
            binding.cardFullFundScheme.noDdaEnrolled.visibility = View.GONE
        }
        else
        {
            binding.cardFullFundScheme.listDdainfo.visibility = View.GONE
            binding.cardFullFundScheme.noDdaEnrolled.visibility = View.VISIBLE
        }
    }
    //endregion

    //region Dropdown Helpers
    internal fun setupDropdownSIDate() {

        // Rebuilt from the list that matches the current radio button, which is why both radio
        // listeners call this method after switching route.
        dropdownSIDateList = createSIDateDropdownItems()

        // A fresh holder on each rebuild, shared by every opening of the sheet until the next
        // rebuild; the closure gets it together with the fragment.
        val selectedDate = AtomicReference<String?>("")
        binding.ddDDADate.setOnClickListener {
            val title = jsonResource.optString("PlaceholderDeductionDate") + " " +
                    jsonResource.optString("LabelAccInfoMonthlyDDADesc")

            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                title,
                dropdownSIDateList,
                layoutInflater,
                false,
                false,
                DDAPaymentFragmentSetupDropdownSIDateClosure1x1(this, selectedDate),
            )
        }
    }

    internal fun setupDropdownBankList() {

        // Only get the data if it hasn't been populated yet
        if (fpxDropdownList.isEmpty()) {
            fpxDropdownList = createFPXDropdownItems()
        }

        // With exactly one bank, it is chosen at once: shown in the field, stored as bank code and
        // name, and marked selected so the sheet opens with it picked. An empty build, for example
        // while FPX is unchecked, is built again on the next call.
        if (fpxDropdownList.size == 1) {
            val item = fpxDropdownList.first()
            binding.txtFPXBank.setText(item.textToShow)
            selectedBankCode = item.itemValue as String
            ddaPreference.SetBankCode(selectedBankCode)
            ddaPreference.SetBankName(binding.txtFPXBank.text.toString())
            item.isSelected = true
        }

        binding.ddFPXBank.setOnClickListener {
            val title = jsonResource.optString("PlaceholderBankOptions")

            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                title,
                fpxDropdownList,
                layoutInflater,
                false,
                false,
                DDAPaymentFragmentSetupDropdownBankListClosure1x1(this),
            )
        }
    }

    /**
     * Each item shows the description and carries the value; the PBe list is used when radiopbe is
     * checked, the FPX list in every other case.
     */
    private fun createSIDateDropdownItems(): List<DropdownBottomSheetItem> {
        val options = mutableListOf<DropdownBottomSheetItem>()

       if(binding.radiopbe.isChecked) {
           for (siCycleDate in ddaSIDatePBBDropdownList) {
               options.add(
                   DropdownBottomSheetItem().apply {
                       textToShow = siCycleDate.description
                       itemValue = siCycleDate.value
                   }
               )
           }
       }else{
           for (siCycleDate in ddaSIDateFPXDropdownList) {
               options.add(
                   DropdownBottomSheetItem().apply {
                       textToShow = siCycleDate.description
                       itemValue = siCycleDate.value
                   }
               )
           }
       }
        return options
    }

    /**
     * Returns an empty list unless FPX is checked, so setupDropdownBankList only caches a real
     * bank list once the FPX route is chosen.
     */
    private fun createFPXDropdownItems(): List<DropdownBottomSheetItem> {
        val options = mutableListOf<DropdownBottomSheetItem>()
        if(binding.radiofpx.isChecked) {
            for(fpxBankList in fpxBankListDropdownList) {
                options.add(
                    DropdownBottomSheetItem().apply {
                        textToShow = fpxBankList.description
                        itemValue = fpxBankList.value
                    }
                )
            }
        }
        // Sort the bank options
        return options.sortedWith(DDAPaymentFragmentCreateFPXDropdownItemsInlinedSortedByClosure())
    }
    //endregion

    //region Account Details
    private fun setupAccountDetails() {
        // These labels come from the entry screen's resource file, not from this screen's
        // jsonResource.
        val resourceFileJsonObj = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_ENT_UT.filename)

        // A holding type of S or J, in either case, picks the single or the joint label; any other
        // value leaves the text as the layout has it.
        if (ddaPreference.GetHoldingType()?.uppercase() == "S")
            binding.cardFullFundScheme.txtJointDetails.text = resourceFileJsonObj.optString("LabelAccInfoInvDetailsSingle")
        else if (ddaPreference.GetHoldingType()?.uppercase() == "J")
            binding.cardFullFundScheme.txtJointDetails.text = resourceFileJsonObj.optString("LabelAccInfoInvDetailsJoint") + " " + ddaPreference.GetJntHldrName()
        binding.cardFullFundScheme.fundAccount.text = ddaPreference.GetSubAcct() + " " +  ddaPreference.GetSchemeDesc()
        binding.cardFullFundScheme.txtUTConsultant.text = ddaPreference.GetAgentCode() + " " + ddaPreference.GetAgentName()

        // Numeric text is formatted and anything else is shown unchanged: a NAV of "N/A" appears
        // as is, while a number goes through specialFormat with the pattern 0.0000.
        val navPrice = ddaPreference.GetNAVValue()?.toDoubleOrNull()?.let {
            ValueFormatterUtils.specialFormat(it,"0.0000")
        } ?: ddaPreference.GetNAVValue()

        binding.cardFullFundScheme.txtLastPrice.text = jsonResource.optString("LabelAccInfoLastPriceRM") + navPrice

        // The unit figures follow the same rule and go through formatMillion only when they parse
        // as numbers.
        val availableUnit = ddaPreference.GetTotalBalUnit()?.toDoubleOrNull()?.let {
            ValueFormatterUtils.formatMillion(it)
        } ?: ddaPreference.GetTotalBalUnit()

        binding.cardFullFundScheme.txtavailableUnit.text = availableUnit

        val minimumUnit = ddaPreference.GetMGQP()?.toDoubleOrNull()?.let {
            ValueFormatterUtils.formatMillion(it)
        } ?: ddaPreference.GetMGQP()

        binding.cardFullFundScheme.txtMGQP.text = minimumUnit

        val totalUnit = ddaPreference.GetTotalUnit()?.toDoubleOrNull()?.let {
            ValueFormatterUtils.formatMillion(it)
        } ?: ddaPreference.GetTotalUnit()

        binding.cardFullFundScheme.txtTotalUnit.text = totalUnit

        binding.cardFullFundScheme.txtAuth.text = ddaPreference.GetAuthToOperateDesc()
        binding.cardFullFundScheme.txtDistribution.text = resourceFileJsonObj.optString("LabelAccInfoInvDetailsDis") + " " + ddaPreference.GetReinvestOptDesc()

        // Setup the Last Price Tooltip Balloon
        val tooltipMessage = StringBuilder().apply {
            // The message is built once here; a null pricing date leaves just the label followed
            // by a space.
            append(resourceFileJsonObj.optString("LabelAccInfoLastPriceTooltip")+ " ")
            ddaPreference.GetPricingDate()?.let { append(it) }
        }.toString()

        binding.cardFullFundScheme.imgLastPrice.setOnClickListener {
            setupTooltipBalloon(tooltipMessage, it)
        }

        val rdDayTooltipMessage = resourceFileJsonObj.optString("LabelAccInfoAvailableUnitTooltip")

        binding.cardFullFundScheme.imgAvailableUnits.setOnClickListener {
            setupTooltipBalloon(rdDayTooltipMessage, it)
        }
    }

    /**
     * The balloon is tied to viewLifecycleOwner and shown at the end side of the tapped icon.
     */
    private fun setupTooltipBalloon(msg:String, viewToAnchor: View) {
        val balloonTextApi = BalloonCreatorUtils.createTextBalloon(
            requireContext(),
            msg,
            R.color.black,
            viewLifecycleOwner,
            AppConstants.BalloonArrowPosition.RIGHT
        )

        balloonTextApi.showAlignEnd(viewToAnchor)
    }

    //endregion

    //region Setup Buttons and Checkbox

    private fun setupBtn() {
        binding.footer.imgfootertab2.setImageResource(R.drawable.footer_back)
        binding.footer.imgfootertab3.setImageResource(R.drawable.footer_next)

        // Choosing PBe clears the FPX bank choice and its isSelected flags and resets the bank
        // code, branch and name to the PBB defaults that createDDI sends.
        binding.radiopbe.setOnClickListener {

            binding.paymentPbe.background = ResourcesCompat.getDrawable(resources, R.drawable.border_green, null)
            binding.paymentFpx.background = ResourcesCompat.getDrawable(resources, R.drawable.border_fpx, null)

            binding.radiofpx.isChecked = false
            binding.ddFPXBank.isEnabled = false
            binding.txtFPXBank.setText("")
            binding.txtFPXBank.setHint(binding.txtFPXBank.getHint())
            fpxDropdownList.onEach { it.isSelected = false }
            ddaPreference.SetBankCode("PBB")
            ddaPreference.SetBranchCode("HQ")
            ddaPreference.SetBankName("Public Bank")
            isPbeSelected = "Y"
            PaymentBank = "PBeBank"
            binding.fpxTransactFeeMsg.visibility = View.GONE
            binding.chkPaynetTncLayout.visibility = View.GONE

            setupDropdownSIDate() // Rebuild the deduction date options for PBE

            // The date is cleared because each route has its own date list, and the total falls
            // back to the plain amount without any FPX charge.
            binding.txtDDADate.text = ""
            binding.txtDDATotalAmt.setText(binding.txtDDAAmt.text)
            binding.ddDDADateTitle.visibility = View.GONE

            ddaPreference.SetSIAmount(binding.txtDDATotalAmt.text.toString().replace(",", ""))
            // This only raises canProceed when the cycle-date load did not fail; it never lowers
            // it.
            if (canProceedPBE) canProceed = true // FPX service failures do not block PBE

            validateButton()
        }

        // FPX needs the bank list first: if the list is missing it is fetched; if it is loaded and
        // a charge of 0.00 or more is known, the charge is added at once; otherwise the charge is
        // fetched.
        binding.radiofpx.setOnClickListener {

            binding.paymentPbe.background = ResourcesCompat.getDrawable(resources, R.drawable.border_fpx, null)
            binding.paymentFpx.background = ResourcesCompat.getDrawable(resources, R.drawable.border_green, null)

            binding.radiopbe.isChecked = false
            binding.ddFPXBank.isEnabled = true

            binding.fpxTransactFeeMsg.visibility = View.VISIBLE
            binding.chkPaynetTncLayout.visibility = View.VISIBLE
            isPbeSelected = "N"
            PaymentBank = "FPX"

            setupDropdownSIDate() // Rebuild the deduction date options for FPX

            if(fpxBankListDropdownList.isEmpty()) {
                GetFPXBank()
            } else if (serviceCharge.compareTo(BigDecimal("0.00")) >= 0){
                // Update txtDDATotalAmt if serviceCharge has been set (>= 0)
                val investmentAmount = binding.txtDDAAmt.text.toString().replace(",", "")
                // For example, an amount of "1,000.00" with a charge of 0.50 gives 1000.50, shown
                // as "1,000.50" and stored as "1000.50".
                val chargeableTotal = BigDecimal(investmentAmount).add(serviceCharge)
                val numberFormatter = DecimalFormat("#,##0.00")
                binding.txtDDATotalAmt.setText(numberFormatter.format(chargeableTotal))

                ddaPreference.SetSIAmount(binding.txtDDATotalAmt.text.toString().replace(",", ""))
            } else {
                // Refetch total amount for FPX bank
                GetFPXBankServiceCharge()
            }

            binding.txtDDADate.text = ""
            binding.ddDDADateTitle.visibility = View.GONE
            validateButton()

        }

        with(ExtensionUtils) { binding.cardFullFundScheme.setupShowHideCard() }

        // Next starts disabled, and only validateButton enables it, after the checkboxes and
        // canProceed allow it.
        binding.footer.tabfooter3.isEnabled = false
        binding.footer.tabfooter3.setOnClickListener() {
            // Clicks stay blocked until validateEntry fails or an error path makes the footer
            // clickable again, which keeps a double tap from sending the check twice.
            binding.footer.tabfooter3.isClickable = false

            // Validate on screen input
            if (validateEntry()) {
                // The shared header is re-stamped so the highlight-sheet check is tagged with
                // Next's control values and a new correlation id.
                header.x_control_id = BUTTON_NEXT_CONTROL_ID
                header.x_control_action = BUTTON_NEXT_CONTROL_ACTION
                header.x_correlation_id = SessionHelperUtils.getUUID()

                // Check API on Product Highlight Sheet upload
                CheckProductHighlightSheetUploaded()
            }

        }

        binding.footer.tabfooter2.setOnClickListener() {
            nav.navigateUp()
        }

        binding.footer.tabfooter1.setOnClickListener() {
            nav.navigate(R.id.homeFragment)
        }

        setupChk()
    }

    private fun displayMessage(displaymsg: String, msgType: String) {
        activity?.runOnUiThread() {
            loadingVM.stopLoading()
        }
        val alertDialog: AlertDialog = AlertDialog.Builder(requireContext()).create()
        val dialogLayoutBinding = AlertSingleButtonBinding.inflate(layoutInflater)
        with(dialogLayoutBinding) {
            title.text = ""
            text.text = displaymsg
            btnok.text = "OK"
            btnok.setOnClickListener {
                alertDialog.cancel()
            }
        }
        alertDialog.setView(dialogLayoutBinding.root)
        alertDialog.show()
    }


    /**
     * Every checkbox change re-runs validateButton, so Next follows the ticks as they change.
     */
    private fun setupChk() {
        binding.chkProductHighlight.setOnCheckedChangeListener{ _, _ ->
            validateButton()
        }
        binding.chkPropectus.setOnCheckedChangeListener{ _, _ ->
            validateButton()
        }
        binding.chkPaynetTnc.setOnCheckedChangeListener{ _, _ ->
            validateButton()
        }
        binding.chkTermsandCond.setOnCheckedChangeListener{ _, _ ->
            validateButton()
        }
    }

    /**
     * Checks stop at the first failure, in this order: FPX bank, deduction date, FPX limit. Each
     * failure shows a coded message in lblError, and any failure makes the footer clickable again.
     */
    private fun validateEntry(): Boolean {
        var checked = true

        if (binding.radiofpx.isChecked) {
            if (binding.txtFPXBank.text.isEmpty()){
                checked = false
                binding.ddFPXBank.background = ResourcesCompat.getDrawable(resources, R.drawable.edit_text_error_border, null)
                binding.lblError.visibility = View.VISIBLE
                binding.lblError.text = ErrorMsgUtils.getErrMessage(requireContext(),"20088")
            }
        }

        if (checked) {
            if (binding.txtDDADate.text.isEmpty()) {
                checked = false
                binding.ddDDADate.background = ResourcesCompat.getDrawable(resources, R.drawable.edit_text_error_border, null)
                binding.lblError.visibility = View.VISIBLE
                binding.lblError.text = ErrorMsgUtils.getErrMessage(requireContext(), "20087")
            }
        }

        if (checked) {

            if (binding.radiofpx.isChecked) {
                // FPXLimit comes from the config resource; an empty or non-numeric value skips the
                // check. With FPXLimit 5000, a total of "5,000.01" fails and "5,000.00" passes.
                val strFPXLimit: String = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename)
                    .optString("FPXLimit")

                if (strFPXLimit.isNotEmpty()) {
                    strFPXLimit.toDoubleOrNull()?.let {
                        val totalAmount = binding.txtDDATotalAmt.text.toString().replace(",", "").toDouble()
                        if (BigDecimal(totalAmount) > BigDecimal(it.toString())) {
                            binding.lblError.visibility = View.VISIBLE
                            binding.lblError.text = ErrorMsgUtils.getErrMessage(requireContext(), "20002")
                            checked = false
                        }
                    }
                }
            }
        }

        if (!checked)
            binding.footer.tabfooter3.isClickable = true

        return checked
    }

    /**
     * Shows the activity's back icon and wires it to navigateUp for as long as this screen is
     * shown.
     */
    private fun setupBackBtn() {
        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        backBtn.setVisibility(View.VISIBLE)

        NavUtils.setBackBtn(backBtn) {
            it.setOnClickListener {
                nav.navigateUp()
            }
        }
    }

    //endregion

    //region Navigation

    private fun setupNavSettings(){
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)
        // maintitle must already be filled by setupTextFromJson, or the !! throws here.
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, maintitle!!)
        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout, true)
        val topIconsTb = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(topIconsTb,true)
    }

    //endregion

    //region Json Settings

    private fun setupTextFromJson() {
        // getString throws JSONException when a key is missing, while optString falls back to an
        // empty string, so every key read with getString must exist in the resource file.
        maintitle = jsonResource.getString("MainTitle")
        binding.lblLabelStep.text = jsonResource.getString("LabelStep")
        binding.lblPaymentDesc.text = jsonResource.getString("LabelStepDesc")

        binding.lblDDATitle.text = jsonResource.getString("LabelDDATitle")
        binding.lblBankTitle.text = jsonResource.optString("LabelBankTitle")
        binding.lblDDAAmt.hint = jsonResource.getString("PlaceholderDDAAmount")
        binding.txtDDAAmt.isEnabled = false
        binding.lblDeductionDate.hint = jsonResource.getString("LabelDeductionDateTitle")
        binding.txtDDADate.hint = jsonResource.optString("PlaceholderDeductionDate") + " " +  jsonResource.optString("LabelAccInfoMonthlyDDADesc")
        binding.lblDDATotalAmt.hint = jsonResource.getString("PlaceholderDDAMonthly")
        binding.txtDDATotalAmt.isEnabled = false
        binding.txtFPXBank.hint = jsonResource.getString("PlaceholderBankOptions")
        binding.txtFPXBank.isEnabled = false
        binding.ddDDADateTitle.text = jsonResource.optString("PlaceholderDeductionDate") + " " +  jsonResource.optString("LabelAccInfoMonthlyDDADesc")

        //region Account Details
        binding.cardFullFundScheme.lblLastPrice.text = jsonResource.getString("LabelAccInfoLastPrice")
        binding.cardFullFundScheme.lblavailableUnit.text = jsonResource.getString("LabelAccInfoAvailableUnit")
        binding.cardFullFundScheme.lblUTConsultant.text = jsonResource.optString("LabelAccInfoUtConsultant")
        binding.cardFullFundScheme.lblInvestmentDetails.text = jsonResource.getString("LabelAccInfoInvDetails")
        binding.cardFullFundScheme.lblTotalUnit.text = jsonResource.getString("LabelAccInfoTotalUnit")
        binding.cardFullFundScheme.lblMGQP.text = jsonResource.getString("LabelAccInfoMGQP")
        binding.cardFullFundScheme.noDdaEnrolled.text = jsonResource.optString("LabelAccInfoNoDDADesc")
        //endregion

        //region Pbe bank warning
        binding.lblpbewarning.text = jsonResource.optString("LabelPbeBankDesc")
        //endregion

        //region FPX Bank Warning
        val strWarning = jsonResource.optString("LabelBankWarning")
        val hyperlink = jsonResource.optString("LinkBankWarning")
        val strText: Spanned = HtmlCompat.fromHtml(strWarning.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)

        // The warning link opens the fpx_tnc address from the config resource in an outside viewer
        // through ACTION_VIEW.
        binding.lblfpxwarning.text = TextFormattingUtils.createSpanLink(strText, hyperlink, requireContext()) {
            val resource = requireContext()
            val strURLPath = ReadFileUtils.getResourceFileJsonObj(resource, AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename)
                .getString("fpx_tnc")
            val openURL = Intent(Intent.ACTION_VIEW)
            openURL.data = Uri.parse(strURLPath)
            startActivity(openURL)
        }

        binding.lblfpxwarning.movementMethod = LinkMovementMethod.getInstance()
        binding.lblfpxwarning.highlightColor = Color.TRANSPARENT

        val strFPXAccMsg: String? = jsonResource.optString("LabelFPXAccMsg")
        // A missing or empty LabelFPXAccMsg hides the label instead of leaving a blank line.
        if(strFPXAccMsg.isNullOrEmpty()) {
            binding.lblFpxAccMsg.visibility=View.GONE
        } else {
            binding.lblFpxAccMsg.visibility=View.VISIBLE
            binding.lblFpxAccMsg.text = jsonResource.optString("LabelFPXAccMsg")
        }
        //endregion

        //region Checkbox Agreement
        binding.lblconfirm.text = jsonResource.getString("LabelAgreementTitle")

        var strCheckbox = jsonResource.getString("LabelAgreementDDATnc")
        var hyperlinkDesc = jsonResource.getString("LinkAgreementDDATnc")

        binding.txtChkTermsandCond.text = TextFormattingUtils.createSpanLink(strCheckbox, hyperlinkDesc, requireContext()) {

            // The terms are a bundled HTML file, opened in a dialog through a file URI built from
            // its path.
            val htmlPath = ReadFileUtils.getHtmlFile(requireContext(), AppConstants.FileNameEnum.DDA_PAYMENT_UT_AGREEMENT.filename)
            val uri = "file://" + "/" + htmlPath
            val alertDialogTitle = jsonResource.optString("LabelAgreementDDATnCTitle")
            createInfoDialog(alertDialogTitle, uri)

        }

        binding.txtChkTermsandCond.movementMethod = LinkMovementMethod.getInstance()
        binding.txtChkTermsandCond.highlightColor = Color.TRANSPARENT

        //Product Highlights
        strCheckbox = jsonResource.getString("LabelAgreementProductHighlight")
        // The scheme description is appended directly to the label text, without a separator.
        val strProductHighlight = strCheckbox + ddaPreference.GetSchemeDesc()

        hyperlinkDesc = jsonResource.getString("LinkAgreementProductHighlight")
        // Tapping the link downloads the highlight sheet for the current scheme and opens it in
        // the PDF dialog once the download succeeds.
        binding.txtChkProductHighlight.text = TextFormattingUtils.createSpanLink(strProductHighlight, hyperlinkDesc, requireContext()) {
            val model = DownloadDocModel().apply {
                categoryCode = AppConstants.DocCategoryCode.PRODUCT_HIGHLIGHT.catCode
                schemeCode = ddaPreference.GetSchemeCode()
            }
            downloadTempPdfFile(model)
        }

        binding.txtChkProductHighlight.movementMethod = LinkMovementMethod.getInstance()
        binding.txtChkProductHighlight.highlightColor = Color.TRANSPARENT

        //Prospectus
        strCheckbox = jsonResource.getString("LabelAgreementDisclosure")
        val strAgreementProspectus = strCheckbox + ddaPreference.GetSchemeDesc()

        hyperlinkDesc = jsonResource.getString("LinkAgreementDisclosure")
        binding.txtChkPropectus.text = TextFormattingUtils.createSpanLink(strAgreementProspectus, hyperlinkDesc, requireContext()) {
            val model = DownloadDocModel().apply {
                categoryCode = AppConstants.DocCategoryCode.PROSPECTUS.catCode
                schemeCode = ddaPreference.GetSchemeCode()
            }
            downloadTempPdfFile(model)
        }

        binding.txtChkPropectus.movementMethod = LinkMovementMethod.getInstance()
        binding.txtChkPropectus.highlightColor = Color.TRANSPARENT

        //PayNet T&C
        strCheckbox = jsonResource.optString("LabelAgreementPaynetTnc")
        hyperlinkDesc = jsonResource.optString("LinkAgreementPaynetTnc")

        // This link goes through downloadPaynetPdfFile and GetDownloadPayNetTNC, with a model that
        // carries the product-highlight category and the scheme code.
        binding.txtchkPaynetTnc.text = TextFormattingUtils.createSpanLink(strCheckbox, hyperlinkDesc, requireContext()) {
            val model = DownloadDocModel().apply {
                categoryCode = AppConstants.DocCategoryCode.PRODUCT_HIGHLIGHT.catCode
                schemeCode = ddaPreference.GetSchemeCode()
            }
            downloadPaynetPdfFile(model)
        }

        binding.txtchkPaynetTnc.movementMethod = LinkMovementMethod.getInstance()
        binding.txtchkPaynetTnc.highlightColor = Color.TRANSPARENT

        //endregion

        binding.lblNote.text = jsonResource.getString("LabelFooterTitle")
        binding.lblNoteDesc.text = jsonResource.getString("LabelFooterDesc")

        binding.footer.textfootertab1.text = jsonResource.getString("ButtonCancel")
        binding.footer.textfootertab2.text = jsonResource.getString("ButtonBack")
        binding.footer.textfootertab3.text = jsonResource.getString("ButtonNext")
    }

    /**
     * link is used as the dialog title and url as the HTML file path; setCancelable(false) stops
     * back presses and outside taps from closing it, and btnok dismisses it.
     */
    private fun createInfoDialog(link: String, url: String) {
        //PopupDialog
        val (alertDialog, alertDialogBinding) = PopupDialogCreatorUtils.createTermCondDialog(requireContext(), layoutInflater)
        alertDialog.setCancelable(false)

        alertDialogBinding.close.visibility = View.VISIBLE
        alertDialogBinding.title.text = link
        alertDialogBinding.btnok.text = (requireActivity() as MainActivity).dialogJsonObj.optString("ButtonClose")
        alertDialogBinding.btnok.setOnClickListener {

            alertDialog.dismiss()
        }

        // The text size is passed in pixels from the TextSmallFont dimension, truncated to an Int.
        val textSize = resources.getDimension(R.dimen.TextSmallFont).toInt()
        alertDialogBinding.content.let { view ->
            view.loadHtmlWithSetting(disableZoom = true, disableLongClick = true, fontSize = textSize, filePath = url)
        }
    }

    /**
     * The download runs as an async child on the IO scope and is awaited at once; the elapsed time
     * is logged in whole seconds, so 2,500 ms logs 2, before the main-thread step gets the result.
     */
    private fun downloadPaynetPdfFile(docModel: DownloadDocModel) {
        // The AtomicReference carries the result from the IO coroutine into the main-thread
        // closure.
        val result = AtomicReference<DownloadDocResultModel?>(DownloadDocResultModel())
        val tag = SCREEN_TAG
        CoroutineScope(Dispatchers.IO).launch() {
            activity?.runOnUiThread { loadingVM.startLoading() }

            val startMillis = System.currentTimeMillis()
            val networkDefer = async(
                block = DDAPaymentFragmentDownloadPaynetPdfFileDownloadFileElapsedDownloadFileTaskClosure1x1x1(this@DDAPaymentFragment, docModel)
            )

            result.set(networkDefer.await())

            val endMillis = System.currentTimeMillis()
            val timeSpent = (endMillis - startMillis)/1000
            Log.d(tag, "Download File Execution takes $timeSpent s")

            withContext(
                Dispatchers.Main,
                DDAPaymentFragmentDownloadPaynetPdfFileClosure1x2(this@DDAPaymentFragment, result)
            )
        }
    }

    /**
     * A blocking call meant to run in the IO coroutine. It builds its own header with a new
     * correlation id, so the shared header stays untouched. The success fields are set only on
     * SUCCESS_CODE, the status and error title are copied on every path that does not throw, and
     * an exception yields bSuccess false with an "ERROR: " message.
     */
    internal fun downloadPaynetPdfTask(docModel: DownloadDocModel): DownloadDocResultModel {
        val result = DownloadDocResultModel()

        val correlationId = SessionHelperUtils.getUUID()
        val header = HeaderModel().apply {
           x_correlation_id = correlationId
           x_control_id = DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ID
           x_control_action = DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ACTION
           x_process_id = PROCESS_ID
           x_form_id = FORM_ID
        }

        return try {
            val requestObj = GetDownloadPayNetTNC(requireContext())
            val webApiCall = WebApiCall()
            val httpReturnCode = requestObj.getDownloadDocument(webApiCall, header, docModel)

            if (httpReturnCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
                result.downloadSuccess = requestObj.getDownloadSuccess()
                result.filename = requestObj.getFileName()
            }

            result.statusCode = requestObj.getStatusCode()
            result.errMsgTitle = requestObj.getErrMsgTitle()
            result
        } catch (e: Exception) {
            result.bSuccess = false
            val errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject().apply {
                msg = "ERROR: " + e.message
            }
            result.errMsgTitle = errMsgTitle
            result
        }
    }

    private fun downloadTempPdfFile(docModel: DownloadDocModel) {
        val result = AtomicReference<DownloadDocResultModel?>(DownloadDocResultModel())

        val tag = SCREEN_TAG

        CoroutineScope(Dispatchers.IO).launch() {
            activity?.runOnUiThread { loadingVM.startLoading() }

            val startMillis = System.currentTimeMillis()
            val networkDefer = async(
                block = DDAPaymentFragmentDownloadTempPdfFileDownloadFileElapsedDownloadFileTaskClosure1x1x1(this@DDAPaymentFragment, docModel)
            )

            result.set(networkDefer.await())

            val endMillis = System.currentTimeMillis()
            val timeSpent = (endMillis - startMillis)/1000
            Log.d(tag, "Download File Execution takes $timeSpent s")

            withContext(
                Dispatchers.Main,
                DDAPaymentFragmentDownloadTempPdfFileClosure1x2(this@DDAPaymentFragment, result)
            )
        }
    }

    /**
     * Works like downloadPaynetPdfTask but goes through GetDownloadDocument, and it does not copy
     * the status code into the result.
     */
    internal fun downloadPdfTask(docModel: DownloadDocModel): DownloadDocResultModel {
        val result = DownloadDocResultModel()

        val correlationId = SessionHelperUtils.getUUID()
        val header = HeaderModel().apply {
            x_correlation_id = correlationId
            x_control_id = DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ID
            x_control_action = DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ACTION
            x_process_id = PROCESS_ID
            x_form_id = FORM_ID
        }

        return try {
            val requestObj = GetDownloadDocument(requireContext())
            val webApiCall = WebApiCall()
            val httpReturnCode = requestObj.getDownloadDocument(webApiCall, header, docModel)

            if (httpReturnCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
                result.downloadSuccess = requestObj.getDownloadSuccess()
                result.filename = requestObj.getFileName()
            }

            result.errMsgTitle = requestObj.getErrMsgTitle()
            result
        } catch (e: Exception) {
            result.bSuccess = false
            val errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject().apply {
                msg = "ERROR: " + e.message
            }
            result.errMsgTitle = errMsgTitle
            result
        }
    }



    /**
     * Expects downloadSuccess to be set whenever bSuccess is true; on success the remote file name
     * is kept for saving and the viewer opens, otherwise the status and the error title go to the
     * activity's handler.
     */
    internal fun postDownloadPdfTask(result: DownloadDocResultModel) {
        loadingVM.stopLoading()
        if (result.bSuccess && result.downloadSuccess!!) {
            fileNameFromRemote = result.filename.toString()
            createPdfViewDialog()
        } else {
            (requireActivity() as MainActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle)
        }
    }

    /**
     * Shows the PDF saved as TEMP_PDF in the app's private temp directory, so a download must have
     * written that file first; Save copies it under fileNameFromRemote once the extension's
     * permission check passes.
     */
    private fun createPdfViewDialog() {
        //PopupDialog PDF Viewer
        val pdfViewerDialogBinding = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(), layoutInflater)

        val fileDir = File(requireContext().getDir("temp", Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)
        val space = fileDir.totalSpace
        pdfViewerDialogBinding.pdfViewer.fromFile(fileDir)
            .enableSwipe(true) // allows to block changing pages using swipe
            .swipeHorizontal(false)
            .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
            .load()

        pdfViewerDialogBinding.btnSave.setOnClickListener {
            if (with(ExtensionUtils) { this@DDAPaymentFragment.checkFilePermission(permissionLauncher) }) {
                FileHelperUtils.saveFileToLocal(requireContext(), fileNameFromRemote)
            }
        }
    }

    @Deprecated("Method have been centralised with extension methods.",
        level = DeprecationLevel.HIDDEN)
    private fun checkPermission() : Boolean {
            // Android 13 and above asks for media permission instead of storage permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if(requireContext().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) ==
                    PackageManager.PERMISSION_DENIED) {
                    permissionLauncher.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
                    return false
                }
            }
            else {
                if(requireContext().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_DENIED) {
                    permissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    return false
                }
            }
            return true
    }

    /**
     * Registered as a property initializer because registerForActivityResult has to be called
     * before the fragment is created; when the permission is granted, the PDF viewer dialog is
     * opened again.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()) { permissionGranted ->
        if (permissionGranted) {
            createPdfViewDialog()
        }
    }

    @Deprecated("Method have been centralised to FileHelperUtils.",
        level = DeprecationLevel.HIDDEN)
    private fun saveFileToLocal() {

        val fileSource = File(requireContext().getDir("temp", Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)
        val publicDirectory: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val fileDestinate = File(publicDirectory, fileNameFromRemote )

        try {
            FileHelperUtils.copyFile(fileSource, fileDestinate)
        } catch (e:Exception) {
            e.printStackTrace()
            PopupDialogCreatorUtils.toastCreator(requireContext(),"Error occurred while saving file")
            return
        }

        PopupDialogCreatorUtils.toastCreator(requireContext(),"File saved successfully")
    }

    //endregion
}
