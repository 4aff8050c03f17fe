/*
 * Orders AIAccountList entries by agentServicingName using compareValues, so a null name sorts
 * before any non-null one.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AIAccountList

class TopUpEntryFragmentCreateFilterUtcListInlinedSortedByClosure<T> : Comparator<AIAccountList> {
    override fun compare(o1: AIAccountList, o2: AIAccountList): Int {
        return compareValues(o1.agentServicingName, o2.agentServicingName)
    }

}
