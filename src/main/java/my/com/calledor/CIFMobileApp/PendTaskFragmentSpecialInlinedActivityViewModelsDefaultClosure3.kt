/*
 * Returns the host activity's default ViewModelProvider.Factory for creating activity-scoped
 * ViewModels.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class PendTaskFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws IllegalStateException when the fragment is detached.
     */
    override operator fun invoke() =
        fragment.requireActivity().defaultViewModelProviderFactory
}
