/*
 * Returns the host activity's default view-model factory; it is evaluated lazily, so the fragment
 * must be attached when the view model is first read.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the activity's ViewModelProvider.Factory for 'by activityViewModels()'
class DDAPRSEntryFragmentSpecialInlinedActivityViewModelsDefaultClosure3(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
