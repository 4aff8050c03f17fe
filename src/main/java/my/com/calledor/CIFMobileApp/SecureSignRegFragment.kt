/*
 * Runs a secure-sign registration screen. It loads its text from a JSON resource, then asks the
 * server on page load whether an OTP was requested, and from that answer sets the entry to
 * PAC-only or OTP mode. A request-PAC button calls a Pac endpoint. Once the entry validates, the
 * Next button posts device details, a generated public key and the entered code to a
 * RegisterSecureSign endpoint. Network calls run on Dispatchers.IO and their results come back on
 * the main thread through closure objects that receive this fragment. All calls share one
 * HeaderModel, and each call overwrites its correlation id, control id and action before sending.
 */
package my.com.calledor.CIFMobileApp

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DeviceInfo
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.IDeviceInfo
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SecureSignHelper
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.OTPWebAPI.GetIsOTPRequested
import my.com.calledor.CIFMobileApp.databinding.AlertSingleButtonBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentSecureSignRegBinding

import org.json.JSONObject

class SecureSignRegFragment : Fragment() {
    /**
     * Control ids are built from FORM_ID, so BTN_NEXT_CONTROL_ID is "PPMO023-03-02" and
     * SCREEN_TAG, used as the error log tag, is "PPMO023-03-secure_sign_reg".
     */
    companion object {
        private const val PROCESS_ID: String = "PPMO023"
        private const val FORM_ID: String = "PPMO023-03"

        private const val PAGE_LOAD_CONTROL_ID = "$FORM_ID-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"

        private const val BTN_NEXT_CONTROL_ID = "$FORM_ID-02"
        private const val BTN_NEXT_CONTROL_ACTION = "btn_next"

        private const val REQUEST_PAC_CONTROL_ID = "$FORM_ID-03"
        private const val REQUEST_PAC_CONTROL_ACTION = "request_pac"

        private const val POST_PAC_VALIDATE_CONTROL_ID = "$FORM_ID-04"
        private const val POST_PAC_VALIDATE_CONTROL_ACTION = "post_pac_validate"

        private const val SCREEN_NAME = "secure_sign_reg"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
    }

    internal lateinit var binding: FragmentSecureSignRegBinding
    internal lateinit var appPreference: IAppPreference

    /**
     * Set in postGetIsOTPRequested to the opposite of isOTPRequested. It decides both the dropdown
     * state in disableOTP and which item createDropdownItem selects by default.
     */
    private var isOnlyPAC = false
    private var loadingPopup: PopupWindow? = null
    private lateinit var loginInfoPref: ILoginInfoPreference
    /**
     * Cancelled in onDestroyView, in switchPacOtp(true) and before startTimer replaces it, so that
     * at most one countdown runs at a time.
     */
    internal var timer: CountDownTimer? = null
    private var resourceJson: JSONObject = JSONObject()
    /**
     * Stays empty until getPublicKey fills it. The Next button checks for empty to decide whether
     * a key must be generated before registering.
     */
    private var publickey = ""
    private val nav by lazy { findNavController() }
    private val deviceInfo: IDeviceInfo = DeviceInfo()
    internal var dropdownItemsList: MutableList<DropdownBottomSheetItem> = mutableListOf()
    /**
     * Filled once in setupTextFromJson in item order. Each pair is (key, display text) and becomes
     * one dropdown entry in createDropdownItem.
     */
    private val otpPacList: MutableList<Pair<String, String>> =
        mutableListOf() //list value to map key-value dropdown
    private var verifyMethodTitle: String = ""

    /**
     * Sent as the serialNo field of the registration body. It starts empty.
     */
    internal var currentSerialNo = ""

    /**
     * Sent as verificationType in the registration body. createDropdownItem sets it to the key of
     * the item it selects by default.
     */
    internal var selectedPacOtp = ""
    internal val loadingVM: LoadingViewModel by activityViewModels()

