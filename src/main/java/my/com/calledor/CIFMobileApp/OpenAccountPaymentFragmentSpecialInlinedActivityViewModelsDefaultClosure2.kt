/*
 * Supplies CreationExtras for ViewModel creation.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class OpenAccountPaymentFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    val extrasProducer: (() -> CreationExtras)?,
    val fragment: Fragment,
): Function0<CreationExtras>{
    override operator fun invoke(): CreationExtras {
        // When extrasProducer is null, falls back to the hosting activity's default extras. This
        // throws if the fragment is detached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
