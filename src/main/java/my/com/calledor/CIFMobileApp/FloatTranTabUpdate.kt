/*
 * Applies a 30-day float transaction fetch to FloatTranFragment. It stops loading, stores the list
 * on a "0" status and re-selects the current tab, or passes failures to MainActivity.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.Get30DaysFloatTransaction

internal fun updateFloatTranTab(
  fragment: FloatTranFragment,
  model: Get30DaysFloatTransaction,
  currentTab: FloatTranFragment.TabItem?
) {
  fragment.loadingVM.stopLoading()

  if (model.statusCode == "0") {
    fragment.floatTranList = model.floatTranList

    // Refresh the fragment at the tab position
    val tabPosition: Int = fragment.tabList.indexOf(currentTab)
    // For the first tab, moving to page 1 and back to 0 without animation makes the first tab be
    // selected again.
    if (tabPosition == 0) {
      fragment.binding.floatTranVP.setCurrentItem(tabPosition + 1, false)
      fragment.binding.floatTranVP.setCurrentItem(tabPosition, false)
    } else {
      fragment.binding.floatTranVP.setCurrentItem(tabPosition, true)
    }
  } else {
    val currentActivity: MainActivity = fragment.activity as MainActivity
    currentActivity.PostExecHandling(
      model.statusCode,
      fragment.getString(R.string.msgtype_error),
      model.errMsgTitle
    )
  }
}
