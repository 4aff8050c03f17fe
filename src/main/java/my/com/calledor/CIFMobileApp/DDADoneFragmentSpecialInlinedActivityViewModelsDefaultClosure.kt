/*
 * Returns the host activity's ViewModelStore, so view models are shared at activity scope; it
 * throws if the fragment is detached.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class DDADoneFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val thisFragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = thisFragment.requireActivity().viewModelStore
}
