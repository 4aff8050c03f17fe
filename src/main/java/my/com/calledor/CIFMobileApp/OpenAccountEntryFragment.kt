/*
 * Drives the account-opening entry screen for one fund. It shows fund and holder details read from
 * ddaPreference, builds six bottom-sheet dropdowns from raw lists, validates the investment
 * amount, bank account and staff choice, and starts the server checks when Next is pressed. Every
 * web call runs in an IO coroutine and passes the work or its response to a separate callback
 * class built with a reference to this fragment. Those callbacks share three kinds of state with
 * the fragment: canProceed, the dropdown item lists with their isSelected marks, and the
 * preference store. A one-second polling loop turns Next on or off from that state.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.DeprecationLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.DDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.BankList
import my.com.calledor.CIFMobileApp.Entity.DropDownList
import my.com.calledor.CIFMobileApp.Entity.FPXBankList
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PAIAccountDetails
import my.com.calledor.CIFMobileApp.Entity.PAIAccountList
import my.com.calledor.CIFMobileApp.Entity.PromoCodeList
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DecimalLimiter.addDecimalLimiter
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.formatEntry
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.loadImageOrDrawableFromFilename
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetIsFundMandateAlertRequired
import my.com.calledor.CIFMobileApp.databinding.FragmentOpenAccountEntryBinding
import org.json.JSONException
import org.json.JSONObject


// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"


/**
 * Many fields are public or internal because the callback classes in this package reach them
 * through a fragment reference, for example binding, ddaPreference, the DDList fields,
 * selectedPromoCode and maxAmount. Narrowing or renaming them breaks those callbacks.
 */
class OpenAccountEntryFragment : Fragment() {
    /**
     * Resolved lazily on first use, because findNavController only works once the fragment is
     * attached to a navigation host.
     */
    internal val nav: NavController by lazy {findNavController()}
    private var param1: String? = null
    private var param2: String? = null

    lateinit var binding: FragmentOpenAccountEntryBinding

    private var paiAccountList = ArrayList<PAIAccountList>()
    private val paiAccDetails = PAIAccountDetails()

    /**
     * Gate that validateButton reads every second. Most web-call methods set it false before their
     * request starts. The birthday, status and promo calls, the promo dropdown callback and the
     * message dialog's close button set it true.
     */
    public   var canProceed = false

    private val fpxBankListDropdownList = ArrayList<FPXBankList>()
    /**
     * Raw server lists. The setup...DropdownList methods turn them into the bottom-sheet item
     * lists declared further down. The bank callback also searches bankList to find the full
     * record for a chosen account.
     */
    internal val bankList = ArrayList<BankList>()
    var authModeDropdownList = ArrayList<DropDownList>()
    /**
     * onCreateView checks whether this list is empty to choose between fetching everything again
     * and only re-showing earlier selections. It must therefore stay filled for as long as the
     * fragment instance lives.
     */
    internal val distDropdownList = ArrayList<DropDownList>()
    internal val jointholderDropdownList = ArrayList<DropDownList>()
    internal val unitholderstaffDropdownList = ArrayList<DropDownList>()
    /**
     * A non-empty list makes the promo row visible in populateSelectedDropdown, and the promo
     * callback looks up the chosen code here by name.
     */
    internal val promoCodeList = ArrayList<PromoCodeList>()

    private var selectedUnitHolderStaff: String? = null
    var selectedJointHolder: String? = null
    var selectedBankAcc: String? = null
    /**
     * Holds "NONE" until a promo is chosen. That sentinel also lets the pink checkbox be ticked,
     * and it makes Next clear the charge code and discount fields in the preference store.
     */
    var selectedPromoCode: String = "NONE"

    private var loadingPopup: PopupWindow? = null

    var serviceCode = ""
     /**
      * The promo dropdown callback resets this to 0.00 and then sets it from the chosen promo's
      * maxAmount.
      */
     var maxAmount = BigDecimal("0.00")
    var dob  = ""
     var pinkstatus  = ""
     /**
      * The birthday window fields and serviceCode go out unchanged in the promo list and birthday
      * validation request bodies.
      */
     var birthdayStartDate = ""
     var  birthdayEndDate = ""
    var birthdayMonth = ""
    /**
     * Any value other than "N" shows the birthday promo panel when selections are restored.
     */
    var displayBirthdayCampaign = "N"
    /**
     * Emptied on every promo choice and refilled with the matching promo's charge code;
     * fnValidateBirthdayCampaign sends it as bdayChargeCode.
     */
    var bdayChargeCode = ""

    lateinit var appPreference: IAppPreference
    lateinit var ddaPreference: IDDAPreference

    /**
     * Name given to the copy when the temporary PDF is saved from the viewer dialog.
     */
    var fileName = ""

    /**
     * If this is already set when the view is created, it is shown as the clickable birthday promo
     * description.
     */
    var birthdayPromoSpannableString: SpannableString? = null

    private var maintitle: String? = null
    private var validTransaction = false
    var isBirthdayMonthNow = ""

    var jointHolderAge = ""

    /**
     * Screen text loaded in onCreateView. org.json optString returns an empty string for a missing
     * key, so an absent label shows blank instead of throwing.
     */
    var jsonResource = JSONObject()

    /**
     * Set when setupBankAccDropdownList finds no bank accounts. From then on validateButton keeps
     * Next disabled and stops polling.
     */
    private var banklistempty = false
    private var enableAuthModeList = "true"

    /**
     * Screen identifiers. The process and form ids go into the request header once. The control id
     * and action pairs are swapped in before the page-load and Next requests.
     */
    companion object {
        private  const val FORM_ID = "PPMO006-03"
        private  const val PROCESS_ID = "PPMO006"
        private  const val SCREEN_TAG = "PPMO006-03-open_acc_ent_ut"
        private  const val SCREEN_NAME = "open_acc_ent_ut"

        //Page Load
        private  const val PAGE_LOAD_CONTROL_ID = "PPMO006-03-01"
        private  const val PAGE_LOAD_CONTROL_ACTION = "page_load"

        //(Dropdown) Joint Holder Name
        private  const val DROPDOWN_JH_CONTROL_ID = "PPMO006-03-02"
        private  const val DROPDOWN_JH_CONTROL_ACTION = "dropdown_jh"

        //Button Next
        private  const val BUTTON_NEXT_CONTROL_ID = "PPMO006-03-03"
        private  const val BUTTON_NEXT_CONTROL_ACTION = "btn_next"
    }
    /**
     * Bound to the main looper so the polling Runnable touches views on the UI thread.
     */
    private  val handler = Handler(Looper.getMainLooper())
    /**
     * validateButton sets this to end polling; it is cleared again each time the view is created.
     */
    private var handlerStop = false

