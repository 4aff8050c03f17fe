package my.com.calledor.CIFMobileApp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import my.com.calledor.CIFMobileApp.AppTestSupport.currentFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The start command (README): starts the stand-in server, runs the app from MyApplication and
 * InitApplicationActivity through its start-up, prints which activity and fragment show and writes
 * a picture of the screen to target/start-screen.png. Run it with
 * `mvn -B -o test -Dtest=StartScreen -Dstandin.ip=127.0.0.1`; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreen {
    @Test
    fun show() {
        AppTestSupport.startServer()
        AppTestSupport.connectWifi()
        val login = AppTestSupport.startToLogin()
        // Lets the screen's enter animations finish before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        val fragment = currentFragment(login, R.id.nav_login)
        println("Showing: ${login.javaClass.simpleName} / ${fragment?.javaClass?.simpleName}")

        val view = login.window.decorView
        // The decor view has been laid out during start-up, so its width and height are above zero
        // here; createBitmap throws on a zero size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The relative path resolves against the working directory, which under Maven is the
        // module folder, so the picture lands in its target folder.
        val out = File("target/start-screen.png")
        // PNG is lossless, so the quality of 100 has no effect; use closes the stream even when
        // compress throws.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${out.absolutePath}")
    }
}
