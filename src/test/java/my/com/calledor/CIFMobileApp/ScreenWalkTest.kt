/*
 * Walks the app's way in by synthetic touches under Robolectric and fails on any screen whose
 * controls are unsized, off screen or covered. Each next activity is built from the intent the
 * previous one started (awaitStarted) and then set up, so the screens are chained in a fixed
 * order. touch and checkScreen both advance the paused main looper before and after they act, so
 * posted work and animations settle before views are measured. The review dialog must close before
 * the tabs are walked, and the drawer comes last.
 */
package my.com.calledor.CIFMobileApp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import my.com.calledor.CIFMobileApp.AppTestSupport.awaitStarted
import my.com.calledor.CIFMobileApp.AppTestSupport.currentFragment
import my.com.calledor.CIFMobileApp.AppTestSupport.idleUntil
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The way in, on a phone of 360 by 740 dp, by touch from the start: pre-login, log-in, the
 * secure-sign and biometric offers, home with its agent review, the drawer and each bottom tab.
 * Each screen's controls and texts have a size and lie on the screen (or in a scroller), and each
 * control the walk touches is the one the touch reaches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ScreenWalkTest {
    @Test
    fun everyScreenOnTheWayInIsSizedOnScreenAndReachedByTouch() {
        AppTestSupport.freshServer()
        val login = AppTestSupport.startToLogin()
        checkScreen("pre-login", login.window.decorView)
        // The pre-login button and the log-in form's submit button share the id btnLogin, so the
        // same call first opens the form and later submits it.
        touch(login, R.id.btnLogin)
        // The cast throws if the touch did not bring the log-in fragment into nav_login.
        val screen = currentFragment(login, R.id.nav_login) as LoginFragment
        checkScreen("log-in", login.window.decorView)
        screen.requireView().findViewById<EditText>(R.id.edtLoginUsername).setText("alice")
        screen.requireView().findViewById<EditText>(R.id.edtLoginPassword).setText("Passw0rd!")
        touch(login, R.id.btnLogin)

        // The intent the log-in screen fired, extras included, builds the next activity, so it
        // starts as the app would start it.
        val secureSign = Robolectric.buildActivity(SecureSignRegActivity::class.java, awaitStarted(login, SecureSignRegActivity::class.java)).setup().get()
        checkScreen("secure-sign offer", secureSign.window.decorView)
        touch(secureSign, R.id.chk_dont_remind)
        touch(secureSign, R.id.tabfooter1)

        val biometric = Robolectric.buildActivity(SetupBiometricActivity::class.java, awaitStarted(secureSign, SetupBiometricActivity::class.java)).setup().get()
        checkScreen("biometric offer", biometric.window.decorView)
        touch(biometric, R.id.btnCancel)

        val main = Robolectric.buildActivity(MainActivity::class.java, awaitStarted(biometric, MainActivity::class.java)).setup().get()
        // The review is a dialog outside main's view tree, so it is found through ShadowDialog and
        // waited for until its radio group shows.
        idleUntil(what = "the agent review at home") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.sa_radio_group)?.isShown == true }
        val review = ShadowDialog.getLatestDialog()
        checkScreen("agent review", review.window!!.decorView)
        // The dialog's own decor view is the touch root, since main's window does not hold the
        // dialog.
        touch(review.window!!.decorView, review.findViewById(R.id.sa_review_no))
        touch(review.window!!.decorView, review.findViewById(R.id.btnok))
        idleUntil(what = "the review to close") { !review.isShowing }
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        val leftNav = main.findViewById<View>(R.id.left_nav)
        // Only the drawer's content child is checked here; the closed side panel lies off screen
        // and is checked once open.
        val content = drawer.getChildAt(0)
        fun loaded() = main.findViewById<View>(R.id.loading).visibility != View.VISIBLE
        checkScreen("home", content)

        val menu = main.findViewById<BottomNavigationView>(R.id.bottomNavView).menu
        idleUntil(what = "home to enable its tabs") { loaded() && menu.getItem(0).isEnabled }
        // Items with itemId 0 are skipped because touch finds its target by that id.
        for (item in (0 until menu.size()).map { menu.getItem(it) }.filter { it.itemId != 0 }) {
            touch(main, item.itemId)
            idleUntil(what = "the ${item.title} tab") { currentFragment(main, R.id.nav_host) !is HomeFragment && loaded() }
            checkScreen("${item.title} tab", content)
            // Back (the system bar's button) returns home, where the bottom bar shows again.
            main.onBackPressedDispatcher.onBackPressed()
            // Waiting for the item to be enabled again keeps the next tab's touch from landing on
            // a disabled item.
            idleUntil(what = "home after the ${item.title} tab") { currentFragment(main, R.id.nav_host) is HomeFragment && loaded() && item.isEnabled }
        }
        touch(main, R.id.imgBackBtn)
        // Each poll draws a frame; without it the slide never advances and isDrawerOpen stays
        // false.
        idleUntil(what = "the drawer") { frame(main); drawer.isDrawerOpen(leftNav) }
        checkScreen("drawer", leftNav)
        touch(main, R.id.btnCloseMenuTop)
        idleUntil(what = "the drawer to close") { frame(main); !drawer.isDrawerVisible(leftNav) }
    }

    /** Draws the window once, as the display does each frame: a drawer slides only while it is drawn. */
    private fun frame(activity: Activity) = activity.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }

    /**
     * Runs every main-looper task and animation due within the next millis of the shadow clock.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun touch(activity: Activity, id: Int) = touch(activity.window.decorView, activity.findViewById(id))

    /** Presses [target] where a finger would (its middle, through the window), checks the press reaches it, and lifts. */
    private fun touch(root: View, target: View) {
        // Lets layout and animations finish first, so the measured position is final.
        idle(500)
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        // A 200x48 px target whose window location is (40, 600) is pressed at (140.0, 624.0).
        val x = at[0] + target.width / 2f
        val y = at[1] + target.height / 2f
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        idle(200)
        // Only the view the down event actually went to turns pressed, so a covering view makes
        // this fail.
        assertTrue("a touch at the middle of ${name(target)} ($x, $y) does not reach it", target.isPressed)
        // Reuses the down time, so the up ends the same gesture rather than starting a new one.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 250, MotionEvent.ACTION_UP, x, y, 0))
        idle(500)
    }

    /** Fails on a shown control or text that is 0 px, or that lies off the screen outside any scroller. */
    private fun checkScreen(screen: String, root: View) {
        idle(1000)
        // The root view's visible rect in global coordinates bounds the screen, and each control's
        // screen location is compared against it.
        val window = Rect().also { root.rootView.getGlobalVisibleRect(it) }
        val faults = mutableListOf<String>()
        fun walk(view: View, inScroller: Boolean) {
            // A view that is not VISIBLE is skipped along with all of its children.
            if (view.visibility != View.VISIBLE) return
            // Controls are views with click listeners, edit fields, and texts that are not blank;
            // an empty label is not checked.
            val control = view.hasOnClickListeners() || view is EditText || (view is TextView && view.text.isNotBlank())
            if (control) {
                val at = IntArray(2).also { view.getLocationOnScreen(it) }
                val bounds = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
                // A 0 px view is reported for its size alone and is not also tested for position.
                if (view.width == 0 || view.height == 0) faults += "${name(view)} is ${view.width}x${view.height} px"
                else if (!inScroller && !window.contains(bounds)) faults += "${name(view)} at $bounds is off the screen $window"
            }
            if (view is ViewGroup) {
                // Once inside a scroller, every descendant is exempt from the off-screen test but
                // still has to have a size.
                val scrolls = inScroller || view.canScrollVertically(1) || view.canScrollVertically(-1) || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1) ||
                    view is android.widget.AdapterView<*> || view is androidx.recyclerview.widget.RecyclerView || view is android.widget.ScrollView || view is androidx.core.widget.NestedScrollView || view is android.widget.HorizontalScrollView
                for (i in 0 until view.childCount) walk(view.getChildAt(i), scrolls)
            }
        }
        walk(root, false)
        // Faults from the whole tree are collected first, so one failure names all of them.
        if (faults.isNotEmpty()) fail("$screen: " + faults.joinToString("; "))
    }

    /**
     * Uses the resource entry name when the view has an id, otherwise the class name followed by
     * any quoted text, such as TextView "Hello".
     */
    private fun name(view: View): String =
        if (view.id == View.NO_ID) view.javaClass.simpleName + ((view as? TextView)?.text?.let { " \"$it\"" } ?: "")
        else view.resources.getResourceEntryName(view.id)
}
