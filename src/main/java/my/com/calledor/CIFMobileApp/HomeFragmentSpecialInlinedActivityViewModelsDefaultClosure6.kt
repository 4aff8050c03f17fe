/*
 * Returns the host activity's default ViewModelProvider.Factory for building activity-scoped view
 * models; requireActivity throws when the fragment is detached.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class HomeFragmentSpecialInlinedActivityViewModelsDefaultClosure6(private val fragment: Fragment):() -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
