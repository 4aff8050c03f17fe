package my.com.calledor.CIFMobileApp

import kotlin.jvm.internal.Lambda
import my.com.calledor.CIFMobileApp.Entity.ACAccountList

internal object DDAPRSEntryFragmentSetupFundAccDropdownListSortedListToUseClosure2 : Lambda(1), (ACAccountList) -> Comparable<*>? {

    /**
     * Sort key by account number.
     */
    override fun invoke(it: ACAccountList): Comparable<*>? {
        return it.accountNo
    }
}
