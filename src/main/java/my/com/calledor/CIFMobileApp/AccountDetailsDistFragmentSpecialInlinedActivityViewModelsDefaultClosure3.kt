/*
 * Supplies the host activity's default view model factory; requireActivity throws when the
 * fragment is not attached.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class AccountDetailsDistFragmentSpecialInlinedActivityViewModelsDefaultClosure3(private val fragment: Fragment):Function0<ViewModelProvider.Factory>  {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity()
            .defaultViewModelProviderFactory
    }
}
