/*
 * Supplies creation extras: the producer's result when a producer is given and it returns
 * non-null, and otherwise the host activity's default extras.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class LoginFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val extrasProducer: (() -> CreationExtras?)?, private val fragment : Fragment) : Function0<CreationExtras> {
    override fun invoke() : CreationExtras
    {
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
