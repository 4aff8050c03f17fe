/*
 * Orders distribution items newest first. Each distDate is parsed through DateUtils, so both dates
 * must be non-null, and the parsed values are compared in natural order.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccountDetailsDistItemModel
import my.com.calledor.CIFMobileApp.Helper.DateUtils

class AccountDetailsDistFragmentPostGetDistHistListInlinedSortedByDescendingClosure : Comparator<AccountDetailsDistItemModel> {
    override fun compare(first: AccountDetailsDistItemModel, second: AccountDetailsDistItemModel): Int {
        // Descending order: the second item's date is compared first
        val cA = DateUtils.getLocalDateTimeFromString(second.distDate!!)
        val cB = DateUtils.getLocalDateTimeFromString(first.distDate!!)

        return compareValuesBy(cA, cB) {
            it
        }
    }
}
