/*
 * Applies the fund mandates picked in a bottom-sheet dropdown to the filter dialog. It marks the
 * matching entries of the fragment's fund mandate list as selected, shows the picked labels in the
 * dropdown text, and writes one mandate value into the filter model held in the shared
 * AtomicReference.
 */
package my.com.calledor.CIFMobileApp

import android.text.TextUtils
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Entity.FilterModel
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.databinding.FilterDialogBinding

class FundAnalyticsFragmentStartFilterDialogClosure9x1(private val filterDialogBinding: FilterDialogBinding, private val fragment: FundAnalyticsFragment, private val tempFilterModel: AtomicReference<FilterModel?>) :
    (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        val lstFundMandate = ArrayList<String>()

        // An empty pick changes nothing, so the selections, the dropdown text and the filter model
        // all keep their earlier state.
        if (it.isNotEmpty()) {
            for (dropdownItem in it) {
                lstFundMandate.add(dropdownItem.textToShow!!)
            }

            // Every picked item becomes selected and every other item unselected; the filter
            // below stores the first selected one.
            fragment.fundMandateList.forEach { item ->
                item.isSelected = it.any { picked -> picked.itemValue == item.itemValue }
            }

            // Labels are joined in pick order, so picking A and then B shows "A, B".
            filterDialogBinding.filterFundMandateDropdown.spinnerText.setText(
                TextUtils.join(", ", lstFundMandate)
            )

            var fundMandate: PopupDialogCreatorUtils.DropdownBottomSheetItem? = null
            fundMandate = fragment.fundMandateList.find {
                    x -> x.isSelected
            }

            // If no list entry matched any pick, the filter model keeps its old value.
            if (fundMandate != null) {
                // A value of "-" is stored as an empty string rather than as itself.
                if (fundMandate!!.itemValue.toString() != "-") {
                    tempFilterModel.get()!!.fundMandateList = fundMandate!!.itemValue.toString()
                }else {
                    tempFilterModel.get()!!.fundMandateList = ""
                }
            }

        }
    }


}
