/*
 * Orders dropdown items by their textToShow text, casting each element to
 * PopupDialogCreatorUtils.DropdownBottomSheetItem.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

class DDAPaymentFragmentCreateFPXDropdownItemsInlinedSortedByClosure<T> : Comparator<T> {

    override fun compare(first: T, second: T): Int {

        return compareValues((first as PopupDialogCreatorUtils.DropdownBottomSheetItem).textToShow, (second as PopupDialogCreatorUtils.DropdownBottomSheetItem).textToShow)
    }
}
