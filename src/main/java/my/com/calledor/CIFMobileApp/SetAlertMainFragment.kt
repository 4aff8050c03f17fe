/*
 * Hosts a two-page pager of price alerts, one page for alerts being set and one for alerts already
 * triggered, with tab titles and labels read from a JSON resource file. onCreateView loads that
 * JSON, sets up the activity's back button, toolbar and shared icon, builds the pager and then
 * tells the first page to start loading, passing the item from the arguments when there is one.
 * The shared icon toggles a multi-select mode, and the child pages call showHideDeleteButton,
 * updateSelectedCount and resetSelectModeAfterDelete to keep that icon and the selected-count
 * label in step. Child pages are looked up by the tag "f" plus their page position.
 */
package my.com.calledor.CIFMobileApp

import android.os.Build
import android.os.Bundle
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.TooltipCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import my.com.calledor.CIFMobileApp.Entity.TargetPriceItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ConversionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.adapter.ViewPagerAdapters.SetAlertViewPagerAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentSetAlertMainBinding

import org.json.JSONObject

class SetAlertMainFragment : Fragment() {

    /**
     * Resolved on first use, which in this code is only the back button's navigateUp.
     */
    private val nav by lazy { findNavController() }
    private lateinit var adapter: SetAlertViewPagerAdapter

    private lateinit var binding: FragmentSetAlertMainBinding
    private lateinit var otherBtn: ImageView
    private lateinit var selectedCount: TextView

    /**
     * Replaced in onCreateView before any setup step reads strings from it.
     */
    private var resourceJson = JSONObject()
    /**
     * Filled by setupTextFromJson, with index 0 as the set-alert tab and index 1 as the alerted
     * tab; setupViewPager sizes the pager from it.
     */
    private var tabTitleArr = listOf<String>()

    private var isSelectMode = false
    /**
     * Set when the new-alert button is pressed on the alerted tab, so that landing on the
     * set-alert tab opens the create dialog straight away.
     */
    private var isFromAlerted = false

