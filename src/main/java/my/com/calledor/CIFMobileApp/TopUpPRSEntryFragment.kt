package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.DDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IDDAPreference
import my.com.calledor.CIFMobileApp.AppPreference.ILoginInfoPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.ACAccountList
import my.com.calledor.CIFMobileApp.Entity.BankList
import my.com.calledor.CIFMobileApp.Entity.DDAInfoList
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DecimalLimiter
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.adapter.AccListingItemAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentTopUpPrsEntryBinding
import org.json.JSONObject

/**
 * Entry screen for a PRS top-up. Account, bank and fund lists are kept on the fragment, so they
 * outlive the view and are reused when the view is rebuilt.
 */
class TopUpPRSEntryFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    internal val nav by lazy { findNavController() }
    internal lateinit var binding : FragmentTopUpPrsEntryBinding
    internal lateinit var appPreference: IAppPreference
    internal lateinit var ddaPreference: IDDAPreference
    private lateinit var logininfoPreference: ILoginInfoPreference
    internal lateinit var loadingPopup : PopupWindow
    private lateinit var filteradapter: AccListingItemAdapter
    private var filteredList : MutableList<ACAccountList>?= null
    private var maintitle: String? = null
    internal var prsAccountList = ArrayList<ACAccountList>()
    internal var prsAccountAllList = ArrayList<ACAccountList>()
    internal val DDAInfoList = ArrayList<DDAInfoList>()
    internal val bankList = ArrayList<BankList>()
    lateinit var list: ArrayList<String>
    lateinit var searchView : SearchView
    lateinit var listView : ListView
    lateinit var adapter : ArrayAdapter<String>
    internal var selectedBankAcc: String? = null
    internal var selectedFundAcc: String? = null
    internal var selectedtxtFundAcc: String? = null
    private var schCategoryCode = ""
    private var handlerStop = false
    private var prMode = "PBEBNK"
    internal var userAge = 0
    internal var isNavNextPage = false

    internal var jsonResource: JSONObject = JSONObject()
    internal var configJson: JSONObject = JSONObject()

    private val handler = Handler(Looper.getMainLooper())
    private var filterAccCount = 0
    private var filterCount = 0
    private var filterModel: FilterModel? = null
    internal var ddBankList: List<PopupDialogCreatorUtils.DropdownBottomSheetItem> = ArrayList()

    private var filterUtcCount = 0
    private var filterShariahCount = 0
    private var filterFundCatCount = 0
    private var filterFundNameCount = 0
    private var validTransaction = false
    private var banklistempty = false
    /**
     * Fund account passed in by the caller; it falls back to an empty string when there are no
     * arguments or the key is absent, so selectedFundAcc is never null after onCreate.
     */
    private val accToTopUp by lazy {
        arguments?.getString("acc_to_top_up", "") ?: ""
    }

    private val isPreAccount by lazy {
        arguments?.getBoolean("is_pre_account", false) ?: false
    }

    internal val loadingVM: LoadingViewModel by activityViewModels()
    private var isFirstLaunch: Boolean = true

    /**
     * Process and form ids are fixed for this screen; control id, action, correlation id and token
     * are filled in later before each request.
     */
    internal val header = HeaderModel().apply{
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    companion object {
        private const val PROCESS_ID = "PPMO009"
        private const val FORM_ID = "PPMO009-01"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO009-01-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val DROPDOWN_ACC_CONTROL_ID = "PPMO009-01-02"
        private const val DROPDOWN_ACC_CONTROL_ACTION = "dropdown_acc"
        private const val BUTTON_NEXT_CONTROL_ID = "PPMO009-01-03"
        private const val BUTTON_NEXT_CONTROL_ACTION = "btn_next"
        private const val SCREEN_NAME = "top_up_ent_prs"
        /**
         * Combines the form id and screen name, giving "PPMO009-01-top_up_ent_prs".
         */
        private const val SCREEN_TAG: String = FORM_ID + "-" + SCREEN_NAME
        private var MY_DATA_KEY: String = "my_data"
        private var ANOTHER_DATA_KEY: String = "another_data"
        /**
         * Builds a TopUpEntryFragment, not this class, and stores its arguments under the my_data
         * and another_data keys.
         */
        fun newInstance(mySerializableData: Any, anotherData: Int): TopUpEntryFragment {
            val fragment = TopUpEntryFragment()
            val args = bundleOf(
                MY_DATA_KEY to mySerializableData,
                ANOTHER_DATA_KEY to anotherData
            )
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        appPreference = AppPreference(requireActivity().baseContext)
        logininfoPreference = LoginInfoPreference(requireActivity().baseContext)
        ddaPreference = DDAPreference(requireActivity().baseContext)
        // Token is read once when the fragment is created. A token that changes later is not
        // picked up until the fragment is recreated.
        header.x_token = appPreference.GetToken().toString()

        // Age is only parsed when it is present. A stored value that is not a whole number throws
        // NumberFormatException here, and userAge stays 0 when no age is stored.
        if (!logininfoPreference.age.isNullOrEmpty()) {
            userAge = logininfoPreference.age!!.toInt()
        }
        selectedFundAcc = accToTopUp
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The DDA preference is cleared only on the first view creation of this fragment instance.
        // Returning from a later page rebuilds the view but keeps the DDA choices made so far.
        if(isFirstLaunch) {
             ddaPreference.CleanPreference()
             isFirstLaunch = false
        }

        binding = FragmentTopUpPrsEntryBinding.inflate(inflater, container, false)
        binding.footer.tabfooter2.isClickable = true

        // Page-load control values go into the shared header before any request starts, so the
        // first call is tagged as page_load with a new correlation id.
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION
        header.x_correlation_id = SessionHelperUtils.getUUID()

        jsonResource =
            ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.TOP_UP_ENT_PRS.filename)
        configJson =
            ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename)

        // Each touch listener returns false so the touch still reaches child views after the
        // keyboard is hidden.
        binding.root.setOnTouchListener { v, _ ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }

        binding.topRoot.setOnTouchListener { v, _ ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }

        binding.layoutFundSchemeInfo.setOnTouchListener { v, _ ->
            (requireActivity() as MainActivity).hideKeyboard(v)
            false
        }
        // A registration id of 0 takes the no-PRS path. The dialog and the no-PRS filter are
        // shown, and the search, amount entry and data loading are skipped.
        if (logininfoPreference.customerRegID == 0) {
            (requireActivity() as MainActivity).nonPRSDialog()
            setupNoPRSFilter()
            setupTextFromJson()
            setupNavSettings()
            setupBtn()
            setupBackBtn()
        } else {
            // Contribution type is set before any dropdown or fetch step runs, since the DDA
            // preference was cleared above on first launch.
            ddaPreference.SetContributionType("INDIVIDUAL")

            setupTextFromJson()
            setupNavSettings()
            setupBtn()
            setupBackBtn()

            setupSearchView()
            // An empty list means no data is held yet, so the fundholder info is fetched.
            // Otherwise the kept lists rebuild the dropdowns without another request.
            if (prsAccountList.isEmpty()){
                GetFundholderInfo()
            }else{
                populateSelectedDropdown()
                setupBankAccDropdownList()
                setupFundAccDropdownList(prsAccountList)

            }

            // The decimal limiter is attached before the formatting watcher, so the order of the
            // watchers stays fixed.
            with(DecimalLimiter) { binding.txtInvestAmt.addDecimalLimiter() }
            with(ExtensionUtils) { binding.txtInvestAmt.formatEntry(true) }

            binding.txtInvestAmt.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // NO IMPL
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The error is reset only when one is showing, so typing with no error does no
                    // layout work.
                    if(!binding.lblInvestAmt.error.isNullOrEmpty()){
                        // Clear the shown error once the amount is edited
                        binding.lblInvestAmt.error = null
                        binding.lblInvestAmt.isErrorEnabled = false
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    // NO IMPL
                }

            })
        }
        return binding.root
    }



    override fun onDestroyView() {
        super.onDestroyView()

        // The loading indicator is stopped when the view goes away, so it does not stay on screen
        // after navigation.
        loadingVM.stopLoading()
    }

    override fun onResume() {
        super.onResume()
        // The filter badge is rebuilt on every resume, so counts changed on another screen show up
        // when the user comes back.
        createFilterBadge()
    }
}
