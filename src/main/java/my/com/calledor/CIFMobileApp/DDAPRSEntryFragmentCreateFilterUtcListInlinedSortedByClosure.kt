/*
 * Comparator that casts both items to ACAccountList and compares agentName via compareValues, so
 * null names sort first.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.ACAccountList

// Orders accounts by agent name.
class DDAPRSEntryFragmentCreateFilterUtcListInlinedSortedByClosure<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        return compareValues((o as ACAccountList).agentName, (o1 as ACAccountList).agentName)
    }
}
