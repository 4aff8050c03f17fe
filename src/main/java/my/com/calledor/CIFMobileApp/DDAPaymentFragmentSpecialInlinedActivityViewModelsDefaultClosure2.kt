/*
 * Supplies CreationExtras for a view model: the given producer's result if one was passed,
 * otherwise the hosting activity's default extras.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class DDAPaymentFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val extrasProducer: (() -> CreationExtras)?,
                                       private val fragment: Fragment) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        // The fallback runs only when extrasProducer is null, since its result type is non-null.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
