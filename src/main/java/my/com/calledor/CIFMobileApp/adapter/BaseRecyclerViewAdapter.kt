/*
 * Gives list screens a shared adapter base. Subclasses supply only the view-binding inflation and
 * the per-row bind logic. The adapter owns a mutable list. The bulk setters copy incoming items
 * into it, and getCurrentList hands back a copy. Each mutator changes that list and then reports
 * the change to RecyclerView so rows redraw. Context is captured when the first holder is created.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import java.util.Collections

abstract class BaseRecyclerViewAdapter<T, VB : ViewBinding> :
    RecyclerView.Adapter<BaseRecyclerViewAdapter<T, VB>.BaseViewHolder>() {
    /**
     * Assigned in onCreateViewHolder. Reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var context: Context
    protected var itemList: MutableList<T>

    init {
        itemList = ArrayList()
    }

    inner class BaseViewHolder(
        val binding: VB
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        context = parent.context
        val binding: VB = inflateBinding(inflater, parent, false)

        return BaseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = itemList[position]
        bind(holder.binding, item, position)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): VB

    abstract fun bind(binding: VB, item: T, position: Int)

    /**
     * Old rows are reported removed only when the list is not empty. Each added item is then
     * reported with its own insertion call.
     */
    fun setItems(itemList: List<T>) {
        if (this.itemList.isNotEmpty()) {
            notifyItemRangeRemoved(0, this.itemList.size)
            this.itemList.clear()
        }
        this.itemList.addAll(itemList)
        for (item in this.itemList) {
            notifyItemInserted(this.itemList.indexOf(item))
        }
    }

    /**
     * Reports every old row removed and every new row inserted, with the size read before and
     * after the copy.
     */
    fun updateItems(itemList: List<T>) {
        notifyItemRangeRemoved(0, this.itemList.size)
        this.itemList.clear()
        this.itemList.addAll(itemList)
        notifyItemRangeInserted(0, this.itemList.size)
    }

    fun removeItems(itemsToRemove: List<T>) {
        // Removal is reported for all rows and the rest as inserted, instead of the single removed
        // index.
        notifyItemRangeRemoved(0, this.itemList.size)

        for (item in itemsToRemove) {
            this.itemList.remove(item)
        }

        notifyItemRangeInserted(0, this.itemList.size)
    }

    /**
     * Appends at the end, so the new index is size minus one. With 3 items the new one sits at
     * index 3.
     */
    fun addItem(newItem: T) {
        this.itemList.add(newItem)
        notifyItemInserted(this.itemList.size - 1)
    }

    /**
     * itemPos must lie in 0 until size, or the assignment throws IndexOutOfBoundsException.
     */
    fun updateItem(updatedItem: T, itemPos: Int) {
        itemList[itemPos] = updatedItem
        notifyItemChanged(itemPos)
    }

    /**
     * remove drops only the first equal element. If no element is equal, the list is unchanged and
     * the same rows are reported again.
     */
    fun removeItem(itemToRemove: T) {
        notifyItemRangeRemoved(0, itemList.size)
        itemList.remove(itemToRemove)
        notifyItemRangeInserted(0, itemList.size)
    }

    fun swapItems(fromPos: Int, toPos: Int) {
        Collections.swap(this.itemList, fromPos, toPos)
        notifyItemMoved(fromPos, toPos)
    }

    /**
     * Returns null for any position outside 0 until size instead of throwing.
     */
    fun getItem(itemPos: Int): T? {
        return if (itemPos >= 0 && itemPos < itemList.size) itemList[itemPos] else null
    }

    /**
     * Returns a snapshot, so later changes to the adapter do not show up in it.
     */
    fun getCurrentList(): List<T> {
        return itemList.toList()
    }
}
