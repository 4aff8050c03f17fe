/*
 * Returns the given activity's ViewModelStore on each call, as a zero-argument supplier of that
 * store.
 */
package my.com.calledor.CIFMobileApp

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class EPFConsentActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
