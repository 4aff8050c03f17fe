package my.com.calledor.CIFMobileApp

import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import my.com.calledor.CIFMobileApp.AppTestSupport.awaitStarted
import my.com.calledor.CIFMobileApp.AppTestSupport.currentFragment
import my.com.calledor.CIFMobileApp.AppTestSupport.idleUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class WalkScratch {
    private fun settle(s: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(s))
    private fun dialogs(label: String) {
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEachIndexed { i, d -> ScreenProbe.probe(d.window!!.decorView, "$label-dialog$i") }
    }

    @Test
    fun walk() {
        AppTestSupport.freshServer()
        val login = AppTestSupport.startToLogin()
        settle(3)
        ScreenProbe.probe(login.window.decorView, "01-prelogin")
        val screen = AppTestSupport.openLoginScreen(login)
        settle()
        ScreenProbe.probe(login.window.decorView, "02-login")
        AppTestSupport.logIn(screen, "alice", "Passw0rd!")
        val toSecure = awaitStarted(login, SecureSignRegActivity::class.java)
        val secure = Robolectric.buildActivity(SecureSignRegActivity::class.java, toSecure).setup().get()
        settle()
        ScreenProbe.probe(secure.window.decorView, "03-securesign")
        secure.findViewById<android.widget.CheckBox>(R.id.chk_dont_remind).isChecked = true
        secure.findViewById<View>(R.id.tabfooter1).performClick()
        val bio = Robolectric.buildActivity(SetupBiometricActivity::class.java, awaitStarted(secure, SetupBiometricActivity::class.java)).setup().get()
        settle()
        ScreenProbe.probe(bio.window.decorView, "04-biometric")
        bio.findViewById<View>(R.id.btnCancel).performClick()
        val main = Robolectric.buildActivity(MainActivity::class.java, awaitStarted(bio, MainActivity::class.java)).setup().get()
        idleUntil(what = "holdings") { main.findViewById<android.widget.TextView>(R.id.portfolioHoldingsValue)?.text?.isNotEmpty() == true }
        settle(3)
        ScreenProbe.probe(main.window.decorView, "05-home")
        dialogs("05-home")
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        settle()
        main.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        settle()
        ScreenProbe.probe(main.window.decorView, "06-drawer")
        main.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        settle()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavView)
        for (i in 0 until nav.menu.size()) {
            val item = nav.menu.getItem(i)
            if (item.itemId == 0) continue
            main.findViewById<View>(item.itemId)?.performClick()
            settle(4)
            val f = currentFragment(main, R.id.nav_host)
            ScreenProbe.probe(main.window.decorView, "07-tab$i-${f?.javaClass?.simpleName}")
            dialogs("07-tab$i")
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        }
        main.findViewById<View>(R.id.fab).performClick(); settle(3)
        ScreenProbe.probe(main.window.decorView, "08-fab-${currentFragment(main, R.id.nav_host)?.javaClass?.simpleName}")
    }
}
