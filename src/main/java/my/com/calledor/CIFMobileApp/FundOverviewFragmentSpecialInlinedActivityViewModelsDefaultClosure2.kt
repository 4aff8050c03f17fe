package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

// CreationExtras producer inlined from activityViewModels()
// When the extrasProducer is null or yields null, the CreationExtras come from
// the Activity of the Fragment that is using activityViewModels()
class FundOverviewFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * A non-null extras producer that returns null also falls back to the activity's default
     * extras. This fallback requires an attached fragment.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

}
