/*
 * Applies a choice from the SI date dropdown. The chosen label goes into txtDDADate and its value
 * into the shared selectedDate reference. dropdownSIDateList is re-marked so that only entries
 * equal to that value are selected. Once the field has text, the date title is shown, the value
 * and display text are saved to ddaPreference, and the error styling is cleared.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import androidx.core.content.res.ResourcesCompat
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class DDAPRSPaymentFragmentSetupDropdownSIDateClosure1x1(
    private val fragment: DDAPRSPaymentFragment,
    private val selectedDate: AtomicReference<String?>
): (List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit {
    override fun invoke(list: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        list.forEach { item ->
            fragment.binding.txtDDADate.setText(item.textToShow)
            // The reference is passed in, so whoever holds it sees this value after the callback
            // returns.
            selectedDate.set(item.itemValue as String)

            fragment.dropdownSIDateList.forEach { item1 ->
                item1.isSelected = (item1.itemValue == item.itemValue)
            }
        }
        if (fragment.binding.txtDDADate.text.isNotEmpty()) {
            fragment.binding.ddDDADateTitle.visibility = View.VISIBLE
            fragment.ddaPreference.SetSICycleDate(selectedDate.get())
            fragment.ddaPreference.SetSICycleDateDisplay(fragment.binding.txtDDADate.text.toString())
            fragment.binding.ddDDADate.background = ResourcesCompat.getDrawable(fragment.resources,
                R.drawable.edit_text_border, null
            )
            fragment.binding.lblError.visibility = View.GONE
        }
    }
}
