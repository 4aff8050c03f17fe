/*
 * Applies a dropdown pick to the fragment: for each picked item it shows the item's text in
 * txtDefaultOption and marks ddDefaultOptList entries as selected only where itemValue matches.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class OpenAccountPRSListingFragmentSetupNonPRSDropdownDefaultOptionListClosure3x1(private val fragment: OpenAccountPRSListingFragment) : Function1<List<PopupDialogCreatorUtils.DropdownBottomSheetItem>, Unit> {
    override fun invoke(it: List<PopupDialogCreatorUtils.DropdownBottomSheetItem>) {
        it.forEach { item ->
            fragment.binding.txtDefaultOption.text = item.textToShow

            // Every entry is rewritten, so earlier picks are cleared; with several items the last
            // one wins.
            fragment.ddDefaultOptList.forEach {
                if (it.itemValue == item.itemValue) it.isSelected = true
                else it.isSelected = false
            }
        }
    }
}
