package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

/**
 * Elements must be AccItem. The pbFundYN tie-break is ascending, with null values placed first.
 */
class AccountListingFragmentPostGetAccListInlinedThenByClosure<T>(private val comparator: Comparator<T>) : Comparator<T> {
    // Falls back to pbFundYN only when the base comparator ties
    override fun compare(a: T, b: T): Int {
        // Its direction carries through unchanged; pbFundYN follows its natural order.
        val result = comparator.compare(a, b)
        // The cast only happens when the base comparator returns zero.
        return if (result == 0) compareValues((a as AccItem).pbFundYN, (b as AccItem).pbFundYN) else result
    }
}
