/*
 * Comparator for sorting FundDistributionHistory entries, which parses each entry's
 * distributionDate with the yyyy-MM-dd pattern and compares the parsed dates.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundDistributionHistory
import my.com.calledor.CIFMobileApp.Helper.DateUtils

// Orders distribution history by distribution date, newest first.
class FundPerformanceFragmentPopulateDistTableInlinedSortedByDescendingClosure<T> : Comparator<T> {
    /**
     * Passing o2 before o1 reverses the natural order, and both arguments must be
     * FundDistributionHistory or the cast throws ClassCastException.
     */
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            DateUtils.getLocalDateFromStringWithFormat(
                (o2 as FundDistributionHistory).distributionDate.toString(),
                "yyyy-MM-dd"
            ),
            DateUtils.getLocalDateFromStringWithFormat(
                (o1 as FundDistributionHistory).distributionDate.toString(),
                "yyyy-MM-dd"
            )
        )
    }
}
