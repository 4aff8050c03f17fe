/*
 * Builds a tabbed calculator screen with four pages, each a child fragment shown in a ViewPager2
 * under a TabLayout, plus three shared footer buttons. onCreateView loads a JSON label resource
 * into resourceJson, then sets up the activity's toolbar, drawer and back button, fills the text
 * and tab titles from that JSON, and finally builds the pager. tabTitleArr is shared state:
 * setupTextFromJson must fill it before setupViewPager reads it for the adapter, the mediator and
 * the offscreen limit. Each time a page is selected, the reset and simulate footer buttons are
 * rebound to the fragment of that page, found by comparing the tab's text with the JSON labels.
 */
package my.com.calledor.CIFMobileApp

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.TooltipCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import java.util.ArrayList

import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ConversionUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.adapter.ViewPagerAdapters.CalcViewPagerAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentCalcMainBinding

import org.json.JSONObject

class CalcMainFragment : Fragment() {

    private lateinit var binding: FragmentCalcMainBinding
    private val nav by lazy { findNavController() }
    private lateinit var adapter: CalcViewPagerAdapter
    /**
     * Starts empty and is replaced by setupTextFromJson; its order sets the tab order, its size
     * sets the page count, and onPageSelected relies on both.
     */
    private var tabTitleArr: List<String> = ArrayList()
    /**
     * Holds an empty object until onCreateView loads the resource file, so the setup methods must
     * run after that assignment.
     */
    private var resourceJson: JSONObject = JSONObject()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns binding.root from this method.
        binding = FragmentCalcMainBinding.inflate(inflater, container, false)

        resourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.CALC_MAIN_RESOURCE.filename
        )
        // Order matters: setupTextFromJson must run before setupViewPager, or the adapter would
        // get an empty title list and zero pages.
        setupNavSettings()
        setupBackBtn()
        setupTextFromJson()
        setupFooterButtons()
        setupViewPager()

        return binding.root

    }


    /**
     * Jumping to the previous page and back without smooth scroll makes the pager lay out again;
     * for example, currentItem 2 goes to 1 and then to 2, while on page 0 both calls target 0.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Force re-layout of the pager
        val currentItem = binding.calcVp.currentItem

        // Workaround to refresh layout with smooth scroll false
        binding.calcVp.setCurrentItem(if (currentItem - 1 < 0) 0 else currentItem - 1, false)
        binding.calcVp.setCurrentItem(currentItem, false)

        // Tab alignment depends on orientation
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.calcTab.tabGravity = TabLayout.GRAVITY_CENTER
        } else {
            binding.calcTab.tabGravity = TabLayout.GRAVITY_FILL
        }
    }

    private fun setupFooterButtons() {
        binding.calcFooterButtons.imgfootertab1.setImageResource(R.drawable.calc_cancel)
        binding.calcFooterButtons.imgfootertab2.setImageResource(R.drawable.calc_reset)
        binding.calcFooterButtons.imgfootertab3.setImageResource(R.drawable.calc_simulate)
        // Only the cancel tab is bound here, because the reset and simulate tabs depend on the
        // selected page and are bound in onPageSelected.
        binding.calcFooterButtons.tabfooter1.setOnClickListener {
            nav.navigate(R.id.calcBackHome)
        }
    }

    private fun setupViewPager() {
        adapter = CalcViewPagerAdapter(
            this.childFragmentManager,
            lifecycle,
            resourceJson
        )
        adapter.setTabTitleList(tabTitleArr)
        // With the four titles from setupTextFromJson, the adapter reports four pages.
        adapter.updateItemCount(tabTitleArr.size)
        binding.calcVp.adapter = adapter
        // The mediator takes each tab's text from tabTitleArr by position, so the list and the
        // adapter's pages must stay the same length.
        TabLayoutMediator(binding.calcTab, binding.calcVp) { tab, position ->
            tab.text = tabTitleArr[position]

            // disable long-press tooltip
            TooltipCompat.setTooltipText(tab.view, null)

        }.attach()

        // Set tab margins
        for (i in 0 until binding.calcTab.tabCount) {
            // The TabLayout's first child is the strip that holds the tab views, so child i of it
            // is the view for tab i; each tab gets 4dp of horizontal and 8dp of vertical margin.
            val tab = (binding.calcTab.getChildAt(0) as ViewGroup).getChildAt(i)
            val p = tab.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(
                ConversionUtils.dpToPx(
                    4
                ),
                ConversionUtils.dpToPx(
                    8
                ), ConversionUtils.dpToPx(4), ConversionUtils.dpToPx(8)
            )
            tab.requestLayout()
        }

        // A limit equal to the page count keeps neighbouring pages alive, so the fragments reached
        // by the tag lookup below are less likely to have been destroyed.
        binding.calcVp.offscreenPageLimit = tabTitleArr.size
        // Reads the resource file a second time into its own object, which the page callback uses
        // in place of resourceJson.
        val calcMainJsonResource = ReadFileUtils.getResourceFileJsonObj(
            this.requireContext(),
            AppConstants.FileNameEnum.CALC_MAIN_RESOURCE.filename
        )
        binding.calcVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val tabAt: TabLayout.Tab? = binding.calcTab.getTabAt(position)
                // The fragment is found once per selection by the tag "f" plus the current item
                // and captured by the listeners below; if it is null at that moment, the buttons
                // do nothing until the next selection.
                val fragment = childFragmentManager.findFragmentByTag("f${binding.calcVp.currentItem}")

                // The branches are checked in order and the first case-insensitive match wins; the
                // English fallback applies only when getString throws, for example on a missing
                // key.
                if (tabAt!!.text!!.contains(
                        try {
                            calcMainJsonResource.getString("ButtonFutureValue")
                        } catch (e: Exception) {
                            "Future Value"
                        },
                        true
                    )
                ) {
                    // The listeners are replaced on every selection so the footer always acts on
                    // the visible page; each cast assumes this tab title sits on the same page as
                    // that fragment type in the adapter.
                    binding.calcFooterButtons.tabfooter2.setOnClickListener {
                        if(fragment != null){
                            (fragment as CalcFutureFragment).onResetClick()
                        }
                    }
                    binding.calcFooterButtons.tabfooter3.setOnClickListener {
                        if(fragment != null){
                            (fragment as CalcFutureFragment).onSimulateClick()
                        }
                    }
                } else if (tabAt.text!!.contains(
                        try {
                            calcMainJsonResource.getString("ButtonPresentValue")
                        } catch (e: Exception) {
                            // default to English
                            "Present Value Calculator"
                        },
                        true
                    )
                ) {
                    binding.calcFooterButtons.tabfooter2.setOnClickListener {
                        if(fragment != null){
                            (fragment as CalcPresentFragment).onResetClick()
                        }
                    }
                    binding.calcFooterButtons.tabfooter3.setOnClickListener {
                        if(fragment != null){
                            (fragment as CalcPresentFragment).onSimulateClick()
                        }
                    }
                } else if (tabAt.text!!.contains(
                        try {
                            calcMainJsonResource.getString("ButtonReducingPrincipal")
                        } catch (e: Exception) {
                            // default to English
                            "Reducing Principal"
                        },
                        true
                    )
                ) {
                    binding.calcFooterButtons.tabfooter2.setOnClickListener {
                        if(fragment != null){
                            (fragment as CalcReducePrinFragment).onResetClick()
                        }
                    }
                    binding.calcFooterButtons.tabfooter3.setOnClickListener {
                        if(fragment != null){
                            (fragment as CalcReducePrinFragment).onSimulateClick()
                        }
                    }
                } else if (tabAt.text!!.contains(
                        try {
                            calcMainJsonResource.getString("ButtonPrincipalIntact")
                        } catch (e: Exception) {
                            // default to English
                            "Principal Intact"
                        },
                        true
                    )
                ) {
                    binding.calcFooterButtons.tabfooter2.setOnClickListener {
                        if(fragment != null){
                            (fragment as CalcPrinIntactFragment).onResetClick()
                        }
                    }
                    binding.calcFooterButtons.tabfooter3.setOnClickListener {
                        if(fragment != null){
                            (fragment as CalcPrinIntactFragment).onSimulateClick()
                        }
                    }
                }
                // Calls the base callback after the footer buttons have been rebound for the new
                // page.
                super.onPageSelected(position)
            }
        })
    }

    /**
     * The toolbar, drawer and icon bar are looked up in the activity's layout, not in this
     * fragment's binding, so these calls need the fragment to be attached to its activity.
     */
    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)
        NavUtils.setToolbarTitle(
            this.requireActivity().findViewById(R.id.customToolbar),
            getToolbarTitle()
        )
        NavUtils.disableEnableDrawer(
            this.requireActivity().findViewById(R.id.drawer_layout),
            true
        )
        NavUtils.hideShowTbIconLayout(
            this.requireActivity().findViewById(R.id.tb_main_icons),
            true
        )
    }

    private fun setupBackBtn(){
        // The back button belongs to the activity's layout, so it is made visible here and its
        // click handler is set to navigate up from this screen.
        val backBtn: ImageView = requireActivity().findViewById(R.id.imgBackBtn)
        backBtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(
            backBtn
        ) {
            it.setOnClickListener {
                nav.navigateUp()
            }
        }
    }

    /**
     * Falls back to the English title "Tools" whenever the title lookup throws.
     */
    private fun getToolbarTitle(): String {
        return try {
            ReadFileUtils.getTitleString(
                "LabelMain", requireContext(), AppConstants.FileNameEnum.CALC_MAIN_RESOURCE.filename
            )
        } catch (e: Exception) {
            // default to English
            "Tools"
        }
    }

    /**
     * optString does not throw on missing keys, unlike the getString calls in onPageSelected, so
     * this setup still finishes when labels are absent.
     */
    private fun setupTextFromJson() {
        binding.txtBannerCalc.text = resourceJson.optString("LabelFinCalc")
        binding.calcFooterButtons.textfootertab1.text = resourceJson.optString("ButtonCancel")
        binding.calcFooterButtons.textfootertab2.text = resourceJson.optString("ButtonReset")
        binding.calcFooterButtons.textfootertab3.text = resourceJson.optString("ButtonSimulate")
        // The order of this list must match the page order in CalcViewPagerAdapter and the
        // fragment casts in onPageSelected.
        tabTitleArr = listOf(
            resourceJson.optString("ButtonFutureValue"),
            resourceJson.optString("ButtonPresentValue"),
            resourceJson.optString("ButtonReducingPrincipal"),
            resourceJson.optString("ButtonPrincipalIntact")
        )
    }

    companion object {
        private const val SCREEN_TAG = "PPMO015-01-calc_main"
        private const val SCREEN_NAME = "calc_main"
        private const val PROCESS_ID = "PPMO015"
        private const val FORM_ID = "PPMO015-01"

    }
}
