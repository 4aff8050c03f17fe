package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Create a [ViewModelProvider.Factory] variable for [Fragment] that can be shared with the fragment's
 * host [Activity].
 */
class OpenAccountDoneFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
        private val fragment: Fragment
) : Function0<ViewModelProvider.Factory>{
    /**
     * Uses the activity's factory, not the fragment's, so view models match those the host
     * activity creates itself.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
