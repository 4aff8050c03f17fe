/*
 * Supplies the host activity's view-model store, so view models resolved through it are shared at
 * activity scope.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class LoginFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment : Fragment) : Function0<ViewModelStore> {
    override fun invoke() : ViewModelStore
    {
        // requireActivity throws when the fragment is not attached, so call this only while it is
        // attached.
        return fragment.requireActivity().viewModelStore
    }
}
