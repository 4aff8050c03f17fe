/*
 * Sort key for fund accounts: the fund's scheme description, or null without fundInfo.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AIAccountList

object TopUpEntryFragmentSetupFundAccDropdownListSortedListToUseClosure: (AIAccountList) -> Comparable<*>? {
    override fun invoke(item: AIAccountList) = item.fundInfo?.schemeDesc
}
