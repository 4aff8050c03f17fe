/*
 * Stateless singleton key selector that maps a PRS account to its account number, so a comparator
 * can order accounts by it.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.ACAccountList

internal object DDAPRSEntryFragmentSetupFundAccDropdownListSortedListToUseClosure2 : (ACAccountList) -> Comparable<*>? {

    /**
     * Sort key by account number.
     */
    override fun invoke(it: ACAccountList): Comparable<*>? {
        return it.accountNo
    }
}
