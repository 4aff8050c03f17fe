package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Create a [CreationExtras] variable for [Fragment] that can be shared with the fragment's
 * host [Activity].
 */
class OpenAccountDoneFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
        private val extrasProducer: (() -> CreationExtras)?,
        private val fragment: Fragment
) : Function0<CreationExtras> {
    /**
     * A non-null producer always wins, even over activity extras; the activity's default extras
     * are used only when no producer was given.
     */
    override operator fun invoke(): CreationExtras = extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
}
