/*
 * Returns the host activity's default ViewModel factory, used to build ViewModels held in that
 * activity's store.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class DDAPRSDoneFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment
) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
         fragment.requireActivity().defaultViewModelProviderFactory
}
