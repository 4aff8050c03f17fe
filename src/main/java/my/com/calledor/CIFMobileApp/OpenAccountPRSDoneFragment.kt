/*
 * Runs the result page of a PRS account opening. onCreateView fills the labels from a JSON
 * resource and, unless a payment was already started, saves a gateway log through a background
 * closure. customTab marks the payment as started, opens the payment page in a Custom Tab and
 * starts status polling on pollHandler. setupValue turns the stored status, amount, time and ID
 * fields into the receipt view. The footer offers home, printing the report and a next-action
 * sheet, and every request uses the one header object, rewritten before each call.
 */
package my.com.calledor.CIFMobileApp

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountPrsDoneBinding

import org.json.JSONException
import org.json.JSONObject

import java.io.File
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicReference

/**
 * Result page shown after a PRS open-account payment: saves the gateway log, opens the payment
 * page, polls the payment status and then shows the receipt details.
 */
class OpenAccountPRSDoneFragment : Fragment() {
    /**
     * Built on first access through createViewModelLazy with the three closures given here.
     * GetPIIReport starts the indicator; onDestroyView and the error paths stop it.
     */
    internal val loadingVM: LoadingViewModel by createViewModelLazy(
        LoadingViewModel::class,
        OpenAccountPRSDoneFragmentSpecialInlinedActivityViewModelsDefaultClosure(this),
        OpenAccountPRSDoneFragmentSpecialInlinedActivityViewModelsDefaultClosure2(null, this),
        OpenAccountPRSDoneFragmentSpecialInlinedActivityViewModelsDefaultClosure3(this)
    )
    /**
     * Set in onCreateView; onDestroyView leaves it set.
     */
    internal lateinit var binding: FragmentOpenAccountPrsDoneBinding
    /**
     * All four preference objects are built in onCreate from the activity's base context and must
     * not be read before that.
     */
    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    private lateinit var loginInfoPreference: ILoginInfoPreference
    private lateinit var pendTaskPreference: IPendTaskPreference
    /**
     * Resolved at the first navigation click, which needs the fragment to sit inside a nav host.
     */
    private val nav by lazy { findNavController() }

    /**
     * Filled by setupTextFromJson. setupValue uses maintitle!!, so setupValue may only run after
     * onCreateView.
     */
    private var maintitle: String? = null
    /**
     * Starts empty, so optString on it returns "" until onCreateView loads the resource.
     */
    private var jsonResource = JSONObject()
    private var ppmoweburl = ""

    /**
     * runnable() sets this to false and callAbort sets it to true.
     */
    internal var handlerStop: Boolean = false
    /**
     * Every poll is posted on this main-looper handler, so onDestroyView can drop them all with
     * removeCallbacksAndMessages(null).
     */
    private val pollHandler = Handler(Looper.getMainLooper())
    /**
     * setupValue shows these fields, with exdate and extime joined, only when paymentStatus is
     * "COMPLETED". While exdate and extime are both "", the date field is left as it is.
     */
    internal var transactionID: String = ""
    internal var exdate: String = ""
    internal var extime: String = ""
    internal var amount: String = ""
    internal var status: String = ""
    /**
     * Null until a status is known. callAbort treats null like any status other than "COMPLETED"
     * or "NOTFOUND": as not finished.
     */
    internal var paymentStatus: String? = null
    internal var salRefIdSchemeCode: String? = null
    /**
     * customTab URL-encodes this as UTF-8, so it must hold the token before customTab runs;
     * URLEncoder.encode throws on null.
     */
    internal var paymenttoken: String? = null
    internal var downloadSuccess: Boolean = false
    /**
     * The name under which FileHelperUtils.saveFileToLocal saves, used both by the permission
     * callback and by the dialog's save button.
     */
    internal var fileName: String = ""

    /**
     * One header object serves every request. Each request method rewrites the control and
     * correlation fields it needs, and the other fields keep their last values. GetPIIReport sets
     * only the correlation ID, so after polling it sends the pooling control ID and action.
     */
    internal val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // On denial, nothing is saved and nothing is shown.
            FileHelperUtils.saveFileToLocal(requireContext(), fileName, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appPreference = AppPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)
        loginInfoPreference = LoginInfoPreference(requireActivity().baseContext)
        pendTaskPreference = PendTaskPreference(requireActivity().baseContext)
        // The token is copied once here, so a token stored later is not seen by this fragment's
        // requests.
        header.x_token = appPreference.GetToken().toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOpenAccountPrsDoneBinding.inflate(inflater, container, false)

