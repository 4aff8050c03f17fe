/*
 * Sort key for fund accounts: the account's sub-account value.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AIAccountList

object TopUpEntryFragmentSetupFundAccDropdownListSortedListToUseClosure2 : (AIAccountList) -> Comparable<*>? {
    override fun invoke(item: AIAccountList) = item.subAcct
}
