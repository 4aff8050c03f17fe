/*
 * Shows float transactions in a three-tab pager of cash, EPF and PRS pages, with labels read from
 * a JSON resource file. onCreateView loads that JSON, builds tabList from it, then sets up the
 * toolbar, back button and pager. setupTextFromJson must run before setupViewPager, because the
 * page count and tab labels come from tabList. onViewCreated starts the fetch on the IO dispatcher
 * and hands the result to updateFloatTranTab on the main thread. Each page selection filters
 * floatTranList by identifier and passes the result to that page's child fragment.
 */
package my.com.calledor.CIFMobileApp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.TooltipCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.IPendTaskPreference
import my.com.calledor.CIFMobileApp.AppPreference.PendTaskPreference
import my.com.calledor.CIFMobileApp.Entity.FloatTranItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ConversionUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.Get30DaysFloatTransaction
import my.com.calledor.CIFMobileApp.adapter.ViewPagerAdapters.FloatTranViewPagerAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentFloatTranBinding
import org.json.JSONObject

class FloatTranFragment: Fragment() {
    companion object{
        private const val SCREEN_NAME = "float_tran"
        private const val PROCESS_ID = "PPMO032"
        private const val FORM_ID = "PPMO032-02"
        /**
         * Expands to "PPMO032-02-float_tran"; PAGE_LOAD_CONTROL_ID below likewise becomes
         * "PPMO032-02-01".
         */
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"

        private const val PAGE_LOAD_CONTROL_ID = "$FORM_ID-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
    }

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentFloatTranBinding

    private lateinit var pendTaskPref: IPendTaskPreference

    private lateinit var adapter: FloatTranViewPagerAdapter

    /**
     * Index of the most recently selected page, written on every onPageSelected.
     */
    private var currentTabPos = 0

    /**
     * Filtered by each page selection; while it is still the initial empty list, every tab filters
     * to an empty list.
     */
    internal var floatTranList: List<FloatTranItemModel> = mutableListOf()
    private var filteredList: List<FloatTranItemModel> = mutableListOf()
    internal var tabList: List<TabItem> = mutableListOf()
    /**
     * Empty until onCreateView reads the file; optString returns an empty string for any missing
     * key.
     */
    private var resourceJson = JSONObject()

    internal val loadingVM: LoadingViewModel by activityViewModels()
    private val nav by lazy{ findNavController() }
    /**
     * False when the fragment has no arguments or the key is absent; read once on the first
     * back-button tap.
     */
    private val isFromDone by lazy{arguments?.getBoolean("IsFromDone", false)?:false}
    // request header shared by this screen's API calls
    internal val header = HeaderModel().apply {
        // Process and form ids stay fixed, while setupFloatTranList rewrites the correlation and
        // control fields before each fetch.
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }
    /**
     * text is the visible label and decides the filter identifier, and tag is matched against the
     * saved first-tab preference.
     */
    class TabItem{
        var text = ""
        var tag = ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        binding = FragmentFloatTranBinding.inflate(inflater, container, false)
        pendTaskPref = PendTaskPreference(requireActivity().baseContext)

        // Must come before setupTextFromJson and setupNavSettings, which both read labels from
        // this object.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.FLOAT_TRAN.filename)

        setupTextFromJson()

        setupNavSettings()
        setupBackBtn()
        setupViewPager()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pass the saved first tab, if found among the tabs
        setupFloatTranList(tabList.firstOrNull{ it.tag == pendTaskPref.getFloatFirstTab() })
    }

    private fun setupFloatTranList(currentTab: TabItem?){
        // Loading is stopped here only in the catch block below.
        loadingVM.startLoading()
        header.apply {
            // A fresh correlation id is generated for every call.
            x_correlation_id = SessionHelperUtils.getUUID()
            x_control_id = PAGE_LOAD_CONTROL_ID
            x_control_action = PAGE_LOAD_CONTROL_ACTION
        }

        CoroutineScope(Dispatchers.IO).launch{
            try{
                // Any exception from this constructor or from the fetch falls into the catch
                // below.
                val transaction = Get30DaysFloatTransaction(requireContext())

                val getFloatTranTask = async {
                    fetchFloatTranTask(transaction, this@FloatTranFragment)
                }
                // The awaited value is discarded, and awaiting only makes the fetch finish, or
                // rethrow its exception, before the tab update runs.
                getFloatTranTask.await()
                withContext(Dispatchers.Main){
                    // currentTab may be null when the saved first-tab tag matches none of the
                    // three tabs.
                    updateFloatTranTab(this@FloatTranFragment, transaction, currentTab)
                }
            }
            catch (ex: Exception){
                // The catch runs on the IO thread, so UI work is posted to the UI thread, and it
                // is skipped if the fragment has no activity by then.
                activity?.runOnUiThread {
                    loadingVM.stopLoading()
                    val err  = ErrorMsgUtils.ErrMsgTitleObject()
                    err.msg = "Exception: " + ex.message
                    (activity as MainActivity).PostExecHandling("", getString(R.string.msgtype_error), err)
                }
            }
        }
    }

