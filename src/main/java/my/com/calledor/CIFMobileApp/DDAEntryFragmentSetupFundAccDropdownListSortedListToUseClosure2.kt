/*
 * Gives the sort key that orders fund accounts by their sub-account value.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AIAccountList

internal object DDAEntryFragmentSetupFundAccDropdownListSortedListToUseClosure2 : (AIAccountList) -> Comparable<*>? {

    override fun invoke(it: AIAccountList): Comparable<*>? {
        return it.subAcct
    }
}
