/*
 * Tab pager that chooses each page's fragment by matching the tab title at that position against
 * localized labels read from resourceJson. Two calls drive it. updateItemCount sets the count that
 * getItemCount reports, and setTabTitleList supplies the titles that createFragment indexes by
 * position. The count and the title list are kept apart, so the count must never exceed the list
 * length, or createFragment throws.
 */
package my.com.calledor.CIFMobileApp.adapter.ViewPagerAdapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import org.json.JSONObject

import my.com.calledor.CIFMobileApp.AccountDetailsDistFragment
import my.com.calledor.CIFMobileApp.AccountDetailsInfoFragment
import my.com.calledor.CIFMobileApp.AccountDetailsSummaryFragment
import my.com.calledor.CIFMobileApp.AccountDetailsTranFragment
import my.com.calledor.CIFMobileApp.HomeFragment

class AccountDetailsViewPagerAdapter (fm: FragmentManager, lifecycle: Lifecycle, private val resourceJson: JSONObject) :
    FragmentStateAdapter(fm, lifecycle) {

    private var NUMBER_OF_PAGE: Int = 0 //total tabs number
    private var tabTitleList: List<String> = arrayListOf() //list of tab titles

    fun setTabTitleList(tabTitleList: List<String>){
        this.tabTitleList = tabTitleList
        // Each title is notified at indexOf, so a duplicated title reports its first index twice
        // and never its own.
        this.tabTitleList.forEach { item ->
            notifyItemInserted(this.tabTitleList.indexOf(item))
        }
    }

    override fun getItemCount(): Int {
        return NUMBER_OF_PAGE
    }

    override fun createFragment(position: Int): Fragment {
        when{
            // Branches are tried in order and the first one that matches wins. A match means the
            // title contains the label, ignoring case, so "My Transactions" selects the
            // transactions page. A missing key falls back to the English default.
            tabTitleList[position].contains(resourceJson.optString("ButtonSummaryOfReturn", "Summary Of Return"), true) -> {
                return AccountDetailsSummaryFragment()
            }

            tabTitleList[position].contains(resourceJson.optString("ButtonInfo", "Info"), true) -> {
                return AccountDetailsInfoFragment()
            }

            tabTitleList[position].contains(resourceJson.optString("ButtonTransactions","Transactions"), true) -> {
                return AccountDetailsTranFragment()
            }

            tabTitleList[position].contains(resourceJson.optString("ButtonDistribution","Distribution"), true) -> {
                return AccountDetailsDistFragment()
            }

            else -> {
                // Any title that matches none of the four labels gets a HomeFragment page.
                return HomeFragment()
            }
        }
    }

    fun updateItemCount(totalTabs: Int){
        NUMBER_OF_PAGE = totalTabs
        // Rebinds every page, because the new count may add or drop pages anywhere in the pager.
        notifyDataSetChanged()
    }
}
