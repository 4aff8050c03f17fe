/*
 * Shows analytics for one fund in a three-tab pager. On view creation it reads tab titles from a
 * resource JSON and adjusts the host activity's toolbar, drawer and back button. It then fetches
 * the fund analytics on an IO coroutine while the activity-shared loading view model shows
 * progress. The result returns to the main thread, where postPerformGetFundAnalyticsItem stores
 * the item, sets the title, builds the pager and stops loading. Public methods let other code
 * replace parts of the held fundProductItem or navigate to the alert screen.
 */
package my.com.calledor.CIFMobileApp

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Entity.FundDistributionHistory
import my.com.calledor.CIFMobileApp.Entity.FundHighLowPrice
import my.com.calledor.CIFMobileApp.Entity.FundProductItemModel
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.TargetPriceItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetFundAnalyticsByFundCode
import my.com.calledor.CIFMobileApp.adapter.ViewPagerAdapters.FundDetailsViewPagerAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentFundDetailsBinding
import org.json.JSONObject

class FundDetailsFragment : Fragment() {
    companion object {
        private const val PROCESS_ID="PPMO0013"
        private const val FORM_ID = "PPMO013-02"
        private const val SCREEN_NAME : String = "fund_details"
        /**
         * Log tag built from the form id and the screen name.
         */
        private const val SCREEN_TAG: String = FORM_ID + "-" + SCREEN_NAME

        /**
         * Concatenation gives "PPMO013-02-01", which is sent as the control id of the page-load
         * request.
         */
        private const val PAGE_LOAD_CONTROL_ID = FORM_ID+"-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
    }

    //------------------------------------------------------------
    //Variable declaration
    //------------------------------------------------------------
    private lateinit var binding: FragmentFundDetailsBinding
    private lateinit var adapter : FundDetailsViewPagerAdapter
    /**
     * Lazy, so the NavController is resolved on first use, after the fragment is attached.
     */
    private val nav by lazy { findNavController() }

    private var loadingPopup: PopupWindow? = null

    /**
     * Empty until setupTextFromJson fills it; its size drives the adapter item count, the
     * offscreen limit and the last-tab index.
     */
    private var tabTitleArr : List<String> = ArrayList()
    /**
     * Missing arguments or a missing key give an empty string, which is still sent as the fund
     * code.
     */
    private val schemeCode by lazy { arguments?.getString("Fund To View","")?:"" }
    private val setAlert by lazy {arguments?.getBoolean("Go Set Alert",false)?:false}
    /**
     * Forwarded unchanged to the open-account screen as "fromSlider".
     */
    private val fromSlider by lazy {arguments?.getBoolean("From Slider",false)?:false}

    private var resourceJson = JSONObject()
    private val loadingVM: LoadingViewModel by activityViewModels()

    /**
     * Carries the fixed process and form ids; the per-request correlation and control fields are
     * filled in onCreateView.
     */
    private val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    /**
     * Readable from outside but replaced only here, and only after a successful load; before that
     * it is an empty model.
     */
    var fundProductItem = FundProductItemModel()
        private set

    //------------------------------------------------------------
    //public methods
    //------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        binding = FragmentFundDetailsBinding.inflate(inflater, container, false)

        // Must run before setupTextFromJson, because the tab titles are read from this JSON.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.FUND_DETAILS.filename)
        setupTextFromJson()
        setupNavSettings()
        setupBackBtn()

        // Leaves the pager without pages until the fetch finishes and setupViewPager installs an
        // adapter.
        binding.fundDetailsVp.adapter = null

        //call api function
        header.x_correlation_id = SessionHelperUtils.getUUID()
        // Set before the coroutine starts, because the background task reads header when it builds
        // the request.
        header.x_control_id = PAGE_LOAD_CONTROL_ID
        header.x_control_action = PAGE_LOAD_CONTROL_ACTION


        // Placeholder only; it is overwritten by the awaited task result.
        var result = FundAnalyticsByCodeResultModel()

