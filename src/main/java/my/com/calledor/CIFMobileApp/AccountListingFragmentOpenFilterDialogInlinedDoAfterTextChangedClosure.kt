package my.com.calledor.CIFMobileApp

import android.text.Editable
import android.text.TextWatcher
import java.util.concurrent.atomic.AtomicReference
import my.com.calledor.CIFMobileApp.Entity.FilterModel

/**
 * Keeps the pending filter's fund name in step with the search box of the filter dialog.
 */
class AccountListingFragmentOpenFilterDialogInlinedDoAfterTextChangedClosure(private val tempFilterModel: AtomicReference<FilterModel?>) : TextWatcher {

    /**
     * Only the final text matters, so this callback does nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Only the final text matters, so this callback does nothing.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * tempFilterModel must hold a model or this throws. A null s is stored as "null".
     */
    override fun afterTextChanged(s: Editable?) {
        // Runs on every keystroke; an empty box clears the name filter when the search is applied.
        tempFilterModel.get()!!.fundName = s.toString()
    }
}
