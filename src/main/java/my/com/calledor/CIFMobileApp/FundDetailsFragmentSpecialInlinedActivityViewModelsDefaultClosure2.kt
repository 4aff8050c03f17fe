/*
 * Chooses the CreationExtras for activity-scoped view models: the caller's producer wins when it
 * exists and returns non-null extras; otherwise the host activity's defaults are used.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0

class FundDetailsFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Function0<CreationExtras?> {
    override fun invoke(): CreationExtras {
        val function: Function0<CreationExtras?>? = extrasProducer
        var extras: CreationExtras?
        if (function != null) {
            extras = function.invoke()
            if (extras != null) {
                return extras
            }
        }
        // Reached when extrasProducer is null or returned null; requireActivity throws if the
        // fragment is not attached.
        extras = fragment.requireActivity().defaultViewModelCreationExtras
        return extras
    }
}
