/*
 * Supplier that returns the activity's default ViewModelProvider factory, reading the property
 * anew on each call.
 */
package my.com.calledor.CIFMobileApp

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
