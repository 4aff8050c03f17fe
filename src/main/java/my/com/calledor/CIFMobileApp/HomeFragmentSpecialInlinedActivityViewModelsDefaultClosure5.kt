/*
 * Supplies CreationExtras for an activity-scoped view model: the producer's result when it gives
 * non-null, otherwise the host activity's default creation extras.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class HomeFragmentSpecialInlinedActivityViewModelsDefaultClosure5(private val extrasProducer: (() -> CreationExtras?)?, private val fragment: Fragment):() -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
