/*
 * Reloads the adapter from a shared filtered list after each text edit. The text box calls every
 * watcher's onTextChanged before any afterTextChanged, so a filter that fills the list there is
 * done by now.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.text.Editable
import android.text.TextWatcher
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem

class DropdownAdapterRefreshWatcher(
    private val adapter: DropdownAdapter,
    private val filteredList: ArrayList<DropdownBottomSheetItem>
): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        adapter.clear()
        adapter.notifyDataSetChanged()
        // Adds the current filtered items, so an empty filter result leaves the dropdown empty.
        adapter.addAll(filteredList)
        adapter.notifyDataSetChanged()
    }
}
