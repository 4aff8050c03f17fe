/*
 * Returns the host activity's view model store, so a fragment's view models live at activity
 * scope.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class FloatTranActivityViewModelStore(
  private val fragment: Fragment
) : () -> ViewModelStore {

  override fun invoke(): ViewModelStore = this.fragment.requireActivity().viewModelStore
}
