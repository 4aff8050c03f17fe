/*
 * Returns the hosting activity's ViewModelStore, so ViewModels are shared at activity scope.
 * requireActivity throws when the fragment is detached.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class OpenAccountPaymentFragmentSpecialInlinedActivityViewModelsDefaultClosure(val fragment: Fragment): Function0<ViewModelStore>{
    override operator fun invoke(): ViewModelStore{
        return fragment.requireActivity().viewModelStore
    }
}
