/*
 * Runs a top-up payment screen built from a JSON text resource and from values held in two
 * preference stores. onCreateView sets things up in a fixed order: it loads the resource, sets the
 * page-load header ids, fills text from JSON (which sets the title that setupNavSettings reads),
 * wires the buttons and then requests account info. Each network method starts an IO coroutine and
 * hands either the whole IO block or the main-thread result handling to a separate closure class
 * that receives this fragment. The shared header gets a new control id, action and correlation id
 * before each user-driven call. Document links download a PDF into an app-private temp file, show
 * it in a viewer, and save it only after a storage permission check.
 */
package my.com.calledor.CIFMobileApp

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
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
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel
import my.com.calledor.CIFMobileApp.Entity.FPXBankList
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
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
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPaymentBinding
import org.json.JSONException
import org.json.JSONObject

class TopUpPaymentFragment : Fragment() {

    /**
     * Resolved on first use, so it needs the fragment to be attached to a navigation host by then;
     * onCreateView's back-step path is its earliest caller.
     */
    internal val nav by lazy { findNavController() }

    private var param1: String? = null
    private var param2: String? = null
    private lateinit var spinner: LinearLayout
    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    private lateinit var loadingPopup: PopupWindow
    /**
     * Assigned in onCreateView on both the back-step path and the normal path, so the returned
     * root always exists even when the fragment navigates straight up.
     */
    internal lateinit var binding: FragmentTopUpPaymentBinding
    private var maintitle: String? = null
    /**
     * Cleared at the start of each CheckProductHighlightSheetUploaded call.
     */
    private var validTransaction = false
    /**
     * Looked up by value in createFPXDropdownItems; ids with no matching entry here are dropped
     * from the dropdown.
     */
    internal var fpxBankListDropdownList = ArrayList<FPXBankList>()
    /**
     * setupListView copies this list before inflating rows from it, so later changes to it do not
     * affect the rows already drawn.
     */
    internal val DDAInfoList = ArrayList<DDAInfoList>()
    /**
     * Starts at zero with a scale of two decimals.
     */
    internal var serviceCharge = BigDecimal("0.00")
    /**
     * Stays an empty object until onCreateView loads the resource file; optString reads on an
     * empty object return an empty string, while getString reads throw JSONException.
     */
    private var jsonResource = JSONObject()
    internal lateinit var jsonStatus: JSONObject
    internal var selectedBankCode: String? = null
    /**
     * onCreateView switches this to "FPX" for any bank code other than PBB or PIBB;
     * procGenerateReceipt sends it as PaymentBank.
     */
    private var PaymentBank = "PBeBank"
    internal var catCode = ""
    internal var subcategoryCode = ""
    private var fileName = ""
    /**
     * Set by postDownloadPdfTask from the server's file name and used as the target name when the
     * viewer's save button copies the temp PDF.
     */
    private var fileNameFromRemote = ""

    private var goDonePage = true
    /**
     * Read from the "InvAmt" argument on first access and falls back to an empty string when the
     * argument or fragment arguments are missing.
     */
    private val investAmt by lazy {
        arguments?.getString("InvAmt", "") ?: ""
    }

    private val handler = android.os.Handler(Looper.getMainLooper())
    private var handlerStop = false

    internal val loadingVM: LoadingViewModel by activityViewModels()

    /**
     * SCREEN_TAG joins the form id and screen name, giving "PPMO008-02-top_up_pymt_ut" for the log
     * tag used in downloadTempPdfFile.
     */
    companion object{
        private const val SCREEN_NAME = "top_up_pymt_ut"

        private const val PROCESS_ID = "PPMO008"
        private const val FORM_ID = "PPMO008-02"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO008-02-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ID = "PPMO010-02-01"
        private const val DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ACTION = "download_product_hightlight_sheet"
        private const val DOWNLOAD_DISCLOSURE_CONTROL_ID = "PPMO010-02-02"
        private const val DOWNLOAD_DISCLOSURE_CONTROL_ACTION = "download_disclosure"
        private const val BUTTON_NEXT_CONTROL_ID = "PPMO008-02-02"
        private const val BUTTON_NEXT_CONTROL_ACTION = "btn_next"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
    }

