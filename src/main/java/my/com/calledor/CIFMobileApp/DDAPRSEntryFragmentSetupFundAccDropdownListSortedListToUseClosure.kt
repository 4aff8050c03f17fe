/*
 * Key selector that gives each PRS account's fund scheme description, or null when the account has
 * no fundInfo.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.ACAccountList

internal object DDAPRSEntryFragmentSetupFundAccDropdownListSortedListToUseClosure : (ACAccountList) -> Comparable<*>? {

    override fun invoke(it: ACAccountList): Comparable<*>? {
        return it.fundInfo?.schemeDesc
    }
}