    //region +++++Loading Object++++++
    internal val loadingVM: LoadingViewModel by activityViewModels()
    //endregion

    internal  val header = HeaderModel().apply {
        this.setX_process_id(PROCESS_ID)
        this.setX_form_id(FORM_ID)
    }

    private val skipSA by lazy {
        // Falls back to an empty string when there are no arguments or the key is absent.
        arguments?.getString("SkipSA", "") ?: ""
    }

    /**
     * Cleared whenever the fund mandate alert dialog is dismissed, by any means.
     */
    var isAlertRequired = false;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("mySerializableData")
            param2 = it.getString("anotherData")

        }
        appPreference = AppPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)
        // Resets the fundholder id and pink values on every creation. Choices stored by an earlier
        // visit are therefore not sent with this screen's requests until they are chosen again.
        ddaPreference.SetFundholderId("NONE")
        ddaPreference.SetPinkStatus("N");
        ddaPreference.SetPinkType("N");
        header.x_token = appPreference.GetToken().toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOpenAccountEntryBinding.inflate(inflater, container, false)
        // The Next handler sets this false to block repeat taps, so a new view starts clickable
        // again.
        binding.footer.tabfooter3.isClickable = true

        // Tags requests started during page load with the page-load control id and a fresh
        // correlation id.
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        // Must be loaded before setupTextFromJson and before any optString lookup below.
        jsonResource = ReadFileUtils.getResourceFileJsonObj(requireContext(),AppConstants.FileNameEnum.OPEN_ACC_ENT_UT.filename )

        // Tapping empty form space hides the keyboard. Returning false leaves the touch
        // unconsumed, so normal handling continues.
        binding.entryRoot.setOnTouchListener{view, _ ->    (requireActivity() as MainActivity).hideKeyboard(view)
            false }

        // setupTextFromJson sets maintitle, which setupNavSettings dereferences with !!, so this
        // order must stay.
        setupTextFromJson()
        setupBirthdayImage()

        setupNavSettings()
        setupBackBtn()
        setupBtn()

        // An empty list means a first visit, so the fetch chain starts. When the fragment instance
        // is reused, for example on return from the next step, the lists and their isSelected
        // marks survive and are only re-shown.
        if(distDropdownList.isEmpty()){
            GetFundholderInfo()
        }else{
            populateSelectedDropdown()
        }

        setupAccountDetails()
        setupDropdownBtn()


        // LinkMovementMethod makes the clickable spans respond to taps. The transparent highlight
        // stops a tinted block from appearing on press.
        birthdayPromoSpannableString?.let {
            binding.txtBirthdayDesc.text = it
            binding.txtBirthdayDesc.movementMethod = LinkMovementMethod.getInstance()
            binding.txtBirthdayDesc.highlightColor = Color.TRANSPARENT
        }

        //setup decimal limiter and formatting for Investment Amount
        binding.txtInvestAmt.addDecimalLimiter()
        binding.txtInvestAmt.formatEntry(true)

        binding.txtInvestAmt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            // Clears the amount error as soon as the user edits the field, so the error state set
            // by validateEntry does not linger.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding.lblInvestAmt.error != null && !binding.lblInvestAmt.error.isNullOrEmpty()) {
                    binding.lblInvestAmt.error = null
                    binding.lblInvestAmt.isErrorEnabled = false
                }
            }
            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Reset because a previous view may have stopped polling. The Runnable first runs after
        // one second and re-posts itself every 1000 ms until handlerStop is set; onDestroyView
        // removes it.
        handlerStop = false
        handler.postDelayed(object : Runnable {
            override fun run() {
                validateButton()
                if (!handlerStop){
                    handler.postDelayed(this, 1000)
                }
            }
        }, 1000)


        return binding.root
    }


    /**
     * Restores each label from the first item marked isSelected in its list, and leaves a label
     * untouched when nothing is marked. The bank title appears only once an account has been
     * chosen. The authority dropdown stays disabled while the joint holder reads "NONE". The promo
     * row shows only when promoCodeList has entries.
     */
    private fun populateSelectedDropdown(){
        distDDList.firstOrNull { it.isSelected }?.let {
            binding.txtInvestType.text = it.textToShow
        }

        jointHolderDDList.firstOrNull { it.isSelected }?.let {
            binding.txtJointHolderName.text = it.textToShow
        }

        unitHolderStaffDDList.firstOrNull { it.isSelected }?.let {
            binding.txtUnitHolderStaff.text = it.textToShow
        }

        authModeDDList.firstOrNull { it.isSelected }?.let {
            binding.txtAuth.text = it.textToShow
        }

        bankDDList.firstOrNull { it.isSelected }?.let {
            binding.txtBankAcc.text = it.textToShow
            binding.ddBankAccTitle.visibility = View.VISIBLE
        }

        if(binding.txtJointHolderName.text == "NONE")
            binding.ddAuth.isEnabled = false;

        if(promoCodeList.size > 0) {
            binding.lnDDBirthdayPromo.visibility = View.VISIBLE
        }else{
            binding.lnDDBirthdayPromo.visibility = View.GONE
        }

        promoCodeDDList.firstOrNull { it.isSelected }?.let {
            binding.txtPromoCode.text = it.textToShow
        }

        if(displayBirthdayCampaign == "N"){
            binding.lnBirthdayPromo.visibility = View.GONE
        }else {
            binding.lnBirthdayPromo.visibility = View.VISIBLE
        }

        // Re-applies the staff row visibility from pinkstatus after the restore.
        checkPink()
    }


    /**
     * Bottom-sheet item lists that back the six dropdowns. Their isSelected flags record the
     * user's choices: the setup methods and dropdown callbacks write them, and
     * populateSelectedDropdown reads them back.
     */
    var distDDList : List<PopupDialogCreatorUtils.DropdownBottomSheetItem>  = arrayListOf()
    var jointHolderDDList : List<PopupDialogCreatorUtils.DropdownBottomSheetItem>  = arrayListOf()
    var unitHolderStaffDDList : List<PopupDialogCreatorUtils.DropdownBottomSheetItem>  = arrayListOf()
    var authModeDDList : List<PopupDialogCreatorUtils.DropdownBottomSheetItem>  = arrayListOf()
    var bankDDList : List<PopupDialogCreatorUtils.DropdownBottomSheetItem>  = arrayListOf()
    var promoCodeDDList : List<PopupDialogCreatorUtils.DropdownBottomSheetItem>  = arrayListOf()


    /**
     * Each dropdown opens a bottom sheet titled with its placeholder text and listing its item
     * list. The chosen items go to a numbered callback object that updates labels, flags and the
     * preference store.
     */
    private fun setupDropdownBtn(){
        binding.ddInvestType.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(requireContext(),jsonResource.optString("PlaceholderInvDistribution"),distDDList,layoutInflater,false
            ,false, OpenAccountEntryFragmentSetupDropdownBtnClosure1x1(this@OpenAccountEntryFragment))
        }

        binding.ddJointHolderName.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(requireContext(),jsonResource.optString("PlaceholderJhName"),jointHolderDDList,layoutInflater,false
                ,false, OpenAccountEntryFragmentSetupDropdownBtnClosure2x1(this@OpenAccountEntryFragment))
        }

        binding.ddUnitHolderStaff.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(requireContext(),jsonResource.optString("PlaceholderStaffType"),unitHolderStaffDDList,layoutInflater,false
                ,false, OpenAccountEntryFragmentSetupDropdownBtnClosure3x1(this@OpenAccountEntryFragment))
        }

        binding.ddAuth.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(requireContext(),jsonResource.optString("PlaceholderInvAuthority"),authModeDDList,layoutInflater,false
                ,false, OpenAccountEntryFragmentSetupDropdownBtnClosure4x1(this@OpenAccountEntryFragment))
        }

        binding.ddBankAcc.setOnClickListener {
            PopupDialogCreatorUtils.createDropDownBottomSheet(requireContext(),jsonResource.optString("PlaceholderBankAccNo"),bankDDList,layoutInflater,false
                ,false, OpenAccountEntryFragmentSetupDropdownBtnClosure5x1(this@OpenAccountEntryFragment))
        }

        binding.ddPromoCode.setOnClickListener {
            // Promo and pink exclude each other. While the pink box is checked the sheet does not
            // open and error 20081 is shown, the same code the checkbox shows when a promo is
            // already set.
            if(binding.chkPink.isChecked) {
                (activity as MainActivity).PostExecHandling("20081", getString(R.string.msgtype_error))
            }
            else{
            PopupDialogCreatorUtils.createDropDownBottomSheet(requireContext(),jsonResource.optString("PlaceholderInvPromo"),promoCodeDDList,layoutInflater,false
                ,false, OpenAccountEntryFragmentSetupDropdownBtnClosure6x1(this@OpenAccountEntryFragment))
        }
        }
    }
    /**
     * Checks run in order. A false canProceed disables Next even when bank accounts are missing,
     * and polling continues. Only once canProceed is true does an empty bank list disable Next and
     * stop the poll, after which the poll no longer updates the button.
     */
    private fun validateButton(){
        if (canProceed == false) {
            binding.footer.tabfooter3.isEnabled = false
        } else if (banklistempty == true) {
            binding.footer.tabfooter3.isEnabled = false
            handlerStop = true
        } else {
            binding.footer.tabfooter3.isEnabled = true
        }

    }

    /**
     * GETs Account/GetFundholderInfo from the stored base URL while the loading overlay shows,
     * then runs the response callback on the main thread. Any exception stops the overlay and
     * shows its message prefixed with "Exception: ". activity?. skips that UI work when the
     * fragment has already been detached.
     */
    fun GetFundholderInfo() {
        canProceed = false
        val webApiCall = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The coroutine runs on an IO thread, so the loading view-model call is posted to
                // the main thread.
                activity?.runOnUiThread(Runnable {
                    loadingVM.startLoading()
                })
                val baseUrl = appPreference.GetPOCLWebApi()
                val apiPath = "Account/GetFundholderInfo"
                val responseUI =
                    webApiCall.GetMethodRequest("$baseUrl$apiPath", getContext(), header,false)
                withContext(Dispatchers.Main,
                    OpenAccountEntryFragmentGetFundholderInfoClosure1x2(responseUI,webApiCall,this@OpenAccountEntryFragment))
            } catch (ex: Exception) {
                activity?.runOnUiThread(Runnable {
                    loadingVM.stopLoading()

                    var errObj = ErrMsgTitleObject()
                    errObj.msg = "Exception: ${ex.message.toString()}"
                    (activity as MainActivity).PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        errObj
                    )
                })
            }
        }
    }
    /**
     * Builds the request through GetIsFundMandateAlertRequired on the IO thread and awaits the
     * async callback that processes it. Only then does it run the main-thread callback, so the
     * second callback always sees the first one's results. requireContext throws if the fragment
     * is detached; the catch block then finds no activity and shows nothing.
     */
    fun getIsFundMandateAlertRequired() {
        canProceed = false
        val webApiCall = WebApiCall()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val responseUI =
                    GetIsFundMandateAlertRequired(requireContext())
                val getAlertRequired = async(block = OpenAccountEntryFragmentGetIsFundMandateAlertRequiredGetIsAlertRequiredTaskClosure1x1(responseUI,webApiCall,this@OpenAccountEntryFragment))
                getAlertRequired.await()
                withContext(Dispatchers.Main,
                    OpenAccountEntryFragmentGetIsFundMandateAlertRequiredClosure1x1(responseUI,this@OpenAccountEntryFragment))
            } catch (ex: Exception) {
                activity?.runOnUiThread(Runnable {
                    loadingVM.stopLoading()

                    var errObj = ErrMsgTitleObject()
                    errObj.msg = "Exception: ${ex.message.toString()}"
                    (activity as MainActivity).PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        errObj
                    )
                })
            }
        }
    }
    /**
     * Sends {"schemeDistInst": stored distribution instruction}. The whole request and its
     * handling run inside the callback on the IO dispatcher.
     */
    fun GetOpenAccountDropdownList() {
         canProceed = false
        val webApiCall = WebApiCall()
         val schemeDistInst = JSONObject()
         try {
             schemeDistInst.put("schemeDistInst", ddaPreference.GetDistInstruction() )
         } catch (e: JSONException) {
             e.printStackTrace()
         }
         CoroutineScope(Dispatchers.IO).launch(
             block = OpenAccountEntryFragmentGetOpenAccountDropdownListClosure(webApiCall,this,schemeDistInst))
    }
     /**
      * Same pattern without a request body: Next is held back while the callback does the rest on
      * IO.
      */
     fun GetDataPayAuthModeDDL() {
            canProceed = false
            val webApiCall = WebApiCall()
            CoroutineScope(Dispatchers.IO).launch(
                block = OpenAccountEntryFragmentGetDataPayAuthModeDDLClosure(webApiCall,  this))
    }
    /**
     * Holds Next back while the bank account callback runs on IO.
     */
    fun GetBankAccount() {
        canProceed = false;
        val webApiCall = WebApiCall()
        try {
            CoroutineScope(Dispatchers.IO).launch(
                block = OpenAccountEntryFragmentGetBankAccountClosure(webApiCall,  this))
        } catch (ex: Exception) {
            activity?.runOnUiThread(Runnable {
                loadingVM.stopLoading()

                var errObj = ErrMsgTitleObject()
                errObj.msg = "Exception: ${ex.message.toString()}"
                (activity as MainActivity).PostExecHandling(
                    "",
                    getString(R.string.msgtype_error),
                    errObj
                )
            })
        }
    }
    /**
     * Unlike the fetches above, this sets canProceed true up front. The body is {"dobIncorpDate":
     * dob}, so dob must be filled before this call; an empty dob is sent as an empty string.
     */
    fun CheckBirthdayStatus() {
         canProceed = true
        val webApiCall = WebApiCall()
        val dobIncorpDate = JSONObject()
        try {
            dobIncorpDate.put("dobIncorpDate", dob)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountEntryFragmentCheckBirthdayStatusClosure(webApiCall,this,dobIncorpDate))
    }
    fun GetMGStatus() {
        canProceed = true
        val webApiCall = WebApiCall()
        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountEntryFragmentGetMGStatusClosure(webApiCall,this))
    }

    /**
     * The AtomicReference starts at false and is shared with the callback, giving it a holder it
     * can update from the coroutine thread.
     */
    fun DownloadBirthdayTNC() {
        canProceed = true
        val webApiCall = WebApiCall()
        val link = AtomicReference<Boolean?>(false)
        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountEntryFragmentDownloadBirthdayTNCClosure(webApiCall,this,link))
    }
    /**
     * schCategoryCode, schemeCode and investType come from the preference store. serviceCode and
     * the birthday window come from fields, which must be set before the call.
     */
    fun GetPromoCodesSelection() {
        canProceed = true
        val webApiCall = WebApiCall()
        val promoCodeObject = JSONObject()
        try {
            promoCodeObject.put("schCategoryCode", ddaPreference.GetFundOtherCategory())
            promoCodeObject.put("serviceCode", serviceCode)
            promoCodeObject.put("bdStartDate", birthdayStartDate)
            promoCodeObject.put("bdEndDate", birthdayEndDate)
            promoCodeObject.put("schemeCode", ddaPreference.GetSchemeCode())
            promoCodeObject.put("investType", ddaPreference.GetInvestType())

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        CoroutineScope(Dispatchers.IO).launch(
            block = OpenAccountEntryFragmentGetPromoCodesSelectionClosure(webApiCall,this,promoCodeObject))
    }


    /**
     * Appends the stored FhrRefNo, which is set from the joint holder list, as the fhRefNo query
     * value. validTransaction and canProceed are cleared first. fromdropdown is passed to the
     * callback unchanged, and Next passes "no". On an exception Next becomes clickable again,
     * undoing the block its handler set.
     */
    fun GetFundholderRegCif(fromdropdown: String) {
        canProceed = false;
        val webApiCall = WebApiCall()
        validTransaction = false

        CoroutineScope(Dispatchers.IO).launch {
            try {
                activity?.runOnUiThread(Runnable {
                    loadingVM.startLoading()
                })
                val baseUrl = appPreference.GetPOCLWebApi()
                val apiPath = "Account/GetFundholderRegCif?fhRefNo="+ ddaPreference.GetFhrRefNo()
                val responseUI =
                    webApiCall.GetMethodRequest("$baseUrl$apiPath", getContext(), header,false)

                withContext(Dispatchers.Main,
                    OpenAccountEntryFragmentGetFundholderRegCifClosure1x2(responseUI,webApiCall,this@OpenAccountEntryFragment,fromdropdown))

            } catch (ex: Exception) {
                activity?.runOnUiThread(Runnable {
                    binding.footer.tabfooter3.isClickable = true
                    loadingVM.stopLoading()

                    var errObj = ErrMsgTitleObject()
                    errObj.msg = "Exception: ${ex.message.toString()}"
                    (activity as MainActivity).PostExecHandling(
                        "",
                        getString(R.string.msgtype_error),
                        errObj
                    )
                })
            }
        }
    }

    /**
     * Sends the stored amount, pink values, agent, scheme and promo data for birthday campaign
     * validation. invAmt is the SIAmount that the Next handler stores after validateEntry passes;
     * before any Next press, whatever amount was stored earlier is sent.
     */
    fun fnValidateBirthdayCampaign() {
         canProceed = false;
        val webApiCall = WebApiCall()
        val validateBirthdayObject = JSONObject()
        try {
            validateBirthdayObject.put("schemeCode", ddaPreference.GetSchemeCode())
            validateBirthdayObject.put("invAmt", ddaPreference.GetSIAmount())
            validateBirthdayObject.put("pinkType", ddaPreference.GetPinkType())
            validateBirthdayObject.put("pinkYN", ddaPreference.GetPinkStatus())
            validateBirthdayObject.put("agentCode", ddaPreference.GetAgentCode())
            validateBirthdayObject.put("bdayChargeCode", bdayChargeCode)
            validateBirthdayObject.put("schCategoryCode", ddaPreference.GetFundOtherCategory())
            validateBirthdayObject.put("serviceCode", serviceCode)
            validateBirthdayObject.put("bdStartDate", birthdayStartDate)
            validateBirthdayObject.put("bdEndDate", birthdayEndDate)
            validateBirthdayObject.put("investType", ddaPreference.GetInvestType())
            validateBirthdayObject.put("selectedPromoCode", selectedPromoCode)


        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            CoroutineScope(Dispatchers.IO).launch(
                block = OpenAccountEntryFragmentFnValidateBirthdayCampaignClosure(webApiCall,this,validateBirthdayObject))
        } catch (ex: Exception) {
            binding.footer.tabfooter3.isClickable = true
            loadingVM.stopLoading()
            activity?.runOnUiThread(Runnable {
                var errObj = ErrMsgTitleObject()
                errObj.msg = "Exception: ${ex.message.toString()}"
                (activity as MainActivity).PostExecHandling(
                    "",
                    getString(R.string.msgtype_error),
                    errObj
                )
            })
        }

    }

    /**
     * Builds the transaction check body. Commas are stripped from the typed amount, so "1,250.50"
     * is sent as "1250.50". The receipt date is today in the pattern dd-MMM-yyyy with English
     * month abbreviations; it is stored in the preference store and then read back into
     * strReceiptDate.
     */
    fun isTransactionValidPII() {
        canProceed = false;
        val webApiCall = WebApiCall()
        val investAmount = binding.txtInvestAmt.text.toString().replace(",", "")
        val formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)
        val formattedDate = LocalDateTime.now().format(formatter)
        ddaPreference.SetReceiptDate(formattedDate)
        val validateTransactionObject = JSONObject()
        try {
            validateTransactionObject.put("fundholderId", ddaPreference.GetFundholderId())
            validateTransactionObject.put("fhrRefNo", ddaPreference.GetFhrRefNo())
            validateTransactionObject.put("schemeCode", ddaPreference.GetSchemeCode())
            validateTransactionObject.put("strInvAmount", investAmount)
            validateTransactionObject.put("agentCode", ddaPreference.GetAgentCode())
            validateTransactionObject.put("pinkYn", ddaPreference.GetPinkStatus())
            validateTransactionObject.put("pinkType", ddaPreference.GetPinkType())
            validateTransactionObject.put("strReceiptDate", ddaPreference.GetReceiptDate())
            validateTransactionObject.put("holdingType", ddaPreference.GetHoldingType())
            validateTransactionObject.put("authToOpr", ddaPreference.GetAuthToOperate())
            validateTransactionObject.put("subAcct", ddaPreference.GetSubAcct())


        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {

            CoroutineScope(Dispatchers.IO).launch(
                block = OpenAccountEntryFragmentIsTransactionValidPIIClosure(webApiCall,this,validateTransactionObject))
        } catch (ex: Exception) {
            activity?.runOnUiThread(Runnable {
                binding.footer.tabfooter3.isClickable = true
                loadingVM.stopLoading()

                var errObj = ErrMsgTitleObject()
                errObj.msg = "Exception: ${ex.message.toString()}"
                (activity as MainActivity).PostExecHandling(
                    "",
                    getString(R.string.msgtype_error),
                    errObj
                )
            })
        }
    }

    /**
     * The staff row shows only when the pinkstatus field is "Y" and the stored agent name is
     * exactly "NONE"; every other combination hides it. It reads the field, not the pink status
     * that the checkbox writes to the preference store.
     */
    fun checkPink() {
        val pin = pinkstatus == "Y"

            if (pin) {
                if (ddaPreference.GetAgentName() == "NONE") {
                    binding.lnUnitHolderStaff.visibility = View.VISIBLE
            } else {
                binding.lnUnitHolderStaff.visibility = View.GONE
            }

        } else {
            binding.lnUnitHolderStaff.visibility = View.GONE
        }
    }

    /**
     * first() throws NoSuchElementException on an empty list, so jointholderDropdownList must be
     * filled first. The first server entry becomes the stored FhrRefNo and the selected item. The
     * list is then sorted with the value "NONE" first and the rest by display text. Example:
     * server order Tan, Ali, then an entry valued NONE titled None gives selection Tan and sheet
     * order None, Ali, Tan.
     */
    internal fun setupJointHolderDropdownList() {
        val firstItem = jointholderDropdownList.first()
        ddaPreference.SetFhrRefNo(firstItem.value)
        val dropdownItems = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        jointholderDropdownList.forEachIndexed{ index, item ->
            val dropdownItem = PopupDialogCreatorUtils.DropdownBottomSheetItem()
            dropdownItem.apply {
                textToShow = item.title
                itemValue = item.value
                isSelected = index == 0
            }
            if(index == 0){
                binding.txtJointHolderName.text = dropdownItem.textToShow
            }
            dropdownItems.add(dropdownItem)
        }

        //if selected joint holder is NONE, disable AuthMode
        if(binding.txtJointHolderName.getText() == "NONE"){
            binding.ddAuth.isEnabled = false
        }

        val comparator: Comparator<PopupDialogCreatorUtils.DropdownBottomSheetItem> =
            OpenAccountEntryFragmentSetupJointHolderDropdownListInlinedCompareByClosure()

        jointHolderDDList = dropdownItems.sortedWith(
            OpenAccountEntryFragmentSetupJointHolderDropdownListInlinedThenByClosure(comparator)).toList()
    }

    /**
     * Works like the joint holder list, including the throw on an empty list, but keeps server
     * order. The first entry's value and title stay the stored authority to operate until the user
     * picks another.
     */
    internal fun setupAuthModeDropdownList() {
        val firstItem = authModeDropdownList.first()
        ddaPreference.SetAuthToOperate(firstItem.value)
        ddaPreference.SetAuthToOperateDesc(firstItem.title)
        val dropdownItems = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        authModeDropdownList.forEachIndexed{ index, item ->
            val dropdownItem = PopupDialogCreatorUtils.DropdownBottomSheetItem()
            dropdownItem.apply {
                textToShow = item.title
                itemValue = item.value
                isSelected = index == 0
            }
            if(index == 0){
                binding.txtAuth.text = dropdownItem.textToShow
            }
            dropdownItems.add(dropdownItem)
        }

        //if selected joint holder is NONE, disable AuthMode
        if(binding.txtJointHolderName.getText() == "NONE"){
            binding.ddAuth.isEnabled = false
        }

        authModeDDList = dropdownItems.toList()
    }

    /**
     * Stores the first entry's value as the reinvest option and its title as the description, and
     * also throws on an empty list.
     */
    internal fun setupDistDropdownList() {
        val firstItem = distDropdownList.first()
        ddaPreference.SetReInvestOption(firstItem.value)
        ddaPreference.SetReinvestOptDesc(firstItem.title)
        val dropdownItems = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        distDropdownList.forEachIndexed{ index, item ->
            val dropdownItem = PopupDialogCreatorUtils.DropdownBottomSheetItem()
            dropdownItem.apply {
                textToShow = item.title
                itemValue = item.value
                isSelected = index == 0
            }
            if(index == 0){
                binding.txtInvestType.text = dropdownItem.textToShow
            }
            dropdownItems.add(dropdownItem)
        }

        distDDList = dropdownItems.toList()
    }

    /**
     * An empty list sets banklistempty and shows the not-found label, and still produces an empty
     * item list. No item is preselected, so the user must choose one before validateEntry passes.
     */
    internal fun setupBankAccDropdownList() {
        if(bankList.isEmpty()){
            banklistempty = true
            binding.lblError.text = jsonResource.optString("LabelBankNotFound")
            binding.lblError.visibility = View.VISIBLE
        }

        val dropdownItems = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        bankList.forEachIndexed{ index, it ->
            val dropdownItem = PopupDialogCreatorUtils.DropdownBottomSheetItem()
            dropdownItem.apply {
                // Display text is description, two spaces, then account number. The bank callback
                // strips the number back out of this text to find the record, so both must agree.
                textToShow = it.BankDesc + "  " + it.BankAcctNo
                itemValue = it.BankAcctNo
            }
            dropdownItems.add(dropdownItem)
        }


        bankDDList = dropdownItems.toList()
    }

    /**
     * Builds promo items from names and descriptions, with none preselected.
     */
    internal fun setupPromoDropdownList() {
        val dropdownItems = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        promoCodeList.forEachIndexed{ index, it ->
            val dropdownItem = PopupDialogCreatorUtils.DropdownBottomSheetItem()
            dropdownItem.apply {
                textToShow = it.dropdownDesc
                itemValue = it.name
            }
            dropdownItems.add(dropdownItem)
        }
        // A trailing "Select" item valued "NONE" lets the user return to no promo. Choosing it
        // sets selectedPromoCode back to the sentinel.
        val dropdownItem = PopupDialogCreatorUtils.DropdownBottomSheetItem()
        dropdownItem.apply {
            textToShow = "Select"
            itemValue = "NONE"
        }
        dropdownItems.add(dropdownItem)

        promoCodeDDList = dropdownItems.toList()
    }

    internal fun setupUnitHolderStaffDropdownList() {
        val dropdownItems = ArrayList<PopupDialogCreatorUtils.DropdownBottomSheetItem>()
        unitholderstaffDropdownList.forEachIndexed{ index, it ->
            val dropdownItem = PopupDialogCreatorUtils.DropdownBottomSheetItem()
            dropdownItem.apply {
                textToShow = it.title
                itemValue = it.value
            }
            dropdownItems.add(dropdownItem)
        }

        unitHolderStaffDDList = dropdownItems.toList()
    }

    /**
     * Fills the holder and fund cards from the preference store. The stored string "null" for
     * either NRIC is shown as "NONE".
     */
    internal fun setupAccountDetails() {

        binding.txtNewNRIC.setText(
            if (ddaPreference.GetAcctHldrNricNew() == "null") "NONE" else ddaPreference.GetAcctHldrNricNew())
        binding.txtOtherID.setText(
            if (ddaPreference.GetAcctHldrNricOld() == "null") "NONE" else ddaPreference.GetAcctHldrNricOld())

        binding.txtfund.setText(ddaPreference.GetSchemeDesc())
        binding.cardFundScheme.fundName.text = ddaPreference.GetSchemeDesc()
        binding.cardFullFundScheme.fundName.text = ddaPreference.GetSchemeDesc()
        binding.cardFullFundScheme.txtcategoryfund.text = ddaPreference.GetFundCategoryDesc()
        binding.cardFullFundScheme.txtFinancialYearEnd.text = ddaPreference.GetFinancialYearEnd()
        // Picks the distribution policy for the resource language; any unmatched language falls
        // back to English.
        when(appPreference.GetResourceFileLanguage()){
            AppConstants.LanguageCompare.LANG_EN.language -> binding.cardFullFundScheme.txtDistPolicy.text = ddaPreference.GetDistPolicyEn()
            AppConstants.LanguageCompare.LANG_MS.language -> binding.cardFullFundScheme.txtDistPolicy.text = ddaPreference.GetDistPolicyBm()
            AppConstants.LanguageCompare.LANG_ZH.language -> binding.cardFullFundScheme.txtDistPolicy.text = ddaPreference.GetDistPolicyCn()
            else -> binding.cardFullFundScheme.txtDistPolicy.text = ddaPreference.GetDistPolicyEn()
        }
        val fundsize = jsonResource.optString("LabelFundSizeMillion")
        // Replaces the {1} placeholder with the fund size. A label "{1} million" with size 12.5
        // gives "12.5 million".
        binding.cardFullFundScheme.txtNAV.text = fundsize.replace("{1}",ddaPreference.GetFundSizeMillion().toString())
        val asAt = jsonResource.optString("LabelAsAt")
        binding.cardFullFundScheme.txtAsAtDate.text = asAt + " "+ ddaPreference.GetAsAtDate()
        binding.cardFullFundScheme.txtlaunchdate.text = ddaPreference.GetLaunchDate()

        val salesCharge = jsonResource.optString("LabelFundInfoUpTo")
        // Builds label, space, stored charge and a percent sign: a charge of 5.00 gives "<label>
        // 5.00%".
        binding.cardFullFundScheme.txtSalesCharge.text = salesCharge+ " "+ddaPreference.GetSalesCharge()+"%"

        var region: String? = ""
        // A null or empty region shows "-".
        if(ddaPreference.GetGeoAllocDesc().isNullOrEmpty()){
            region = "-"
        }
        else{
            region = ddaPreference.GetGeoAllocDesc()
        }
        binding.cardFullFundScheme.txtRegion.text = region
        binding.cardFullFundScheme.txtSinceInception.text = ddaPreference.GetSinceInception()

        // Only risk levels "1" to "5" set an icon. Any other value leaves the image as the layout
        // defines it.
        when(ddaPreference.GetRiskLevel()){
            "1" ->  binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk1)
            "2" ->  binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk2)
            "3" ->  binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk3)
            "4" ->  binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk4)
            "5" ->  binding.cardFullFundScheme.imgRiskLevel.setImageResource(R.drawable.icon_risk5)
        }
        if(ddaPreference.GetShariah() == "Y")
            binding.cardFullFundScheme.imgshariah.setImageResource(R.drawable.icon_shariah)
        else
            binding.cardFullFundScheme.imgshariah.setImageResource(R.drawable.icon_dash)

        checkPink();
    }

    /**
     * Wires the fund panel toggle, the pink checkbox and the three footer buttons.
     */
    private fun setupBtn() {
        binding.cardFundScheme.btnShowFullPanel.setOnClickListener {
            binding.lnFundScheme.visibility = View.GONE
            binding.lnFullFundScheme.visibility = View.VISIBLE
        }

        binding.cardFullFundScheme.btnHideFullPanel.setOnClickListener {

            binding.lnFundScheme.visibility = View.VISIBLE
            binding.lnFullFundScheme.visibility = View.GONE
        }
        // Before any listener is set, the staff dropdown's initial enabled state follows the
        // checkbox.
        if (binding.chkPink.isChecked) {
            binding.ddUnitHolderStaff.isEnabled = true;
        } else {
            binding.ddUnitHolderStaff.isEnabled = false;
        }
        binding.chkPink.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Pink is accepted only when no promo is chosen. Otherwise the box is unchecked
                // again. That re-enters this listener through the false branch, which disables the
                // staff dropdown and resets pink status and type to "N".
                if (selectedPromoCode == "NONE") {
                    ddaPreference.SetPinkStatus("Y")
                    binding.ddUnitHolderStaff.isEnabled = true;
                } else {
                    binding.chkPink.isChecked = false
                    binding.ddUnitHolderStaff.isEnabled = false;
                    (activity as MainActivity).PostExecHandling("20081", getString(R.string.msgtype_error))
                }

            } else {
                binding.ddUnitHolderStaff.isEnabled = false;
                ddaPreference.SetPinkStatus("N");
                ddaPreference.SetPinkType("N");
            }
        }
        // Next clears the promo charge fields when no promo is chosen, blocks repeat taps, then
        // validates. On failure validateEntry restores clickability; on success the later request
        // or its error path handles it.
        binding.footer.tabfooter3.setOnClickListener {
            if (selectedPromoCode == "NONE") {
                ddaPreference.SetChargeCode("")
                ddaPreference.SetDiscountBase("")
                ddaPreference.SetDiscountDisplay("")
            }
            binding.footer.tabfooter3.isClickable = false;
            if (validateEntry()) {

                header.x_control_id = BUTTON_NEXT_CONTROL_ID
                header.x_control_action = BUTTON_NEXT_CONTROL_ACTION
                header.x_correlation_id = SessionHelperUtils.getUUID()

                binding.txtInvestAmt.clearFocus()
                // Starts the registration check, then stores the amount formatted to two decimals,
                // so "1,250.5" becomes "1250.50". This store runs on the main thread before the
                // request's main-thread callback can.
                GetFundholderRegCif("no")

                val investAmount = binding.txtInvestAmt.text.toString().replace(",", "")
                val df = DecimalFormat("##0.00")
                ddaPreference.SetSIAmount(df.format(BigDecimal(investAmount)))
            }
        }

        binding.footer.tabfooter2.setOnClickListener {
            // Reset navigates to this screen's own destination.
            nav.navigate(R.id.openaccentryFragment)
        }

        binding.footer.tabfooter1.setOnClickListener {
            (requireActivity() as MainActivity).setSelectedItemBottomNav("Open Account")
            nav.navigate(R.id.openacclistingFragment)
        }

    }

    /**
     * Runs every check instead of stopping at the first, so all invalid fields are marked at once.
     * An amount that does not parse after removing commas, such as "" or "abc", fails. The error
     * text " " puts the field in error without visible text.
     */
    private fun validateEntry(): Boolean {
        var pass = true

        if (binding.txtInvestAmt.text!!.toString().replace(",", "").toBigDecimalOrNull() == null) {
            binding.lblInvestAmt.error = " "
            pass = false
        }


        //bank acc validation
        val bankacc = binding.txtBankAcc.text
        // An empty label means no bank item was chosen.
        if (bankacc.isNullOrEmpty()) {
            binding.ddBankAcc.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.edit_text_error_border, null))
            binding.lblError.setText(ErrorMsgUtils.getErrMessage(requireContext(), "20089"))
            binding.lblError.visibility = View.VISIBLE
            pass = false
        }

        //unit holder validation
        if (binding.chkPink.isChecked) {
            val unitHolderStaff = binding.txtUnitHolderStaff.text
            if (unitHolderStaff.isNullOrEmpty()) {
                binding.ddUnitHolderStaff.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.edit_text_error_border, null))
                binding.lblError.setText(ErrorMsgUtils.getErrMessage(requireContext(), "20089"))
                binding.lblError.visibility = View.VISIBLE
                pass = false
            }
        } else
            binding.ddUnitHolderStaff.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.edit_text_border, null))


        // On failure Next becomes clickable again and the general error 20089 is shown. On success
        // the label is hidden.
        if (pass == false) {

            binding.footer.tabfooter3.isClickable = true;

            binding.lblError.setText(ErrorMsgUtils.getErrMessage(requireContext(), "20089"))
            binding.lblError.visibility = View.VISIBLE
        } else
            binding.lblError.visibility = View.GONE

        return pass
    }

    private fun setupBackBtn() {
        //back button
         val imgbtn =
        requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        // The shared toolbar back image navigates up in this fragment's graph.
        NavUtils.setBackBtn(imgbtn) {
            it.setOnClickListener {
                nav.navigateUp()
            }
        }
    }

        private fun setupNavSettings(){
            (activity as MainActivity?)?.showHideBottomNav(true)

            //set toolbar title
            val toolbar =
                requireActivity().findViewById<Toolbar>(R.id.customToolbar)
            // maintitle!! relies on setupTextFromJson having run first. optString never returns
            // null, so after that call the value is non-null.
            NavUtils.setToolbarTitle(toolbar, maintitle!!)

            //enable/disable side bar
            val drawerlayout =
                requireActivity().findViewById<DrawerLayout>(
                    R.id.drawer_layout
                )
            NavUtils.disableEnableDrawer(drawerlayout, true)


            //hide icons
            val tbIconLayout =
                requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
            NavUtils.hideShowTbIconLayout(tbIconLayout, true)
        }

        private fun setupTextFromJson() {
        maintitle = jsonResource.optString("MainTitle")
            binding.lblopenaccLabelStep.text = jsonResource.optString("LabelStep")
            binding.cardFundScheme.lblfundinfoTitle.text = jsonResource.optString("LabelFundInfoTitle")
            binding.cardFullFundScheme.lblfundinfoTitle.text = jsonResource.optString("LabelFundInfoTitle")
            binding.cardFullFundScheme.lblcategoryfund.text = jsonResource.optString("LabelFundInfoCategory")
            binding.cardFullFundScheme.lblshariah.text = jsonResource.optString("LabelFundInfoShariah")
            binding.cardFullFundScheme.lblFinancialYearEnd.text = jsonResource.optString("LabelFundInfoFinancial")
            binding.cardFullFundScheme.lblDistPolicy.text = jsonResource.optString("LabelFundInfoDistribution")
            binding.cardFullFundScheme.lblNAV.text = jsonResource.optString("LabelFundInfoFundSize")
            binding.cardFullFundScheme.lbllaunchdate.text = jsonResource.optString("LabelFundInfoLaunch")
            binding.cardFullFundScheme.lblRiskLevel.text = jsonResource.optString("LabelFundInfoRisk")
            binding.cardFullFundScheme.lblSalesCharge.text = jsonResource.optString("LabelFundInfoSales")
            binding.cardFullFundScheme.lblRegion.text = jsonResource.optString("LabelFundInfoGeo")
            binding.cardFullFundScheme.lblSinceInception.text = jsonResource.optString("LabelFundInfoSinceInception")

            binding.lblFirstholder.hint = jsonResource.optString("LabelFhTitle")
            binding.lblNewNRIC.hint = jsonResource.optString("PlaceholderFhNewNric")
            binding.lblOtherID.hint = jsonResource.optString("PlaceholderFhOtherId")

            binding.lblJointholder.setText( jsonResource.optString("LabelJhTitle"))
            binding.txtJointHolderName.hint = jsonResource.optString("PlaceholderJhName")
            binding.lblNewNRICJ.hint = jsonResource.optString("PlaceholderJhNewNric")
            binding.lblOtherIDJ.hint = jsonResource.optString("PlaceholderJhOtherId")

            binding.lblInvestmentDetails.text = jsonResource.optString("LabelInvTitle")
            binding.lblInvestAmt.hint = jsonResource.optString("PlaceholderInvAmount")
            binding.lblfund.hint = jsonResource.optString("PlaceholderInvFund")
            binding.lblConsultant.hint = jsonResource.optString("PlaceholderInvUtConsultant")
            binding.txtConsultant.setText(ddaPreference.GetAgentName())

            // Case-insensitive check: any agent name that uppercases to "NONE" hides the
            // consultant row.
            val cName=ddaPreference.GetAgentName().toString().uppercase()
            if (cName == "NONE") {
                binding.lnConsultant.visibility = View.GONE
            } else {
                binding.lnConsultant.visibility = View.VISIBLE
            }

            binding.lblunitholderstaff.text = jsonResource.optString("LabelStaffTitle")
            binding.lblBankAcc.text = jsonResource.optString("LabelBankAccTitle")
            binding.lblBankAccWarning.text = jsonResource.optString("LabelBankAccWarning")

            binding.ddJointHolderTitle.text = jsonResource.optString("PlaceholderJhName")
            binding.ddAuthTitle.text = jsonResource.optString("PlaceholderInvAuthority")
            binding.ddInvestTypeTitle.text = jsonResource.optString("PlaceholderInvDistribution")
            binding.ddPromoCodeTitle.text = jsonResource.optString("PlaceholderInvPromo")
            binding.ddBankAccTitle.text = jsonResource.optString("PlaceholderBankAccNo")
            binding.txtBankAcc.hint = jsonResource.optString("PlaceholderBankAccNo")

            binding.lblFooteTitle.text = jsonResource.optString("LabelFooterTitle")
            binding.lblFooteDesc.text = jsonResource.optString("LabelFooterDesc")
            binding.footer.textfootertab1.text = jsonResource.optString("ButtonCancel")
            binding.footer.textfootertab2.text = jsonResource.optString("ButtonReset")
            binding.footer.textfootertab3.text = jsonResource.optString("ButtonNext")
        }
        private fun setupBirthdayImage(){
            binding.imgBirthday.loadImageOrDrawableFromFilename(requireContext(),
                AppConstants.FileNameEnum.BIRTHDAY_IMAGE.filename,
                defaultDrawable = R.drawable.birthday
            )
        }

        /**
         * Shows the temporary PDF from the app's private temp directory with vertical swiping and
         * annotations. Save copies it under fileName only when the permission check passes.
         * Otherwise the check is handed permissionLauncher, and a grant reopens this dialog so the
         * user can save again.
         */
        internal fun createPdfViewDialog(){

        val pdfViewer = PopupDialogCreatorUtils.createPdfViewerDialog(requireContext(),layoutInflater)
        val file = File(requireContext().getDir("temp", Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)
        val totalSize = file.totalSpace

        pdfViewer.pdfViewer.fromFile(file)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableAnnotationRendering(true)
            .load()
        pdfViewer.btnSave.setOnClickListener(){
            if(ExtensionUtils.checkFilePermission(this@OpenAccountEntryFragment,permissionLauncher))
                FileHelperUtils.saveFileToLocal(requireContext(),fileName)
        }
    }
    @Deprecated("Method have been centralised with extension methods.", level = DeprecationLevel.HIDDEN)
    private fun checkPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (this@OpenAccountEntryFragment.requireContext().checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                permissionLauncher.launch(android.Manifest.permission.READ_MEDIA_IMAGES)
                return false
            }
        }else if (this@OpenAccountEntryFragment.requireContext().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            permissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return false
        }

        return true
    }
    @Deprecated("Method have been centralised to FileHelperUtils.", level = DeprecationLevel.HIDDEN)
    private fun saveFileToLocal(){
        val sourceFile = File(requireContext().getDir("temp", Context.MODE_PRIVATE), AppConstants.FileNameEnum.TEMP_PDF.filename)
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val destinationFile = File(downloadsDir, fileName)
        try {
            FileHelperUtils.copyFile(sourceFile, destinationFile)
        } catch (e: Exception) {
            e.printStackTrace()
            PopupDialogCreatorUtils.toastCreator(requireContext(),"Error occurred while saving file")
            return
        }
        // File successfully saved
        PopupDialogCreatorUtils.toastCreator(requireContext(),"File saved successfully")
    }

    /**
     * Registered in a property initializer so registration happens while the fragment is created,
     * as the Activity Result API requires. A denial does nothing.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {

                createPdfViewDialog()
            }
        }

    /**
     * Shows a one-button message for a status code, with no title or image. Closing it sets
     * canProceed, so the next poll can enable Next.
     */
    internal fun displayMessage(statusCode: String) {
        val (testimonialDialog, testimonialDialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(requireContext(),layoutInflater)
        testimonialDialogBinding.title.text = ""
        testimonialDialogBinding.image.visibility = View.GONE
        testimonialDialogBinding.text.text = ErrorMsgUtils.getErrMessage(requireContext(), statusCode)
        testimonialDialogBinding.btnok.text = (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonClose")
        testimonialDialogBinding.btnok.setOnClickListener {
            canProceed = true;
            testimonialDialog.cancel()
        }

    }
    /**
     * Shows the mandate meeting notice with a clickable link. The link opens the piiMsgRedirect
     * URL from the config resource in an external viewer. The close button dismisses the dialog,
     * and every dismissal clears isAlertRequired.
     */
    internal fun showFundMandateAlert() {
        val (fundInfoDialog, fundInfoDialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(requireContext(),layoutInflater)
        fundInfoDialogBinding.title.text =
            jsonResource.optString("LabelMeetingTitle")
        val meetingDesc = jsonResource.optString("LabelMeeting")
        val meetingLabel = jsonResource.optString("LinkMeeting")
        val msg = TextFormattingUtils.createSpanLink(meetingDesc,meetingLabel,requireContext()){
            Log.d("TAG","this is clicked")
            val url = ReadFileUtils.getResourceFileJsonObj(requireContext(),AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename).optString("piiMsgRedirect")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
        fundInfoDialogBinding.image.visibility = View.GONE
        fundInfoDialogBinding.text.text = msg
        fundInfoDialogBinding.btnok.text = (requireActivity() as MainActivity).getDialogJsonObj().optString("ButtonClose")
        fundInfoDialogBinding.text.movementMethod = LinkMovementMethod.getInstance()
        fundInfoDialogBinding.text.highlightColor = Color.TRANSPARENT
        fundInfoDialogBinding.btnok.setOnClickListener {
            fundInfoDialog.dismiss()
        }
        fundInfoDialog.setOnDismissListener {
            isAlertRequired = false
        }

    }



    /**
     * Stops the overlay so it does not outlive the view. Removing all pending handler messages
     * ends the polling loop, so validateButton no longer runs against the old binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingVM.stopLoading()
        handler.removeCallbacksAndMessages(null)
    }

}