        // This scope is created here and is not bound to the fragment, so the main-thread block
        // below checks isAdded and view before touching the UI.
        CoroutineScope(Dispatchers.IO).launch {
            // The coroutine runs on an IO thread, so the loading state is started through the UI
            // thread.
            activity?.runOnUiThread {
                loadingVM.startLoading()
            }

            val start = System.currentTimeMillis()

            // Started and awaited at once, so it runs sequentially; start and end time only this
            // call.
            val fundAnalyticsDef = async { performGetFundAnalyticsByFundCodeTask() }

            result = fundAnalyticsDef.await()

            val end = System.currentTimeMillis()

            // Integer division truncates, so 1999 ms is logged as "1 s".
            Log.d(SCREEN_TAG, "Get Fund Analytics By Fund Code takes " + (end - start) / 1000  + " s")

            withContext(Dispatchers.Main){
                // The UI is updated only while the fragment is attached and has a view; otherwise
                // loading is still stopped if an activity remains.
                if (isAdded && view != null) {
                    postPerformGetFundAnalyticsItem(result)
                } else if (activity != null) {
                    loadingVM.stopLoading()
                }
            }

        }

        return binding.root
    }

    /**
     * Moves the pager one page back and then returns to the current page without animation, e.g. 2
     * → 1 → 2. On page 0 both calls target 0.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val currentItem = binding.fundDetailsVp.currentItem
        binding.fundDetailsVp.setCurrentItem(if (currentItem - 1 < 0) 0 else currentItem - 1, false)
        binding.fundDetailsVp.setCurrentItem(currentItem, false)
    }

    /**
     * bSuccess is true only for the success HTTP code; statusCode starts as "" and stays "" on the
     * exception path.
     */
    internal class FundAnalyticsByCodeResultModel {
        var bSuccess: Boolean = false
        var errMsgTitle: ErrorMsgUtils.ErrMsgTitleObject? = null
        var fundAnalyticsItemModel: FundProductItemModel? = null
        var statusCode: String? = ""
    }
    //------------------------------------------------------------
    //private methods
    //------------------------------------------------------------

    internal fun performGetFundAnalyticsByFundCodeTask(): FundAnalyticsByCodeResultModel {
        val result = FundAnalyticsByCodeResultModel()

        try {
            val getFundAnalyticsWebAPI =
                GetFundAnalyticsByFundCode(
                    ctx = requireContext()
                )

            val responseCode: Int =
                getFundAnalyticsWebAPI.getFundAnalyticsByFundCode(
                    wac = WebApiCall(),
                    header = header,
                    fundCode = schemeCode
                )

            // A success HTTP code alone marks bSuccess; the caller additionally requires
            // statusCode "0".
            if (responseCode == AppConstants.HttpResponseCodeEnum.SUCCESS_CODE.responseCode) {
                result.bSuccess = true
                result.fundAnalyticsItemModel = getFundAnalyticsWebAPI.fundProductItemResult
            }

            // Copied whatever the response code was, so the caller can pass them on for error
            // handling.
            result.errMsgTitle = getFundAnalyticsWebAPI.errMsgTitle
            result.statusCode = getFundAnalyticsWebAPI.statusCode

        } catch (ex: Exception) {
            result.bSuccess = false
            result.errMsgTitle = ErrorMsgUtils.ErrMsgTitleObject().apply {
                msg = "ERROR: " + ex.message
            }
        }

        return result
    }

    internal fun postPerformGetFundAnalyticsItem(result: FundAnalyticsByCodeResultModel){
        // Both checks must hold. Otherwise the status, error message type and message object go to
        // MainActivity.PostExecHandling.
        if (result.bSuccess && result.statusCode == "0") {
            fundProductItem = result.fundAnalyticsItemModel!!
            setupToolbarTitle(fundProductItem.fundInfo!!.schemeShortDesc.toString())
            // The open-account button is shown only for schemeType "UNIT TRUST". Its click passes
            // the fund code, a fixed "YES" analytic flag and fromSlider.
            if (fundProductItem.fundInfo?.schemeType == "UNIT TRUST" ) {
                binding.btnOpenAccFromSlider.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        loadingVM.stopLoading()
                        nav.navigate(R.id.openacclistingFragment, bundleOf("FundCode" to schemeCode, "isFromAnalytic" to "YES", "fromSlider" to fromSlider))
                    }
                }
            }
        } else {
            val activity = requireActivity() as MainActivity;
            activity.PostExecHandling(result.statusCode!!, getString(R.string.msgtype_error), result.errMsgTitle)
        }
        // The pager is built in both branches; on failure it is hidden further down.
        setupViewPager()
        // Selects the last tab without animation; with three titles that is index 2.
        binding.fundDetailsVp.setCurrentItem(tabTitleArr.size-1, false)

        // Posted to the pager's message queue, so loading stops only after the pager has processed
        // the new adapter and page.
        binding.fundDetailsVp.post {
            loadingVM.stopLoading()
        }

        if(!(result.bSuccess && result.statusCode == "0")) {
            binding.fundDetailsVp.visibility = View.GONE
        }
    }

    /**
     * Only replaces the list inside the held item; no view is refreshed here.
     */
    fun updateFundDistHistoryList(distHistoryListResult: List<FundDistributionHistory>){
        fundProductItem.fundDistributionHistory = distHistoryListResult
    }

    fun updateFundHighLow(fundHighLowResult: FundHighLowPrice){
        fundProductItem.fundHighLowPrice = fundHighLowResult
        // Looks up the child fragment tagged "f0". If it is absent or of another type, the as?
        // cast yields null and only the model is updated.
        val overviewFrag = childFragmentManager.findFragmentByTag("f0") as? FundOverviewFragment
        overviewFrag?.populateFundHighLowPrice(fundHighLowResult)
    }

    fun goSetTargetPrice(newTargetPriceEntry: TargetPriceItemModel){
        // navigate to target price
        nav.navigate(R.id.alertMainFragment, bundleOf("ITEM_TO_SET" to newTargetPriceEntry))
    }

    /**
     * Creates a new adapter bound to the child fragment manager and this fragment's lifecycle,
     * with one page per tab title.
     */
    private fun setupViewPager() {
        //setup the viewpager
        adapter = FundDetailsViewPagerAdapter(childFragmentManager, lifecycle, resourceJson)
        adapter.setTabTitleList(tabTitleArr)
        adapter.updateItemCount(tabTitleArr.size)
        binding.fundDetailsVp.adapter=adapter

        //set icon array
        val tabIconArr = listOf(
            R.drawable.analytics_overview_selector,
            R.drawable.analytics_insights_selector,
            R.drawable.analytics_performance_selector
        )

        //attach viewpager with tablayout
        TabLayoutMediator(binding.fundDetailsTab, binding.fundDetailsVp) { tab, position ->

            tab.setCustomView(R.layout.fragment_fund_details_tab_item)
            // Each tab gets the custom layout; the icon comes from tabIconArr by position, which
            // has three entries matching the three titles.
            val tabIcon = tab.customView?.findViewById<ImageView>(R.id.tab_icon)
            val tabText = tab.customView?.findViewById<TextView>(R.id.tab_text)
            tabIcon?.setImageResource(tabIconArr[position])
            tabText?.text = tabTitleArr[position]

            // Clears the tooltip on the tab view so long-pressing a tab shows none.
            TooltipCompat.setTooltipText(tab.view, null)

        }.attach()

        // Keeping every page alive lets the "f0" lookups find the overview fragment while another
        // tab is shown.
        binding.fundDetailsVp.offscreenPageLimit = tabTitleArr.size

        // Selection toggles the icon's selected state, for the selector drawables, and switches
        // the text between bold black and plain dark gray.
        binding.fundDetailsTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val tabIcon = tab.customView?.findViewById<ImageView>(R.id.tab_icon)
                    val tabText = tab.customView?.findViewById<TextView>(R.id.tab_text)
                    tabIcon?.isSelected = true

                    tabText?.apply {
                        text = TextFormattingUtils.boldText(this.text.toString())
                        setTextColor(ResourcesCompat.getColor(this@FundDetailsFragment.resources, R.color.black, null))
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val tabIcon = tab.customView?.findViewById<ImageView>(R.id.tab_icon)
                    val tabText = tab.customView?.findViewById<TextView>(R.id.tab_text)
                    tabIcon?.isSelected = false

                    tabText?.apply {
                        text = TextFormattingUtils.removeBoldText(this.text.toString())
                        setTextColor(ResourcesCompat.getColor(this@FundDetailsFragment.resources, R.color.colorDarkGray, null))
                    }
                }
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

        })
        // Without setAlert, tab index 2 is styled as selected directly, with the same steps as
        // onTabSelected but without calling the listener. With setAlert, the pager is moved to the
        // last page instead.
        if (!setAlert) {
            //set the third tab as selected
            binding.fundDetailsTab.getTabAt(2)?.let { tab ->
                val tabIcon = tab.customView?.findViewById<ImageView>(R.id.tab_icon)
                val tabText = tab.customView?.findViewById<TextView>(R.id.tab_text)
                tabIcon?.isSelected = true
                tabText?.apply {
                    text = TextFormattingUtils.boldText(this.text.toString())
                    setTextColor(ResourcesCompat.getColor(this@FundDetailsFragment.resources, R.color.black, null))
                }
            }
        } else {
            binding.fundDetailsVp.setCurrentItem(tabTitleArr.size-1, false)
        }

        //disable user swipe feature
        binding.fundDetailsVp.isUserInputEnabled = false

        //register the adapter with viewpager callback
        binding.fundDetailsVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // Returning to the first page asks the overview fragment, if it exists, to load its
            // Lipper description.
            override fun onPageSelected(position: Int) {
                if(position == 0) {
                    val overviewFrag = childFragmentManager.findFragmentByTag("f0") as? FundOverviewFragment
                    if (overviewFrag != null)
                        overviewFrag.getLipperDesc()
                }
                super.onPageSelected(position)
            }
        })
    }

    /**
     * Exposes the "Go Set Alert" argument so other code can read it.
     */
    fun isSetAlert(): Boolean {
        return setAlert
    }

    /**
     * Shows the activity's back button, and NavUtils attaches a click handler that navigates up.
     */
    private fun setupBackBtn() {
        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        backBtn.visibility = View.VISIBLE

        NavUtils.setBackBtn(backBtn = backBtn, backBtnCallback = {
            it.setOnClickListener { nav.navigateUp() }
        })
    }

    private fun setupToolbarTitle(title: String) {
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, title)
    }

    /**
     * Clears the toolbar title until the fund loads, locks the drawer and hides the toolbar's icon
     * group.
     */
    private fun setupNavSettings() {
        //hide bottom nav bar
        val mainActivity : MainActivity? = this@FundDetailsFragment.activity as MainActivity?
        mainActivity?.showHideBottomNav(true)

        //setup title and hide icons
        setupToolbarTitle("")

        //Hide or show or disable custom toolbar(top nav)
        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout = drawerLayout, lockDrawer = true)

        val tbSubIconLayout = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tbSubIconLayout, hideTbLayout = true)
    }

    /**
     * optString returns "" for a missing key, giving a blank title. The order fixes positions 0, 1
     * and 2 as overview, insights and performance, matching the icon list.
     */
    private fun setupTextFromJson() {
        tabTitleArr = listOf(resourceJson.optString("ButtonOverview"),
            resourceJson.optString("ButtonInsights"),
            resourceJson.optString("ButtonPerformance"))

    }

}
