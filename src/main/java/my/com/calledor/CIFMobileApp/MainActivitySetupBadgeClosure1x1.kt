/*
 * One-shot layout listener that applies the given count to the activity's notification badge once
 * the toolbar icon has been laid out. It sets the number, colours, gravity and offsets. It then
 * shows the badge for a positive count, or otherwise hides, detaches and clears it. Failures are
 * logged, and the listener unregisters itself in every case.
 */
package my.com.calledor.CIFMobileApp

import android.view.ViewTreeObserver

import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils

import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils

class MainActivitySetupBadgeClosure1x1(
    private val activity: MainActivity,
    private val notificationCount: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        try {
            try {
                activity.notifBadge!!.number = notificationCount
                // Caps the badge text at three characters, so very large counts show shortened
                // instead of widening the badge.
                activity.notifBadge!!.maxCharacterCount = 3
                activity.notifBadge!!.badgeGravity = BadgeDrawable.TOP_END
                activity.notifBadge!!.backgroundColor = activity.resources.getColor(R.color.light_red, null)
                activity.notifBadge!!.badgeTextColor = activity.resources.getColor(R.color.white, null)
                // Tablet resources use an offset of 10 pixels, phones 15.
                activity.notifBadge!!.horizontalOffset = if (activity.resources.getBoolean(R.bool.isTab))
                    10
                else
                    15
                activity.notifBadge!!.verticalOffset = if (activity.resources.getBoolean(R.bool.isTab))
                    10
                else
                    15
                // A count of 0 or below detaches the badge and nulls the field. A later setup must
                // then supply a new badge, or the non-null assertions throw, and that error is
                // caught and logged.
                if (notificationCount > 0) {
                    activity.notifBadge!!.setVisible(true)
                } else {
                    activity.notifBadge!!.setVisible(false, true)
                    BadgeUtils.detachBadgeDrawable(
                        activity.notifBadge,
                        activity.binding.toolbar.tbMainIcons.imgNotification)
                    activity.notifBadge = null
                }
            } catch (e: Exception) {
                ErrorMsgUtils.logErrMsg("PPMO028-01-main_menu", e, "Fail to setup notification badge.")
            }
        } finally {
            // Removing the listener in finally keeps it to a single run even after an error,
            // instead of repeating on every layout pass.
            activity.binding.toolbar.tbMainIcons.imgNotification.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
