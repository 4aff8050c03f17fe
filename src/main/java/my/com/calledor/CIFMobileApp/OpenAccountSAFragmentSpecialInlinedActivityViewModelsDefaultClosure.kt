/*
 * Returns the host activity's ViewModelStore; requireActivity throws IllegalStateException when
 * the fragment is not attached.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public class OpenAccountSAFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : (() -> ViewModelStore)  {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
