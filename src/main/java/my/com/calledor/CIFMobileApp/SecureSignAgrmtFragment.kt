/*
 * Shows a secure-sign agreement page in a WebView, with footer buttons that either cancel or move
 * on to the registration screen. When the host activity was not opened from login, it fetches
 * existing registration info on an IO coroutine once the view is laid out. If a registration ID
 * other than "0" comes back, it then shows a modal with the device model and activation date. The
 * fetch fills deviceModel, actDate and secureSignRegID, which the dialog reads, so the dialog is
 * only built after the fetch has returned. Every cancel path stores the don't-remind flag when the
 * checkbox is visible and checked, stamps the shared header with a fresh correlation id and the
 * cancel control ids, and hands it to SecureSignRegActivity, which the code assumes is the host.
 */
package my.com.calledor.CIFMobileApp

import android.app.Dialog
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.DeviceInfo
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.loadHtmlWithSetting
import my.com.calledor.CIFMobileApp.Helper.IDeviceInfo
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.databinding.AlertSecureSignRegBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentSecureSignAgrmtBinding

import org.json.JSONObject

class SecureSignAgrmtFragment : Fragment() {
    companion object {
        private const val PROCESS_ID = "PPMO023"
        private const val FORM_ID = "PPMO023-02"
        private const val SCREEN_NAME = "secure_sign_agrmt"
        /**
         * Resolves to "PPMO023-02-secure_sign_agrmt"; it is the tag under which
         * getSecureSignRegInfoTask logs exceptions.
         */
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val PAGE_LOAD_CONTROL_ID = "$FORM_ID-01"
        private const val BTN_CANCEL_CONTROL_ACTION = "btn_cancel"
        /**
         * Resolves to "PPMO023-02-02"; all four cancel handlers (back button, footer tab 1, dialog
         * close, dialog cancel) write this id into the header.
         */
        private const val BTN_CANCEL_CONTROL_ID = "$FORM_ID-02"
    }

    private lateinit var binding: FragmentSecureSignAgrmtBinding
    private var loadingPopup: PopupWindow? = null
    private var resourceJson = JSONObject()
    private var dialogResourceJson = JSONObject()
    private val deviceInfo: IDeviceInfo = DeviceInfo()
    private lateinit var appPreference: IAppPreference
    private lateinit var loginPreference: ILoginPreference

    //Data
    private var secureSignRegID: String = ""
    /**
     * These stay empty until getSecureSignRegInfoTask parses a response with statusCode "0";
     * secureSignRegDialog reads them on the main thread afterwards.
     */
    private var deviceModel: String = ""
    private var actDate: String = ""
    private var token: String = ""

    //Fragment Access
    private val nav by lazy{ findNavController() }
    internal val loadingVM: LoadingViewModel by activityViewModels()
    /**
     * A single header instance serves the API request and every cancel handler; process and form
     * ids are set once in init, while token, correlation and control fields are overwritten per
     * use.
     */
    internal val header: HeaderModel = HeaderModel()

    init{
        header.setX_process_id(PROCESS_ID)
        header.setX_form_id(FORM_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = FragmentSecureSignAgrmtBinding.inflate(inflater, container, false)

        //Initialise local preference
        val loginInfoPreference = LoginInfoPreference(requireContext())
        appPreference = AppPreference(requireContext())
        // The template turns the preference value into a String, so a null return becomes the text
        // "null" rather than a Kotlin null.
        token = "${appPreference.GetToken()}"
        // The login preference is keyed by party id, so the don't-remind flag is stored per party.
        loginPreference = LoginPreference(requireContext(), "${loginInfoPreference.getPartyId()}")

        //Initialise local objects
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.SECURE_SIGN_AGRMT_RESOURCE.filename)
        // Both resource objects must be loaded before setupTextFromJson and the dialog read them;
        // optString yields an empty string for any missing key.
        dialogResourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.DIALOG_RESOURCE.filename)

        //Setup function
        setupTextFromJson()
        setupBtn()

        // Load data from Activity intent
        val SecureSignIsFromLogin = requireActivity().intent.getBooleanExtra("SecureSignIsFromLogin", false)
        // Hiding the checkbox here matters because every cancel handler checks isVisible first, so
        // the don't-remind flag can only be written when the activity was opened from login.
        if (!(SecureSignIsFromLogin)) {
            binding.chkDontRemind.visibility = View.GONE
        }

        val pathname = "file:///${ReadFileUtils.getHtmlFile(requireContext(), AppConstants.FileNameEnum.SECURE_SIGN_AGRMT.filename)}"
        // Set Webview
        val baseTextSize = resources.getDimension(R.dimen.TextNormalFont).toInt()
        // The dimension is truncated to Int, so a 15.5px font size is passed as 15.
        binding.secureSignRegTnc.loadHtmlWithSetting(disableZoom = true, disableLongClick = true, fontSize = baseTextSize, filePath = pathname)

