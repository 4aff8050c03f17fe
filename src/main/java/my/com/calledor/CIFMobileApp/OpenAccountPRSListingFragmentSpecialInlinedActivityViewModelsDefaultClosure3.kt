/*
 * Supplies the host activity's default ViewModelProvider factory for activity-scoped view models;
 * requireActivity throws when the fragment is detached.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class OpenAccountPRSListingFragmentSpecialInlinedActivityViewModelsDefaultClosure3(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
