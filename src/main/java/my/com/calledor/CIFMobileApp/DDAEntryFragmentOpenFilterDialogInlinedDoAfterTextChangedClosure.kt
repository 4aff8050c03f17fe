package my.com.calledor.CIFMobileApp

import android.text.Editable
import android.text.TextWatcher
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Entity.FilterModel

/**
 * Keeps the fund name typed in the filter dialog's search box in the pending filter model.
 */
class DDAEntryFragmentOpenFilterDialogInlinedDoAfterTextChangedClosure(
    private val tempFilterModel: AtomicReference<FilterModel?>
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Every edit stores the whole current text. The filter model must already be in the
        // reference, since get() is asserted non-null.
        tempFilterModel.get()!!.fundName = s.toString()
    }
}
