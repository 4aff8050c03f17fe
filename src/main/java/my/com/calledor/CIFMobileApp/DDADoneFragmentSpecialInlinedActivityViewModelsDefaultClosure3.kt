/*
 * Returns the host activity's default ViewModelProvider.Factory, used to build view models in the
 * activity's scope.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class DDADoneFragmentSpecialInlinedActivityViewModelsDefaultClosure3(private val thisFragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        thisFragment.requireActivity().defaultViewModelProviderFactory
}
