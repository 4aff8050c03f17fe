/*
 * Shows one pending EPF consent and sends the user's accept or reject decision to the web API.
 * onCreate takes the item's fields from EPFPreference when an id is stored there, otherwise from
 * the navigation arguments. setupTextFromJson displays those fields, then clears that preference.
 * Accept stays disabled until both checkboxes are ticked, and reject asks for confirmation first.
 * Both paths set the header's control fields, then call verifyEpfConsent, which posts on the IO
 * dispatcher and passes the result to a closure on the main thread that shows a result dialog.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.EPFPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IEPFPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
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
import my.com.calledor.CIFMobileApp.databinding.FragmentEpfConsentReviewBinding

import org.json.JSONException
import org.json.JSONObject

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class EPFConsentReviewFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    private lateinit var binding: FragmentEpfConsentReviewBinding
    private lateinit var loginPreference: ILoginPreference
    /**
     * Visible outside the class so the verify closure can read and lower the pending task count.
     */
    lateinit var appPreference: IAppPreference
    private lateinit var epfPreference: IEPFPreference
    private var token: String = ""
    /**
     * Loaded in onCreateView and read again by the verify closure for its success titles and
     * messages.
     */
    var jsonResource: JSONObject = JSONObject()
    /**
     * These fields are filled once in onCreate, then displayed. Only epfconsentID is also sent in
     * the request.
     */
    private var epfconsentID : String? = ""
    private var epfconsentSerialNo : String? = ""
    private var epfconsentAmount : String? = ""
    private var epfconsentDate : String? = ""
    private var requestType : String? = ""
    private var UTCName : String? = ""
    private val nav by lazy { findNavController() }
    /**
     * Scoped to the host activity, so this fragment shares its loading state with the list screen.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()
    /**
     * The token is set in onCreate. Each button sets the control fields before calling
     * verifyEpfConsent, and verifyEpfConsent sets a new correlation id per request.
     */
    private val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }
    private var loadingPopup: PopupWindow? = null

    companion object {
        private const val PROCESS_ID = "PPMO036"
        private const val FORM_ID = "PPMO036-03"
        private const val SCREEN_NAME = "epf_req"
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}"
        /**
         * Control ids are built from the form id. For example, BTN_REJECT_CONTROL_ID is FORM_ID
         * followed by "-01", and approve uses "-02".
         */
        private const val BTN_REJECT_CONTROL_ID = "${FORM_ID}-01"
        private const val BTN_APPROVE_CONTROL_ID = "${FORM_ID}-02"
        private const val BTN_REJECT_CONTROL_ACTION = "btn_reject"
        private const val BTN_APPROVE_CONTROL_ACTION = "btn_approve"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup preferences
        appPreference = AppPreference(requireActivity().baseContext)
        // This must exist before the stored id is read below, and before setupTextFromJson clears
        // the preference.
        epfPreference = EPFPreference(requireActivity().baseContext)

        // Handle incoming data
        val isFromWorkflowSubmission = epfPreference.GetEPFConsentID()

        // A non-null stored id takes priority over arguments. The list screen's banner path stores
        // an item this way before navigating, while a card tap passes a bundle.
        if (isFromWorkflowSubmission != null) {
            epfconsentID = epfPreference.GetEPFConsentID()
            epfconsentSerialNo = epfPreference.GetEPFConsentSerialNo()
            epfconsentAmount = epfPreference.GetEPFConsentAmount()
            epfconsentDate = epfPreference.GetEPFConsentDate()
            requestType = epfPreference.GetEPFConsentRequestType()
            UTCName = epfPreference.GetEPFConsentUTCName()
        } else {
            // These keys match the bundle built by the card click on the list screen.
            arguments?.let { bundle ->
                epfconsentID = bundle.getString("epfconsentID")
                epfconsentSerialNo = bundle.getString("epfconsentSerialNo")
                epfconsentAmount = bundle.getString("epfconsentAmount")
                epfconsentDate = bundle.getString("epfconsentDate")
                requestType = bundle.getString("requestType")
                UTCName = bundle.getString("UTCName")
            }
        }

        // Set token in header
        header.x_token = appPreference.GetToken().toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout
        binding = FragmentEpfConsentReviewBinding.inflate(inflater, container, false)

        // Load resources and setup UI
        jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.EPF_REVIEW.filename)
        // jsonResource is loaded just before this, because setupTextFromJson and setupNavSettings
        // below read it.
        val svgFromAsset = FileHelperUtils.getSvgFromAsset(requireContext(), AppConstants.SVGFileNameEnum.EPF_CONSENT.filename, AppConstants.SVGFolderEnum.PEND_TASK.folder)
        with(ExtensionUtils) {
            binding.imgEPFConsent.loadImage(imgSvgString = svgFromAsset)
        }

        setupTextFromJson()
        setupNavSettings()
        setupBackBtn()

        // Accept starts disabled, and validateButton re-evaluates it after each checkbox click.
        binding.footerButtons.tabfooter2.isEnabled = false

        // The request type is still filled in setupTextFromJson, but its label, value and the
        // third view of that row are hidden here.
        binding.epfApprove.lblRequestType.visibility = View.GONE
        binding.epfApprove.txtRequestType.visibility = View.GONE
        binding.epfApprove.vwRequestType.visibility =  View.GONE

        // Setup button handlers
        binding.footerButtons.tabfooter1.setOnClickListener { promptConfirmDialog() }
        binding.footerButtons.imgfootertab2.setImageResource(R.drawable.first_accepted)
        // Accept sends the request at once, with no dialog. The control fields are set first
        // because verifyEpfConsent sends this header.
        binding.footerButtons.tabfooter2.setOnClickListener {
            header.x_control_id = BTN_APPROVE_CONTROL_ID
            header.x_control_action = BTN_APPROVE_CONTROL_ACTION
            verifyEpfConsent("Accept") //accept consent
        }

        // Both checkboxes run the same check, so the order in which they are ticked does not
        // matter.
        binding.chkEpfAck.setOnClickListener {
            validateButton()
        }
        binding.chkEpfAgreement.setOnClickListener {
            validateButton()
        }

        return binding.root
    }

    /**
     * Returns enabled only when both boxes are checked. Ack alone, agreement alone, or neither all
     * leave accept disabled.
     */
    private fun validateButton(){
        if (binding.chkEpfAck.isChecked){
            if (binding.chkEpfAgreement.isChecked){
                binding.footerButtons.tabfooter2.isEnabled = true
            }else{
                binding.footerButtons.tabfooter2.isEnabled = false
            }
        }else{
            binding.footerButtons.tabfooter2.isEnabled = false

        }
    }

    /**
     * Posts a body with "epfConsentId" and "action", where action is "Accept" or "Reject" as
     * chosen by the two buttons. The caller must set x_control_id and x_control_action beforehand.
     */
    private fun verifyEpfConsent(action: String){
        val webApi = WebApiCall()
        val payload: JSONObject = JSONObject()

        try {
            // org.json's put with a null value removes the key, so a null epfconsentID leaves
            // "epfConsentId" out of the body.
            payload.put("epfConsentId", epfconsentID)
            payload.put("action", action)
        } catch (error: JSONException) {
            error.printStackTrace()
        }

        try {
            CoroutineScope(Dispatchers.IO).launch {

                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }

                header.x_correlation_id = SessionHelperUtils.getUUID()

                // Returns the response code, while the body stays on webApi for the closure to
                // read.
                val result = webApi.newPostMethodRequest(
                    "${appPreference.GetPOCLWebApi()}EpfConsent/VerifyEpfConsent",
                    payload.toString(),
                    context, header)

                // action is passed on so the closure can choose the accept or the reject success
                // text.
                withContext(Dispatchers.Main, EPFConsentReviewFragmentVerifyEpfConsentClosure1x2(result, webApi, this@EPFConsentReviewFragment, action))
            }
        }
        catch(exp: java.lang.Exception){
            activity?.runOnUiThread {
                loadingVM.stopLoading()

                var newError = ErrorMsgUtils.ErrMsgTitleObject()
                val errorMsgException = "Exception: "
                newError.msg = errorMsgException + exp.message

                (activity as EPFConsentMainActivity).PostExecHandling("",
                    getString(R.string.msgtype_error), newError)
            }
        }
    }

    /**
     * Labels come from the JSON resource and values from the fields loaded in onCreate. The
     * preference is cleared at the end.
     */
    private fun setupTextFromJson() {
        binding.lblLabelStep.text = jsonResource.optString("ReviewTitle")

        binding.epfApprove.txtRequest.text = jsonResource.optString("LabelTitle")
        binding.epfApprove.lblEPFAmount.text = jsonResource.optString("LabelAmount")
        binding.epfApprove.lblRefNo.text = jsonResource.optString("LabelRefNo")
        binding.epfApprove.lblRequestType.text = jsonResource.optString("LabelRequestType")
        binding.epfApprove.lblEPFDateTime.text = jsonResource.optString("LabelDateTime")
        binding.epfApprove.lblUTCName.text = jsonResource.optString("LabelUTCName")
        binding.epfApprove.lblEPFSerialNo.text = jsonResource.optString("LabelSerialNo")

        // A non-empty amount such as "2500" is parsed to BigDecimal and formatted by formatMillion
        // after LabelRM and a space. An empty amount shows LabelRM followed by a space, and a null
        // amount shows LabelRM followed by " null". A non-numeric string throws
        // NumberFormatException.
        binding.epfApprove.txtEPFAmount.text = if(!epfconsentAmount.isNullOrEmpty()) "${jsonResource.optString("LabelRM")} ${ValueFormatterUtils.formatMillion(
            epfconsentAmount?.let { BigDecimal(it) })}" else "${jsonResource.optString("LabelRM")} $epfconsentAmount"
        binding.epfApprove.txtRefNo.text = epfconsentID
        binding.epfApprove.txtRequestType.text = requestType
        binding.epfApprove.txtEPFDateTime.text = epfconsentDate
        binding.epfApprove.txtUTCName.text = UTCName
        binding.epfApprove.txtEPFSerialNo.text = epfconsentSerialNo

        binding.lblconfirm.text = jsonResource.optString("LabelAgreementTitle")
        binding.txtEpfAck.text = jsonResource.optString("LabelEPFConsentAcknowledgement")
        binding.txtChkEpfAgreement.text = jsonResource.optString("LabelEPFConsentAgreement")
        binding.footerButtons.textfootertab1.text = jsonResource.optString("ButtonReject")
        binding.footerButtons.textfootertab2.text = jsonResource.optString("ButtonApprove")

        // The values were already copied in onCreate, so clearing here only affects later opens of
        // the review screen, which then fall back to their arguments.
        epfPreference.CleanPreference()
    }

    private fun setupNavSettings() {
        // set toolbar title
        val ctoolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        // The toolbar and icon row belong to the host activity, so they are looked up through
        // requireActivity.
        NavUtils.setToolbarTitle(ctoolbar,jsonResource.optString("MainTitle"))
        ctoolbar.visibility = View.VISIBLE

        // show toolbar icon
        var tbIcons = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tbIcons, true)
    }

    /**
     * Here back pops to the previous destination, unlike the list screen, where back finishes the
     * activity.
     */
    private fun setupBackBtn(){
        var tbBackBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        tbBackBtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(tbBackBtn){
            it.setOnClickListener {
                nav.navigateUp()
            }
        }
    }

    /**
     * msgType is "A" for accept and "R" for reject, as passed by the closure. OK cancels the
     * dialog and navigates to the list destination, whose onCreateView requests the pending list
     * again.
     */
    internal fun displayMessage(titleText: String, messageText: String, msgType: String) {
        val (dialog, binding) = PopupDialogCreatorUtils.createSingleBtnDialog(requireContext(), layoutInflater)
        binding.title.text = titleText
        if (msgType == "A")
            binding.image.setImageResource(R.drawable.goalset_delete_successful)
        else
            binding.image.setImageResource(R.drawable.goalset_delete_successful)

        binding.text.text = messageText
        binding.btnok.text = jsonResource.optString("ButtonOK")
        binding.btnok.setOnClickListener {
            dialog.cancel()
            nav.navigate(R.id.epfConsentMainFragment)
        }
    }

    /**
     * Reject needs an explicit confirm: Cancel only dismisses the dialog. Confirm sets the reject
     * control fields, starts the request and then dismisses. The checkboxes do not gate this path.
     */
    private fun promptConfirmDialog() {
        // Display confirmation dialog with Confirm and Cancel buttons
        val (dialog, binding) = PopupDialogCreatorUtils.create2BtnDialog(requireContext(), layoutInflater)
        binding.close.visibility = View.VISIBLE
        binding.image.setImageResource(R.drawable.notif_confirmation)
        binding.title.text = jsonResource.optString("LabelConfirm")
        binding.text.text = jsonResource.optString("RejectConfirmMsg")
        binding.btncancel.text = jsonResource.optString("ButtonCancel")
        binding.btnok.text = jsonResource.optString("ButtonConfirm")

        // Cancel button to dismiss the dialog
        binding.btncancel.setOnClickListener {
            dialog.dismiss()
        }

        // Confirm button to reject the consent
        binding.btnok.setOnClickListener {
            header.x_control_id = BTN_REJECT_CONTROL_ID
            header.x_control_action = BTN_REJECT_CONTROL_ACTION
            verifyEpfConsent("Reject")
            dialog.dismiss()
        }
    }
}
