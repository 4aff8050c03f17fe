/*
 * Runs one payment screen of an account-opening flow: it shows the investment amount, the account
 * holder and fund details, a paying bank choice and a set of agreement checkboxes, all filled from
 * DDAPreference and a localized JSON resource. onCreateView wires the view, then picks one of two
 * bank layouts by bank code; only the non-PBB/PIBB path fetches a bank list from the server.
 * Network calls run on Dispatchers.IO, show the activity-wide loading indicator first, and hand
 * their raw results to separate closure classes on the main thread. The shared header's control
 * fields are rewritten before the page-load and next-button calls. Linked agreement text downloads
 * documents into a PDF viewer dialog that can save a copy.
 */
package my.com.calledor.CIFMobileApp

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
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

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

import kotlin.DeprecationLevel
import kotlin.system.measureTimeMillis

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.DDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel
import my.com.calledor.CIFMobileApp.Entity.FPXBankList
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI.GetDownloadDocument
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountPaymentBinding

import org.json.JSONException
import org.json.JSONObject

/**
 * Fragment for the payment step; most state lives in DDAPreference, and the fields below hold only
 * view wiring, request headers and values shared with the closure classes.
 */
class OpenAccountPaymentFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Resolved lazily so it is only looked up once the fragment is attached to a navigation host,
     * on the first tap that uses it.
     */
    internal val nav: NavController by lazy { findNavController() }

    internal lateinit var appPreference: IAppPreference


    internal lateinit var binding: FragmentOpenAccountPaymentBinding
    private var maintitle: String? = null
    private var InvestmentAmount: TextView? = null
    internal lateinit var ddaPreference: IDDAPreference
    internal var selectedBankCode: String? = null
    private var spinner: LinearLayout? = null
    internal var fpxBankListDropdownList = ArrayList<FPXBankList>()

    /**
     * Starts at zero with two decimal places; the string constructor keeps that scale, which a
     * double-based BigDecimal would not.
     */
    internal var serviceCharge: BigDecimal  = BigDecimal("0.00")
    internal var jsonStatus: JSONObject? = null
    private var validTransaction:Boolean = false
    private var PaymentBank:String  = "PBeBank"
    internal  var catCode = ""
    internal  var subcategoryCode = ""

    private var fileName = ""
    private var jsonResource = JSONObject()
    /**
     * Falls back to an empty string when the "InvAmt" argument is missing, but onCreateView passes
     * this to BigDecimal, which throws NumberFormatException on an empty or non-numeric value, so
     * callers must supply a numeric string; commas are stripped before parsing.
     */
    private val investAmt: String by lazy { arguments?.getString("InvAmt","")?:"" }
    private val handler = Handler(Looper.getMainLooper())
    private var handlerStop = false

    /**
     * Single header reused by the page-load, next-button and list requests in this fragment;
     * process and form ids stay fixed, while token, control id, action and correlation id are
     * filled in later by onCreate, onCreateView and the next button.
     */
    internal val header = HeaderModel().apply {
        x_process_id = "PPMO006"
        x_form_id    = "PPMO006-04"
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created; when the user grants the permission, the viewer dialog is opened
     * again so the save can be retried.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            createPdfViewDialog()
        }
    }

    private var loadingPopup: PopupWindow? = null

    /**
     * Loads both preference stores and copies the stored token into the shared header, so every
     * request built later carries it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("mySerializableData")
            param2 = it.getString("anotherData")
        }
        // Preferences are built from the activity's base context, so they outlive this fragment's
        // view.
        appPreference = AppPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)
        header.x_token = appPreference.GetToken().toString()
    }

    /**
     * Scoped to the activity, so startLoading and stopLoading here drive a loading indicator
     * shared with other screens of the same activity.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The next button (tabfooter3) is made clickable here but disabled a few lines below;
        // validateButton enables it once the required boxes are ticked.
        binding = FragmentOpenAccountPaymentBinding.inflate(inflater, container, false)
        binding.footer.tabfooter3.setClickable(true)

        // Marks the requests sent during page load (such as the bank-list fetch) with the
        // page-load control id and a new correlation id for each view creation.
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        // jsonResource must be loaded before setupTextFromJson runs, because that method reads
        // every label from it and uses getString, which throws JSONException on a missing key.
        jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.OPEN_ACC_PAYMENT_UT.filename)
        goDonePage = true
        binding.footer.tabfooter3.isEnabled = false

        // Order matters: setupTextFromJson sets maintitle, which setupNavSettings dereferences
        // with !!, so swapping these two calls would throw a NullPointerException.
        setupTextFromJson()
        setupNavSettings()
        setupBackBtn()
        setupBtn()
        setupAccountDetails()

        val icon = FileHelperUtils.getSvgFromAsset(requireContext(), AppConstants.SVGFileNameEnum.PAYMENT_NOTE.filename, AppConstants.SVGFolderEnum.COMMON.folder)
        with(ExtensionUtils) { binding.paymentNote.paymentAlertIcon.loadImage(imgSvgString = icon) }

        // Example: an InvAmt of "1234.5" or "1,234.5" becomes BigDecimal 1234.5 and is shown as
        // "1,234.50".
        binding.txtInvestAmt.setText(DecimalFormat("#,##0.00").format(BigDecimal(investAmt.replace(",",""))))

        // Shows the stored display bank name and account number separated by a space, whichever
        // bank path is taken below.
        binding.cardBank.lblselectedbank.setText(ddaPreference.GetDisplayBankName()+" "+ddaPreference.GetBankAcc())
        // Bank codes PBB and PIBB use the layoutpbe panel with no bank picker; every other code
        // uses the layoutfpx panel and needs the server bank list.
        if(ddaPreference.GetBankCode() =="PBB" || ddaPreference.GetBankCode() =="PIBB")
        {
            binding.cardBank.txtBankName.setText(ddaPreference.GetBankName())
            binding.cardBank.layoutpbe.visibility  = View.VISIBLE
            binding.cardBank.layoutfpx.visibility  = View.GONE
            // Overwrites the stored bank name with a fixed label; procGenerateReceipt later sends
            // this stored name as BuyerBankName.
            ddaPreference.SetBankName("Public Bank")
        }
        else
        {
            // Started before the layout switch; the request completes later on the IO dispatcher,
            // and its result is handled by a closure class on the main thread.
            GetFPXBank()
            binding.cardBank.layoutfpx.visibility  = View.VISIBLE
            binding.cardBank.layoutpbe.visibility  = View.GONE
            // PaymentBank stays at its initial value on the PBB/PIBB path; procGenerateReceipt
            // sends whichever value is set here.
            PaymentBank = "FPX"
        }


        // Only wholesale customers ("Y") see the disclosure checkbox, which validateButton then
        // also requires.
        if(ddaPreference.GetWholeSalesYN()== "Y")
        {
            binding.chkDisclosureLayout.visibility = View.VISIBLE
        }
        else
        {
            binding.chkDisclosureLayout.visibility = View.GONE
        }

        return binding.root
    }

    internal var goDonePage = true



    /**
     * Stops the shared loading indicator so it is not left running when the view goes away
     * mid-request.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingVM.stopLoading()
    }

    // Enables the next button only when all required checkboxes are checked
    private fun validateButton() {
        // Example: for a non-wholesale user, ticking terms, product highlight and prospectus
        // enables Next while the disclosure box is ignored; for a wholesale user ("Y") all four
        // must be ticked.
        val isTickBoxChecked: Boolean =
            binding.chkTermsandCond.isChecked &&
                    binding.chkProductHighlight.isChecked &&
                    // Wholesales use different checkbox
                    if (ddaPreference.GetWholeSalesYN() == "Y") {
                        binding.chkDisclosure.isChecked && binding.chkPropectus.isChecked
                    } else {
                        binding.chkPropectus.isChecked
                    }

        binding.footer.tabfooter3.isEnabled = isTickBoxChecked
    }


    /**
     * Fetches the important-disclosure document for the stored scheme code in the current resource
     * language; it is triggered from the disclosure link in the agreement text.
     */
    fun GetImportantDisclosureByFundCode() {
        val webApiCall = WebApiCall()
        try {
            // The try/catch here wraps only the launch call, so errors thrown inside the coroutine
            // body are not routed to this catch block.
            CoroutineScope(Dispatchers.IO).launch {
                activity?.runOnUiThread { loadingVM.startLoading() }
                // Scheme code and language are concatenated straight into the query string.
                val data = webApiCall.GetMethodRequest(appPreference.GetPOCLWebApi()+ "Document/GetImportantDisclosureByFundCode?fundCode="+ddaPreference.GetSchemeCode()+"&lang="+appPreference.GetResourceFileLanguage(),context,header,false)
                // Switches to the main thread and passes the raw response and the WebApiCall
                // instance to the closure class, which continues the flow from there.
                withContext(Dispatchers.Main, OpenAccountPaymentFragmentGetImportantDisclosureByFundCodeClosure1x2(this@OpenAccountPaymentFragment, data, webApiCall))
            }
        } catch (e: Exception) {
            // Reports the exception message through MainActivity's error handler; the cast assumes
            // the host activity is MainActivity.
            activity?.runOnUiThread {
                val infoObj = ErrorMsgUtils.ErrMsgTitleObject().apply { msg =  "Exception: " + e.message }
                (activity as MainActivity).PostExecHandling("",getString(R.string.msgtype_error),infoObj) }
        }
    }

    /**
     * Requests the bank list for the layoutfpx path using the shared header, so it carries the
     * page-load control id set in onCreateView.
     */
    fun GetFPXBank() {
        val webApiCall = WebApiCall()
        try {
            CoroutineScope(Dispatchers.IO).launch {
                activity?.runOnUiThread { loadingVM.startLoading() }
                // The response is handed to a closure class on the main thread;
                // setupDropdownBankList reads fpxBankListDropdownList, so that list must be filled
                // before the picker is set up.
                val data = webApiCall.GetMethodRequest(appPreference.GetPOCLWebApi() + "Account/GetFPXBankDDL",context,header,false)
                withContext(Dispatchers.Main, OpenAccountPaymentFragmentGetFPXBankClosure1x2(this@OpenAccountPaymentFragment, data, webApiCall))
            }
        } catch (e: Exception) {
            activity?.runOnUiThread {
                val infoObj = ErrorMsgUtils.ErrMsgTitleObject().apply { msg =  "Exception: " + e.message }
                (activity as MainActivity).PostExecHandling("",getString(R.string.msgtype_error),infoObj)
            }
        }
    }

    /**
     * Runs its whole request body inside a closure class on the IO dispatcher; unlike the other
     * error paths, its catch also stops the loading indicator.
     */
    fun GetFPXBankServiceCharge() {
        val webApiCall = WebApiCall()
        try {
            CoroutineScope(Dispatchers.IO).launch(block = OpenAccountPaymentFragmentGetFPXBankServiceChargeClosure(webApiCall, this@OpenAccountPaymentFragment))
        } catch (e: Exception) {
            activity?.runOnUiThread {
                loadingVM.stopLoading()
                val infoObj = ErrorMsgUtils.ErrMsgTitleObject().apply { msg =  "Exception: " + e.message }
                (activity as MainActivity).PostExecHandling("",getString(R.string.msgtype_error),infoObj)
            }
        }
    }


    /**
     * Called by the Next button after validateFPX passes; it checks whether a product highlight
     * sheet exists for the scheme and language before the flow goes on.
     */
    fun CheckProductHighlightSheetUploaded() {
        val webApiCall = WebApiCall()
        // Reset before each check so a result from an earlier tap cannot carry over into this
        // attempt.
        validTransaction = false
        CoroutineScope(Dispatchers.IO).launch {
            activity?.runOnUiThread { loadingVM.startLoading() }
            // The try sits inside the coroutine, so network and parsing exceptions from the
            // request are caught here, on the IO thread.
            try {
                val data = webApiCall.GetMethodRequest(appPreference.GetPOCLWebApi() + "Document/CheckProductHighlightSheetUploaded?strCategoryCode="+ AppConstants.DocCategoryCode.PRODUCT_HIGHLIGHT.catCode+"&schemeCode="+ddaPreference.GetSchemeCode()+ "&language="+appPreference.GetResourceFileLanguage(),context,header,false)
                withContext(Dispatchers.Main, OpenAccountPaymentFragmentCheckProductHighlightSheetUploadedClosure1x2(data, webApiCall, this@OpenAccountPaymentFragment))
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    // Makes Next clickable again, since the click handler turned clickability off
                    // before starting this request.
                    binding.footer.tabfooter3.isClickable = true
                    loadingVM.stopLoading()
                    (activity as MainActivity).PostExecHandling("Exception: " + e.message,getString(R.string.msgtype_error))
                }
            }
        }
    }

    /**
     * Builds the sales request body from stored preferences and sends it through a closure class
     * on the IO dispatcher.
     */
    fun InsertSalesReq(){
        val webApiCall = WebApiCall()
        // The date uses day, English month abbreviation and four-digit year; the time uses a
        // 24-hour hour and minute with no separator, such as 1430.
        val refDate: DateTimeFormatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)
        val currentDate: String  = LocalDateTime.now().format(refDate)

        val refTime: DateTimeFormatter = DateTimeFormatter.ofPattern("HHmm", Locale.ENGLISH)
        val currentTime: String  = LocalDateTime.now().format(refTime)

        // The payor id falls back to the old NRIC when the new one is null or empty.
        var fhNewNric = ddaPreference.GetAcctHldrNricNew()

        if(ddaPreference.GetAcctHldrNricNew().isNullOrEmpty())
        {
            fhNewNric = ddaPreference.GetAcctHldrNricOld()
        }

        val jsonObject = JSONObject()

        // A JSONException while filling the body is only printed, so the request is still sent
        // with whatever fields were added before the failure.
        try {
            jsonObject.put("applNum", "")
            jsonObject.put("authToOperate",ddaPreference.GetAuthToOperate())
            jsonObject.put("receiptDate",currentDate)
            jsonObject.put("receiptTime",currentTime)
            jsonObject.put("hqReceiptDate",currentDate)
            jsonObject.put("hqReceiptTime",currentTime)
            jsonObject.put("fundHolderId",ddaPreference.GetFundholderId())
            jsonObject.put("fhrRefNo",ddaPreference.GetFhrRefNo())
            jsonObject.put("transType","PII")
            jsonObject.put("investType","RG")
            jsonObject.put("schemeCode",ddaPreference.GetSchemeCode())
            jsonObject.put("reInvestOpt",ddaPreference.GetReInvestOption())
            jsonObject.put("agentCode",ddaPreference.GetAgentCode())
            jsonObject.put("subAcct",ddaPreference.GetSubAcct())
            jsonObject.put("invAmount",ddaPreference.GetSIAmount())
            jsonObject.put("pinkYn",ddaPreference.GetPinkStatus())
            jsonObject.put("pinkType",ddaPreference.GetPinkType())
            jsonObject.put("nomRemarks","")
            jsonObject.put("source","PMO")
            jsonObject.put("discountBase",ddaPreference.GetDiscountBase())
            jsonObject.put("inputCharge",  ddaPreference.GetChargeCode())
            jsonObject.put("selfRegStatus",ddaPreference.GetSelfRegStatus())
            jsonObject.put("saNo",ddaPreference.GetSANo())
            jsonObject.put("fpxPayorBankAccNo",ddaPreference.GetBankAcc())
            jsonObject.put("fpxPayorIdNo",fhNewNric)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            // The catch here covers only the launch call; on failure it makes Next clickable again
            // and stops the loading indicator before reporting the error.
            CoroutineScope(Dispatchers.IO).launch(block = OpenAccountPaymentFragmentInsertSalesReqClosure(webApiCall, this@OpenAccountPaymentFragment, jsonObject))
        }

        catch (e: Exception) {
            activity?.runOnUiThread {
                binding.footer.tabfooter3.setClickable(true)
                loadingVM.stopLoading()
                val infoObj = ErrorMsgUtils.ErrMsgTitleObject().apply { msg =  "Exception: " + e.message }
                (activity as MainActivity).PostExecHandling("",getString(R.string.msgtype_error),infoObj)
            }
        }
    }

    /**
     * Starts a closure class on the IO dispatcher with no surrounding try/catch, so any error
     * handling lives in that closure.
     */
    fun GenerateReceiptRefNo() {
        val webApiCall = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(block = OpenAccountPaymentFragmentGenerateReceiptRefNoClosure(webApiCall, this@OpenAccountPaymentFragment))
    }

    /**
     * Builds the receipt request: a dictParam object of display values nested in an outer object
     * with the slip reference, ref id, module type and language.
     */
    fun procGenerateReceipt() {
        val webApiCall = WebApiCall()
        var jsonDictParam = JSONObject()

        // Empty, null or literal "null" holder fields are saved back to preferences as "NONE", so
        // later reads of these preferences also return "NONE", not only this request.
        if (ddaPreference.GetAcctHldrNricNew().isNullOrEmpty() || ddaPreference.GetAcctHldrNricNew() == "null")
        {
            ddaPreference.SetAcctHldrNricNew("NONE")
        }

        if (ddaPreference.GetAcctHldrNricOld().isNullOrEmpty() || ddaPreference.GetAcctHldrNricOld() == "null")
        {
            ddaPreference.SetAcctHldrNricOld("NONE")
        }

        if (ddaPreference.GetJntHldrName().isNullOrEmpty() || ddaPreference.GetJntHldrName() == "null")
        {
            ddaPreference.SetJntHldrName("NONE")
        }

        if (ddaPreference.GetJntHldrNricOld().isNullOrEmpty() || ddaPreference.GetJntHldrNricOld() == "null")
        {
            ddaPreference.SetJntHldrNricOld("NONE")
        }

        if (ddaPreference.GetJntHldrNricNew().isNullOrEmpty() || ddaPreference.GetJntHldrNricNew() == "null")
        {
            ddaPreference.SetJntHldrNricNew("NONE")
        }

        val amtSI = ValueFormatterUtils.formatMillion(ddaPreference.GetSIAmount()!!.toDouble())

        // Example: with agent name "NONE" the UTC field is "NONE" and UTCCode is ""; with a real
        // agent code the code is sent as " (code)" with a leading space.
        var displayUTC = ddaPreference.GetAgentName()
        var displayUTCCode = " (" + ddaPreference.GetAgentCode() + ")"

        if (displayUTC == "NONE") {
            displayUTCCode = ""
        }

        // "N" is sent as an empty string and "Y" as "Yes"; any other stored value is passed
        // through unchanged.
        var displayPinkStatus = ddaPreference.GetPinkStatus()

        if (displayPinkStatus == "N") {
            displayPinkStatus = ""
        }
        else if (displayPinkStatus == "Y") {
            displayPinkStatus = "Yes"
        }


        try {
            jsonDictParam.put("RefNo", ddaPreference.GetRefID())
            jsonDictParam.put("NewNric",ddaPreference.GetAcctHldrNricNew())
            jsonDictParam.put("OldNric",ddaPreference.GetAcctHldrNricOld())
            jsonDictParam.put("JointNewNric",ddaPreference.GetJntHldrNricNew())
            jsonDictParam.put("JointOldNric",ddaPreference.GetJntHldrNricOld())
            jsonDictParam.put("JointName",ddaPreference.GetJntHldrName())
            jsonDictParam.put("FundName",ddaPreference.GetSchemeDesc())
            jsonDictParam.put("AuthToOperate",ddaPreference.GetAuthToOperateDesc())
            jsonDictParam.put("DistInst",ddaPreference.GetReinvestOptDesc())
            jsonDictParam.put("UTC",displayUTC)
            jsonDictParam.put("UTCCode", displayUTCCode)
            jsonDictParam.put("InvAmount",amtSI)
            jsonDictParam.put("Bank","")
            jsonDictParam.put("BankAcctNo","")
            jsonDictParam.put("Currency","")
            // Carries "PBeBank" unless onCreateView took the non-PBB/PIBB path and set it to
            // "FPX".
            jsonDictParam.put("PaymentBank",PaymentBank)
            jsonDictParam.put("BuyerBankName",ddaPreference.GetBankName())
            jsonDictParam.put("PaymentAmount",amtSI)
            jsonDictParam.put("PinkStatus", displayPinkStatus)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Both builders only print a JSONException, so a failure in either still sends the request
        // with the fields added up to that point.
        var jsonParam = JSONObject()
        try {
            jsonParam.put("slipRefNo",ddaPreference.GetReceiptRefNo())
            jsonParam.put("refId",ddaPreference.GetRefID())
            jsonParam.put("dictParam",jsonDictParam)
            jsonParam.put("moduleType","open_acc_ut")
            jsonParam.put("language",appPreference.GetResourceFileLanguage())

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The slip reference comes from preferences, so the value it is read from has to be stored
        // before this is called.
        CoroutineScope(Dispatchers.IO).launch(block = OpenAccountPaymentFragmentProcGenerateReceiptClosure(webApiCall, this@OpenAccountPaymentFragment, jsonParam))
    }



    /**
     * Builds the bank picker from the fetched list; on the layoutfpx path it also preselects the
     * first entry and saves its code and name to preferences.
     */
    internal fun setupDropdownBankList()
    {
        val dropdownItems = createFPXDropdownItems()
        // first() throws NoSuchElementException when no stored bank id matches a fetched bank, so
        // the list must hold at least one match when this runs.
        val defaultBankItem = dropdownItems.first()

        // Only non-PBB/PIBB users get the default bank written; PBB and PIBB keep their stored
        // bank code.
        if (ddaPreference.GetBankCode() != "PBB" && ddaPreference.GetBankCode() != "PIBB")
        {
            // The bank name box is filled only when there is exactly one choice; with several, the
            // box stays empty until the user picks one, and validateFPX rejects an empty box.
            if (dropdownItems.size == 1) {
                binding.cardBank.txtBankName.setText("${defaultBankItem.textToShow}")
            }
            // String templates turn a null code or name into the text "null" instead of throwing.
            ddaPreference.SetBankCode("${defaultBankItem.itemValue}")
            ddaPreference.SetBankName("${defaultBankItem.textToShow}")
        }

        // Each tap opens a bottom sheet titled with the bank placeholder text, and the selection
        // is handled by a closure class that holds this fragment.
        binding.cardBank.ddBankName.setOnClickListener{

            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderBankOptions"),
                dropdownItems,
                layoutInflater,
                false,
                false,
                OpenAccountPaymentFragmentSetupDropdownBankListClosure1x1(this)
            )
        }
    }

    /**
     * Maps the stored bank ids onto fetched banks by value and turns the matches into dropdown
     * items showing the description and carrying the value.
     */
    private fun createFPXDropdownItems():  List<PopupDialogCreatorUtils.DropdownBottomSheetItem>{
        val returnList = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        // Example: a stored "[B1, B2]" loses its brackets and splits on commas into "B1" and "
        // B2"; the ids are trimmed when matched below. GetBankId must not be null, or !! throws.
        val listBank = ddaPreference.GetBankId()!!.replace("[", "").replace("]", "").split(",")

        // Keep the order of the bank id list, skipping ids without a matching FPX bank
        val sortedList = listBank
            .mapNotNull { id -> fpxBankListDropdownList.firstOrNull { it.value == id.trim() } }
            .sortedWith(OpenAccountPaymentFragmentCreateFPXDropdownItemsInlinedSortedByClosure())

        // Items are added in the order produced by the comparator closure, which sets the order
        // shown in the bottom sheet.
        for (bank in sortedList){
            val item = PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                this.textToShow = bank.description
                this.itemValue = bank.value
            }
            returnList.add(item)
        }

        return returnList
    }

    /**
     * Fills the short fund card and the expanded panel from preferences; the staff row appears
     * only when the pink status is "Y".
     */
    private fun setupAccountDetails()
    {
        binding.cardFundScheme.fundName.setText(ddaPreference.GetSchemeDesc())
        if(ddaPreference.GetPinkStatus() == "Y")
        {
            binding.lnUnitHolderStaff.visibility = View.VISIBLE
            binding.txtStaff.setText(ddaPreference.GetPinkTypeDesc())
        }

        /***Full Panel */
        binding.cardFullFundScheme.fundName.setText(ddaPreference.GetSchemeDesc())
        // A stored literal "null" is shown as "NONE" here only for display and is not saved back,
        // unlike procGenerateReceipt.
        binding.cardFullFundScheme.txtFHNewIC.setText(if (ddaPreference.GetAcctHldrNricNew() == "null") { "NONE" } else { ddaPreference.GetAcctHldrNricNew() })
        binding.cardFullFundScheme.txtFHOtherID.setText(if (ddaPreference.GetAcctHldrNricOld() == "null") { "NONE" } else { ddaPreference.GetAcctHldrNricOld() })
        binding.cardFullFundScheme.txtJName.setText(if (ddaPreference.GetJntHldrName() == "null") { "NONE" } else { ddaPreference.GetJntHldrName() })
        binding.cardFullFundScheme.txtJNRICNew.setText(if (ddaPreference.GetJntHldrNricNew() == "null" ) { "NONE" } else { ddaPreference.GetJntHldrNricNew() })
        binding.cardFullFundScheme.txtJOtherID.setText(if (ddaPreference.GetJntHldrNricOld() == "null") { "NONE" } else { ddaPreference.GetJntHldrNricOld() })
        binding.cardFullFundScheme.txtFund.setText(ddaPreference.GetSchemeDesc())
        binding.cardFullFundScheme.txtAuth.setText(ddaPreference.GetAuthToOperateDesc())
        binding.cardFullFundScheme.txtDist.setText(ddaPreference.GetReinvestOptDesc())
    }

    /**
     * Wires the panel toggle, the footer buttons and the checkbox listeners; the two fund panels
     * swap visibility so only one shows at a time.
     */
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

        // Next runs the bank checks first and calls the server only when they pass.
        binding.footer.tabfooter3.setOnClickListener {
            // Turned off at once so repeated taps cannot start more requests; validateFPX or the
            // request's error path turns it back on.
            binding.footer.tabfooter3.isClickable = false
            if (validateFPX()) {
                // Relabels the shared header for the button action with a new correlation id, so
                // the following request is traced apart from the page load.
                header.x_control_id = BUTTON_NEXT_CONTROL_ID
                header.x_control_action = BUTTON_NEXT_CONTROL_ACTION
                header.x_correlation_id = SessionHelperUtils.getUUID()

                CheckProductHighlightSheetUploaded()
            }
        }

        // Back and the toolbar back button (setupBackBtn) both just navigate up.
        binding.footer.tabfooter2.setOnClickListener{
            nav.navigateUp()
        }

        // Cancel marks the "Open Account" bottom navigation item and goes to the open-account
        // listing screen.
        binding.footer.tabfooter1.setOnClickListener {
            (requireActivity() as MainActivity).setSelectedItemBottomNav("Open Account")
            nav.navigate(R.id.openacclistingFragment)
        }

        setupChk()
    }

    /**
     * Every checkbox re-runs validateButton on any change, including changes made in code such as
     * validateFPX clearing the boxes.
     */
    private fun setupChk(){
        binding.chkProductHighlight.setOnCheckedChangeListener { _, _ ->
            validateButton()
        }

        binding.chkPropectus.setOnCheckedChangeListener { _, _ ->
            validateButton()
        }

        binding.chkDisclosure.setOnCheckedChangeListener { _, _ ->
            validateButton()
        }

        binding.chkTermsandCond.setOnCheckedChangeListener { _, _ ->
            validateButton()
        }
    }

    // Shared validation function for next page nav
    private fun validateFPX(): Boolean {
        // Starts as passing; the checks below apply only when the layoutfpx panel is visible, so
        // the PBB/PIBB path always returns true.
        var bSuccess = true

        if (binding.cardBank.layoutfpx.visibility == View.VISIBLE) {
            // An empty bank name marks the dropdown with the error border instead of showing a
            // bank error text.
            if (binding.cardBank.txtBankName.text.isEmpty()) {
                binding.cardBank.ddBankName.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.edit_text_error_border,
                    null
                )
                bSuccess = false
            } else {
                // FPX limit configuration
                val res = requireContext().let {
                    ReadFileUtils.getResourceFileJsonObj(it, AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename)
                }
                // The limit is optional: a missing, empty or non-numeric "FPXLimit" gives null and
                // skips the amount check.
                val limit = (res.optString("FPXLimit")?.takeIf { it.isNotEmpty() }?.toDoubleOrNull())

                if (limit != null) {
                    // Reads back the formatted amount shown on screen; removing commas turns
                    // "45,000.00" into 45000.0.
                    val amt = BigDecimal(
                        binding.txtInvestAmt.text.toString().replace(",", "").toDouble()
                    )

                    // Example: with a limit of 30000 and a shown amount of 45,000.00, 45000 >
                    // 30000 fails the check; an amount equal to the limit passes.
                    if (amt > BigDecimal(limit.toString())) {
                        binding.lblError.visibility = View.VISIBLE
                        binding.lblError.text = ErrorMsgUtils.getErrMessage(requireContext(), "20002")
                        bSuccess = false
                    }
                }
            }
        }
        // On any failure, Next becomes clickable again and all agreement boxes are cleared; their
        // listeners then call validateButton, which disables Next until they are ticked again.
        if(!bSuccess)
        {
            binding.footer.tabfooter3.isClickable = true
            binding.chkTermsandCond.isChecked = false

            binding.chkProductHighlight.isChecked = false
            binding.chkPropectus.isChecked = false
            binding.chkDisclosure.isChecked = false


            // This assignment replaces any earlier error text, so after a failure the label always
            // shows the "20089" message, including when the "20002" message was set above.
            binding.lblError.text = ErrorMsgUtils.getErrMessage(requireContext(), "20089")
            binding.lblError.visibility = View.VISIBLE
        }
        else
        {
            binding.lblError.visibility = View.GONE
        }

        return bSuccess
    }



    /**
     * Looks up the back button in the activity layout, so this needs the fragment attached to
     * MainActivity's view tree.
     */
    private fun setupBackBtn(){
        val imgBackBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        NavUtils.setBackBtn(imgBackBtn) {
            it.setOnClickListener {
                nav.navigateUp()
            }
        }
    }




    /**
     * Shows the bottom navigation, sets the toolbar title from maintitle and turns the drawer and
     * toolbar icons on.
     */
    private fun setupNavSettings(){
        (activity as MainActivity?)?.showHideBottomNav(true)

        // maintitle must already be set by setupTextFromJson, or the !! throws.
        NavUtils.setToolbarTitle(
            requireActivity().findViewById(R.id.customToolbar),
            this.maintitle!!
        )
        NavUtils.disableEnableDrawer(requireActivity().findViewById(R.id.drawer_layout), true)
        NavUtils.hideShowTbIconLayout(requireActivity().findViewById(R.id.tb_main_icons), true)
    }

    /**
     * Labels read with getString are required keys and throw if absent; those read with optString
     * fall back to an empty string.
     */
    private fun setupTextFromJson() {
        maintitle = jsonResource.getString("MainTitle")

        binding.lblopenaccLabelStep.setText(jsonResource.getString("LabelStep"))

        binding.lblpayment.setText(jsonResource.getString("LabelPaymentTitle"))

        binding.lblInvestAmt.setHint(jsonResource.getString("PlaceholderInvAmount"))

        // The promo row appears only when a discount base is stored, and it then shows the
        // discount display text.
        if (ddaPreference.GetDiscountBase().isNullOrEmpty()) {
            binding.lnPromoCode.visibility = View.GONE
        }
        else {
            binding.lnPromoCode.visibility = View.VISIBLE
            binding.txtPromoCode.setText(ddaPreference.GetDiscountDisplay())
        }


        binding.lblunitholderstaff.setText(jsonResource.optString("LabelStaffTitle"))
        binding.lblStaff.setHint(jsonResource.optString("PlaceholderStaffType"))

        binding.cardFundScheme.lblfundinfoTitle.setText(jsonResource.optString("LabelOpenAccInfoTitle"))

        /***Full Panel */
        binding.cardFullFundScheme.lblfundinfoTitle.setText(jsonResource.optString("LabelOpenAccInfoTitle"))
        binding.cardFullFundScheme.lblFirstHolder.setText(jsonResource.optString("LabelOpenAccInfoFhTitle"))
        binding.cardFullFundScheme.lblFHNewIC.setText(jsonResource.optString("LabelOpenAccInfoFhNewNric"))
        binding.cardFullFundScheme.lblFHOtherID.setText(jsonResource.optString("LabelOpenAccInfoFhOtherId"))
        binding.cardFullFundScheme.lblJointHolder.setText(jsonResource.optString("LabelOpenAccInfoJhTitle"))
        binding.cardFullFundScheme.lblJName.setText(jsonResource.optString("LabelOpenAccInfoJhName"))
        binding.cardFullFundScheme.lblJNRICNew.setText(jsonResource.optString("LabelOpenAccInfoJhNewNric"))
        binding.cardFullFundScheme.lblJOtherID.setText(jsonResource.optString("LabelOpenAccInfoJhOtherId"))
        binding.cardFullFundScheme.lblInvestmentDetails.setText(jsonResource.optString("LabelOpenAccInfoInvTitle"))
        binding.cardFullFundScheme.lblFund.setText(jsonResource.optString("LabelOpenAccInfoInvFund"))
        binding.cardFullFundScheme.lblAuth.setText(jsonResource.optString("LabelOpenAccInfoInvAuthority"))
        binding.cardFullFundScheme.lblDist.setText(jsonResource.optString("LabelOpenAccInfoInvDistribution"))


        // With agent name "NONE", both the consultant label and its value are hidden.
        if (ddaPreference.GetAgentName() == "NONE") {
            binding.cardFullFundScheme.lblConsultant.visibility = View.GONE
            binding.cardFullFundScheme.txtConsultant.visibility = View.GONE
        }
        else {
            binding.cardFullFundScheme.lblConsultant.setText(jsonResource.optString("LabelOpenAccInfoConsultant"))
            binding.cardFullFundScheme.txtConsultant.setText(ddaPreference.GetAgentName())
        }

        binding.lblbankpayment.setText(jsonResource.getString("LabelBankTitle"))
        binding.lblbankpaymentdesc.setText(jsonResource.getString("LabelBankDesc"))

        binding.paymentNote.txtPaymentAlert.setText(jsonResource.optString("LabelPaymentNote"))
        binding.cardBank.lblpbewarning.setText(jsonResource.getString("LabelPbeBankDesc"))

        // The warning text is parsed as legacy HTML, and the part matching LinkBankWarning becomes
        // a tappable span.
        val plainTextStr = jsonResource.optString("LabelBankWarning")
        val targetStr    = jsonResource.optString("LinkBankWarning")
        val thisSpanned = HtmlCompat.fromHtml(plainTextStr, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.cardBank.lblfpxwarning.text = TextFormattingUtils.createSpanLink(
            fullText = thisSpanned,
            textToSpan = targetStr,
            ctx = requireContext()) {
            // The terms URL is read from the config resource on each tap and opened with an
            // ACTION_VIEW intent; an empty "fpx_tnc" value still fires the intent.
            val res = requireContext().let {
                ReadFileUtils.getResourceFileJsonObj(it, AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename)
            };

            val fpx_tnc: String = res.optString("fpx_tnc")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(fpx_tnc)
            startActivity(intent)
        }

        // Clickable spans only receive taps when the TextView uses LinkMovementMethod; the
        // transparent highlight hides the selection color on tap.
        binding.cardBank.lblfpxwarning.movementMethod = LinkMovementMethod.getInstance()
        binding.cardBank.lblfpxwarning.highlightColor  = ContextCompat.getColor(requireContext(), android.R.color.transparent)
        binding.cardBank.txtBankName.setHint(jsonResource.getString("PlaceholderBankOptions"))


        binding.lblconfirm.setText(jsonResource.getString("LabelAgreementTitle"))
        // The scheme name is appended to each agreement label, and the LinkAgreement string marks
        // which part becomes the link.
        var str = jsonResource.optString("LabelAgreementProductHighlight") + ddaPreference.GetSchemeDesc()
        var targetstr = jsonResource.optString("LinkAgreementProductHighlight")

        // Tapping the link downloads the product highlight document for the current scheme and
        // opens it in the PDF viewer.
        binding.txtChkProductHighlight.text = TextFormattingUtils.createSpanLink(str,targetstr,requireContext()) {
            val req = DownloadDocModel().apply {
                categoryCode = AppConstants.DocCategoryCode.PRODUCT_HIGHLIGHT.catCode
                schemeCode = ddaPreference.GetSchemeCode()
            }
            downloadTempPdfFile(req)
        }


        binding.txtChkProductHighlight.movementMethod = LinkMovementMethod.getInstance()
        binding.txtChkProductHighlight.highlightColor = ContextCompat.getColor(requireContext(),android.R.color.transparent)

        str  = jsonResource.optString("LabelAgreementProspectus")  + ddaPreference.GetSchemeDesc()
        targetstr = jsonResource.optString("LinkAgreementProspectus")
        binding.txtChkPropectus.text = TextFormattingUtils.createSpanLink(str, targetstr, requireContext()) {
            val req = DownloadDocModel().apply {
                categoryCode = AppConstants.DocCategoryCode.PROSPECTUS.catCode
                schemeCode = ddaPreference.GetSchemeCode()
            }
            downloadTempPdfFile(req)
        }

        binding.txtChkPropectus.movementMethod = LinkMovementMethod.getInstance()
        binding.txtChkPropectus.highlightColor = ContextCompat.getColor(requireContext(),android.R.color.transparent)

        str         = jsonResource.optString("LabelAgreementDisclosure") + ddaPreference.GetSchemeDesc()
        targetstr   = jsonResource.optString("LinkAgreementDisclosure")

        // The disclosure link calls the disclosure endpoint instead of downloadTempPdfFile, so its
        // result is handled by that request's closure class.
        binding.txtChkDisclosure.text = TextFormattingUtils.createSpanLink(fullText = str,textToSpan = targetstr, ctx = requireContext()) {   GetImportantDisclosureByFundCode()  }

        binding.txtChkDisclosure.movementMethod = LinkMovementMethod.getInstance()
        binding.txtChkDisclosure.highlightColor = ContextCompat.getColor(requireContext(),android.R.color.transparent)

        // The terms link opens a bundled HTML file in a dialog and does not download anything.
        str         = jsonResource.optString("LabelAgreementOpenAccTnc")
        targetstr   = jsonResource.optString("LinkAgreementOpenAccTnc")
        binding.txtChkTermsandCond.text = TextFormattingUtils.createSpanLink(
            fullText = str,
            textToSpan = targetstr,
            ctx = requireContext()) {
            // The local file path is turned into a file URL so the dialog's web content can load
            // it.
            val filePath = "file:///" + ReadFileUtils.getHtmlFile(requireContext(), AppConstants.FileNameEnum.OPEN_ACC_PAYMENT_UT_AGREEMENT.filename)

            createInfoDialog(jsonResource.optString("LabelTitleAgreementOpenAccTnc"),filePath)
        }


        binding.txtChkTermsandCond.movementMethod = LinkMovementMethod.getInstance()
        binding.txtChkTermsandCond.highlightColor = ContextCompat.getColor(requireContext(),android.R.color.transparent)

        binding.lblNote.setText(jsonResource.getString("LabelFooterTitle"))
        binding.lblNoteDesc.setText(jsonResource.getString("LabelFooterDesc"))

        binding.footer.textfootertab1.setText(jsonResource.getString("ButtonCancel"))
        binding.footer.textfootertab2.setText(jsonResource.getString("ButtonBack"))
        binding.footer.textfootertab3.setText(jsonResource.getString("ButtonNext"))
    }


    /**
     * Shows a non-cancelable dialog titled with the first argument that loads the given URL as
     * HTML; it closes only through its OK button.
     */
    private fun createInfoDialog(link: String, url: String){
        val (dialog, dialogBinding) = PopupDialogCreatorUtils.createTermCondDialog(requireContext(), layoutInflater)
        dialog.setCancelable(false)

        dialogBinding.close.visibility = View.VISIBLE

        dialogBinding.title.setText(link)
        dialogBinding.btnok.setText((requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonClose"))
        dialogBinding.btnok.setOnClickListener {
            dialog.dismiss()
        }

        // The text size is passed as a pixel dimension truncated to Int, along with the two
        // settings flags, to the HTML loader.
        val textSize = resources.getDimension(R.dimen.TextSmallFont).toInt()
        with(ExtensionUtils) { dialogBinding.content.loadHtmlWithSetting(true, true, textSize, url) }
    }

    /**
     * Downloads a document on the IO dispatcher and shows it on the main thread; the loading
     * indicator starts before the download and postDownloadPdfTask stops it.
     */
    internal fun downloadTempPdfFile(docModel: DownloadDocModel) {
        // Holds the result between the IO coroutine and the main-thread closure that reads it
        // after the await.
        val resultModel = AtomicReference<DownloadDocResultModel?>(DownloadDocResultModel())

        CoroutineScope(Dispatchers.IO).launch {
            activity?.runOnUiThread { loadingVM.startLoading() }
            // The async task runs downloadPdfTask through a closure class, and await suspends
            // until it returns before the result is stored.
            measureTimeMillis {
                val downloadFileTask = async(block = OpenAccountPaymentFragmentDownloadTempPdfFileDownloadFileElapsedDownloadFileTaskClosure1x1x1(this@OpenAccountPaymentFragment, docModel))
                resultModel.set(downloadFileTask.await())
            }

            withContext(Dispatchers.Main, OpenAccountPaymentFragmentDownloadTempPdfFileClosure1x2(this@OpenAccountPaymentFragment, resultModel))
        }
    }

    /**
     * Blocking download used from the IO coroutine; it returns a model whose bSuccess is true only
     * when the server answers with the success code.
     */
    internal fun downloadPdfTask(docModel: DownloadDocModel): DownloadDocResultModel {
        var returnObj = DownloadDocResultModel()

        // Uses a local header, separate from the field header, with its own correlation id and
        // download control ids, so download calls do not change the page-level header.
        val xcId = SessionHelperUtils.getUUID()
        val header = HeaderModel().apply {
            x_correlation_id = xcId
            x_control_id = DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ID
            x_control_action = DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ACTION
            x_process_id = PROCESS_ID
            x_form_id = FORM_ID
        }

        try {
            val api = GetDownloadDocument(requireContext())
            // On success, the API object's download flag and file name are copied into the result;
            // any other response code leaves the default model.
            if (api.getDownloadDocument(WebApiCall(), header, docModel) == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                returnObj.bSuccess = true
                returnObj.downloadSuccess = api.getDownloadSuccess()
                returnObj.filename = api.getFileName()
            }
        } catch (e: Exception) {
            returnObj.bSuccess = false
        }

        return returnObj
    }

    /**
     * Always stops the loading indicator; the viewer opens only when both the request and the
     * download succeeded.
     */
    internal fun postDownloadPdfTask(result: DownloadDocResultModel) {
        loadingVM.stopLoading()

        if (result.bSuccess) {
            // downloadSuccess must be non-null whenever bSuccess is true, or !! throws here; the
            // file name is kept for a later save.
            if (result.downloadSuccess!!) {
                fileName = result.filename.toString()
                createPdfViewDialog()
            }
        }
    }

    /**
     * Opens the viewer on the shared temp PDF in the app's private "temp" directory, so it always
     * shows the most recently downloaded document.
     */
    private fun createPdfViewDialog() {
        val dialogViewBinding = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(), layoutInflater)

        val file = File(requireContext().getDir("temp", Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)
        file.totalSpace
        val tempPdf = dialogViewBinding.apply {
            pdfViewer
                .fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableAnnotationRendering(true)
                .load()
        }

        // Saving checks the storage permission first; if a request is needed, the launcher's
        // callback reopens this dialog, and the user taps save again.
        tempPdf.btnSave.setOnClickListener {
            val bPermissionReady = ExtensionUtils.checkFilePermission(this, permissionLauncher)
            if (bPermissionReady) { FileHelperUtils.saveFileToLocal(requireContext(), fileName) }
        }
    }

    /**
     * Hidden from Kotlin callers; it requests READ_MEDIA_IMAGES on API 33 and above and
     * WRITE_EXTERNAL_STORAGE below, returning false whenever it had to ask.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Method have been centralised with extension methods.")
    private fun checkPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (requireContext().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
                false
            } else { true }
        } else {
            if (requireContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                false
            } else { true }
        }
    }

    /**
     * Hidden from Kotlin callers; it copies the temp PDF into the public Downloads folder under
     * the last downloaded file name.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Method have been centralised to FileHelperUtils.")
    private fun saveFileToLocal() {
        val file = File(requireContext().getDir("temp", Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)
        var downloadFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)

        // On a copy failure it shows an error toast and returns early, so the success toast
        // appears only after a completed copy.
        try {
            FileHelperUtils.copyFile(file, downloadFile)
        } catch (e: Exception) {
            e.printStackTrace()
            PopupDialogCreatorUtils.toastCreator(requireContext(), "Error occurred while saving file")
            return
        }

        PopupDialogCreatorUtils.toastCreator(requireContext(), "File saved successfully")
    }

    /**
     * PROCESS_ID and FORM_ID hold the same values as the literals in the field header, so both
     * headers carry the same process and form ids.
     */
    companion object {
        // Scope strings
        private const val SCREEN_NAME = "open_acc_pymt_ut"
        private const val PROCESS_ID  = "PPMO006"
        private const val FORM_ID     = "PPMO006-04"

        // Control IDs/actions
        private const val PAGE_LOAD_CONTROL_ID   = "PPMO006-04-01"
        private const val PAGE_LOAD_CONTROL_ACTION   = "page_load"

        private const val BUTTON_NEXT_CONTROL_ID   = "PPMO006-04-02"
        private const val BUTTON_NEXT_CONTROL_ACTION   = "btn_next"

        private const val DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ID   = "PPMO010-02-01"
        private const val DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ACTION   = "download_product_hightlight_sheet"

        private const val DOWNLOAD_DISCLOSURE_CONTROL_ID   = "PPMO010-02-02"
        private const val DOWNLOAD_DISCLOSURE_CONTROL_ACTION   = "download_disclosure"


        /**
         * Evaluates to "PPMO006-04-open_acc_pymt_ut".
         */
        private const val SCREEN_TAG  = FORM_ID + "-" + SCREEN_NAME
    }


}
