package my.com.calledor.CIFMobileApp

import android.text.TextUtils
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding

/**
 * Applies the items picked in the fund mandate dropdown. An empty pick changes nothing, so the spinner
 * text and the pending filter keep their old values.
 */
internal class OpenAccountListingFragmentStartFilterDialogClosure7x1(private val filterDialogBinding: FilterDialogBinding, private val fragment: OpenAccountListingFragment, private val tempFilterModel: AtomicReference<FilterModel?>) :
    (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    /**
     * Runs once per dropdown confirm, with every item picked in it.
     */
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        if (it.isNotEmpty()) {
            // The filter holds one value, so only the last picked item stays selected.
            for (dropdownItem in it) {
                fragment.fundMandateList.forEach { item ->
                    item.isSelected = (dropdownItem.itemValue == item.itemValue)
                }
            }

            // The text lists every picked label joined by ", " (for example "A, B"), though only
            // the last one stays selected. A null textToShow throws here.
            filterDialogBinding.filterFundMandateDropdown.spinnerText.setText(
                TextUtils.join(", ", it.map { item -> item.textToShow!! })
            )

            // If the last picked value matches no list item, every item ends up unselected and the
            // pending filter keeps its old value.
            val selected = fragment.fundMandateList.find { x -> x.isSelected }
            if (selected != null) {
                // "-" is stored as is: the listing reads it as "any".
                tempFilterModel.get()!!.fundMandateList = selected.itemValue.toString()
            }
        }
    }
}
