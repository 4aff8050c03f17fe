/*
 * Gives a RecyclerView a linear layout manager, built from the supplied context.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

/** LinearLayoutManager with vertical scrolling disabled. */
class HomeFragmentOnCreateViewLinearLayoutManagerClosure internal constructor(context: Context) :
    LinearLayoutManager(context) {
    /**
     * Returning false makes RecyclerView ignore vertical drags and flings.
     */
    override fun canScrollVertically() = false
}
