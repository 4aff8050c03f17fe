/*
 * The callback reads the model through the AtomicReference each time and changes its entries in
 * place, so every holder of the same reference sees the new flags.
 */
package my.com.calledor.CIFMobileApp

import android.text.TextUtils
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding

/**
 * Receives the items picked in the filter dialog's account dropdown, marks the matching entries in
 * the pending filter model and writes the picked labels, comma-joined, into the dropdown's text.
 */
class AccountListingFragmentOpenFilterDialogClosure5x1(
    private val filterDialogBinding: FilterDialogBinding,
    private val tempFilterModel: AtomicReference<FilterModel?>
) : (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    /**
     * The it used in the nested lambdas is this picked list, because the forEach parameters are
     * named.
     */
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        val stringBuilder = mutableListOf<String>()
        // An empty selection leaves both the filter model and the shown text unchanged.
        if (it.isNotEmpty()) {
            // Each outer pass reassigns every entry's flag from the whole picked list, so the
            // result equals a single pass. A null model makes get()!! throw.
            it.forEach { selectedItem ->
                stringBuilder.add(selectedItem.textToShow)
                // The match uses reference identity (===): the sheet hands back the same item
                // objects it was given.
                tempFilterModel.get()!!.filterAccList.forEach { accItem ->
                    accItem.isSelected = it.any { picked -> picked.itemValue === accItem.itemValue }
                }
            }
            // The shown text keeps pick order: picks "X" then "Y" give "X, Y".
            filterDialogBinding.filterAccountsDropdown.spinnerText.setText(TextUtils.join(", ", stringBuilder))
        }
    }
}
