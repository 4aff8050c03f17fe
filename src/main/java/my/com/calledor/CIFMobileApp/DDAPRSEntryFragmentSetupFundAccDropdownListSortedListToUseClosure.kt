package my.com.calledor.CIFMobileApp

import kotlin.jvm.internal.Lambda
import my.com.calledor.CIFMobileApp.Entity.ACAccountList

internal object DDAPRSEntryFragmentSetupFundAccDropdownListSortedListToUseClosure : Lambda(1), (ACAccountList) -> Comparable<*>? {

    /**
     * Sort key; accounts without fund info yield null.
     */
    override fun invoke(it: ACAccountList): Comparable<*>? {
        return it.fundInfo?.schemeDesc
    }
}
