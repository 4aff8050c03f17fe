/*
 * Shows the outcome of a top-up payment and the actions that follow it. onCreateView loads its
 * labels from a JSON resource and, while ddaPreference says the payment has not started, posts a
 * gateway log on an IO coroutine: the PBE payload for bank code PBB or PIBB, the FPX payload for
 * any other code. customTab marks the payment as started, opens the payment page in a Custom Tab
 * with the encoded paymenttoken and queues TopUpDoneFragmentPollingTaskClosure on pollHandler. The
 * abort button runs callAbort, which asks for the status once more and then swaps the loading page
 * for the result page that setupValue fills. Network work is handed to closure classes that
 * receive this fragment, so the internal fields and the shared header are state they can read and
 * write; the print tab downloads a report by receipt number, and createPdfViewDialog shows and
 * saves it.
 */
package my.com.calledor.CIFMobileApp

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicReference
import kotlin.DeprecationLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.DDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.IPendTaskPreference
import my.com.calledor.CIFMobileApp.AppPreference.PendTaskPreference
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
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountDoneNextActionBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpDoneBinding
import org.json.JSONException
import org.json.JSONObject


// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class TopUpDoneFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var maintitle: String? = null
    /**
     * The result fields are internal so the closure classes that are handed this fragment can
     * reach them; setupValue shows amount, status, transactionID, exdate and extime only when
     * paymentStatus is "COMPLETED".
     */
    internal var amount = ""
    internal var status = ""
    /**
     * Name under which FileHelperUtils.saveFileToLocal stores the report, both from the save
     * button and from the permission callback; it starts empty and this class only reads it.
     */
    internal var fileName = ""

    internal var transactionID = ""
    /**
     * exdate and extime are joined with no separator and parsed as one string, so together they
     * must match AppConstants.PaymentDoneDateFormatting.INPUT_FORMAT.
     */
    internal var exdate = ""
    internal var extime = ""
    /**
     * Null until a status answer sets it. callAbort treats "COMPLETED" and "NOTFOUND" as final;
     * setupValue shows details only for "COMPLETED" and reports every other value, null included,
     * as "Failed".
     */
    internal var paymentStatus: String? = null
    private var datetime = ""
    private val nav: NavController by lazy { findNavController() }
    internal lateinit var binding: FragmentTopUpDoneBinding
    private var jsonResource: JSONObject = JSONObject()
    /**
     * pollingTask resets this to false and callAbort sets it to true; being internal, it is
     * visible to the closure that pollingTask schedules.
     */
    internal var handlerStop = false
    /**
     * Bound to the main looper, so everything posted here runs on the UI thread and may touch
     * binding; onDestroyView empties it so no queued run reaches a destroyed view.
     */
    private val pollHandler = Handler(Looper.getMainLooper())
    internal var downloadSuccess = false
    private var loadingPopup: PopupWindow? = null
    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    private lateinit var pendTaskPreference: IPendTaskPreference
    /**
     * Base address read from the "ppmo_web" config entry in customTab; the payment path is
     * appended with no separator, so the configured value must end with one.
     */
    private var ppmoweburl: String = ""
    /**
     * Must hold the payment token before customTab runs; it is URL-encoded and sent as the q query
     * parameter.
     */
    internal var paymenttoken: String? = null
    internal var salRefIdSchemeCode: String? = null
    /**
     * Scoped to the activity through activityViewModels, so startLoading and stopLoading here
     * drive the same loading state that the activity and TopUpEntryFragment use.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()
    private var fisttimeload = "yes"
    /**
     * One header object is passed to every request. Process and form ids are fixed and the token
     * is set in onCreate. Each caller rewrites control id, action and correlation id just before
     * launching, so a request carries whatever values were set last when it reads them.
     */
    internal val header: HeaderModel = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    companion object {
        private const val PROCESS_ID = "PPMO008"
        private const val FORM_ID = "PPMO008-03"
        private const val SCREEN_NAME = "top_up_done_ut"

        private const val PAGE_LOAD_CONTROL_ID = "PPMO008-03-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        /**
         * Evaluates to "PPMO008-03-top_up_done_ut".
         */
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"

        private const val POOLING_CONTROL_ID = "PPMO008-03-02"
        private const val POOLING_CONTROL_ACTION = "payment_pooling"

        private const val DOWNLOAD_PRINT_REPORT_CONTROL_ID = "PPMO008-03-01"

        private const val EXTRA_CLOSE_BUTTON_ICON = "android.support.customtabs.extra.CLOSE_BUTTON_ICON"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the literal keys "param1" and "param2", which equal ARG_PARAM1 and ARG_PARAM2;
        // renaming the constants alone would not change what is read.
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        appPreference = AppPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)
        pendTaskPreference = PendTaskPreference(requireActivity().baseContext)
        header.apply {
            // The token is copied once, at creation; a token refreshed later is not seen by this
            // header.
            x_token = appPreference.GetToken().toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = FragmentTopUpDoneBinding.inflate(inflater, container, false)

        // Set before the gateway log below is launched, so that request carries the page_load tags
        // and a fresh correlation id.
        header.apply {
            x_control_id = PAGE_LOAD_CONTROL_ID
            x_control_action = PAGE_LOAD_CONTROL_ACTION
            x_correlation_id = SessionHelperUtils.getUUID()
        }

        // Loaded before setupTextFromJson and the next-action dialog read labels from it; the
        // getString calls in setupTextFromJson throw JSONException for a missing key.
        jsonResource =
            ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.TOP_UP_DONE_UT.filename)

        setupTextFromJson()
        setupNavSettings()
        setupBtn()
        setupBackBtn()
        // customTab sets the payment-started flag before leaving for the browser, so once it is
        // set a later onCreateView of this screen does not post the gateway log again.
        if (!ddaPreference.getPaymentStarted()) {
            // Bank code "PBB" or "PIBB" selects the PBE path; any other value, null included,
            // takes the FPX path. callAbort, customTab and setupTextFromJson repeat this same test
            // and must stay in step with it.
            if (ddaPreference.GetBankCode() == "PBB" ||
                ddaPreference.GetBankCode() == "PIBB"
            ) {
                SaveGatewayLogPBE()
            } else
                SaveGatewayLogFPX()
        }

        return binding.root
    }

    /**
     * Registered in a property initializer, while the fragment is constructed, which meets the
     * Activity Result API rule that launchers are registered before the fragment is created. A
     * grant saves the file at once; a denial does nothing.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            if (result) {
                FileHelperUtils.saveFileToLocal(requireContext(), fileName, false)
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops every pending runnable on pollHandler, both the polling task and the callAbort
        // loop; a poll cut off here is not restarted when the view is recreated.
        pollHandler.removeCallbacksAndMessages(null)
    }

    private fun pollingTask() {
        // Cleared so that a true left by an earlier callAbort is not carried into the new poll.
        handlerStop = false

        val handler = pollHandler
        // Scheduled once here, 2000 ms after the Custom Tab opens; the closure gets the same
        // handler and this fragment.
        handler.postDelayed(TopUpDoneFragmentPollingTaskClosure(handler, this), 2000)
    }

    private fun callAbort() {
        handlerStop = true
        // With a final status already known this branch is empty: callAbort only sets the flag and
        // returns, without requesting status or showing the result page.
        if (paymentStatus == "COMPLETED" || paymentStatus == "NOTFOUND") {
        } else {
            // Check the payment status once more before showing the result page
            var handlerStop = false
            // Limits the extra status requests to one.
            var count = 0
            val handler = pollHandler
            // Trace: the first run, 500 ms after abort, shows the result page if the status is
            // already final. It then sets count to 1, sends one status request and reposts itself
            // unless stopped. The request answers asynchronously, so its result is seen on the
            // second run 500 ms later. That run shows the result page whatever the status is, and
            // setupValue reports "Failed" unless the status has become "COMPLETED".
            val loop: Runnable = object : Runnable {
                override fun run() {
                    if (paymentStatus == "COMPLETED" || paymentStatus == "NOTFOUND") {
                        loadingVM.stopLoading()

                        setupValue()
                        binding.loadingpage.root.visibility = View.GONE
                        binding.completepage.visibility = View.VISIBLE
                        handlerStop = true
                    }
                    if (count < 1) {
                        count++
                        if (ddaPreference.GetBankCode() == "PBB" ||
                            ddaPreference.GetBankCode() == "PIBB"
                        ) {
                            GetPbePaymentStatus()
                        } else
                            GetFPXPaymentStatus()
                        // Reposted only while the local flag is false, that is, when this run did
                        // not already show the result page.
                        if (!handlerStop) {
                            handler.postDelayed(this, 500)
                        }
                    } else {
                        // Second run: the one retry is spent, so the result page is shown even if
                        // the status is still pending.
                        loadingVM.stopLoading()

                        setupValue()
                        binding.loadingpage.root.visibility = View.GONE
                        binding.completepage.visibility = View.VISIBLE
                        handlerStop = true
                    }
                }
            }
            handler.postDelayed(loop, 500)
        }
    }

    /**
     * Before the payload is built, any of the four id fields stored as the text "null" is
     * rewritten to "" in ddaPreference itself. The server gets an empty value, and later reads of
     * the preference also see "".
     */
    private fun SaveGatewayLogPBE() {
        val web = WebApiCall()
        if (ddaPreference.getFundHolderOtherIdType() == "null")
            ddaPreference.setFundHolderOtherIdType("")

        if (ddaPreference.getJntHolderOtherIdType() == "null")
            ddaPreference.setJntHolderOtherIdType("")

        if (ddaPreference.GetJntHldrNricNew() == "null")
            ddaPreference.SetJntHldrNricNew("")

        if (ddaPreference.GetJntHldrNricOld() == "null")
            ddaPreference.SetJntHldrNricOld("")

        // Keys are the server's field names. A JSONException is only printed, so a payload that
        // lost fields after a failed put is still sent.
        val JSON = JSONObject()
        try {
            JSON.put("salRefId", ddaPreference.GetRefID()) //refid
            JSON.put("schemeCode", ddaPreference.GetSchemeCode())
            JSON.put("nric", ddaPreference.GetAcctHldrNricNew())
            JSON.put("otherID", ddaPreference.GetAcctHldrNricOld())
            JSON.put("pbeOtherIDType", ddaPreference.getFundHolderOtherIdType())
            JSON.put("fundAbbreviation", ddaPreference.GetSchemeMNEMONIC())
            JSON.put("newSubAccount", ddaPreference.GetSubAcct())
            JSON.put("transDateTime", ddaPreference.GetTransDateTime()) //datetime
            JSON.put("strAmount", ddaPreference.GetSIAmount())
            // Fixed flags for this flow; SaveGatewayLogFPX sends the same two values.
            JSON.put("isPRSYN", "N")
            JSON.put("transType", "PAI")

            JSON.put("jointHolderNRIC", ddaPreference.GetJntHldrNricNew())
            JSON.put("jointHolderOtherID", ddaPreference.GetJntHldrNricOld())
            JSON.put("jointHolderPbeOtherIdType", ddaPreference.getJntHolderOtherIdType())

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The scope is created here and is not cancelled by this fragment, so the request runs on
        // after the view is destroyed.
        CoroutineScope(Dispatchers.IO).launch(block = TopUpDoneFragmentSaveGatewayLogPBEClosure(web, this, JSON))
    }

    /**
     * Unlike the PBE payload, this one has no "null" cleanup, and it adds the selected bank code
     * and the payer's bank account number.
     */
    private fun SaveGatewayLogFPX() {
        val web = WebApiCall()

        val JSON = JSONObject()
        try {
            JSON.put("salRefId", ddaPreference.GetRefID()) //refid
            JSON.put("selectedFPXBank", ddaPreference.GetBankCode())
            JSON.put("fundAbbreviation", ddaPreference.GetSchemeMNEMONIC())
            JSON.put("newSubAccount", ddaPreference.GetSubAcct())
            JSON.put("transDateTime", ddaPreference.GetTransDateTime()) //datetime
            JSON.put("strAmount", ddaPreference.GetSIAmount())
            JSON.put("fpxPayorIdNo", ddaPreference.GetAcctHldrNricNew())
            JSON.put("fpxPayorBankAccNo", ddaPreference.GetBankAcc())
            JSON.put("isPRSYN", "N")
            JSON.put("transType", "PAI")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        CoroutineScope(Dispatchers.IO).launch(block = TopUpDoneFragmentSaveGatewayLogFPXClosure(web, this, JSON))
    }

    /**
     * Each status request gets the polling tags and its own correlation id, so repeated polls can
     * be told apart.
     */
    internal fun GetPbePaymentStatus() {
        //Get PPMO Payment Status
        header.apply {
            x_control_id = POOLING_CONTROL_ID
            x_control_action = POOLING_CONTROL_ACTION
            x_correlation_id = SessionHelperUtils.getUUID()
        }

        val web = WebApiCall()
        // Held in an AtomicReference so the closure receives a mutable holder. A scheme code of
        // exactly two characters gets a leading zero, e.g. "12" becomes "012"; codes of one or
        // three characters and null pass unchanged.
        val schemeCode = AtomicReference<String?>(ddaPreference.GetSchemeCode())
        if (schemeCode.get()?.length == 2) {
            schemeCode.set("0" + schemeCode.get())
        }

        CoroutineScope(Dispatchers.IO).launch(block = TopUpDoneFragmentGetPbePaymentStatusClosure(web, this, schemeCode))

    }

    /**
     * Same tagging as GetPbePaymentStatus, but no scheme code is prepared, since the FPX closure
     * receives only the call object and the fragment.
     */
    internal fun GetFPXPaymentStatus() {
        //Get PPMO Payment Status
        header.apply {
            x_control_id = POOLING_CONTROL_ID
            x_control_action = POOLING_CONTROL_ACTION
            x_correlation_id = SessionHelperUtils.getUUID()
        }
        val web = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(block = TopUpDoneFragmentGetFPXPaymentStatusClosure(web, this))
    }


    /**
     * Internal with no caller in this class; it only launches
     * TopUpDoneFragmentGetGatewayLogResponseClosure on an IO coroutine.
     */
    internal fun GetGatewayLogResponse() {
        val web = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(block = TopUpDoneFragmentGetGatewayLogResponseClosure(web, this))
    }

    /**
     * Only the correlation id is renewed, so the control id and action sent are whatever the
     * previous request left: page_load or payment_pooling.
     */
    private fun GetPIIReport() {
        header.apply {
            x_correlation_id = SessionHelperUtils.getUUID()
        }

        val webCall = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The coroutine runs on IO, so the loading state is started through runOnUiThread.
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }
                // The receipt number is appended as is, without URL encoding, e.g. number R1 ends
                // the address with Receipt/GetPIIReport?slipRefNo=R1. A null number turns into the
                // text "null" through string concatenation.
                val responseCheckPPMO =
                    webCall.GetMethodRequest(
                        appPreference.GetPOCLWebApi() + "Receipt/GetPIIReport"
                                + "?slipRefNo=" + ddaPreference.GetReceiptRefNo(),
                        context,
                        header, true
                    )
                // The response is handled on the main thread by
                // TopUpDoneFragmentGetPIIReportClosure1x2, which gets the fragment, the response
                // and the call object.
                withContext(
                    Dispatchers.Main,
                    TopUpDoneFragmentGetPIIReportClosure1x2(this@TopUpDoneFragment, responseCheckPPMO, webCall)
                )

            } catch (e: Exception) {
                // On any exception the loading state is stopped, the print tab is made clickable
                // again and the message is shown through MainActivity.PostExecHandling.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    // Undoes the isClickable = false set when the print tab was tapped, so the
                    // user can retry.
                    binding.footer.tabfooter2.isClickable = true
                    val error = ErrorMsgUtils.ErrMsgTitleObject()
                    error.msg = "Exception: " + e.message
                    (activity as MainActivity?)!!.PostExecHandling("", getString(R.string.msgtype_error), error)
                }
            }
        }
    }

    /**
     * Shows the PDF stored as TEMP_PDF in the app-private "temp" directory, which getDir creates
     * when absent; the file must already exist there.
     */
    internal fun createPdfViewDialog() {
        val dialogue = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(),layoutInflater)
        val tempPath = requireContext().getDir("temp", Context.MODE_PRIVATE)
        val tempFile = File(tempPath, AppConstants.FileNameEnum.TEMP_PDF.filename)
        val length: Long? = tempFile.totalSpace

        dialogue.pdfViewer
            .fromFile(tempFile)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableAnnotationRendering(true)
            .load()
        // With permission already granted the report is saved at once; otherwise
        // checkFilePermission goes through permissionLauncher, whose callback saves it after a
        // grant.
        dialogue.btnSave.setOnClickListener {
            if (with(ExtensionUtils) { this@TopUpDoneFragment.checkFilePermission(permissionLauncher) }) {
                FileHelperUtils.saveFileToLocal(requireContext(),fileName,false)
            }
        }
    }

    /**
     * DeprecationLevel.HIDDEN makes this uncallable from Kotlin source; -1 is
     * PackageManager.PERMISSION_DENIED.
     */
    @Deprecated("Method have been centralised with extension methods.",level = DeprecationLevel.HIDDEN)
    private fun checkPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (requireContext().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == -1) {
                permissionLauncher.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
                return false
            }
        } else {
            if (requireContext().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) {
                permissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return false
            }
        }
        return true
    }
    /**
     * Also hidden from callers; copies the temp PDF into the public Downloads directory under
     * fileName and reports the outcome in a toast.
     */
    @Deprecated("Method have been centralised to FileHelperUtils.",level = DeprecationLevel.HIDDEN)
    private fun saveFileToLocal(){
        val tempPath = requireContext().getDir("temp", Context.MODE_PRIVATE)
        val tempFile = File(tempPath, AppConstants.FileNameEnum.TEMP_PDF.filename)

        val downloadFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) , fileName)

        try {
            FileHelperUtils.copyFile(tempFile, downloadFile)
        } catch (e: Exception) {
            e.printStackTrace()
            PopupDialogCreatorUtils.toastCreator(requireContext(), "Error occurred while saving file")
            return
        }
        PopupDialogCreatorUtils.toastCreator(requireContext(), "File saved successfully")

    }

    internal fun customTab() {
        // Set before the browser opens, so that onCreateView skips the gateway log when the screen
        // is shown again.
        ddaPreference.setPaymentStarted(true)

        val resourceFile =
            AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename
        val jsonFrom = requireContext().let {
            ReadFileUtils.getResourceFileJsonObj(
                it,
                resourceFile
            )
        }
        // getString throws JSONException when the config has no "ppmo_web" entry, and nothing
        // below then runs.
        ppmoweburl = jsonFrom.getString("ppmo_web")

        // Encoded as form data in UTF-8, e.g. a token "a b+c" becomes "a+b%2Bc".
        val encodedQueryParam = URLEncoder.encode(paymenttoken, "UTF-8")
        val url = if (ddaPreference.GetBankCode() == "PBB" ||
            ddaPreference.GetBankCode() == "PIBB"
        ) {
            ppmoweburl + "PaymentPbe/PbeUT?q=" + encodedQueryParam
        } else
            ppmoweburl + "PaymentFPX/FPX?q=" + encodedQueryParam
        val builder = CustomTabsIntent.Builder()
        // Requests a partial-height Custom Tab starting at 300 pixels.
        builder.setInitialActivityHeightPx(300, 2)

        val customTabsIntent = builder.build()

        customTabsIntent.launchUrl(requireContext(), Uri.parse(url))


        // Polling starts right after the launch, while the Custom Tab is in front; queued runs
        // survive until onDestroyView empties pollHandler.
        pollingTask()
    }

    /**
     * Fills the result page from ddaPreference and the status fields. It must run after
     * setupTextFromJson, because maintitle!! throws NullPointerException while maintitle is still
     * null.
     */
    internal fun setupValue() {

        val toolbarTitleSetter =
            requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbarTitleSetter, maintitle!!)

        binding.txtrefno.setText(ddaPreference.GetRefID().toString())

        val fundacc = ddaPreference.GetSubAcct() + " " + ddaPreference.GetSchemeDesc()
        binding.txtFundacc.setText(fundacc)

        binding.txtInvestAmt.setText(ddaPreference.GetSIAmount()?.let { it1 -> ValueFormatterUtils.formatMillion(it1.toDouble()) } ?: "-")

        binding.txtUTConsultant.setText(ddaPreference.GetAgentName().toString())

        binding.txtBankName.setText(ddaPreference.GetBankName().toString())

        // Only "COMPLETED" shows the payment details and enables printing; "NOTFOUND", null and
        // any other value show "Failed" with printing disabled.
        if (paymentStatus == "COMPLETED") {
            // When both parts are empty, the date-time field keeps its previous text.
            if ((exdate + extime).isNotEmpty()) {
                var parsedDateTime = DateUtils.getLocalDateTimeFromStringWithFormat(
                    exdate + extime, AppConstants.PaymentDoneDateFormatting.INPUT_FORMAT
                        .dateFormat)
                parsedDateTime = DateUtils.roundUpMinute(parsedDateTime)
                val formattedDateTime = with(DateUtils) {
                    parsedDateTime.toString(AppConstants.PaymentDoneDateFormatting.OUTPUT_FORMAT
                        .dateFormat)
                }
                binding.txtDateTime.setText(formattedDateTime)
            }

            binding.txtAmount.setText(ValueFormatterUtils.formatMillion(amount.toDoubleOrNull()))
            binding.txtTransactionID.setText(transactionID)
            binding.txtStatus.setText(status)

            // The print tab is enabled only in this branch; the else branch disables it and hides
            // the separator line.
            binding.footer.tabfooter2.isEnabled = true
            binding.footer.tabfooter2.setBackgroundColor(
                ContextCompat.getColor(
                    binding.footer.tabfooter2.context, R.color.colorLightGray
                )
            )
            binding.footer.viewsptline.visibility = View.VISIBLE

        } else {
            // The next-action dialog compares against this exact text to decide which buttons to
            // show.
            binding.txtStatus.setText("Failed")

            binding.footer.tabfooter2.isEnabled = false
            binding.footer.tabfooter2.setBackgroundColor(
                ContextCompat.getColor(
                    binding.footer.tabfooter2.context, R.color.colorGray
                )
            )
            binding.footer.viewsptline.visibility = View.GONE
        }
    }

    private fun setupBtn() {
        binding.footer.imgfootertab1.setImageResource(R.drawable.footer_home)
        binding.footer.imgfootertab2.setImageResource(R.drawable.footer_print)
        binding.footer.imgfootertab3.setImageResource(R.drawable.footer_nextaction)

        binding.footer.tabfooter1.setOnClickListener {
                nav.navigate(R.id.homeFragment)
        }
        // The print tab stays unclickable after a tap; GetPIIReport's error path makes it
        // clickable again.
        binding.footer.tabfooter2.setOnClickListener {
            binding.footer.tabfooter2.isClickable = false
            GetPIIReport()
        }
        // A new dialog is built on every tap. It uses a full-screen translucent theme, full width
        // and wrapping height, and is pinned to the bottom with 20-pixel side insets on a
        // transparent background.
        binding.footer.tabfooter3.setOnClickListener {
            val dialog = Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
            val noticeBinding = FragmentOpenAccountDoneNextActionBinding.inflate(layoutInflater)

            val window = dialog.window
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val colorDrawable = ColorDrawable(resources.getColor(android.R.color.transparent, null))
            val insetDrawable = InsetDrawable(colorDrawable, 20, 0, 20, 0)
            dialog.window?.setBackgroundDrawable(insetDrawable)
            dialog.window?.setGravity(android.view.Gravity.BOTTOM)

            dialog.setCanceledOnTouchOutside(true)
            dialog.setContentView(noticeBinding.root)

            noticeBinding.title.text = jsonResource.optString("LabelTooltipTitle")
            noticeBinding.btnOpenAnotherAcc.text = jsonResource.optString("LabelTooltipTopUpAcc")

            noticeBinding.btnOpenAnotherAcc.setOnClickListener {
                    nav.navigate(R.id.topupentryFragment)
                    dialog.dismiss()
            }

            // Any status text other than "Failed", including what the view holds before setupValue
            // has run, takes the else branch and shows the float transfer button.
            if (binding.txtStatus.text.toString() == "Failed") {
                // The top-up account and DDA buttons are hidden in both branches.
                noticeBinding.btnTopUpAccount.visibility = View.GONE
                noticeBinding.btnTopUpDda.visibility = View.GONE
                noticeBinding.btnFloatTran.visibility = View.GONE
            } else {
                noticeBinding.btnTopUpAccount.visibility = View.GONE
                noticeBinding.btnTopUpDda.visibility = View.GONE
                noticeBinding.btnFloatTran.text = jsonResource.optString("LabelTooltipFloatTran")
                noticeBinding.btnFloatTran.setOnClickListener {
                    // The float screen is told to open on its cash tab and, through IsFromDone,
                    // that it was reached from this page.
                    pendTaskPreference.setShowFloat(true)
                    pendTaskPreference.setFloatFirstTab(AppConstants.FloatTranTabsBackupTag.CASH_TAB.tag)
                    nav.navigate(R.id.floatTranFragment,
                        bundleOf("IsFromDone" to true))
                    dialog.dismiss()
                }
            }
            noticeBinding.close.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        // Abort on the loading page ends the wait through callAbort.
        binding.loadingpage.btnAbort.setOnClickListener {
            callAbort()
        }
    }

    /**
     * Hides the activity's shared back button; TopUpEntryFragment.setupBackBtn shows it again.
     */
    private fun setupBackBtn() {
        val toolbarMenuBackBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        toolbarMenuBackBtn.visibility = View.GONE
    }

    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)


        val toolbarTitleSetter = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        // The toolbar title starts empty; setupValue sets it to maintitle when the result page is
        // shown.
        NavUtils.setToolbarTitle(toolbarTitleSetter, "")
        val drawer = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawer, true)

        val mainIconsView = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)

        NavUtils.hideShowTbIconLayout(mainIconsView, true)
    }

    /**
     * getString throws JSONException for a missing key, so every required label must exist in the
     * resource. The payment titles and the loading-page texts use optString and fall back to "".
     */
    private fun setupTextFromJson() {
        maintitle = jsonResource.getString("MainTitle")
        binding.lblLabelStep.text = jsonResource.getString("LabelStep")

        binding.lblrefno.hint = jsonResource.getString("PlaceholderRefNo")

        binding.lblInvestmentDetails.text = jsonResource.getString("LabelInvTitle")
        binding.lblFundAcc.hint = jsonResource.getString("PlaceholderInvAcc")
        binding.lblInvestAmt.hint = jsonResource.getString("PlaceholderInvAmount")
        binding.lblUTConsultant.hint = jsonResource.getString("PlaceholderInvUtConsultant")


        // Same bank code test as in onCreateView: PBB or PIBB gets the PBE title, anything else
        // gets the FPX title.
        if (ddaPreference.GetBankCode() == "PBB" ||
            ddaPreference.GetBankCode() == "PIBB"
        )
            binding.lblPaymentDetails.text = jsonResource.optString("LabelPaymentPbeTitle")
        else
            binding.lblPaymentDetails.text = jsonResource.optString("LabelPaymentFpxTitle")


        binding.lblBankName.hint = jsonResource.getString("PlaceholderPaymentBank")
        binding.lblTransactionID.hint = jsonResource.getString("PlaceholderPaymentTransactionId")
        binding.lblDateTime.hint = jsonResource.getString("PlaceholderPaymentDateTime")
        binding.lblAmount.hint = jsonResource.getString("PlaceholderPaymentAmount")
        binding.lblStatus.hint = jsonResource.getString("PlaceholderPaymentStatus")


        binding.loadingpage.txtDoNotCloseWindow.text = jsonResource.optString("LabelDoNotClose")
        binding.loadingpage.txtRedirectMsg.text = jsonResource.optString("LabelRedirect")

        binding.footer.textfootertab1.text = jsonResource.getString("ButtonHome")
        binding.footer.textfootertab2.text = jsonResource.getString("ButtonPrint")
        binding.footer.textfootertab3.text = jsonResource.getString("ButtonEnroll")


        // Disabled so the result fields show their values but cannot be edited.
        binding.lblrefno.isEnabled = false
        binding.lblFundAcc.isEnabled = false
        binding.lblInvestAmt.isEnabled = false
        binding.lblUTConsultant.isEnabled = false
        binding.lblBankName.isEnabled = false
        binding.lblTransactionID.isEnabled = false
        binding.lblDateTime.isEnabled = false
        binding.lblAmount.isEnabled = false
        binding.lblStatus.isEnabled = false
    }
}
