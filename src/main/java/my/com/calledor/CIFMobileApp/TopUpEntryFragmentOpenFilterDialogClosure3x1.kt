package my.com.calledor.CIFMobileApp

import android.text.TextUtils
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding

/**
 * Receives the agents picked in the filter dialog's UTC dropdown, marks the matching entries in
 * the pending filter model and writes the picked labels, comma-joined, into the dropdown's text.
 */
class TopUpEntryFragmentOpenFilterDialogClosure3x1(
    private val filterDialogBinding: FilterDialogBinding,
    private val tempFilterModel: AtomicReference<FilterModel?>
) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // An empty pick leaves both the model's selections and the dropdown text unchanged.
        if (it.isNotEmpty()) {
            val picked = it.map { selectedItem -> selectedItem.itemValue }
            // Matching is by itemValue, so model entries missing from the pick are cleared.
            tempFilterModel.get()!!.utcList.forEach { item ->
                item.isSelected = picked.contains(item.itemValue)
            }
            // Example: picks labelled A and B are shown as "A, B".
            filterDialogBinding.utcDropdown.spinnerText.setText(TextUtils.join(", ", it.map { selectedItem -> selectedItem.textToShow }))
        }
    }
}
