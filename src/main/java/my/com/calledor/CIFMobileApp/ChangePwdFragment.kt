/*
 * Runs the change-password screen. onCreateView fills the form from a resource JSON file and wires
 * the listeners, and onViewCreated fetches the password pattern in the background. Request PAC
 * validates the three password fields, runs requestPacTask on an IO coroutine and hands the result
 * to postRequestPacTask on the main thread, which stores the serial number and starts a countdown.
 * Save checks the PAC entry and the fields, then runs attemptChangePwdTask and
 * postAttemptChangePwd in the same way. A successful change ends in a dialog whose dismissal logs
 * out. All calls share one mutable header, and the PAC step must run first so that currentSerialNo
 * is filled.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.doOnTextChanged
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.ChangePwdModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DynamicViewUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValidationUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.ChangePwdWebAPI.ChangePwd
import my.com.calledor.CIFMobileApp.WebAPI.ChangePwdWebAPI.GetPasswordRegex
import my.com.calledor.CIFMobileApp.WebAPI.RequestPacWebAPI.PacRequest
import my.com.calledor.CIFMobileApp.databinding.FragmentChangePwdBinding
import org.json.JSONObject

class ChangePwdFragment  : Fragment()
{
    /**
     * These values feed the header and the log tag. For example, SCREEN_TAG becomes
     * "PPMO017-02-change_pwd" and the page-load control id becomes "PPMO017-02-03".
     */
    companion object {
        private const val PROCESS_ID = "PPMO017" // part of "x_process_id" header
        private const val FORM_ID = "PPMO017-02" // part of "x_form_id" header
        private const val SCREEN_NAME = "change_pwd"
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}" //Tag
        private const val PAGE_LOAD_CONTROL_ID = "${FORM_ID}-03" // part of "x_control_id" header
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load" // part of "x_control_action" header
        private const val BTN_REQUEST_PAC_CONTROL_ID = "${FORM_ID}-01" // part of "x_control_id" header
        private const val BTN_REQUEST_PAC_CONTROL_ACTION = "btn_request_pac" // part of "x_control_action" header
        private const val BTN_SAVE_CONTROL_ID = "${FORM_ID}-02" // part of "x_control_id" header
        private const val BTN_SAVE_CONTROL_ACTION = "btn_save" // part of "x_control_action" header
    }
    /**
     * Assigned in onCreateView, so any access before that throws. The background tasks also read
     * it, which is why their results are only applied while view is non-null.
     */
    internal lateinit var binding: FragmentChangePwdBinding
    /**
     * Source of all screen text. optString returns an empty string for a missing key, so an absent
     * entry shows blank text rather than failing.
     */
    private var resourceJson: JSONObject = JSONObject()
    private var loadingPopup: PopupWindow? = null
    /**
     * Holds the serial number from the last successful PAC request and is sent with the change
     * request. It stays "" until a PAC has been issued.
     */
    private var currentSerialNo: String = ""
    /**
     * At most one countdown is kept. It is cancelled before a replacement, on cancel or back, in
     * onDestroyView and when the success dialog closes.
     */
    private var timer: CountDownTimer? = null

    private val nav by lazy { findNavController() }
    /**
     * Scoped to the activity, so the loading indicator is shared. Every startLoading here is
     * paired with a stopLoading on the main thread.
     */
    internal val loadingVM by activityViewModels<LoadingViewModel>()
    /**
     * A single header object is reused for every web call. Each trigger overwrites the correlation
     * id, control id and control action before sending, so stale values from the previous call are
     * not carried over.
     */
    internal val header = HeaderModel().apply {
        x_process_id = PROCESS_ID   // part of "x_process_id" header
        x_form_id = FORM_ID         // part of "x_form_id" header
    }

    /**
     * Empty until the page-load fetch succeeds. While it is empty, validate skips the pattern
     * check.
     */
    internal var pwdRegex: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChangePwdBinding.inflate(inflater, container, false)
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.CHANGE_PWD_RESOURCE.filename)

        // Returning false leaves the touch unconsumed, so child views still get it after the
        // keyboard is hidden.
        binding.changePwdRoot.setOnTouchListener { view, _ ->
            (requireActivity() as MainActivity).hideKeyboard(view)
            false
        }

        binding.pacLayout.verificationLabel.visibility = View.GONE
        binding.pacLayout.otpPacDropdown.root.visibility = View.GONE

        setupTextFromJson()
        setupBackBtn()
        setupNavSettings()
        setupOnTextChange()
        setupFooterButtons()

        // Runs after setupFooterButtons has disabled Save. From then on, the PAC entry callbacks
        // decide whether Save is enabled.
        setupPacEntry()

        binding.pacLayout.requestPacButton.setOnClickListener {

            if (validate())
            {
                // Clears any previous PAC digits and stops the old countdown so that the new
                // request starts from a clean state.
                ExtensionUtils.reset(binding.pacLayout)
                timer?.cancel()

                header.apply {
                    x_correlation_id = SessionHelperUtils.getUUID()
                    x_control_id = BTN_REQUEST_PAC_CONTROL_ID
                    x_control_action = BTN_REQUEST_PAC_CONTROL_ACTION
                }

                // Carries the result from the IO thread to the main-thread block.
                val requestPacResultModel = AtomicReference<RequestPacResultModel?>(RequestPacResultModel())
                CoroutineScope(Dispatchers.IO).launch {
                    withContext(Dispatchers.Main) { loadingVM.startLoading() }
                    requestPacResultModel.set(requestPacTask())
                    withContext(Dispatchers.Main) {
                        // If the view was destroyed while the request ran, only the loading
                        // indicator is stopped. postRequestPacTask touches the binding and the
                        // activity, so it is not called then.
                        if (view != null) postRequestPacTask(requestPacResultModel.get()!!) else loadingVM.stopLoading()
                    }
                }
            }
        }

        //set max length for password
        ExtensionUtils.setMaxLength(binding.currentPwdField.entry, 16)
        // Caps all three password entries at 16 characters.
        ExtensionUtils.setMaxLength(binding.newPwdField.entry, 16)
        ExtensionUtils.setMaxLength(binding.confirmNewPwdField.entry, 16)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Tags the page-load request with a fresh correlation id and the page_load control.
        header.x_correlation_id = SessionHelperUtils.getUUID()
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION

        loadingVM.startLoading()

        CoroutineScope(Dispatchers.IO).launch {
            try
            {
                val passwordRegex = GetPasswordRegex(requireContext())

                // Awaited immediately, so this behaves as a sequential call on the IO thread.
                // passwordRegex is read only after it finishes.
                val getPasswordRegexTask = async { passwordRegex.getPasswordRegex(WebApiCall(), header) }
                getPasswordRegexTask.await()

                withContext(Dispatchers.Main) {
                    // A null pattern becomes "", which disables the pattern check in validate.
                    pwdRegex = passwordRegex.pwdRegex ?: ""
                    loadingVM.stopLoading()
                }
            }
            catch (ex: Exception) {
                // On failure, pwdRegex keeps its previous value and loading stops. runOnUiThread
                // is skipped if the fragment has already left its activity.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled here because onFinish writes to the binding of a view that no longer exists.
        timer?.cancel()
    }

    /**
     * Runs on an IO thread. bSuccess is set only for the success HTTP code, but the error title
     * and status code are copied either way. On an exception, statusCode stays "" and the message
     * becomes "ERROR: " plus the exception text.
     */
    internal fun requestPacTask() : RequestPacResultModel
    {
        val requestPacResultModel = RequestPacResultModel()

        try {
            val pacRequest = PacRequest(requireContext())
            val respCode = pacRequest.pacRequest(WebApiCall(), header)

            if (respCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
            {
                requestPacResultModel.bSuccess = true
                requestPacResultModel.result = pacRequest.pacResult
            }

            requestPacResultModel.errMsgTitle = pacRequest.errMsgTitle
            requestPacResultModel.statusCode = pacRequest.statusCode
        }
        catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)

            requestPacResultModel.bSuccess = false
            val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
            errMsg.msg = "ERROR: " + ex.message
            requestPacResultModel.errMsgTitle = errMsg
        }

        return requestPacResultModel
    }

    /**
     * Success needs both the HTTP flag and statusCode "0". For example, an HTTP success with
     * statusCode "5" goes to the activity's error handling together with the returned error title.
     */
    internal fun postRequestPacTask(requestPacResultModel : RequestPacResultModel)
    {
        loadingVM.stopLoading()

        if (requestPacResultModel.bSuccess && requestPacResultModel.statusCode == "0")
        {
            // Saved for attemptChangePwdTask, which sends it with the PAC code.
            currentSerialNo = requestPacResultModel.result?.serialNo.toString()

            (requireActivity() as MainActivity).requestPacDialog(requestPacResultModel.result!!.serialNo!!)
            // Save stays disabled until the PAC entry callbacks enable it.
            setupSaveButtonEnable(false)

            // pacCounter is in seconds and is converted to milliseconds in startTimer.
            startTimer(requestPacResultModel.result!!.serialNo!!, requestPacResultModel.result!!.pacCounter!!)
        }
        else
        {
            (requireActivity() as MainActivity).PostExecHandling(requestPacResultModel.statusCode!!, getString(R.string.msgtype_error), requestPacResultModel.errMsgTitle)
        }
    }

    /**
     * Reads the form fields and the PAC entry, then sends the change request. The outcome is
     * folded into a ChangePwdResultModel in the same way as requestPacTask, including "ERROR: "
     * plus the exception text when a call throws.
     */
    internal fun attemptChangePwdTask() : ChangePwdResultModel
    {
        val changePwdResultModel = ChangePwdResultModel()

        val pacCode = ExtensionUtils.retrieveEntry(binding.pacLayout)
        var updateCustEmailReq = ChangePwdModel()

        updateCustEmailReq.oldPwd = binding.currentPwdField.entry.text.toString()
        updateCustEmailReq.newPwd = binding.newPwdField.entry.text.toString()
        updateCustEmailReq.pacNo = pacCode
        updateCustEmailReq.serialNo = currentSerialNo

        try {
            val changePwd = ChangePwd(requireContext())
            val respCode = changePwd.changePassword(WebApiCall(), header, updateCustEmailReq)

            if (respCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode)
            {
                changePwdResultModel.bSuccess = true
                // Copied for the caller, but postAttemptChangePwd decides only on bSuccess and
                // statusCode.
                changePwdResultModel.changePwdSuccess = changePwd.pwdChangeSuccess
            }
            changePwdResultModel.statusCode = changePwd.statusCode
            changePwdResultModel.errMsgTitle = changePwd.errMsgTitle
        }
        catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)

            changePwdResultModel.bSuccess = false
            val errMsg = ErrorMsgUtils.ErrMsgTitleObject()
            errMsg.msg = "ERROR: " + ex.message
            changePwdResultModel.errMsgTitle = errMsg
        }
        return changePwdResultModel
    }

    /**
     * Runs on the main thread. The success dialog appears only when bSuccess is true and
     * statusCode is "0"; every other result goes to the activity's error handling.
     */
    internal fun postAttemptChangePwd(changePwdResultModel : ChangePwdResultModel)
    {
        loadingVM.stopLoading()

        if (changePwdResultModel.bSuccess && changePwdResultModel.statusCode == "0")
        {
            showChangePwdSuccessDialog()
        }
        else
        {
            (requireActivity() as MainActivity).PostExecHandling(changePwdResultModel.statusCode!!, getString(R.string.msgtype_error), changePwdResultModel.errMsgTitle)
        }
    }

    /**
     * Checks every field without stopping at the first failure, so all errors are marked at once.
     * The result is true only if no check failed.
     */
    private fun validate():Boolean{
        var isValid = true

        if(binding.currentPwdField.entry.text.isNullOrEmpty()){
            ExtensionUtils.setError(binding.currentPwdField, requireContext(), resourceJson.optString("MessageCurrentPwdRequired"))
            isValid = false
        }

        //New Password Field
        if(binding.newPwdField.entry.text.isNullOrEmpty()){
            ExtensionUtils.setError(binding.newPwdField, requireContext(), resourceJson.optString("MessageNewPwdRequired"))
            isValid = false
        } else {
            try{
                // The pattern comes from the server. toRegex throws for a malformed pattern, and
                // the catch below treats that the same as a non-matching password.
                if(pwdRegex.isNotEmpty()){
                    if (!ValidationUtils.isMatchingRegex(binding.newPwdField.entry.text.toString(), pwdRegex.toRegex())) {
                        ExtensionUtils.setError(binding.newPwdField, requireContext(), resourceJson.optString("MessageDoesNotMeetRequired"))
                        isValid = false
                    }
                }
            } catch (e: Exception){
                ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)

                ExtensionUtils.setError(binding.newPwdField, requireContext(), resourceJson.optString("MessageDoesNotMeetRequired"))
                isValid = false
            }
        }

        //Confirm Password Field
        if(binding.confirmNewPwdField.entry.text.isNullOrEmpty()){
            ExtensionUtils.setError(binding.confirmNewPwdField, requireContext(), resourceJson.optString("MessageConfirmNewPwdRequired"))
            isValid = false
        }else{
            val confirmedPassword = binding.confirmNewPwdField.entry.text.toString()
            // The confirmation must equal the new password. A match clears any error left on the
            // confirmation field.
            if (!ValidationUtils.isMatchingWithCase(confirmedPassword, binding.newPwdField.entry.text.toString())) {
                ExtensionUtils.setError(binding.confirmNewPwdField, requireContext(), resourceJson.optString("MessageDoesNotMeetRequired"))
                isValid = false
            }else{
                ExtensionUtils.resetError(binding.confirmNewPwdField, requireContext())
            }
        }

        // This check runs after the new-password checks, so its message is the last one set on
        // that field.
        val password = binding.newPwdField.entry.text.toString()
        if (ValidationUtils.isMatchingWithCase(password, binding.currentPwdField.entry.text.toString())) {

            ExtensionUtils.setError(binding.newPwdField, requireContext(), resourceJson.optString("MessageCantSameOldNewPwd"))
            isValid = false
        }

        return isValid
    }

    /**
     * Typing in any password field clears the error shown on that field.
     */
    private fun setupOnTextChange() {
        val fields = listOf(binding.currentPwdField, binding.newPwdField, binding.confirmNewPwdField)

        for (field in fields) {
            field.entry.doOnTextChanged { _, _, _, _ ->
                ExtensionUtils.resetError(field, requireContext())
            }
        }
    }

    /**
     * Of the four callbacks passed to performSetup, the first and fourth disable Save and the
     * second and third enable it. The second also receives a view and hides the keyboard.
     */
    private fun setupPacEntry() {
        ExtensionUtils.performSetup(
            binding.pacLayout,
            {
                setupSaveButtonEnable(false)
            },
            {
                    view ->
                (activity as MainActivity).hideKeyboard(view)

                setupSaveButtonEnable(true)
            },
            {
                setupSaveButtonEnable(true)
            },
            {
                setupSaveButtonEnable(false)
            }
        )
    }

    private fun setupFooterButtons() {

        binding.footerButtons.textfootertab1.setTextColor(ResourcesCompat.getColor(resources, R.color.colorDarkGray, null))
        binding.footerButtons.imgfootertab2.setImageResource(R.drawable.goalset_save)

        setupSaveButtonEnable(false)

        // Cancel stops the countdown before leaving so onFinish never runs against a released
        // view.
        binding.footerButtons.tabfooter1.setOnClickListener {
            timer?.cancel()
            nav.navigateUp()
        }

        binding.footerButtons.tabfooter2.setOnClickListener {

            // The PAC is checked first. If it is incomplete, a fixed error dialog is shown and the
            // password fields are not validated.
            if (ExtensionUtils.validate(binding.pacLayout))
            {
                if(validate())
                {
                    header.apply {
                        x_correlation_id = SessionHelperUtils.getUUID()
                        x_control_id = BTN_SAVE_CONTROL_ID
                        x_control_action = BTN_SAVE_CONTROL_ACTION
                    }

                    // Same IO-then-main pattern as the PAC request, including the view check
                    // before the result is applied.
                    val changePwdResultModel = AtomicReference<ChangePwdResultModel?>(ChangePwdResultModel())
                    CoroutineScope(Dispatchers.IO).launch {
                        withContext(Dispatchers.Main) { loadingVM.startLoading() }
                        changePwdResultModel.set(attemptChangePwdTask())
                        withContext(Dispatchers.Main) {
                            if (view != null) postAttemptChangePwd(changePwdResultModel.get()!!) else loadingVM.stopLoading()
                        }
                    }
                }
            }
            else
            {
                showErrorDialog("Incomplete PAC", "PAC must not have empty field")
            }
        }
    }

    /**
     * Only tabfooter2, the Save tab, is toggled here.
     */
    internal fun setupSaveButtonEnable(enableSave: Boolean)
    {
        binding.footerButtons.tabfooter2.isEnabled = enableSave
    }

    private fun clearPac()
    {
    }

    private fun validateEmptyPAC() : Boolean
    {
        var isFilled = true

        return isFilled
    }

    /**
     * Shows the serial number and locks the request controls until the countdown ends. For
     * example, pacCounter 120 gives 120000 ms with 1000 ms ticks; onTick does nothing, and
     * onFinish re-enables the three controls.
     */
    private fun startTimer(serialNo: String, pacCounter: Int)
    {
        binding.pacLayout.pacExpiryLayout.visibility = View.VISIBLE
        binding.pacLayout.txtSerialNo.visibility = View.VISIBLE

        binding.pacLayout.requestPacButton.isEnabled = false
        binding.pacLayout.requestPacLabel.isEnabled = false
        binding.pacLayout.imgRequestPac.isEnabled = false

        val serialNoText = resourceJson.optString("LabelSerialNo") + " " + serialNo

        binding.pacLayout.txtSerialNo.text = serialNoText

        val counter = (pacCounter * 1000).toLong()

        timer?.cancel()
        timer = object : CountDownTimer(counter, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                binding.pacLayout.requestPacButton.isEnabled = true
                binding.pacLayout.requestPacLabel.isEnabled = true
                binding.pacLayout.imgRequestPac.isEnabled = true
            }
        }.start()
    }

    private fun showErrorDialog(title: String, msg: String)
    {
        // This local binding shadows the fragment's binding and refers to the dialog's views.
        val (dialog,binding) = PopupDialogCreatorUtils.createSingleBtnDialog(requireContext(), layoutInflater)

        binding.title.text = title
        binding.close.visibility = View.VISIBLE
        binding.text.text = msg

        binding.btnok.text = (requireActivity() as MainActivity).dialogJsonObj.optString("ButtonOk")

        binding.btnok.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Closing the dialog by any means, not only the OK button, triggers the dismiss listener,
     * which stops the countdown and logs out.
     */
    private fun showChangePwdSuccessDialog()
    {
        val (dialog,binding) = PopupDialogCreatorUtils.createSingleBtnDialog(requireContext(), layoutInflater)

        //Main Toolbar Page Title
        binding.title.text = resourceJson.optString("LabelMain")
        binding.image.setImageResource(R.drawable.goalset_saved)
        binding.text.text = resourceJson.optString("MessageSuccessful")

        binding.btnok.text = (requireActivity() as MainActivity).dialogJsonObj.optString("ButtonOk")

        binding.btnok.setOnClickListener { dialog.dismiss() }

        dialog.setOnDismissListener {
            timer?.cancel()
            (requireActivity() as MainActivity).logout()
        }
    }

    private fun getToolbarTitle(): String {
        // Reads LabelMain from the same resource file that fills resourceJson.
        return ReadFileUtils.getTitleString("LabelMain", requireContext(), AppConstants.FileNameEnum.CHANGE_PWD_RESOURCE.filename)
    }

    /**
     * The shared activity back button is shown and rebound so that it behaves like Cancel: stop
     * the countdown, then navigate up.
     */
    private fun setupBackBtn()
    {
        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        backBtn.visibility = View.VISIBLE

        NavUtils.setBackBtn(backBtn){
            it.setOnClickListener {
                timer?.cancel()
                nav.navigateUp()
            }
        }
    }

    /**
     * Clears the menu option, shows the bottom navigation and sets the toolbar title from the
     * resource file. It also applies the drawer and toolbar-icon settings through NavUtils with
     * the flag true.
     */
    private fun setupNavSettings()
    {
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)

        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, getToolbarTitle())

        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout,true)

        val mTbIconLayout = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(mTbIconLayout,true)
    }

    /**
     * Every hint and label is read from resourceJson. Each password hint is set on both the
     * floating label and the entry.
     */
    private fun setupTextFromJson()
    {
        binding.currentPwdField.hint.text = resourceJson.optString("LabelCurrentPassword")
        binding.currentPwdField.entry.hint = resourceJson.optString("LabelCurrentPassword")
        binding.newPwdField.hint.text = resourceJson.optString("LabelNewPassword")
        binding.newPwdField.entry.hint = resourceJson.optString("LabelNewPassword")
        binding.confirmNewPwdField.hint.text = resourceJson.optString("LabelConfirmNewPassword")
        binding.confirmNewPwdField.entry.hint = resourceJson.optString("LabelConfirmNewPassword")

        binding.pacLayout.pacLabel.text = resourceJson.optString("LabelEnterPac")
        binding.pacLayout.txtPacMsg.text = resourceJson.optString("MessageRequestPac")
        binding.pacLayout.requestPacLabel.text = resourceJson.optString("ButtonRequestPac")

        binding.notesLabel.text = resourceJson.optString("LabelNotes")
        // NotesContent is rendered as dynamic content, with 4 units of top and bottom padding per
        // item.
        val arrayNotes = resourceJson.optJSONArray("NotesContent")
        val params = DynamicViewUtils.DynamicViewPadding()
        params.paddingTop = 4
        params.paddingBottom = 4
        ExtensionUtils.setupContent(binding.notesLayout,requireContext(), arrayNotes, params)

        binding.footerButtons.textfootertab1.text = resourceJson.optString("ButtonCancel")
        binding.footerButtons.textfootertab2.text = resourceJson.optString("ButtonSave")
    }

    /**
     * The defaults describe a failed result, with bSuccess false and statusCode "". A task fills
     * these in only as far as its call got.
     */
    class ChangePwdResultModel()
    {
        var bSuccess = false
        var changePwdSuccess = false
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var statusCode: String? = ""
    }

    /**
     * result is set only when the HTTP code is success. postRequestPacTask reads its serialNo and
     * pacCounter only after also checking statusCode "0".
     */
    class RequestPacResultModel()
    {
        var bSuccess = false
        var result: PacRequest.PacResult? = null
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var statusCode: String? = ""
    }
}
