package my.com.calledor.CIFMobileApp.Helper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe handling for list rows: a swipe to the left shows the row's delete button, a swipe to the
 * right hides it. Rows are not moved.
 */
class RVSwipeCallback(private val swipeRight: (position: Int, show: Boolean) -> Unit) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning false turns off drag-to-move.
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // adapterPosition is NO_POSITION (-1) once the row is gone, and the callback receives that
        // value as is.
        swipeRight(viewHolder.adapterPosition, direction == ItemTouchHelper.LEFT)
    }
}
