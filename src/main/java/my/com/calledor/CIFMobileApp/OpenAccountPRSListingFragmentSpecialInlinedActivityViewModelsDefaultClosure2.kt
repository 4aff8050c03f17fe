/*
 * Supplies creation extras for an activity-scoped view model.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class OpenAccountPRSListingFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    val producer: (() -> CreationExtras?)?,
    val fragment: Fragment
) : () -> CreationExtras {
    /**
     * A null producer, or a producer that returns null, falls back to the activity's default
     * extras.
     */
    override fun invoke(): CreationExtras = producer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