    /**
     * Read from the arguments on first access; the class-typed getParcelable is used from API 33
     * up, and the value is null when there are no arguments or no ITEM_TO_SET entry.
     */
    private val newAlertEntry by lazy {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                "ITEM_TO_SET",
                TargetPriceItemModel::class.java
            )
        } else {
            arguments?.getParcelable<TargetPriceItemModel>(
                "ITEM_TO_SET"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSetAlertMainBinding.inflate(inflater, container, false)

        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(), AppConstants.FileNameEnum.TARGET_PRICE_RESOURCE.filename)

        // Order matters: setupNavSettings assigns otherBtn and selectedCount, and
        // setupTextFromJson fills tabTitleArr, and setupViewPager uses all three.
        setupBackBtn()
        setupNavSettings()
        setupTextFromJson()

        ExtensionUtils.setDeviceTabGravity(binding.setAlertTab, requireContext())

        setupViewPager()

        // The first page is always the set-alert tab
        binding.setAlertVp.post {
            // Posting defers the lookup until the pager has had a chance to add its first page; if
            // the fragment tagged f0 is not a SetAlertFragment, nothing is started.
            childFragmentManager.findFragmentByTag("f0").also {
                if(it is SetAlertFragment){
                    val entry = newAlertEntry
                    if(entry != null) {
                        it.startAPICalls(entry)
                    } else {
                        it.startAPICalls()
                    }
                }
            }
        }

        return binding.root
    }

    /**
     * Steps back one page (clamped at 0) and then returns, both without animation, so the current
     * page is re-selected after the change; at page 1 this goes 0 then 1, and at page 0 it sets 0
     * twice.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val currentItem = binding.setAlertVp.currentItem
        binding.setAlertVp.setCurrentItem(if (currentItem-1 < 0) 0 else currentItem -1, false)
        binding.setAlertVp.setCurrentItem(currentItem, false)
    }

    private fun setupViewPager() {
        adapter = SetAlertViewPagerAdapter(childFragmentManager, lifecycle, resourceJson)
        adapter.setTabList(tabTitleArr.toMutableList())
        adapter.updateItemCount(tabTitleArr.size)
        binding.setAlertVp.adapter = adapter

        // Each tab takes its title from tabTitleArr by position and has its tooltip cleared; pos
        // stays within the list because the item count was set from its size.
        TabLayoutMediator(binding.setAlertTab, binding.setAlertVp, TabLayoutMediator.TabConfigurationStrategy { tab, pos ->
            tab.text = tabTitleArr[pos]
            TooltipCompat.setTooltipText(tab.view, null)
        }).attach()

        // The first child of the TabLayout holds one view per tab, and each gets margins of 40dp
        // left and right and 8dp top and bottom; this must run after attach() has created the
        // tabs.
        for (count in 0 until binding.setAlertTab.tabCount) {
            val tab: View = (binding.setAlertTab.getChildAt(0) as ViewGroup).getChildAt(count)
            val p = tab.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(ConversionUtils.dpToPx(40), ConversionUtils.dpToPx(8), ConversionUtils.dpToPx(40), ConversionUtils.dpToPx(8))
            tab.requestLayout()
        }

        // Keeping every page alive lets the tag lookups below find either page's fragment, not
        // just the visible one.
        binding.setAlertVp.offscreenPageLimit = tabTitleArr.size

        // The first tap enters select mode; a tap while in select mode deletes the selection. The
        // page type is chosen by a case-insensitive match of the selected tab's title against
        // ButtonSetAlert, and any other title is treated as the alerted page.
        otherBtn.setOnClickListener {
            val tag = "f" + binding.setAlertVp.currentItem
            val f = childFragmentManager.findFragmentByTag(tag)
            if(!isSelectMode) {
                startSelectMode(f)
            } else {
                f?.let {
                    if(tabTitleArr[binding.setAlertTab.selectedTabPosition].contains(resourceJson.optString("ButtonSetAlert"), true))
                        (f as SetAlertFragment).startDeleteItem()
                    else
                        (f as SetAlertedFragment).startDeleteItem()
                }
            }
        }

        binding.setAlertVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Asserts the tab has text; a missing tab or null text throws here.
                val tabName = binding.setAlertTab.getTabAt(position)?.text!!
                if(tabName.contains(resourceJson.optString("ButtonSetAlert"), true)){
                    val tag = "f" + binding.setAlertVp.currentItem
                    childFragmentManager.findFragmentByTag(tag).also {
                        it?.let { it1 ->
                            it1 as SetAlertFragment
                            // The multi-select icon is hidden while the page has no items.
                            if (it1.getItemCount() < 1) {
                                otherBtn.visibility = View.GONE
                            } else {
                                otherBtn.visibility = View.VISIBLE
                            }

                            if (isFromAlerted) {
                                it1.startCreateAlertDialog()
                            }
                            // Rebound on every selection so the button always acts on the page now
                            // showing.
                            binding.btnSetNewAlert.setOnClickListener {
                                isFromAlerted = false
                                it1.startCreateAlertDialog()
                            }
                        }
                    }
                } else if(tabName.contains(resourceJson.optString("ButtonAlerted"), true)) {
                    isFromAlerted = false
                    var tag = "f" + binding.setAlertVp.currentItem
                    childFragmentManager.findFragmentByTag(tag).also {
                        it?.let { it1 ->
                            it1 as SetAlertedFragment

                            // An empty alerted page hides the icon and asks the page to load its
                            // list; a page that already has items is not reloaded.
                            if (it1.getItemCount() < 1) {
                                otherBtn.visibility = View.GONE
                                it1.startGetAlertedList()
                            } else {
                                otherBtn.visibility = View.VISIBLE
                            }
                            binding.btnSetNewAlert.setOnClickListener {
                                isFromAlerted = true
                                // From position 1 this scrolls to position 0, whose onPageSelected
                                // sees isFromAlerted and opens the create dialog.
                                binding.setAlertVp.setCurrentItem(position - 1, true)
                            }
                        }
                    }
                }

                super.onPageSelected(position)
            }
        })

        // Swiping is off, so pages change only through the tabs or the calls above.
        binding.setAlertVp.isUserInputEnabled = false
    }

    /**
     * Puts the current page into selection, then hides the new-alert button and tabs, swaps the
     * icon to delete and keeps it disabled until updateSelectedCount reports at least one item.
     */
    private fun startSelectMode(f: Fragment?) {
        f?.let {
            if(tabTitleArr[binding.setAlertTab.selectedTabPosition].contains(resourceJson.optString("ButtonSetAlert"), true))
                (f as SetAlertFragment).startSelectMode()
            else
                (f as SetAlertedFragment).startSelectMode()
        }

        showHideSetNewAlertBtn(false)
        isSelectMode = true
        binding.setAlertTab.visibility = View.GONE
        otherBtn.setImageResource(R.drawable.notif_delete)
        otherBtn.isEnabled = false
        selectedCount.visibility = View.VISIBLE
        selectedCount.text = "0"
    }

    /**
     * Called by the child pages when their item count changes.
     */
    fun showHideDeleteButton(itemCount: Int) {
        otherBtn.visibility = if (itemCount < 1) View.GONE else View.VISIBLE
    }

    fun showHideSetNewAlertBtn(show: Boolean){
        binding.btnSetNewAlert.visibility = if(show) View.VISIBLE else View.GONE
    }

    /**
     * Leaves select mode after a delete; the icon shows again only if the page still has at least
     * one item.
     */
    fun resetSelectModeAfterDelete(currentItemCount: Int) {
        binding.setAlertTab.visibility = View.VISIBLE
        otherBtn.setImageResource(R.drawable.notif_miltiselect)
        selectedCount.visibility = View.GONE
        otherBtn.visibility = if(currentItemCount < 1) View.GONE else View.VISIBLE
        otherBtn.isEnabled = true
        isSelectMode = false
    }

    /**
     * Ignored outside select mode; a count of 0 keeps the delete icon disabled and a count of 2
     * enables it.
     */
    fun updateSelectedCount(count: Int) {
        if(isSelectMode) {
            selectedCount.text = count.toString()
            otherBtn.isEnabled = count >= 1
        }
    }

    private fun getToolbarTitle() : String {
        return ReadFileUtils.getTitleString("LabelMain", requireContext(), AppConstants.FileNameEnum.TARGET_PRICE_RESOURCE.filename)
    }

    private fun setupBackBtn(){
        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        backBtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(backBtn) {
            it.setOnClickListener {
                // In select mode the back button only cancels the selection on the current page
                // and restores the tabs and icon, without leaving the screen.
                if(isSelectMode){
                    val tag = "f" + binding.setAlertVp.currentItem
                    childFragmentManager.findFragmentByTag(tag)?.let {
                        if(tabTitleArr[binding.setAlertTab.selectedTabPosition].contains(resourceJson.optString("ButtonSetAlert"), true))
                            (it as SetAlertFragment).resetSelectMode()
                        else
                            (it as SetAlertedFragment).resetSelectMode()
                    }
                    binding.setAlertTab.visibility = View.VISIBLE
                    otherBtn.setImageResource(R.drawable.notif_miltiselect)
                    selectedCount.visibility = View.GONE
                    otherBtn.isEnabled = true
                    isSelectMode = false
                } else {
                    // Outside select mode it shows the notification button again and hides the
                    // shared icon before navigating up.
                    requireActivity().findViewById<RelativeLayout>(R.id.btnNotification).visibility =
                        View.VISIBLE
                    otherBtn.visibility = View.GONE
                    nav.navigateUp()
                }
            }
        }
    }

    /**
     * Configures the activity's shared toolbar, drawer and bottom navigation; otherBtn and
     * selectedCount are the activity's own views, not part of this fragment's layout.
     */
    private fun setupNavSettings(){
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)

        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, getToolbarTitle())

        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(drawerLayout, true)

        val tbIconLayout = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tbIconLayout, false)

        otherBtn = NavUtils.showOtherIcon(
            true,
            requireActivity().findViewById<RelativeLayout>(R.id.btnNotification),
            requireActivity().findViewById<RelativeLayout>(R.id.btnPendTask),
            requireActivity().findViewById<ImageView>(R.id.btnOthers)
        )

        otherBtn.setImageResource(R.drawable.notif_miltiselect)
        selectedCount = requireActivity().findViewById(R.id.txt_selected_num)
    }

    private fun setupTextFromJson(){
        binding.txtSetAlert.text = resourceJson.optString("ButtonSetNewAlert")
        // The order fixes page positions: onCreateView assumes the set-alert page is f0, and the
        // alerted tab's button moves to position - 1.
        tabTitleArr = listOf(resourceJson.optString("ButtonSetAlert"), resourceJson.optString("ButtonAlerted"))
    }

    companion object {
        private const val PROCESS_ID = "PPMO014"
        private const val FORM_ID = "PPMO014-01"
        private const val SCREEN_NAME = "target_price"
        /**
         * Resolves to "PPMO014-01-target_price".
         */
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}"
    }
}
