/*
 * Returns the host activity's ViewModelStore so that ViewModels live at activity scope.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class PendTaskFragmentSpecialInlinedActivityViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> ViewModelStore {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    override operator fun invoke() = fragment.requireActivity().viewModelStore
}
