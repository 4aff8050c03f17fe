package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Create a [ViewModelStore] variable for [Fragment] that is scoped to its host [Activity].
 */
class OpenAccountDoneFragmentSpecialInlinedActivityViewModelsDefaultClosure(
        private val fragment: Fragment
) : Function0<ViewModelStore> {
    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so invoke only
     * after attachment.
     */
    override fun invoke() = fragment.requireActivity().viewModelStore
}
