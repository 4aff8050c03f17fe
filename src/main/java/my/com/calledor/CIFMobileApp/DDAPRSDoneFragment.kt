/*
 * Shows the last step of a PRS direct-debit enrolment. It logs the enrolment to the gateway, opens
 * the bank's payment page in a Custom Tab, polls for the payment result, and then fills a
 * completion summary that offers a receipt download. onCreateView sends one of two gateway-log
 * requests, chosen by bank code, unless DDAPreference records that payment has already started.
 * The PBE log reply supplies the token that customTab puts into the payment URL before it starts
 * the one-second polling loop in runnable. Both polling and the abort path wait for paymentStatus
 * to reach COMPLETED or NOTFOUND, then call setupValue and replace the loading page with the
 * complete page. All requests share one header whose ids are changed by the methods that send
 * them.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.DDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaPrsDoneBinding
import org.json.JSONException
import org.json.JSONObject


// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Other classes in this package reach this screen through its internal members. They read header,
 * appPreference, ddaPreference and loadingVM, and the PBE log reply writes paymenttoken and then
 * calls customTab.
 */
class DDAPRSDoneFragment : Fragment() {
    private var maintitle: String? = null
    private var param1: String? = null
    private var param2: String? = null
    private val nav: NavController by lazy { findNavController() }
    internal lateinit var binding: FragmentDdaPrsDoneBinding
    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference

