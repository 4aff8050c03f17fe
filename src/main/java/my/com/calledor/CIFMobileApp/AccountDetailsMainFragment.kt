/*
 * Shows the detail screen for one account that arrives in the fragment arguments under
 * "account_item". The screen has a banner with the account number, fund short description, scheme
 * icon and scheme label, a four-tab ViewPager2, and a bottom row of Portfolio, Top Up and DDA
 * buttons. onCreateView loads two JSON resource files first, because the label text, the tab
 * titles and the pager adapter all read from them, and then runs the setup steps. When a tab is
 * selected, the fragment looks up the matching child page by its ViewPager2 tag and tells it to
 * load its data. Child pages can read the account through getAccItem and set the banner's
 * initial-investment text through setInitialInvDate.
 */
package my.com.calledor.CIFMobileApp

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.TooltipCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import my.com.calledor.CIFMobileApp.Entity.AccItem
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ConversionUtils
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.adapter.ViewPagerAdapters.AccountDetailsViewPagerAdapter
import my.com.calledor.CIFMobileApp.databinding.FragmentAccountDetailsMainBinding
import org.json.JSONObject

class AccountDetailsMainFragment : Fragment() {
    private val nav: NavController by lazy { findNavController() }
    /**
     * Read lazily on first access. API 33 and later use the typed getParcelable overload. The
     * value is null when the argument is absent, and the many accountNo!! and accountItem!! uses
     * below then throw.
     */
    private val accountItem: AccItem? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments?.getParcelable(
            "account_item",
            AccItem::class.java
        )
        else arguments?.getParcelable(
            "account_item"
        )
    }
    /**
     * Filled by setupTextFromJson. It has to be filled before setupViewPager, because both the
     * adapter's item count and the tab labels come from this list.
     */
    private var tabTitleArr: List<String> = arrayListOf()
    private lateinit var binding: FragmentAccountDetailsMainBinding
    private lateinit var adapter: AccountDetailsViewPagerAdapter
    /**
     * Label source for most of the screen's text. It is also handed to the pager adapter.
     */
    private var resourceJson: JSONObject = JSONObject()
    /**
     * Used only for the initial-investment label when the account is PRS.
     */
    private var prsResourceJson: JSONObject = JSONObject()
    /**
     * Holds the last text built by setInitialInvDate. Because it lives on the fragment rather than
     * the view, onCreateView can put it back on a recreated banner.
     */
    private var initialDate: String = ""

    companion object {
        private const val SCREEN_NAME = "account_details_ut_main"
        private const val FORM_ID = "PPMO005-03"
        private const val PROCESS_ID = "PPMO005"
        /**
         * Built from the two constants above, for example "PPMO005-03-account_details_ut_main".
         */
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccountDetailsMainBinding.inflate(inflater, container, false)
        resourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.ACCOUNT_DETAILS_UT_MAIN.filename
        )
        prsResourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.ACCOUNT_DETAILS_PRS_MAIN.filename
        )
        // The order matters: setupTextFromJson fills tabTitleArr, which setupViewPager reads, and
        // both run only after the two JSON objects are loaded.
        setupTextFromJson()
        setupNavSettings()
        setupBackBtn()
        setupAccSchemeIcon()
        setupBottomBtn()
        setupViewPager()

        if (initialDate.isNotEmpty()) {
            binding.accountDetailsBanner.txtInitialInvestment.text = initialDate
        }

        // If accountItem is null, Kotlin string templates turn each null into the word "null", so
        // the banner reads "null null".
        val fundAccNo: String = accountItem?.accountNo + " " + accountItem?.fundShortDesc

        binding.accountDetailsBanner.bannerAccFundName.text = fundAccNo

        return binding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    private fun setupViewPager() {
        adapter = AccountDetailsViewPagerAdapter(childFragmentManager, lifecycle, resourceJson)
        adapter.setTabTitleList(tabTitleArr)
        adapter.updateItemCount(tabTitleArr.size)
        binding.accountDetailsVp.adapter = adapter

        val tabLayout = binding.accountDetailsBanner.accountDetailsTab
        // Each tab takes its title from tabTitleArr by position, and its long-press tooltip is
        // cleared. attach() creates the tabs, so the margin loop below sees a non-zero tabCount.
        TabLayoutMediator(tabLayout, binding.accountDetailsVp) { tab, pos ->
            tab.text = tabTitleArr[pos]
            TooltipCompat.setTooltipText(tab.view, null)
        }.attach()

        // The first child of a TabLayout is its tab strip. Each tab view inside it gets 4dp of
        // horizontal and 8dp of vertical margin, converted to pixels.
        val tabStrip = binding.accountDetailsBanner.accountDetailsTab.getChildAt(0) as ViewGroup
        for (i in 0 until binding.accountDetailsBanner.accountDetailsTab.tabCount) {
            val tab = tabStrip.getChildAt(i)
            val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                ConversionUtils.dpToPx(4),
                ConversionUtils.dpToPx(8),
                ConversionUtils.dpToPx(4),
                ConversionUtils.dpToPx(8)
            )
            tab.requestLayout()
        }

        // With four tabs this gives a limit of 3, so every page stays created and keeps its state
        // while the user switches tabs.
        binding.accountDetailsVp.offscreenPageLimit =
            binding.accountDetailsBanner.accountDetailsTab.tabCount - 1

        binding.accountDetailsVp.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The scheme code is chosen in priority order: isCash gives "UT", otherwise isEPF
                // gives "EPF", and anything else, including a null item, gives "PRS".
                val accScheme: String =
                    if (accountItem?.isCash == true) "UT" else if (accountItem?.isEPF == true) "EPF" else "PRS"

                when (position) {
                    0 -> {
                        // FragmentStateAdapter tags each page "f" plus its item id, which equals
                        // the position under the default ids. The safe cast returns null if the
                        // page is not created yet, and the call is then skipped.
                        val summaryFrag: AccountDetailsSummaryFragment? =
                            childFragmentManager.findFragmentByTag("f0") as? AccountDetailsSummaryFragment
                        // accountNo!! requires a non-null account, whatever the tab.
                        summaryFrag?.performAPICalls(accountItem?.isPRS, accountItem?.accountNo!!)
                    }

                    1 -> {
                        val infoFrag: AccountDetailsInfoFragment? =
                            childFragmentManager.findFragmentByTag("f1") as? AccountDetailsInfoFragment
                        infoFrag?.performAPICalls()
                    }

                    2 -> {
                        val tranFrag: AccountDetailsTranFragment? =
                            childFragmentManager.findFragmentByTag("f2") as? AccountDetailsTranFragment
                        tranFrag?.startGetTransactionList(
                            accountItem?.accountNo!!,
                            accScheme
                        )
                    }

                    3 -> {
                        val distFrag: AccountDetailsDistFragment? =
                            childFragmentManager.findFragmentByTag("f3") as? AccountDetailsDistFragment
                        // The transaction tab and the distribution tab both receive the account
                        // number together with the scheme code chosen above.
                        distFrag?.getDistHistList(accountItem?.accountNo!!, accScheme)
                    }
                }
                super.onPageSelected(position)
            }
        })
    }

    /**
     * Uses the same cash, then EPF, then PRS priority as the page-change callback, so the icon and
     * label match the scheme code sent to the tabs.
     */
    private fun setupAccSchemeIcon() {
        if (accountItem?.isCash == true) {
            binding.accountDetailsBanner.imgSchemeIcon.setImageResource(R.drawable.cash_cash)
            binding.accountDetailsBanner.txtSchemeType.text = resourceJson.optString("LabelCash")
        } else if (accountItem?.isEPF == true) {
            binding.accountDetailsBanner.imgSchemeIcon.setImageResource(R.drawable.cash_epf)
            binding.accountDetailsBanner.txtSchemeType.text = resourceJson.optString("LabelEpf")
        } else {
            binding.accountDetailsBanner.imgSchemeIcon.setImageResource(R.drawable.cash_prs)
            binding.accountDetailsBanner.txtSchemeType.text = resourceJson.optString("LabelPrs")
        }
    }

    /**
     * Throws a NullPointerException when no account item was passed in the arguments.
     */
    fun getAccItem(): AccItem {
        return accountItem!!
    }

    /**
     * Parses the incoming string and reformats it as dd/MM/yyyy after the label, as in "<label>
     * dd/MM/yyyy". It writes to binding, so it may only be called after onCreateView.
     */
    fun setInitialInvDate(initialInvDate: String) {
        val date = DateUtils.getLocalDateTimeFromString(initialInvDate)
        // PRS accounts take the label from the PRS resource file. Cash, EPF and other accounts
        // take it from the main file.
        val labelInitial: String =
            if (accountItem?.isPRS == true) prsResourceJson.optString("LabelInitialInvestment")
            else resourceJson.optString("LabelInitialInvestment")
        val labelInitialTxt: String =
            "$labelInitial ${DateUtils.toString(date, "dd/MM/yyyy")}"
        binding.accountDetailsBanner.txtInitialInvestment.text = labelInitialTxt

        this@AccountDetailsMainFragment.initialDate = labelInitialTxt
    }

    private fun setupBottomBtn() {
        binding.btnPortfolio.setOnClickListener {
            nav.navigate(
                R.id.accountDetailsBackHome
            )
        }
        binding.btnTopUp.setOnClickListener {
            // Only cash accounts open the cash top-up entry. EPF and PRS accounts both go to the
            // PRS top-up entry.
            if (accountItem?.isCash == true) {
                nav.navigate(
                    R.id.topupentryFragment,
                    bundleOf("acc_to_top_up" to accountItem?.accountNo)
                )
            } else {
                nav.navigate(
                    R.id.topupprsentryFragment,
                    bundleOf("acc_to_top_up" to accountItem?.accountNo)
                )
            }
        }
        binding.btnDda.setOnClickListener {

            // Routes the same way as Top Up: cash accounts go to the cash DDA entry, and every
            // other account goes to the PRS one.
            if (accountItem?.isCash == true) nav.navigate(
                R.id.ddaentryFragment,
                bundleOf("acc_to_dda" to accountItem?.accountNo)
            ) else nav.navigate(
                R.id.ddaprsentryFragment,
                bundleOf("acc_to_dda" to accountItem?.accountNo)
            )
        }

        // Sets the button weights from the account's permissions. With both top-up and DDA allowed
        // the split is 1:1:1 and visibility is left as the layout defines it. With only one
        // allowed, the two visible buttons each get 1.5 and the other is GONE. With neither,
        // Portfolio gets 3 and both others are GONE. A null account matches no branch, so the
        // layout's defaults remain. Here !! cannot throw, because the first check already needs a
        // non-null item.
        if (accountItem?.canDoTopUp == true && accountItem!!.canDoDDA) {

            val paramsPortfolio = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            )
            val paramsTopUp = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            )

            val paramsDDA = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            )

            binding.btnPortfolio.layoutParams = paramsPortfolio
            binding.btnTopUp.layoutParams = paramsTopUp
            binding.btnDda.layoutParams = paramsDDA

        } else if (accountItem?.canDoTopUp == true) {

            val paramsPortfolio = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f
            )
            val paramsTopUp = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f
            )
            val paramsDDA = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            )

            binding.btnPortfolio.layoutParams = paramsPortfolio
            binding.btnTopUp.layoutParams = paramsTopUp
            binding.btnDda.layoutParams = paramsDDA

            binding.btnTopUp.visibility = View.VISIBLE
            binding.btnDda.visibility = View.GONE

        } else if (accountItem?.canDoDDA == true) {

            val paramsPortfolio = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f
            )
            val paramsTopUp = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            )
            val paramsPSP = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f
            )

            binding.btnPortfolio.layoutParams = paramsPortfolio
            binding.btnTopUp.layoutParams = paramsTopUp
            binding.btnDda.layoutParams = paramsPSP

            binding.btnTopUp.visibility = View.GONE
            binding.btnDda.visibility = View.VISIBLE
        } else if (accountItem != null) {
            val paramsPortfolio = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 3f
            )
            val paramsTopUp = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            )
            val paramsDDA = LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            )

            binding.btnPortfolio.layoutParams = paramsPortfolio
            binding.btnTopUp.layoutParams = paramsTopUp
            binding.btnDda.layoutParams = paramsDDA

            binding.btnTopUp.visibility = View.GONE
            binding.btnDda.visibility = View.GONE
        }
    }

    /**
     * Reuses the activity's shared back button, so this screen makes it visible and replaces its
     * click handler with navigateUp.
     */
    private fun setupBackBtn() {
        // Show top back btn and set on click
        val imgBackBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        imgBackBtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(imgBackBtn) {
            it.setOnClickListener {
                nav.navigateUp()
            }
        }
    }

    /**
     * Changes activity-level chrome that is shared with other screens: it clears the menu option
     * and toolbar title, shows the bottom navigation, and passes the shown flags to NavUtils for
     * the drawer and the toolbar icon row.
     */
    private fun setupNavSettings() {
        (activity as MainActivity?)?.setPrepareMenuOption("")
        (activity as MainActivity?)?.showHideBottomNav(true)
        val v = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(v, "")
        val dw = requireActivity().findViewById<DrawerLayout>(R.id.drawer_layout)
        NavUtils.disableEnableDrawer(dw, true)
        val ly = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(ly, false, true)
    }

    private fun setupTextFromJson() {
        binding.txtPortfolio.text = resourceJson.optString("ButtonPortfolio")
        binding.txtTopUp.text = resourceJson.optString("ButtonTopUp")
        binding.txtDda.text = resourceJson.optString("ButtonDDA")

        // The order must match the positions handled in onPageSelected: 0 summary, 1 info, 2
        // transactions, 3 distribution.
        tabTitleArr = listOf(
            resourceJson.optString("ButtonSummaryOfReturn"),
            resourceJson.optString("ButtonInfo"),
            resourceJson.optString("ButtonTransactions"),
            resourceJson.optString("ButtonDistribution"),
        )
    }
}