        // WebView onPageFinished callback to check if page finished loading
        binding.secureSignRegTnc.webViewClient = object: WebViewClient() {
            // A WebView's content height is only known after rendering, so the scroll view is
            // asked to lay out again to include it.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Page is finished rendering, remeasure WebView
                binding.agrmtScrollview.requestLayout()
            }
        }

        binding.footerButtons.imgfootertab2.setImageResource(R.drawable.secure_sign_reg_register)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting defers the launch check and any network call until the view has been attached
        // and laid out.
        view.post{
            val SecureSignIsFromLogin = requireActivity().intent.getBooleanExtra("SecureSignIsFromLogin", false)

            if (!(SecureSignIsFromLogin)) { // Get SecureSignReg info, trigger dialog if needed
                binding.chkDontRemind.visibility = View.GONE

                // The reference starts with an empty result and is replaced on the IO thread;
                // withContext runs the Main block only after set() completes, so get() sees the
                // fetched result.
                val result = AtomicReference<SecureSignRegInfoResult?>(SecureSignRegInfoResult())
                // Using the view lifecycle scope cancels the request if the view is destroyed
                // before it finishes.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    result.set(getSecureSignRegInfoTask())

                    withContext(Dispatchers.Main)
                    {
                        postGetSecureSignRegExternal(result.get()!!)
                    }
                }
            }
        }
    }

    /**
     * Runs on Dispatchers.IO. HTTP success sets bSuccess even when the body is empty, leaving
     * statusCode ""; a non-success HTTP code gives statusCode "-1" with the code stored in the
     * error title; an exception leaves statusCode "" with the message stored. Only the first case
     * with body statusCode "0" counts as success downstream.
     */
    internal fun getSecureSignRegInfoTask(): SecureSignRegInfoResult{
        val result = SecureSignRegInfoResult()

        try {
            header.setX_token(token)
            val api = WebApiCall()
            val statusCode = api.GetMethodRequest(appPreference.GetPOCLWebApi() + "PPMOSecureSignReg/GetSecureSignRegExternal", requireContext(), header, false)
            if(statusCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode){
                result.bSuccess = true

                val resultData = api.GetResultString()
                if (resultData != null && resultData.isNotEmpty()) {
                    val jsonResp = JSONObject(resultData)
                    result.statusCode = jsonResp.getString("statusCode")
                    // Only a "0" status overwrites the registration fields; getString throws if a
                    // key is missing, which lands in the catch block.
                    if(result.statusCode == "0"){
                        val jsonData = jsonResp.getJSONObject("data")
                        deviceModel = jsonData.getString("deviceModel")
                        actDate = jsonData.getString("activationDate")
                        secureSignRegID = jsonData.getString("secureSignRegID")

                    }
                }
            }
            else{
                result.statusCode = "-1"
                result.errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
                result.errMsgTitle?.setResponseCode(statusCode)
            }
        }
        catch (e: Exception){
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, e)
            result.bSuccess = false
            result.errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject()
            result.errMsgTitle?.setMsg("ERROR: " + e.message)
        }

        return result
    }

    /**
     * Example: success with statusCode "0" and secureSignRegID "0" shows nothing; the same with ID
     * "12" opens the dialog; statusCode "-1" or "" goes to the activity's error handling.
     */
    internal fun postGetSecureSignRegExternal(result: SecureSignRegInfoResult) {
        loadingVM.stopLoading()

        if (result.bSuccess && result.statusCode == "0")
        {
            if(secureSignRegID != "0")
            {
                secureSignRegDialog()
            }
        }
        else
        {
            val msgType = getString(R.string.msgtype_error)
            (requireActivity() as SecureSignRegActivity).PostExecHandling(result.statusCode!!, msgType, result.errMsgTitle)
        }
    }

    internal class SecureSignRegInfoResult {
        var bSuccess: Boolean = false
        var statusCode: String? = ""
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
    }

    private fun secureSignRegDialog(){
        val dialog = Dialog(requireContext())
        val bindingAlert = AlertSecureSignRegBinding.inflate(layoutInflater)
        dialog.setContentView(bindingAlert.root)
        val isTab = deviceInfo.isTab(requireContext())
        // Width in 1% steps with integer division: 1080px gives 10, so tablets get 750px and
        // phones 950px; 1085px also gives 10.
        val width: Int = (Resources.getSystem().displayMetrics.widthPixels / 100)
        dialog.window?.setLayout(if(isTab) width * 75 else width * 95, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent_color, null)))
        // Back presses and outside taps cannot close the dialog; only close, cancel or OK can.
        dialog.setCancelable(false)

        // Local vars
        val date =  "dd-MM-yyyy HH:mm"
        // The parsed activation time is shown in the "dd-MM-yyyy HH:mm" pattern, e.g. 05-03-2024
        // 14:30.
        val convertDate = DateUtils.getLocalDateTimeFromString(actDate)
        val formattedDate = with(DateUtils) { convertDate.toString(date) }
        val formattedDeviceModel = "${resourceJson.optString("LabelModalDevice")}$deviceModel"
        val formattedActDate = "${resourceJson.optString("LabelModalActivationDate")}$formattedDate"

        //Set data
        bindingAlert.title.setText(resourceJson.optString("LabelModalTitle"))
        bindingAlert.txtDeviceModel.setText(formattedDeviceModel)
        bindingAlert.txtActDate.setText(formattedActDate)
        bindingAlert.text.setText(resourceJson.optString("LabelModalDesc"))
        bindingAlert.btncancel.setText(dialogResourceJson.optString("ButtonCancel"))
        bindingAlert.btnok.setText(dialogResourceJson.optString("ButtonProceed"))

        //Set event
        bindingAlert.close.setOnClickListener {
            // Same cancel sequence as the footer and back button; unlike btncancel, this handler
            // does not call dismiss.
            if (binding.chkDontRemind.isVisible) {
                if (binding.chkDontRemind.isChecked)
                    loginPreference.SetDontRemindMeFlag("Y")
            }

            header.setX_correlation_id(SessionHelperUtils.getUUID())
            header.setX_control_id(BTN_CANCEL_CONTROL_ID)
            header.setX_control_action(BTN_CANCEL_CONTROL_ACTION)
            (requireActivity() as SecureSignRegActivity).navAfterSecureSign(header)
        }
        bindingAlert.btncancel.setOnClickListener {
            if (binding.chkDontRemind.isVisible) {
                if (binding.chkDontRemind.isChecked)
                    loginPreference.SetDontRemindMeFlag("Y")
            }

            header.setX_correlation_id(SessionHelperUtils.getUUID())
            header.setX_control_id(BTN_CANCEL_CONTROL_ID)
            header.setX_control_action(BTN_CANCEL_CONTROL_ACTION)
            (requireActivity() as SecureSignRegActivity).navAfterSecureSign(header)
            dialog.dismiss()
        }
         bindingAlert.btnok.setOnClickListener {
            // Proceed only closes the dialog, leaving the user on the agreement page, where footer
            // tab 2 leads to registration.
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun setupTextFromJson() {
        // Text comes from the agreement resource JSON, so any missing key leaves its view blank.
        binding.secureSignRegFooterTxt.setText(resourceJson.optString("LabelFooter"))
        binding.chkDontRemind.setText(resourceJson.optString("LabelDontRemindDesc"))
        binding.footerButtons.textfootertab1.setText(resourceJson.optString("ButtonCancel"))
        binding.footerButtons.textfootertab2.setText(resourceJson.optString("ButtonRegister"))
    }

    private fun setupBtn(){
        // Back btn
        val backBtn = requireActivity().findViewById<View>(R.id.imgBackBtn) as ImageView
        // The back button belongs to the activity layout, so it is looked up through
        // requireActivity and must exist there as an ImageView.
        NavUtils.setBackBtn(backBtn = backBtn) {
            it.setOnClickListener {
                if (binding.chkDontRemind.isVisible) {
                    if (binding.chkDontRemind.isChecked)
                        loginPreference.SetDontRemindMeFlag("Y")
                }

                header.setX_correlation_id(SessionHelperUtils.getUUID())
                header.setX_control_id(BTN_CANCEL_CONTROL_ID)
                header.setX_control_action(BTN_CANCEL_CONTROL_ACTION)
                (requireActivity() as SecureSignRegActivity).navAfterSecureSign(header)
            }
        }

        // Footer tab 1 repeats the cancel sequence: store the flag if shown and checked, stamp the
        // header, then let the activity navigate.
        binding.footerButtons.tabfooter1.setOnClickListener{
            if (binding.chkDontRemind.isVisible) {
                if (binding.chkDontRemind.isChecked)
                    loginPreference.SetDontRemindMeFlag("Y")
            }

            header.setX_correlation_id(SessionHelperUtils.getUUID())
            header.setX_control_id(BTN_CANCEL_CONTROL_ID)
            header.setX_control_action(BTN_CANCEL_CONTROL_ACTION)
            (requireActivity() as SecureSignRegActivity).navAfterSecureSign(header)
        }

        binding.footerButtons.tabfooter2.setOnClickListener{
            // Registration navigation sets neither header fields nor the don't-remind flag.
            nav.navigate(R.id.secureSignRegFragment)
        }

    }
}
