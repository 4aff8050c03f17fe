/*
 * Runs the first-time login screen, which shows an agreement and asks for a PAC (or an OTP) before
 * the user can accept. Each server step is split into a pair of methods: a blocking method that
 * calls the web API and packs the outcome into a result model, and a post method that applies that
 * model to the views. IO coroutines are launched for the page-load check, the PAC request and the
 * accept step, each with a shared holder. The single `header` object is rewritten with a fresh
 * correlation id and control id/action before every launch. `currentSerialNo` and `selectedPacOtp`
 * are filled by earlier steps and read when the PAC is verified.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.FirstTimeLoginItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.FirstTimeLogin
import my.com.calledor.CIFMobileApp.WebAPI.OTPWebAPI.GetIsOTPRequested
import my.com.calledor.CIFMobileApp.WebAPI.RequestPacWebAPI.PacRequest
import my.com.calledor.CIFMobileApp.databinding.FragmentFirstTimeLoginBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class FirstTimeLoginFragment : Fragment() {

    companion object {
        /**
         * Process and form ids go into every request header; FORM_ID also prefixes each control
         * id, e.g. PAGE_LOAD_CONTROL_ID becomes "PPMO004-01-01".
         */
        private const val PROCESS_ID = "PPMO004"
        private const val FORM_ID = "PPMO004-01"

        private const val SCREEN_NAME = "FIRST_TIME_LOGIN_FRAGMENT"
        /**
         * Expands to "PPMO004-01-FIRST_TIME_LOGIN_FRAGMENT" and is the tag passed to
         * ErrorMsgUtils.logErrMsg in every catch block.
         */
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"

        //control ids and actions
        private const val PAGE_LOAD_CONTROL_ID = "$FORM_ID-01"

        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"

        private const val BTN_REQUEST_PAC_CONTROL_ID = "$FORM_ID-02"

        private const val BTN_REQUEST_PAC_CONTROL_ACTION = "btn_request_pac"

        private const val BTN_ACCEPT_CONTROL_ID = "$FORM_ID-03"

        private const val BTN_ACCEPT_CONTROL_ACTION = "btn_accept"
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentFirstTimeLoginBinding

    /**
     * At most one countdown is kept. startTimer cancels the previous one, and it is also cancelled
     * on switching to OTP, on a successful accept and on decline.
     */
    private var timer: CountDownTimer? = null
    /**
     * True when the server reports that OTP was not requested; it picks the default dropdown item
     * and hides the dropdown.
     */
    private var isOnlyPAC = false

    /**
     * Stays an empty list until postGetIsOTPRequested rebuilds it from otpPacList.
     */
    internal var dropdownItemsList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()

    /**
     * Scoped to the host activity, so stopLoading here also affects the activity's loading state.
     */
    internal val loadingVM : LoadingViewModel by activityViewModels()

    private var loadingPopup: PopupWindow? = null

    /**
     * Starts empty, so optString returns "" for every key until onCreateView loads the file.
     */
    private var resourceJson: JSONObject = JSONObject()

    /**
     * Pairs of (item value, display text) read from DropdownVerifyMethod.Items, in array order;
     * createDropdownItem turns them into dropdown entries.
     */
    private val otpPacList = mutableListOf<Pair<String, String>>()

    private var verifyMethodTitle = ""

    /**
     * Set only by a successful PAC request and sent with the accept request; it remains "" if no
     * PAC has been requested.
     */
    private var currentSerialNo = ""

    /**
     * Item value of the verification method, sent as verificationType; createDropdownItem sets it
     * to the matching item.
     */
    internal var selectedPacOtp = ""

    private lateinit var loginInfoPref : ILoginInfoPreference

    /**
     * One instance is reused for all calls; its control and correlation fields are overwritten
     * before each launch.
     */
    private val header = HeaderModel().apply {
        this.x_process_id = PROCESS_ID
        this.x_form_id = FORM_ID
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFirstTimeLoginBinding.inflate(inflater, container, false)

        // Must run before setupTextFromJson, which reads all labels and dropdown items from this
        // object.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.FIRST_TIME_LOGIN.filename)

        val bgImage = requireActivity().findViewById<ImageView>(R.id.bg_image)
        bgImage.visibility = View.GONE
        loginInfoPref = LoginInfoPreference(requireContext())
        // setupTextFromJson runs first because it fills verifyMethodTitle and otpPacList, which
        // the dropdown and createDropdownItem use later.
        setupTextFromJson()
        setupBodyContent()
        setupFooterButtons()
        setupNavSettings()
        setupPacEntry()
        // Accept stays disabled until the PAC entry callbacks enable it.
        setupAcceptButtonEnable(false)

        // Returning false leaves the touch unconsumed, so scrolling still works; the cast requires
        // a LoginActivity host.
        binding.root.setOnTouchListener { view, event ->
            (activity as LoginActivity).hideKeyboard(view)
            false
        }

        // Reads verifyMethodTitle and dropdownItemsList when tapped, so it reflects the list built
        // after the page-load check.
        binding.pacOtp.otpPacDropdown.root.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(
                requireContext(),
                verifyMethodTitle,
                dropdownItemsList,
                layoutInflater,
                false,
                false,
                FirstTimeLoginFragmentOnCreateViewClosure2x1(this)
            )
        }

        binding.pacOtp.requestPacButton.setOnClickListener {
            ExtensionUtils.reset(binding.pacOtp)

            // A new correlation id per request keeps each call separately identifiable.
            header.x_correlation_id = SessionHelperUtils.getUUID()
            header.x_control_id = BTN_REQUEST_PAC_CONTROL_ID
            header.x_control_action = BTN_REQUEST_PAC_CONTROL_ACTION

            // Holder pre-filled with an empty model and handed to the IO block together with this
            // fragment.
            val requestPacData = AtomicReference<RequestPacResultModel?>(RequestPacResultModel())
            CoroutineScope(Dispatchers.IO).launch(
                block = FirstTimeLoginFragmentOnCreateViewClosure3x1(this, requestPacData)
            )
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting defers the page-load check until the view is attached. The header is then
        // changed on the main thread.
        view.post {
            header.x_correlation_id = SessionHelperUtils.getUUID()
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION

            val isOTPRequestedData = AtomicReference<PreIsOTPRequestedResultModel?>(PreIsOTPRequestedResultModel())
            CoroutineScope(Dispatchers.IO).launch(
                block = FirstTimeLoginFragmentOnViewCreatedClosure1x1(this, isOTPRequestedData)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called in both onDestroyView and onDestroy so the loading state does not outlive the
        // screen.
        loadingVM.stopLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingVM.stopLoading()
    }

    /**
     * bSuccess becomes true only on the HTTP success code. errMsgTitle starts as a non-null object
     * so the catch block can set its msg.
     */
    internal class PreIsOTPRequestedResultModel {
        var bSuccess : Boolean = false
        var isOTPRequested: Boolean = false
        var statusCode: String? = ""
        var errMsgTitle : ErrorMsgUtils.ErrMsgTitleObject? = ErrorMsgUtils.ErrMsgTitleObject()
    }

    /**
     * Performs a blocking network call, so it belongs off the main thread; requireContext throws
     * if the fragment is detached.
     */
    internal fun getIsOTPRequested() : PreIsOTPRequestedResultModel {
        val result = PreIsOTPRequestedResultModel()

        try {
            val preLoginInquiry = GetIsOTPRequested( requireContext() )

            val responseCode :Int = preLoginInquiry.preIsOTPRequested(WebApiCall(), header)

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
                result.isOTPRequested = preLoginInquiry.isOTPRequested
            }

            // Status and error text are copied even when the HTTP code is not success, so the post
            // method can report the server's reason.
            result.errMsgTitle = preLoginInquiry.errMsgTitle
            result.statusCode = preLoginInquiry.statusCode
        } catch (ex: Exception) {
            // On an exception statusCode stays "" and the error message becomes "ERROR: " plus the
            // exception text.
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            result.bSuccess = false
            result.errMsgTitle?.msg = "ERROR: ${ex.message}"
        }

        return result
    }

    /**
     * Success needs both bSuccess and statusCode "0"; any other outcome is handed to the
     * activity's PostExecHandling as an error.
     */
    internal fun postGetIsOTPRequested(result: PreIsOTPRequestedResultModel) {
        loadingVM.stopLoading()
        if (result.bSuccess && result.statusCode == "0") {
            // Example: isOTPRequested false gives isOnlyPAC true, so the PAC item is preselected
            // and the dropdown is hidden.
            isOnlyPAC = !result.isOTPRequested

            // Must follow the isOnlyPAC assignment, because createDropdownItem reads it to choose
            // the selected item.
            dropdownItemsList = createDropdownItem()

            disableOTP()
        } else {
            (requireActivity() as LoginActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }
    }

    /**
     * Handles both modes. In PAC-only mode it greys out and hides the dropdown and shows PAC
     * labels; otherwise it shows the dropdown and switches to OTP labels.
     */
    private fun disableOTP() {
        if (isOnlyPAC) {
            binding.pacOtp.otpPacDropdown.root.isEnabled = false
            binding.pacOtp.otpPacDropdown.customSpn.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.colorLightGray)
            binding.pacOtp.otpPacDropdown.titleBg.setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.colorLightGray,
                    null
                )
            )
            binding.pacOtp.otpPacDropdown.spinnerText.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.colorGray,
                    null
                )
            )
            binding.pacOtp.otpPacDropdown.txtSpnTitle.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.colorGray,
                    null
                )
            )
            binding.pacOtp.otpPacDropdown.root.visibility = View.GONE
            switchPacOtp(false)
        } else {
            binding.pacOtp.otpPacDropdown.root.visibility = View.VISIBLE
            switchPacOtp(true)
        }
    }

    internal class RequestPacResultModel {
        var bSuccess : Boolean = false
        /**
         * Holds the API's PAC result only when the HTTP code is success; it remains null
         * otherwise.
         */
        var result : PacRequest.PacResult? = null
        var statusCode: String? = ""
        var errMsgTitle : ErrorMsgUtils.ErrMsgTitleObject? = ErrorMsgUtils.ErrMsgTitleObject()
    }

    internal fun requestPac() : RequestPacResultModel {
        val result = RequestPacResultModel()

        try {
            val request = PacRequest( requireContext() )

            val responseCode :Int = request.prePacRequest(WebApiCall(), header)

            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
                result.result = request.pacResult
            }

            result.errMsgTitle = request.errMsgTitle
            result.statusCode = request.statusCode
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            result.bSuccess = false
            result.errMsgTitle?.msg = "ERROR: ${ex.message}"
        }

        return result
    }

    /**
     * On success it shows the serial-number dialog, disables accept so the new PAC must be
     * entered, and starts the expiry countdown. It then scrolls down. Loading is stopped inside
     * startTimer on this path and directly on the failure path.
     */
    internal fun postRequestPac(result: RequestPacResultModel) {
        if (result.bSuccess && result.statusCode == "0") {
            currentSerialNo = "${result.result!!.serialNo}"
            requestPacDialog(result.result!!.serialNo!!)

            setupAcceptButtonEnable(false)

            // pacCounter is the validity in seconds; startTimer converts it to milliseconds.
            startTimer(result.result!!.serialNo!!, result.result!!.pacCounter!!)

            scrollToBottom()
        } else {
            loadingVM.stopLoading()
            (requireActivity() as LoginActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }
    }

    internal class FirstTimeLoginResultModel {
        var bSuccess : Boolean = false
        var statusCode: String? = ""
        var errMsgTitle : ErrorMsgUtils.ErrMsgTitleObject? = ErrorMsgUtils.ErrMsgTitleObject()
    }

    /**
     * Builds the request from the entered PAC, the chosen verification type and the serial number
     * of the last PAC request.
     */
    internal fun verifyPac() : FirstTimeLoginResultModel {
        val result = FirstTimeLoginResultModel()

        try {
            val pacAPI = FirstTimeLogin( requireContext() )

            val pac = ExtensionUtils.retrieveEntry(binding.pacOtp)

            val request = FirstTimeLoginItemModel().apply {
                this.pacNo = pac
                this.verificationType = selectedPacOtp
                this.serialNo = currentSerialNo
            }

            val responseCode :Int = pacAPI.updateFirstTimeLogin(WebApiCall(), header, request)

            // Only the HTTP code is checked here; postVerifyPac also requires statusCode "0".
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
            }

            result.errMsgTitle = pacAPI.errMsgTitle
            result.statusCode = pacAPI.statusCode
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            result.bSuccess = false
            result.errMsgTitle?.msg = "ERROR: ${ex.message}"
        }

        return result
    }

    /**
     * On success the countdown is cancelled and SecureSignRegActivity is opened with
     * SecureSignIsFromLogin set. The login activity is then finished so Back does not return here.
     */
    internal fun postVerifyPac(result: FirstTimeLoginResultModel) {
        if (result.bSuccess && result.statusCode == "0") {
            loadingVM.stopLoading()
            timer?.cancel()

            val intent = Intent(requireContext(), SecureSignRegActivity::class.java)
            intent.putExtra("SecureSignIsFromLogin", true)
            startActivity(intent)
            activity?.finish()
        } else {
            loadingVM.stopLoading()
            (requireActivity() as LoginActivity).PostExecHandling(
                result.statusCode!!,
                getString(R.string.msgtype_error),
                result.errMsgTitle
            )
        }
    }

    /**
     * OTP mode hides the expiry row, serial number and request button and cancels the countdown.
     * PAC mode restores PAC labels and re-enables the request controls; the expiry row stays as it
     * was until startTimer shows it.
     */
    internal fun switchPacOtp(switchToOtp: Boolean) {
        if (switchToOtp) {
            // update labels for otp
            binding.pacOtp.pacExpiryLayout.visibility = View.GONE
            binding.pacOtp.txtSerialNo.visibility = View.GONE
            binding.pacOtp.pacLabel.text = resourceJson.optString("LabelOtp")
            binding.pacOtp.txtPacMsg.text = resourceJson.optString("MessageOtp")
            binding.pacOtp.requestPacButton.visibility = View.GONE

            timer?.cancel()
        } else {
            // update labels for pac
            binding.pacOtp.pacLabel.text = resourceJson.optString("LabelEnterPac")
            binding.pacOtp.txtPacMsg.text = resourceJson.optString("MessagePac")
            binding.pacOtp.requestPacButton.visibility = View.VISIBLE

            binding.pacOtp.requestPacButton.isEnabled = true
            binding.pacOtp.requestPacLabel.isEnabled = true
            binding.pacOtp.imgRequestPac.isEnabled = true
        }
    }

    /**
     * Stops loading and hides the close icon, so only OK dismisses the dialog. getString throws
     * JSONException if ButtonOk is missing from the activity's dialog JSON.
     */
    private fun setupErrorDialog(title : String, errMsg : String)
    {
        loadingVM.stopLoading()
        val (dialog, binding) = PopupDialogCreatorUtils.createSingleBtnDialog(requireContext(), layoutInflater)
        binding.title.text = title
        binding.text.text = errMsg
        binding.close.visibility = View.GONE
        binding.btnok.text = (requireActivity() as LoginActivity).dialogJsonObj.getString("ButtonOk")
        binding.btnok.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Disables the request controls while a PAC is live and shows the serial number and expiry
     * row.
     */
    private fun startTimer(serialNo: String, pacCounter: Int) {
        loadingVM.stopLoading()
        binding.pacOtp.pacExpiryLayout.visibility = View.VISIBLE
        binding.pacOtp.txtSerialNo.visibility = View.VISIBLE
        binding.pacOtp.requestPacButton.isEnabled = false
        binding.pacOtp.requestPacLabel.isEnabled = false
        binding.pacOtp.imgRequestPac.isEnabled = false

        val formattedSerialNo = "${resourceJson.optString("LabelSerialNo")} $serialNo"
        binding.pacOtp.txtSerialNo.text = formattedSerialNo

        // Example: pacCounter 120 gives 120000 ms.
        val pacExpiry : Long = (pacCounter * 1000).toLong()

        // Cancelling first ensures a repeated request does not leave two countdowns running.
        timer?.cancel()
        timer = FirstTimeLoginFragmentStartTimerClosure(pacExpiry, this)
        timer?.start()

    }

    private fun hasEmptyPac(): Boolean {
        return false
    }

    private fun resetPacEntry() {
    }


    /**
     * tabfooter2 is the accept button set up in setupFooterButtons.
     */
    internal fun setupAcceptButtonEnable(enableAccept: Boolean) {
        binding.footerButtons.tabfooter2.isEnabled = enableAccept
    }

    private fun scrollToBottom() {
        binding.root.post {
            binding.root.fullScroll(View.FOCUS_DOWN)
        }
    }

    private fun setupPacEntry() {
        val pacOtp = binding.pacOtp

        // Two of the PAC entry callbacks disable accept and two enable it; one of the enabling
        // callbacks also hides the keyboard.
        ExtensionUtils.performSetup(pacOtp,
            {
                setupAcceptButtonEnable(false)
            },
            {
                (activity as LoginActivity).hideKeyboard(it)
                setupAcceptButtonEnable(true)
            },
            {
                setupAcceptButtonEnable(true)
            },
            {
                setupAcceptButtonEnable(false)
            })

    }

    private fun setupFooterButtons() {
        binding.footerButtons.imgfootertab1.setImageResource(R.drawable.first_decline)
        // Decline cancels the countdown, opens LogoutActivity and finishes the current activity.
        binding.footerButtons.tabfooter1.setOnClickListener {
            timer?.cancel()
            val intent = Intent(requireContext(), LogoutActivity::class.java)
            startActivity(intent)
            requireActivity().finish()
        }

        binding.footerButtons.tabfooter2.setBackground(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.first_time_login_button_selector,
                null
            )
        )
        binding.footerButtons.imgfootertab2.setImageResource(R.drawable.first_accepted)
        binding.footerButtons.tabfooter2.setOnClickListener {
            // If validation fails, a fixed English dialog is shown. Otherwise the accept request
            // is launched with a fresh header.
            if (!ExtensionUtils.validate(binding.pacOtp))
            {
                setupErrorDialog("Incomplete PAC", "Incomplete PAC. Please enter PAC.")
            }
            else
            {
                header.x_correlation_id = SessionHelperUtils.getUUID()
                header.x_control_id = BTN_ACCEPT_CONTROL_ID
                header.x_control_action = BTN_ACCEPT_CONTROL_ACTION

                val firstTimeLoginData = AtomicReference<FirstTimeLoginResultModel?>(FirstTimeLoginResultModel())
                CoroutineScope(Dispatchers.IO).launch(
                    block = FirstTimeLoginFragmentSetupFooterButtonsClosure2x1(this, firstTimeLoginData)
                )
            }
        }
    }

    private fun setupBodyContent() {
        // Header, body and footer of the agreement come from three separate text files.
        binding.readLabel.text = ReadFileUtils.getTextFile(
            requireContext(),
            AppConstants.FileNameEnum.AGREEMENT_HEADER.filename
        )

        binding.txtBody.text = ReadFileUtils.getTextFile(
            requireContext(),
            AppConstants.FileNameEnum.AGREEMENT_CONTENT.filename
        )

        binding.txtBodyFooter.text = ReadFileUtils.getTextFile(
            requireContext(),
            AppConstants.FileNameEnum.AGREEMENT_FOOTER.filename
        )
    }

    /**
     * Clears the menu option and toolbar title and hides the toolbar for this screen.
     */
    private fun setupNavSettings() {
        (activity as LoginActivity?)?.setPrepareMenuOption("")
        (activity as LoginActivity?)?.showHideBottomNav(true)
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, "")
        toolbar.visibility = View.GONE

    }

    /**
     * Missing keys yield "", and a missing DropdownVerifyMethod leaves the title and otpPacList
     * untouched. Every key of each item object becomes one pair, e.g. an item {"K1":"Label 1"}
     * adds ("K1", "Label 1").
     */
    private fun setupTextFromJson() {
        binding.tncLabel.text = resourceJson.optString("LabelTnc")

        binding.pacOtp.pacLabel.text = resourceJson.optString("LabelEnterPac")
        binding.pacOtp.txtPacMsg.text = resourceJson.optString("MessagePac")

        binding.pacOtp.pacExpiryLabel.text = resourceJson.optString("LabelPacExpiry")
        binding.pacOtp.pacSecLabel.text = resourceJson.optString("LabelSec")
        binding.pacOtp.requestPacLabel.text = resourceJson.optString("ButtonRequestPac")

        binding.footerButtons.textfootertab1.text = resourceJson.optString("ButtonDecline")
        binding.footerButtons.textfootertab2.text = resourceJson.optString("ButtonAccept")

        val dropdownVerifyMethod = resourceJson.optJSONObject("DropdownVerifyMethod")

        if (dropdownVerifyMethod != null) {
            binding.pacOtp.otpPacDropdown.txtSpnTitle.text = dropdownVerifyMethod.optString("Title")
            verifyMethodTitle = dropdownVerifyMethod.optString("Title")

            val itemsArray = dropdownVerifyMethod.optJSONArray("Items")

            if (itemsArray != null) {
                for (i in 0 until itemsArray.length()) {
                    val itemObject: JSONObject = itemsArray.getJSONObject(i)

                    itemObject.keys().forEach { key ->
                        otpPacList.add(Pair(key, itemObject.optString(key)))
                    }
                }
            }
        }
    }

    /**
     * An item is selected when its value contains "PAC" (PAC-only mode) or "OTP" (otherwise),
     * ignoring case; isDefaultSelected always marks the first item. If several items match, the
     * last one sets the spinner text and selectedPacOtp. If none match, both keep their earlier
     * values.
     */
    private fun createDropdownItem(): List<PopupDialogCreatorUtils.DropdownBottomSheetItem> {
        val itemsList = mutableListOf<PopupDialogCreatorUtils.DropdownBottomSheetItem>()

        for ((index, item) in otpPacList.withIndex()) {
            val newItem = PopupDialogCreatorUtils.DropdownBottomSheetItem().apply {
                textToShow = item.second
                itemValue = item.first
                isSelected = if (isOnlyPAC)
                    "$itemValue".contains("PAC", true)
                else
                    "$itemValue".contains("OTP", true)
                isDefaultSelected = index == 0
                if (isSelected) {
                    binding.pacOtp.otpPacDropdown.spinnerText.text = textToShow
                    selectedPacOtp = "$itemValue"
                }
            }
            itemsList.add(newItem)
        }
        return itemsList
    }

    private fun requestPacDialog(serialNo: String) {

        // Skips the dialog when the activity is finishing, so nothing is shown on a closing
        // window.
        if (requireActivity().isFinishing) {
            return
        }

        // This file supplies only the close button text; the title and messages come from the
        // activity's dialogJsonObj.
        val dialogJsonResource = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.DIALOG_RESOURCE.filename
        )

        val (dialog, binding) = PopupDialogCreatorUtils.createRequestPacDialog(
            requireContext(),
            layoutInflater
        )

        binding.title.text = (requireActivity() as LoginActivity).dialogJsonObj.optString("LabelRequestPac")

        val message = (requireActivity() as LoginActivity).dialogJsonObj.optString("MessagePac")

        // The PAC message is followed by the phone number stored in the login preferences.
        val formattedMessage = "$message ${loginInfoPref.getHpNo()}"
        binding.text.text = formattedMessage

        val formattedSerialNo = "${(requireActivity() as LoginActivity).dialogJsonObj.optString("MessageSerialNo")} $serialNo"
        binding.pacSerialNo.text = formattedSerialNo

        binding.btnclose.text = dialogJsonResource.optString("ButtonClose")
        binding.btnclose.setOnClickListener {
            dialog.dismiss()
        }
    }
}
