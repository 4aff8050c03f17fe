/*
 * Supplies view model creation extras for a fragment, scoped to its host activity.
 */
package my.com.calledor.CIFMobileApp

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class FloatTranActivityCreationExtras(
  private val extrasProducer: (() -> CreationExtras)?,
  private val fragment: Fragment
) : () -> CreationExtras {

  /**
   * Uses the given producer when there is one; otherwise requireActivity throws if the fragment is
   * detached.
   */
  override fun invoke(): CreationExtras = this.extrasProducer?.invoke() ?:
      fragment.requireActivity().defaultViewModelCreationExtras
}
