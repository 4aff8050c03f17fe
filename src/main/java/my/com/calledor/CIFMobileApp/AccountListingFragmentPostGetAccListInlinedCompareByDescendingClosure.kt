/*
 * Orders AccItems by market value, largest first; items with no value sort after those with one,
 * and non-AccItem elements make the cast throw.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

class AccountListingFragmentPostGetAccListInlinedCompareByDescendingClosure<T> : Comparator<T> {
    // Descending order: b is compared against a
    override fun compare(a: T?, b: T?): Int {
        return compareValues((b as AccItem).profitAndLoss?.marketValue, (a as AccItem).profitAndLoss?.marketValue)

    }
}
