/*
 * Lists pending EPF consent requests from the web API and lets the user open one for review.
 * onCreate reads the token and the arguments. onCreateView loads label text from a JSON resource,
 * sets up the toolbar, then calls GetPendingEpfConsentList, which runs a GET on the IO dispatcher
 * and passes the response code to a closure on the main thread. That closure fills
 * EPFConsentItemList and calls prepareSection, which adds one card per item built by
 * createEPFItem. Tapping a card navigates to the review screen with that item's fields in a
 * bundle.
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
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import java.math.BigDecimal
import java.text.DecimalFormat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.EPFPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IEPFPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginPreference
import my.com.calledor.CIFMobileApp.Entity.EPFConsentItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.databinding.CardEpfConsentBinding
import my.com.calledor.CIFMobileApp.databinding.FragmentEpfConsentMainBinding

import org.json.JSONObject

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class EPFConsentMainFragment : Fragment() {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Resolved on first use. The internal members of this class are also read or written by the
     * response closure.
     */
    internal val nav: NavController by lazy { findNavController() }

    /**
     * Comes from the "FromBanner" argument. The closure opens the matching item's review only
     * while this is "true", then sets it to "false" so later loads do not navigate again.
     */
    internal var fromBanner: String? = ""
    /**
     * When this is "true", onCreateView jumps to the review screen and resets it to "false". A
     * view recreated on return to this fragment then stays on the list.
     */
    private var fromLogin: String? = ""
    private lateinit var binding: FragmentEpfConsentMainBinding
    private lateinit var appPreference: IAppPreference
    internal lateinit var epfPreference: IEPFPreference
    private var loginPreference: ILoginPreference? = null
    private var token: String = ""
    /**
     * Scoped to the host activity, so this screen and the review screen call startLoading and
     * stopLoading on the same LoadingViewModel instance.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()
    /**
     * This header is shared by every request from this fragment. Process and form ids are fixed
     * here, onCreate sets the token, and GetPendingEpfConsentList sets the control and correlation
     * fields.
     */
    private val header: HeaderModel = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    internal var epfconsentID: String? = ""
    private var epfconsentSerialNo: String? = ""
    private var epfconsentAmount: String? = ""
    private var epfconsentDate: String? = ""
    private var requestType: String? = ""
    private var UTCName: String? = ""

    private var jsonResource = JSONObject()
    private var messageID = ""
    /**
     * onCreateView replaces this list with a new one, so a recreated view does not show items from
     * an earlier load.
     */
    internal var EPFConsentItemList = ArrayList<EPFConsentItemModel>()
    private var loadingPopup: PopupWindow? = null

    companion object {
        private const val PROCESS_ID = "PPMO036"
        private const val FORM_ID = "PPMO036-02"
        private const val SCREEN_TAG = "PPMO036-02-epf_list"
        private const val SCREEN_NAME = "epf_list"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO036-02-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        // Both preference stores use the activity's base context. The token must be in the header
        // before onCreateView starts the request.
        appPreference = AppPreference(requireActivity().baseContext)
        epfPreference = EPFPreference(requireActivity().baseContext)
        header.x_token = appPreference.GetToken().toString()
        arguments?.let {
            fromBanner = it.getString("FromBanner")
            epfconsentID = it.getString("epfconsentID")
            fromLogin = it.getString("fromLogin")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEpfConsentMainBinding.inflate(inflater, container, false)


        // Every label on this screen is read from this object with optString, which returns an
        // empty string for a missing key instead of throwing.
        jsonResource = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.EPF_CONSENT_LISTING.filename
        )

        EPFConsentItemList = ArrayList<EPFConsentItemModel>()

        // Navigation happens first, but the setup and the list request below still run for this
        // view.
        if(fromLogin == "true"){
            fromLogin = "false"
            nav.navigate(R.id.epfConsentReviewFragment)
        }
        setupNavSettings()
        setupBackBtn()
        setupTextFromJson()
        GetPendingEpfConsentList()
        return binding.root
    }


    /**
     * The control fields mark this as a page-load call, and each call gets a new correlation id.
     * The request runs in a new IO scope. The response code and the WebApiCall holding the body
     * are then handed to the closure on Dispatchers.Main.
     */
    fun GetPendingEpfConsentList() {
        val call = WebApiCall()
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                activity?.runOnUiThread {
                    loadingVM.startLoading()
                }

                // Blocks this IO coroutine until the response arrives. The closure reads the body
                // from call, so the same instance must be passed on.
                val json = call.GetMethodRequest(
                    appPreference.GetPOCLWebApi() + "EpfConsent/GetPendingEpfConsentList",
                    context,
                    header,
                    false
                )

                // The request result is handled on the main thread
                withContext(
                    Dispatchers.Main,
                    EPFConsentMainFragmentGetPendingEpfConsentListClosure1x2(json, call, this@EPFConsentMainFragment)
                )

            } catch (e: Exception) {
                // Exceptions from the request or from the main-thread closure, such as JSON
                // errors, land here. The host must be an EPFConsentMainActivity.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    val errObj = ErrorMsgUtils.ErrMsgTitleObject()
                    errObj.msg = "Exception: ${e.message}"
                    (activity as EPFConsentMainActivity?)!!.PostExecHandling("", getString(R.string.msgtype_error), errObj)
                }
            }
        }
    }

    /**
     * The toolbar and the icon row belong to the host activity, so they are found through
     * requireActivity.
     */
    private fun setupNavSettings(){
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, jsonResource.optString("MainTitle"))
        toolbar.visibility = View.VISIBLE
        val iconLayout = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(iconLayout, true)
    }

    /**
     * On this screen the back button finishes the whole activity instead of popping the navigation
     * stack.
     */
    private fun setupBackBtn(){
        val ImageBtnBack = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        ImageBtnBack.visibility = View.VISIBLE
        NavUtils.setBackBtn(ImageBtnBack) {
            it.setOnClickListener { requireActivity().finish() }
        }
    }

    private fun setupTextFromJson(){
        binding.labelNoRecord.text = jsonResource.optString("LabelNoRecord")
    }

    /**
     * Shows either the card container or the no-record layout. Because it only appends views, it
     * should run once per fresh view; a second call would add every card again.
     */
    internal fun prepareSection() {

        val hasData = EPFConsentItemList.isNotEmpty()

        if(hasData == false) {
            binding.lnEpfApprove.visibility = View.GONE
            binding.lnNoRecordLayout.visibility = View.VISIBLE
        }else {
            binding.lnEpfApprove.visibility = View.VISIBLE
            binding.lnNoRecordLayout.visibility = View.GONE

            EPFConsentItemList.forEach { data ->
                val item = createEPFItem(data)
                binding.lnEpfApprove.addView(item.root)
            }
        }
    }


    /**
     * The card is inflated without being attached, so prepareSection can add it. Labels come from
     * the JSON resource and values from the item.
     */
    private fun createEPFItem(epfConsentInfo: EPFConsentItemModel): CardEpfConsentBinding {
        val item = CardEpfConsentBinding.inflate(layoutInflater, binding.lnEpfApprove, false)


        item.lblEPFAmount.text  = jsonResource.optString("LabelAmount")
        item.lblRefNo.text  = jsonResource.optString("LabelRefNo")
        item.lblEPFDateTime.text  = jsonResource.optString("LabelDateTime")
        item.lblUTCName.text  = jsonResource.optString("LabelUTCName")
        item.lblEPFSerialNo.text  = jsonResource.optString("LabelSerialNo")


        val svgUri = FileHelperUtils.getSvgFromAsset(
            requireContext(),
            AppConstants.SVGFileNameEnum.EPF_CONSENT.filename,
            AppConstants.SVGFolderEnum.PEND_TASK.folder
        )

        with(ExtensionUtils) {
            item.imgEPF.loadImage(imgSvgString = svgUri)
        }

        item.txtRefNo.text = epfConsentInfo.referenceNo
        val dateTime = epfConsentInfo.DateTime
        item.txtEPFDateTime.text = dateTime

        val formatter = DecimalFormat("#,##0.00")
        val labelRM = jsonResource.optString("LabelRM")

        // A null amount stays null when passed to formatMillion. A non-numeric string makes the
        // BigDecimal constructor throw NumberFormatException. For example, "1500.5" is shown as
        // LabelRM, a space, then formatMillion's output.
        val epfConsentAmountStr = epfConsentInfo.EPFConsentAmount
        val epfConsentAmount = if (epfConsentAmountStr != null) {
            BigDecimal(epfConsentAmountStr)
        } else {
            null
        }

        val epfAmount = labelRM + " " + ValueFormatterUtils.formatMillion(epfConsentAmount)
        item.txtEPFAmount.text = epfAmount

        // For example, name "ABC" and code "01" give "ABC (01)". The same text goes into the click
        // bundle as "UTCName".
        val utcName = epfConsentInfo.UTCName + " (" + epfConsentInfo.UTCCode + ")"
        item.txtUTCName.text = utcName
        item.txtEPFSerialNo.text = epfConsentInfo.serialNo

        // These bundle keys must match the keys that EPFConsentReviewFragment reads from its
        // arguments in onCreate.
        item.root.setOnClickListener {
            nav.navigate(
                R.id.epfConsentReviewFragment,
                bundleOf(
                    "epfconsentID" to epfConsentInfo.referenceNo,
                    "epfconsentAmount" to epfConsentInfo.EPFConsentAmount,
                    "epfconsentDate" to epfConsentInfo.DateTime,
                    "requestType" to requestType,
                    "UTCName" to epfConsentInfo.UTCName + " (" + epfConsentInfo.UTCCode + ")",
                    "epfconsentSerialNo" to  epfConsentInfo.serialNo,
                    "fromListing" to "true"
                )
            )
        }
        return item
    }
}
