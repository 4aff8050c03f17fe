/*
 * One-shot layout listener that applies the given count to the activity's pending-task badge once
 * the toolbar icon is laid out. It sets the number, colours, gravity and offsets. It then shows
 * the badge when the count is positive, or otherwise hides, detaches and clears it. Errors are
 * logged, and the listener always removes itself afterwards.
 */
package my.com.calledor.CIFMobileApp

import android.view.ViewTreeObserver

import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils

class MainActivitySetupPendTaskBadgeClosure1x1(
    private val activity: MainActivity,
    private val pendTaskCount: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        try {
            try {
                activity.pendTaskBadge!!.number = pendTaskCount
                // Limits the badge text to three characters, so large counts appear shortened
                // rather than widening the badge.
                activity.pendTaskBadge!!.maxCharacterCount = 3
                activity.pendTaskBadge!!.badgeGravity = BadgeDrawable.TOP_END
                activity.pendTaskBadge!!.backgroundColor = activity.resources.getColor(R.color.light_red, null)
                activity.pendTaskBadge!!.badgeTextColor = activity.resources.getColor(R.color.white, null)
                // The offsets are smaller than the notification badge's: 5 pixels on tablets, 10
                // on phones.
                activity.pendTaskBadge!!.horizontalOffset = if (activity.resources.getBoolean(R.bool.isTab))
                    5
                else
                    10
                activity.pendTaskBadge!!.verticalOffset = if (activity.resources.getBoolean(R.bool.isTab))
                    5
                else
                    10
                // A count of 0 or less detaches the badge and sets the field to null. A later
                // setup must then supply a fresh badge, or the non-null assertions throw, and that
                // error is caught and logged.
                if (pendTaskCount > 0) {
                    activity.pendTaskBadge!!.setVisible(true)
                } else {
                    activity.pendTaskBadge!!.setVisible(false, true)
                    BadgeUtils.detachBadgeDrawable(
                        activity.pendTaskBadge,
                        activity.binding.toolbar.tbMainIcons.imgPendTask)
                    activity.pendTaskBadge = null
                }
            } catch (e: Exception) {
                ErrorMsgUtils.logErrMsg("PPMO028-01-main_menu", e, "Fail to setup pending task badge.")
            }
        } finally {
            // The listener unregisters itself in finally so it runs exactly once per registration,
            // even when styling fails.
            activity.binding.toolbar.tbMainIcons.imgPendTask.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
