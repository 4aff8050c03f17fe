/*
 * Gives the hosting activity's ViewModelStore, so a view model looked up through it is shared by
 * every fragment of that activity.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class OpenAccountPRSPaymentFragmentSpecialInlinedActivityViewModelsDefaultClosure(
    private val activityFragment: Fragment
): Function0<ViewModelStore> {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached.
     */
    override fun invoke() =  activityFragment.requireActivity().viewModelStore
}
