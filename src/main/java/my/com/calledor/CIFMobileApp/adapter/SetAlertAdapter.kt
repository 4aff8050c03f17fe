/*
 * Lists target-price alerts in a RecyclerView, with an optional select mode for picking rows. The
 * host changes the rows through the set, remove, filter, sort, add and update methods. Each of
 * these points `alertItemList` at a new list and then sends the matching notify calls. The checked
 * state lives in each model's `isChecked`, so it survives rebinding, and the host can read it back
 * through `getAlertItemList`. When `isView` is true, rows only display data: binding skips all
 * selection UI and sets no click listener.
 */
package my.com.calledor.CIFMobileApp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import my.com.calledor.CIFMobileApp.Entity.TargetPriceRVItemModel
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ValueFormatterUtils
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.databinding.FragmentSetAlertItemBinding
import java.math.BigDecimal

class SetAlertAdapter(
    private val isView: Boolean,
    val checkedCallback: (Boolean, TargetPriceRVItemModel) -> Unit,
    val clickedCallback: (TargetPriceRVItemModel) -> Unit
) : RecyclerView.Adapter<SetAlertAdapter.ViewHolder>() {

    class ViewHolder(val binding: FragmentSetAlertItemBinding) : RecyclerView.ViewHolder(binding.root)

    // declare initial variables

    private var alertItemList: List<TargetPriceRVItemModel> = ArrayList()

    /**
     * Read both at bind time and inside the row click listener when a tap happens, so changing it
     * affects rows that are already bound.
     */
    private var isInSelectMode: Boolean = false

    private var isSelectAll: Boolean = false

    // declare functions

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder { //inflate your layout and pass it to the view holder
        val binding: FragmentSetAlertItemBinding = FragmentSetAlertItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    } //just mapping the view holder

    fun setAlertItemList(alertItemList: List<TargetPriceRVItemModel>) {
        this.alertItemList = alertItemList
        alertItemList.forEach{ alertItem ->
            notifyItemInserted(this.alertItemList.indexOf(alertItem))
        }
    }

    /**
     * Each remove drops only the first equal item. Removal is notified with the old size before
     * the list is swapped, then the remaining rows are reported inserted.
     */
    fun removeAlertItems(alertItemToRemove:List<TargetPriceRVItemModel>) {
        // Works on a copy, so a list the host obtained earlier from `getAlertItemList` is left
        // unchanged.
        val updatedAlertItemList: MutableList<TargetPriceRVItemModel> = ArrayList(alertItemList)
        alertItemToRemove.forEach{ alertItem ->
            updatedAlertItemList.remove(alertItem)
        }
        notifyItemRangeRemoved(0, alertItemList.size)
        alertItemList = updatedAlertItemList
        notifyItemRangeInserted(0, alertItemList.size)
    }
    fun filterAlertItems(filteredAlertList:List<TargetPriceRVItemModel>) {
        // The remove uses the old size and the insert uses the new size. For example, filtering 5
        // rows down to 2 removes the range 0 to 5 and inserts 0 to 2.
        notifyItemRangeRemoved(0, alertItemList.size)
        alertItemList = filteredAlertList
        notifyItemRangeInserted(0, filteredAlertList.size)
    }

    fun sortAlertItem(sortedAlertList: List<TargetPriceRVItemModel>) {
        // Only change notifications are sent, one per item at its new position. For example,
        // reordering [A,B,C] to [C,A,B] sends changes for 0, 1 and 2.
        alertItemList = sortedAlertList
        sortedAlertList.forEachIndexed() { index, targetPriceItem ->
            notifyItemChanged(alertItemList.indexOf(targetPriceItem))
        }
    }

    fun addNewAlertItem(newAlertItem : TargetPriceRVItemModel) {
        val updatedAlertItemList: MutableList<TargetPriceRVItemModel> = ArrayList(alertItemList)
        updatedAlertItemList.add(newAlertItem)
        alertItemList = updatedAlertItemList
        // The new item is appended, so with 3 rows the list grows to 4 and position 3 is reported
        // inserted.
        notifyItemInserted(alertItemList.size - 1)
    }
    fun updateAlertItem(alertItemToUpdate: TargetPriceRVItemModel, itemPosition: Int) {
        val updatedAlertItemList: MutableList<TargetPriceRVItemModel> = ArrayList(alertItemList)
        // `itemPosition` must be within 0 until size, or the copy throws
        // `IndexOutOfBoundsException`.
        updatedAlertItemList[itemPosition] = alertItemToUpdate
        alertItemList = updatedAlertItemList
        notifyItemChanged(itemPosition)
    }

    fun setSelectMode(isInSelectMode: Boolean) {
        this.isInSelectMode = isInSelectMode
        // A full rebind lets every row redraw its icon and guideline for the new mode.
        notifyDataSetChanged()
    }

    fun setIsSelectAll(isSelectAll : Boolean) {
        // Writes `isChecked` on the shared model objects. In select mode the rebind shows the
        // matching icon. Outside select mode, binding resets each flag to false.
        alertItemList.forEach { alertItem ->
            alertItem.isChecked = isSelectAll
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, whose items carry the current `isChecked` state from user taps.
     */
    fun getAlertItemList() : List<TargetPriceRVItemModel> {
        return alertItemList
    }

    /**
     * Matches by equality and returns -1 when the item is absent.
     */
    fun getAlertItemPosition(alertItem : TargetPriceRVItemModel) : Int {
        return alertItemList.indexOf(alertItem)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) { //load stuff up

        val binding = holder.binding
        val alertItem = alertItemList[position]
        binding.fundName.text = alertItem.targetPriceItem?.fundName
        // `bidPrice` is wrapped in a `BigDecimal` only when it is non-null; otherwise null is
        // passed to the formatter.
        binding.priceAsAtValue.text = ValueFormatterUtils.specialFormat(alertItem.targetPriceItem?.bidPrice?.let { BigDecimal(it) }, "0.0000") // call formatter
        binding.targetPriceValue.text = ValueFormatterUtils.specialFormat(alertItem.targetPriceItem?.targetFundPrice, "#,##0.0000")
        // `navDate` is parsed with an explicit pattern and shown as day/month/year. The `!!`
        // throws if `targetPriceItem`, `navDate` or `dateSet` is null.
        binding.priceAsAtDate.text = DateUtils.toString(DateUtils.getLocalDateTimeFromStringWithFormat(alertItem.targetPriceItem?.navDate!!, "MM/dd/yyyy HH:mm:ss"), "dd/MM/yyyy")
        binding.targetPriceDate.text = DateUtils.toString(DateUtils.getLocalDateTimeFromString(alertItem.targetPriceItem?.dateSet!!), "dd/MM/yyyy")

        if (!isView) {
            if (isInSelectMode) {
                // The guideline moves to 40% in select mode and sits at 45% otherwise, where the
                // icon is GONE.
                binding.guideline40Perc.setGuidelinePercent(0.40f)
                binding.imgSelected.visibility = View.VISIBLE
                // A null `isChecked` is treated as unchecked and stored back as false.
                if (alertItem.isChecked == true) {
                    binding.imgSelected.setImageResource(R.drawable.notif_selected)
                    alertItem.isChecked = true
                }
                else {
                    binding.imgSelected.setImageResource(R.drawable.notif_unselect)
                    alertItem.isChecked = false
                }
            } else {
                binding.guideline40Perc.setGuidelinePercent(0.45f)
                binding.imgSelected.visibility = View.GONE
                // Leaving select mode clears each row's selection as it is rebound.
                alertItem.isChecked = false
            }
            // In select mode a tap flips the icon and the flag directly without notifying, then
            // reports the new state. Outside select mode the tap goes to `clickedCallback`.
            binding.root.setOnClickListener {
                if (isInSelectMode) {
                    if (alertItem.isChecked == true) {
                        binding.imgSelected.setImageResource(R.drawable.notif_unselect)
                        alertItem.isChecked = false
                    }
                    else {
                        binding.imgSelected.setImageResource(R.drawable.notif_selected)
                        alertItem.isChecked = true
                    }
                    // The `!!` holds because `isChecked` was assigned just above.
                    checkedCallback(alertItem.isChecked!!, alertItem)
                } else {
                    clickedCallback(alertItem)
                }
            }
        }
    }

    override fun getItemCount() = alertItemList.size
}
