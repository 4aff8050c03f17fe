package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AIAccountList

// Orders accounts by the servicing agent's name, the label the UTC filter shows.
class DDAEntryFragmentCreateFilterUtcListInlinedSortedByClosure<T> : Comparator<T> {
    /**
     * Both arguments are cast to AIAccountList. A null name sorts first: "Ben", null, "Ali" become
     * null, "Ali", "Ben".
     */
    override fun compare(o: T, o1: T): Int {
        return compareValues((o as AIAccountList).agentServicingName, (o1 as AIAccountList).agentServicingName)
    }
}
