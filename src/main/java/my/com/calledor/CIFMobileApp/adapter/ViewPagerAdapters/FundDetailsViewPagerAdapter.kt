/*
 * Fund details pager that maps tab titles to overview, insights or performance fragments. It
 * matches each title against localized labels from resourceJson. The page count comes from
 * updateItemCount, and the titles come from setTabTitleList. createFragment indexes the titles
 * with the same positions the count allows, so the list must be at least as long as the count.
 */
package my.com.calledor.CIFMobileApp.adapter.ViewPagerAdapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import org.json.JSONObject

import my.com.calledor.CIFMobileApp.FundInsightsFragment
import my.com.calledor.CIFMobileApp.FundOverviewFragment
import my.com.calledor.CIFMobileApp.FundPerformanceFragment
import my.com.calledor.CIFMobileApp.HomeFragment

class FundDetailsViewPagerAdapter (fm: FragmentManager, lifecycle: Lifecycle, private val resourceJson: JSONObject) :
    FragmentStateAdapter(fm, lifecycle) {

    private var NUMBER_OF_PAGE: Int = 0 //total tabs number
    private var tabTitleList: List<String> = arrayListOf() //list of tab titles

    fun setTabTitleList(tabTitleList: List<String>){
        this.tabTitleList = tabTitleList
        // Notifies each title at its indexOf position, so repeated titles resolve to the first
        // occurrence.
        this.tabTitleList.forEach { item ->
            notifyItemInserted(this.tabTitleList.indexOf(item))
        }
    }

    override fun getItemCount(): Int {
        return NUMBER_OF_PAGE
    }

    override fun createFragment(position: Int): Fragment {
        when{
            // Case-insensitive containment is checked in this order. For example, "Fund Overview"
            // hits the first branch. If a key is missing, the English default is used.
            tabTitleList[position].contains(resourceJson.optString("ButtonOverview","Overview"), true) -> {
                return FundOverviewFragment()
            }

            tabTitleList[position].contains(resourceJson.optString("ButtonInsights","Insights"), true) -> {
                return FundInsightsFragment()
            }

            tabTitleList[position].contains(resourceJson.optString("ButtonPerformance","Performance"), true) -> {
                return FundPerformanceFragment()
            }
            else -> {
                // Titles that contain none of the three labels fall back to the home screen.
                return HomeFragment()
            }
        }
    }

    fun updateItemCount(totalTabs: Int){
        NUMBER_OF_PAGE = totalTabs
        // Notifies a full data change so that the pager re-reads getItemCount.
        notifyDataSetChanged()
    }
}
