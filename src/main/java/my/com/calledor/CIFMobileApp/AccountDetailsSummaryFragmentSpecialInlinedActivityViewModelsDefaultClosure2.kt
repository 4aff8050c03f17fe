/*
 * Returns the CreationExtras from extrasProducer when it is set and gives a non-null value, and
 * otherwise falls back to the host activity's default creation extras.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class AccountDetailsSummaryFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
