/*
 * Returns the hosting activity's ViewModelStore, so view models resolved through it are scoped to
 * the activity.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class DDAPaymentFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
