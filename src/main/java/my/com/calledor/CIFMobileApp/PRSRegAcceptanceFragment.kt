/*
 * Drives the acceptance step of a PRS registration: it shows the customer's CIF details read-only,
 * asks for three agreements and a PAC, then submits the registration. Views and labels are wired
 * in onCreateView, and the CIF lookup starts once the view is posted. Requesting a PAC resets the
 * PAC input and starts a background request whose result goes to postRequestPacTask. Proceed stays
 * disabled until all three boxes are ticked and the PAC input validates, and it then calls
 * startSavePRSReg. Each web call first rewrites the shared header's correlation, control id and
 * control action fields, so the header always describes the most recent action.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.CifInfoModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.LinearLayoutInflaterUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.RequestPacWebAPI.PacRequest
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.GetCIFInfo
import my.com.calledor.CIFMobileApp.WebAPI.UserProfileWebAPI.SavePRSRegistration
import my.com.calledor.CIFMobileApp.databinding.FragmentPrsRegAcceptanceBinding
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

class PRSRegAcceptanceFragment : Fragment() {
    internal lateinit var binding: FragmentPrsRegAcceptanceBinding
    internal var loadingPopup: PopupWindow? = null
    private var timer: CountDownTimer? = null
    /**
     * Stays empty until onCreateView fills it, and validateChecked returns true for an empty list,
     * so listeners must not rely on it before then.
     */
    private var checkBoxList: List<CheckBox> = mutableListOf()
    /**
     * Filled from the screen's resource file in onCreateView; optString on a missing key yields an
     * empty string, so absent labels show blank instead of throwing.
     */
    private var resourceJson: JSONObject = JSONObject()
    /**
     * Set from the serial number of the last successful PAC request; it stays empty until one
     * succeeds.
     */
    internal var currentSerialNo:String = ""

    /**
     * Starts as an empty model and is shown by populateDetails; it is internal rather than
     * private, so other classes in the module can read and replace it.
     */
    internal var cifInfoModel: CifInfoModel = CifInfoModel()
    internal var createdDatePRS = ""

    /**
     * Control ids are built from FORM_ID, so page load is "PPMO029-03-01", request PAC
     * "PPMO029-03-02" and proceed "PPMO029-03-03", and SCREEN_TAG becomes
     * "PPMO029-03-prs_registration_acceptance".
     */
    companion object {
        private const val SCREEN_NAME = "prs_registration_acceptance"
        private const val PROCESS_ID = "PPMO029"
        private const val FORM_ID = "PPMO029-03"
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}"

        private const val PAGE_LOAD_CONTROL_ID = "${FORM_ID}-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val BTN_REQUEST_PAC_CONTROL_ID = "${FORM_ID}-02"
        private const val BTN_REQUEST_PAC_CONTROL_ACTION = "btn_request_pac"
        private const val BTN_NEXT_CONTROL_ID = "${FORM_ID}-03"
        private const val BTN_NEXT_CONTROL_ACTION = "btn_next"
    }

    /**
     * Lazy, so the nav controller is looked up on first use, after the fragment is attached, and
     * not when the fragment is constructed.
     */
    internal val nav by lazy { findNavController() }

    /**
     * One header object serves all three calls: process and form ids stay fixed here, while
     * correlation id, control id and action are overwritten before each request.
     */
    internal val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentPrsRegAcceptanceBinding.inflate(inflater,container,false)
        //Read resource json file
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.PRS_REGISTRATION_ACCEPTANCE.filename)

        // Returning false hides the keyboard but leaves the touch unconsumed, so the scroll view
        // still scrolls.
        binding.contentScrollview.setOnTouchListener { viewc, event ->
            (requireActivity() as MainActivity).hideKeyboard(viewc)
            false
        }

       // One loading popup per view; it is shown before each web call and dismissed on completion,
       // on error or in onDestroyView.
       loadingPopup =  PopupDialogCreatorUtils.showNewLoadingPopup(inflater)

        // Must be set before setupBtn runs, because setupBtn attaches its change listeners by
        // iterating this list.
        checkBoxList = listOf(
            binding.tncAgrmtCheck,
            binding.feesAgrmtCheck,
            binding.personalAgrmtCheck
        )

        // These PAC widgets start hidden, so a fresh screen shows only the PAC entry and the
        // request button.
        binding.pacOtp.apply {
            verificationLabel.visibility = View.GONE
            otpPacDropdown.root.visibility = View.GONE
            txtSerialNo.visibility = View.GONE
            pacExpiryLayout.visibility = View.GONE
        }

        // setupTextFromJson and setupNavSettings read resourceJson, so the resource file has to be
        // loaded before they run.
        setupTextFromJson()
        setupBackBtn()
        setupBtn()
        setupNavSettings()
        chkTextClicked()

        // Keeps proceed in step with PAC entry: an incomplete PAC or a backspace disables it, and
        // filling the last or a middle digit enables it only if every agreement box is also
        // checked.
        ExtensionUtils.performSetup(
            binding.pacOtp,
            onNotComplete = { binding.actionButtons.tabfooter3.isEnabled = false },
            onLast = {
                (activity as MainActivity).hideKeyboard(it)
                binding.actionButtons.tabfooter3.isEnabled = validateChecked()
            },
            onCompleteMiddleChange = { binding.actionButtons.tabfooter3.isEnabled = validateChecked()},
            onBackspace = { binding.actionButtons.tabfooter3.isEnabled = false
            }
        )

        ExtensionUtils.updateImage(binding.steps, R.drawable.step2)
        //Populate Steps Bar
        inflater.let { LinearLayoutInflaterUtils(it,binding.steps.stepContainer).populateStepBar(totalStep = 4,currentStep = 3,ctx = requireContext()) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting defers the lookup until the view is attached, so the loading popup shown against
        // view has a window to anchor to.
        view.post{
            startGetCIFInfo()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops any countdown held in timer and dismisses a visible popup, so neither outlives the
        // destroyed view.
        timer?.cancel()
        // Dismiss the popup if it's showing
        loadingPopup?.let { popup ->
            if (popup.isShowing) {
                popup.dismiss()
            }
        }
    }

    /**
     * Tags the header as the page-load control, then fetches CIF info on an IO coroutine and hands
     * the API object to a closure on the main thread.
     */
    private fun startGetCIFInfo(){
        //Set up request header
        header.x_correlation_id = SessionHelperUtils.getUUID()
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION

        CoroutineScope(Dispatchers.IO).launch {
            // The popup must be shown on the UI thread because this block runs on an IO
            // dispatcher.
            activity?.runOnUiThread{
                ExtensionUtils.showPopup(this@PRSRegAcceptanceFragment.loadingPopup, view)
            }

            try {
                //Call GetCIFInfo api
                val getCIFInfo = GetCIFInfo(requireContext())
                // The closure receives the API object and this fragment; awaiting it means the
                // main-thread step below runs only after the call has finished.
                async(block = PRSRegAcceptanceFragmentStartGetCIFInfoGetCIFInfoTaskClosure1x1(getCIFInfo, this@PRSRegAcceptanceFragment)).await()
                withContext(Dispatchers.Main, PRSRegAcceptanceFragmentStartGetCIFInfoClosure1x2(this@PRSRegAcceptanceFragment, getCIFInfo))
            }catch (e: Exception){
                //UI Handling
                withContext(Dispatchers.Main) {
                    // Any exception from the call, its closures or requireContext lands here; the
                    // popup is closed and the message is shown as an error prefixed with
                    // "Exception: ".
                    loadingPopup?.dismiss()
                    var errObj = ErrorMsgUtils.ErrMsgTitleObject()
                    errObj.setMsg("Exception: ${e.message}")
                    (activity as MainActivity).PostExecHandling("",getString(R.string.msgtype_error), errObj)
                }
            }
        }
    }

    /**
     * Follows the same shape as startGetCIFInfo, but tags the header with the proceed control and
     * uses the save-registration API.
     */
    private fun startSavePRSReg(){
        //Set up request header
        header.x_correlation_id = SessionHelperUtils.getUUID()
        header.x_control_id = BTN_NEXT_CONTROL_ID
        header.x_control_action = BTN_NEXT_CONTROL_ACTION

        CoroutineScope(Dispatchers.IO).launch {
            activity?.runOnUiThread{
                ExtensionUtils.showPopup(this@PRSRegAcceptanceFragment.loadingPopup, view)
            }

            try {
                //Call SavePRSReg api
                val savePRSReg = SavePRSRegistration(requireContext())
                async(block = PRSRegAcceptanceFragmentStartSavePRSRegSavePRSRegTaskClosure1x1(savePRSReg,this@PRSRegAcceptanceFragment)).await()

                withContext(Dispatchers.Main, PRSRegAcceptanceFragmentStartSavePRSRegClosure1x2(this@PRSRegAcceptanceFragment, savePRSReg))
            }catch (e: Exception){
                //UI Handling
                withContext(Dispatchers.Main) {
                    loadingPopup?.dismiss()
                    var errObj = ErrorMsgUtils.ErrMsgTitleObject()
                    errObj.setMsg("Exception: ${e.message}")
                    (activity as MainActivity).PostExecHandling("",getString(R.string.msgtype_error), errObj)
                }
            }
        }
    }

    /**
     * Copies each CIF field into its text box; it touches views, so it must run on the main
     * thread.
     */
    internal fun populateDetails(){
        binding.apply {
            txtName.setText(cifInfoModel.name)
            txtId.setText(cifInfoModel.idNo)
            txtSalution.setText(cifInfoModel.titleDesc)
            txtIdType.setText(cifInfoModel.idTypeDesc)
            txtGender.setText(cifInfoModel.genderDesc)
            txtIssuance.setText(cifInfoModel.ppIssueCtrDesc)
            txtEthnicity.setText(cifInfoModel.raceDesc)
            txtNationality.setText(cifInfoModel.nationality)
            txtEmpStatus.setText(cifInfoModel.empStatusDesc)
            txtMarital.setText(cifInfoModel.maritalDesc)
            txtOccupation.setText(cifInfoModel.occDesc)
            txtIncome.setText(cifInfoModel.incomeDesc)
            txtAddress1.setText(cifInfoModel.address1)
            txtAddress2.setText(cifInfoModel.address2)
            txtAddress3.setText(cifInfoModel.address3)
            txtPostcode.setText(cifInfoModel.postCode)
            txtMobileTel.setText(cifInfoModel.handPhone)
            txtCity.setText(cifInfoModel.cityDesc)
            txtHomeTel.setText(cifInfoModel.telRes)
            txtState.setText(cifInfoModel.state)
            txtOfficeTel.setText(cifInfoModel.telOff)
            txtCountry.setText(cifInfoModel.ctrDesc)
            txtEmail.setText(cifInfoModel.email)
        }
    }

    /**
     * Tapping an agreement's text toggles its checkbox; setting isChecked fires the listener from
     * setupBtn, so proceed is re-evaluated just as if the box itself had been tapped.
     */
    private fun chkTextClicked(){
        binding.apply{
            txtTncAgrmt.setOnClickListener {
                tncAgrmtCheck.isChecked = !tncAgrmtCheck.isChecked
            }
            txtFeesAgrmt.setOnClickListener {
                feesAgrmtCheck.isChecked = !feesAgrmtCheck.isChecked
            }
            txtPersonalAgrmt.setOnClickListener {
                personalAgrmtCheck.isChecked = !personalAgrmtCheck.isChecked
            }
        }
    }


    /**
     * True only when every box in checkBoxList is checked; it stops at the first unchecked one.
     */
    private fun validateChecked():Boolean{
        for (checkBox in checkBoxList) {
            if (!checkBox.isChecked) {
                return false
            }
        }
        return true
    }

    /**
     * Footer tab 1 returns home, tab 2 goes up one screen, and tab 3 submits only if the PAC input
     * passes validation at click time.
     */
    private fun setupBtn(){
        binding.apply {
            actionButtons.imgfootertab2.setImageResource(R.drawable.footer_back)
            actionButtons.tabfooter1.setOnClickListener { nav.navigate(R.id.homeFragment) }
            actionButtons.tabfooter2.setOnClickListener { nav.navigateUp() }
            actionButtons.tabfooter3.setOnClickListener{
                val pacPass = ExtensionUtils.validate(binding.pacOtp)
                if (pacPass){
                    startSavePRSReg()
                }
            }
        }

        // Unchecking short-circuits to disabled; checking enables only if all boxes are checked
        // and the PAC validates. For example, with two boxes ticked and a valid PAC, ticking the
        // third gives true.
        for (checkBox in checkBoxList){
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                binding.actionButtons.tabfooter3.isEnabled = isChecked && validateChecked() && ExtensionUtils.validate(binding.pacOtp)
            }
        }

        // Proceed starts disabled until the checkbox and PAC callbacks enable it.
        binding.actionButtons.tabfooter3.isEnabled = false

        //Request Pac Button
        binding.pacOtp.requestPacButton.setOnClickListener {
            // Clears earlier PAC input and stops any countdown held in timer before a new request.
            ExtensionUtils.reset(binding.pacOtp)
            timer?.cancel()

            //Request header
            header.x_correlation_id = SessionHelperUtils.getUUID()
            header.x_control_id = BTN_REQUEST_PAC_CONTROL_ID
            header.x_control_action = BTN_REQUEST_PAC_CONTROL_ACTION

            // A fresh result model wrapped in an AtomicReference is handed, with this fragment, to
            // the coroutine block launched below on the IO dispatcher.
            val requestPacResultModel = AtomicReference<RequestPacResultModel?>(RequestPacResultModel())

            CoroutineScope(Dispatchers.IO).launch(block = PRSRegAcceptanceFragmentSetupBtnClosure5x1(this@PRSRegAcceptanceFragment, requestPacResultModel))
        }
    }

    /**
     * The toolbar back button sets the back-stack flag "IsExitPRSReg" to false before navigating
     * up, so the previous screen can read that flag.
     */
    private fun setupBackBtn(){
        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        backBtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(backBtn) { img ->
            img.setOnClickListener {
                ExtensionUtils.setBackStackData(this,"IsExitPRSReg",false)
                nav.navigateUp()
            }
        }
    }

    /**
     * Shows the bottom navigation, enables the drawer and toolbar icons, and titles the toolbar
     * from the "MainTitle" entry.
     */
    private fun setupNavSettings(){
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)

        //Set Toolbar icons
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, resourceJson.optString("MainTitle"))
        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout,true)
        val tb_main_icons = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tb_main_icons, true)
    }

    /**
     * Assigns every label, hint and button caption from resourceJson; a key missing from the file
     * leaves that text empty.
     */
    private fun setupTextFromJson(){
        binding.apply {
            steps.stepLabel.text = resourceJson.optString("LabelStep")
            lblName.hint = resourceJson.optString("InputLabelName")
            lblId.hint = resourceJson.optString("InputLabelId")
            lblSalution.hint = resourceJson.optString("InputLabelSalution")
            lblIdType.hint = resourceJson.optString("InputLabelIdentificationType")
            lblGender.hint = resourceJson.optString("InputLabelGender")
            lblIssuance.hint = resourceJson.optString("InputLabelIssuance")
            lblEthnicity.hint = resourceJson.optString("InputLabelEthnicity")
            lblNationality.hint = resourceJson.optString("InputLabelNationality")
            lblEmpStatus.hint = resourceJson.optString("InputLabelEmpStatus")
            lblMarital.hint = resourceJson.optString("InputLabelMaritalStatus")
            lblOccupation.hint = resourceJson.optString("InputLabelOccupation")
            lblIncome.hint = resourceJson.optString("InputLabelIncome")
            lblAddress1.hint = resourceJson.optString("InputLabelAddress1")
            lblAddress2.hint = resourceJson.optString("InputLabelAddress2")
            lblAddress3.hint = resourceJson.optString("InputLabelAddress3")
            lblPostcode.hint = resourceJson.optString("InputLabelPostcode")
            lblMobileTel.hint = resourceJson.optString("InputLabelTelMobile")
            lblCity.hint = resourceJson.optString("InputLabelCity")
            lblHomeTel.hint = resourceJson.optString("InputLabelTelHome")
            lblState.hint = resourceJson.optString("InputLabelState")
            lblOfficeTel.hint = resourceJson.optString("InputLabelTelOffice")
            lblCountry.hint = resourceJson.optString("InputLabelCountry")
            lblEmail.hint = resourceJson.optString("InputLabelEmail")

            pacOtp.pacLabel.text = resourceJson.optString("LabelEnterPac")
            pacOtp.txtPacMsg.text = resourceJson.optString("MessageRequestPac")
            pacOtp.txtSerialNo.hint = resourceJson.optString("LabelSerialNo")
            pacOtp.pacExpiryLabel.text = resourceJson.optString("LabelPacExpiry")
            pacOtp.pacSecLabel.text = resourceJson.optString("LabelSec")
            pacOtp.requestPacLabel.text = resourceJson.optString("ButtonRequestPac")
            txtTncAgrmt.text = resourceJson.optString("LabelAgreementTnc")
            txtPersonalAgrmt.text = resourceJson.optString("LabelAgreementPersonal")
            txtFeesAgrmt.text = resourceJson.optString("LabelAgreementFees")

            actionButtons.textfootertab1.text = resourceJson.optString("ButtonCancel")
            actionButtons.textfootertab2.text = resourceJson.optString("ButtonBack")
            actionButtons.textfootertab3.text = resourceJson.optString("ButtonProceed")
        }
    }

    /**
     * Runs the PAC request and packs the outcome into a model. bSuccess and result are set only
     * when the HTTP status equals SUCCESS_CODE; the API's own statusCode and error title are
     * copied either way.
     */
    internal fun requestPacTask(): RequestPacResultModel {
        var requestPacResultModel = RequestPacResultModel()

        try {
            var requestOtp = PacRequest(requireContext())
            val webApiCall = WebApiCall()
            val statusCode = requestOtp.pacRequest(webApiCall, header)

            if (statusCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                requestPacResultModel.bSuccess = true
                requestPacResultModel.result = requestOtp.pacResult
            }

            requestPacResultModel.errMsgTitle = requestOtp.errMsgTitle
            requestPacResultModel.statusCode = requestOtp.statusCode

        } catch (ex: Exception) {
            // On an exception the error is logged under SCREEN_TAG, statusCode keeps its empty
            // default, and the message becomes "ERROR: " followed by the exception text.
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
            requestPacResultModel.bSuccess = false
            var errTitle = ErrorMsgUtils.ErrMsgTitleObject()
            errTitle.setMsg("ERROR: ${ex.message}")
            requestPacResultModel.errMsgTitle = errTitle
        }
        return requestPacResultModel
    }

    internal fun postRequestPacTask(result: RequestPacResultModel){
        loadingPopup?.dismiss()
        // Both checks must pass: for example, a successful HTTP call with an API statusCode of "1"
        // still takes the error branch, and so does the exception path, whose statusCode is "".
        if (result.bSuccess && result.statusCode == "0"){
            currentSerialNo = result.result!!.serialNo.toString()

            (requireActivity() as MainActivity).requestPacDialog(result.result!!.serialNo!!)
            binding.apply {
                // A new PAC makes any earlier entry void, so proceed is disabled until the new PAC
                // is typed in; it is disabled again when the pacCounter countdown finishes.
                actionButtons.tabfooter3.isEnabled = false
                ExtensionUtils.startTimer(pacOtp,result.result!!.serialNo!!,result.result!!.pacCounter!!, timerFinish = {
                    actionButtons.tabfooter3.isEnabled = false
                })
            }
        }else{
            (requireActivity() as MainActivity).PostExecHandling(result.statusCode!!, getString(R.string.msgtype_error), result.errMsgTitle)
        }
    }

    /**
     * Carries one PAC request outcome from requestPacTask to postRequestPacTask; success defaults
     * to false and the result stays null unless the request succeeds.
     */
    internal class RequestPacResultModel{
        var bSuccess:Boolean = false
        var statusCode:String? = ""
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var result:PacRequest.PacResult? = null
    }
}