    private var fisttimeload = "yes"
    /**
     * Result fields that setupValue reads. exdate and extime are joined into one string before
     * parsing, and bankaccno is compared with the literal text "null".
     */
    internal var exdate: String = ""
    internal var extime: String = ""
    internal var transactionID: String = ""
    internal var status: String = ""
    internal var amount: String = ""
    internal var bankaccno: String = ""
    /**
     * Read by runnable and callAbort. Only COMPLETED and NOTFOUND end polling, and only COMPLETED
     * makes setupValue show the payment details; any other value ends as Failed.
     */
    internal var paymentStatus: String? = null
    internal var msgOrderNo: String? = null
    /**
     * Name under which the receipt PDF is saved. Both the save button and permissionLauncher use
     * it, and it starts empty.
     */
    internal var fileName: String =""
    /**
     * Taken from the PBE gateway-log reply; customTab URL-encodes it into the q parameter of the
     * payment link.
     */
    internal var paymenttoken: String? = null
    /**
     * Bound to the main looper, so the polling runnables can update views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * When true, runnable does not repost itself. A callback that is already queued still runs its
     * body once more before the loop ends.
     */
    private var handlerStop = false
    internal var downloadSuccess = false
    /**
     * One header object is reused by every request from this screen. Methods overwrite
     * x_control_id, x_control_action and x_correlation_id before sending, so a request carries
     * whatever values were set last. x_token is filled in onCreate.
     */
    internal val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
        x_correlation_id = SessionHelperUtils.getUUID()
    }
    /**
     * Scoped to the activity, so the loading overlay state is shared with the host activity and is
     * stopped again in onDestroyView.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()
    private var loadingPopup: PopupWindow? = null
    /**
     * Registered while the fragment is being constructed, as the result API requires. When the
     * user grants permission the receipt is saved under fileName; a denial does nothing.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            FileHelperUtils.saveFileToLocal(requireContext(), fileName, false)
        }
    }

    /**
     * Builds the preference wrappers from the activity's base context and copies the login token
     * into the shared header, so it must run before any request is sent.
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
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDdaPrsDoneBinding.inflate(inflater, container, false)
        // The gateway-log request sent below carries these page-load ids. Only the polling methods
        // change them later.
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        //SETUP SCREEN TEXT
        setupTextFromJson()
        //SETUP NAV SETTINGS
        setupNavSettings()
        //SETUP BUTTON
        setupBtn()
        //SETUP BACK BUTTON
        setupBackBtn()

        // customTab sets paymentStarted to true before opening the payment page, so a view that is
        // recreated afterwards skips the gateway log and does not open the tab a second time. Bank
        // codes PBB and PIBB go to the PBE endpoint, and every other code goes to FPX.
        if ( ddaPreference.getPaymentStarted() == false){
            if (ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB") {
                SaveGatewayLogPBEDDI()
            } else {
                SaveGatewayLogFPXDDI()
            }
        }
        return binding.root

    }

    /**
     * Polls every 1000 ms. On each tick it either finishes, when the status is COMPLETED or
     * NOTFOUND, or sends one more status request for the bank's channel and reposts itself. A
     * request is sent without waiting for the previous reply, so the loop ends on the first tick
     * that sees a final status. For example, if the third request's reply sets COMPLETED, the
     * fourth tick switches the page.
     */
    private fun runnable(){

        // Cleared so that a restarted loop reposts again after callAbort or onDestroyView has set
        // the flag.
        handlerStop = false
        // Polling posts on the fragment's handler field, so its callbacks can be removed when
        // the view is destroyed.
        handler.postDelayed(object : Runnable {
            override fun run() {
                // This code will be executed after the specified delay
                if (paymentStatus == "COMPLETED" || paymentStatus == "NOTFOUND"){
                    handlerStop = true

                    loadingVM.stopLoading()
                    setupValue()
                    binding.loadingpage.root.visibility = View.GONE
                    binding.completepage.visibility = View.VISIBLE
                }else{
                    if (ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB"){
                        GetPbeDDIPaymentStatus()
                    }else{
                        GetFPXDDIPaymentStatus()
                    }

                }
                // The repost happens after the tick's work, so the next tick comes 1000 ms after
                // this one finished rather than at a fixed rate.
                if (handlerStop==false) {
                    handler.postDelayed(this, 1000)
                }
            }
        }, 1000) // Delay of 1000 milliseconds
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loading overlay and the polling callbacks are stopped when the view is destroyed.
        loadingVM.stopLoading()
        handlerStop = true
        // Passing null removes every pending runnable on this handler, including callAbort's loop,
        // so no tick touches the binding after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }
    /**
     * Gives polling one last chance after the user taps abort. Setting the field stops the regular
     * loop from reposting, then a separate 500 ms loop runs for at most two ticks. Tick one sends
     * one more status request. Tick two shows the complete page whatever the status is, so a
     * status other than COMPLETED appears as Failed through setupValue. If the status is already
     * final, nothing is scheduled.
     */
    private fun callAbort(){
        handlerStop = true
        var count = 0
        if (paymentStatus != "COMPLETED" && paymentStatus != "NOTFOUND"){
            // The abort loop checks this local flag, not the field, so it ends through its own
            // count or a final status.
            var handlerStop = false
            handler.postDelayed(object : Runnable {
                override fun run() {
                    // This code will be executed after the specified delay
                    if (paymentStatus == "COMPLETED" || paymentStatus == "NOTFOUND"){
                        loadingVM.stopLoading()
                        setupValue()
                        binding.loadingpage.root.visibility = View.GONE
                        binding.completepage.visibility = View.VISIBLE
                        handlerStop = true
                    }
                    // count ensures at most one extra status request; the second tick always takes
                    // the else branch and ends the loop.
                    if (count < 1){
                        count += 1
                        if (ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB"){
                            GetPbeDDIPaymentStatus()
                        }else{
                            GetFPXDDIPaymentStatus()
                        }

                    }else{
                        loadingVM.stopLoading()
                        setupValue()
                        binding.loadingpage.root.visibility = View.GONE
                        binding.completepage.visibility = View.VISIBLE
                        handlerStop = true
                    }

                    if (handlerStop==false) {
                        handler.postDelayed(this, 500)
                    }
                }
            }, 500)
        }
    }

    /**
     * Builds the PBE enrolment log body from DDAPreference and posts it on an IO coroutine. On
     * success, the reply handler stores the token and calls customTab.
     */
    private fun SaveGatewayLogPBEDDI() {
        val webApi = WebApiCall()
        // Stored values equal to the text "null" are rewritten as empty strings first, so the body
        // sends "" for these id fields.
        if (ddaPreference.getFundHolderOtherIdType() == "null") {
            ddaPreference.setFundHolderOtherIdType("")
        }
        if (ddaPreference.getJntHolderOtherIdType() == "null") {
            ddaPreference.setJntHolderOtherIdType("")
        }

        if (ddaPreference.GetJntHldrNricNew() == "null") {
            ddaPreference.SetJntHldrNricNew("")
        }
        if (ddaPreference.GetJntHldrNricOld() == "null") {
            ddaPreference.SetJntHldrNricOld("")
        }


        val jsonObj = JSONObject()
        try {
            jsonObj.put("siRefNo", ddaPreference.GetRefID())
            jsonObj.put("msgOrderNo", ddaPreference.GetDdaRefNo())
            jsonObj.put("subAcct", ddaPreference.GetSubAcct())
            jsonObj.put("siCycleDate", ddaPreference.GetSICycleDate())
            jsonObj.put("fundAbbreviation", ddaPreference.GetSchemeMNEMONIC())
            jsonObj.put("fundName", ddaPreference.GetSchemeDesc())
            jsonObj.put("nric", ddaPreference.GetAcctHldrNricNew())
            jsonObj.put("otherID", ddaPreference.GetAcctHldrNricOld())
            jsonObj.put("pbeOtherIDType", ddaPreference.getFundHolderOtherIdType())
            jsonObj.put("strAmount", ddaPreference.GetSIAmount())
            jsonObj.put("isPRSYN", "Y")
            jsonObj.put("jointHolderNRIC", ddaPreference.GetJntHldrNricNew())
            jsonObj.put("jointHolderOtherID", ddaPreference.GetJntHldrNricOld())
            jsonObj.put("jointHolderPbeOtherIdType", ddaPreference.getJntHolderOtherIdType())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        CoroutineScope(Dispatchers.IO).launch(block = DDAPRSDoneFragmentSaveGatewayLogPBEDDIClosure(webApi, this, jsonObj))
    }

    /**
     * Same flow for every bank other than PBB and PIBB, using FPX fields: the selected bank code,
     * the transaction time and the buyer details. DDAPRSDoneFragmentSaveGatewayLogFPXDDIClosure
     * posts it and hands the result to the main thread.
     */
    private fun SaveGatewayLogFPXDDI() {
        val webApi = WebApiCall()

        val jsonObj = JSONObject()
        try {
            jsonObj.put("siRefNo", ddaPreference.GetRefID())
            jsonObj.put("msgOrderNo", ddaPreference.GetDdaRefNo())
            jsonObj.put("selectedFPXBank", ddaPreference.GetBankCode())
            jsonObj.put("fundAbbreviation", ddaPreference.GetSchemeMNEMONIC())
            jsonObj.put("subAccount", ddaPreference.GetSubAcct())
            jsonObj.put("transDateTime", ddaPreference.GetTransDateTime())
            jsonObj.put("strSiAmount", ddaPreference.GetSIAmount())
            jsonObj.put("buyerID", ddaPreference.GetBuyerID())
            jsonObj.put("buyerIban", ddaPreference.GetBuyerIban())
            jsonObj.put("isPRSYN", "Y")

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        CoroutineScope(Dispatchers.IO).launch(block = DDAPRSDoneFragmentSaveGatewayLogFPXDDIClosure(webApi, this, jsonObj))
    }
    /**
     * Marks the shared header as a polling call with a fresh correlation id, so each status
     * request can be traced separately. The network call and result handling run in the request
     * class on an IO coroutine.
     */
    private fun GetPbeDDIPaymentStatus() {
        header.x_control_id = POOLING_CONTROL_ID
        header.x_control_action = POOLING_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        val webApi = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(block = DDAPRSDoneFragmentGetPbeDDIPaymentStatusClosure(webApi, this))
    }
    /**
     * FPX counterpart of GetPbeDDIPaymentStatus, with the same header changes.
     */
    private fun GetFPXDDIPaymentStatus() {
        header.x_control_id = POOLING_CONTROL_ID
        header.x_control_action = POOLING_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        val webApi = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(block = DDAPRSDoneFragmentGetFPXDDIPaymentStatusClosure(webApi, this))
    }

    internal fun GetGatewayLogRequestByMsgOrderNo() {
        val webApi = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(block = DDAPRSDoneFragmentGetGatewayLogRequestByMsgOrderNoClosure(webApi, this))
    }

    internal fun GetGatewayLogResponse() {
        val webApi = WebApiCall()

        // msgOrderNo is written to the screen's local log file before the request; a null order
        // number is written as the text "null".
        FileHelperUtils.WriteToLog(requireContext(),SCREEN_TAG).writeValueToFile(msgOrderNo.toString(),"$SCREEN_TAG-MsgOrderNo")

        CoroutineScope(Dispatchers.IO).launch(block = DDAPRSDoneFragmentGetGatewayLogResponseClosure(webApi, this))
    }

    //RECEIPT
    private fun GetPIIReport() {
        // Downloads the receipt. Only the correlation id is refreshed, so the control id and
        // action keep their last values. The overlay starts on the UI thread, the GET runs on IO
        // with slipRefNo taken from DDAPreference, and the reply is handed to the main thread
        // together with the same WebApiCall.
        header.x_correlation_id = SessionHelperUtils.getUUID()

        val webApi = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }
                val res = webApi.GetMethodRequest(
                    appPreference.GetPOCLWebApi() + "Receipt/GetPIIReport?slipRefNo=" + ddaPreference.GetReceiptRefNo(),
                    this@DDAPRSDoneFragment.context,
                    header,
                    true
                )

                withContext(Dispatchers.Main, DDAPRSDoneFragmentGetPIIReportClosure1x2(this@DDAPRSDoneFragment, res, webApi))
            } catch (e: Exception) {
                // The print tab was made unclickable by its click handler. This path turns it back
                // on so the user can retry, then reports the exception message through
                // MainActivity.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    // Re-enable button
                    binding.footer.tabfooter2.isClickable = true

                    val msgtitleobj: ErrorMsgUtils.ErrMsgTitleObject =
                        ErrorMsgUtils.ErrMsgTitleObject()
                    msgtitleobj.setMsg("Exception: ${e.message}")

                    // Handle exception with PostExecHandling
                    val parentAcct = activity as MainActivity?
                    parentAcct!!.PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        msgtitleobj
                    )
                }
            }
        }

    }

    /**
     * Opens the receipt PDF from the app-private temp directory in a viewer dialog with vertical
     * swiping and annotation rendering. The save button copies it out as fileName, either at once
     * when permission is held or from permissionLauncher after the user grants it.
     */
    internal fun createPdfViewDialog() {
        val pdfBinding = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(), layoutInflater)

        //Get pdf from temp directory
        val tempDir = requireContext().getDir("temp", Context.MODE_PRIVATE)
        val file = File(tempDir, AppConstants.FileNameEnum.TEMP_PDF.filename)
        val fileSize = file.totalSpace
        //Setup viewer
        pdfBinding.pdfViewer.fromFile(file)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableAnnotationRendering(true)
            .load()
        pdfBinding.btnSave.setOnClickListener {
            // with(ExtensionUtils) brings the checkFilePermission extension into scope; it
            // receives the launcher so it can request the permission when needed.
            if (with(ExtensionUtils) { this@DDAPRSDoneFragment.checkFilePermission(permissionLauncher) })
                FileHelperUtils.saveFileToLocal(requireContext(), fileName, false)
        }
    }

    @Deprecated("Method have been centralised with extension methods.", level = DeprecationLevel.HIDDEN)
    private fun checkPermission() : Boolean{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Check and request READ_MEDIA_IMAGES permission on Android 13+
            if (requireContext().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                permissionLauncher.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
                return false
            }
        } else {
            // Check and request WRITE_EXTERNAL_STORAGE permission on Android 12 and below
            if (requireContext().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                permissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return false
            }
        }
        return true
    }

    @Deprecated("Method have been centralised to FileHelperUtils.", level = DeprecationLevel.HIDDEN)
    private fun saveFileToLocal() {
        //SAVE TEMP FILE FROM TEMP TO DOWNLOADS FOLDER
        val tempDir = requireContext().getDir("temp", Context.MODE_PRIVATE)
        val file = File(tempDir, AppConstants.FileNameEnum.TEMP_PDF.filename)

        //Public Downloads directory
        val directory =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

        //Target pdf file inside directory
        val pdfFile = File(directory, fileName)

        //Copy temp file to target
        try {
            FileHelperUtils.copyFile(file, pdfFile)
        } catch (e: Exception) {
            e.printStackTrace()
            PopupDialogCreatorUtils.toastCreator(
                requireContext(),
                "Error occurred while saving file"
            )
            return
        }
        PopupDialogCreatorUtils.toastCreator(requireContext(), "File saved successfully")
    }

    /**
     * Marks the payment as started, reads the ppmo_web base address from the URL config resource,
     * URL-encodes paymenttoken into q, opens the bank-specific path in a Custom Tab and starts
     * polling. For example, a token of "ab/c=" is sent as q=ab%2Fc%3D. getString throws
     * JSONException if the config lacks ppmo_web.
     */
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    internal fun customTab(){
        // This flag is set before anything can fail, so onCreateView skips the gateway log on a
        // recreated view.
        ddaPreference.setPaymentStarted(true)
        var strUrl = ""

        val readFile = ReadFileUtils
        val urlResJson = readFile.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename
        )
        strUrl = urlResJson.getString("ppmo_web")

        val q = URLEncoder.encode(paymenttoken, "UTF-8")
        val queryUrl: String

        //for pbe/ddi
        queryUrl = if (ddaPreference.GetBankCode()=="PBB" || ddaPreference.GetBankCode()=="PIBB"){
            strUrl  + "PaymentPbeddi/ddi?q=" + q
        }else{
            strUrl + "PaymentFPXDDI/DDI?q=" + q
        }

        val builder = CustomTabsIntent.Builder()

        // Requests a partial Custom Tab with a fixed 300 px initial height that the user cannot
        // resize.
        builder.setInitialActivityHeightPx(
            300,
            CustomTabsIntent.ACTIVITY_HEIGHT_FIXED
        )

        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(requireContext(), Uri.parse(queryUrl))

        // Polling starts as soon as the tab is launched, while the fragment stays underneath it.
        runnable()
    }

    /**
     * Fills the summary from DDAPreference and the result fields. maintitle must already be set by
     * setupTextFromJson because of the !!. The SI amount goes through formatMillion, and a null SI
     * amount shows "-".
     */
    internal fun setupValue() {
        //SETUP TOOLBAR TITLE
        val toolbarTitle = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbarTitle, maintitle!!)
        binding.txtrefno.setText(ddaPreference.GetDdaRefNo().toString())
        binding.txtDDARefNo.setText(ddaPreference.GetRefID().toString())
        binding.txtFundacc.setText(ddaPreference.GetSubAcct() + " " + ddaPreference.GetSchemeDesc())
        binding.txtDDAAmt.setText(ddaPreference.GetSIAmount()?.let { ValueFormatterUtils.formatMillion(it.toDouble()) } ?: "-")

        //PRS
        val readFile = ReadFileUtils
        val jsonObj = readFile.getResourceFileJsonObj(requireContext(),AppConstants.FileNameEnum.DDA_DONE_PRS.filename)
        // The deduction date shown is the stored cycle-date text followed by the LabelEveryMonth
        // text from the same resource.
        binding.txtDDADate.setText(ddaPreference.GetSICycleDateDisplay() + jsonObj.optString("LabelEveryMonth"))

        // If bankaccno holds the text "null", only the bank name is shown. Otherwise PBE banks
        // append the account number, producing bank name, two spaces and the number in brackets,
        // while FPX banks show the name alone.
        if (  bankaccno== "null"){
            binding.txtBank.setText(ddaPreference.GetBankName().toString())
        }else{
            if (ddaPreference.GetBankCode()=="PBB" || ddaPreference.GetBankCode()=="PIBB") {
                binding.txtBank.setText(ddaPreference.GetBankName().toString() + "  (" + bankaccno + ")")
            }else{
                binding.txtBank.setText(ddaPreference.GetBankName().toString())
            }
        }

        binding.txtBankName.setText(ddaPreference.GetBankName().toString())

        if (paymentStatus == "COMPLETED") {
            //only if completed
            if ("$exdate$extime".length > 0) {
                val time = DateUtils.roundUpMinute(
                    DateUtils.getLocalDateTimeFromStringWithFormat(
                        "$exdate$extime",
                        AppConstants.PaymentDoneDateFormatting.INPUT_FORMAT.dateFormat
                    )
                )
                binding.txtDateTime.setText(
                    with(DateUtils) {
                        time.toString(AppConstants.PaymentDoneDateFormatting.OUTPUT_FORMAT.dateFormat)
                    }
                )
            }
            if (ddaPreference.GetBankCode()=="PBB" || ddaPreference.GetBankCode()=="PIBB") {
                binding.txtAmount.setText("0.00")
            }else{
                binding.txtAmount.setText(ValueFormatterUtils.formatMillion(amount.toDoubleOrNull()))
            }

            binding.txtTransactionID.setText(transactionID)
            binding.txtStatus.setText(status)
        } else {
            // Any status other than COMPLETED, including NOTFOUND, shows Failed and disables and
            // greys out the print tab, so no receipt can be requested.
            binding.txtStatus.setText("Failed")
            binding.footer.tabfooter2.isEnabled = false

            //change color of footer to gray
            binding.footer.tabfooter2.setBackgroundColor(
                ContextCompat.getColor(
                    binding.footer.tabfooter2.context,
                    R.color.colorGray
                )
            )

            binding.footer.viewsptline.visibility = View.GONE
        }
    }

    /**
     * Sets up the footer tabs (home, print receipt, and a new enrolment that opens the PRS entry
     * screen) and wires the loading page's abort button to callAbort.
     */
    private fun setupBtn() {
        binding.footer.imgfootertab1.setImageResource(R.drawable.footer_home)
        binding.footer.imgfootertab2.setImageResource(R.drawable.footer_print)
        binding.footer.imgfootertab3.setImageResource(R.drawable.footer_dda)

        binding.footer.tabfooter1.setOnClickListener {
            nav.navigate(R.id.homeFragment)
        }

        binding.footer.tabfooter2.setOnClickListener {
            // The print tab stays unclickable until GetPIIReport's exception path turns it back
            // on, which blocks a second download while one is running.
            binding.footer.tabfooter2.isClickable = false
            GetPIIReport()
        }

        binding.footer.tabfooter3.setOnClickListener {
            nav.navigate(R.id.ddaprsentryFragment)
        }

        binding.loadingpage.btnAbort.setOnClickListener{
            callAbort()
        }
    }

    private fun setupBackBtn(){
        val imgBackBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        imgBackBtn.visibility = View.GONE
    }

    /**
     * Sets up the shared activity chrome. The bottom nav is shown, and the toolbar title stays
     * blank until setupValue writes maintitle. The drawer and toolbar icons are handled through
     * NavUtils.
     */
    private fun setupNavSettings(){
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)

        //toolbar
        val toolbarTitle = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbarTitle, "")
        val layout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(layout, true)
        val iconLayout= requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(iconLayout, true)
    }

    /**
     * Loads the labels from the DDA_DONE_PRS resource. getString throws JSONException for a
     * missing key, while optString falls back to empty text, so only the optString keys may be
     * absent. maintitle is kept for setupValue.
     */
    private fun setupTextFromJson() {
        //SETUP TEXT FROM JSON
        val readFile = ReadFileUtils
        val jsonObj = readFile.getResourceFileJsonObj(requireContext(),AppConstants.FileNameEnum.DDA_DONE_PRS.filename)
        //SETUP SCREEN TEXT


        maintitle = jsonObj.getString("MainTitle")
        binding.lblLabelStep.text = jsonObj.getString("LabelStep")
        binding.lblrefno.hint = jsonObj.getString("PlaceholderRefNo")
        binding.lblDDATitle.text = jsonObj.getString("LabelDDATitle")
        binding.lblDDARefNo.hint = jsonObj.getString("PlaceholderDDARefNo")
        binding.lblFundAcc.hint = jsonObj.getString("PlaceholderDDAFundAcc")
        binding.lblDDAAmt.hint  = jsonObj.getString("PlaceholderDDAAmount")

        binding.lblDDADate.hint = jsonObj.getString("PlaceholderDDADeductionDate")
        binding.lblBank.hint = jsonObj.getString("PlaceholderDDABank")
        // The payment section title depends on the bank channel: PBB and PIBB get the PBE title,
        // and all other banks get the FPX title.
        if (ddaPreference.GetBankCode()=="PBB" || ddaPreference.GetBankCode()=="PIBB") {
            binding.lblPaymentDetails.text = jsonObj.optString("LabelPaymentPbeTitle")
        }else{
            binding.lblPaymentDetails.text = jsonObj.optString("LabelPaymentFpxTitle")
        }
        binding.lblBankName.hint = jsonObj.getString("PlaceholderPaymentBank")
        binding.lblTransactionID.hint = jsonObj.getString("PlaceholderPaymentTransactionId")
        binding.lblDateTime.hint =  jsonObj.getString("PlaceholderDateTime")
        binding.lblAmount.hint = jsonObj.getString("PlaceholderPaymentCharges")
        binding.lblStatus.hint = jsonObj.getString("PlaceholderDDAStatus")

        binding.loadingpage.txtDoNotCloseWindow.text = jsonObj.optString("LabelDoNotClose")
        binding.loadingpage.txtRedirectMsg.text = jsonObj.optString("LabelRedirect")
        //FOOTER TEXT
        binding.footer.textfootertab1.text = jsonObj.getString("ButtonHome")
        binding.footer.textfootertab2.text = jsonObj.getString("ButtonPrint")
        binding.footer.textfootertab3.text = jsonObj.getString("ButtonEnroll")

        // The fields are disabled so they only display values and can't be edited.
        binding.lblrefno.isEnabled = false
        binding.lblFundAcc.isEnabled = false
        binding.lblDDARefNo.isEnabled = false
        binding.lblDDAAmt.isEnabled = false
        binding.lblDDADate.isEnabled = false
        binding.lblDDAAmt.isEnabled = false

        binding.lblBank.isEnabled = false
        binding.lblBankName.isEnabled = false
        binding.lblTransactionID.isEnabled = false
        binding.lblDateTime.isEnabled = false
        binding.lblAmount.isEnabled = false
        binding.lblStatus.isEnabled = false

    }

    /**
     * Identifiers sent in the header. The process and form ids go on every request, and there is
     * one control id and action pair for page load and one for payment polling.
     */
    companion object {
        private const val SCREEN_NAME = "dda_done_prs"
        private const val FORM_ID = "PPMO026-03"
        private const val SCREEN_TAG = "PPMO026-03-$SCREEN_NAME"
        private const val PROCESS_ID = "PPMO026"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO026-03-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val POOLING_CONTROL_ID = "PPMO026-03-02"
        private const val POOLING_CONTROL_ACTION = "payment_pooling"
    }
}
