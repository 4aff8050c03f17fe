/*
 * Supplies a ViewModelProvider.Factory on demand, reading the held activity's
 * defaultViewModelProviderFactory again on every invocation.
 */
package my.com.calledor.CIFMobileApp

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class LoginActivitySpecialInlinedViewModelsDefaultClosure4(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
