/*
 * Runs the payment step of a PRS top-up. It shows the fund account stored in DDAPreference, the
 * amount passed in as "InvAmt", a bank choice and three agreement checkboxes, and sends the step's
 * requests to the GetPOCLWebApi base URL. onCreate builds the preference wrappers and puts the
 * token on the shared header, and onCreateView loads page text from a JSON resource, fills the
 * views and starts GetDDAInfo. Requests run on IO coroutines and report back on the main thread,
 * and errors go to MainActivity.PostExecHandling. Document links download a PDF into the app's
 * private "temp" folder, show it in a viewer dialog and ask for a storage or media permission
 * before it is saved.
 */
package my.com.calledor.CIFMobileApp

import android.Manifest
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
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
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
import kotlin.DeprecationLevel
import kotlin.jvm.internal.Ref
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
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Entity.DownloadDocModel
import my.com.calledor.CIFMobileApp.Entity.DownloadDocResultModel
import my.com.calledor.CIFMobileApp.Entity.FPXBankList
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.BalloonCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.loadHtmlWithSetting
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.loadImage
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.LinearLayoutInflaterUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsPaymentBinding
import org.json.JSONException
import org.json.JSONObject


private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class TopUpPRSPaymentFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var maintitle: String? = null

    /**
     * Both preference wrappers are created in onCreate, so any use before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appPreference: IAppPreference
    lateinit var ddaPreference:IDDAPreference
    private lateinit var loginInfoPreference:ILoginInfoPreference
    private var loadingPopup: PopupWindow? = null

    private var validTransaction = false

    internal lateinit var binding: FragmentTopUpPrsPaymentBinding
    private var handlerStop = false

    /**
     * Resolved on first use, so it must not be read before the fragment is attached to a
     * navigation host.
     */
    internal val nav: NavController by lazy { findNavController() }
    /**
     * FPX banks returned by the GetFPXBankDDL call. createFPXDropdownItems filters and sorts them
     * against the bank ids stored in ddaPreference.
     */
    internal var fpxBankListDropdownList = arrayListOf<FPXBankList>()
    /**
     * Rows drawn by setupListView. The list keeps its identity and is copied with toList when
     * rendered, so later changes do not reach views already drawn.
     */
    internal val DDAInfoList = arrayListOf<DDAInfoList>()
    /**
     * Maps a status code to a message. GetFPXBank reads it with !!, so it must be set before a
     * non-zero status is handled there.
     */
    var jsonStatus:JSONObject? = null
    var selectedBankCode:String? = null

    /**
     * Defaults to "PBeBank" and becomes "FPX" in onCreateView when the stored bank code is neither
     * "PBB" nor "PIBB". procGenerateReceipt sends it as the receipt's "Bank".
     */
    private var PaymentBank:String ="PBeBank"
    private var prMode:String ="PBEBNK"
    private var InvestmentAmount: TextView? = null
    /**
     * Text for this page from the TOP_UP_PAYMENT_PRS resource, reloaded on every onCreateView.
     * Labels and the bank-options placeholder are read from it after the view is built.
     */
    private var jsonResource: JSONObject = JSONObject()
    private var spinner: LinearLayout? = null
    /**
     * Stays at 0.00 until GetFPXBankServiceCharge gets statusCode "0" and parses the returned data
     * into it.
     */
    var serviceCharge = BigDecimal("0.00")
    private var selfRegStatus = ""
    /**
     * Name used when the downloaded PDF is saved to local storage. It is set by
     * postDownloadPdfTask or by the suspend GetDownloadDocument from the server's filename.
     */
    internal var fileName:String = ""
    /**
     * Read once, on first use, from the "InvAmt" argument. A missing argument or bundle gives an
     * empty string.
     */
    private val investAmt:String by lazy { arguments?.getString("InvAmt","") ?: "" }

    val handler = Handler(Looper.getMainLooper())
    internal var goDonePage = true

    /**
     * Shared LoadingViewModel whose startLoading and stopLoading calls wrap the network work in
     * this fragment. The three closures supply the owner, extras and factory for the lazy lookup.
     */
    internal val loadingVM: LoadingViewModel by createViewModelLazy(
        LoadingViewModel::class,
        TopUpPRSPaymentFragmentSpecialInlinedActivityViewModelsDefaultClosure(this),
        TopUpPRSPaymentFragmentSpecialInlinedActivityViewModelsDefaultClosure2(null, this),
        TopUpPRSPaymentFragmentSpecialInlinedActivityViewModelsDefaultClosure3(this)
    )

    /**
     * One header object carries the process and form ids for every request sent with `header`. Its
     * control ids and correlation id are overwritten before page load and before the Next action,
     * so each request reports the latest action.
     */
    val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("mySerializableData")
            param2 = it.getString("anotherData")

        }
        // The wrappers are built on the activity's base context. They are created here, before
        // onCreateView, because the view setup reads from them at once.
        appPreference = AppPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)
        loginInfoPreference = LoginInfoPreference(requireActivity().baseContext)

        // The token is copied once per fragment instance. A null token becomes the text "null"
        // through toString.
        header.x_token = appPreference.GetToken().toString()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTopUpPrsPaymentBinding.inflate(inflater, container, false)

        // The footer's Next tab is made clickable here but is disabled a few lines below. Only
        // validateButton enables it, once all three checkboxes are ticked.
        binding.footer.tabfooter3.isClickable = true

        // Tags the page-load request with its own control id and a fresh correlation id.
        header.apply {
            x_control_id = PAGE_LOAD_CONTROL_ID
            x_control_action = PAGE_LOAD_CONTROL_ACTION
            x_correlation_id = SessionHelperUtils.getUUID()
        }

        jsonResource = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.TOP_UP_PAYMENT_PRS.filename
        )

        // Reset on every view creation, so returning to this page starts from true again.
        goDonePage = true

        binding.footer.tabfooter3.isEnabled = false
        // setupTextFromJson must run before setupNavSettings, because it sets maintitle, which
        // setupNavSettings reads with !!.
        setupTextFromJson()
        setupNavSettings()
        setupBtn()
        setupBackBtn()
        // Starts the DDA info request as soon as the view exists. The result is handled on the
        // main thread by the GetDDAInfo closure.
        GetDDAInfo()
        setupAccountDetails()

        val warningNotesIcon = FileHelperUtils.getSvgFromAsset(requireContext(), AppConstants.SVGFileNameEnum.PAYMENT_NOTE.filename,
            AppConstants.SVGFolderEnum.COMMON.folder)
        binding.paymentNote.paymentAlertIcon.loadImage(null, null, null, warningNotesIcon)

        // Commas are removed before parsing: "1,500" becomes 1500 and is shown as "1,500.00". The
        // argument must be numeric, because BigDecimal throws on an empty or non-numeric string.
        val investmentAmount = BigDecimal(investAmt.replace(",", ""))
        val formattedValue = DecimalFormat("#,##0.00").format(investmentAmount)
        binding.txtInvestAmt.setText(formattedValue)

        binding.lnHSWarning.visibility = View.GONE

            // The label shows the stored display name, a space and the bank account number.
            binding.cardBank.lblselectedbank.text =
                ddaPreference.GetDisplayBankName() + " " + ddaPreference.GetBankAcc()
            // The codes "PBB" and "PIBB" take the direct-bank layout. Any other code takes the FPX
            // layout and switches PaymentBank to "FPX", which validateFPX then checks against the
            // FPX limit.
            if (ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB") {
                // The label takes the stored bank name before the preference is overwritten with a
                // fixed name on the next line. procGenerateReceipt later reads that overwritten
                // name as BuyerBankName.
                binding.cardBank.txtBankName.text = ddaPreference.GetBankName()
                ddaPreference.SetBankName("Public Bank")
                binding.cardBank.layoutpbe.visibility = View.VISIBLE
                binding.cardBank.layoutfpx.visibility = View.GONE
            } else {
                binding.cardBank.layoutfpx.visibility = View.VISIBLE
                binding.cardBank.layoutpbe.visibility = View.GONE
                PaymentBank ="FPX"
            }


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the shared loader when the view goes away, so a loader started by a pending
        // request does not stay on screen after the page closes.
        loadingVM.stopLoading()
    }

    /**
     * Posts {"SubAcct": <sub account>} to "DDA/GetDDAInfo" with the shared header. The loader
     * starts on the UI thread before the call, and the response goes to a main-thread closure
     * together with the WebApiCall that holds it.
     */
    fun GetDDAInfo(){
        val call = WebApiCall()
        var inputBody:JSONObject = JSONObject()
        try {
            // A JSONException is only printed, and the request is still sent with whatever the
            // body holds.
            inputBody.put("SubAcct", ddaPreference.GetSubAcct())
        }catch (ex: JSONException){
            ex.printStackTrace()
        }
        CoroutineScope(Dispatchers.IO).launch {
            // runOnUiThread is skipped when the fragment has no activity, so no loader is started
            // for a detached fragment.
            this@TopUpPRSPaymentFragment.activity?.runOnUiThread(Runnable {
                    loadingVM.startLoading()
            })
            try {
                val res = call.newPostMethodRequest(appPreference.GetPOCLWebApi()+"DDA/GetDDAInfo",
                    inputBody.toString(), context, header)

                withContext(Dispatchers.Main, TopUpPRSPaymentFragmentGetDDAInfoClosure1x2(res, call, this@TopUpPRSPaymentFragment))

            }catch (ex:Exception){
                this@TopUpPRSPaymentFragment.activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                    errObj.msg = "Exception: ${ex.message}"
                    (activity as MainActivity).PostExecHandling("",getString(
                        R.string.msgtype_error),errObj)
                }

            }
        }

    }

    /**
     * Starts the FPX bank list request on an IO coroutine. The work itself is done by
     * TopUpPRSPaymentFragmentGetFPXBankClosure with this call object and fragment.
     */
    fun GetFPXBank(){
        val call = WebApiCall()

        try {
            // launch returns at once, so this catch covers only the launch call itself. Failures
            // inside the coroutine are not routed here.
            CoroutineScope(Dispatchers.IO).launch(block = TopUpPRSPaymentFragmentGetFPXBankClosure(call, this))
        }catch (ex:Exception){
            this@TopUpPRSPaymentFragment.activity?.runOnUiThread {
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.msg = "Exception: ${ex.message}"
                (activity as MainActivity).PostExecHandling("",getString(
                    R.string.msgtype_error),errObj)
            }
        }

    }

    /**
     * Same shape as GetFPXBank(): it starts the service-charge request on an IO coroutine through
     * its own closure.
     */
    fun GetFPXBankServiceCharge(){
        val call = WebApiCall()

        try {
            CoroutineScope(Dispatchers.IO).launch(block = TopUpPRSPaymentFragmentGetFPXBankServiceChargeClosure(call, this))
        }catch (ex:Exception){
            this@TopUpPRSPaymentFragment.activity?.runOnUiThread {
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.msg = "Exception: ${ex.message}"
                (activity as MainActivity).PostExecHandling("",getString(
                    R.string.msgtype_error),errObj)
            }
        }
    }

    /**
     * Runs when Next passes validateFPX. It asks the server whether a product highlight sheet
     * exists for the stored scheme code and language, with the Next control ids already on the
     * header.
     */
    fun CheckProductHighlightSheetUploaded(){
        val call = WebApiCall()
        // Cleared before every check, so an earlier result is not carried into the next attempt.
        validTransaction = false
        CoroutineScope(Dispatchers.IO).launch {
            this@TopUpPRSPaymentFragment.activity?.runOnUiThread {
                loadingVM.startLoading()
            }
            try {
                val apiUrl = (appPreference.GetPOCLWebApi()+"Document/CheckProductHighlightSheetUploaded"+ "?strCategoryCode=" +
                        AppConstants.DocCategoryCode.PRODUCT_HIGHLIGHT.catCode +
                        "&schemeCode=" + ddaPreference.GetSchemeCode() +
                        "&language=" + appPreference.GetResourceFileLanguage())

                val res = call.GetMethodRequest(apiUrl,context,header,false)

                withContext(Dispatchers.Main, TopUpPRSPaymentFragmentCheckProductHighlightSheetUploadedClosure1x2(res, call, this@TopUpPRSPaymentFragment))

            }catch (ex:Exception){
                this@TopUpPRSPaymentFragment.activity?.runOnUiThread {
                    // On failure the Next tab becomes clickable again. The click handler turned it
                    // off, and without this line the user could not retry.
                    binding.footer.tabfooter3.isClickable = true
                    loadingVM.stopLoading()
                    val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                    errObj.msg = "Exception: ${ex.message}"
                    (activity as MainActivity).PostExecHandling("",getString(
                        R.string.msgtype_error),errObj)
                }
            }
        }
    }

    /**
     * Builds the sales request body from the stored account, scheme and amount, and hands it to an
     * IO coroutine closure.
     */
    fun InsertPRSSalesReq(){
        val call = WebApiCall()
        // The newer NRIC is used when present. A null or empty value falls back to the old NRIC,
        // which may itself be null.
        var customerNric = ddaPreference.GetAcctHldrNricNew()
        if (ddaPreference.GetAcctHldrNricNew().isNullOrEmpty()) {
            customerNric = ddaPreference.GetAcctHldrNricOld()
        }
        var inputBody = JSONObject()
        try {
            inputBody.put("strReceiptDate", ddaPreference.GetReceiptDate())
            inputBody.put("investType", ddaPreference.GetInvestType())
            inputBody.put("schemeCode", ddaPreference.GetSchemeCode())
            inputBody.put("agentCode", ddaPreference.GetAgentCode())
            inputBody.put("accountNo", ddaPreference.GetSubAcct())
            inputBody.put("invAmount", ddaPreference.GetSIAmount())
            inputBody.put("pinkStatus", ddaPreference.GetPinkYN())
            inputBody.put("pinkType", ddaPreference.GetPinkType())
            // The transaction type is always "PAI" for this request.
            inputBody.put("tranType", "PAI")
            inputBody.put("defaultOption", ddaPreference.GetDefaultOption())
            inputBody.put("saNo",ddaPreference.GetSANo())
            inputBody.put("fpxPayorIdNo", customerNric)
            inputBody.put("fpxPayorBankAccNo", ddaPreference.GetBankAcc())
        }catch (ex: JSONException){
            ex.printStackTrace()
        }
        try {
            CoroutineScope(Dispatchers.IO).launch(block = TopUpPRSPaymentFragmentInsertPRSSalesReqClosure(call, this, inputBody))
        }catch (ex:Exception) {
            this@TopUpPRSPaymentFragment.activity?.runOnUiThread {
                // Re-enables Next and stops the loader if the launch fails, in the same way as the
                // highlight-sheet check.
                binding.footer.tabfooter3.isClickable = true
                loadingVM.stopLoading()
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.msg = "Exception: ${ex.message}"
                (activity as MainActivity).PostExecHandling("",getString(
                    R.string.msgtype_error),errObj)
            }
        }
    }

    /**
     * Starts the receipt reference request through its closure. No loader or error handling is set
     * up here.
     */
    fun GenerateReceiptRefNo(){
        val call = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(block = TopUpPRSPaymentFragmentGenerateReceiptRefNoClosure(call, this))

    }

    /**
     * Builds the receipt request. dictParam holds the values printed on the receipt and is nested
     * inside inputBody with the slip reference, the ref id, module type "top_up_prs" and the
     * language.
     */
    fun procGenerateReceipt(){
        val call = WebApiCall()

        val dictParam = JSONObject()
        // Only "Y" or "y" counts as pink, and a null value does not. strPink is then "Yes" or an
        // empty string.
        val isPinkYN = ddaPreference.GetPinkYN()?.uppercase() == "Y"
        val strPink = if (isPinkYN) "Yes" else ""
        // Empty, null or literal "null" NRICs are stored back as "NONE". The preference is changed
        // as well as the receipt value.
        if (ddaPreference.GetAcctHldrNricNew().isNullOrEmpty() || ddaPreference.GetAcctHldrNricNew().equals("null")) {
            ddaPreference.SetAcctHldrNricNew("NONE")
        }

        if (ddaPreference.GetAcctHldrNricOld().equals("null") || ddaPreference.GetAcctHldrNricOld().isNullOrEmpty()) {
            ddaPreference.SetAcctHldrNricOld("NONE")
        }
        // A real agent code is wrapped for display: "AG01" becomes " (AG01)". "NONE" and "null"
        // give an empty string.
        val agentCode = if (ddaPreference.GetAgentCode() != "NONE" && ddaPreference.GetAgentCode() != "null") {
            " (" + ddaPreference.GetAgentCode() + ")"
        } else {
            ""
        }
        val IdNo = ddaPreference.GetAcctHldrNricNew()
        val newIdNo = if (IdNo.isNullOrEmpty() || IdNo == "null"){
            "NONE"
        }else{
            IdNo
        }
        val investAmount = ddaPreference.GetSIAmount()!!
        val formattedAmt = ValueFormatterUtils.formatMillion(investAmount.toDouble())
        try {
            dictParam.put("ReferenceNo", ddaPreference.GetRefID())
            dictParam.put("NewNric", newIdNo)
            dictParam.put("OldNric", ddaPreference.GetAcctHldrNricOld())
            dictParam.put("FundName", ddaPreference.GetSchemeDesc())
            dictParam.put("DefaultOption", ddaPreference.GetDefaultOptionDesc())
            dictParam.put("ContributionType", ddaPreference.GetContributionType())
            dictParam.put("AcctNo", ddaPreference.GetSubAcct())
            dictParam.put("PPANo", loginInfoPreference.getPPANo())
            dictParam.put("PRSConsultantCode", agentCode)
            dictParam.put("PRSConsultant", ddaPreference.GetAgentName())
            dictParam.put("ContributionAmount", formattedAmt)
            dictParam.put("PinkStatus", strPink)
            // Holds whatever name onCreateView or setupDropdownBankList last stored in
            // ddaPreference.
            dictParam.put("BuyerBankName", ddaPreference.GetBankName())
            dictParam.put("Bank", PaymentBank)
            dictParam.put("Amount",formattedAmt)
        }catch (ex: JSONException){
            ex.printStackTrace()
        }
        val inputBody = JSONObject()
        try {
            inputBody.put("slipRefNo", ddaPreference.GetReceiptRefNo())
            inputBody.put("refId",ddaPreference.GetRefID())
            inputBody.put("dictParam",dictParam)
            inputBody.put("moduleType","top_up_prs")
            inputBody.put("language", appPreference.GetResourceFileLanguage())
        }catch (ex: JSONException){
            ex.printStackTrace()
        }

        CoroutineScope(Dispatchers.IO).launch(block = TopUpPRSPaymentFragmentProcGenerateReceiptClosure(call, this, inputBody))
    }

    /**
     * Builds the bank options, picks a default and opens the bottom-sheet picker on tap. The
     * picker's selection is handled by the SetupDropdownBankList closure.
     */
    internal fun setupDropdownBankList(){
        val moduleDropdownItems = createFPXDropdownItems()

        // first() needs at least one matching bank. If no stored bank id matches the fetched list,
        // this throws NoSuchElementException.
        var selectedItem = moduleDropdownItems.first()

        // For FPX accounts the first sorted bank becomes the stored default. With exactly one
        // option its name also fills txtBankName, so validateFPX does not treat the bank as
        // missing.
        if (ddaPreference.GetBankCode() != "PBB" && ddaPreference.GetBankCode() != "PIBB") {
            if (moduleDropdownItems.size == 1) {
                binding.cardBank.txtBankName.text = selectedItem.textToShow.toString()
            }
            ddaPreference.SetBankCode(selectedItem.itemValue.toString())
            ddaPreference.SetBankName(selectedItem.textToShow.toString())
        }

        binding.cardBank.ddBankName.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                jsonResource.optString("PlaceholderBankOptions"),
                moduleDropdownItems,
                layoutInflater,
                false,
                false,
                TopUpPRSPaymentFragmentSetupDropdownBankListClosure1x1(this@TopUpPRSPaymentFragment)
            )
        }
    }

    /**
     * Turns the stored bank id text into picker items. Only ids found in fpxBankListDropdownList
     * are kept, then they are sorted and mapped to the description as the label and the value as
     * the item value.
     */
    private fun createFPXDropdownItems(): MutableList<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        val dropdownList: MutableList<PopupDialogCreatorUtils.DropdownBottomSheetItem> = mutableListOf()
        var newItem:PopupDialogCreatorUtils.DropdownBottomSheetItem
        // The text looks like a bracketed, comma-separated list. For example "[B01, B02]" loses
        // its brackets, is split into "B01" and " B02", and each part is trimmed before matching.
        // A null stored value throws at !!.
        val bankIdString = ddaPreference.GetBankId()!!
        val cleanedBankId = bankIdString.replace("[","")
        val newbankid = cleanedBankId.replace("]","")
        val bankIDStringList = newbankid.split(",")


        val bankIdList: MutableList<FPXBankList> = mutableListOf()
        for (BankIDItem in bankIDStringList){
            // An id with no match is dropped. An id listed twice is added twice.
            val x = fpxBankListDropdownList.find{it.value == BankIDItem.trim().toString()}
            if(x != null) {
                bankIdList.add(x)
            }
        }

        val sortedBankIdList: MutableList<FPXBankList> = ArrayList(bankIdList.sortedWith(TopUpPRSPaymentFragmentCreateFPXDropdownItemsInlinedSortedByClosure<FPXBankList>()))

        for (BankIDItem in sortedBankIdList){
            newItem = PopupDialogCreatorUtils.DropdownBottomSheetItem()
            newItem.textToShow = BankIDItem.description
            newItem.itemValue = BankIDItem.value
            dropdownList.add(newItem)
        }

        return dropdownList
    }

    /**
     * Next is enabled only when all three agreements are ticked. Unticking any box disables it
     * again.
     */
    private fun validateButton() {
        val isEnabled = binding.chkTermsandCond.isChecked && binding.chkProductHighlight.isChecked && binding.chkPropectus.isChecked
        binding.footer.tabfooter3.isEnabled = isEnabled
    }

    /**
     * Shows the DDA list in place of the "no DDA enrolled" text and draws one row per DDAInfoList
     * entry, using the page's own resource text.
     */
    internal fun setupListView(){
        binding.cardFullFundScheme.listDdainfo.visibility = View.VISIBLE
        binding.cardFullFundScheme.noDdaEnrolled.visibility = View.GONE
        LinearLayoutInflaterUtils(layoutInflater, binding.cardFullFundScheme.listDdainfo).
        populateDDAInfo(DDAInfoList.toList(), jsonResource)
    }

    /**
     * Fills the fund account card from DDAPreference and wires the two tooltip icons.
     */
    private fun setupAccountDetails(){
        // This local resource (TOP_UP_ENT_PRS) shadows the field. The last-price label and both
        // tooltips come from it, while the lines that use this.jsonResource read the page's own
        // file.
        val jsonResource = ReadFileUtils.getResourceFileJsonObj(
            requireContext(), AppConstants.FileNameEnum.TOP_UP_ENT_PRS.filename)

        binding.cardFullFundScheme.txtJointDetails.visibility = View.GONE
        binding.cardFullFundScheme.fundAccount.text = (ddaPreference.GetSubAcct()+" "+ddaPreference.GetSchemeDesc())
        binding.cardFullFundScheme.txtUTConsultant.text = (ddaPreference.GetAgentCode()+" "+ddaPreference.GetAgentName())


        var LastPrice = ddaPreference.GetNAVValue()?.toDoubleOrNull()?.let { ValueFormatterUtils.specialFormat(it, "0.0000") }  ?: ddaPreference.GetNAVValue()
        binding.cardFullFundScheme.txtLastPrice.text = (jsonResource.optString("LabelAccInfoLastPriceRM")+LastPrice)
        // The pink and unit labels come from this page's own resource file
        if (ddaPreference.GetPinkStatus() == "Y"){
            binding.cardFullFundScheme.layoutPinkDetails.visibility = View.VISIBLE
            binding.cardFullFundScheme.lblPinkDetails.text= this.jsonResource.optString("LabelAccInfoPink")
            binding.cardFullFundScheme.txtPinkYN.text= this.jsonResource.optString("LabelAccInfoPinkDesc")
        }
        else
            binding.cardFullFundScheme.layoutPinkDetails.visibility = View.GONE

        var totalBalUnit = ddaPreference.GetTotalBalUnit()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }  ?: ddaPreference.GetTotalBalUnit()
        binding.cardFullFundScheme.txtavailableUnit.text = totalBalUnit

        var MGQP = ddaPreference.GetMGQP()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }  ?: ddaPreference.GetMGQP()
        binding.cardFullFundScheme.txtMGQP.text = MGQP

        var totalUnit = ddaPreference.GetTotalUnit()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }  ?: ddaPreference.GetTotalUnit()
        binding.cardFullFundScheme.txtTotalUnit.text = totalUnit

        binding.cardFullFundScheme.txtDefault.text = ddaPreference.GetDefaultOptionDesc()
        // The prefix "Contribution Type " is fixed text and does not come from the resource file.
        binding.cardFullFundScheme.txtContributionType.text = ("Contribution Type "+ ddaPreference.GetInvestType())

        var accountA = ddaPreference.GetAvailableUnitA()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }  ?: ddaPreference.GetAvailableUnitA()
        binding.cardFullFundScheme.txtAccA.text = (accountA+" "+ this.jsonResource.getString("LabelAccInfoInvDetailsAccountA"))

        var accountB = ddaPreference.GetAvailableUnitB()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }  ?: ddaPreference.GetAvailableUnitB()
        binding.cardFullFundScheme.txtAccB.text = (accountB+" "+ this.jsonResource.getString("LabelAccInfoInvDetailsAccountB"))

        var vestingUnit = ddaPreference.GetAvailableUnitVest()?.toDouble()?.let { ValueFormatterUtils.formatMillion(it) }  ?: ddaPreference.GetAvailableUnitVest()
        binding.cardFullFundScheme.txtVestingUnit.text = (vestingUnit+" "+ this.jsonResource.getString("LabelAccInfoInvDetailsVestingUnit"))

        val lastPricePricingDate = ddaPreference.GetPricingDate()
        // The last-price tooltip is wired only when a pricing date is stored. Its text is the
        // tooltip label, a space and that date.
        lastPricePricingDate?.let { pricingDate ->
            val lastPriceToolTip = jsonResource?.optString("LabelAccInfoLastPriceTooltip")+ " $pricingDate"

            binding.cardFullFundScheme.imgLastPrice.setOnClickListener {
                setupTooltipBalloon(lastPriceToolTip, it)
            }
        }

        val availableUnitsToolTip = jsonResource.optString("LabelAccInfoAvailableUnitTooltip")
        binding.cardFullFundScheme.imgAvailableUnits.setOnClickListener {
            setupTooltipBalloon(availableUnitsToolTip, it)
        }
    }

    /**
     * Shows a black text balloon with its arrow on the right, aligned to the end of the tapped
     * view. It is tied to the view's lifecycle owner.
     */
    private fun setupTooltipBalloon(msg: String, viewToAnchor: View){
        BalloonCreatorUtils.createTextBalloon(
            requireContext(), msg, R.color.black, viewLifecycleOwner, AppConstants.BalloonArrowPosition.RIGHT
        ).showAlignEnd(viewToAnchor)
    }

    /**
     * Wires the footer: tab 3 is Next, tab 2 goes back one step and tab 1 returns to the home
     * fragment.
     */
    private fun setupBtn(){
        binding.footer.imgfootertab2.setImageResource(R.drawable.footer_back)
        InvestmentAmount = binding.txtInvestAmt

        // Lets the fund scheme card expand and collapse through the ExtensionUtils helper.
        binding.cardFullFundScheme.let { with(ExtensionUtils) { it.setupShowHideCard() } }

        setupChk()

        binding.footer.tabfooter3.setOnClickListener {
            // The tab is made unclickable before validation, so repeated taps cannot start a
            // second request. Paths that end without moving on set it clickable again.
            binding.footer.tabfooter3.isClickable = false
            if(validateFPX()){
                // Only a valid tap gets the Next control ids and a fresh correlation id, and
                // CheckProductHighlightSheetUploaded then sends them.
                header.apply {
                    x_control_id = BUTTON_NEXT_CONTROL_ID
                    x_control_action = BUTTON_NEXT_CONTROL_ACTION
                    x_correlation_id = SessionHelperUtils.getUUID()
                }
                CheckProductHighlightSheetUploaded()
            }

        }

        binding.footer.tabfooter2.setOnClickListener {

            nav.navigateUp()
        }
        binding.footer.tabfooter1.setOnClickListener {

            nav.navigate(R.id.homeFragment)
        }
    }

    /**
     * Each checkbox change, made by the user or by code, re-runs validateButton. The resets in
     * validateFPX therefore also disable Next.
     */
    private fun setupChk() {
        binding.chkProductHighlight.setOnCheckedChangeListener {_,_ ->
            validateButton()
        }
        binding.chkPropectus.setOnCheckedChangeListener {_,_ ->
            validateButton()
        }
        binding.chkTermsandCond.setOnCheckedChangeListener {_,_ ->
            validateButton()
        }
    }

    /**
     * The bank checks apply only when the FPX layout is visible. The direct-bank layout always
     * passes.
     */
    private fun validateFPX(): Boolean {

        val isValid = if (binding.cardBank.layoutfpx.visibility == View.VISIBLE) {

                    // A missing FPX bank turns the dropdown border into the error style and fails
                    // validation.
                    if(binding.cardBank.txtBankName.text.isEmpty()){
                        binding.cardBank.ddBankName.background = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.edit_text_error_border,
                            null
                        )
                        false
                    } else {

                        // The limit comes from "FPXLimit" in the config resource. An empty or
                        // non-numeric limit skips the amount check and passes.
                        val amount = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename).optString("FPXLimit")
                        val sAmount = amount.toDoubleOrNull()
                        if (amount.isNotEmpty() && sAmount != null) {

                            val InvstAmt = binding.txtInvestAmt.text.toString()
                            val cleanedAmount = InvstAmt.replace(Regex(","), "")

                            val investmentAmount = BigDecimal(cleanedAmount.toDouble())

                            val investmentAmountInString = sAmount.toString()

                            // Example: with a limit of "30000" and a shown amount of "35,000.00",
                            // the cleaned value 35000 is above 30000, so the amount fails and
                            // message 20002 is set.
                            if (investmentAmount > BigDecimal(investmentAmountInString)) {
                                binding.lblError.visibility = View.VISIBLE
                                binding.lblError.text = ErrorMsgUtils.getErrMessage(requireContext(),"20002")
                                false
                            } else {
                                true
                            }
                        } else {
                            true
                        }
                    }

        } else {
            true
        }

        // Any failure makes Next clickable again and unticks all three boxes, which through
        // setupChk disables Next until they are ticked again.
        if (!isValid)
        {
            binding.footer.tabfooter3.isClickable = true
            binding.chkTermsandCond.isChecked = false
            binding.chkProductHighlight.isChecked = false
            binding.chkPropectus.isChecked = false
            binding.lblError.text = ErrorMsgUtils.getErrMessage(requireContext(),"20089")
            binding.lblError.visibility = View.VISIBLE
        } else {
            binding.lblError.visibility = View.GONE
        }

        return isValid
    }

    /**
     * Shows the activity's own back button. The lambda given to NavUtils.setBackBtn sets its click
     * to navigate up.
     */
    private fun setupBackBtn(){

        requireActivity().findViewById<ImageView>(R.id.imgBackBtn).let {
            it.visibility = View.VISIBLE
            NavUtils.setBackBtn(it) {
                it.setOnClickListener {
                    nav.navigateUp()
                }
            }
        }

    }

    /**
     * Sets up the activity chrome for this page: menu option, bottom nav, toolbar title, drawer
     * and toolbar icons. The casts are null-safe but the title uses !!.
     */
    private fun setupNavSettings(){
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)

        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, maintitle!!)

        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout, true)

        val tbIconLayout = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tbIconLayout, true)
    }

    /**
     * Fills labels from the TOP_UP_PAYMENT_PRS resource. Keys read with getString are required,
     * since org.json throws JSONException when one is missing, while optString keys fall back to
     * an empty string.
     */
    private fun setupTextFromJson() {

        val jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.TOP_UP_PAYMENT_PRS.filename)

        maintitle = jsonResource.getString("MainTitle")

        binding.lblLabelStep.text= jsonResource.getString("LabelStep")
        binding.lblPaymentDesc.text = jsonResource.getString("LabelStepDesc")
        binding.lblInvestAmt.hint= jsonResource.getString("PlaceholderAmount")
        binding.txtInvestAmt.isEnabled = false
        binding.cardFullFundScheme.lblLastPrice.text = jsonResource.getString("LabelAccInfoLastPrice")
        binding.cardFullFundScheme.lblavailableUnit.text= jsonResource.getString("LabelAccInfoAvailableUnit")
        binding.cardFullFundScheme.lblUTConsultant.text= jsonResource.getString("LabelAccInfoPrsConsultant")
        binding.cardFullFundScheme.lblInvestmentDetails.text = jsonResource.getString("LabelAccInfoInvDetails")
        binding.cardFullFundScheme.lblTotalUnit.text = jsonResource.getString("LabelAccInfoTotalUnit")
        binding.cardFullFundScheme.lblMGQP.text = jsonResource.getString("LabelAccInfoMGQP")
        binding.cardFullFundScheme.noDdaEnrolled.text = jsonResource.optString("LabelAccInfoNoDDADesc")

        binding.lblBankTitle.text = jsonResource.getString("LabelBankTitle")
        binding.lblBankDesc.text = jsonResource.getString("LabelBankDesc")
        binding.paymentNote.txtPaymentAlert.text = jsonResource.optString("LabelPaymentNote")
        binding.cardBank.lblpbewarning.text= jsonResource.getString("LabelPbeBankDesc")
        val text = jsonResource.optString("LabelBankWarning")
        val linkText = jsonResource.optString("LinkBankWarning")

        // The FPX warning is HTML. Its link span opens the "fpx_tnc" URL from the config resource
        // in an external viewer through ACTION_VIEW.
        val spannedHtml = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

        binding.cardBank.lblfpxwarning.text = TextFormattingUtils.createSpanLink(spannedHtml, linkText, requireContext()){
            val configResource = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename)
            val url = configResource.getString("fpx_tnc")

            val openURL = Intent(Intent.ACTION_VIEW)
            openURL.data = Uri.parse(url)
            startActivity(openURL)
        }
        // LinkMovementMethod lets the clickable spans respond to taps, and the transparent
        // highlight hides the tap colour.
        binding.cardBank.lblfpxwarning.movementMethod = LinkMovementMethod.getInstance()
        binding.cardBank.lblfpxwarning.highlightColor = Color.TRANSPARENT

        binding.lblconfirm.text = jsonResource.getString("LabelAgreementTitle")

        var ProductHighlight = jsonResource.optString("LabelAgreementProductHighlight")
        // The scheme description is added after the label, and the link inside it downloads the
        // scheme's product highlight PDF.
        ProductHighlight += ddaPreference.GetSchemeDesc()
        val termProductHighlight = jsonResource.optString("LinkAgreementProductHighlight")

        binding.txtChkProductHighlight.text = TextFormattingUtils.createSpanLink(ProductHighlight, termProductHighlight, requireContext()){
            val pdfFile = DownloadDocModel().apply {
                this.categoryCode = AppConstants.DocCategoryCode.PRODUCT_HIGHLIGHT.catCode
                this.schemeCode = ddaPreference.GetSchemeCode()
            }
            downloadTempPdfFile(pdfFile)
        }
        binding.txtChkProductHighlight.movementMethod = LinkMovementMethod.getInstance()
        binding.txtChkProductHighlight.highlightColor = Color.TRANSPARENT

        // Same pattern as the highlight link, but it downloads the PROSPECTUS category document
        // for the scheme.
        var Prospectus = jsonResource.optString("LabelAgreementProspectus")
        Prospectus += ddaPreference.GetSchemeDesc()
        val termProspectus = jsonResource.optString("LinkAgreementProspectus")
        binding.txtChkPropectus.text = TextFormattingUtils.createSpanLink(Prospectus, termProspectus, requireContext()){
            val pdfFile = DownloadDocModel().apply {
                this.categoryCode = AppConstants.DocCategoryCode.PROSPECTUS.catCode
                this.schemeCode = ddaPreference.GetSchemeCode()
            }
            downloadTempPdfFile(pdfFile)
        }
        binding.txtChkPropectus.movementMethod = LinkMovementMethod.getInstance()
        binding.txtChkPropectus.highlightColor = Color.TRANSPARENT

        var TermCond = jsonResource.optString("LabelAgreementTopUpTnc")
        val termLinkTitle  = jsonResource.optString("LinkAgreementTopUpTnc")

        binding.txtChkTermsandCond.text = TextFormattingUtils.createSpanLink(TermCond, termLinkTitle, requireContext()){
            val url = "file:///" + ReadFileUtils.getHtmlFile(requireContext(), AppConstants.FileNameEnum.TOP_UP_PAYMENT_PRS_AGREEMENT.filename)
            val title = jsonResource.optString("LabelAgreementTopUpTncTitle")
            createInfoDialog(title,url)
        }
        binding.txtChkTermsandCond.movementMethod = LinkMovementMethod.getInstance()
        binding.txtChkTermsandCond.highlightColor = Color.TRANSPARENT

        binding.lblNote.text = jsonResource.getString("LabelFooterTitle")
        binding.lblNoteDesc.text = jsonResource.getString("LabelFooterDesc")

        binding.footer.textfootertab1.text = jsonResource.getString("ButtonCancel")
        binding.footer.textfootertab2.text = jsonResource.getString("ButtonBack")
        binding.footer.textfootertab3.text = jsonResource.getString("ButtonNext")

    }

    /**
     * Starts a document download on an IO coroutine. The two AtomicReferences start as "" and
     * false and are handed to the closure to fill.
     */
    fun GetDownloadDocument(){
        val call = WebApiCall()
        val strCategoryCode = AtomicReference<String?>("")
        val isHaveHC = AtomicReference<Boolean?>(false)
        try {
            CoroutineScope(Dispatchers.IO).launch(block = TopUpPRSPaymentFragmentGetDownloadDocumentClosure(call, this, isHaveHC, strCategoryCode))
        } catch (ex:Exception){
            this@TopUpPRSPaymentFragment.activity?.runOnUiThread {
                val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                errObj.msg = "Exception: ${ex.message}"
                (activity as MainActivity).PostExecHandling("",getString(
                    R.string.msgtype_error),errObj)
            }
        }
    }

    /**
     * Opens a terms dialog that only the OK button closes, since setCancelable is false. The link
     * argument becomes the title and fileUrl is loaded into the dialog's web content at the small
     * text size.
     */
    private fun createInfoDialog(link: String, fileUrl: String){

        val (viewDialog, binding) = PopupDialogCreatorUtils.createTermCondDialog(requireContext(), layoutInflater)

        viewDialog.setCancelable(false)
        binding.close.visibility = View.VISIBLE
        binding.title.text  = link
        binding.btnok.text = (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonClose")

        binding.btnok.setOnClickListener {
            viewDialog.dismiss()
        }

        val rawValue = resources.getDimension(R.dimen.TextSmallFont).toInt()
        binding.content.loadHtmlWithSetting(true, true, rawValue, fileUrl)
    }

    /**
     * Starts the loader, waits on an async download task for docModel and stores its result in
     * currentResult. It then hands that result to a main-thread closure.
     */
    private fun downloadTempPdfFile(docModel: DownloadDocModel){
        val currentResult = AtomicReference<DownloadDocResultModel?>(DownloadDocResultModel())
        CoroutineScope(Dispatchers.IO).launch {
            activity?.runOnUiThread {
                loadingVM.startLoading()
            }
            val timeNow  = System.currentTimeMillis()
            val meFunc = async(block = TopUpPRSPaymentFragmentDownloadTempPdfFileDownloadFileElapsedDownloadFileTaskClosure1x1x1(this@TopUpPRSPaymentFragment, docModel))
            currentResult.set(meFunc.await())
            val timeAfterCompleteTask  = System.currentTimeMillis()

            withContext(Dispatchers.Main, TopUpPRSPaymentFragmentDownloadTempPdfFileClosure1x2(this@TopUpPRSPaymentFragment, currentResult))
        }
    }

    /**
     * Runs on the calling thread and blocks until the download returns. It uses its own header
     * with the download control ids and a fresh correlation id, leaving the shared header
     * untouched.
     */
    internal fun downloadPdfTask(docModel: DownloadDocModel): DownloadDocResultModel {
        val currentResult = DownloadDocResultModel()
        var corId = SessionHelperUtils.getUUID()
        val xHeaderMode = HeaderModel()
        xHeaderMode.apply {
            x_correlation_id = corId
            x_control_id = DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ID
            x_control_action = DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ACTION
            x_process_id = PROCESS_ID
            x_form_id = FORM_ID
        }

        try {
            //download pdf file
            val wsDownloadDocument =
                my.com.calledor.CIFMobileApp.WebAPI.DocumentWebAPI.GetDownloadDocument(requireContext())
            val wsResult = wsDownloadDocument.getDownloadDocument(
                WebApiCall(),
                xHeaderMode, docModel
            )
            // Success here means only that the response code equals SUCCESS_CODE. Whether the file
            // was written is recorded separately in downloadSuccess.
            if (wsResult == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                currentResult.bSuccess = true
                currentResult.downloadSuccess = wsDownloadDocument.getDownloadSuccess()
                currentResult.filename = wsDownloadDocument.getFileName()
            }
        }catch (Ex:Exception){
            currentResult.bSuccess = false
        }
        return currentResult
    }

    /**
     * The loader is always stopped. The viewer opens only when the request succeeded and
     * downloadSuccess is exactly true, with null treated like false.
     */
    internal fun postDownloadPdfTask(result: DownloadDocResultModel) {
        loadingVM.stopLoading()
        if (result.bSuccess) {
            if (result.downloadSuccess == true) {
                fileName = result.filename.toString()
                createPdfViewDialog()
            }
        }
    }

    /**
     * Shows the temp PDF from the private "temp" folder in a viewer dialog with vertical swiping
     * and annotations drawn.
     */
    internal fun createPdfViewDialog(){
        val binding = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(), layoutInflater)

        val file = File(requireContext().getDir("temp", Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)
        val fileSize = file.totalSpace

        binding.pdfViewer.fromFile(file)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableAnnotationRendering(true)
            .load()

        binding.btnSave.setOnClickListener {
            // Saving runs only once the permission check passes. Otherwise the check goes through
            // permissionLauncher, whose grant callback reopens this dialog.
            if(with(ExtensionUtils) { this@TopUpPRSPaymentFragment.checkFilePermission(permissionLauncher) })
                FileHelperUtils.saveFileToLocal(requireContext(), fileName)
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, which the
     * Activity Result API requires. A grant reopens the PDF viewer and a denial does nothing.
     */
    internal val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if(isGranted) {
                createPdfViewDialog()
            }
        }

    @Deprecated("Method have been centralised with extension methods.", ReplaceWith(""), DeprecationLevel.HIDDEN)
    private fun checkPermission(): Boolean {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if(requireContext().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == -1){
                permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
                return false
            }
        }else{
            if(requireContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1){
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return false
            }
        }
        return true
    }

    @Deprecated("Method have been centralised to FileHelperUtils.", ReplaceWith(""), DeprecationLevel.HIDDEN)
    private fun saveFileToLocal(){
        val path = File(requireContext().getDir("temp", Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)
        val destinationFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val destinationFile = File(destinationFolder, fileName)

        try {
            FileHelperUtils.copyFile(path, destinationFile)
        } catch (e: Exception) {
            e.printStackTrace()
            PopupDialogCreatorUtils.toastCreator(requireContext(), "Error occurred while saving file")
            return
        }

        PopupDialogCreatorUtils.toastCreator(requireContext(), "File saved successfully")
    }

    /**
     * Header ids sent with requests: the process and form ids go on every header, while each
     * action has its own control id and action name.
     */
    companion object{
        private const val SCREEN_NAME = "top_up_payment_prs"
        private const val FORM_ID = "PPMO009-02"
        private const val SCREEN_TAG = "${FORM_ID}-$SCREEN_NAME"
        private const val PROCESS_ID = "PPMO009"

        private const val PAGE_LOAD_CONTROL_ID = "PPMO009-02-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"

        private const val DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ID = "PPMO010-02-01"
        private const val DOWNLOAD_HIGHLIGHT_SHEET_CONTROL_ACTION = "download_product_hightlight_sheet"

        private const val DOWNLOAD_DISCLOSURE_CONTROL_ID = "PPMO010-02-02"
        private const val DOWNLOAD_DISCLOSURE_CONTROL_ACTION = "download_disclosure"

        private const val BUTTON_NEXT_CONTROL_ID = "PPMO009-02-02"
        private const val BUTTON_NEXT_CONTROL_ACTION = "btn_next"

        private var MY_DATA_KEY = "my_data"
        private var ANOTHER_DATA_KEY = "another_data"

        /**
         * Packs the two values into the fragment's arguments. bundleOf throws
         * IllegalArgumentException for a value type a Bundle cannot hold.
         */
        fun newInstance(mySerializableData: Any, anotherData: Int): TopUpPRSPaymentFragment {
            return TopUpPRSPaymentFragment().apply {
                arguments = bundleOf(
                    MY_DATA_KEY to mySerializableData,
                    ANOTHER_DATA_KEY to anotherData,
                )
            }
        }
    }

    /**
     * Fetches the document for the stored fund category, scheme and language. It stops the loader
     * on the main thread and reports the outcome through the two Ref holders.
     */
    internal suspend fun GetDownloadDocument(call: WebApiCall, downloadSuccess: Ref.BooleanRef, errMsg: Ref.ObjectRef<String>) {
        val webApiMethod = appPreference.GetPOCLWebApi() + "Document/GetDownloadDocument?strCategoryCode=" + ddaPreference.GetFundCategory() + "&schemeCode=" + ddaPreference.GetSchemeCode() + "&language=" + appPreference.GetResourceFileLanguage()
        val result = call.GetMethodRequest(webApiMethod, context, header, false)
        withContext(Dispatchers.Main) {
            loadingVM.stopLoading()
            if (result == 200) {
                val byteArray = call.GetResultByteArray()
                if (byteArray != null) {
                    val downloadTempPdf = FileHelperUtils.DownloadTempPdf(requireContext())
                    // downloadSuccess takes the result of writing the bytes to the temp PDF. On
                    // failure errMsg takes the helper's message.
                    downloadSuccess.element = downloadTempPdf.downloadTempPdf(byteArray)
                    if (!downloadSuccess.element) {
                        errMsg.element = downloadTempPdf.errMsg
                    }
                    val fname = call.GetFilename()
                    if (fname != null) {
                        fileName = fname
                    }
                    // On Android 13 and later the check is READ_MEDIA_IMAGES, and before that
                    // WRITE_EXTERNAL_STORAGE. If it is denied, the launcher asks for it and opens
                    // the viewer on grant, and if it is granted the viewer opens at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (requireContext().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                            permissionLauncher.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
                        }
                        else {
                            createPdfViewDialog()
                        }
                    }
                    else {
                        if (requireContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                        else {
                            createPdfViewDialog()
                        }
                    }
                }
            }
            else {
                // A non-200 HTTP code is passed to MainActivity as an error with code "-1".
                val titleObj = ErrorMsgUtils.ErrMsgTitleObject()
                titleObj.responseCode = result
                (activity as MainActivity?)!!.PostExecHandling("-1", getString(
                    R.string.msgtype_error), titleObj)
            }
        }
    }

    @Throws(JSONException::class)
    internal suspend fun GetFPXBank(call: WebApiCall) {
        val webApiMethod = appPreference.GetPOCLWebApi() + "Account/GetFPXBankDDL"
        val result = call.GetMethodRequest(webApiMethod, context, header, false)
        withContext(Dispatchers.Main) {
            loadingVM.stopLoading()
            if (result == 200) {
                val response = call.GetResultString()
                if (response != null && response.isNotEmpty()) {
                    var jsonObject = JSONObject(response)
                    val statusCode = jsonObject.getString("statusCode")
                    if (statusCode == "0") {
                        val fpxBankListArray = ArrayList<FPXBankList>()
                        // The field points at the new list before it is filled. Because it is the
                        // same object, the list is complete by the time setupDropdownBankList
                        // reads it.
                        fpxBankListDropdownList = fpxBankListArray
                        // Each array entry needs "value" and "description". These become the bank
                        // code and its display name.
                        val data = jsonObject.getJSONObject("data")
                        val fpxBankList = data.getJSONArray("fpxBankList")
                        for (i in 0 until fpxBankList.length()) {
                            jsonObject = fpxBankList.getJSONObject(i)
                            val fpxBank = FPXBankList()
                            fpxBank.value = jsonObject.getString("value")
                            fpxBank.description = jsonObject.getString("description")
                            fpxBankListArray.add(fpxBank)
                        }
                        setupDropdownBankList()
                    } else {
                        loadingVM.stopLoading()
                        // A code with no entry in jsonStatus gives an empty message. A non-empty
                        // message passes the code on; otherwise the "-1" entry's text is passed.
                        val message = jsonStatus!!.optString(statusCode)
                        if (message.isNotEmpty()) {
                            (activity as MainActivity?)!!.PostExecHandling(
                                statusCode,
                                getString(R.string.msgtype_error)
                            )
                        } else {
                            (activity as MainActivity?)!!.PostExecHandling(
                                jsonStatus!!.getString("-1"),
                                getString(R.string.msgtype_error)
                            )
                        }
                    }
                }
            } else {
                val titleObj = ErrorMsgUtils.ErrMsgTitleObject()
                titleObj.responseCode = result
                (activity as MainActivity?)!!.PostExecHandling("-1", getString(
                    R.string.msgtype_error), titleObj)
            }
        }
    }

    @Throws(JSONException::class)
    private suspend fun GetFPXBankServiceCharge(call: WebApiCall) {
        val webApiMethod = appPreference.GetPOCLWebApi() + "Account/GetFPXBankServiceCharge"
        val result = call.GetMethodRequest(webApiMethod, context, header, false)
        withContext(Dispatchers.Main) {
            loadingVM.stopLoading()
            if (result == 200) {
                val response = call.GetResultString()
                if (response != null && response.isNotEmpty()) {
                    val jsonObject = JSONObject(response)
                    val statusCode = jsonObject.getString("statusCode")
                    if (statusCode == "0") {
                        val data = jsonObject.getString("data")
                        // The data string is parsed as a decimal, so "1.00" gives 1.00.
                        // Non-numeric data throws NumberFormatException.
                        serviceCharge = BigDecimal(data)
                    } else {
                        (activity as MainActivity?)!!.PostExecHandling(
                            statusCode,
                            getString(R.string.msgtype_error)
                        )
                    }
                }
            } else {
                val titleObj = ErrorMsgUtils.ErrMsgTitleObject()
                titleObj.responseCode = result
                (activity as MainActivity?)!!.PostExecHandling("-1", getString(
                    R.string.msgtype_error), titleObj)
            }
        }
    }
}
