/*
 * Supplies, when invoked, the default ViewModel factory of the activity hosting the given
 * fragment, so ViewModels created with it are activity-scoped.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class LoginFragmentSpecialInlinedActivityViewModelsDefaultClosure6(private val thisFragment : Fragment): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return  thisFragment.requireActivity().defaultViewModelProviderFactory
    }

}
