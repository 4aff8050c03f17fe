/*
 * Returns the given activity's default ViewModel factory each time it is invoked, as a
 * zero-argument factory supplier.
 */
package my.com.calledor.CIFMobileApp

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class EPFConsentActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
