/*
 * One callback serves one dropdown: the sheet calls it with the picked items, and it updates the
 * shared AtomicReference's model in place.
 */
package my.com.calledor.CIFMobileApp

import android.text.TextUtils
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding

/**
 * Receives the items picked in the filter dialog's agent dropdown, marks the matching entries in
 * the pending filter model and writes the picked labels, comma-joined, into the dropdown's text.
 */
class AccountListingFragmentOpenFilterDialogClosure3x1(
    private val filterDialogBinding: FilterDialogBinding,
    private val tempFilterModel: AtomicReference<FilterModel?>
) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    /**
     * Inside the nested lambdas, it still names this picked list, because the forEach parameters
     * have their own names.
     */
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        val stringBuilder = mutableListOf<String>()
        // Closing the sheet without a pick gives an empty list, which changes nothing.
        if (it.isNotEmpty()) {
            // Every pass sets the same flags, because each pass checks the whole picked list, and
            // entries that were not picked become false. The model must be set beforehand, since
            // get()!! throws on null.
            it.forEach { selectedItem ->
                stringBuilder.add(selectedItem.textToShow)
                // Each entry stays selected when it matches any of the picked items.
                tempFilterModel.get()!!.utcList.forEach { utcItem ->
                    utcItem.isSelected = it.any { picked -> picked.itemValue === utcItem.itemValue }
                }
            }
            // Picks labelled "A" and "B" show as "A, B", in pick order.
            filterDialogBinding.utcDropdown.spinnerText.setText(TextUtils.join(", ", stringBuilder))
        }
    }
}
