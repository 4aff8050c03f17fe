/*
 * Shows the result screen of a direct-debit enrolment whose payment is made on a bank page in a
 * Custom Tab. When the view is first created, and unless ddaPreference says the payment has
 * started, it builds a gateway-log request body from ddaPreference. Bank codes "PBB" and "PIBB"
 * use the PBE body and every other code uses the FPX body, and a request class sends it on an IO
 * coroutine. customTab marks the payment as started, opens the payment page and starts runnable.
 * runnable asks for the payment status every 3000 ms until paymentStatus becomes "COMPLETED" or
 * "NOTFOUND", then setupValue fills the completion page. One HeaderModel and one main-looper
 * Handler are shared by all requests and polls; onDestroyView clears the Handler.
 */
package my.com.calledor.CIFMobileApp

import android.Manifest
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import java.io.File
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.DeprecationLevel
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
import my.com.calledor.CIFMobileApp.databinding.FragmentDdaDoneBinding
import org.json.JSONException
import org.json.JSONObject


private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Must be hosted by MainActivity: error paths cast activity to it, and the setup methods look up
 * the toolbar, drawer and back button by id in the activity.
 */
class DDADoneFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    private var maintitle: String? = null
    /**
     * Polling ends only when this equals "COMPLETED" or "NOTFOUND". Any other value, null
     * included, keeps runnable reposting. setupValue shows the transaction details only for
     * "COMPLETED" and shows "Failed" for everything else.
     */
    internal var paymentStatus: String? = null
    internal var msgOrderNo: String? = null
    /**
     * Must be set before customTab runs, which URL-encodes it into the q parameter of the payment
     * page address.
     */
    internal var paymenttoken: String? = null
    internal var downloadSuccess: Boolean = false

    /**
     * Resolved on first use, which is a footer tap, so the fragment must be attached to a
     * navigation host by then.
     */
    private val nav by lazy { findNavController() }

    internal lateinit var binding: FragmentDdaDoneBinding

    private var fisttimeload = "yes"
    /**
     * Cleared when runnable starts. It is set when a tick sees a terminal status or when callAbort
     * runs. A tick reposts itself only while this is false.
     */
    private var handlerStop = false
    /**
     * Main-looper Handler shared by the regular poll and the abort poll, so both run on the UI
     * thread. One removeCallbacksAndMessages(null) in onDestroyView cancels the pending callbacks
     * of both.
     */
    private val pollHandler = Handler(Looper.getMainLooper())

    /**
     * setupValue reads these only when paymentStatus is "COMPLETED". exdate and extime are joined
     * into one string before the date is parsed.
     */
    internal var exdate = ""
    internal var extime = ""
    internal var transactionID = ""
    internal var status = ""
    internal var amount = ""
    /**
     * The text "null", not a Kotlin null, makes setupValue show the bank name alone. Any other
     * value is appended in brackets after the name, but only for bank codes PBB and PIBB.
     */
    internal var bankaccno = ""
    private var loadingPopup : PopupWindow? = null
    /**
     * Given to FileHelperUtils.saveFileToLocal both from the permission callback and from the Save
     * button when permission is already held.
     */
    internal var fileName = "";


    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    /**
     * A single instance is reused by every request on this screen. Process and form ids are fixed
     * here, and onCreate adds the token. Control id, control action and correlation id are
     * rewritten before each kind of call, so a request carries whatever values were set last.
     */
    internal val header: HeaderModel = HeaderModel().apply {
        x_process_id=PROCESS_ID
        x_form_id= FORM_ID
    }

    /**
     * Scoped to the activity, so the loading state it shows does not end with this view;
     * onDestroyView stops it explicitly.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()

    /**
     * Registered as a field initialiser, so the launcher exists before the fragment starts, as
     * registerForActivityResult requires. A grant saves the receipt; a denial does nothing.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted : Boolean ->
            if(isGranted){
                FileHelperUtils.saveFileToLocal(requireContext(), fileName)
            }
        }

    /**
     * Runs before onCreateView, which reads ddaPreference, so both preference wrappers are built
     * here from the activity's base context. The stored token is also copied into the shared
     * header.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }

        // Init Shared Preference
        appPreference = AppPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)
        header.apply {
            x_token = appPreference.GetToken().toString()
        }
    }

    /**
     * Order matters here. setupTextFromJson sets maintitle, which setupValue later reads with !!.
     * The bank-code branch below reads ddaPreference, so onCreate must have run.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        binding = FragmentDdaDoneBinding.inflate(inflater, container, false)
        // Tags the gateway-log request below as the page-load control. The correlation id is new
        // for this view.
        header.apply {
            x_control_id = PAGE_LOAD_CONTROL_ID
            x_control_action = PAGE_LOAD_CONTROL_ACTION
            x_correlation_id = SessionHelperUtils.getUUID()
        }

        setupTextFromJson()
        setupNavSettings()
        setupBtn()
        setupBackBtn()

        // Skipped once customTab has set the payment-started flag, so a recreated view for the
        // same payment does not post the gateway log again.
        if (!ddaPreference.getPaymentStarted()) {

            // "PBB" and "PIBB" take the PBE request. Every other code, null included, takes the
            // FPX request because the equality checks are false.
            when {

                ddaPreference.GetBankCode() == "PBB" -> {
                    SaveGatewayLogPBEDDI()
                }

                ddaPreference.GetBankCode() == "PIBB" -> {
                    SaveGatewayLogPBEDDI()
                }

                else -> {
                    SaveGatewayLogFPXDDI()
                }
            }
        }

        return binding.root
    }

    /**
     * Stops the activity-scoped loading indicator and drops every queued poll on pollHandler.
     * Otherwise a queued tick would still fire status requests and touch the old binding after the
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingVM.stopLoading()
        pollHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Starts status polling. The first tick runs 3000 ms after this call, and later ticks run 3000
     * ms apart. A tick either finishes the flow or sends one status request for the bank type. The
     * request returns asynchronously, so its result is only seen on a later tick. Example: the
     * status turns "COMPLETED" 4 s after the tab opens. The tick at 3 s sends a request, and the
     * tick at 6 s sees "COMPLETED" and shows the page.
     */
    private fun runnable() {
        handlerStop = false
        val handler = pollHandler
        val runnableCode = object : Runnable {
            override fun run() {
                // Terminal state: stop loading, fill the fields and swap the loading page for the
                // completion page. handlerStop prevents a further repost.
                if (paymentStatus == "COMPLETED" || paymentStatus == "NOTFOUND") {
                    handlerStop = true
                    loadingVM.stopLoading()
                    setupValue()
                    binding.loadingpage.root.visibility = View.GONE
                    binding.completepage.visibility = View.VISIBLE
                } else {
                    when {

                        ddaPreference.GetBankCode() == "PBB" -> {
                            GetPbeDDIPaymentStatus()
                        }

                        ddaPreference.GetBankCode() == "PIBB" -> {
                            GetPbeDDIPaymentStatus()
                        }

                        else -> {
                            GetFPXDDIPaymentStatus()
                        }
                    }

                }

                // callAbort sets handlerStop to true, so a tick already queued at that moment
                // still runs once but does not reschedule.
                if (!handlerStop) handler.postDelayed(this, 3000)
            }
        }
        handler.postDelayed(runnableCode, 3000)
    }

    /**
     * Stops the regular loop, then makes one last check on the same Handler unless a terminal
     * status is already known. After 500 ms it sends one more status request. 500 ms later it
     * shows the completion page whatever the status, and setupValue renders that as "Failed"
     * unless the status has become "COMPLETED". Example: the status is still pending at abort; a
     * request goes out at 500 ms; at 1000 ms count is 1, so the else branch shows the result.
     */
    private fun callAbort() {
        handlerStop = true
        if (paymentStatus != "COMPLETED" && paymentStatus != "NOTFOUND") {
            var count = 0
            val newhandler = pollHandler
            var newhandlerStop = false
            val newrunnableCode = object : Runnable {
                override fun run() {
                    if (paymentStatus == "COMPLETED" || paymentStatus == "NOTFOUND") {
                        loadingVM.stopLoading()
                        setupValue()
                        binding.loadingpage.root.visibility = View.GONE
                        binding.completepage.visibility = View.VISIBLE
                        newhandlerStop = true
                    }
                    if (count < 1) {
                        count++
                        when {

                            ddaPreference.GetBankCode() == "PBB" -> {
                                GetPbeDDIPaymentStatus()
                            }

                            ddaPreference.GetBankCode() == "PIBB" -> {
                                GetPbeDDIPaymentStatus()
                            }

                            else -> {
                                GetFPXDDIPaymentStatus()
                            }
                        }
                        if (!newhandlerStop) newhandler.postDelayed(this, 500)
                    } else {
                        loadingVM.stopLoading()
                        setupValue()
                        binding.loadingpage.root.visibility = View.GONE
                        binding.completepage.visibility = View.VISIBLE
                        newhandlerStop = true
                    }
                }
            }
            newhandler.postDelayed(newrunnableCode, 500)
        }
    }


    /**
     * Builds the PBE gateway-log body from ddaPreference with isPRSYN fixed to "N" and hands it to
     * DDADoneFragmentSaveGatewayLogPBEDDIClosure. A JSONException only prints a stack trace, so
     * the request is still sent with whatever keys were put before the failure.
     */
    private fun SaveGatewayLogPBEDDI() {

        val call = WebApiCall()

        // Four stored id fields holding the text "null" are rewritten to "" in the preferences
        // themselves. They are then sent as empty strings rather than the word "null".
        if (ddaPreference.getFundHolderOtherIdType().equals("null")) {
            ddaPreference.setFundHolderOtherIdType("")
        }

        if (ddaPreference.getJntHolderOtherIdType().equals("null")) {
            ddaPreference.setJntHolderOtherIdType("")
        }

        if (ddaPreference.GetJntHldrNricNew().equals("null")) {
            ddaPreference.SetJntHldrNricNew("")
        }

        if (ddaPreference.GetJntHldrNricOld().equals("null")) {
            ddaPreference.SetJntHldrNricOld("")
        }

        var requestBody = JSONObject()
        try {
            requestBody.put("siRefNo", ddaPreference.GetRefID())
            requestBody.put("msgOrderNo", ddaPreference.GetDdaRefNo())
            requestBody.put("subAcct", ddaPreference.GetSubAcct())
            requestBody.put("siCycleDate", ddaPreference.GetSICycleDate())
            requestBody.put("fundAbbreviation", ddaPreference.GetSchemeMNEMONIC())
            requestBody.put("fundName", ddaPreference.GetSchemeDesc())
            requestBody.put("nric", ddaPreference.GetAcctHldrNricNew())
            requestBody.put("otherID", ddaPreference.GetAcctHldrNricOld())
            requestBody.put("pbeOtherIDType", ddaPreference.getFundHolderOtherIdType())
            requestBody.put("strAmount", ddaPreference.GetSIAmount())
            requestBody.put("isPRSYN", "N")
            requestBody.put("jointHolderNRIC", ddaPreference.GetJntHldrNricNew())
            requestBody.put("jointHolderOtherID", ddaPreference.GetJntHldrNricOld())
            requestBody.put("jointHolderPbeOtherIdType", ddaPreference.getJntHolderOtherIdType())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // A new standalone scope on Dispatchers.IO, not tied to this view. Any UI work in the
        // request class goes through fragment.activity?.
        CoroutineScope(Dispatchers.IO).launch(block = DDADoneFragmentSaveGatewayLogPBEDDIClosure(call, this, requestBody))
    }

    /**
     * FPX variant of the gateway-log body. Unlike the PBE body it carries the selected bank code,
     * the transaction date-time and the buyer fields, and no holder ids. JSON errors are printed
     * and the partial body is still sent.
     */
    private fun SaveGatewayLogFPXDDI() {

        val call = WebApiCall()

        var requestBody = JSONObject()
        try {
            requestBody.put("siRefNo", ddaPreference.GetRefID())
            requestBody.put("msgOrderNo", ddaPreference.GetDdaRefNo())
            requestBody.put("selectedFPXBank", ddaPreference.GetBankCode())
            requestBody.put("fundAbbreviation", ddaPreference.GetSchemeMNEMONIC())
            requestBody.put("subAccount", ddaPreference.GetSubAcct())
            requestBody.put("transDateTime", ddaPreference.GetTransDateTime())
            requestBody.put("strSiAmount", ddaPreference.GetSIAmount())
            requestBody.put("buyerID", ddaPreference.GetBuyerID())
            requestBody.put("buyerIban", ddaPreference.GetBuyerIban())
            requestBody.put("isPRSYN", "N")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        CoroutineScope(Dispatchers.IO).launch(block = DDADoneFragmentSaveGatewayLogFPXDDIClosure(call, this, requestBody))
    }

    /**
     * Retags the shared header as the polling control with a fresh correlation id, then starts the
     * PBE status request. It returns before the request finishes, so runnable and callAbort never
     * see the new status in the same tick that asked for it.
     */
    private fun GetPbeDDIPaymentStatus() {
        // Replace header
        header.apply {
            x_control_id = POOLING_CONTROL_ID
            x_control_action = POOLING_CONTROL_ACTION
            x_correlation_id = SessionHelperUtils.getUUID()
        }

        val call = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(block = DDADoneFragmentGetPbeDDIPaymentStatusClosure(call, this))
    }

    /**
     * Same as GetPbeDDIPaymentStatus, but it hands the work to the FPX status request class.
     */
    private fun GetFPXDDIPaymentStatus() {
        // Replace header
        header.apply {
            x_control_id = POOLING_CONTROL_ID
            x_control_action = POOLING_CONTROL_ACTION
            x_correlation_id = SessionHelperUtils.getUUID()
        }

        val call = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(block = DDADoneFragmentGetFPXDDIPaymentStatusClosure(call, this))
    }

    /**
     * Each call builds its own WebApiCall, starts the request on a new IO coroutine and returns at
     * once.
     */
    internal fun GetGatewayLogRequestByMsgOrderNo() {
        val call = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(block = DDADoneFragmentGetGatewayLogRequestByMsgOrderNoClosure(call, this))
    }

    internal fun GetGatewayLogResponse() {
        val call = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(block = DDADoneFragmentGetGatewayLogResponseClosure(call, this))
    }

    /**
     * Fetches the receipt report for the stored receipt reference. It shows loading on the UI
     * thread, sends a GET with the last flag true and handles the result on Main. Only the
     * correlation id is refreshed, so the request keeps the control id and action last set on the
     * shared header.
     */
    private fun GetPIIReport() {
        header.apply {
            x_correlation_id = SessionHelperUtils.getUUID()
        }

        val call = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Skipped when the fragment is detached and activity is null; the request still
                // goes ahead.
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }

                val webURL: String = appPreference.GetPOCLWebApi() + "Receipt/GetPIIReport?slipRefNo=" + ddaPreference.GetReceiptRefNo()
                val strResult = call.GetMethodRequest(webURL, context, header, true)

                withContext(Dispatchers.Main, DDADoneFragmentGetPIIReportClosure1x2(this@DDADoneFragment, strResult, call))
            } catch (e: Exception) {
                // The Print tab was made unclickable by its own listener. This exception path
                // makes it clickable again before reporting the message through
                // MainActivity.PostExecHandling.
                activity?.runOnUiThread {

                    loadingVM.stopLoading()
                    binding.footer.tabfooter2.isClickable = true
                    val retMsg: ErrorMsgUtils.ErrMsgTitleObject = ErrorMsgUtils.ErrMsgTitleObject()
                    retMsg.msg = "Exception: ${e.message}"
                    (activity as MainActivity?)!!.PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        retMsg,
                    )
                }
            }
        }
    }

    /**
     * Marks the payment as started, so a later view creation skips the gateway log. It then builds
     * the payment page address from the "ppmo_web" entry of the URL config resource: PBB and PIBB
     * use PaymentPbeddi/ddi and other codes use PaymentFPXDDI/DDI. The token is URL-encoded into
     * q, so a token "a b" appends q=a+b to the base address.
     */
    internal fun customTab() {
        ddaPreference.setPaymentStarted(true)

        // getString throws JSONException if the "ppmo_web" key is missing from the resource.
        var resurl = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename).getString("ppmo_web")
        var encodedparam = URLEncoder.encode(paymenttoken, "UTF-8")
        val tabUrl: String

        if (ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB") {
            tabUrl = "${resurl}PaymentPbeddi/ddi?q=$encodedparam"
        } else {
            tabUrl = "${resurl}PaymentFPXDDI/DDI?q=$encodedparam"
        }

        val builder = CustomTabsIntent.Builder()
        // The tab opens with an initial height of 300 px instead of full screen.
        builder.setInitialActivityHeightPx(300, 2)
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(requireContext(), Uri.parse(tabUrl))

        // Polling starts as soon as the tab is launched. The first status check comes 3000 ms
        // later.
        runnable()
    }

    /**
     * Fills the completion page. The enrolment details always come from ddaPreference. The payment
     * block depends on paymentStatus: "COMPLETED" shows date-time, charges, transaction id and
     * status. Anything else shows "Failed" and disables and greys out the Print tab. maintitle
     * must already be set by setupTextFromJson, or the !! throws.
     */
    internal fun setupValue() {
        val toolbar: Toolbar = requireActivity().findViewById(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, maintitle!!)
        binding.txtrefno.setText(ddaPreference.GetDdaRefNo().toString())
        binding.txtDDARefNo.setText(ddaPreference.GetRefID().toString())
        var schcode = ddaPreference.GetSubAcct()
        var schname = ddaPreference.GetSchemeDesc()
        binding.txtFundacc.setText("$schcode $schname")
        binding.txtDDAAmt.setText(ddaPreference.GetSIAmount()?.let { ValueFormatterUtils.formatMillion(it.toDouble()) } ?: "-")

        val msgs = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_DONE_UT.filename)
        var everyMonth = msgs.optString("LabelEveryMonth")
        // The LabelEveryMonth text is appended directly after the cycle date, with no separator
        // added here.
        binding.txtDDADate.setText(ddaPreference.GetSICycleDateDisplay() + everyMonth)
        if (bankaccno.equals("null")) {
            binding.txtBank.setText(ddaPreference.GetBankName().toString())
        } else if (ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB") {
            binding.txtBank.setText(ddaPreference.GetBankName().toString() + "  (" + bankaccno + ")")
        } else {
            binding.txtBank.setText(ddaPreference.GetBankName().toString())
        }
        binding.txtBankName.setText(ddaPreference.GetBankName().toString())

        if (paymentStatus == "COMPLETED") {
            var inputFormat: String = AppConstants.PaymentDoneDateFormatting.INPUT_FORMAT.dateFormat
            var outputFormat: String = AppConstants.PaymentDoneDateFormatting.OUTPUT_FORMAT.dateFormat

            var exDateTime = exdate + extime
            // Skipped when both parts are empty, so an empty string never reaches the date parser.
            if (exDateTime.length > 0) {
                var dt = DateUtils.getLocalDateTimeFromStringWithFormat(exDateTime, inputFormat)
                dt = DateUtils.roundUpMinute(dt)
                binding.txtDateTime.setText(DateUtils.toString(dt,outputFormat))
            }
            // PBB and PIBB always show charges of "0.00". The FPX branch formats amount, and a
            // value that is not a number becomes null before formatting.
            if (ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB") {
                binding.txtAmount.setText("0.00")
            } else {
                binding.txtAmount.setText(ValueFormatterUtils.formatMillion(amount.toDoubleOrNull()))
            }
            binding.txtTransactionID.setText(transactionID)
            binding.txtStatus.setText(status)
        } else {
            binding.txtStatus.setText("Failed")
            binding.footer.tabfooter2.isEnabled = false
            binding.footer.tabfooter2.setBackgroundColor( ContextCompat.getColor(binding.footer.tabfooter2.context, R.color.colorGray ))
            binding.footer.viewsptline.visibility = View.GONE
        }
    }


    /**
     * Sets the three footer icons and their actions. Home goes to the home screen, Enrol goes back
     * to the entry screen, and Print blocks further taps before GetPIIReport. Abort on the loading
     * page calls callAbort.
     */
    private fun setupBtn() {
        binding.footer.imgfootertab1.setImageResource(R.drawable.footer_home)
        binding.footer.imgfootertab2.setImageResource(R.drawable.footer_print)
        binding.footer.imgfootertab3.setImageResource(R.drawable.footer_dda)

        binding.footer.tabfooter1.setOnClickListener {
            nav.navigate(R.id.homeFragment)
        }

        binding.footer.tabfooter2.setOnClickListener {
            binding.footer.tabfooter2.isClickable = false
            GetPIIReport()
        }

        binding.footer.tabfooter3.setOnClickListener {
            nav.navigate(R.id.ddaentryFragment)
        }

        binding.loadingpage.btnAbort.setOnClickListener {
            callAbort()
        }
    }

    /**
     * The back arrow lives in the activity toolbar and stays hidden on this screen;
     * DDAEntryFragment makes it visible again.
     */
    private fun setupBackBtn() {
        val imgBackBtn: ImageView = requireActivity().findViewById(R.id.imgBackBtn)
        imgBackBtn.visibility = View.GONE
    }

    /**
     * Clears the toolbar title; setupValue replaces it with maintitle once the result is shown.
     */
    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)

        val toolbar: Toolbar = requireActivity().findViewById(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, "")

        val drawerLayout: androidx.drawerlayout.widget.DrawerLayout = requireActivity().findViewById(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout, true)

        // toolbar icon layout
        val tblayouticon: LinearLayout = requireActivity().findViewById(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tblayouticon, true)
    }

    /**
     * Loads this screen's labels from the DDA_DONE_UT resource. getString throws for a missing key
     * while optString returns an empty string, so every key read with getString must exist. The
     * result fields are then disabled so they only display values.
     */
    private fun setupTextFromJson() {
        val msgs = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DDA_DONE_UT.filename)

        maintitle = msgs.getString("MainTitle")
        binding.lblLabelStep.setText(msgs.getString("LabelStep"))
        binding.lblrefno.hint = msgs.getString("PlaceholderRefNo")
        binding.lblDDATitle.setText(msgs.getString("LabelDDATitle"))
        binding.lblDDARefNo.hint = msgs.getString("PlaceholderDDARefNo")
        binding.lblFundAcc.hint = msgs.getString("PlaceholderDDAFundAcc")
        binding.lblDDAAmt.hint = msgs.getString("PlaceholderDDAAmount")
        binding.lblDDADate.hint = msgs.getString("PlaceholderDDADeductionDate")
        binding.lblBank.hint = msgs.getString("PlaceholderDDABank")

        binding.loadingpage.txtDoNotCloseWindow.setText(msgs.optString("LabelDoNotClose"))
        binding.loadingpage.txtRedirectMsg.setText(msgs.optString("LabelRedirect"))
        // PBB and PIBB show the PBE payment title; all other bank codes show the FPX title.
        if (ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB") {
            binding.lblPaymentDetails.setText(msgs.optString("LabelPaymentPbeTitle"))
        } else {
            binding.lblPaymentDetails.setText(msgs.optString("LabelPaymentFpxTitle"))
        }
        binding.lblBankName.hint = msgs.getString("PlaceholderPaymentBank")
        binding.lblTransactionID.hint = msgs.getString("PlaceholderPaymentTransactionId")
        binding.lblDateTime.hint = msgs.getString("PlaceholderDateTime")
        binding.lblAmount.hint = msgs.getString("PlaceholderPaymentCharges")
        binding.lblStatus.hint = msgs.getString("PlaceholderDDAStatus")

        binding.footer.textfootertab1.setText(msgs.getString("ButtonHome"))
        binding.footer.textfootertab2.setText(msgs.getString("ButtonPrint"))
        binding.footer.textfootertab3.setText(msgs.getString("ButtonEnroll"))
        binding.lblrefno.setEnabled(false);
        binding.lblFundAcc.setEnabled(false);
        binding.lblDDARefNo.setEnabled(false);
        binding.lblDDAAmt.setEnabled(false);
        binding.lblDDADate.setEnabled(false);
        binding.lblDDAAmt.setEnabled(false);
        binding.lblBank.setEnabled(false);
        binding.lblBankName.setEnabled(false);
        binding.lblTransactionID.setEnabled(false);
        binding.lblDateTime.setEnabled(false);
        binding.lblAmount.setEnabled(false);
        binding.lblStatus.setEnabled(false);
    }

    /**
     * Opens a dialog that renders the receipt PDF from the private "temp" directory with vertical
     * swiping and annotations. Save writes the file when ExtensionUtils.checkFilePermission
     * reports the permission as held. Otherwise the permission launcher's result decides. The
     * local binding hides the fragment's binding inside this method.
     */
    internal fun createPdfViewDialog(){
        var binding = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(), layoutInflater)
        var file = File(requireContext().getDir("temp", Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)
        var filesize = file.totalSpace
        binding.pdfViewer.fromFile(file) .enableSwipe(true).swipeHorizontal(false).enableAnnotationRendering(true) .load()

        binding.btnSave.setOnClickListener {
            if(with(ExtensionUtils) { this@DDADoneFragment.checkFilePermission(permissionLauncher) }){
                FileHelperUtils.saveFileToLocal(requireContext(), fileName)
            }
        }
    }
    //region deprecated stuff

    @Deprecated("Method have been centralised with extension methods.", level = DeprecationLevel.HIDDEN)
    private fun checkPermission():Boolean{
        // API 33 and above asks for the media images permission
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            return if(requireContext().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED){
                permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
                false;
            }
            else{
                true;
            }
            // below API 33 the write storage permission is needed
        }else{
            return if(requireContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                false;
            }
            else{
                true;
            }
        }
    }

    @Deprecated("Method have been centralised to FileHelperUtils.", level = DeprecationLevel.HIDDEN)
    private fun saveFileToLocal(){
        var file = File(requireContext().getDir("temp", Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)
        var path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        var timestamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format( Date())
        fileName = "receipt_$timestamp.pdf"
        var destinationFile = File(path,fileName )
        try{
            FileHelperUtils.copyFile(file, destinationFile)

        }catch (e: Exception){
            e.printStackTrace()
            PopupDialogCreatorUtils.toastCreator(requireContext(), "Error occurred while saving file")
            return
        }
        PopupDialogCreatorUtils.toastCreator(requireContext(),"File saved successfully")
    }
    //endregion

    companion object {

        /**
         * Header ids for this screen. Process and form ids are fixed when the header is built, the
         * page-load pair tags the gateway-log call, and the polling pair tags every status
         * request.
         */
        private const val FORM_ID= "PPMO010-03"
        private const val PROCESS_ID= "PPMO010"
        private const val POOLING_CONTROL_ID = "PPMO010-03-02"
        private const val POOLING_CONTROL_ACTION = "payment_pooling"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO010-03-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"

        private const val SCREEN_NAME = "dda_done_ut"
        private const val SCREEN_TAG = "PPMO010-03-$SCREEN_NAME"
    }
}
