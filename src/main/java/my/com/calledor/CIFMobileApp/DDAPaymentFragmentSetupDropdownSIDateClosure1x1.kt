/*
 * Handles a choice from the date dropdown. Each chosen item's text goes into txtDDADate and its
 * value into the shared selectedDate reference, and every entry in dropdownSIDateList is re-marked
 * so only matching values stay selected. If the field then holds text, the value and the display
 * text are saved to ddaPreference and the error styling is cleared.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import androidx.core.content.res.ResourcesCompat
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

class DDAPaymentFragmentSetupDropdownSIDateClosure1x1 (private val fragment: DDAPaymentFragment, private val selectedDate: AtomicReference<String?>) : ((List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) -> Unit) {
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        // With several items, each one overwrites the field and reference, so the last item wins.
        for (item in it) {
            fragment.binding.txtDDADate.setText(item.textToShow)
            // itemValue must be a String, or this cast throws.
            selectedDate.set(item.itemValue as String)
            for(item1 in fragment.dropdownSIDateList) {
                item1.isSelected = item1.itemValue == item.itemValue
            }
        }

        // An empty list skips the loop, so this can re-save an earlier value.
        if(fragment.binding.txtDDADate.text.length > 0)
        {
            fragment.binding.ddDDADateTitle.visibility = View.VISIBLE
            fragment.ddaPreference.SetSICycleDate(selectedDate.get())

            fragment.ddaPreference.SetSICycleDateDisplay(fragment.binding.txtDDADate.text.toString())

            fragment.binding.ddDDADate.background =  ResourcesCompat.getDrawable(fragment.resources, R.drawable.edit_text_border, null);
            fragment.binding.lblError.visibility = View.GONE

        }
    }
}
