/*
 * Gives the CreationExtras for an activity-scoped view model: the producer's extras when a
 * producer is given, or else the activity's defaults.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class OpenAccountPRSPaymentFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activityFragment: Fragment
): Function0<CreationExtras> {
    /**
     * The fallback applies only when extrasProducer itself is null, since its result type is
     * non-null.
     */
    override fun invoke() =  extrasProducer?.invoke() ?: activityFragment.requireActivity().defaultViewModelCreationExtras
}
