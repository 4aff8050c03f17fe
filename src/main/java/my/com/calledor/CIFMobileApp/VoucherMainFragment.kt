/*
 * Shows the user's reward vouchers in a grid under two tabs, one for active vouchers and one for
 * history, with labels read from a JSON resource file. onCreateView loads that JSON, builds the
 * tab titles, toolbar and back button, and creates the grid adapter. Tabs are added unselected,
 * and onViewCreated then selects one, which fires the tab listener. The listener calls
 * setupVoucherList, which calls GetRewardListByPartyID on the IO dispatcher, finishes on the main
 * thread through the closure classes, and shows errors through VoucherActivity. goFromHistory is
 * kept across view recreation so that coming back from a voucher's detail screen reopens the tab
 * the user left.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.VoucherItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ConversionUtils
import my.com.calledor.CIFMobileApp.Helper.DeviceInfo
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.RewardWebAPI.GetRewardListByPartyID
import my.com.calledor.CIFMobileApp.adapter.VoucherAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentVoucherMainBinding
import org.json.JSONObject

/**
 * Holds the voucher list, tab titles and request header as fields so the coroutine closures and
 * the tab listener can share them.
 */
class VoucherMainFragment : Fragment() {

    private val nav by lazy { findNavController() }
    internal val loadingVM : LoadingViewModel by activityViewModels()

    /**
     * True only when the fragment was opened with "back_from_redeem" set in its arguments, and
     * read once because the delegate is lazy.
     */
    private val showHistory by lazy {
        arguments?.getBoolean("back_from_redeem", false) ?: false
    }
    /**
     * Set when a voucher is tapped on any tab other than the active one, and read on the next
     * onCreateView to pick the history tab again.
     */
    private var goFromHistory: Boolean = false
    private var doShowHistory: Boolean = false
    internal var voucherList: List<VoucherItemModel> = ArrayList()
    internal lateinit var adapter: VoucherAdapter
    private lateinit var binding: FragmentVoucherMainBinding
    private var tabList: List<String> = ArrayList()
    private var resourceJson: JSONObject = JSONObject()

    /**
     * Margin in dp on each side of every tab, lowered to 40 on tablets before setupTabLayout reads
     * it.
     */
    private var horizonMargin: Int = 45

