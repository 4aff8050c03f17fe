/*
 * Supplies the host activity's default view-model factory. Call this only while the fragment is
 * attached, because requireActivity throws otherwise.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class LoginFragmentSpecialInlinedActivityViewModelsDefaultClosure3(private val fragment : Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke() : ViewModelProvider.Factory
    {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
