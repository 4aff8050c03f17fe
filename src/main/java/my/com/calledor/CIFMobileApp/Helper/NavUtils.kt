/*
 * Stateless helpers that set up shared toolbar and drawer views. They set the title text and
 * gravity, lock or unlock the drawer, and point the nav image at the drawer or at a
 * caller-supplied back action. Others toggle the visibility of toolbar icon groups. Every method
 * acts only on the views passed in, and nothing is kept between calls.
 */
package my.com.calledor.CIFMobileApp.Helper

import android.view.Gravity
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import my.com.calledor.CIFMobileApp.R

object NavUtils {
    fun setToolbarTitle(
        toolbar: Toolbar,
        titleText: String,
        gravity: Int? = GravityCompat.START
    ) {
        toolbar.findViewById<TextView>(R.id.toolbar_title).apply {
            text = titleText
            // Callers must not pass null explicitly, because the !! operator would throw. Leaving
            // the argument out uses START.
            this.gravity = gravity!!
        }
    }

    fun disableEnableDrawer(
        drawerLayout: DrawerLayout,
        lockDrawer: Boolean
    ) {
        if (lockDrawer) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, Gravity.START)
            // This call overrides the previous one for the START edge, so the drawer ends up
            // locked closed.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START)
        } else {
            // Unlocking applies to every edge, not just START.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
    }

    fun setDrawerToggle(
        backBtn: ImageView,
        drawerLayout: DrawerLayout?
    ) {
        // A null drawer leaves the button untouched, with no icon change and no click listener.
        drawerLayout?.let { drawer ->
            backBtn.apply {
                setImageResource(R.drawable.portfolio_menu)
                setOnClickListener {
                    drawer.openDrawer(GravityCompat.START)
                }
            }
        }
    }

    fun setBackBtn(
        backBtn: ImageView,
        backBtnCallback: (ImageView) -> Unit
    ) {
        backBtn.apply {
            setImageResource(R.drawable.nav_back)
            // The icon is set first, then the callback gets the button so it can attach its own
            // click handling.
            backBtnCallback(this)
        }
    }

    fun setTabBackBtn(
        backBtn: LinearLayout,
        backBtnCallback: (LinearLayout) -> Unit
    ) {
        backBtn.apply {
            backBtnCallback(this)
        }
    }

    fun hideShowTbIconLayout(
        tbIconLayout: LinearLayout,
        hideTbLayout: Boolean,
        hidePendTask: Boolean = false
    ) {
        // INVISIBLE keeps the layout's space, unlike GONE.
        tbIconLayout.visibility = if (hideTbLayout) INVISIBLE else VISIBLE

        // The pending-task button is matched by id and shown or hidden whatever hideTbLayout is.
        if (hidePendTask)
            tbIconLayout.children.forEach { child ->
                if (child.id == R.id.btnPendTask) child.visibility = GONE
            }
        else
            tbIconLayout.children.forEach { child ->
                if (child.id == R.id.btnPendTask) child.visibility = VISIBLE
            }
    }

    fun removeAllButtons(tbIconLayout: LinearLayout, backBtn: TextView) {
        // GONE frees the space, and reshowAllButtons reverses both views.
        tbIconLayout.visibility = GONE
        backBtn.visibility = GONE
    }

    fun reshowAllButtons(tbIconLayout: LinearLayout, backBtn: TextView) {
        tbIconLayout.visibility = VISIBLE
        backBtn.visibility = VISIBLE
    }

    fun showOtherIcon(
        hideNotification: Boolean,
        notificationBtn: RelativeLayout,
        pendTaskBtn: RelativeLayout,
        otherBtn: ImageView
    ): ImageView {
        otherBtn.visibility = VISIBLE

        // The notification and pending-task buttons share one flag, while otherBtn is always made
        // visible and returned.
        if (hideNotification) {
            notificationBtn.visibility = GONE
            pendTaskBtn.visibility = GONE
        } else {
            notificationBtn.visibility = VISIBLE
            pendTaskBtn.visibility = VISIBLE
        }

        return otherBtn
    }
}
