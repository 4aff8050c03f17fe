/*
 * Shows the last step of opening an account: it fills the summary from a JSON text resource and,
 * unless a payment has already been started, logs the payment attempt to the server through the
 * PBE or the FPX route, chosen by the saved bank code. customTab opens the payment page in a
 * custom browser tab and starts a poll on a main-looper handler, and the abort button forces one
 * more status check before the completion page replaces the loading page. Every server call shares
 * one header whose control id and correlation id are rewritten before each request, and the
 * account and payment data are read from the DDA preference store. The footer goes home, fetches a
 * PDF receipt or opens a sheet of next actions, and that sheet hides the payment-dependent choices
 * when the status text reads Failed.
 */
package my.com.calledor.CIFMobileApp

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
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

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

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
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountDoneBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountDoneNextActionBinding

import org.json.JSONException
import org.json.JSONObject

import java.io.File
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicReference

class OpenAccountDoneFragment : Fragment() {
    /**
     * Created lazily on first access; startLoading and stopLoading on it bracket the receipt fetch
     * and the payment wait.
     */
    internal val loadingVM: LoadingViewModel by createViewModelLazy(
        LoadingViewModel::class,
        OpenAccountDoneFragmentSpecialInlinedActivityViewModelsDefaultClosure(this),
        OpenAccountDoneFragmentSpecialInlinedActivityViewModelsDefaultClosure2(null, this),
        OpenAccountDoneFragmentSpecialInlinedActivityViewModelsDefaultClosure3(this)
    )
    /**
     * Assigned in onCreateView, so any method that touches the views must run after it, and after
     * onDestroyView the views it holds are stale.
     */
    internal lateinit var binding: FragmentOpenAccountDoneBinding
    /**
     * The three preference stores are built in onCreate, so they are ready before onCreateView and
     * the setup methods read them.
     */
    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    private lateinit var pendTaskPreference: IPendTaskPreference
    /**
     * Resolved on first use, which happens only inside click listeners, after the fragment is
     * attached to its navigation host.
     */
    private val nav by lazy { findNavController() }

    private var maintitle: String? = null
    /**
     * Starts empty and is replaced in onCreateView; every label, hint and button text is read from
     * it with optString, so a missing key gives an empty string, not an exception.
     */
    private var jsonResource = JSONObject()
    private var loadingPopup: PopupWindow? = null

    /**
     * Cleared by runnable before polling starts and set by callAbort, so the poll task can see
     * that the user gave up.
     */
    internal var handlerStop: Boolean = false
    /**
     * Single handler on the main looper for both the payment poll and the abort check, so
     * onDestroyView can cancel both with one removeCallbacksAndMessages call.
     */
    private val pollHandler = Handler(Looper.getMainLooper())
    internal var transactionID: String = ""
    internal var exdate: String = ""
    internal var extime: String = ""
    private var datetime: String = ""
    internal var amount: String = ""
    internal var status: String = ""
    /**
     * Compared with COMPLETED and NOTFOUND in callAbort and with COMPLETED in setupValue; null or
     * any other value is shown as a failed payment.
     */
    internal var paymentStatus: String? = null
    internal var salRefIdSchemeCode: String? = null
    internal var paymenttoken: String? = null
    internal var downloadSuccess: Boolean = false
    private var ppmoweburl = ""
    private var fisttimeload: String = "yes"
    /**
     * Name under which the receipt PDF is copied out, used both by the save button and by the
     * permission callback.
     */
    internal var fileName: String = ""


