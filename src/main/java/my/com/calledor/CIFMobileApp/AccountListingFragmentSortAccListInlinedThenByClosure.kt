package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

/**
 * Elements must be AccItem. The tie-break is ascending, unlike the descending base comparators.
 */
class AccountListingFragmentSortAccListInlinedThenByClosure<T>(private val comparator: Comparator<T>) : Comparator<T> {
    // Falls back to pbFundYN only when the base comparator ties
    override fun compare(a: T, b: T): Int {
        val result = comparator.compare(a, b)
        // The cast only happens on a tie. A null pbFundYN sorts first.
        return if (result == 0) compareValues((a as AccItem).pbFundYN, (b as AccItem).pbFundYN) else result
    }
}
