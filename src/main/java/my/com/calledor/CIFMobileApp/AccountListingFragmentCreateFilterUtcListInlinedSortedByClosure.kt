package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

// Orders accounts by servicing agent name, the text the agent dropdown shows.
class AccountListingFragmentCreateFilterUtcListInlinedSortedByClosure<T> : Comparator<T> {
    /**
     * Both items must be AccItem, or the cast throws. A null agentServicingName sorts before any
     * non-null name.
     */
    override fun compare(a: T, b: T): Int {
        // Natural string order, so case matters here, unlike the fund-name sorts.
        return compareValues((a as AccItem).agentServicingName, (b as AccItem).agentServicingName)
    }
}
