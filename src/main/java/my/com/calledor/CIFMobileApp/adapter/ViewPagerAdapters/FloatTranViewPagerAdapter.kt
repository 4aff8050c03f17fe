/*
 * Pager in which every page is a fresh FloatTranListFragment. The page count starts at zero, so
 * nothing is shown until updateItemCount is called.
 */
package my.com.calledor.CIFMobileApp.adapter.ViewPagerAdapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import my.com.calledor.CIFMobileApp.FloatTranListFragment

class FloatTranViewPagerAdapter (fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    private var NUMBER_OF_PAGE: Int = 0 //total tabs number

    override fun getItemCount(): Int {
        return NUMBER_OF_PAGE
    }

    override fun createFragment(position: Int): Fragment {
        // Position is not passed to the fragment, so each page gets an identical new instance.
        return FloatTranListFragment()
    }

    fun updateItemCount(totalTabs: Int){
        NUMBER_OF_PAGE = totalTabs
        notifyDataSetChanged()
    }
}
