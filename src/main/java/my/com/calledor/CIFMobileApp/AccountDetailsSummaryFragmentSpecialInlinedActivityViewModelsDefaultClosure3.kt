/*
 * Returns the host activity's default ViewModelProvider.Factory for creating view models;
 * requireActivity throws if the fragment is not attached.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AccountDetailsSummaryFragmentSpecialInlinedActivityViewModelsDefaultClosure3(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
