/*
 * Supplies the host activity's view model store, so the view models are shared at activity scope.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public class AccountDetailsDistFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment):Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
