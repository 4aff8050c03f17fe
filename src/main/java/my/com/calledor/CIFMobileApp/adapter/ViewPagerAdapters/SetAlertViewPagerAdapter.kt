/*
 * Supplies ViewPager2 with one fragment per tab, choosing each fragment by matching the tab's
 * title against labels read from the JSON object. The page count is held apart from the tab list
 * and changes only through updateItemCount.
 */
package my.com.calledor.CIFMobileApp.adapter.ViewPagerAdapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import my.com.calledor.CIFMobileApp.HomeFragment
import my.com.calledor.CIFMobileApp.SetAlertFragment
import my.com.calledor.CIFMobileApp.SetAlertedFragment

import org.json.JSONObject

class SetAlertViewPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val targetPriceJsonObj: JSONObject
) : FragmentStateAdapter(fm, lifecycle) {

    private var tabList = mutableListOf<String>()
    /**
     * Set only by updateItemCount; createFragment indexes tabList with positions below it.
     */
    private var NUMBER_OF_PAGE = 0

    fun setTabList(tabList: MutableList<String>) {
        this.tabList = tabList

        for(tab in tabList) {
            // indexOf returns the first match, so duplicate titles all report the earliest
            // position.
            val position = this.tabList.indexOf(tab)
            notifyItemInserted(position)
        }
    }

    override fun getItemCount(): Int {
        return NUMBER_OF_PAGE
    }

    override fun createFragment(position: Int): Fragment {
        return when {
            // Case-insensitive substring match on the label, defaulting to "Set Alert", so a tab
            // titled "SET ALERT (2)" matches; this test runs before the Alerted one.
            tabList[position].contains(other = targetPriceJsonObj.optString("ButtonSetAlert", "Set Alert"), ignoreCase = true) -> SetAlertFragment()
            tabList[position].contains(other = targetPriceJsonObj.optString("ButtonAlerted", "Alerted"), ignoreCase = true) -> SetAlertedFragment()
            else -> HomeFragment()
        }
    }

    fun updateItemCount(totalTabs: Int) {
        NUMBER_OF_PAGE = totalTabs
        notifyDataSetChanged()
    }
}
