package my.com.calledor.CIFMobileApp

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class EPFConsentActivitySpecialInlinedViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {

    /**
     * Creation extras are produced lazily, each time a view model is created.
     */
    override fun invoke(): CreationExtras {
        // Prefer the supplied extras, otherwise fall back to the activity's defaults
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
