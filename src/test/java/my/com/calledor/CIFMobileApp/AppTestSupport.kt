package my.com.calledor.CIFMobileApp

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.github.barteksc.pdfviewer.PDFView
import java.security.Security
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils.DropdownBottomSheetItem
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.server.StandInServer

/**
 * What the app's tests share: the stand-in server, a connected device, and waiting for the app.
 * The server binds its port once per class loader, so the tests of this package share one sandbox
 * (package-info.java).
 */
object AppTestSupport {
    /**
     * Starts the stand-in server. The sandbox lists Conscrypt first, whose EC parameters the JDK's
     * TLS cannot use; the JDK's own EC provider goes first so both ends of the TLS link work.
     */
    fun startServer(): StandInServer {
        // Null where the JDK has no SunEC; the provider order is then left as it is.
        val ec = Security.getProvider("SunEC")
        if (ec != null && Security.getProviders()[0] !== ec) {
            // insertProviderAt does nothing for a provider already installed, so it is removed
            // first; position 1 is the first.
            Security.removeProvider("SunEC")
            Security.insertProviderAt(ec, 1)
        }
        return StandInServer.start()
    }

    /** The test device is on Wi-Fi with internet. */
    fun connectWifi() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Applies to the network the shadow reports as active; other networks keep their
        // capabilities.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /** The stand-in server with its data as first loaded, and the device online. */
    fun freshServer(): StandInServer = startServer().also {
        // The server outlives a test in the shared sandbox, so data an earlier test changed is put
        // back.
        it.data().reset()
        connectWifi()
    }

