/*
 * Supplies the host activity's ViewModelStore, so view models obtained through it are shared with
 * the activity.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class AccountDetailsTranFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : Function0<ViewModelStore> {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
