/*
 * Shows the result of a PRS top-up payment. It fills a read-only summary from stored DDA
 * preferences and from payment fields that its background request closures set. It offers home,
 * print-receipt and next-action footer tabs. When the view is created and the payment is not yet
 * marked started, it sends a gateway log request built for the PBE route (bank codes PBB and PIBB)
 * or for FPX; customTab later opens the payment page in a Custom Tab and starts status polling on
 * the main-thread pollHandler. The abort button stops polling and, unless the status is already
 * final, queries it once more before setupValue swaps the loading page for the completed page. One
 * HeaderModel is shared by all requests, and each call rewrites its control and correlation
 * fields, so its content depends on which request ran last.
 */
package my.com.calledor.CIFMobileApp

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.DDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.IPendTaskPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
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
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsDoneBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicReference
import kotlin.DeprecationLevel
import kotlin.Deprecated

class TopUpPRSDoneFragment : Fragment() {
    /**
     * Read from the fragment arguments in onCreate; both stay null when no arguments are passed.
     */
    private var param1: String? = null
    private var param2: String? = null
    /**
     * All four preference wrappers are lateinit and built in onCreate from the activity's base
     * context, so any use before onCreate throws.
     */
    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    private lateinit var loginInfoPreference: ILoginInfoPreference
    private lateinit var pendTaskPreference: IPendTaskPreference
    /**
     * Filled by setupTextFromJson with optString, which returns "" rather than null for a missing
     * key, so the maintitle!! in setupValue holds once onCreateView has run.
     */
    private var maintitle: String? = null
    internal lateinit var binding: FragmentTopUpPrsDoneBinding
    /**
     * Resolved lazily on first use, which happens in click handlers after the view exists, not at
     * construction when no NavController can be found.
     */
    private val nav by lazy { findNavController() }
    /**
     * Replaced in onCreateView by the TOP_UP_DONE_PRS resource; the empty initial object makes
     * earlier optString lookups return "".
     */
    private var jsonResource = JSONObject()
    private var loadingPopup: PopupWindow? = null
    private var ppmoweburl = ""
    private var fisttimeload = "yes"
    /**
     * callAbort treats COMPLETED and NOTFOUND as final; setupValue shows payment details only for
     * COMPLETED and marks every other value, null included, as Failed.
     */
    internal var paymentStatus: String? = null
    /**
     * URL-encoded into the q parameter of the payment page URL built in customTab.
     */
    internal var paymenttoken: String? = null
    /**
     * transactionID, exdate, extime, amount and status are shown by setupValue only when
     * paymentStatus is COMPLETED; exdate and extime are joined before parsing, and the date row is
     * skipped while the joined text is empty.
     */
    internal var transactionID = ""
    internal var exdate: String? = ""
    internal var extime: String? = ""
    private var datetime = ""
    internal var amount = ""
    internal var status: String? = ""
    internal var downloadSuccess: Boolean = false
    internal var salRefIdSchemeCode: String? = null
    /**
     * Reset to false by runnable() whenever polling starts and set to true by callAbort.
     */
    internal var handlerStop: Boolean = false
    /**
     * One main-looper handler carries both the polling and the abort runnables, so onDestroyView
     * can cancel both with a single call.
     */
    private val pollHandler = Handler(Looper.getMainLooper())
    /**
     * Destination name for the saved PDF; the permission callback also saves, so this must still
     * hold the name when the user answers the prompt.
     */
    internal var fileName     = ""
    /**
     * Scoped to the activity, so the same LoadingViewModel instance is shared with the host
     * activity and its other fragments.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()
    /**
     * Built once with the process and form ids; onCreate adds the token and each request method
     * overwrites control id, action or correlation id before sending.
     */
    internal val header = HeaderModel()
        .apply {
            x_process_id= PROCESS_ID
            x_form_id= FORM_ID}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }

        // Built here rather than at construction because requireActivity() throws before the
        // fragment is attached.
        appPreference   = AppPreference(requireActivity().baseContext)
        ddaPreference   = DDAPreference(requireActivity().baseContext)
        loginInfoPreference = LoginInfoPreference(requireActivity().baseContext)
        pendTaskPreference = PendTaskPreference(requireActivity().baseContext)
        // The string template turns a null token into the text "null" rather than leaving the
        // header field null.
        header.x_token    = "${appPreference.GetToken()}"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTopUpPrsDoneBinding.inflate(inflater, container, false)
        // Same value as PAGE_LOAD_CONTROL_ID; a fresh correlation id is made for each view
        // creation.
        header.x_control_id               = "PPMO009-03-01"
        header.x_control_action           = "page_load"
        header.x_correlation_id           = SessionHelperUtils.getUUID()
        jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext(),
            AppConstants.FileNameEnum.TOP_UP_DONE_PRS.filename)
        // Must run before setupValue, since it sets maintitle, which setupValue unwraps with !!.
        setupTextFromJson()
        setupNavSettings()
        setupBtn()
        setupBackBtn()
        // customTab sets this flag, and it lives in ddaPreference rather than in the fragment, so
        // a view created after the payment page was opened skips the gateway log. PBB and PIBB use
        // the PBE request; every other bank code, null included, uses FPX.
        if (!ddaPreference.getPaymentStarted()){
            when (ddaPreference.GetBankCode()) {
                "PBB", "PIBB" -> SaveGatewayLogPBE()
                else -> SaveGatewayLogFPX()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels every pending runnable on pollHandler, including the abort retry that writes to
        // binding, so none runs after the view is gone.
        pollHandler.removeCallbacksAndMessages(null)
    }

    private fun runnable(){
        // Undoes any earlier callAbort each time polling restarts.
        handlerStop = false
        // Create a Handler
        val handler = pollHandler

        // Start checking the payment status after 1 second
        handler.postDelayed(TopUpPRSDoneFragmentRunnableClosure(handler, this), 1000)
    }

    private fun callAbort(){
        handlerStop = true
        // When the status is already final, nothing is scheduled and only handlerStop changes.
        if (paymentStatus != "COMPLETED" && paymentStatus != "NOTFOUND") {

            // Captured by the anonymous runnable below; they carry its state from one repost to
            // the next.
            var newhandlerStop = false
            var count = 0
            // Create a Handler
            val newhandler = pollHandler

            // Check the payment status once more, 500 ms apart, before showing the result
            newhandler.postDelayed(object : Runnable {
                override fun run() {
                    // If a status response made the status final in the meantime, the result page
                    // is shown at once and no repost follows, though the count-0 pass below still
                    // sends one more status request.
                    if (paymentStatus == "COMPLETED" || paymentStatus == "NOTFOUND") {
                        loadingVM.stopLoading()
                        setupValue()
                        binding.run {
                            loadingpage.root.visibility                       = View.GONE
                            completepage.visibility                           = View.VISIBLE
                        }
                        newhandlerStop = true
                    }

                    // count caps the extra status request at one; the bank code picks the PBE call
                    // for PBB and PIBB and FPX otherwise, matching the routing in onCreateView.
                    if (count < 1){
                        count++
                        if (ddaPreference.GetBankCode() == "PBB"){
                            GetPbePaymentStatus()
                        }else if (ddaPreference.GetBankCode() == "PIBB"){
                            GetPbePaymentStatus()
                        } else{
                            GetFPXPaymentStatus()
                        }
                        if (!newhandlerStop){
                            newhandler.postDelayed(this, 500)
                        }
                    }else{
                        // Second pass: the retry is spent, so the page is shown whatever
                        // paymentStatus now holds.
                        loadingVM.stopLoading()
                        setupValue()
                        binding.run {
                            loadingpage.root.visibility                       = View.GONE
                            completepage.visibility                           = View.VISIBLE
                        }
                        newhandlerStop = true
                    }
                }
            }, 500)
        }
    }

    private fun SaveGatewayLogPBE(){
        val webApiRequest          = WebApiCall()

        // Preferences may hold the text "null" for absent ids; these four are rewritten to "" and
        // stored back, so this request and later reads carry an empty value instead.
        if (ddaPreference.getFundHolderOtherIdType() == "null")
            ddaPreference.setFundHolderOtherIdType("")

        if (ddaPreference.getJntHolderOtherIdType() == "null")
            ddaPreference.setJntHolderOtherIdType("")

        if (ddaPreference.GetJntHldrNricNew() == "null")
            ddaPreference.SetJntHldrNricNew("")

        if (ddaPreference.GetJntHldrNricOld() == "null")
            ddaPreference.SetJntHldrNricOld("")

        // If a put throws, the stack trace is printed and the partly filled object is still sent.
        val reqobj = JSONObject()
            try {
                reqobj.put("salRefId", ddaPreference.GetRefID())
                reqobj.put("schemeCode",ddaPreference.GetSchemeCode())
                reqobj.put("nric", ddaPreference.GetAcctHldrNricNew())
                reqobj.put("otherID", ddaPreference.GetAcctHldrNricOld())
                reqobj.put("pbeOtherIDType", ddaPreference.getFundHolderOtherIdType())
                reqobj.put("fundAbbreviation",ddaPreference.GetSchemeMNEMONIC())
                reqobj.put("newSubAccount",ddaPreference.GetSubAcct())
                reqobj.put("transDateTime",ddaPreference.GetTransDateTime())
                reqobj.put("strAmount",ddaPreference.GetSIAmount())
                reqobj.put("isPRSYN","Y")
                reqobj.put("transType","PAI")
                reqobj.put("jointHolderNRIC",ddaPreference.GetJntHldrNricNew())
                reqobj.put("jointHolderOtherID",ddaPreference.GetJntHldrNricOld())
                reqobj.put("jointHolderPbeOtherIdType",ddaPreference.getJntHolderOtherIdType())
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        // A new scope on the IO dispatcher, not bound to the fragment lifecycle, so the request is
        // not cancelled when the view is destroyed; the closure gets the request helper, this
        // fragment and the body.
        CoroutineScope(Dispatchers.IO).launch(
            block = TopUpPRSDoneFragmentSaveGatewayLogPBEClosure(webApiRequest, this, reqobj))

    }

    private fun SaveGatewayLogFPX(){
        val webApiRequest          = WebApiCall()
        // Unlike the PBE body, this one carries the selected bank code and bank account number and
        // has no joint holder or other-id fields, and no "null" clean-up runs first.
        val reqobj = JSONObject()
            try {
                reqobj.put("salRefId", ddaPreference.GetRefID())
                reqobj.put("selectedFPXBank",ddaPreference.GetBankCode())
                reqobj.put("fundAbbreviation",ddaPreference.GetSchemeMNEMONIC())
                reqobj.put("newSubAccount",ddaPreference.GetSubAcct())
                reqobj.put("transDateTime",ddaPreference.GetTransDateTime())
                reqobj.put("strAmount",ddaPreference.GetSIAmount())
                reqobj.put("fpxPayorIdNo",ddaPreference.GetAcctHldrNricNew())
                reqobj.put("fpxPayorBankAccNo",ddaPreference.GetBankAcc())
                reqobj.put("isPRSYN","Y")
                reqobj.put("transType","PAI")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        CoroutineScope(Dispatchers.IO).launch(
            block = TopUpPRSDoneFragmentSaveGatewayLogFPXClosure(webApiRequest, this, reqobj))

    }

    internal fun GetPbePaymentStatus(){
        // Switches the shared header to the polling control id and action; these remain for later
        // requests that refresh only the correlation id, such as GetPIIReport.
        header.x_control_id               = "PPMO009-03-02"
        header.x_control_action           = "payment_pooling"
        header.x_correlation_id           = SessionHelperUtils.getUUID()
        val webApiRequest          = WebApiCall()
        // A scheme code of exactly two characters gets a leading zero, so "12" becomes "012"; null
        // or any other length passes through unchanged. The AtomicReference carries the result
        // into the coroutine closure.
        val schemeCode = AtomicReference<String?>(ddaPreference.GetSchemeCode())
        val code = schemeCode.get()
        if (code != null && code.length == 2){
            schemeCode.set("0$code")
        }

        CoroutineScope(Dispatchers.IO).launch(
            block = TopUpPRSDoneFragmentGetPbePaymentStatusClosure(webApiRequest, this, schemeCode))

    }

    internal fun GetFPXPaymentStatus(){
        header.x_control_id               = "PPMO009-03-02"
        header.x_control_action           = "payment_pooling"
        header.x_correlation_id           = SessionHelperUtils.getUUID()
        val webApiRequest          = WebApiCall()


        // Same header setup as the PBE variant, but no scheme code is handed over.
        CoroutineScope(Dispatchers.IO).launch(
            block = TopUpPRSDoneFragmentGetFPXPaymentStatusClosure(webApiRequest, this))

    }

    internal fun GetGatewayLogResponse(){
        val webApiRequest          = WebApiCall()

        // Unlike the status calls, this does not rewrite any header field before launching.
        CoroutineScope(Dispatchers.IO).launch(
            block = TopUpPRSDoneFragmentGetGatewayLogResponseClosure(webApiRequest, this))

    }

    private fun GetPIIReport(){
        // Only the correlation id is refreshed; control id and action keep whatever the last page
        // load or polling call set.
        header.x_correlation_id           = SessionHelperUtils.getUUID()
        val webApiRequest          = WebApiCall()


        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Loading starts on the UI thread because this block runs on the IO dispatcher.
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }

                // Receipt endpoint keyed by the slip reference number from ddaPreference; the
                // response and the request helper are then passed to the closure on the main
                // thread.
                val i = webApiRequest.GetMethodRequest(
                    appPreference.GetPOCLWebApi() + "Receipt/GetPIIReport?slipRefNo=" + ddaPreference.GetReceiptRefNo(),
                    this@TopUpPRSDoneFragment.context,
                    header,
                    true
                )
                withContext(Dispatchers.Main,
                    TopUpPRSDoneFragmentGetPIIReportClosure1x2(this@TopUpPRSDoneFragment, i, webApiRequest))
            }
            catch (err: Exception) {
                // On any exception the loading state stops, and the print tab, which its click
                // handler disabled, becomes clickable again before MainActivity shows the error.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    binding.footer.tabfooter2.isClickable = true
                    val errerObj = ErrorMsgUtils.ErrMsgTitleObject()
                    errerObj.msg = "Exception: ${err.message}"
                    (activity as MainActivity).PostExecHandling("",getString(R.string.msgtype_error),errerObj)
                }
            }
        }
    }

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    internal fun customTab(){
        // Marking the payment as started stops onCreateView from sending the gateway log again
        // when the view is rebuilt.
        ddaPreference.setPaymentStarted(true)
        val RESOURCE = ReadFileUtils.getResourceFileJsonObj(requireContext(),
            AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename)
        ppmoweburl = RESOURCE.getString("ppmo_web")
        var paymentUrl = ""
        // Form-encoded so the token stays one query value; for example "a+b/c" becomes
        // "a%2Bb%2Fc".
        val tokenValue = URLEncoder.encode(paymenttoken, "UTF-8")
        // PBB and PIBB open the PBE PRS page and any other bank code opens the FPX page; both
        // append the token as q to the ppmo_web base read from the config resource.
        paymentUrl = when{
            ddaPreference.GetBankCode() == "PBB"  ->
                "${ppmoweburl}PaymentPbe/PbePRS?q=${tokenValue}"

            ddaPreference.GetBankCode() == "PIBB" ->
                "${ppmoweburl}PaymentPbe/PbePRS?q=${tokenValue}"
            else ->
                "${ppmoweburl}PaymentFPX/FPX?q=${tokenValue}"
        }

        val builder = CustomTabsIntent.Builder()
        // Requests a partial Custom Tab with a fixed initial height of 300 px.
        builder.setInitialActivityHeightPx(300, CustomTabsIntent.ACTIVITY_HEIGHT_FIXED)
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(requireContext(), Uri.parse(paymentUrl))

        // Polling starts right after launch, on the main looper, while the tab is in front.
        runnable()

    }

    internal fun setupValue(){

        val topAppBar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        // Replaces the empty title that setupNavSettings put on the toolbar.
        NavUtils.setToolbarTitle(topAppBar,maintitle!!)

        binding.run {
            txtrefno.setText("${ddaPreference.GetRefID()}")
            txtFundacc.setText("${ddaPreference.GetSubAcct()} ${ddaPreference.GetSchemeDesc()}")
            // This local amount is the stored SI amount and shadows the field; the field amount
            // from the payment result feeds txtAmount below. A null SI amount shows "-".
            val amount = ddaPreference.GetSIAmount()?.let {
                ValueFormatterUtils.formatMillion(
                    it.toDouble()
                )
            } ?: "-"
            txtInvestAmt.setText(amount)
            txtDefault.setText("${ddaPreference.GetDefaultOptionDesc()}")
            txtContributionType.setText("${ddaPreference.GetContributionType()}")
            txtPPANo.setText(loginInfoPreference.getPPANo())
            // A stored text "null" for either id is shown as NONE.
            txtNewNRIC.setText(if (ddaPreference.GetAcctHldrNricNew() == "null") "NONE" else ddaPreference.GetAcctHldrNricNew())
            txtOtherID.setText(if (ddaPreference.GetAcctHldrNricOld() == "null") "NONE" else ddaPreference.GetAcctHldrNricOld())
            txtUTConsultant.setText("${ddaPreference.GetAgentName()} (${ddaPreference.GetAgentCode()})")
            txtBankName.setText("${ddaPreference.GetBankName()}")
        }

        // Only COMPLETED shows payment details; NOTFOUND, null or any other status leaves
        // transaction id, date and amount unset and marks the page Failed.
        if (paymentStatus == "COMPLETED"){
            val rawdatetime = exdate+extime
            if (rawdatetime.isNotEmpty()) {
                // The joined date and time are parsed with INPUT_FORMAT, rounded up to the minute
                // by DateUtils and printed in OUTPUT_FORMAT.
                val zdt = DateUtils.getLocalDateTimeFromStringWithFormat(rawdatetime, AppConstants.PaymentDoneDateFormatting.INPUT_FORMAT.dateFormat)
                val cdt = DateUtils.roundUpMinute(zdt)
                binding.txtDateTime.setText(with(DateUtils) {
                    cdt.toString(AppConstants.PaymentDoneDateFormatting.OUTPUT_FORMAT.dateFormat)
                })
            }
            binding.txtAmount.setText(ValueFormatterUtils.formatMillion(amount.toDoubleOrNull()))
            binding.txtTransactionID.setText("${transactionID}")
            binding.txtStatus.setText(status)

        }else{
            // The next-action dialog in setupBtn checks for this exact "Failed" text to hide the
            // float transaction button; the print tab is also disabled and greyed, and its
            // separator hidden.
            binding.txtStatus.setText("Failed")
            binding.footer.tabfooter2.isEnabled = false
            binding.footer.tabfooter2.setBackgroundColor(ContextCompat.getColor(binding.footer.tabfooter2.context, R.color.colorGray));
            binding.footer.viewsptline.visibility = View.GONE
        }

    }

    private fun setupBtn(){
        binding.footer.imgfootertab1.setImageResource(R.drawable.footer_home)
        binding.footer.imgfootertab2.setImageResource(R.drawable.footer_print)
        binding.footer.imgfootertab3.setImageResource(R.drawable.footer_nextaction)

        binding.footer.run {
            tabfooter1.setOnClickListener {
                nav.navigate(R.id.homeFragment)
            }

            tabfooter2.setOnClickListener {
                // Clickability is dropped before the request to block repeat taps; the error path
                // in GetPIIReport turns it back on.
                binding.footer.tabfooter2.isClickable = false
                GetPIIReport()
            }

            tabfooter3.setOnClickListener {
                // A full-screen translucent dialog whose window is then set to full width and
                // wrap-content height and pinned to the bottom, with 20 px transparent insets left
                // and right.
                val dialog = Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
                val dialogBinding = FragmentOpenAccountDoneNextActionBinding.inflate(layoutInflater)
                val width = LinearLayout.LayoutParams.MATCH_PARENT
                val height = LinearLayout.LayoutParams.WRAP_CONTENT
                dialog.window?.setLayout(width, height)
                val colorDrawable = ColorDrawable(resources.getColor(android.R.color.transparent, null))
                val insetDrawable = InsetDrawable(colorDrawable, 20, 0, 20, 0)
                dialog.window?.setBackgroundDrawable(insetDrawable)
                dialog.window?.setGravity(Gravity.BOTTOM)
                dialog.setCanceledOnTouchOutside(true)
                dialog.setContentView(dialogBinding.root)
                dialogBinding.title.text  = jsonResource.optString("LabelTooltipTitle")
                dialogBinding.btnOpenAnotherAcc.text = jsonResource.optString("LabelTooltipTopUpAcc")
                dialogBinding.btnOpenAnotherAcc.setOnClickListener {
                    nav.navigate(R.id.topupprsentryFragment)
                    dialog.dismiss()
                }
                // Both branches hide the account and DDA top-up buttons; only a non-Failed status
                // gets the float transaction button, which flags the pending-task preference to
                // show the float view on the PRS tab and opens it with IsFromDone true.
                if (binding.txtStatus.text.toString() == "Failed") {
                    dialogBinding.btnTopUpAccount.visibility = View.GONE
                    dialogBinding.btnTopUpDda.visibility = View.GONE
                    dialogBinding.btnFloatTran.visibility = View.GONE
                }else{
                    dialogBinding.btnTopUpAccount.visibility = View.GONE
                    dialogBinding.btnTopUpDda.visibility = View.GONE
                    dialogBinding.btnFloatTran.text = jsonResource.optString("LabelTooltipFloatTran")
                    dialogBinding.btnFloatTran.setOnClickListener {
                        pendTaskPreference.setShowFloat(true)
                        pendTaskPreference.setFloatFirstTab(AppConstants.FloatTranTabsBackupTag.PRS_TAB.tag)
                        val arg = bundleOf("IsFromDone" to true)

                        nav.navigate(R.id.floatTranFragment,arg)
                        dialog.dismiss()
                    }
                }
                dialogBinding.close.setOnClickListener {
                    dialog.dismiss()
                }


                dialog.show()
            }
        }


        binding.loadingpage.btnAbort.setOnClickListener {
            // Abort stops polling and shows the result through callAbort.
            callAbort()
        }

    }

    private fun setupBackBtn(){
        val imgbackbtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        imgbackbtn.visibility = View.GONE
    }



    internal fun createPdfViewDialog() {

        val dialog = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(),layoutInflater)

        // Reads the PDF from the app-private temp directory under the TEMP_PDF name; saving copies
        // it out under fileName.
        val pdffile = File(requireContext().getDir("temp", Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)
        pdffile.totalSpace
        dialog.pdfViewer.fromFile(pdffile)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableAnnotationRendering(true)
            .load()
        dialog.btnSave.setOnClickListener {
            // When permission is already held the file is saved at once; otherwise the request
            // goes to permissionLauncher, whose callback does the save.
            if (with(ExtensionUtils) { this@TopUpPRSDoneFragment.checkFilePermission(permissionLauncher) }){
                FileHelperUtils.saveFileToLocal(requireContext(),fileName,false)
            }

        }
    }


    @Deprecated("Method have been centralised with extension methods.",
        level = DeprecationLevel.HIDDEN)
    /**
     * On API 33 and up it checks READ_MEDIA_IMAGES, on older versions WRITE_EXTERNAL_STORAGE; a
     * denied permission launches the system prompt and returns false, leaving the save to
     * permissionLauncher.
     */
    private fun checkPermission(): Boolean {
        /** Checks storage read write permission **/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (requireContext().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                permissionLauncher.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
                return false
            }
        } else {
            if (requireContext().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                permissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return false
            }
        }
        return true
    }

    /**
     * Registered in a property initializer because registerForActivityResult must run before the
     * fragment is created; a refusal does nothing.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            /** Action after the system's permission prompt **/
            if (granted) {
                //file will be saved if the permission is granted
                FileHelperUtils.saveFileToLocal(requireContext(),fileName,false)
            }
        }


    @Deprecated("Method have been centralised to FileHelperUtils.",
        level = DeprecationLevel.HIDDEN)
    /**
     * Copies the temp PDF into the public Downloads folder under fileName; a failed copy shows an
     * error toast and returns before the success toast.
     */
    private fun saveFileToLocal(){
        val sourceFile = File(
            requireContext().getDir("temp", Context.MODE_PRIVATE),
            AppConstants.FileNameEnum.TEMP_PDF.filename)
        val destinationFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val destinationFile = File(destinationFolder, "$fileName")

        try {
                FileHelperUtils.copyFile(sourceFile, destinationFile)
        } catch (e: Exception) {
            e.printStackTrace()
            PopupDialogCreatorUtils.toastCreator(requireContext(),"Error occurred while saving file")
            return
        }

        PopupDialogCreatorUtils.toastCreator(requireContext(),"File saved successfully")


    }

    private fun setupNavSettings(){
        // show tab
        (activity as MainActivity?)?.apply {
            setPrepareMenuOption("")
        }
        (activity as MainActivity?)?.showHideBottomNav(true)

        val topAppBar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        // The title is blanked here; setupValue fills it with maintitle once the result is shown.
        NavUtils.setToolbarTitle(topAppBar,"")
        val drawerLayout = requireActivity().findViewById<DrawerLayout>(
            R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout, true)

        val tbLayout = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tbLayout, true)
    }

    private fun setupTextFromJson(){

        maintitle = jsonResource.optString("MainTitle")

        binding.run {
            lblLabelStep.text                       = jsonResource.optString("LabelStep")
            lblrefno.hint                         = jsonResource.optString("PlaceholderRefNo")
            lblInvestmentDetails.text               = jsonResource.optString("LabelContributionTitle")
            lblFundAcc.hint                         = jsonResource.optString("PlaceholderContributionFund")
            lblInvestAmt.hint                       = jsonResource.optString("PlaceholderContributionAmount")
            lblDefault.hint                         = jsonResource.optString("PlaceholderContributionDefaultOption")
            lblContributionType.hint                = jsonResource.optString("PlaceholderContributionType")
            lblUTConsultant.hint                    = jsonResource.optString("PlaceholderContributionPrsConsultant")
            loadingpage.txtDoNotCloseWindow.text    = jsonResource.optString("LabelDoNotClose")
            loadingpage.txtRedirectMsg.text         = jsonResource.optString("LabelRedirect")
            lblunitholderstaff.hint                = jsonResource.optString("PlaceholderContributionPink")
            // The staff section shows only when GetPinkYN is exactly "Y".
            if (ddaPreference.GetPinkYN() == "Y"){
                lnUnitHolderStaff.visibility = View.VISIBLE
            }else{
                lnUnitHolderStaff.visibility = View.GONE
            }
            txtunitholderstaff.setText(jsonResource.optString("LabelContributionPink"))
            lblPRSMember.text              = jsonResource.optString("LabelAccTitle")
            lblPPANo.hint                           = jsonResource.optString("PlaceholderAccPPA")
            lblNewNRIC.hint                         = jsonResource.optString("PlaceholderAccNewNric")
            lblOtherID.hint                         = jsonResource.optString("PlaceholderAccOtherId")

            // The payment title follows the same PBB/PIBB versus FPX split as the gateway and
            // status calls.
            if (ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB") {
                lblPaymentDetails.text              = jsonResource.optString("LabelPaymentPbeTitle")
            } else {
                lblPaymentDetails.text             = jsonResource.optString("LabelPaymentFpxTitle")
            }
            lblBankName.hint                        = jsonResource.optString("PlaceholderPaymentBank")
            lblTransactionID.hint                   = jsonResource.optString("PlaceholderPaymentTransactionId")
            lblDateTime.hint                        = jsonResource.optString("PlaceholderPaymentDate")
            lblAmount.hint                          = jsonResource.optString("PlaceholderPaymentAmount")
            lblStatus.hint                          = jsonResource.optString("PlaceholderPaymentStatus")

            footer.run {
                textfootertab1.text             = jsonResource.optString("ButtonHome")
                textfootertab2.text             = jsonResource.optString("ButtonPrint")
                textfootertab3.text             = jsonResource.optString("ButtonNext")
            }

            // The summary fields are disabled so they act as read-only display.
            lblrefno.isEnabled                  = false
            lblFundAcc.isEnabled                = false
            lblInvestAmt.isEnabled              = false
            lblUTConsultant.isEnabled           = false
            lblNewNRIC.isEnabled                = false
            lblOtherID.isEnabled                = false
            lblBankName.isEnabled               = false
            lblTransactionID.isEnabled          = false
            lblDateTime.isEnabled               = false
            lblAmount.isEnabled                 = false
            lblStatus.isEnabled                 = false

        }
    }

    companion object {
        private const val PROCESS_ID = "PPMO009"
        private const val FORM_ID = "PPMO009-03"
        private const val SCREEN_NAME = "top_up_done_prs"
        /**
         * Evaluates to "PPMO009-03-top_up_done_prs".
         */
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}"
        /**
         * Gives "PPMO009-03-01", the same value onCreateView writes as a literal;
         * POOLING_CONTROL_ID gives "PPMO009-03-02", which the status calls also write literally.
         */
        private const val PAGE_LOAD_CONTROL_ID = "${FORM_ID}-${"01"}"
        private const val POOLING_CONTROL_ID = "${FORM_ID}-${"02"}"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val POOLING_CONTROL_ACTION = "payment_pooling"
    }

}
