/*
 * Configures the fragment's notification badge once notificationImg has been laid out, then
 * unregisters itself. It writes the count, character limit, gravity, colors and offsets onto
 * fragment.notifBadge. A positive count shows the badge, while zero or less hides it, detaches it
 * from the icon and clears the fragment's reference. Errors are logged rather than thrown.
 */
package my.com.calledor.CIFMobileApp

import android.view.ViewTreeObserver
import android.widget.ImageView
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils

/**
 * Listener for view layout for notification icon
 */
class PreLoginFragmentSetupBadgeClosure1x1x1(private val fragment: PreLoginFragment,
                          private val notificationIconWidth: Int,
                          private val notificationIconHeight: Int,
                          private val notificationCount: Int,
                          private val badgeHorizontalOffset: Int,
                          private val badgeVerticalOffset: Int,
                          private val notificationImg: ImageView): ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // When the fragment has no context or either icon size is zero, nothing runs and the
        // listener stays registered, so the next layout pass tries again.
        if ((fragment.context != null) && (notificationIconWidth != 0) && (notificationIconHeight != 0)) {
            try {
                fragment.notifBadge!!.number = notificationCount
                // A limit of 3 characters makes counts above 99 display as 99+.
                fragment.notifBadge!!.maxCharacterCount = 3
                fragment.notifBadge!!.badgeGravity = BadgeDrawable.TOP_END
                fragment.notifBadge!!.backgroundColor = fragment.resources.getColor(R.color.light_red, null)
                fragment.notifBadge!!.badgeTextColor = fragment.resources.getColor(R.color.white, null)
                fragment.notifBadge!!.horizontalOffset = badgeHorizontalOffset
                fragment.notifBadge!!.verticalOffset = badgeVerticalOffset

                if (notificationCount > 0) {
                    fragment.notifBadge!!.isVisible = true
                } else {
                    // The field is set to null only after the badge is detached, so the fragment
                    // holds no badge that is no longer attached.
                    fragment.notifBadge!!.setVisible(false, true)
                    BadgeUtils.detachBadgeDrawable(fragment.notifBadge, notificationImg)
                    fragment.notifBadge = null
                }
            }
            catch (exception: Exception) {
                ErrorMsgUtils.logErrMsg("PPMO031-01-pre_login", exception, "Fail to setup notification badge.")
            }
            finally {
                // Running in finally removes the listener after one full attempt, even if that
                // attempt failed.
                notificationImg.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
