package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Entity.FilterModel

// Adds or removes a fund category in the pending filter when its checkbox is toggled
internal class OpenAccountListingFragmentStartFilterDialogClosure8(private val tempFilterModel: AtomicReference<FilterModel?>) :
    (Boolean, Any?) -> Unit {
    override fun invoke(isChecked: Boolean, text: Any?) {
        if (isChecked) {
            // The duplicate check keeps each category at most once, so repeated checks add nothing
            // and one uncheck removes it. The filter model must already be set or this throws.
            if (!tempFilterModel.get()!!.fundCategoryList.contains(text)) {
                tempFilterModel.get()!!.fundCategoryList.add(text.toString())
            }
        } else {
            // Removing an absent category leaves the list unchanged.
            tempFilterModel.get()!!.fundCategoryList.remove(text)
        }
    }
}
