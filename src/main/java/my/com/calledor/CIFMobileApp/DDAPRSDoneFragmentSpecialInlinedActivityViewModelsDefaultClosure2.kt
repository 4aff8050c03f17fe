/*
 * Returns the extras from extrasProducer when one is given and yields non-null; otherwise it
 * returns the host activity's default creation extras. When extrasProducer is null, the activity
 * default is always used.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public class DDAPRSDoneFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val factoryPromise: (() -> CreationExtras?)? = extrasProducer
        return (factoryPromise?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras)
    }
}
