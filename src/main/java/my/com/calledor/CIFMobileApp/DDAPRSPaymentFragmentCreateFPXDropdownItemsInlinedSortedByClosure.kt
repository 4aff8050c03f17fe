/*
 * Orders dropdown bottom-sheet items alphabetically by textToShow, so "Bank B" comes before "Bank
 * C".
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import kotlin.comparisons.compareValues

import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

class DDAPRSPaymentFragmentCreateFPXDropdownItemsInlinedSortedByClosure<T> : Comparator<T> {
    /**
     * compareValues puts a null textToShow first, and any element that is not a
     * DropdownBottomSheetItem throws ClassCastException.
     */
    override fun compare(o1: T, o2: T): Int =
        compareValues(
            (o1 as PopupDialogCreatorUtils.DropdownBottomSheetItem).textToShow,
            (o2 as PopupDialogCreatorUtils.DropdownBottomSheetItem).textToShow
        )
}
