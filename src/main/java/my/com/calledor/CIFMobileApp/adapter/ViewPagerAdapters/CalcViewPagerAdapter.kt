/*
 * Calculator pager that builds one of four calculator fragments for each tab by testing the tab's
 * title against labels in calcMainJsonObj. updateItemCount sets the page count and setTabTitleList
 * sets the titles, which createFragment reads by position. Both must be set before pages are
 * requested, and the count must stay within the title list's size.
 */
package my.com.calledor.CIFMobileApp.adapter.ViewPagerAdapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import org.json.JSONObject

import my.com.calledor.CIFMobileApp.CalcFutureFragment
import my.com.calledor.CIFMobileApp.CalcPresentFragment
import my.com.calledor.CIFMobileApp.CalcPrinIntactFragment
import my.com.calledor.CIFMobileApp.CalcReducePrinFragment
import my.com.calledor.CIFMobileApp.HomeFragment

class CalcViewPagerAdapter (fm: FragmentManager, lifecycle: Lifecycle, private val calcMainJsonObj: JSONObject) : FragmentStateAdapter(fm, lifecycle) {

    private var NUMBER_OF_PAGE: Int = 0 //total tabs number
    private var tabTitleList: List<String> = arrayListOf() //list of tab titles

    fun setTabTitleList(tabTitleList: List<String>){
        this.tabTitleList = tabTitleList
        // Uses indexOf for the position, so duplicate titles all notify the index of their first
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

            // Each test asks whether the title contains the label, ignoring case, and the first
            // hit decides the page.
            tabTitleList[position].contains(calcMainJsonObj.optString("ButtonFutureValue","Future Value"), true) -> {
                return CalcFutureFragment() //future value calc
            }

            // The default label here is longer than the others. When the key is absent, a tab
            // titled just "Present Value" does not contain "Present Value Calculator", so this
            // branch fails for it.
            tabTitleList[position].contains(calcMainJsonObj.optString("ButtonPresentValue","Present Value Calculator"), true) -> {
                return CalcPresentFragment() //present value calc
            }

            tabTitleList[position].contains(calcMainJsonObj.optString("ButtonReducingPrincipal","Reducing Principal"), true) -> {
                return CalcReducePrinFragment() //reducing principal calc
            }

            tabTitleList[position].contains(calcMainJsonObj.optString("ButtonPrincipalIntact","Principal Intact"), true) -> {
                return CalcPrinIntactFragment() //principal intact calc
            }

            else -> {
                // A title that matches no label shows the home screen instead.
                return HomeFragment()
            }
        }
    }

    fun updateItemCount(totalTabs: Int){
        NUMBER_OF_PAGE = totalTabs
        // Full refresh, since changing the count can shift every page.
        notifyDataSetChanged()
    }
}