        // Page-load values, with a new correlation ID each time the view is created.
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        // Loaded before setupTextFromJson, which reads every label and maintitle from it.
        jsonResource =
            ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.OPEN_ACC_DONE_PRS.filename)

        setupTextFromJson()
        setupNavSettings()
        setupBtn()
        setupBackBtn()

        // The gateway log is saved only before the payment page is opened; customTab sets
        // paymentStarted, so a view rebuilt after returning from the payment page logs nothing.
        if (!ddaPreference.getPaymentStarted()) {
            // Only "PBB" and "PIBB" take the PBE log. Any other bank code, null included, takes
            // the FPX log.
            if (ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB") {
                SaveGatewayLogPBE()
            } else SaveGatewayLogFPX()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps the indicator from staying on after this view is gone.
        loadingVM.stopLoading()
        // Removes the pending poll runnables, callAbort's included, so none of them runs or
        // reposts after the view is gone.
        pollHandler.removeCallbacksAndMessages(null)
    }

    private fun runnable() {
        handlerStop = false
        val handler = pollHandler
        // The first status check runs one second after this call; any later rescheduling is left
        // to the posted closure.
        handler.postDelayed(OpenAccountPRSDoneFragmentRunnableClosure(handler, this), 1000)
    }

    // Checks the payment status once more, then shows the result page
    private fun callAbort() {
        handlerStop = true
        if (paymentStatus != "COMPLETED" && paymentStatus != "NOTFOUND") {
            // This local shadows the field inside the Runnable, so the Runnable's checks never
            // change the field, which stays true.
            var handlerStop = false
            // count limits the extra status requests to one. For example, with "PENDING" at the
            // tap: after 500 ms, count goes from 0 to 1, a status request starts and the runnable
            // reposts. 500 ms later, count is 1, so the else branch shows the result page with
            // whatever status has arrived.
            var count = 0
            val handler = pollHandler
            handler.postDelayed(object : Runnable {
                override fun run() {
                    // A final status shows the result page at once. On the first run count is
                    // still 0, so one status request is still sent, but no repost follows.
                    if (paymentStatus == "COMPLETED" || paymentStatus == "NOTFOUND") {
                        loadingVM.stopLoading()
                        setupValue()
                        binding.loadingpage.root.visibility = View.GONE
                        binding.completepage.visibility = View.VISIBLE
                        handlerStop = true
                    }
                    // One extra status request, then the result page whatever the status is.
                    if (count < 1) {
                        count++
                        if (ddaPreference.GetBankCode() != "PBB" && ddaPreference.GetBankCode() != "PIBB") GetFPXPaymentStatus() else GetPbePaymentStatus()
                        if (!handlerStop) handler.postDelayed(this, 500)
                    } else {
                        loadingVM.stopLoading()
                        setupValue()
                        binding.loadingpage.root.visibility = View.GONE
                        binding.completepage.visibility = View.VISIBLE
                        handlerStop = true
                    }
                }
            }, 500)
        }
    }

    /**
     * Builds the PBE log body from stored values and sends it from an IO coroutine through the
     * closure. A JSONException is only printed, and the request still goes out with whatever
     * fields were put before it.
     */
    private fun SaveGatewayLogPBE() {
        val webApiCall = WebApiCall()

        // Preferences can hold the literal text "null"; it is sent as an empty string.
        if (ddaPreference.getFundHolderOtherIdType() == "null") {
            ddaPreference.setFundHolderOtherIdType("")
        }

        val jsonObject = JSONObject()
        try {
            jsonObject.put("salRefId", ddaPreference.GetRefID())
            jsonObject.put("schemeCode", ddaPreference.GetSchemeCode())
            jsonObject.put("nric", ddaPreference.GetAcctHldrNricNew())
            jsonObject.put("otherID", ddaPreference.GetAcctHldrNricOld())
            // Sent after the "null" replacement above, so that order must be kept.
            jsonObject.put("pbeOtherIDType", ddaPreference.getFundHolderOtherIdType())
            jsonObject.put("fundAbbreviation", ddaPreference.GetSchemeMNEMONIC())
            jsonObject.put("newSubAccount", ddaPreference.GetSubAcct())
            jsonObject.put("transDateTime", ddaPreference.GetTransDateTime())
            jsonObject.put("strAmount", ddaPreference.GetSIAmount())
            // These two values are fixed in both log bodies.
            jsonObject.put("isPRSYN", "Y")
            jsonObject.put("transType", "PII")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountPRSDoneFragmentSaveGatewayLogPBEClosure(webApiCall, this, jsonObject)
        )
    }

    /**
     * In the FPX body, the bank code and bank account take the place of the ID-type field, and no
     * "null" replacement is done.
     */
    private fun SaveGatewayLogFPX() {
        val webApiCall = WebApiCall()

        val jsonObject = JSONObject()
        try {
            jsonObject.put("salRefId", ddaPreference.GetRefID())
            jsonObject.put("selectedFPXBank", ddaPreference.GetBankCode())
            jsonObject.put("fundAbbreviation", ddaPreference.GetSchemeMNEMONIC())
            jsonObject.put("newSubAccount", ddaPreference.GetSubAcct())
            jsonObject.put("transDateTime", ddaPreference.GetTransDateTime())
            jsonObject.put("strAmount", ddaPreference.GetSIAmount())
            jsonObject.put("fpxPayorIdNo", ddaPreference.GetAcctHldrNricNew())
            jsonObject.put("fpxPayorBankAccNo", ddaPreference.GetBankAcc())
            jsonObject.put("isPRSYN", "Y")
            jsonObject.put("transType", "PII")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountPRSDoneFragmentSaveGatewayLogFPXClosure(webApiCall, this, jsonObject)
        )
    }

    /**
     * Marks the header for polling with a new correlation ID, then queries the PBE status from an
     * IO coroutine.
     */
    internal fun GetPbePaymentStatus() {
        header.x_control_id = POOLING_CONTROL_ID
        header.x_control_action = POOLING_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        val webApiCall = WebApiCall()
        // Scheme codes are sent as three digits
        val schemeCode = AtomicReference<String?>(ddaPreference.GetSchemeCode())
        // "12" becomes "012". "123" and a null code are kept as they are, and a one-digit code is
        // not padded.
        if (schemeCode.get()?.length == 2) schemeCode.set("0${schemeCode.get()}")
        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountPRSDoneFragmentGetPbePaymentStatusClosure(webApiCall, this, schemeCode)
        )
    }

    /**
     * Same header step as GetPbePaymentStatus, but no scheme code is passed.
     */
    internal fun GetFPXPaymentStatus() {
        header.x_control_id = POOLING_CONTROL_ID
        header.x_control_action = POOLING_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        val webApiCall = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountPRSDoneFragmentGetFPXPaymentStatusClosure(webApiCall, this)
        )
    }

    /**
     * Leaves the header untouched, so the request sends the last control values that were set.
     */
    internal fun GetGatewayLogResponse() {
        val webApiCall = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountPRSDoneFragmentGetGatewayLogResponseClosure(webApiCall, this)
        )
    }

    /**
     * Downloads the report for the stored receipt reference. The main-thread closure gets the
     * response code and the WebApiCall that was used.
     */
    private fun GetPIIReport() {
        header.x_correlation_id = SessionHelperUtils.getUUID()

        val webApiCall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Posted to the UI thread because this block runs on IO; the request does not wait
                // for the indicator to appear.
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }
                val result = webApiCall.GetMethodRequest(
                    appPreference.GetPOCLWebApi() + "Receipt/GetPIIReport?slipRefNo=" + ddaPreference.GetReceiptRefNo(),
                    context,
                    header, true
                )

                // The closure is the block run on the main thread with the response code.
                withContext(
                    Dispatchers.Main,
                    OpenAccountPRSDoneFragmentGetPIIReportClosure1x2(this@OpenAccountPRSDoneFragment, result, webApiCall)
                )
            } catch (ex: Exception) {
                // When the fragment has no activity, this lambda never runs and the print tab
                // stays unclickable.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    // Printing is enabled again so the user can retry.
                    binding.footer.tabfooter2.isClickable = true
                    (activity as MainActivity?)!!.PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        ErrorMsgUtils.ErrMsgTitleObject().apply { msg = "Exception: " + ex.message })
                }
            }
        }
    }

    /**
     * Shows the temporary PDF from the app's private "temp" directory. The dialog's save button
     * saves under fileName.
     */
    internal fun createPdfViewDialog() {
        val dialog = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(), layoutInflater)
        val file = File(
            requireContext().getDir("temp", Context.MODE_PRIVATE),
            AppConstants.FileNameEnum.TEMP_PDF.filename
        )
        dialog.pdfViewer.fromFile(file)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableAnnotationRendering(true)
            .load()

        dialog.btnSave.setOnClickListener {
            // When the check returns false, saving happens only through permissionLauncher's
            // callback on a grant.
            if (ExtensionUtils.checkFilePermission(this, permissionLauncher)) {
                FileHelperUtils.saveFileToLocal(requireContext(), fileName, false)
            }
        }
    }

    internal fun customTab() {
        // Set before the payment page opens, so coming back skips a second gateway log.
        ddaPreference.setPaymentStarted(true)
        // A missing "ppmo_web" key makes getString throw here, before the page opens, although
        // paymentStarted is already set.
        val jsonObj = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename)
        ppmoweburl = jsonObj.getString("ppmo_web")
        // A token "a b+c" encodes to "a+b%2Bc", so it arrives as one query value.
        val encodedToken = URLEncoder.encode(paymenttoken, "UTF-8")
        val payUrl =
            if (ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB") {
                "${ppmoweburl}PaymentPbe/PbePRS?q=" + encodedToken
            } else {
                "${ppmoweburl}PaymentFPX/FPX?q=" + encodedToken
            }

        // Opens a partial Custom Tab with a fixed initial height of 300 px.
        val customtab = CustomTabsIntent.Builder()
        customtab.setInitialActivityHeightPx(300, CustomTabsIntent.ACTIVITY_HEIGHT_FIXED)
        customtab.build().launchUrl(requireContext(), Uri.parse(payUrl))
        // Status polling starts one second after the payment page is launched.
        runnable()
    }

    /**
     * Fills the receipt from preferences and the status fields; callers show completepage right
     * after this.
     */
    internal fun setupValue() {
        val toolbar: Toolbar = requireActivity().findViewById(R.id.customToolbar)
        // maintitle!! throws if setupTextFromJson has not run.
        NavUtils.setToolbarTitle(toolbar, maintitle!!)

        binding.txtrefno.setText(ddaPreference.GetRefID().toString())
        binding.txtfund.setText(ddaPreference.GetSchemeDesc())
        binding.txtInvestAmt.setText(ddaPreference.GetSIAmount()?.let { ValueFormatterUtils.formatMillion(it.toDouble()) } ?: "-")
        // A string template turns a null value into the text "null".
        binding.txtDefault.setText("${ddaPreference.GetDefaultOptionDesc()}")
        binding.txtContributionType.setText("${ddaPreference.GetContributionType()}")
        binding.txtPPANo.setText(loginInfoPreference.getPPANo())
        // Preferences can hold the literal "null", which is shown as "NONE".
        binding.txtNewNRIC.setText(if (ddaPreference.GetAcctHldrNricNew() == "null") "NONE" else ddaPreference.GetAcctHldrNricNew())
        binding.txtOtherID.setText(if (ddaPreference.GetAcctHldrNricOld() == "null") "NONE" else ddaPreference.GetAcctHldrNricOld())
        binding.txtConsultant.setText("${ddaPreference.GetAgentName()} (${ddaPreference.GetAgentCode()})")
        binding.txtBankName.setText(ddaPreference.GetBankName().toString())

        if (paymentStatus == "COMPLETED") {
            // The two parts are joined with nothing between them and parsed with INPUT_FORMAT, so
            // together they must match that format.
            val finalDateTime = (exdate + extime)
            if (finalDateTime.isNotEmpty()) {
                with(DateUtils) {
                    var localDateTime =
                        getLocalDateTimeFromStringWithFormat(finalDateTime, AppConstants.PaymentDoneDateFormatting.INPUT_FORMAT.dateFormat)
                    // Rounded up to the minute before formatting with OUTPUT_FORMAT.
                    localDateTime = localDateTime.roundUpMinute()
                    binding.txtDateTime.setText(
                        localDateTime.toString(AppConstants.PaymentDoneDateFormatting.OUTPUT_FORMAT.dateFormat))
                }
            }
            binding.txtAmount.setText(ValueFormatterUtils.formatMillion(amount.toDoubleOrNull()))
            binding.txtTransactionID.setText(transactionID)
            binding.txtStatus.setText(status)
        } else {
            // Any other status is shown as Failed, and there is no receipt to print.
            binding.txtStatus.setText("Failed")
            binding.footer.tabfooter2.isEnabled = false
            binding.footer.tabfooter2.setBackgroundColor(
                ContextCompat.getColor(binding.footer.tabfooter2.context, R.color.colorGray)
            )
            binding.footer.viewsptline.visibility = View.GONE
        }
    }

    /**
     * Wires the three footer tabs and the abort button on the loading page.
     */
    private fun setupBtn() {
        binding.footer.imgfootertab1.setImageResource(R.drawable.footer_home)
        binding.footer.imgfootertab2.setImageResource(R.drawable.footer_print)
        binding.footer.imgfootertab3.setImageResource(R.drawable.footer_nextaction)

        binding.footer.tabfooter1.setOnClickListener {
            nav.navigate(R.id.homeFragment)
        }

        binding.footer.tabfooter2.setOnClickListener {
            // Unclickable until the report request fails, so repeated taps start no more downloads.
            binding.footer.tabfooter2.isClickable = false
            GetPIIReport()
        }

        binding.footer.tabfooter3.setOnClickListener {
            // The next-action sheet is a full-screen translucent dialog placed at the bottom, full
            // width, with 20 px insets on each side.
            val dialog = Dialog(requireContext(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
            val popupBind = FragmentOpenAccountDoneNextActionBinding.inflate(layoutInflater)
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val insetDrawable = InsetDrawable(ColorDrawable(resources.getColor(android.R.color.transparent, null)), 20, 0, 20, 0)
            dialog.window?.setBackgroundDrawable(insetDrawable)
            dialog.window?.setGravity(Gravity.BOTTOM)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setContentView(popupBind.root)

            popupBind.title.text = jsonResource.optString("LabelTooltipTitle")
            popupBind.btnOpenAnotherAcc.text = jsonResource.optString("LabelTooltipOpenAcc")
            popupBind.btnOpenAnotherAcc.setOnClickListener {
                nav.navigate(R.id.openaccprslistingFragment)
                dialog.dismiss()
            }
            // Top-up and DDA are not offered for a PRS account here; a paid one offers the
            // in-process transactions on the PRS tab.
            popupBind.btnTopUpAccount.visibility = View.GONE
            popupBind.btnTopUpDda.visibility = View.GONE
            // Decided by the text setupValue wrote, so "Failed" hides the in-process transactions
            // button.
            if (binding.txtStatus.text.toString() == "Failed") {
                popupBind.btnFloatTran.visibility = View.GONE
            } else {
                popupBind.btnFloatTran.text = jsonResource.optString("LabelTooltipFloatTran")
                popupBind.btnFloatTran.setOnClickListener {
                    // Both float flags are stored before navigating, and the destination receives
                    // IsFromDone set to true.
                    pendTaskPreference.setShowFloat(true)
                    pendTaskPreference.setFloatFirstTab(AppConstants.FloatTranTabsBackupTag.PRS_TAB.tag)
                    nav.navigate(R.id.floatTranFragment, bundleOf("IsFromDone" to true))
                    dialog.dismiss()
                }
            }

            popupBind.close.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }

        binding.loadingpage.btnAbort.setOnClickListener {
            callAbort()
        }
    }

    private fun setupBackBtn() {
        // Hidden so the user cannot go back into the payment flow from the result page.
        val btnback: ImageView = requireActivity().findViewById(R.id.imgBackBtn)
        btnback.visibility = View.GONE
    }

    /**
     * Clears the toolbar title; setupValue later sets maintitle as the title.
     */
    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)
        val toolbar: Toolbar = requireActivity().findViewById(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, "")
        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout, true)
        val lite: LinearLayout = requireActivity().findViewById(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(lite, true)
    }

    private fun setupTextFromJson() {
        // optString returns "" for a missing key, so a missing label shows blank and maintitle
        // becomes "" rather than null.
        maintitle = jsonResource.optString("MainTitle")
        binding.run {
            lblopenaccLabelStep.text = jsonResource.optString("LabelStep")
            lblrefno.hint = jsonResource.optString("PlaceholderRefNo")
            lblContributionDetails.text = jsonResource.optString("LabelContributionTitle")
            lblfund.hint = jsonResource.optString("PlaceholderContributionFund")
            lblInvestAmt.hint = jsonResource.optString("PlaceholderContributionAmount")
            lblDefault.hint = jsonResource.optString("PlaceholderContributionDefaultOption")
            lblContributionType.hint = jsonResource.optString("PlaceholderContributionType")
            lblConsultant.hint = jsonResource.optString("PlaceholderContributionPrsConsultant")
            loadingpage.txtDoNotCloseWindow.text = jsonResource.optString("LabelDoNotClose")
            loadingpage.txtRedirectMsg.text = jsonResource.optString("LabelRedirect")
            lblunitholderstaff.hint = jsonResource.optString("PlaceholderContributionPink")
            txtunitholderstaff.setText(jsonResource.optString("LabelContributionPink"))
            // The staff row is shown only when the stored pink status is "Y".
            lnUnitHolderStaff.visibility = if (ddaPreference.GetPinkStatus() == "Y") View.VISIBLE else View.GONE
            lblPRSMember.text = jsonResource.optString("LabelAccTitle")
            lblPPANo.hint = jsonResource.optString("PlaceholderAccPPA")
            lblNewNRIC.hint = jsonResource.optString("PlaceholderAccNewNric")
            lblOtherID.hint = jsonResource.optString("PlaceholderAccOtherId")

            // The payment heading follows the same PBB/PIBB test as the log and status calls.
            if (ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB") {
                lblPaymentDetails.text = jsonResource.optString("LabelPaymentPbeTitle")
            } else {
                lblPaymentDetails.text = jsonResource.optString("LabelPaymentFpxTitle")
            }
            lblBankName.hint = jsonResource.optString("PlaceholderPaymentBank")
            lblTransactionID.hint = jsonResource.optString("PlaceholderPaymentTransactionId")
            lblDateTime.hint = jsonResource.optString("PlaceholderPaymentDate")
            lblAmount.hint = jsonResource.optString("PlaceholderPaymentAmount")
            lblStatus.hint = jsonResource.optString("PlaceholderPaymentStatus")

            footer.textfootertab1.text = jsonResource.optString("ButtonHome")
            footer.textfootertab2.text = jsonResource.optString("ButtonPrint")
            footer.textfootertab3.text = jsonResource.optString("ButtonNext")

            // display fields are read-only
            lblrefno.isEnabled = false
            lblfund.isEnabled = false
            lblInvestAmt.isEnabled = false
            lblDefault.isEnabled = false
            lblContributionType.isEnabled = false
            lblConsultant.isEnabled = false
            lblPPANo.isEnabled = false
            lblNewNRIC.isEnabled = false
            lblOtherID.isEnabled = false
            lblBankName.isEnabled = false
            lblTransactionID.isEnabled = false
            lblDateTime.isEnabled = false
            lblAmount.isEnabled = false
            lblStatus.isEnabled = false
        }
    }

    /**
     * PROCESS_ID and FORM_ID are set on the header once. The two control pairs belong to page load
     * and to status polling.
     */
    companion object {
        private const val PROCESS_ID = "PPMO007"
        private const val FORM_ID = "PPMO007-05"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO007-05-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val POOLING_CONTROL_ID = "PPMO007-05-02"
        private const val POOLING_CONTROL_ACTION = "payment_pooling"
    }
}
