/*
 * Returns the host activity's default ViewModelProvider.Factory for the activity-scoped view
 * model; requireActivity throws if the fragment is not attached.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** The factory used for [activityViewModels] */
class OpenAccountSAFragmentSpecialInlinedActivityViewModelsDefaultClosure3(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
