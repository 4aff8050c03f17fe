package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FPXBankList

// Sorts bank list entries in ascending order of description
class OpenAccountPRSPaymentFragmentCreateFPXDropdownItemsInlinedSortedByClosure<T> : Comparator<T> {
    /**
     * Both arguments must be FPXBankList, otherwise the cast throws ClassCastException.
     */
    override fun compare(o1: T, o2: T) = compareValues((o1 as FPXBankList).description, (o2 as FPXBankList).description)

}
