/*
 * Gives the hosting activity's default ViewModelProvider.Factory for creating activity-scoped view
 * models.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class OpenAccountPRSPaymentFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val activityFragment: Fragment
): Function0<ViewModelProvider.Factory> {
    override fun invoke() = activityFragment.requireActivity().defaultViewModelProviderFactory
}