    /**
     * Holds the process and form ids for every request. The token is added in onCreateView, and
     * the per-call fields are overwritten before each request, so the header only reflects the
     * request set up most recently.
     */
    private val header: HeaderModel = HeaderModel().apply {
        setX_process_id(PROCESS_ID)
        setX_form_id(FORM_ID)
    }

    // region --------------------------- Override Functions Section ---------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentSecureSignRegBinding.inflate(inflater, container, false)

        // The preferences must exist before the header token is read from them.
        appPreference = AppPreference(requireContext())
        loginInfoPref = LoginInfoPreference(requireContext())
        header.setX_token(appPreference.GetToken().toString())

        // Read before setupTextFromJson and switchPacOtp, which look up keys with optString, so a
        // missing key yields an empty label rather than an exception.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.SECURE_SIGN_REG.getFilename()
        )

        // Returns false, so the touch is not consumed and child views still receive it after the
        // keyboard is hidden.
        binding.root.setOnTouchListener { view, _ ->
            (requireActivity() as SecureSignRegActivity).hideKeyboard(view)
            false
        }

        // setupTextFromJson must run first because it fills otpPacList, which createDropdownItem
        // reads once the page-load result arrives. setupBtn leaves Next disabled until the entry
        // callbacks enable it.
        setupTextFromJson()
        setupBtn()
        setupPacEntry()
        // Expiry and serial number stay hidden until startTimer shows them for a requested PAC.
        binding.pacOtp.pacExpiryLayout.visibility = View.GONE
        binding.pacOtp.txtSerialNo.visibility = View.GONE
        // The bottom sheet shows whatever dropdownItemsList holds at tap time. The list is empty
        // until postGetIsOTPRequested replaces it.
        binding.pacOtp.otpPacDropdown.root.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                verifyMethodTitle,
                dropdownItemsList,
                layoutInflater,
                false,
                false,
                SecureSignRegFragmentOnCreateViewClosure2x1(this@SecureSignRegFragment)
            )
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Deferred with post until the view is attached. The header is set to the page-load
        // control, then the work runs on an IO coroutine, with an AtomicReference seeded with an
        // empty result model to carry the result across threads.
        view.post {
            // Set header for GetIsOTPRequestedResult
            var coId = SessionHelperUtils.getUUID()
            header.setX_correlation_id(coId)
            header.setX_control_id(PAGE_LOAD_CONTROL_ID)
            header.setX_control_action(PAGE_LOAD_CONTROL_ACTION)

            val result = AtomicReference<GetIsOTPRequestedResultModel?>(GetIsOTPRequestedResultModel())
            CoroutineScope(Dispatchers.IO).launch(
                block = SecureSignRegFragmentOnViewCreatedClosure1x1(this@SecureSignRegFragment, result)
            )
        }

    }

    override fun onDestroyView() {
        // Stops the countdown before the view and its binding are destroyed, so no countdown keeps
        // running for a view that is gone.
        timer?.cancel()
        super.onDestroyView()
    }