    /**
     * Process and form ids stay fixed, while the correlation and control fields are rewritten
     * before each list request.
     */
    internal val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The JSON has to be loaded before setupTextFromJson and setupNavSettings, because both
        // read their strings from resourceJson.
        binding = FragmentVoucherMainBinding.inflate(inflater, container, false)
        val fileName = AppConstants.FileNameEnum.REWARD_LISTING.filename
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), fileName)

        setupTextFromJson()
        setupBackBtn()
        setupNavSettings()

        // The history tab wins if either the redeem argument or the earlier tap on a history
        // voucher asks for it.
        doShowHistory = if(showHistory) showHistory else goFromHistory

        ExtensionUtils.setDeviceTabGravity(binding.voucherTab, requireContext())
        // Phones get a 2-column grid and tablets 4 columns. For example, a tablet gets 4 columns
        // and 40 dp side margins on each tab.
        var spanCount = 2
        if (DeviceInfo().isTab(requireContext())) {
            spanCount = 4
            horizonMargin = 40
        }

        // Setup Tab
        setupTabLayout()

        // Setup RecycleView
        binding.voucherRV.layoutManager = GridLayoutManager(context, spanCount)
        // Records which tab the tap came from, then opens the detail screen with the tapped
        // voucher in the bundle.
        adapter = VoucherAdapter { selectedVoucher ->
            goFromHistory =
                tabList[binding.voucherTab.selectedTabPosition] != resourceJson.optString("ButtonActive")
            nav.navigate(R.id.voucherDetailFragment, bundleOf("selected_voucher" to selectedVoucher))
        }
        binding.voucherRV.adapter = adapter

        // Initial set
        adapter.setVoucherList(voucherList)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before any new load, so an empty list shows the placeholder until results arrive.
        checkVoucherAvailable()

        // If the title is not found, indexOf gives -1, getTabAt returns null, nothing is selected,
        // and no list is fetched.
        val tabIndex = if (!doShowHistory)
            tabList.indexOf(resourceJson.optString("ButtonActive"))
        else
            tabList.indexOf(resourceJson.optString("ButtonHistory"))
        binding.voucherTab.getTabAt(tabIndex)?.select()
    }

    private fun setupTabLayout() {
        for (title in tabList) {
            // Passing false keeps the tab unselected, so no request is made while the tabs are
            // being built.
            binding.voucherTab.addTab(binding.voucherTab.newTab().setText(title), false)
        }

        val margin = ExtensionUtils.CustomTabMargin()
        margin.left = ConversionUtils.dpToPx(horizonMargin)
        margin.right = ConversionUtils.dpToPx(horizonMargin)
        margin.top = ConversionUtils.dpToPx(8)
        margin.bottom = ConversionUtils.dpToPx(8)
        ExtensionUtils.setCustomTabMargin(binding.voucherTab, margin)

        // Only a new selection triggers a load. Tapping the tab that is already selected does
        // nothing.
        binding.voucherTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { setupVoucherList(tabList[it.position]) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setupVoucherList(currentTab: String) {
        loadingVM.startLoading()

        // Maps the tab title to the filter word the request uses. Any title other than the history
        // one maps to "Active".
        val rewardFilterStr = if (currentTab == resourceJson.optString("ButtonHistory"))
            "History"
        else
            "Active"

        // Each load gets a fresh correlation id, which is written into the shared header before
        // the request starts.
        val transactionUUID = SessionHelperUtils.getUUID()
        header.x_correlation_id = transactionUUID
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION

        CoroutineScope(Dispatchers.IO).launch {

            try {
                val callAPI = GetRewardListByPartyID(requireContext())

                // The request runs in a child coroutine, and await makes the main-thread handling
                // wait until it has finished.
                val getObj = async(
                    block = VoucherMainFragmentSetupVoucherListGetVoucherListTaskClosure1x1(
                        callAPI, this@VoucherMainFragment, rewardFilterStr
                    )
                )
                // await rethrows a failure from the request, so the catch below also handles API
                // errors.
                getObj.await()

                // Handle the result on the main thread
                withContext(
                    Dispatchers.Main,
                    VoucherMainFragmentSetupVoucherListClosure1x1(this@VoucherMainFragment, callAPI)
                )
            } catch (e: Exception) {
                // Runs on the UI thread because the loading state and the error dialog are UI
                // changes. The host activity is cast to VoucherActivity to show the message.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    ErrorMsgUtils.ErrMsgTitleObject().apply {
                        msg = "Exception: ${e.message}"
                    }.also {
                        (activity as VoucherActivity).PostExecHandling("", getString(R.string.msgtype_error), it)
                    }
                }
            }
        }
    }

    /**
     * Switches between the grid and the "no reward" placeholder based on the current voucherList.
     */
    internal fun checkVoucherAvailable() {
        if (voucherList.isEmpty()) {
            binding.voucherRV.visibility = View.GONE
            binding.noVoucher.visibility = View.VISIBLE
        } else {
            binding.voucherRV.visibility = View.VISIBLE
            binding.noVoucher.visibility = View.GONE
        }
    }

    /**
     * Keeps tabList in the order active then history, and tab positions index into this list.
     */
    private fun setupTextFromJson() {
        tabList = listOf(
            resourceJson.optString("ButtonActive"),
            resourceJson.optString("ButtonHistory")
        )
        binding.noVoucherPlaceholder.text = resourceJson.optString("LabelNoReward")
    }

    /**
     * Shows the host toolbar with the screen title and passes true to hideShowTbIconLayout for the
     * icon row.
     */
    private fun setupNavSettings() {
        // Nav title
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        val displayTitle = resourceJson.optString("MainTitle")
        NavUtils.setToolbarTitle(toolbar, displayTitle)
        toolbar.visibility = View.VISIBLE

        // Toolbar icons
        val navIcons = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(navIcons, true)
    }

    private fun setupBackBtn() {
        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        backBtn.visibility = View.VISIBLE
        // Back closes the whole host activity instead of popping the navigation stack.
        NavUtils.setBackBtn(backBtn) {
            it.setOnClickListener {
                requireActivity().finish()
            }
        }
    }

    companion object {
        private const val FORM_ID = "PPMO030-01"
        private const val PROCESS_ID = "PPMO030"
        private const val SCREEN_NAME = "e_voucher_list"
        /**
         * Concatenates to "PPMO030-01-01", and SCREEN_TAG likewise becomes
         * "PPMO030-01-e_voucher_list".
         */
        private const val PAGE_LOAD_CONTROL_ID = "$FORM_ID-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
    }
}
