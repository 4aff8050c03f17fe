/*
 * Returns the hosting activity's default ViewModelProvider.Factory for building activity-scoped
 * ViewModels. requireActivity throws when the fragment has no activity.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class OpenAccountPaymentFragmentSpecialInlinedActivityViewModelsDefaultClosure3(val fragment: Fragment): Function0<ViewModelProvider.Factory>{
    override operator fun invoke(): ViewModelProvider.Factory{
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
