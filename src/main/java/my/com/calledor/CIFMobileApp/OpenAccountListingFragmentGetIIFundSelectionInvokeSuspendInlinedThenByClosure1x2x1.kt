/*
 * Orders funds by fundInfo's pbFundYn, consulted only when the wrapped comparator reports a tie,
 * so it acts as a secondary key.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.IIFund

class OpenAccountListingFragmentGetIIFundSelectionInvokeSuspendInlinedThenByClosure1x2x1<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        var compare = previous.compare(o, o1)
        if (compare == 0) {
            // A missing fundInfo or pbFundYn sorts first.
            compare = compareValues(
                (o as IIFund).fundInfo?.pbFundYn,
                (o1 as IIFund).fundInfo?.pbFundYn
            )
        }
        return compare
    }
}
