/*
 * Shows a list of financial goals, each row with an image, divider colour, title, objective and
 * total amount, where the amount is prefixed by the "LabelRM" text from resourceJson. At most one
 * row, the one at showDeletePos, can swap its image for a delete button. The host sets that row
 * with setShowDelete, and each bind then sets the item's isSwiped flag from showDelete and
 * showDeletePos, remembering the swiped item in lastSwipedItem. A row tap either hides the delete
 * button or calls viewCallback, and the delete button hands the item and its bound position to
 * deleteCallback.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.animation.LayoutTransition
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import my.com.calledor.CIFMobileApp.Entity.FinGoalHomeItem
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentHomeFinGoalItemBinding
import org.json.JSONObject

class FinGoalHomeAdapter(
    private val resourceJson: JSONObject,
    val deleteCallback: (FinGoalHomeItem, Int) -> Unit,
    val viewCallback: (FinGoalHomeItem) -> Unit
) : RecyclerView.Adapter<FinGoalHomeAdapter.ViewHolder>() {

    class ViewHolder(val binding: FragmentHomeFinGoalItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    private var finGoalItemList:List<FinGoalHomeItem> = ArrayList()
    private var showDelete:Boolean = false
    private var showDeletePos:Int = -1
    private var lastSwipedItem:FinGoalHomeItem? = null

    /**
     * The given list is kept by reference, not copied, and one insertion is notified per element
     * at its indexOf position, so equal elements all report the index of the first match.
     */
    fun setFinGoalItemList(finGoalItemList:List<FinGoalHomeItem>) {
        this.finGoalItemList = finGoalItemList
        finGoalItemList.forEach {
            notifyItemInserted(this.finGoalItemList.indexOf(it))
        }
    }

    fun setShowDelete(showDelete:Boolean, showDeletePos:Int) {
        this.showDelete = showDelete
        this.showDeletePos = showDeletePos
        notifyDataSetChanged()
    }

    /**
     * A copy is edited so the list held before is never mutated, and remove drops only the first
     * equal item. If nothing matches, the rows are still announced again. Example: 3 items, one
     * removed gives removed(0, 3) then inserted(0, 2).
     */
    fun removeFinGoalItem(itemToRemove:FinGoalHomeItem) {
        val tempList = ArrayList(finGoalItemList)
        tempList.remove(itemToRemove)

        // The whole old range is announced as removed before the swap, then the new range as
        // inserted.
        notifyItemRangeRemoved(0, finGoalItemList.size)

        finGoalItemList = tempList

        notifyItemRangeInserted(0, finGoalItemList.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            FragmentHomeFinGoalItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val finGoalItem = finGoalItemList[position]

        finGoalItem.itemImage?.let { binding.imgFinGoal.setImageResource(it) }
        finGoalItem.itemDividerColor?.let { binding.finGoalItemDivider.setBackgroundColor(it) }
        binding.txtFinGoalTitle.text = finGoalItem.finGoalItem?.finGoalCatDesc
        binding.txtFinGoalObj.text = finGoalItem.finGoalItem?.objective

        val finGoalValue = resourceJson.optString("LabelRM") + " " +
                ValueFormatterUtils.formatMillion(finGoalItem.finGoalItem?.amountTotal)
        binding.finGoalItemValue.text = finGoalValue

        // The item swiped at the last bind is reset first, and the position check below sets it
        // again if it is still the delete row.
        if(lastSwipedItem != null) {
            if(finGoalItem == lastSwipedItem) {
                finGoalItem.isSwiped = false
            }
        }

        // position is captured when the row is bound. This branch changes only the views and the
        // showDelete field, without notifying, so the item's isSwiped keeps its value until the
        // row is bound again.
        binding.root.setOnClickListener {
            //If true it means the delete button is on
            if(showDelete && showDeletePos == position) {
                binding.imgFinGoal.visibility = View.VISIBLE
                binding.btnDeleteFinGoal.visibility = View.GONE
                showDelete = false
            } else {
                viewCallback(finGoalItem)
            }
        }

        // Only the delete row animates its CHANGING transition, over 30 ms. Every other row gets a
        // duration of 0 below, so its layout changes are not animated.
        binding.cardRoot.layoutTransition.setDuration(LayoutTransition.CHANGING, 30)
        binding.cardRoot.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        if(position == showDeletePos) {
            if(showDelete) {
                finGoalItem.isSwiped = true
                lastSwipedItem = finGoalItem
            } else {
                finGoalItem.isSwiped = false
                lastSwipedItem = null
            }
        } else {
            binding.cardRoot.layoutTransition.setDuration(LayoutTransition.CHANGING, 0)
            finGoalItem.isSwiped = false
        }

        // isSwiped is compared with true, so a null flag counts as not swiped.
        if(finGoalItem.isSwiped == true) {
            // The visibility is switched only if the button is not showing yet, so a row that
            // already shows it is left as it is.
            if(binding.btnDeleteFinGoal.visibility != View.VISIBLE) {
                binding.imgFinGoal.visibility = View.GONE
                binding.btnDeleteFinGoal.visibility = View.VISIBLE
            }
        } else {
            binding.imgFinGoal.visibility = View.VISIBLE
            binding.btnDeleteFinGoal.visibility = View.GONE
        }

        // The callback receives the position from bind time. The swiped state is cleared only
        // after the callback returns.
        binding.btnDeleteFinGoal.setOnClickListener {
            deleteCallback(finGoalItem, position)
            finGoalItem.isSwiped = false
            lastSwipedItem = null
        }
    }

    override fun getItemCount(): Int {
        return finGoalItemList.count()
    }
}
