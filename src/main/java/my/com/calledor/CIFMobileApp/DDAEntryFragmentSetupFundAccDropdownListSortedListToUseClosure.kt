/*
 * Gives the sort key for fund accounts: the scheme description, or null when fundInfo is missing.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AIAccountList

internal object DDAEntryFragmentSetupFundAccDropdownListSortedListToUseClosure : (AIAccountList) -> Comparable<*>? {

    override fun invoke(it: AIAccountList): Comparable<*>? {
        return it.fundInfo?.schemeDesc
    }
}