    /**
     * Shared request header for this screen: process and form ids are fixed here, the token is
     * added in onCreate, and the control id, action and correlation id are rewritten before each
     * call.
     */
    internal val header = HeaderModel().apply { x_process_id = PROCESS_ID; x_form_id = FORM_ID }

    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * created, as registerForActivityResult requires; when the user grants the permission the PDF
     * viewer is opened again so they can retry saving.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) createPdfViewDialog()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("mySerializableData")
            param2 = it.getString("investAmt")
        }

        // Both preference stores are built from the activity's base context and must exist before
        // onCreateView, which reads them on its first line.
        appPreference = AppPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)
        // The string template turns a null token into the text "null" instead of leaving the
        // header field null.
        header.x_token = "${appPreference.GetToken()}"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When the back-step flag is "true" the fragment inflates a bare binding for the returned
        // root and navigates up at once; every setup step below runs only on the normal path.
        val isBack = appPreference.GetBackStep()
        if (isBack == "true"){
            binding = FragmentTopUpPaymentBinding.inflate(inflater, container, false)
            // The binding is still inflated above so that onCreateView can return a root view
            // while navigation pops this screen.
            nav.navigateUp()
        }else{
            binding = FragmentTopUpPaymentBinding.inflate(inflater, container, false)


            binding.footer.tabfooter3.isClickable = true


            // Must run before setupTextFromJson and setupDropdownBankList, which read labels from
            // this object.
            jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext() , AppConstants.FileNameEnum.TOP_UP_PAYMENT_UT.filename)


            // Marks this request sequence as the page load with a fresh correlation id; the Next
            // button later replaces these with its own control values.
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()

            // Next starts disabled and is only enabled by validateButton once the required
            // agreement checkboxes are ticked; clickability is handled separately to block repeat
            // taps during a request.
            binding.footer.tabfooter3.isEnabled = false

            goDonePage = true



            // Order matters: setupTextFromJson stores the title that setupNavSettings
            // force-unwraps, and setupBtn attaches the checkbox listeners that drive
            // validateButton.
            setupTextFromJson()
            setupNavSettings()

            setupBtn()
            setupBackBtn()
            // Runs asynchronously; the rest of this method carries on while the request is in
            // flight.
            GetDDAInfo()

            val icon = FileHelperUtils.getSvgFromAsset(requireContext(), AppConstants.SVGFileNameEnum.PAYMENT_NOTE.filename , AppConstants.SVGFolderEnum.COMMON.folder)
            val imgRef = binding.paymentNote.paymentAlertIcon
            with(ExtensionUtils) { imgRef.loadImage(imgSvgString = icon) }
            // Only the exact value "N" hides the account card; any other value, including null,
            // fills it through setupAccountDetails.
            if ((ddaPreference.GetDisplayAccDetails() == "N")){
                binding.layoutFullFundScheme.visibility = View.GONE
            }else{
                setupAccountDetails()
                binding.layoutFullFundScheme.visibility = View.VISIBLE
            }

            // Commas are stripped before parsing and the amount is reformatted with grouping and
            // two decimals; for example "1,234.5" becomes "1234.5" and is shown as "1,234.50". The
            // argument has to parse as a number here, because BigDecimal throws on anything else.
            val txtAmt = investAmt.replace(",", "")
            val decimalFormat = DecimalFormat("#,##0.00").format(BigDecimal(txtAmt))
            binding.txtInvestAmt.setText(decimalFormat)
            binding.lnHSWarning.visibility = View.GONE

            // Shows the display bank name followed by the account number, separated by a space.
            binding.cardBank.lblselectedbank.text = "${ddaPreference.GetDisplayBankName()} ${ddaPreference.GetBankAcc()}"

            // PBB or PIBB show the pbe layout; any other code shows the fpx layout. validateFPX
            // checks the fpx layout's visibility, so this choice decides whether the bank and
            // limit checks run.
            if ((ddaPreference.GetBankCode() == "PBB") || (ddaPreference.GetBankCode() == "PIBB")){
                binding.cardBank.txtBankName.text = ddaPreference.GetBankName()
                binding.cardBank.layoutpbe.visibility = View.VISIBLE
                binding.cardBank.layoutfpx.visibility = View.GONE
                // The stored bank name is shown on the line above before it is replaced here with
                // a fixed literal; later readers such as procGenerateReceipt receive the replaced
                // value.
                ddaPreference.SetBankName("Public Bank")
            }else{
                binding.cardBank.layoutfpx.visibility = View.VISIBLE
                binding.cardBank.layoutpbe.visibility = View.GONE
                PaymentBank = "FPX"
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the shared loading indicator so it does not outlive this view if a request is
        // still running.
        loadingVM.stopLoading()
    }

    /**
     * Posts the sub-account to DDA/GetDDAInfo on an IO coroutine, shows the loader, and hands the
     * raw response to a closure on the main thread. Any exception in the block hides the loader
     * and reports the message through MainActivity.PostExecHandling with an empty code.
     */
    fun GetDDAInfo() {

        val cNetwork = WebApiCall()
        val data = JSONObject()

        try {
            // A JSONException is only printed, and the request is still sent with whatever was
            // added to the object.
            data.put("SubAcct", ddaPreference.GetSubAcct())

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        CoroutineScope(Dispatchers.IO).launch {

            try {
                // The indicator is stopped before it is started, so a loader left running by an
                // earlier call is reset rather than stacked.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    loadingVM.startLoading()
                }
                val strMethodName = "DDA/GetDDAInfo"

                // Blocking POST to the base web API address plus the method path; it runs on the
                // IO dispatcher, so the main thread stays free.
                val strResponse =
                    cNetwork.newPostMethodRequest(appPreference.GetPOCLWebApi() + strMethodName , data.toString() , context , header)


                // Switches to the main thread so the closure can update views with the response;
                // the coroutine is not tied to the view lifecycle, so the fragment may already be
                // detached by then.
                withContext(Dispatchers.Main, TopUpPaymentFragmentGetDDAInfoClosure1x2(this@TopUpPaymentFragment, strResponse, cNetwork))
            } catch (e: Exception) {
                // The message is taken from the exception and may read "Exception: null" when the
                // exception carries no message.
                val errMessage = "Exception: ${e.message}"
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    val errorObj = ErrorMsgUtils.ErrMsgTitleObject()
                    errorObj.msg = errMessage
                    (activity as MainActivity).PostExecHandling(
                        "",
                        getString(R.string.msgtype_error), errorObj
                    )
                }
            }
        }
    }

    /**
     * The whole IO block lives in the closure; this catch covers only failures while starting the
     * coroutine, not exceptions thrown inside the closure's block.
     */
    fun GetFPXBank() {

        val cNetwork = WebApiCall()

        try {
            CoroutineScope(Dispatchers.IO).launch(block = TopUpPaymentFragmentGetFPXBankClosure(cNetwork, this))
        } catch (e: Exception) {
            val errMessage = "Exception: ${e.message}"
            activity?.runOnUiThread {
                val errorObj = ErrorMsgUtils.ErrMsgTitleObject()
                errorObj.msg = errMessage
                (activity as MainActivity).PostExecHandling(
                    "",
                    getString(R.string.msgtype_error), errorObj
                )
            }
        }
    }

    /**
     * Same pattern as GetFPXBank; the disclosure link in setupTextFromJson calls this.
     */
    fun GetImportantDisclosureByFundCode() {

        val cNetwork = WebApiCall()

        try {
            CoroutineScope(Dispatchers.IO).launch(block = TopUpPaymentFragmentGetImportantDisclosureByFundCodeClosure(cNetwork, this))
        } catch (e: Exception) {
            val errMessage = "Exception: ${e.message}"
            activity?.runOnUiThread {
                val errorObj = ErrorMsgUtils.ErrMsgTitleObject()
                errorObj.msg = errMessage
                (activity as MainActivity).PostExecHandling(
                    "",
                    getString(R.string.msgtype_error), errorObj
                )
            }
        }
    }

    /**
     * Same launch pattern as GetFPXBank, with the work in a closure that receives this fragment.
     */
    fun GetFPXBankServiceCharge() {
        val cNetwork = WebApiCall()

        try {
            CoroutineScope(Dispatchers.IO).launch(block = TopUpPaymentFragmentGetFPXBankServiceChargeClosure(cNetwork, this))
        } catch (e: Exception) {
            val errMessage = "Exception: ${e.message}"
            activity?.runOnUiThread {
                val errorObj = ErrorMsgUtils.ErrMsgTitleObject()
                errorObj.msg = errMessage
                (activity as MainActivity).PostExecHandling(
                    "",
                    getString(R.string.msgtype_error), errorObj
                )
            }
        }
    }

    /**
     * Called from the Next button after validateFPX passes; the Next tab is already unclickable at
     * this point and is made clickable again if this request fails.
     */
    fun CheckProductHighlightSheetUploaded() {

        val cNetwork = WebApiCall()
        validTransaction = false

        CoroutineScope(Dispatchers.IO).launch {
            // Started from the IO coroutine on the UI thread; there is no matching stop here, so
            // the closure or the catch block must end the loader.
            activity?.runOnUiThread {
                loadingVM.startLoading()
            }
            try
            {
                // Query-string request carrying the highlight-sheet category code, the scheme code
                // and the resource language from preferences, for example
                // strCategoryCode=X&schemeCode=Y&language=Z.
                val strMethodName = "Document/CheckProductHighlightSheetUploaded?strCategoryCode=${AppConstants.DocCategoryCode.PRODUCT_HIGHLIGHT.catCode}&schemeCode=${ddaPreference.GetSchemeCode()}&language=${appPreference.GetResourceFileLanguage()}"
                val strResponse = cNetwork.GetMethodRequest(appPreference.GetPOCLWebApi() + strMethodName, context, header , false)

                // The closure receives the response, the network object and this fragment, and
                // continues on the main thread.
                withContext(Dispatchers.Main, TopUpPaymentFragmentCheckProductHighlightSheetUploadedClosure1x2(strResponse, cNetwork, this@TopUpPaymentFragment))
            }
            catch (e: Exception)
            {
                val errMessage = "Exception: ${e.message}"
                activity?.runOnUiThread {
                    // Re-enables Next so the user can retry after the error dialog.
                    binding.footer.tabfooter3.isClickable = true
                    loadingVM.stopLoading()
                    val errorObj = ErrorMsgUtils.ErrMsgTitleObject()
                    errorObj.msg = errMessage
                    (activity as MainActivity).PostExecHandling(
                        "",
                        getString(R.string.msgtype_error), errorObj
                    )
                }
            }
        }
    }

    /**
     * Builds the sales request body from preference values plus the current date and time, then
     * launches a closure that sends it on an IO coroutine.
     */
    fun InsertSalesReq() {

        val cNetwork = WebApiCall()


        // Date uses a two-digit day, an English three-letter month and a four-digit year, joined
        // by hyphens.
        val dateFormatter1 = DateTimeFormatter.ofPattern("dd-MMM-yyyy" , Locale.ENGLISH)
        val currentDate = LocalDateTime.now().format(dateFormatter1)

        // 24-hour time without a separator, so 14:05 becomes "1405"; the same date and time fill
        // both the receipt and HQ receipt fields.
        val dateFormatter2 = DateTimeFormatter.ofPattern("HHmm" , Locale.ENGLISH)
        val currentTime = LocalDateTime.now().format(dateFormatter2)

        // Prefers the new holder id when it is non-empty and falls back to the old one otherwise;
        // the result may still be null.
        val strHolderId : String? = if(!ddaPreference.GetAcctHldrNricNew().isNullOrEmpty()) ddaPreference.GetAcctHldrNricNew() else ddaPreference.GetAcctHldrNricOld()

        val data = JSONObject()

        try {
            // applNum, nomRemarks and the fixed transType and source values are constants in this
            // request and do not depend on the user's choices.
            data.put("applNum" , "")
            data.put("authToOperate" , ddaPreference.GetAuthToOperate())
            data.put("receiptDate" , currentDate)
            data.put("receiptTime" , currentTime)
            data.put("hqReceiptDate" , currentDate)
            data.put("hqReceiptTime" , currentTime)
            data.put("fundHolderId" , ddaPreference.GetFundholderId())
            data.put("fhrRefNo" , ddaPreference.GetFhrRefNo())
            data.put("transType" , "PAI")
            data.put("investType" , ddaPreference.GetInvestType())
            data.put("schemeCode" , ddaPreference.GetSchemeCode())
            data.put("reInvestOpt" , ddaPreference.GetReInvestOption())
            data.put("agentCode" , ddaPreference.GetAgentCode())
            data.put("subAcct" , ddaPreference.GetSubAcct())
            // The amount comes from the SI amount preference, not from the investAmt argument
            // shown on screen.
            data.put("invAmount" , ddaPreference.GetSIAmount())
            data.put("pinkYn" , ddaPreference.GetPinkStatus())
            data.put("pinkType" , ddaPreference.GetPinkType())
            data.put("nomRemarks" , "")
            data.put("source" , "PMO")
            data.put("discountBase" , ddaPreference.GetDiscountBase())
            data.put("inputCharge" , ddaPreference.GetChargeCode())
            data.put("selfRegStatus" , ddaPreference.GetSelfRegStatus())
            data.put("saNo" , ddaPreference.GetSANo())
            data.put("fpxPayorBankAccNo" , ddaPreference.GetBankAcc())
            data.put("fpxPayorIdNo" , strHolderId)



        }catch (e: JSONException) {
            e.printStackTrace()
        }

        // Exceptions from inside the launched block are not caught here; this catch only restores
        // the Next button and the loader if launching itself fails.
        try {
            CoroutineScope(Dispatchers.IO).launch(block = TopUpPaymentFragmentInsertSalesReqClosure(cNetwork, this, data))
        } catch (e: Exception) {
            val errMessage = "Exception: ${e.message}"
            activity?.runOnUiThread {
                binding.footer.tabfooter3.isClickable = true
                loadingVM.stopLoading()
                val errorObj = ErrorMsgUtils.ErrMsgTitleObject()
                errorObj.msg = errMessage
                (activity as MainActivity).PostExecHandling(
                    "",
                    getString(R.string.msgtype_error), errorObj
                )
            }
        }
    }

    /**
     * No catch around the launch; all handling is left to the closure.
     */
    fun GenerateReceiptRefNo() {
        val cNetwork = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(block = TopUpPaymentFragmentGenerateReceiptRefNoClosure(cNetwork, this))
    }

    /**
     * Builds the receipt parameters from preferences and sends them with the receipt reference
     * number and ref id through a closure on an IO coroutine.
     */
    fun procGenerateReceipt() {

        val cNetwork = WebApiCall()
        val dictParam = JSONObject()
        val investAmt = ddaPreference.GetSIAmount()
        val amt = ValueFormatterUtils.formatMillion(investAmt!!.toDouble())
        // The agent code is wrapped in parentheses, so code X is sent as "(X)".
        val agentCode = "(${ddaPreference.GetAgentCode()})"



        // An empty, null or literal "null" new holder id is stored back as "NONE" before the
        // receipt parameters are built.
        if (ddaPreference.GetAcctHldrNricNew().isNullOrEmpty() || ddaPreference.GetAcctHldrNricNew() == "null") ddaPreference.SetAcctHldrNricNew("NONE")
        if (ddaPreference.GetAcctHldrNricNew().isNullOrEmpty() || ddaPreference.GetAcctHldrNricNew() == "null") ddaPreference.SetAcctHldrNricNew("NONE")

        try {
            dictParam.put("BuyerBankName", ddaPreference.GetBankName())
            dictParam.put("UTC", ddaPreference.GetAgentName())
            dictParam.put("FundName", ddaPreference.GetSchemeDesc())
            dictParam.put("AcctNo", ddaPreference.GetSubAcct())
            // Nric is always sent empty in the receipt parameters.
            dictParam.put("Nric", "")
            dictParam.put("PaymentAmount", amt)
            dictParam.put("InvAmount", amt)
            dictParam.put("PaymentBank", PaymentBank)
            dictParam.put("RefNo", ddaPreference.GetRefID())
            dictParam.put("UTCCode", agentCode)
        }catch (e: JSONException){
            e.printStackTrace()
        }


        // dictParam is nested as a JSON object inside this body, not as a string.
        val data = JSONObject()

        try {
            data.put("slipRefNo", ddaPreference.GetReceiptRefNo())
            data.put("refId", ddaPreference.GetRefID())
            data.put("dictParam", dictParam)
            data.put("moduleType", "top_up_ut")
            data.put("language", appPreference.GetResourceFileLanguage())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Runs without a surrounding try; the closure receives the body built above.
        CoroutineScope(Dispatchers.IO).launch(block = TopUpPaymentFragmentProcGenerateReceiptClosure(cNetwork, this, data))

    }

    /**
     * The two AtomicReferences start as an empty file name and false, and are handed to the
     * closure so the coroutine can write its results into shared holders.
     */
    fun GetDownloadDocument(docModel: DownloadDocModel){
        val cNetwork = WebApiCall()
        val downloadFileName = AtomicReference<String?>("")
        val isDownloaded = AtomicReference<Boolean?>(false)

        try {
            CoroutineScope(Dispatchers.IO).launch(block = TopUpPaymentFragmentGetDownloadDocumentClosure(cNetwork, this, docModel, isDownloaded, downloadFileName))
        }
        catch (e: Exception)
        {
            val errMessage = "Exception: ${e.message}"
            activity?.runOnUiThread {
                val errorObj = ErrorMsgUtils.ErrMsgTitleObject()
                errorObj.msg = errMessage
                (activity as MainActivity).PostExecHandling(
                    "",
                    getString(R.string.msgtype_error), errorObj
                )
            }
        }
    }

    internal fun setupDropdownBankList() {
        val bankListDropdownList = createFPXDropdownItems()
        // first() throws NoSuchElementException when no stored bank id matched a known bank, so
        // this relies on the bank list and stored ids overlapping.
        val firstItem = bankListDropdownList.first()
        // For banks other than PBB and PIBB the first sorted option becomes the stored bank code
        // and name by default, overwriting what was stored before.
        if (ddaPreference.GetBankCode() != "PBB" && ddaPreference.GetBankCode() != "PIBB"){
            // The name is filled in automatically only when there is exactly one option; with more
            // options the user must choose, and validateFPX rejects an empty name.
            if (bankListDropdownList.size == 1) { binding.cardBank.txtBankName.text = "${firstItem.textToShow}" }
            ddaPreference.SetBankCode("${firstItem.itemValue}")
            ddaPreference.SetBankName("${firstItem.textToShow}")
        }

        binding.cardBank.ddBankName.setOnClickListener {

            // Opens a bottom sheet titled by the PlaceholderBankOptions label; the user's pick is
            // handled by a closure that receives this fragment.
            PopupDialogCreatorUtils.createDropDownBottomSheet(requireContext() ,jsonResource.optString("PlaceholderBankOptions") , bankListDropdownList ,layoutInflater,false ,false ,TopUpPaymentFragmentSetupDropdownBankListClosure1x1(this@TopUpPaymentFragment))
        }
    }

    /**
     * Turns the stored bank id list into dropdown items that show each bank's description and
     * carry its value.
     */
    private fun createFPXDropdownItems() : List<DropdownBottomSheetItem>{
        val listRef = mutableListOf<DropdownBottomSheetItem>()
        // Strips brackets, splits on commas and trims each id, then keeps only ids found in
        // fpxBankListDropdownList; for example "[A01, B02]" yields "A01" and "B02", and an id with
        // no match is skipped. The stored id list must not be null.
        val bankIdList = ddaPreference.GetBankId()!!.replace("[", "")
            .replace("]", "")
            .split(",")
            .mapNotNull { id ->
                fpxBankListDropdownList.find { it.value == id.trim() }
            }.toCollection(ArrayList())

        // Sort order is set by a separate comparator closure.
        bankIdList.sortedWith(TopUpPaymentFragmentCreateFPXDropdownItemsInlinedSortedByClosure()).forEach {
            val tempModel = DropdownBottomSheetItem()
            tempModel.textToShow = it.description
            tempModel.itemValue = it.value
            listRef.add(tempModel)
        }
        return listRef
    }
    /**
     * Next is enabled only when terms, product highlight and prospectus are all ticked and, for
     * wholesale "Y" accounts, disclosure is ticked too; for example a wholesale account with
     * disclosure unticked keeps Next disabled. Every checkbox listener calls this, so it runs
     * again on each change.
     */
    private fun validateButton(){
        binding.footer.tabfooter3.isEnabled = binding.chkTermsandCond.isChecked == true && binding.chkProductHighlight.isChecked == true
                && binding.chkPropectus.isChecked == true && (ddaPreference.GetWholeSalesYN() != "Y" ||( binding.chkDisclosure.isChecked && binding.chkPropectus.isChecked))
    }

    /**
     * Swaps the empty-state label for the list and fills it from a copy of DDAInfoList using the
     * screen's JSON labels.
     */
    internal fun setupListView() {
        binding.cardFullFundScheme.listDdainfo.visibility = View.VISIBLE
        binding.cardFullFundScheme.noDdaEnrolled.visibility = View.GONE

        val ddaList = DDAInfoList.toList()
        LinearLayoutInflaterUtils(layoutInflater, binding.cardFullFundScheme.listDdainfo).populateDDAInfo(ddaList, jsonResource)
    }

    /**
     * Fills the account card from preferences and wires its tooltip icons; onCreateView calls it
     * only when account details are set to be displayed.
     */
    private fun setupAccountDetails(){

        // Uses a different resource file from the field of the same name, which this local hides
        // for the rest of the method.
        val jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext() , AppConstants.FileNameEnum.TOP_UP_ENT_UT.filename)

        //Display Joint
        if (!ddaPreference.GetJntHldrName()!!.isNullOrEmpty() && ddaPreference.GetJntHldrName() != null.toString()){
            // Reached only when the joint holder name is non-empty and is not the literal text
            // "null"; the name is added after the joint label.
            binding.cardFullFundScheme.txtJointDetails.visibility = View.VISIBLE
            binding.cardFullFundScheme.txtJointDetails.text = "${jsonResource.optString("LabelAccInfoInvDetailsJoint")} ${ddaPreference.GetJntHldrName()}"
        }else{
            binding.cardFullFundScheme.txtJointDetails.visibility = View.GONE
        }

        //ERA Label
        if (ddaPreference.GetERAYN() =="Y"){
            binding.cardFullFundScheme.imgEra.visibility = View.VISIBLE
        }else{
            binding.cardFullFundScheme.imgEra.visibility = View.GONE
        }

        // The trailing space is part of the tooltip text.
        val eraTextPopput = "${jsonResource.optString("LabelHolderStatusDescTooltip")} "
        binding.cardFullFundScheme.imgEra.setOnClickListener {
            setupTooltipBalloon(eraTextPopput,it)
        }


        binding.cardFullFundScheme.fundAccount.text = "${ddaPreference.GetSubAcct()} ${ddaPreference.GetSchemeDesc()}"
        binding.cardFullFundScheme.txtUTConsultant.text = "${ddaPreference.GetAgentCode()} ${ddaPreference.GetAgentName()}"

        // A numeric NAV is shown with four decimals; text that does not parse is shown as stored,
        // and null stays null.
        val naVvalue = ddaPreference.GetNAVValue()?.toDoubleOrNull()?.let { value ->
            ValueFormatterUtils.specialFormat(value, "0.0000")
        } ?: ddaPreference.GetNAVValue()


        binding.cardFullFundScheme.txtLastPrice.text= "${jsonResource.optString("LabelAccInfoLastPriceRM")}$naVvalue"

        val availableUnit = ddaPreference.GetTotalBalUnit()?.toDouble()?.let { value ->
            ValueFormatterUtils.formatMillion(value)
        } ?: ddaPreference.GetTotalBalUnit()

        binding.cardFullFundScheme.txtavailableUnit.text = availableUnit
        val mgpq = ddaPreference.GetMGQP()?.toDouble()?.let { value ->
            ValueFormatterUtils.formatMillion(value)
        } ?: ddaPreference.GetMGQP()
        binding.cardFullFundScheme.txtMGQP.text = mgpq
        val totalUnit = ddaPreference.GetTotalUnit()?.toDouble()?.let { value ->
            ValueFormatterUtils.formatMillion(value)
        } ?: ddaPreference.GetTotalUnit()
        binding.cardFullFundScheme.txtTotalUnit.text = totalUnit
        // Tooltip text is the load type description with the formatted total units on the next
        // line.
        val text = "${ddaPreference.GetLoadTypeDesc()}\n$totalUnit"
        binding.cardFullFundScheme.imgTotalUnits.setOnClickListener {
            setupTooltipBalloon(text,it)
        }

        // Holding type is compared in upper case: "S" shows the single label, "J" shows the joint
        // label with the joint name, and any other value leaves the layout's own text.
        val getholdingType = "${ddaPreference.GetHoldingType()}".uppercase()
        if ( getholdingType =="S") binding.cardFullFundScheme.txtholder.text = jsonResource.optString("LabelAccInfoInvDetailsSingle")
        val holdingType = "${ddaPreference.GetHoldingType()}".uppercase()
        if ( holdingType =="J") binding.cardFullFundScheme.txtholder.text = "${jsonResource.optString("LabelAccInfoInvDetailsJoint")} ${ddaPreference.GetJntHldrName()}"


        binding.cardFullFundScheme.txtAuth.text = ddaPreference.GetAuthToOperateDesc()
        binding.cardFullFundScheme.txtDistribution.text = "${jsonResource.optString("LabelAccInfoInvDetailsDis")} ${ddaPreference.GetReinvestOptDesc()}"

        val investType = "${ddaPreference.GetInvestType()}"
        // The label key is built from the invest type, so type C reads "text_SchemeTypeC"; a
        // missing key shows an empty string.
        if (investType.isNotEmpty()) binding.cardFullFundScheme.txtCashSheme.text = jsonResource.optString("text_SchemeType${ddaPreference.GetInvestType()}")


        // PricingDate
        val pricingDate = ddaPreference.GetPricingDate()
        // The last-price tooltip is wired only when a pricing date is stored; otherwise the icon
        // has no click handler.
        if ( pricingDate != null)
        {
            val text = "${jsonResource.optString("LabelAccInfoLastPriceTooltip")} $pricingDate"
            binding.cardFullFundScheme.imgLastPrice.setOnClickListener {
                setupTooltipBalloon(text,it)
            }
        }

        //AvailableUnit
        binding.cardFullFundScheme.imgAvailableUnits.setOnClickListener {
            val text = jsonResource.optString("LabelAccInfoAvailableUnitTooltip")
            setupTooltipBalloon(text,it)
        }

        //Disclosure Layout
        if (ddaPreference.GetWholeSalesYN() == "Y"){
            // Shows the disclosure checkbox only for wholesale accounts, matching the extra
            // condition that validateButton checks.
            binding.chkDisclosureLayout.visibility = View.VISIBLE
        }else{
            binding.chkDisclosureLayout.visibility = View.GONE
        }

    }

    /**
     * Builds a text balloon bound to the view's lifecycle owner and shows it aligned to the end of
     * the tapped icon.
     */
    private fun setupTooltipBalloon(msg: String ,viewToAnchor: View)
    {
        val balloon = BalloonCreatorUtils.createTextBalloon(
            context = requireContext(),
            text = msg,
            textColor = R.color.black ,
            lifecycleOwner = viewLifecycleOwner,
            arrowPos = AppConstants.BalloonArrowPosition.RIGHT
        )

        balloon.showAlignEnd(viewToAnchor)
    }

     /**
      * Wires the footer: tab 3 is Next, tab 2 goes back and tab 1 returns home. It also sets up
      * the card's show and hide toggle and the checkbox listeners.
      */
     private fun setupBtn(){
        binding.footer.imgfootertab2.setImageResource(R.drawable.footer_back)

        with(ExtensionUtils) { binding.cardFullFundScheme.setupShowHideCard() }


        binding.footer.tabfooter3.setOnClickListener {
            // Blocks repeat taps until the request chain or validateFPX makes the tab clickable
            // again.
            binding.footer.tabfooter3.isClickable = false
            if (validateFPX()){
                header.x_control_id = BUTTON_NEXT_CONTROL_ID
                header.x_control_action = BUTTON_NEXT_CONTROL_ACTION
                header.x_correlation_id = SessionHelperUtils.getUUID()

                // Starts the network chain only after the header carries the Next button's ids and
                // a fresh correlation id.
                CheckProductHighlightSheetUploaded()
            }
        }


        binding.footer.tabfooter2.setOnClickListener { nav.navigateUp() }
        binding.footer.tabfooter1.setOnClickListener { nav.navigate(R.id.homeFragment) }

        setupChk()



    }

    /**
     * Each checkbox change re-runs validateButton; the changed value is ignored because
     * validateButton reads every checkbox directly.
     */
    private fun setupChk(){

        binding.chkProductHighlight.setOnCheckedChangeListener { buttonView, isChecked ->
            validateButton()
        }

        binding.chkPropectus.setOnCheckedChangeListener { buttonView, isChecked ->
            validateButton()
        }

        binding.chkDisclosure.setOnCheckedChangeListener { buttonView, isChecked ->
            validateButton()
        }

        binding.chkTermsandCond.setOnCheckedChangeListener { buttonView, isChecked ->
            validateButton()
        }

    }

    /**
     * Returns true when the fpx layout is hidden, since the pbe path needs no bank or limit check.
     * Any failure resets the form so the user must tick all agreements again.
     */
    private fun validateFPX() : Boolean{
        var isValid = true

        if (binding.cardBank.layoutfpx.visibility == View.VISIBLE)
        {
            // An empty bank name marks the dropdown with an error border.
            if (binding.cardBank.txtBankName.text.isEmpty())
            {
                binding.cardBank.ddBankName.background = ResourcesCompat.getDrawable(resources, R.drawable.edit_text_error_border, null)
                isValid = false
            }else{
                //check if more than fpx limit
                val jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename)
                // An empty or non-numeric limit skips the limit check entirely.
                val FPXLimit = jsonResource.optString("FPXLimit")!!
                if (FPXLimit.isNotEmpty()){
                    val fpxLimit = FPXLimit.toDoubleOrNull()
                    // Commas are removed from the shown amount before comparing; with a limit of
                    // 30000, "30,000.01" fails and "30,000.00" passes, because the check is
                    // strictly greater-than.
                    if (fpxLimit != null && BigDecimal(binding.txtInvestAmt.text.toString().replace(Regex(","), "").toDouble()) > fpxLimit.toBigDecimal() ) {
                        binding.lblError.visibility = View.VISIBLE
                        binding.lblError.text = ErrorMsgUtils.getErrMessage(requireContext(), "20002")
                        isValid = false
                    }
                }
            }

        }

        if (isValid.not()){
            binding.footer.tabfooter3.isClickable = true
            // Clearing the checkboxes fires their listeners, so validateButton disables Next
            // again.
            binding.chkTermsandCond.isChecked = false
            binding.chkProductHighlight.isChecked = false
            binding.chkPropectus.isChecked = false
            binding.chkDisclosure.isChecked = false
            // This message replaces any limit message set above, so after any failure the label
            // shows the text for this code.
            binding.lblError.text = ErrorMsgUtils.getErrMessage(requireContext(), "20089")
            binding.lblError.visibility = View.VISIBLE
        }else{
            binding.lblError.visibility = View.GONE
        }


        return isValid
    }

    /**
     * Shows the toolbar back icon and makes it navigate up, the same as the footer back tab.
     */
    private fun setupBackBtn(){
        val toolbarBackBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        toolbarBackBtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(toolbarBackBtn) {
            it.setOnClickListener { nav.navigateUp() }
        }
    }

    /**
     * Shows the bottom nav, sets the toolbar title and enables the drawer and toolbar icon row in
     * the host activity.
     */
    private fun setupNavSettings(){
        (activity as MainActivity?)?.showHideBottomNav(true)
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        // Needs setupTextFromJson to have run first; otherwise maintitle is null and the
        // force-unwrap throws.
        NavUtils.setToolbarTitle(toolbar ,maintitle!!)
        val drawLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawLayout ,true)
        val layout = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(layout ,true)
    }

    /**
     * Fills labels from the payment resource and turns the agreement texts into clickable spans.
     * Keys read with getString must exist or a JSONException is thrown, while optString keys fall
     * back to an empty string.
     */
    private fun setupTextFromJson(){
        maintitle = jsonResource.getString("MainTitle")
        binding.lblLabelStep.text = jsonResource.getString("LabelStep")
        binding.lblPaymentDesc.text = jsonResource.getString("LabelStepDesc")
        binding.lblInvestAmt.hint = jsonResource.getString("PlaceholderAmount")
        binding.txtInvestAmt.isEnabled = false

        // The promo code row is shown only when a discount base is stored, with the display text
        // from preferences.
        if (ddaPreference.GetDiscountBase().isNullOrEmpty()){
            binding.lnPromoCode.visibility = View.GONE
        }else{
            binding.lnPromoCode.visibility = View.VISIBLE
            binding.txtPromoCode.setText(ddaPreference.GetDiscountDisplay())
        }


        binding.cardFullFundScheme.lblLastPrice.text = jsonResource.getString("LabelAccInfoLastPrice")
        binding.cardFullFundScheme.lblavailableUnit.text = jsonResource.getString("LabelAccInfoAvailableUnit")
        binding.cardFullFundScheme.lblUTConsultant.text = jsonResource.getString("LabelAccInfoUtConsultant")
        binding.cardFullFundScheme.lblInvestmentDetails.text = jsonResource.getString("LabelAccInfoInvDetails")
        binding.cardFullFundScheme.lblTotalUnit.text = jsonResource.getString("LabelAccInfoTotalUnit")
        binding.cardFullFundScheme.lblMGQP.text = jsonResource.getString("LabelAccInfoMGQP")
        binding.cardFullFundScheme.noDdaEnrolled.text = jsonResource.optString("LabelAccInfoNoDDADesc")

        binding.lblBankTitle.text = jsonResource.getString("LabelBankTitle")
        binding.lblBankDesc.text = jsonResource.getString("LabelBankDesc")

        binding.paymentNote.txtPaymentAlert.text = jsonResource.optString("LabelPaymentNote")
        binding.cardBank.lblpbewarning.text = jsonResource.getString("LabelPbeBankDesc")


        val lblBankWarning = jsonResource.optString("LabelBankWarning")
        val lblLinkBankWarning = jsonResource.optString("LinkBankWarning")
        // The warning is parsed as legacy HTML before the link span is added to it.
        val convertedToUSString = HtmlCompat.fromHtml( lblBankWarning , HtmlCompat.FROM_HTML_MODE_LEGACY )

        // Tapping the link reads the fpx_tnc address from the config resource and opens it with a
        // view intent; a missing key throws JSONException at tap time.
        binding.cardBank.lblfpxwarning.text = TextFormattingUtils.createSpanLink(convertedToUSString
            ,lblLinkBankWarning!!
            ,requireContext() ,
            spanClick = {
                val jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename)
                val FPXTNC = jsonResource.getString("fpx_tnc")
                val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(FPXTNC))
                startActivity(intent)
            }
        )

        // LinkMovementMethod is what lets taps on the span reach its click handler, and the
        // transparent highlight hides the tap color; each span below repeats this pair.
        binding.cardBank.lblfpxwarning.movementMethod = LinkMovementMethod.getInstance()
        binding.cardBank.lblfpxwarning.setHighlightColor(Color.TRANSPARENT)


        // Each agreement label ends with the scheme description, and its link downloads that
        // document category for the current scheme into the temp PDF viewer.
        val lblItemHighLight = "${jsonResource.optString("LabelAgreementProductHighlight")}${ddaPreference.GetSchemeDesc()}"
        val lblLinkHighLight = jsonResource.optString("LinkAgreementProductHighlight")
        binding.txtChkProductHighlight.text = TextFormattingUtils.createSpanLink(lblItemHighLight
        ,lblLinkHighLight!!
        , requireContext() ,
            spanClick = {
                val model = DownloadDocModel()
                model.categoryCode = AppConstants.DocCategoryCode.PRODUCT_HIGHLIGHT.catCode
                model.schemeCode = ddaPreference.GetSchemeCode()
                downloadTempPdfFile(model)
            }
        )

        binding.txtChkProductHighlight.movementMethod = LinkMovementMethod.getInstance()
        binding.txtChkProductHighlight.setHighlightColor(Color.TRANSPARENT)

        val lblItemProspectus = "${jsonResource.optString("LabelAgreementProspectus")}${ddaPreference.GetSchemeDesc()}"
        val lblLinkProspectus = jsonResource.optString("LinkAgreementProspectus")

        binding.txtChkPropectus.text = TextFormattingUtils.createSpanLink(lblItemProspectus
        ,lblLinkProspectus!!
        , requireContext() ,
            spanClick = {
                val model = DownloadDocModel()
                model.categoryCode = AppConstants.DocCategoryCode.PROSPECTUS.catCode
                model.schemeCode = ddaPreference.GetSchemeCode()
                downloadTempPdfFile(model)
            }
        )

        binding.txtChkPropectus.movementMethod = LinkMovementMethod.getInstance()
        binding.txtChkPropectus.setHighlightColor(Color.TRANSPARENT)

        val lblItemDisclosure = "${jsonResource.optString("LabelAgreementDisclosure")}${ddaPreference.GetSchemeDesc()}"
        val lblLinkDisclosure = jsonResource.optString("LinkAgreementDisclosure")

        // The disclosure link calls a network method instead of downloading through
        // downloadTempPdfFile.
        binding.txtChkDisclosure.text = TextFormattingUtils.createSpanLink(lblItemDisclosure , lblLinkDisclosure!!, requireContext(),
                spanClick = {
                    GetImportantDisclosureByFundCode()
                }
            )


        binding.txtChkDisclosure.movementMethod = LinkMovementMethod.getInstance()
        binding.txtChkDisclosure.setHighlightColor(Color.TRANSPARENT)

        val lblTopUpTnc = jsonResource.optString("LabelAgreementTopUpTnc")
        val lblLinkTopUpTnc = jsonResource.optString("LinkAgreementTopUpTnc")

        // Opens the bundled agreement HTML file in a dialog, prefixing the path with a file scheme
        // so the web content can load it.
        binding.txtChkTermsandCond.text = TextFormattingUtils.createSpanLink(lblTopUpTnc!! , lblLinkTopUpTnc!! , requireContext(),
                spanClick = {
                    val FileFullName = "file:///" + ReadFileUtils.getHtmlFile(requireContext(), AppConstants.FileNameEnum.TOP_UP_PAYMENT_UT_AGREEMENT.filename)
                    createInfoDialog(jsonResource.optString("LabelAgreementTopUpTncTitle") , FileFullName)
                }
            )


        binding.txtChkTermsandCond.movementMethod = LinkMovementMethod.getInstance()
        binding.txtChkTermsandCond.setHighlightColor(Color.TRANSPARENT)


        // Footer button labels are set here, after the agreement spans.
        binding.lblconfirm.text = jsonResource.getString("LabelAgreementTitle")
        binding.lblNote.text = jsonResource.getString("LabelFooterTitle")
        binding.lblNoteDesc.text = jsonResource.getString("LabelFooterDesc")
        binding.footer.textfootertab1.text = jsonResource.getString("ButtonCancel")
        binding.footer.textfootertab2.text = jsonResource.getString("ButtonBack")
        binding.footer.textfootertab3.text = jsonResource.getString("ButtonNext")
    }

    /**
     * Shows an HTML page in a term dialog whose title is the first argument and whose content is
     * loaded from the second.
     */
    private fun createInfoDialog(link: String ,filelink: String){
        val (dialog , dialogBinding) = PopupDialogCreatorUtils.createTermCondDialog(
            requireContext(),
            layoutInflater
        )

        // Not cancelable, so the dialog closes only through its OK button.
        dialog.setCancelable(false)
        dialogBinding.close.visibility = View.VISIBLE
        dialogBinding.title.text = link
        dialogBinding.btnok.text = (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonClose")
        dialogBinding.btnok.setOnClickListener { dialog.dismiss() }

        // The dimension is in pixels and is truncated to an Int before being passed as the HTML
        // text size.
        val textSize = resources.getDimension(R.dimen.TextSmallFont)
        val textSizeInt = textSize.toInt()
        with(ExtensionUtils) { dialogBinding.content.loadHtmlWithSetting(true, true, textSizeInt, filelink) }
    }

    /**
     * Downloads on an IO coroutine while the loader shows, measures how long the download takes,
     * then hands the result to a main-thread closure that receives this fragment.
     */
    internal fun downloadTempPdfFile(docModel: DownloadDocModel){
        // The AtomicReference carries the download result from the async step to the main-thread
        // closure.
        val result = AtomicReference<DownloadDocResultModel?>(DownloadDocResultModel())
        CoroutineScope(Dispatchers.IO).launch {
            activity?.runOnUiThread {
                loadingVM.startLoading()
            }

            // async followed straight by await makes the timed block cover the whole download.
            val perfTime = measureTimeMillis {
                val deferredResult = async(block = TopUpPaymentFragmentDownloadTempPdfFileDownloadFileElapsedDownloadFileTaskClosure1x1x1(this@TopUpPaymentFragment, docModel))
                result.set(deferredResult.await())
            }
            // Integer division logs whole seconds, so 2500 ms logs as 2 s.
            Log.d(SCREEN_TAG , "Download File Execution takes ${perfTime / 1000} s")


            withContext(Dispatchers.Main, TopUpPaymentFragmentDownloadTempPdfFileClosure1x2(this@TopUpPaymentFragment, result))
        }
    }

    /**
     * Blocking download meant for a background thread; it uses its own header so the shared screen
     * header is left untouched.
     */
    internal fun downloadPdfTask(docModel: DownloadDocModel): DownloadDocResultModel{

        val result = DownloadDocResultModel()
        val sessionId = SessionHelperUtils.getUUID()

        // Always uses the highlight-sheet control id and action, whatever category the model asks
        // for.
        val header = HeaderModel()
        header.x_correlation_id = sessionId
        header.x_control_id = DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ID
        header.x_control_action = DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ACTION
        header.x_process_id = PROCESS_ID
        header.x_form_id = FORM_ID

        return try {

            // requireContext is inside the try, so a detached fragment ends up as a failed result
            // instead of a crash.
            val document = my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI.GetDownloadDocument(requireContext())
            val downloadResult = document.getDownloadDocument(wac = WebApiCall() , header = header , docModel = docModel)

            // Only the success response code fills the result; any other code returns the default
            // model unchanged.
            if (downloadResult == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
                result.downloadSuccess = document.getDownloadSuccess()
                result.filename = document.getFileName()
            }

            // RETURN OBJECT
            result

        } catch (e: Exception) {
            // RETURN OBJECT
            result.bSuccess = false
            result
        }

    }

    /**
     * Runs on the main thread: it always hides the loader, then opens the viewer or reports the
     * status code.
     */
    internal fun postDownloadPdfTask(result: DownloadDocResultModel){
        loadingVM.stopLoading()

        // Both the request flag and the server's download flag must be true.
        if (result.bSuccess && result.downloadSuccess == true){
            // A null file name becomes the text "null" through the template.
            fileNameFromRemote = "${result.filename}"
           createPdfViewDialog()
        }else{
            // SERVER / SERVICE REQUEST ERROR
            (requireActivity() as MainActivity).PostExecHandling(result.statusCode!!, getString(R.string.msgtype_error))
        }

    }

    /**
     * Opens the temp PDF from the app-private temp directory in a vertically scrolling viewer; the
     * local binding hides the fragment's field inside this method.
     */
    internal fun createPdfViewDialog(){
        val binding = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext() , layoutInflater)

        val file = File(requireContext().getDir("temp" , Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)
        val size = file.totalSpace

        binding.pdfViewer
            .fromFile(file)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableAnnotationRendering(true)
            .load()

        // Saving goes ahead only when the permission check passes; otherwise the launcher asks for
        // permission and reopens this viewer once it is granted.
        binding.btnSave.setOnClickListener {
            if (with(ExtensionUtils) { this@TopUpPaymentFragment.checkFilePermission(permissionLauncher) }) FileHelperUtils.saveFileToLocal(requireContext(),fileNameFromRemote)
        }
    }

    /**
     * Hidden from callers. On API 33 and above it checks the media images permission and otherwise
     * the write storage permission, requesting it and returning false when denied.
     */
    @Deprecated(message = "Method have been centralised with extension methods." , level = DeprecationLevel.HIDDEN)
    private fun checkPermission(): Boolean{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (requireContext().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                    permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
                return false
            }
        }else {
            if (requireContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return false
            }

        }
        return true
    }

    @Deprecated(message = "Method have been centralised to FileHelperUtils." , level = DeprecationLevel.HIDDEN)
    private fun saveFileToLocal(){
        val file = File(requireContext().getDir("temp" , Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)

        val outputFile: File
        // Copies the temp PDF into the public Downloads directory under the server file name and
        // shows a toast for success or failure.
        outputFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "$fileNameFromRemote")
        try {
            FileHelperUtils.copyFile(file, outputFile)
        } catch (e: Exception) {
            e.printStackTrace()

            PopupDialogCreatorUtils.toastCreator(requireContext(),"Error occurred while saving file")
            return
        }
        PopupDialogCreatorUtils.toastCreator(requireContext(),"File saved successfully")
    }
}
