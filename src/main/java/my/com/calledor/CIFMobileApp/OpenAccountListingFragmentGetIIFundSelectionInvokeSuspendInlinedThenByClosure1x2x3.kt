/*
 * Adds fundInfo's riskLevel as a further tie-breaker, read only when every earlier key in the
 * chain compares equal.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.IIFund

class OpenAccountListingFragmentGetIIFundSelectionInvokeSuspendInlinedThenByClosure1x2x3<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        var compare = previous.compare(o, o1)
        if (compare == 0) {
            // Nulls sort before any risk level.
            compare = compareValues(
                (o as IIFund).fundInfo?.riskLevel,
                (o1 as IIFund).fundInfo?.riskLevel
            )
        }
        return compare
    }
}
