/*
 * Breaks remaining ties by fundDetails' annualReturn in descending order, after all earlier keys
 * in the wrapped comparator chain.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.IIFund

class OpenAccountListingFragmentGetIIFundSelectionInvokeSuspendInlinedThenByDescendingClosure1x2x1<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        var compare = previous.compare(o, o1)
        // With the operands swapped, funds lacking annualReturn land last, e.g. 5.0, then 3.0,
        // then null.
        if (compare == 0) {
            // Arguments swapped so higher annual return sorts first
            compare = compareValues(
                (o1 as IIFund).fundDetails?.annualReturn,
                (o as IIFund).fundDetails?.annualReturn
            )
        }
        return compare
    }
}
