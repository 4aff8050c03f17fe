package my.com.calledor.CIFMobileApp.Helper

import android.text.Editable
import android.text.TextWatcher
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem

/**
 * On every keystroke, rebuilds filteredList from itemList and overwrites selectedItemsList with
 * the same matches.
 */
class DropdownFilterWatcher(
    private val filteredList: ArrayList<DropdownBottomSheetItem>,
    private val itemList: List<DropdownBottomSheetItem>,
    private val selectedItemsList: ArrayList<DropdownBottomSheetItem>
): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    // When filter text changes in the search box
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Reset list
        filteredList.clear()

        // Add items that matches user input based on whole item ('contains')
        filteredList.addAll(itemList.filter {
            (it.textToShow?.contains(
                s!!,
                ignoreCase = true
            )) ?: false
        })

        // Replace the selected items with the filtered items
        selectedItemsList.clear()
        // Every visible match becomes selected, and items the filter hides drop out. Empty text
        // matches all items. Items with null textToShow never match.
        selectedItemsList.addAll(filteredList)
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
