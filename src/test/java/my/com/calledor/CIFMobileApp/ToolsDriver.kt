package my.com.calledor.CIFMobileApp

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/**
 * What the tools and settings tests share once alice is at home (PortfolioSession.logInToHome): a
 * screen opened from the drawer, and a PAC requested on a screen and typed in as the SMS gives it.
 */
internal object ToolsDriver {

    /** Waits until the main navigation host shows a [T] with its view, and returns it. */
    inline fun <reified T : Fragment> await(activity: MainActivity): T {
        // The view check matters: a fragment can be current before its view exists, and
        // requireView would then throw.
        PortfolioSession.waitFor(activity, "the ${T::class.java.simpleName} screen") {
            (PortfolioSession.current(activity) as? T)?.view != null
        }
        // This cast does not fail: the wait above returns only once the current fragment is a T.
        return PortfolioSession.current(activity) as T
    }

    /**
     * Opens the drawer entry titled [title] and waits until a [T] shows with its view.
     */
    inline fun <reified T : Fragment> fromDrawer(activity: MainActivity, title: String): T {
        PortfolioSession.openFromDrawer(activity, title)
        return await(activity)
    }

    /** Taps Request PAC on [screen], waits for the serial number the server gave and types its PAC. */
    fun enterPac(server: StandInServer, activity: MainActivity, screen: Fragment) {
        val view = screen.requireView()
        val serialNo = view.findViewById<TextView>(R.id.txt_serial_no)
        // A user can tap only once the screen's loading overlay is gone.
        PortfolioSession.waitFor(activity, "the screen loaded") { !PortfolioSession.shown(activity.findViewById(R.id.loading)) }
        view.findViewById<View>(R.id.request_pac_button).performClick()
        PortfolioSession.waitFor(activity, "the PAC serial number") {
            // endsWith allows a label before the number. Matching the server's latest serial
            // number makes sure the PAC typed is the one just issued, not an older one.
            serialNo.text.endsWith(LoginSide.lastSerialNo(server, "alice"))
        }
        // Closes the PAC notice first, so the code goes into the screen's fields.
        LoginSide.closePacNotice()
        LoginSide.typeCode(view, LoginSide.lastPac(server, "alice"))
    }

    /** Taps the button of the one-button dialog that shows [message] once it shows. */
    fun confirmDialog(activity: MainActivity, message: String) {
        PortfolioSession.waitFor(activity, "the dialog \"$message\"") {
            ShadowDialog.getLatestDialog()?.isShowing == true && AppTestSupport.dialogText()?.toString() == message
        }
        // getLatestDialog is not null here, because the wait saw it showing.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnok).performClick()
    }
}
