/*
 * Breaks ties from the wrapped comparator by fundInfo's schemeShortDesc, compared
 * case-insensitively.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.IIFund

class OpenAccountListingFragmentGetIIFundSelectionInvokeSuspendInlinedThenByClosure1x2x2<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        var compare = previous.compare(o, o1)
        if (compare == 0) {
            // Lowercasing both sides puts "Alpha" before "beta"; a null description sorts ahead of
            // any text.
            compare = compareValues(
                (o as IIFund).fundInfo?.schemeShortDesc?.lowercase(),
                (o1 as IIFund).fundInfo?.schemeShortDesc?.lowercase()
            )
        }
        return compare
    }
}