// endregion Override Functions Section

    internal fun getIsOTPRequested(): GetIsOTPRequestedResultModel {
        // Blocks on the network, so it is meant for the IO coroutine. The prerequisite flag picks
        // preIsOTPRequested or getIsOTPRequested. bSuccess becomes true only on the success
        // response code, while statusCode and errMsgTitle are copied whatever the code was.
        val resultModel = GetIsOTPRequestedResultModel()
        try {
            val getIsOTPRequested = GetIsOTPRequested(requireContext())
            // Set and execute
            val statusCode = if (appPreference.getIsPrerequisiteRequired()) {
                getIsOTPRequested.preIsOTPRequested(WebApiCall(), header)
            } else {
                getIsOTPRequested.getIsOTPRequested(WebApiCall(), header)
            }
            if (statusCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.getResponseCode()) {
                resultModel.apply {
                    bSuccess = true
                    isOTPRequested = getIsOTPRequested.isOTPRequested
                }
            }
            resultModel.apply {
                errMsgTitle = getIsOTPRequested.errMsgTitle
                this.statusCode = getIsOTPRequested.statusCode
            }

        } catch (e: Exception) {
            // On an exception bSuccess stays false and the message is written into the model's
            // error holder. statusCode keeps its default "" unless it was copied before the throw.
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
            resultModel.apply {
                bSuccess = false
                errMsgTitle?.setMsg("ERROR: ${e.message}")
            }
        }
        return resultModel
    }

    internal fun postGetIsOTPRequested(result: GetIsOTPRequestedResultModel) {
        // Loading stops first in every branch. Only a successful result with status "0" configures
        // the screen, and every other outcome is passed to the activity's PostExecHandling as an
        // error. For example, isOTPRequested false gives isOnlyPAC true, which hides the dropdown
        // and switches to PAC mode.
        loadingVM.stopLoading()
        if (result.bSuccess) {
            when {
                result.statusCode == "0" -> {
                    isOnlyPAC = !result.isOTPRequested
                    // Must follow the isOnlyPAC assignment, because createDropdownItem picks the
                    // default item from it and also sets selectedPacOtp.
                    dropdownItemsList = createDropdownItem()
                    disableOTP()
                    // for dropdown otp, enable/disable
                }
                else -> {
                    (requireActivity() as SecureSignRegActivity).PostExecHandling(
                        result.statusCode!!, getString(R.string.msgtype_error), result.errMsgTitle
                    )
                }
            }
        } else {
            (requireActivity() as SecureSignRegActivity).PostExecHandling(
                result.statusCode!!, getString(R.string.msgtype_error), result.errMsgTitle
            )
        }
    }

    private fun disableOTP() {
        // In PAC-only mode the dropdown is disabled, greyed, hidden and the entry is put in PAC
        // mode. Otherwise the dropdown is shown and the entry starts in OTP mode.
        if (isOnlyPAC) {
            binding.pacOtp.otpPacDropdown.root.isEnabled = false
            binding.pacOtp.otpPacDropdown.customSpn.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.colorLightGray)
            binding.pacOtp.otpPacDropdown.titleBg.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources, R.color.colorLightGray, null
                )
            )
            binding.pacOtp.otpPacDropdown.spinnerText.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.colorGray, null
                )
            )
            binding.pacOtp.otpPacDropdown.txtSpnTitle.setTextColor(
                ResourcesCompat.getColor(
                    resources, R.color.colorGray, null
                )
            )
            binding.pacOtp.otpPacDropdown.root.visibility = View.GONE
            switchPacOtp(false)
        } else {
            binding.pacOtp.otpPacDropdown.root.visibility = View.VISIBLE
            switchPacOtp(true)
        }
    }

    private fun resetPacEntry() {
    }

    /** Switches the entry between OTP mode and PAC mode **/
    internal fun switchPacOtp(switchToOtp: Boolean) {
        // OTP mode hides the expiry, serial number and request button and stops any running
        // countdown. PAC mode re-enables the request controls that startTimer disables, but leaves
        // the expiry and serial views as they are.
        if (switchToOtp) {
            binding.pacOtp.pacExpiryLayout.visibility = View.GONE
            binding.pacOtp.txtSerialNo.visibility = View.GONE
            binding.pacOtp.pacLabel.text =
                resourceJson.optString("LabelOtp")
            binding.pacOtp.txtPacMsg.text =
                resourceJson.optString("MessageOtp")
            binding.pacOtp.requestPacButton.visibility = View.GONE
            timer?.cancel()
        } else {
            binding.pacOtp.pacLabel.text =
                resourceJson.optString("LabelEnterPac")
            binding.pacOtp.txtPacMsg.text =
                resourceJson.optString("MessagePac")
            binding.pacOtp.requestPacButton.visibility = View.VISIBLE
            binding.pacOtp.requestPacButton.isEnabled = true
            binding.pacOtp.requestPacLabel.isEnabled = true
            binding.pacOtp.imgRequestPac.isEnabled = true
        }
    }

    /**
     * Plain result carrier. Its defaults describe a failed result with an empty status and a
     * non-null message holder that can be written to.
     */
    class GetIsOTPRequestedResultModel {
        var bSuccess = false
        var isOTPRequested = false
        var statusCode: String? = ""
        var errMsgTitle: ErrMsgTitleObject? = ErrMsgTitleObject()
    }

    internal fun getPublicKey() {
        // genkey must return non-null here. Newlines become a literal backslash-n so the key can
        // sit inside the hand-built JSON string: "A\nB" becomes "A\\nB", which a JSON parser reads
        // back as a newline.
        val result = SecureSignHelper("")
        val publicKey = result.genkey("PMOApprovalKey0")
        publickey = publicKey!!.replace("\n", "\\n")
    }

    fun PacRequest() {
        val webapi = WebApiCall()
        // Set header
        var coId = SessionHelperUtils.getUUID()
        // The header is changed before the coroutine starts, so a later request that sets the
        // header first would change what this call sends.
        header.setX_correlation_id(coId)
        header.setX_control_id(REQUEST_PAC_CONTROL_ID)
        header.setX_control_action(REQUEST_PAC_CONTROL_ACTION)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }
                // With the prerequisite flag the URL is base + "Pac/PrePacRequest", otherwise base
                // + "Pac/PacRequest".
                var methodname =
                    if (appPreference.getIsPrerequisiteRequired()) "PrePacRequest" else "PacRequest"
                var url = appPreference.GetPOCLWebApi() + "Pac/$methodname"
                var response =
                    webapi.GetMethodRequest(url, context, header, false)

                // The response and the WebApiCall instance are handed to a closure that runs on
                // the main thread.
                withContext(
                    Dispatchers.Main,
                    SecureSignRegFragmentPacRequestClosure1x2(
                        this@SecureSignRegFragment,
                        response,
                        webapi
                    )
                )
            } catch (e: Exception) {
                // Exceptions are logged and reported to the activity with status "-1" on the UI
                // thread, because the catch runs on the IO thread.
                activity?.runOnUiThread {
                    ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
                    val errMsg = ErrMsgTitleObject().apply {
                        setMsg("Exception: " + e.message)
                    }
                    (requireActivity() as SecureSignRegActivity).PostExecHandling(
                        "-1",
                        getString(R.string.msgtype_error),
                        errMsg
                    )
                }
            }
        }
    }

    internal fun RegisterSecureSign() {
        var publickeyResult = publickey

        if (publickeyResult == "") {
            createErrorDialog("Error", "Public Key not generate.")
        }
        // Set header
        val coId = SessionHelperUtils.getUUID()
        header.setX_correlation_id(coId)
        header.setX_control_id(BTN_NEXT_CONTROL_ID)
        header.setX_control_action(BTN_NEXT_CONTROL_ACTION)

        val webapi = WebApiCall()
        // The code is read from the entry here, on the calling thread, before the body is built.
        val pacnumber = ExtensionUtils.retrieveEntry(binding.pacOtp)

        // On a device whose model names the x86_64 SDK emulator build, a fixed token is stored so
        // deviceToken is not taken from an unset preference.
        if (Build.MODEL.contains("Android SDK built for x86_64")) {
            var token = "sss"
            appPreference.SetFirebaseToken(token)
        }

        // The body is built by string concatenation with no escaping, so every value is inserted
        // verbatim. That is why publickey was escaped in getPublicKey. pacNo, verificationType and
        // serialNo come from the entry, selectedPacOtp and currentSerialNo.
        var strbody =
            "{\"platform\": \"" + getString(R.string.device_os) + "\"," + "\"osVersion\": \"" + deviceInfo.getAndroidVersion() + "\"," + "\"deviceModel\": \"" + deviceInfo.getDeviceModel() + "\"," + "\"publicKey\": \"" + publickeyResult + "\"," + "\"deviceToken\": \"" + appPreference.GetFirebaseToken() + "\"," + "\"applicationVersion\": \"2.22.0.701\"," + "\"pacNo\": \"" + pacnumber + "\"," + "\"verificationType\": \"" + selectedPacOtp + "\"," + "\"serialNo\": \"$currentSerialNo\"}"

        // An exception thrown inside the IO block is caught there; the button, loading and error
        // report are then handled on the UI thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The path is base + "Prerequisite/RegisterSecureSign" with the prerequisite flag,
                // or base + "PPMOSecureSignReg/RegisterSecureSign" without it.
                val preStr = if (appPreference.getIsPrerequisiteRequired()) "Prerequisite" else "PPMOSecureSignReg"
                val url = "${appPreference.GetPOCLWebApi()}$preStr/RegisterSecureSign"
                val response =
                    webapi.newPostMethodRequest(url, strbody, context, header)

                withContext(
                    Dispatchers.Main,
                    SecureSignRegFragmentRegisterSecureSignClosure1x1(
                        this@SecureSignRegFragment,
                        response,
                        webapi
                    )
                )
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    // Re-enables the Next button that the click handler disabled before calling
                    // this method, so the user can retry.
                    binding.footerButtons.tabfooter2.isEnabled = true
                    loadingVM.stopLoading()
                    ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
                    val errMsg = ErrMsgTitleObject().apply {
                        setMsg("Exception: " + e.message)
                    }
                    (requireActivity() as SecureSignRegActivity).PostExecHandling(
                        "-1",
                        getString(R.string.msgtype_error),
                        errMsg
                    )
                }
            }
        }
    }

    private fun setupBtn() {
        // The header back button and the Cancel tab both just navigate up.
        NavUtils.setBackBtn(requireActivity().findViewById(R.id.imgBackBtn)) {
            it.setOnClickListener {
                nav.navigateUp()
            }
        }
        binding.pacOtp.requestPacButton.setOnClickListener {
            PacRequest()
        }
        binding.footerButtons.tabfooter1.setOnClickListener {
            nav.navigateUp()
        }
        // Loading starts before either path. With no key yet, a GlobalScope coroutine is launched
        // with a closure. With a key, Next is disabled first so a second tap cannot post twice.
        binding.footerButtons.tabfooter2.setOnClickListener {
            if (ExtensionUtils.validate(binding.pacOtp)) {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }
                if (publickey == "") {
                    GlobalScope.launch(
                        block = SecureSignRegFragmentSetupBtnClosure4x2(this@SecureSignRegFragment)
                    )
                } else {
                    binding.footerButtons.tabfooter2.isEnabled = false
                    RegisterSecureSign()
                }
            } else {
                createErrorDialog("Incomplete PAC", "PAC is not complete.")
            }
        }

        // Next starts disabled, and only the entry callbacks in setupPacEntry turn it on.
        setupSaveButtonEnable(false)
    }

    private fun setupPacEntry() {

        // Four callbacks toggle the Next button as the entry changes. The second one also hides
        // the keyboard before enabling Next.
        ExtensionUtils.performSetup(
            binding.pacOtp, { setupSaveButtonEnable(false) }, { view ->
                (requireActivity() as SecureSignRegActivity).hideKeyboard(view)
                setupSaveButtonEnable(true)
            }, { setupSaveButtonEnable(true) }, { setupSaveButtonEnable(false) })

    }

    internal fun setupSaveButtonEnable(enableSave: Boolean) {
        binding.footerButtons.tabfooter2.isEnabled = enableSave
    }

    private fun validateEmptyPAC(): Boolean {
        return true
    }

    internal fun requestPacDialog(serialNo: String) {
        // The entry is cleared first, so a code typed for an earlier PAC is not reused with the
        // new serial number.
        ExtensionUtils.reset(binding.pacOtp)
        val (dialog, dialogBinding) = PopupDialogCreatorUtils.createRequestPacDialog(
            requireContext(), layoutInflater
        )
        dialogBinding.apply {
            // All dialog text comes from the activity's dialog JSON. The phone number from login
            // preferences and the serial number are appended after a space.
            title.text =
                (requireActivity() as SecureSignRegActivity).getDialogJsonObj().optString(
                    "LabelRequestPac"
                )
            text.text =
                ((requireActivity() as SecureSignRegActivity).getDialogJsonObj().optString(
                    "MessagePac"
                ) + " ${loginInfoPref.getHpNo()}")
            pacSerialNo.text =
                ((requireActivity() as SecureSignRegActivity).getDialogJsonObj().optString(
                    "MessageSerialNo"
                ) + " $serialNo")
            btnclose.text =
                (requireActivity() as SecureSignRegActivity).getDialogJsonObj().optString(
                    "ButtonClose"
                )
            btnclose.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    internal fun createSuccessDialog() {
        val (dialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(
            requireContext(),
            layoutInflater
        )

        dialogBinding.apply {
            title.text = resourceJson.optString("MainTitle")
            image.setImageResource(R.drawable.secure_sign_reg_securesign)
            text.text = resourceJson.optString("MessageSuccessReg")
            btnok.text =
                (requireActivity() as SecureSignRegActivity).getDialogJsonObj().optString(
                    "ButtonOk"
                )
            btnok.setOnClickListener {
                dialog.dismiss()
            }
        }

        // Navigation is tied to dismissal, not only to the OK button, so any way of closing the
        // dialog continues the flow with the header set to the post-validate control.
        dialog.setOnDismissListener {
            val coId = SessionHelperUtils.getUUID()
            header.setX_correlation_id(coId)
            header.setX_control_id(POST_PAC_VALIDATE_CONTROL_ID)
            header.setX_control_action(POST_PAC_VALIDATE_CONTROL_ACTION)

            (requireActivity() as SecureSignRegActivity).navAfterSecureSign(header)
        }
    }

    private fun createErrorDialog(title: String, msg: String) {
        val (dialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(
            requireContext(),
            layoutInflater
        )

        dialogBinding.apply {
            // The explicit this is needed because the parameter title shadows the binding's title
            // view.
            this.title.text = title
            text.text = msg
            btnok.text =
                (requireActivity() as SecureSignRegActivity).getDialogJsonObj().optString(
                    "ButtonOk"
                )
            btnok.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    internal fun startTimer(serialNo: String, pacCounter: Int) {
        // Shows the expiry and serial views and disables the request controls. They stay disabled
        // until switchPacOtp(false) enables them again.
        binding.pacOtp.pacExpiryLayout.visibility = View.VISIBLE
        binding.pacOtp.txtSerialNo.visibility = View.VISIBLE
        binding.pacOtp.requestPacButton.isEnabled = false
        binding.pacOtp.requestPacLabel.isEnabled = false
        binding.pacOtp.imgRequestPac.isEnabled = false
        binding.pacOtp.txtSerialNo.text = resourceJson.optString(
            "LabelSerialNo"
        ) + " $serialNo"
        // The duration is pacCounter seconds in milliseconds, so a pacCounter of 120 gives 120000.
        // Any earlier countdown is cancelled before the new one replaces it.
        val pacTimer = 1000
        timer?.cancel()
        timer = SecureSignRegFragmentStartTimerClosure((pacCounter * pacTimer).toLong(), this@SecureSignRegFragment)
        timer?.start()

    }

    private fun setupTextFromJson() {
        binding.pacOtp.pacLabel.text =
            resourceJson.optString("LabelEnterPac")
        binding.pacOtp.txtPacMsg.text =
            resourceJson.optString("MessagePac")
        binding.pacOtp.verificationLabel.text =
            resourceJson.optString("LabelSecurityVerify")
        // This placeholder is overwritten below when the DropdownVerifyMethod object exists.
        binding.pacOtp.otpPacDropdown.txtSpnTitle.text =
            resourceJson.optString("PlaceholderVerifyMethod")
        binding.pacOtp.pacExpiryLabel.text =
            resourceJson.optString("LabelPacExpiry")
        binding.pacOtp.pacSecLabel.text =
            resourceJson.optString("LabelSec")
        binding.pacOtp.requestPacLabel.text =
            resourceJson.optString("ButtonRequestPac")
        binding.footerButtons.textfootertab1.text =
            resourceJson.optString("ButtonCancel")
        binding.footerButtons.textfootertab2.text =
            resourceJson.optString("ButtonNext")

        val dropdownJson =
            resourceJson.optJSONObject("DropdownVerifyMethod")
        dropdownJson?.let { json ->
            binding.pacOtp.otpPacDropdown.txtSpnTitle.text =
                json.optString("Title")
            verifyMethodTitle = json.optString("Title")

            // Each element of Items is an object, and every key in it becomes one (key, text)
            // pair. For example, {"PAC": "By PAC"} adds ("PAC", "By PAC"). A missing Items array
            // leaves otpPacList empty.
            val itemsArray = json.optJSONArray("Items")
            itemsArray?.let {
                for (i in 0 until it.length()) {
                    val itemObject = it.getJSONObject(i)
                    itemObject.keys().forEach { key ->
                        val value = itemObject.optString(key)
                        otpPacList.add(Pair(key, value))
                    }
                }
            }
        }
    }

    private fun displayMessage(displaymsg: String) {
        // Loading is stopped on the UI thread before a plain dialog with an empty title shows the
        // message, and OK cancels it.
        activity?.runOnUiThread {
            loadingVM.stopLoading()
        }

        val alertDialog = AlertDialog.Builder(requireContext()).create()
        val singleBtnBinding = AlertSingleButtonBinding.inflate(layoutInflater)

        singleBtnBinding.title.text = ""
        singleBtnBinding.text.text = displaymsg
        singleBtnBinding.btnok.text =
            (requireActivity() as SecureSignRegActivity).getDialogJsonObj().optString(
                "ButtonOk"
            )

        singleBtnBinding.btnok.setOnClickListener {
            alertDialog.cancel()
        }

        alertDialog.setView(singleBtnBinding.root)
        alertDialog.show()
    }

    private fun createDropdownItem(): MutableList<DropdownBottomSheetItem> {
        // This local list shadows the field, and the caller assigns the returned list to the
        // field.
        val dropdownItemsList = mutableListOf<DropdownBottomSheetItem>()

        otpPacList.forEachIndexed { index, (key, value) ->
            val dropdownItem = DropdownBottomSheetItem().apply {
                textToShow = value
                itemValue = key
                // The item is selected when its key contains "PAC" in PAC-only mode, or "OTP"
                // otherwise, ignoring case. For keys ["OTP", "PAC"] with isOnlyPAC false, "OTP" is
                // selected and becomes selectedPacOtp.
                val defaultSelected =
                    if (isOnlyPAC) itemValue.toString()
                        .contains("PAC", true) else itemValue.toString().contains("OTP", true)
                isSelected = defaultSelected
                // isDefaultSelected always marks the first item, whichever item matched above.
                isDefaultSelected = index == 0
                // If several keys match, the last match sets the spinner text and selectedPacOtp.
                // If none match, both keep their previous values.
                if (isSelected) {
                    binding.pacOtp.otpPacDropdown.spinnerText.text = textToShow
                    selectedPacOtp = itemValue.toString()
                }
            }
            dropdownItemsList.add(dropdownItem)
        }

        return dropdownItemsList
    }
}
