/*
 * Robolectric test that opens the biometric devices page from the navigation drawer and removes
 * the one registered device through its confirmation dialog. It then checks the message, the
 * server's stored registrations and the emptied list. The server handle is taken before log-in so
 * its data can be read at the end.
 */
package my.com.calledor.CIFMobileApp

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the drawer, alice lists the devices registered for her biometric log-in and
 * removes one; the server no longer has it.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class BiometricDeActTest {

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly; null
     * when none matches.
     */
    private fun find(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun registeredDeviceIsListedAndRemoved() {
        val server = LoginSide.server()
        val (main, _) = AppTestSupport.logInToHome("alice", "Passw0rd!")

        main.findViewById<DrawerLayout>(R.id.drawer_layout)!!.openDrawer(GravityCompat.START)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val menu = main.findViewById<android.widget.ListView>(R.id.navigation_menu)!!
        // The ListView only creates its row views once measured and laid out, so the drawer menu
        // is given a size before it is searched.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        menu.layout(0, 0, 1080, 4000)
        var item: View = find(menu, "Biometric Devices")!!
        // The matched text view need not be clickable itself; climb to the nearest ancestor with a
        // click listener, the menu row.
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        AppTestSupport.idleUntil(what = "the device list") {
            (AppTestSupport.currentFragment(main, R.id.nav_host) as? BiometricDeActFragment)
                ?.view?.findViewById<RecyclerView>(R.id.rv_activated_device)?.adapter?.itemCount == 1
        }
        val list = AppTestSupport.currentFragment(main, R.id.nav_host)!!.requireView().findViewById<RecyclerView>(R.id.rv_activated_device)!!
        // measure(0, 0) is UNSPECIFIED in both directions; the layout then creates the device rows
        // for find.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        assertEquals("Tab A8", find(list, "Tab A8")?.let { (it as TextView).text.toString() })

        list.getChildAt(0).findViewById<View>(R.id.btn_remove_device)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnok)!!.performClick()

        AppTestSupport.idleUntil(what = "the removal") { AppTestSupport.dialogText()?.toString() == "Biometric login has been deactivated." }
        // The server must hold no biometric registration once the app reports deactivation.
        assertEquals(0, server.data().root().getAsJsonObject("loginSide").getAsJsonArray("biometricRegistrations").size())
        AppTestSupport.idleUntil(what = "the emptied list") { list.adapter?.itemCount == 0 }
    }
}