    /** Runs the main looper (and its clock) until [done] holds, while the app's threads work. */
    fun idleUntil(seconds: Long = 30, what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper clock 200 ms, far faster than wall time, so a 30 s wait
            // can cover minutes of the app's delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // Checked after idling, so even a condition already true idles one round first.
            if (done()) return
            Thread.sleep(20)
        }
        // The message of a dialog still showing, if any, goes into the failure.
        throw AssertionError("timed out waiting for $what; last dialog: ${dialogText()}")
    }

    /** Waits until [from] starts [cls] and returns the intent. */
    fun awaitStarted(from: Activity, cls: Class<out Activity>, seconds: Long = 30): Intent {
        var started: Intent? = null
        idleUntil(seconds, "${cls.simpleName} from ${from.javaClass.simpleName}") {
            // nextStartedActivity removes the intent it returns, so intents for other activities
            // started meanwhile are dropped.
            val next = shadowOf(from).nextStartedActivity
            if (next != null && next.component?.className == cls.name) started = next
            started != null
        }
        // Non-null here: idleUntil returns only once started is set, and throws otherwise.
        return started!!
    }

    /** The screen the activity's navigation host shows now. */
    fun currentFragment(activity: FragmentActivity, hostId: Int): Fragment? =
        (activity.supportFragmentManager.findFragmentById(hostId) as NavHostFragment?)
            ?.childFragmentManager?.primaryNavigationFragment

    /** Every text shown in a view tree, in layout order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Once the dropdown sheet shows its list, taps the first item whose shown text (a sheet item's
     * textToShow) [matches]. The sheet hands the pick to the screen when its dismissal is handled.
     */
    fun pickFromDropdown(what: String, matches: (String) -> Boolean) {
        idleUntil(what = "the dropdown sheet for $what") {
            // Both showing and holding the list, so an earlier dialog is not taken for the sheet.
            ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<ListView>(R.id.dropdown_selection) != null } == true
        }
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.dropdown_selection)
        // Lets the list's pending adapter updates land before its items are read.
        shadowOf(Looper.getMainLooper()).idle()
        // first() throws when no item matches, failing the test here.
        val position = (0 until list.adapter.count).first {
            val item = list.adapter.getItem(it)
            // Items that are not a DropdownBottomSheetItem are matched by their toString.
            matches((item as? DropdownBottomSheetItem)?.textToShow ?: item.toString())
        }
        // getView with no convert view builds the row, since the list may have no laid-out
        // children.
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        // Runs the dismissal handling, which hands the pick to the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** How many pages a PDF viewer shows (the column of pages in its scroller). */
    fun pdfPages(viewer: PDFView): Int = ((viewer.getChildAt(0) as ViewGroup?)?.getChildAt(0) as ViewGroup?)?.childCount ?: 0

    /** The message of the dialog shown last, while it shows (a closed one says nothing new). */
    fun dialogText(): CharSequence? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.text)?.text

    /**
     * Whether a screen has its answer and it is empty: the empty notice shows and the list is hidden.
     * The layouts show both until the answer comes, so the notice alone says nothing.
     */
    fun showsEmpty(notice: View?, list: View?): Boolean = notice?.isShown == true && list?.isShown != true

    /** Starts the app from the launcher and returns the LoginActivity it opens (pre-login shown). */
    fun startToLogin(): LoginActivity {
        val init = org.robolectric.Robolectric.buildActivity(InitApplicationActivity::class.java).setup().get()
        val toLogin = awaitStarted(init, LoginActivity::class.java)
        val login = org.robolectric.Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        // Lets the navigation host show pre-login before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return login
    }

    /** From the pre-login screen, opens the log-in screen and returns it. */
    fun openLoginScreen(login: LoginActivity): LoginFragment {
        currentFragment(login, R.id.nav_login)!!.requireView().findViewById<android.view.View>(R.id.btnLogin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return currentFragment(login, R.id.nav_login) as LoginFragment
    }

    /** Types the user ID and password on the log-in screen and taps Login. */
    fun logIn(screen: LoginFragment, userId: String, password: String) {
        val view = screen.requireView()
        view.findViewById<android.widget.EditText>(R.id.edtLoginUsername).setText(userId)
        view.findViewById<android.widget.EditText>(R.id.edtLoginPassword).setText(password)
        // Does not wait for the server's answer; callers wait for what follows.
        view.findViewById<android.view.View>(R.id.btnLogin).performClick()
    }

    /**
     * Logs [userId] in from the launcher and follows the screens the login routing shows a user
     * without secure sign or biometrics (secure-sign registration: "don't remind me" and cancel;
     * biometric setup: cancel) until MainActivity shows the home screen with its holdings.
     * Returns MainActivity and the screens passed on the way. [enter] fills in the log-in screen and taps Login.
     */
    fun logInToHome(
        userId: String,
        password: String,
        enter: (LoginFragment) -> Unit = { logIn(it, userId, password) }
    ): Pair<MainActivity, List<Class<*>>> {
        val login = startToLogin()
        enter(openLoginScreen(login))
        // After log-in the secure-sign offer must be the first screen started; anything else times
        // out here.
        return declineOffersToHome(awaitStarted(login, SecureSignRegActivity::class.java))
    }

    /** From the secure-sign offer [toSecureSign] starts, follows logInToHome's screens to the home screen. */
    fun declineOffersToHome(toSecureSign: Intent): Pair<MainActivity, List<Class<*>>> {
        val passed = mutableListOf<Class<*>>()
        passed += SecureSignRegActivity::class.java
        // Each started activity is built by hand from the intent it was started with, since
        // Robolectric only records the start.
        val secureSign = org.robolectric.Robolectric.buildActivity(SecureSignRegActivity::class.java, toSecureSign).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Ticked before the cancel tap on tabfooter1, so the flag is set when the cancel is
        // handled.
        secureSign.findViewById<android.widget.CheckBox>(R.id.chk_dont_remind).isChecked = true
        secureSign.findViewById<android.view.View>(R.id.tabfooter1).performClick()

        val toBiometric = awaitStarted(secureSign, SetupBiometricActivity::class.java)
        passed += SetupBiometricActivity::class.java
        val biometric = org.robolectric.Robolectric.buildActivity(SetupBiometricActivity::class.java, toBiometric).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        biometric.findViewById<android.view.View>(R.id.btnCancel).performClick()

        val toMain = awaitStarted(biometric, MainActivity::class.java)
        passed += MainActivity::class.java
        val main = org.robolectric.Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        // The holdings text stays empty until the home screen's data arrives, so it marks the
        // screen as loaded.
        idleUntil(what = "the home screen holdings") {
            main.findViewById<TextView>(R.id.portfolioHoldingsValue)?.text?.isNotEmpty() == true
        }
        return main to passed
    }
}
