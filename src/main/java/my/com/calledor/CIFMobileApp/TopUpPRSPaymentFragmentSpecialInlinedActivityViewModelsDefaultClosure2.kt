/*
 * Supplies CreationExtras for building a view model. A non-null result from the optional
 * extrasProducer is used as it is. If the producer is absent or returns null, the host activity's
 * default creation extras are used instead.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class TopUpPRSPaymentFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val function = extrasProducer
        var extras: CreationExtras?
        if (function != null) {
            val produced = function.invoke() as CreationExtras?
            if (produced != null) {
                extras = produced
                return extras
            }
        }

        extras = fragment.requireActivity().defaultViewModelCreationExtras
        return extras
    }

}
