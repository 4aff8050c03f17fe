package my.com.calledor.CIFMobileApp

import kotlin.jvm.internal.Lambda
import my.com.calledor.CIFMobileApp.Entity.AIAccountList

internal object DDAEntryFragmentSetupFundAccDropdownListSortedListToUseClosure2 : Lambda(1), (AIAccountList) -> Comparable<*>? {

    /**
     * Sort key by sub-account, which may be null.
     */
    override fun invoke(it: AIAccountList): Comparable<*>? {
        return it.subAcct
    }
}
