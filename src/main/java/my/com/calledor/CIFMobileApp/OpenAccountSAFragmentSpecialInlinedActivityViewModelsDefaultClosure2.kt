/*
 * Supplies the CreationExtras for the activity-scoped view model: the given producer's extras when
 * one exists, otherwise the host activity's defaults, which requires the fragment to be attached.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** The factory of [CreationExtras] used for [activityViewModels] */
class OpenAccountSAFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
