package my.com.calledor.CIFMobileApp

import kotlin.jvm.internal.Lambda
import my.com.calledor.CIFMobileApp.Entity.AIAccountList

internal object DDAEntryFragmentSetupFundAccDropdownListSortedListToUseClosure : Lambda(1), (AIAccountList) -> Comparable<*>? {

    /**
     * Sort key; accounts without fund info yield null.
     */
    override fun invoke(it: AIAccountList): Comparable<*>? {
        return it.fundInfo?.schemeDesc
    }
}
