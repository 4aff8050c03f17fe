/*
 * Comparator that casts both elements to AccountTransactionItemModel and compares their parsed
 * tranDate values with b before a.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccountTransactionItemModel
import my.com.calledor.CIFMobileApp.Helper.DateUtils

// Orders transactions by date, newest first.
class AccountDetailsTranFragmentPostGetAcctTranListInlinedSortedByDescendingClosure<T> : Comparator<T> {
    /**
     * Any element that is not an AccountTransactionItemModel, or that has a null tranDate, throws
     * while sorting.
     */
    override fun compare(a: T, b: T): Int = compareValues(
        DateUtils.getLocalDateTimeFromString((b as AccountTransactionItemModel).tranDate!!),
        DateUtils.getLocalDateTimeFromString((a as AccountTransactionItemModel).tranDate!!)
    )
}