    private fun filterFloatTranList(currentTab: String): List<FloatTranItemModel>{
        // filter based on match cash/epf/prs
        val identifier = when(currentTab){
            // Tab labels are compared with the same resource strings they were built from, so the
            // Cash label maps to "CASH" and the EPF label to "EPF".
            resourceJson.optString("ButtonCash") -> "CASH"
            resourceJson.optString("ButtonEpf") -> "EPF"
            else -> "PRS"
        }
        // For example, selecting the EPF tab keeps only items whose identifier is "EPF".
        return floatTranList.filter { it.identifier == identifier }
    }

    // method to setup the viewpager2 fragments and text inside for the tabs
    private fun setupViewPager(){
        // initialize an adapter first
        adapter = FloatTranViewPagerAdapter(childFragmentManager, lifecycle)
        // one page per tab
        adapter.updateItemCount(tabList.size)
        // The adapter's item count is set from tabList, so tabList must already hold its three
        // items; once the mediator has attached, tabCount is 3 and the offscreen page limit
        // becomes 2.
        binding.floatTranVP.adapter = adapter

        // attach the viewpager adapter to the tablayout
        TabLayoutMediator(binding.floatTranTab, binding.floatTranVP) { tab, position ->
            tab.text = tabList[position].text
            tab.tag = tabList[position].tag
            // A null tooltip removes the long-press tooltip that tabs would otherwise show.
            TooltipCompat.setTooltipText(tab.view, null)
        }.attach()

        // margin
        val margin = ExtensionUtils.CustomTabMargin()
        // 4 dp on each side and 8 dp above and below, converted to pixels for the custom tab
        // margin.
        margin.left = ConversionUtils.dpToPx(4)
        margin.right = ConversionUtils.dpToPx(4)
        margin.top = ConversionUtils.dpToPx(8)
        margin.bottom = ConversionUtils.dpToPx(8)
        ExtensionUtils.setCustomTabMargin(binding.floatTranTab, margin)

        // keep the other tab pages loaded
        binding.floatTranVP.offscreenPageLimit = binding.floatTranTab.tabCount - 1

        // handle on swipe between the tabs
        binding.floatTranVP.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            // Runs on every page change, including the first page when data is set.
            override fun onPageSelected(position: Int){
                val selectedTab = binding.floatTranTab.getTabAt(position)
                if(selectedTab != null){
                    val currentTab = tabList[selectedTab.position]

                    currentTabPos = selectedTab.position

                    filteredList = emptyList() // clear list
                    filteredList = filterFloatTranList(currentTab.text)
                    // Every item is collapsed and then only the first is expanded, and an empty
                    // result leaves nothing expanded.
                    filteredList.forEach { it.isExpanded = false }
                    filteredList.firstOrNull()?.isExpanded = true
                    // The page fragment is looked up under "f" plus its position, so position 1
                    // looks for "f1", and data is pushed only if that fragment is a
                    // FloatTranListFragment.
                    val currentFragment = childFragmentManager.findFragmentByTag("f$position")
                    if(currentFragment is FloatTranListFragment){
                        currentFragment.setupData(filteredList)
                    }
                }
                super.onPageSelected(position)
            }
        })
    }

    private fun setupTextFromJson(){
        // List order sets the page positions: cash 0, EPF 1, PRS 2.
        tabList = listOf(
            TabItem().apply {
                text = resourceJson.optString("ButtonCash")
                tag = AppConstants.FloatTranTabsBackupTag.CASH_TAB.tag
            },
            TabItem().apply {
                text = resourceJson.optString("ButtonEpf")
                tag = AppConstants.FloatTranTabsBackupTag.EPF_TAB.tag
            },
            TabItem().apply {
                text = resourceJson.optString("ButtonPRS")
                tag = AppConstants.FloatTranTabsBackupTag.PRS_TAB.tag
            },
        )

        binding.footerText.text =resourceJson.optString("LabelFooter")

    }

    // method to setup the toolbar
    private fun setupNavSettings(){
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)
        // The toolbar belongs to the activity, so this fragment sets its title and visibility each
        // time its view is created.
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        val title = resourceJson.optString("MainTitle")
        NavUtils.setToolbarTitle(toolbar, title)
        toolbar.isVisible = true
        NavUtils.hideShowTbIconLayout(requireActivity().findViewById(R.id.tb_main_icons), true)
    }

    // method to setup the back button on toolbar
    private fun setupBackBtn(){
        // show back button for fragment
        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        backBtn.isVisible = true
        NavUtils.setBackBtn(backBtn){
            // go to home fragment when opened from the done screen, otherwise navigate up
            it.setOnClickListener {
                // After a done screen, going up would return to that screen, so this jumps
                // straight to the home fragment instead.
                if(isFromDone)
                    nav.navigate(R.id.homeFragment)
                else
                    nav.navigateUp()
            }
        }
    }
}
