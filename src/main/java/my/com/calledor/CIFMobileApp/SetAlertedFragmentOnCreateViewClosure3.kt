package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.TargetPriceRVItemModel

/**
 * No-op item click handler for target price item.
 */
internal object SetAlertedFragmentOnCreateViewClosure3 : (TargetPriceRVItemModel) -> Unit {
	/**
	 * Any click on a target price item is ignored, so the list stays display-only.
	 */
	override fun invoke(it: TargetPriceRVItemModel) {
	}
}