    /**
     * Process and form ids are fixed for the fragment's life; control id, control action and
     * correlation id are overwritten before each request, so the header always carries the ids of
     * the last call set up.
     */
    internal val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is created,
     * which the Activity Result API needs. When the user grants the permission, the pending
     * receipt is saved, so a save that first had to ask is finished here.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            FileHelperUtils.saveFileToLocal(requireContext(), fileName, false)
        }
    }

    /**
     * The preferences are built from the activity's base context, and the session token is copied
     * into the header once, so later calls reuse that token.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appPreference = AppPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)
        pendTaskPreference = PendTaskPreference(requireActivity().baseContext)
        header.x_token = appPreference.GetToken().toString()
    }

    /**
     * The setup order matters: setupTextFromJson sets maintitle, which setupValue later
     * dereferences with !!, and setupBtn binds the abort button on the loading page.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOpenAccountDoneBinding.inflate(inflater, container, false)

        // Page-load ids and a fresh correlation id are set here; the gateway log calls below send
        // them unless a status call has overwritten the header first.
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        jsonResource =
            ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.OPEN_ACC_DONE_UT.filename)

        setupTextFromJson()
        setupNavSettings()
        setupBtn()
        setupBackBtn()

        // The payment-started flag is set by customTab, so when the view is rebuilt after the user
        // returns from the payment tab, the gateway log is not sent a second time.
        if (!ddaPreference.getPaymentStarted()) {
            // Bank codes PBB and PIBB use the PBE gateway; any other code, including null, takes
            // the FPX route.
            if (ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB") {
                SaveGatewayLogPBE()
            } else SaveGatewayLogFPX()
        }
        return binding.root
    }

    /**
     * Pending poll and abort tasks are dropped here; otherwise they could run after the view is
     * gone and touch binding or the loading state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingVM.stopLoading()
        pollHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Starts the payment poll: the first check runs one second after the payment tab is opened, on
     * the shared pollHandler.
     */
    private fun runnable() {
        // Reset so that a poll started after an earlier abort is not stopped at once.
        handlerStop = false
        val handler = pollHandler
        handler.postDelayed(OpenAccountDoneFragmentRunnableClosure(handler, this), 1000)
    }


    // Checks the payment status once more, then shows the result page
    private fun callAbort() {
        // Marks the main poll as stopped before the final check is scheduled. If the status is
        // already COMPLETED or NOTFOUND, nothing is posted here.
        handlerStop = true
        if (paymentStatus != "COMPLETED" && paymentStatus != "NOTFOUND") {
            // This local flag controls only the check below, not the poll's field of the same
            // name.
            var handlerStop = false
            var count = 0
            val handler = pollHandler
            handler.postDelayed(object : Runnable {
                override fun run() {
                    if (paymentStatus == "COMPLETED" || paymentStatus == "NOTFOUND") {
                        loadingVM.stopLoading()
                        setupValue()
                        binding.loadingpage.root.visibility = View.GONE
                        binding.completepage.visibility = View.VISIBLE
                        handlerStop = true
                    }
                    // Trace: at 500 ms count is 0, so one status query is sent and the task is
                    // posted again; at 1000 ms count is 1, so the completion page is shown
                    // whatever the query returned. In total the user waits about one second for
                    // one extra status query.
                    if (count < 1) {
                        count++
                        if (ddaPreference.GetBankCode() != "PBB" && ddaPreference.GetBankCode() != "PIBB") GetFPXPaymentStatus() else GetPbePaymentStatus()
                        // The repost is skipped when the first branch above has already shown the
                        // completion page on this tick.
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
     * Builds the PBE gateway log from the saved holder and transaction data and sends it off the
     * main thread.
     */
    private fun SaveGatewayLogPBE() {
        val webApiCall = WebApiCall()

        // The preferences may hold the literal text "null"; it is replaced by an empty string so
        // the request carries an empty field, not the word null. These values are written back to
        // the preferences, so later reads also see the empty string.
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

        // If a put throws, the stack trace is printed and the partly filled object is still sent.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("salRefId", ddaPreference.GetRefID())
            jsonObject.put("schemeCode", ddaPreference.GetSchemeCode())
            jsonObject.put("nric", ddaPreference.GetAcctHldrNricNew())
            jsonObject.put("otherID", ddaPreference.GetAcctHldrNricOld())
            jsonObject.put("pbeOtherIDType", ddaPreference.getFundHolderOtherIdType())
            jsonObject.put("fundAbbreviation", ddaPreference.GetSchemeMNEMONIC())
            jsonObject.put("newSubAccount", ddaPreference.GetSubAcct())
            jsonObject.put("transDateTime", ddaPreference.GetTransDateTime())
            jsonObject.put("strAmount", ddaPreference.GetSIAmount())
            // isPRSYN and transType are fixed to N and PII for this screen, in both the PBE and
            // the FPX payloads.
            jsonObject.put("isPRSYN", "N")
            jsonObject.put("transType", "PII")
            jsonObject.put("jointHolderNRIC", ddaPreference.GetJntHldrNricNew())
            jsonObject.put("jointHolderOtherID", ddaPreference.GetJntHldrNricOld())
            jsonObject.put("jointHolderPbeOtherIdType", ddaPreference.getJntHolderOtherIdType())

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The request is built on the main thread and sent on the IO dispatcher in a new scope not
        // tied to the fragment's lifecycle.
        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountDoneFragmentSaveGatewayLogPBEClosure(webApiCall, this, jsonObject)
        )
    }

    /**
     * The FPX payload adds the selected bank code and the payer's bank account in place of the PBE
     * identity and joint-holder fields, and skips the "null" clean-up that the PBE path does.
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
            jsonObject.put("isPRSYN", "N")
            jsonObject.put("transType", "PII")

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountDoneFragmentSaveGatewayLogFPXClosure(webApiCall, this, jsonObject)
        )
    }

    /**
     * Sets the polling ids and a new correlation id on the shared header, so each status query can
     * be told apart, then sends the query on the IO dispatcher.
     */
    internal fun GetPbePaymentStatus() {
        header.x_control_id = POOLING_CONTROL_ID
        header.x_control_action = POOLING_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        val webApiCall = WebApiCall()
        // Scheme codes are sent as three digits
        val salRefIdSchemeCode = AtomicReference<String?>(ddaPreference.GetSchemeCode())
        // For example, a saved code "12" becomes "012"; a code of one or three characters, or
        // null, is passed on unchanged.
        if (salRefIdSchemeCode.get()?.length == 2) salRefIdSchemeCode.set("0${salRefIdSchemeCode.get()}")
        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountDoneFragmentGetPbePaymentStatusClosure(
                webApiCall,
                this,
                salRefIdSchemeCode
            )
        )
    }

    /**
     * Same header handling as the PBE query; no scheme code is prepared for this route.
     */
    internal fun GetFPXPaymentStatus() {
        header.x_control_id = POOLING_CONTROL_ID
        header.x_control_action = POOLING_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        val webApiCall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountDoneFragmentGetFPXPaymentStatusClosure(webApiCall, this)
        )
    }

    /**
     * Unlike the status queries, this call leaves the header as it is, so it sends whatever
     * control ids the last call set.
     */
    internal fun GetGatewayLogResponse() {
        val webApiCall = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountDoneFragmentGetGatewayLogResponseClosure(webApiCall, this)
        )
    }

    /**
     * Only the correlation id is renewed here, so the receipt request carries the control ids of
     * the last call set up.
     */
    private fun GetPIIReport() {
        header.x_correlation_id = SessionHelperUtils.getUUID()

        val webApiCall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // activity can be null once the fragment is detached; the safe call then skips the
                // UI update.
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }
                // The receipt reference number is added to the query string as stored, without URL
                // encoding.
                val ApiUri =
                    "Receipt/GetPIIReport?slipRefNo=" + ddaPreference.GetReceiptRefNo()

                val result = webApiCall.GetMethodRequest(
                    appPreference.GetPOCLWebApi() + ApiUri,
                    context,
                    header, true
                )

                // The response and the WebApiCall are handed to a block run on the main
                // dispatcher, so its view updates happen on the UI thread.
                withContext(
                    Dispatchers.Main,
                    OpenAccountDoneFragmentGetPIIReportClosure1x2(this@OpenAccountDoneFragment, result, webApiCall)
                )
            } catch (ex: Exception) {
                // On any failure, the loading indicator is stopped and the print tab, disabled
                // when it was tapped, becomes clickable again, so the user can retry.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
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
     * Shows the receipt PDF that was saved earlier in the app's private temp directory, scrolling
     * it vertically, with annotations rendered.
     */
    internal fun createPdfViewDialog() {
        val binding = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(), layoutInflater)
        val file = File(
            requireContext().getDir("temp", Context.MODE_PRIVATE),
            AppConstants.FileNameEnum.TEMP_PDF.filename
        )
        file.totalSpace
        binding.pdfViewer.fromFile(file)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableAnnotationRendering(true)
            .load()

        // If the permission is already held the file is saved now; otherwise the helper asks for
        // it and permissionLauncher saves the file once it is granted.
        binding.btnSave.setOnClickListener {
            if (ExtensionUtils.checkFilePermission(this, permissionLauncher)) {
                FileHelperUtils.saveFileToLocal(requireContext(), fileName, false)
            }
        }
    }

    /**
     * HIDDEN makes this method uncallable from Kotlin source; the permission check now goes
     * through ExtensionUtils.checkFilePermission.
     */
    @Deprecated(
        "Method have been centralised with extension methods.",
        level = DeprecationLevel.HIDDEN
    )
    private fun checkPermission(): Boolean {
        // From Android 13 the media-image permission is asked for; on older versions, the
        // external-storage write permission. Returning false means the request was launched, and
        // the save then happens in the launcher callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (requireContext().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)
                == PackageManager.PERMISSION_DENIED
            ) {
                permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
                return false
            }
        } else {
            if (requireContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED
            ) {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return false
            }
        }

        return true
    }

    /**
     * Hidden like checkPermission; the save now goes through FileHelperUtils.saveFileToLocal.
     */
    @Deprecated(
        "Method have been centralised to FileHelperUtils.",
        level = DeprecationLevel.HIDDEN
    )
    private fun saveFileToLocal() {
        val sourceFile = File(
            requireContext().getDir("temp", Context.MODE_PRIVATE),
            AppConstants.FileNameEnum.TEMP_PDF.filename
        )
        // Copies the temp PDF into the public Downloads folder under fileName; on any failure it
        // shows an error toast and returns before the success toast.
        val downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val destinationFile = File(downloadsFolder, fileName)

        try {
            FileHelperUtils.copyFile(sourceFile, destinationFile)
        } catch (e: Exception) {
            e.printStackTrace()
            PopupDialogCreatorUtils.toastCreator(requireContext(), "Error occurred while saving file")
            return
        }

        PopupDialogCreatorUtils.toastCreator(requireContext(), "File saved successfully")
    }

    /**
     * Opens the payment page in a custom tab and then starts polling for its result.
     */
    internal fun customTab() {
        // Set first, so that a rebuilt view skips the gateway log in onCreateView.
        ddaPreference.setPaymentStarted(true)
        // The payment site's base URL is read from a bundled configuration resource each time.
        val jsonObj = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename)
        ppmoweburl = jsonObj.getString("ppmo_web")
        var payUrl: String
        // The payment token is URL-encoded because it is placed in the q query parameter.
        val encodedToken = URLEncoder.encode(paymenttoken, "UTF-8")
        // Same bank-code rule as elsewhere: PBB and PIBB go to the PBE page, every other code to
        // the FPX page, each appended to the base URL.
        payUrl =
            if (ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB") {
                "${ppmoweburl}PaymentPbe/PbeUT?q=" + encodedToken
            } else {
                "${ppmoweburl}PaymentFPX/FPX?q=" + encodedToken
            }

        val customtab = CustomTabsIntent.Builder()
        // The tab opens with a fixed initial height of 300 pixels.
        customtab.setInitialActivityHeightPx(300, CustomTabsIntent.ACTIVITY_HEIGHT_FIXED)
        val intent = customtab.build()
        intent.launchUrl(requireContext(), Uri.parse(payUrl))
        runnable()
    }


    /**
     * Fills the completion page. It dereferences maintitle with !!, so it must run after
     * setupTextFromJson, which sets it to a non-null string through optString.
     */
    internal fun setupValue() {
        val toolbar: Toolbar = requireActivity().findViewById(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, maintitle!!)

        // The literal text "null" in these holder fields is stored back as NONE, so the fields
        // shown below, and any later reader of the preferences, get NONE.
        if (ddaPreference.GetAcctHldrNricNew() == "null") {
            ddaPreference.SetAcctHldrNricNew("NONE")
        }
        if (ddaPreference.GetAcctHldrNricOld() == "null") {
            ddaPreference.SetAcctHldrNricOld("NONE")
        }
        if (ddaPreference.GetJntHldrName() == "null") {
            ddaPreference.SetJntHldrName("NONE")
        }
        if (ddaPreference.GetJntHldrNricNew() == "null") {
            ddaPreference.SetJntHldrNricNew("NONE")
        }
        if (ddaPreference.GetJntHldrNricOld() == "null") {
            ddaPreference.SetJntHldrNricOld("NONE")
        }

        binding.txtrefno.setText(ddaPreference.GetRefID().toString())
        binding.txtfund.setText(ddaPreference.GetSchemeDesc())
        // A null amount shows "-"; otherwise the stored text is parsed as a double and formatted.
        binding.txtInvestAmt.setText(ddaPreference.GetSIAmount()?.let { ValueFormatterUtils.formatMillion(it.toDouble()) } ?: "-")

        binding.txtNewNRIC.setText( if (ddaPreference.GetAcctHldrNricNew() == "null") "NONE" else ddaPreference.GetAcctHldrNricNew() )
        binding.txtOtherID.setText( if (ddaPreference.GetAcctHldrNricOld() == "null") "NONE" else ddaPreference.GetAcctHldrNricOld() )
        binding.txtJname.setText( if (ddaPreference.GetJntHldrName() == "null") "NONE" else ddaPreference.GetJntHldrName() )
        binding.txtNewNRICJ.setText( if (ddaPreference.GetJntHldrNricNew() == "null") "NONE" else ddaPreference.GetJntHldrNricNew() )
        binding.txtOtherIDJ.setText( if (ddaPreference.GetJntHldrNricOld() == "null") "NONE" else ddaPreference.GetJntHldrNricOld() )

        binding.txtAuth.setText(ddaPreference.GetAuthToOperateDesc().toString())
        binding.txtDistribution.setText(ddaPreference.GetReinvestOptDesc().toString())
        binding.txtUTConsultant.setText(ddaPreference.GetAgentName().toString())
        binding.txtunitholderstaff.setText(jsonResource.optString("LabelAccountPink"))
        binding.txtBankName.setText(ddaPreference.GetBankName().toString())
        // Only a COMPLETED status fills the transaction details; NOTFOUND, null or any other value
        // takes the Failed branch.
        if (paymentStatus == "COMPLETED") {
            // Date and time are joined into one string before parsing, so they must together match
            // INPUT_FORMAT; when both are empty, the date field is left as it is.
            val finalDateTime = (exdate + extime)
            if (finalDateTime.isNotEmpty()) {
                with(DateUtils) {
                    var localDateTime =
                        getLocalDateTimeFromStringWithFormat(finalDateTime, AppConstants.PaymentDoneDateFormatting.INPUT_FORMAT.dateFormat)
                    // The parsed time is rounded up to the minute before OUTPUT_FORMAT is applied.
                    localDateTime = localDateTime.roundUpMinute()
                    binding.txtDateTime.setText(
                        localDateTime.toString(AppConstants.PaymentDoneDateFormatting.OUTPUT_FORMAT.dateFormat))
                }
            }

            binding.txtAmount.setText(ValueFormatterUtils.formatMillion(amount.toDoubleOrNull()))
            binding.txtTransactionID.setText(transactionID)
            binding.txtStatus.setText(status)
        } else {
            binding.txtStatus.setText("Failed")
            binding.footer.tabfooter2.isEnabled = false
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
     * Binds the three footer tabs and the abort button on the loading page.
     */
    private fun setupBtn() {
        // Footer
        binding.footer.imgfootertab1.setImageResource(R.drawable.cash_portfolio_page)
        binding.footer.imgfootertab2.setImageResource(R.drawable.footer_print)
        binding.footer.imgfootertab3.setImageResource(R.drawable.footer_nextaction)

        binding.footer.tabfooter1.setOnClickListener {
            nav.navigate(R.id.homeFragment)
        }

        binding.footer.tabfooter2.setOnClickListener {
            // Disabled at once to stop repeated receipt requests; the failure path of GetPIIReport
            // turns it back on.
            binding.footer.tabfooter2.isClickable = false
            GetPIIReport()
        }

        binding.footer.tabfooter3.setOnClickListener {

            // Full-screen translucent dialog used as a bottom sheet: width matches the screen,
            // height wraps the content.
            val dialog = Dialog(
                requireContext(),
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
            )

            val popupBind =
                FragmentOpenAccountDoneNextActionBinding.inflate(layoutInflater)

            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            val backgroundDrawable = ColorDrawable(
                resources.getColor(
                    android.R.color.transparent,
                    null
                )
            )
            // The transparent background is inset 20 pixels on the left and the right, which
            // leaves a margin on each side of the sheet.
            val insetDrawable =
                InsetDrawable(backgroundDrawable, 20, 0, 20, 0)

            dialog.window?.setBackgroundDrawable(insetDrawable)

            // Position the dialog at the bottom
            dialog.window?.setGravity(Gravity.BOTTOM)

            dialog.setCanceledOnTouchOutside(true)

            dialog.setContentView(popupBind.root)

            popupBind.title.text = jsonResource.optString("LabelTooltipTitle")

            popupBind.btnOpenAnotherAcc.text = jsonResource.optString("LabelTooltipOpenAcc")
            popupBind.btnOpenAnotherAcc.setOnClickListener {
                (requireActivity() as MainActivity).setSelectedItemBottomNav("Open Account")
                nav.navigate(R.id.openacclistingFragment)
                dialog.dismiss()
            }
            // Reads the status text set by setupValue, so the top-up, DDA and float choices are
            // offered only when it is not Failed.
            if (binding.txtStatus.text.toString() == "Failed") {
                popupBind.btnTopUpAccount.visibility = View.GONE
                popupBind.btnTopUpDda.visibility = View.GONE
                popupBind.btnFloatTran.visibility = View.GONE
            } else {
                popupBind.btnTopUpAccount.text = jsonResource.optString("LabelTooltipTopUpAcc")
                popupBind.btnTopUpDda.text = jsonResource.optString("LabelTooltipTopUpDDA")
                popupBind.btnFloatTran.text = jsonResource.optString("LabelTooltipFloatTran")

                popupBind.btnTopUpAccount.setOnClickListener {
                    // The new sub-account is passed on, so the next screen starts with the account
                    // just opened.
                    nav.navigate(R.id.topupentryFragment,
                        bundleOf("acc_to_top_up" to ddaPreference.GetSubAcct()))
                    dialog.dismiss()
                }
                popupBind.btnTopUpDda.setOnClickListener {
                    nav.navigate(R.id.ddaentryFragment,
                        bundleOf("acc_to_dda" to ddaPreference.GetSubAcct()))
                    dialog.dismiss()
                }
                popupBind.btnFloatTran.setOnClickListener {
                    // The preferences are set before navigating, so the float screen can read them
                    // when it opens on the cash tab.
                    pendTaskPreference.setShowFloat(true)
                    pendTaskPreference.setFloatFirstTab(AppConstants.FloatTranTabsBackupTag.CASH_TAB.tag)
                    nav.navigate(
                        R.id.floatTranFragment,
                        bundleOf(
                            "IsFromDone" to true
                        )
                    )
                    dialog.dismiss()
                }
            }

            popupBind.close.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }

        // Lets the user stop waiting; callAbort runs one more status check before it shows the
        // result.
        binding.loadingpage.btnAbort.setOnClickListener {
            callAbort()
        }

    }

    /**
     * Hides the activity's back button, so the toolbar offers no way back to the payment steps.
     */
    private fun setupBackBtn() {
        val btnback: ImageView = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        btnback.visibility = View.GONE
    }

    /**
     * Sets the shared activity chrome: clears the menu option, calls showHideBottomNav and
     * hideShowTbIconLayout with true, and enables the drawer. The toolbar title is blanked here
     * and set later in setupValue.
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

    /**
     * Copies every label, hint and footer text from jsonResource, then makes the display fields
     * read-only.
     */
    private fun setupTextFromJson() {
        // optString never returns null, so maintitle is non-null from here on, which setupValue
        // relies on.
        maintitle = jsonResource.optString("MainTitle")
        binding.lblopenaccLabelStep.setText(jsonResource.optString("LabelStep"))

        binding.lblrefno.setHint(jsonResource.optString("PlaceholderRefNo"))
        binding.lblInvestmentDetails.setText(jsonResource.optString("LabelInvTitle"))
        binding.lblfund.setHint(jsonResource.optString("PlaceholderInvFund"))
        binding.lblInvestAmt.setHint(jsonResource.optString("PlaceholderInvAmount"))
        binding.lblFirstholder.setText(jsonResource.optString("LabelFhTitle"))
        binding.lblNewNRIC.setHint(jsonResource.optString("PlaceholderFhNewNric"))
        binding.lblOtherID.setHint(jsonResource.optString("PlaceholderFhOtherId"))
        binding.lblJointholder.setText(jsonResource.optString("LabelJhTitle"))
        binding.lblJname.setHint(jsonResource.optString("PlaceholderJhName"))
        binding.lblNewNRICJ.setHint(jsonResource.optString("PlaceholderJhNewNric"))
        binding.lblOtherIDJ.setHint(jsonResource.optString("PlaceholderJhOtherId"))
        binding.lblAccDetails.setText(jsonResource.optString("LabelAccTitle"))
        binding.lblAuth.setHint(jsonResource.optString("PlaceholderAccAuthority"))
        binding.lblDistribution.setHint(jsonResource.optString("PlaceholderAccDistribution"))
        binding.lblUTConsultant.setHint(jsonResource.optString("PlaceholderAccUtConsultant"))
        binding.loadingpage.txtDoNotCloseWindow.setText(jsonResource.optString("LabelDoNotClose"))
        binding.loadingpage.txtRedirectMsg.setText(jsonResource.optString("LabelRedirect"))
        binding.lblunitholderstaff.setHint(jsonResource.optString("PlaceholderAccountPink"))


        // The unit-holder staff row is shown only when the pink status is Y and the agent name is
        // the literal NONE.
        if (ddaPreference.GetPinkStatus() == "Y" && ddaPreference.GetAgentName() == "NONE") {
            binding.lnUnitHolderStaff.visibility = View.VISIBLE
        } else {
            binding.lnUnitHolderStaff.visibility = View.GONE
        }

        // The payment section title follows the same PBB/PIBB versus FPX split as the requests.
        if (ddaPreference.GetBankCode() == "PBB" || ddaPreference.GetBankCode() == "PIBB") {
            binding.lblPaymentDetails.setText(jsonResource.optString("LabelPaymentPbeTitle"))
        } else {
            binding.lblPaymentDetails.setText(jsonResource.optString("LabelPaymentFpxTitle"))
        }
        binding.lblBankName.setHint(jsonResource.optString("PlaceholderPaymentBank"))
        binding.lblTransactionID.setHint(jsonResource.optString("PlaceholderPaymentTransactionId"))
        binding.lblDateTime.setHint(jsonResource.optString("PlaceholderPaymentDate"))
        binding.lblAmount.setHint(jsonResource.optString("PlaceholderPaymentAmount"))
        binding.lblStatus.setHint(jsonResource.optString("PlaceholderPaymentStatus"))

        //footer
        binding.footer.textfootertab1.setText(jsonResource.optString("ButtonHome"))
        binding.footer.textfootertab2.setText(jsonResource.optString("ButtonPrint"))
        binding.footer.textfootertab3.setText(jsonResource.optString("ButtonNext"))

        // display fields are read-only
        binding.lblrefno.isEnabled = false
        binding.lblfund.isEnabled = false
        binding.lblInvestAmt.isEnabled = false
        binding.lblNewNRIC.isEnabled = false
        binding.lblOtherID.isEnabled = false
        binding.lblJname.isEnabled = false
        binding.lblNewNRICJ.isEnabled = false
        binding.lblOtherIDJ.isEnabled = false
        binding.lblAuth.isEnabled = false
        binding.lblDistribution.isEnabled = false
        binding.lblUTConsultant.isEnabled = false
        binding.lblBankName.isEnabled = false
        binding.lblTransactionID.isEnabled = false
        binding.lblDateTime.isEnabled = false
        binding.lblAmount.isEnabled = false
        binding.lblStatus.isEnabled = false
    }

    /**
     * PROCESS_ID and FORM_ID go on the header when it is built; the page-load and polling control
     * ids and actions take turns on the shared header.
     */
    companion object {
        private const val SCREEN_TAG = "PPMO006-06-open_acc_done_ut"
        private const val PROCESS_ID = "PPMO006"
        private const val SCREEN_NAME = "open_acc_done_ut"
        private const val FORM_ID = "PPMO006-06"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO006-06-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val POOLING_CONTROL_ID = "PPMO006-06-02"
        private const val POOLING_CONTROL_ACTION = "payment_pooling"
    }
}
