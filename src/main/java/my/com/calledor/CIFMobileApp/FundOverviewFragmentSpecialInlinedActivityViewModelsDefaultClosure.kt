/*
 * Returns the host activity's ViewModelStore, so view models obtained this way belong to the
 * activity, not the fragment.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// ViewModelStore producer inlined from activityViewModels()
class FundOverviewFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment):
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException if the fragment is not attached.
        return fragment.requireActivity().viewModelStore
    }

}
