/*
 * Handles the items picked in the account filter dropdown. It resets and sets the selection flags
 * on the filter model held in the shared AtomicReference, then writes the picked labels into the
 * dropdown's text field.
 */
package my.com.calledor.CIFMobileApp

import android.text.TextUtils
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding

class TopUpEntryFragmentOpenFilterDialogClosure5x1(
    private val filterDialogBinding: FilterDialogBinding,
    private val tempFilterModel: AtomicReference<FilterModel?>
) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        val stringBuilder = mutableListOf<String>()
        // An empty pick leaves both the flags and the shown text unchanged.
        if (it.isNotEmpty()) {
            // The reference must hold a model at this point; a null value makes the !! throw.
            tempFilterModel.get()!!.filterAccList.forEach { object_item -> object_item.isSelected = false }
            it.forEach { selctedItem ->
                stringBuilder.add(selctedItem.textToShow!!)
                // Every flag is cleared once before the loop, and each picked item marks its
                // match. The match uses reference identity (===), not equals.
                tempFilterModel.get()!!.filterAccList.forEach { object_item ->
                    if (selctedItem.itemValue === object_item.itemValue) object_item.isSelected = true
                }
            }
            // For picks labelled A and B, in that order, the field shows "A, B".
            val result = TextUtils.join(", ", stringBuilder)
            filterDialogBinding.filterAccountsDropdown.spinnerText.setText(result)
        }
    }
}
