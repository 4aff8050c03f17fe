package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.IIFund

// Funds that have a tag sort ahead of funds without one (false < true)
class OpenAccountListingFragmentGetIIFundSelectionInvokeSuspendInlinedCompareByClosure1x2x1<T> : Comparator<T> {
    /**
     * Throws ClassCastException if either item is not an IIFund, despite the generic T.
     */
    override fun compare(o: T, o1: T): Int {
        // A missing fundDetails counts the same as a missing tag.
        return compareValues(
            (o as IIFund).fundDetails?.tag == null,
            (o1 as IIFund).fundDetails?.tag == null
        )
    }
}
