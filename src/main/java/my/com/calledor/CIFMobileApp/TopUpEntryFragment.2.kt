package my.com.calledor.CIFMobileApp

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.SearchView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.DDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.Entity.AIAccountList
import my.com.calledor.CIFMobileApp.Entity.AccountItem
import my.com.calledor.CIFMobileApp.Entity.BankList
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.PAIAccountDetails
import my.com.calledor.CIFMobileApp.Entity.PromoCodeList
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DecimalLimiter
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.adapter.AccListingItemAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpEntryBinding
import org.json.JSONObject
import java.math.BigDecimal

class TopUpEntryFragment : Fragment() {

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is started; the PDF dialog opens only when the permission is granted.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            createPdfViewDialog()
        }
    }

    /**
     * Set when returning from the PRS screen so the view setup can tell a return apart from a
     * fresh entry.
     */
    private var backFromPRS = false

    private var param1: String? = null
    private var param2: String? = null
    private var maintitle: String? = null

    internal lateinit var binding: FragmentTopUpEntryBinding
    internal val nav: NavController by lazy { findNavController() }

    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    private val accList: ArrayList<AccountItem> = arrayListOf()
    internal var paiAccountList: ArrayList<AIAccountList> = arrayListOf()
    private val paiAccDetails = PAIAccountDetails()

    internal val DDAInfoList: ArrayList<DDAInfoList> = arrayListOf()
    internal val promoCodeList: ArrayList<PromoCodeList> = arrayListOf()


    private var banklistempty: Boolean = false
    private var accDropdownList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()
    internal var bankList: ArrayList<BankList> = arrayListOf()


    internal var selectedList: AIAccountList? = null
    internal var selectedFundAcc: String = ""
    /**
     * "NONE" is the default when no promo code has been chosen.
     */
    internal var selectedPromoCode: String = "NONE"
    internal var selectedBankAcc: String = ""
    internal var selectedtxtFundAcc: String = ""
    /**
     * Starts at zero until a selected account supplies the real limit.
     */
    internal var maxAmount = BigDecimal("0.00")
    private var schemetype: String = "UT";
    internal var dob = ""
    internal var birthdayStartDate = ""
    internal var birthdayEndDate = ""
    internal var birthdayMonth = ""
    internal var bdayChargeCode = ""
    internal var serviceCode = ""


    private var schCategoryCode = ""

    private var jsonStatus: JSONObject? = null

    internal var fileName = "";
    internal var jsonResource = JSONObject()

    internal var lastSearchQuery: String = ""  // Store last search term

    internal var ddPromoList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()
    internal var ddBankList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = arrayListOf()

    /**
     * Bound to the main looper so posted work can touch views.
     */
    private val handler = android.os.Handler(Looper.getMainLooper())
    private var handlerStop = false
    private var wholesaleJson = JSONObject()
    private var wholesaleNextButton: LinearLayout? = null
    private var loadingPopup: PopupWindow? = null

    // region Filter Variables
    private var filterModel: FilterModel? = null
    private var lastFilterModel: FilterModel? = null
    private var validTransaction = false
    private var filterCount = 0
    private var filterAccCount = 0
    private var filterFundCatCount = 0
    private var filterFundNameCount = 0
    private var filterRiskLvlCount = 0
    private var filterShariahCount = 0
    private var filterUtcCount = 0
    private lateinit var filteradapter: AccListingItemAdapter
    private lateinit var filteredList: List<AIAccountList>
    //endregion Filter Variables

    // region Called function Variables

    private var isFirstLaunch = true
    internal val loadingVM by activityViewModels<LoadingViewModel>()

    // endregion Called function Variables

    // Account to pre-select, passed in through the fragment arguments
    private val accToTopUp: String by lazy {
        // A missing bundle or a missing key both resolve to an empty string, never null.
        arguments?.getString("acc_to_top_up", "") ?: ""
    }

    companion object {
        private const val SCREEN_TAG = "PPMO008-01-top_up_ent_ut"
        private const val PROCESS_ID = "PPMO008"
        private const val FORM_ID = "PPMO008-01"
        private const val SCREEN_NAME = "top_up_ent_ut"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO008-01-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val DROPDOWN_ACC_CONTROL_ID = "PPMO008-01-02"
        private const val DROPDOWN_ACC_CONTROL_ACTION = "dropdown_acc"
        private const val BUTTON_NEXT_CONTROL_ID = "PPMO008-01-03"
        private const val BUTTON_NEXT_CONTROL_ACTION = "btn_next"

        private var MY_DATA_KEY = "my_data"
        private var ANOTHER_DATA_KEY = "another_data"


        // to pass multiple value into fragment
        fun newInstance(mySerializableData: Any, anotherData: Int): TopUpEntryFragment {
            val fragment = TopUpEntryFragment()
            val bundle = bundleOf(MY_DATA_KEY to mySerializableData, ANOTHER_DATA_KEY to anotherData)
            fragment.arguments = bundle
            return fragment
        }

    }


    // region Header
    internal val header: HeaderModel = HeaderModel().apply {
        this.x_process_id = PROCESS_ID
        this.x_form_id = FORM_ID
    }
    // endregion Header

    // region override function
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }


        appPreference = AppPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)

        //default token
        header.x_token = "${appPreference.GetToken()}"


        // The preselected fund account comes only from the "acc_to_top_up" argument and is an
        // empty string when that argument is missing.
        selectedFundAcc = accToTopUp


    }


    /**
     * Hides the soft keyboard for the given view's window and then drops its focus so the keyboard
     * does not reopen.
     */
    private fun performHideKeyboard(v: View) {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
        v.clearFocus()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // The DDA preference is wiped only on the first view creation of this instance, so
        // returning to the fragment from the back stack keeps what later screens stored there.
        if (isFirstLaunch) {
            ddaPreference.CleanPreference()
            isFirstLaunch = false
        }

        // When the back-step preference reads "true" this screen navigates straight up and never
        // inflates a new binding; binding.root is still returned below, so that path relies on
        // binding having been set by an earlier onCreateView of this same instance.
        if (appPreference.GetBackStep() == "true"){
            nav.navigateUp();
        }else {
            binding = FragmentTopUpEntryBinding.inflate(inflater, container, false)

            binding.footer.tabfooter2.isClickable = true

            // BP: Analysis Tag
            header.x_control_id = PAGE_LOAD_CONTROL_ID
            header.x_control_action = PAGE_LOAD_CONTROL_ACTION
            header.x_correlation_id = SessionHelperUtils.getUUID()

            // Screen labels are read from the bundled JSON resource and must be loaded before
            // setupTextFromJson runs.
            jsonResource = ReadFileUtils.getResourceFileJsonObj(
                requireContext(),
                AppConstants.FileNameEnum.TOP_UP_ENT_UT.filename
            )

            wholesaleJson = ReadFileUtils.getResourceFileJsonObj(
                requireContext(),
                AppConstants.FileNameEnum.OPEN_ACC_SOPHIS.filename
            )


            // Returning false leaves the touch unconsumed, so child views still receive it after
            // the keyboard is hidden.
            binding.root.setOnTouchListener { v, event ->
                // Hide keyboard when touching anywhere on the screen
                (requireActivity() as MainActivity).hideKeyboard(v)
                false
            }

            binding.topRoot.setOnTouchListener { v, event ->
                // Hide keyboard when touching anywhere on the screen
                (requireActivity() as MainActivity).hideKeyboard(v)
                false
            }

            binding.layoutFundSchemeInfo.setOnTouchListener { v, event ->
                // Hide keyboard when touching anywhere on the screen
                (requireActivity() as MainActivity).hideKeyboard(v)
                false
            }
            setupTextFromJson()
            setupBirthdayImage()
            setupNavSettings()
            setupBtn()
            setupBackBtn()
            // An empty list means no account data has been loaded yet, so it is fetched; otherwise
            // the instance is being reshown and the cached list is rebuilt into the views, which
            // requires selectedList to be non-null at that point.
            if (paiAccountList.isEmpty()) {
                GetAIAccountSelection()
            } else {
                populateSelectedDropdown()
                setupBankAccDropdownList()
                setupSelectedAccItem(selectedList!!)
            }

            //SetUp ListView
            setupListView()
            setupSearchView()


            // The decimal limiter is attached before the formatter so the amount field is
            // restricted and then formatted as entered.
            DecimalLimiter.addDecimalLimiter(binding.txtInvestAmt)
            ExtensionUtils.formatEntry(binding.txtInvestAmt)

            binding.txtInvestAmt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                // Any amount error shown under the field is cleared as soon as the user edits it,
                // and only when one is present.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!binding.lblInvestAmt.error.isNullOrEmpty()) {
                        binding.lblInvestAmt.error = null
                        binding.lblInvestAmt.isErrorEnabled = false
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })


        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The filter badge is redrawn on each resume so counts changed on another screen are
        // shown.
        createFilterBadge()
    }
// endregion override function

    lateinit var searchView: SearchView

    lateinit var listView: ListView

    lateinit var list: ArrayList<String>

    lateinit var adapter: ArrayAdapter<String>



}
