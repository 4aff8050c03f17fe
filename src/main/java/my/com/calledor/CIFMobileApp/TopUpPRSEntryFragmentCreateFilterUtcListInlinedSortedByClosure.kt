/*
 * Orders account list entries by agent name alone, comparing the two names with compareValues.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.ACAccountList

class TopUpPRSEntryFragmentCreateFilterUtcListInlinedSortedByClosure<T> : java.util.Comparator<ACAccountList> {
    override fun compare(o: ACAccountList, o2: ACAccountList): Int {
        return compareValues(o.agentName, (o2.agentName))
    }
}
