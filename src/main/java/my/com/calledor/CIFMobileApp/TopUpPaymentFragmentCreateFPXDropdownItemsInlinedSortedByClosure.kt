/*
 * Casts both elements to FPXBankList and orders them by description via compareValues, so null
 * descriptions sort first.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FPXBankList

class TopUpPaymentFragmentCreateFPXDropdownItemsInlinedSortedByClosure<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as FPXBankList).description, (o2 as FPXBankList).description)
    }
}
