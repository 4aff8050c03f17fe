/*
 * Starts each older activity directly from an intent under Robolectric and checks the views it
 * fills in. Any state an activity needs is placed first in AppPreference, in files, or in the
 * server's data. The TOTP check recomputes HOTP codes itself. The PDF viewer tests write a small
 * hand-built three-page PDF into the temp directory before the viewer starts. The approval list
 * and EPF consent tests begin from a fresh server, because what they show comes from its data.
 */
package my.com.calledor.CIFMobileApp.legacy

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import com.github.barteksc.pdfviewer.PDFView
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppTestSupport
import my.com.calledor.CIFMobileApp.BeforeLoginActivity
import my.com.calledor.CIFMobileApp.EPFConsentActivity
import my.com.calledor.CIFMobileApp.Helper.KeyHelper
import my.com.calledor.CIFMobileApp.PopUpActivity
import my.com.calledor.CIFMobileApp.R
import my.com.calledor.CIFMobileApp.RequireApprovalActivity
import my.com.calledor.CIFMobileApp.SetupBiometricInScreenActivity
import my.com.calledor.CIFMobileApp.TOTPActivity
import my.com.calledor.CIFMobileApp.ViewPDFActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The legacy screens, each started with its intent, show what their code fills in. */
@RunWith(RobolectricTestRunner::class)
class LegacyScreensTest {
    /**
     * Read on each use, so every test gets the application Robolectric set up for it.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** RFC 4226 code of [secret] for [counter], 6 digits. */
    private fun hotp(secret: ByteArray, counter: Long): String {
        // Takes the HMAC-SHA1 of the 8-byte big-endian counter, as RFC 4226 defines.
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(secret, "HmacSHA1"))
        val h = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array())
        // Dynamic truncation: the low 4 bits of the last byte pick the offset. For example, a last
        // byte of 0x5a gives offset 10, so bytes 10 to 13 are used.
        val o = h[h.size - 1].toInt() and 0xf
        // The top bit is masked off so the 31-bit value is never negative. The other bytes are
        // masked to drop sign extension.
        val bin = ((h[o].toInt() and 0x7f) shl 24) or ((h[o + 1].toInt() and 0xff) shl 16) or
            ((h[o + 2].toInt() and 0xff) shl 8) or (h[o + 3].toInt() and 0xff)
        // Keeps the last 6 digits, padded with leading zeros: 123456789 gives 456789 and 42 gives
        // 000042.
        return String.format("%06d", bin % 1000000)
    }

    @Test
    fun totpShowsTheCodeOfTheStoredSecret() {
        val secret = "12345678901234567890".toByteArray()
        val pref = AppPreference(app)
        pref.SetLoginID("alice")
        // The secret is stored Base64-encoded and encrypted with KeyHelper under the login ID set
        // just above.
        pref.SetSecret(KeyHelper().encrypt(Base64.getEncoder().encodeToString(secret), "alice"), "alice")

        val totp = Robolectric.buildActivity(TOTPActivity::class.java, Intent(app, TOTPActivity::class.java)).setup().get()
        // Counts 30-second steps since the epoch; for example, 95 seconds gives counter 3. The
        // neighbouring steps are also accepted in case a step boundary falls between the
        // activity's reading of the clock and this one.
        val counter = System.currentTimeMillis() / 1000 / 30
        val shown = totp.findViewById<TextView>(R.id.textview_TOTP).text.toString()
        assertTrue(shown, shown in listOf(hotp(secret, counter - 1), hotp(secret, counter), hotp(secret, counter + 1)))
        // After one second on the main looper, the countdown label is expected to have been set.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(totp.findViewById<TextView>(R.id.textview_time).text.startsWith("Code resets in"))
    }

    /** A three-page PDF (empty pages), with its cross-reference table. */
    private fun threePagePdf(): ByteArray {
        val out = ByteArrayOutputStream()
        // All three pages share one dictionary, which names object 2 as their parent.
        val page = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] >>"
        val objs = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R 4 0 R 5 0 R] /Count 3 >>",
            page, page, page)
        out.write("%PDF-1.4\n".toByteArray())
        // Each object's byte offset is the stream size just before it is written, so the 9-byte
        // header puts object 1 at offset 9.
        val offsets = objs.mapIndexed { i, o -> out.size().also { out.write("${i + 1} 0 obj\n$o\nendobj\n".toByteArray()) } }
        val xref = out.size()
        // Object 0 is the required free entry, so the table counts objs.size + 1 = 6 entries.
        out.write("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n".toByteArray())
        // Each entry is 20 bytes: a 10-digit offset, a generation of 00000, and n for an object in
        // use.
        offsets.forEach { out.write(String.format("%010d 00000 n \n", it).toByteArray()) }
        // startxref gives the offset of the xref keyword, which is how a reader finds the table.
        out.write("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
        return out.toByteArray()
    }

    @Test
    fun viewPdfShowsTheDownloadedFileAndSavesItUnderItsName() {
        val bytes = threePagePdf()
        // The file is placed in the temp directory under doc.pdf before the activity starts, and
        // the viewer is expected to show it from there.
        File(app.getDir("temp", Context.MODE_PRIVATE), "doc.pdf").writeBytes(bytes)
        val intent = Intent(app, ViewPDFActivity::class.java)
            .putExtra("pdf_url", "https://mobile-web.example/Doc?filename=Statement&language=EN&allowsave=true")

        val pdf = Robolectric.buildActivity(ViewPDFActivity::class.java, intent).setup().get()
        assertEquals(1, pdf.findViewById<PDFView>(R.id.pdfView).childCount)
        assertEquals(3, AppTestSupport.pdfPages(pdf.findViewById(R.id.pdfView)))
        val save = pdf.findViewById<View>(R.id.btnsave)
        assertEquals(View.VISIBLE, save.visibility)
        save.performClick()
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Statement.pdf")
        // The saved file is named from the filename query parameter and must match the written
        // bytes exactly.
        assertTrue(bytes.contentEquals(saved.readBytes()))
    }

    @Test
    fun viewPdfSavesUnderTheNameWhenTheUrlHasNoLanguage() {
        File(app.getDir("temp", Context.MODE_PRIVATE), "doc.pdf").writeBytes(threePagePdf())
        val intent = Intent(app, ViewPDFActivity::class.java)
            .putExtra("pdf_url", "https://mobile-web.example/Doc?allowsave=true&filename=Receipt")

        val pdf = Robolectric.buildActivity(ViewPDFActivity::class.java, intent).setup().get()
        pdf.findViewById<View>(R.id.btnsave).performClick()
        assertTrue(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Receipt.pdf").exists())
    }

    @Test
    fun beforeLoginOpensThePortalPageWithTheFooter() {
        val url = "https://mobile-web.example/CIFMobileWeb/loginonce.aspx?redirect-url=Promotion.aspx?fpage=true"
        val intent = Intent(app, BeforeLoginActivity::class.java).putExtra("URL", url)

        val page = Robolectric.buildActivity(BeforeLoginActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.footerlayout).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.btnback).visibility)
        // The colour literal is a Long with full alpha, so toInt gives the ARGB int that the
        // TextView reports.
        assertEquals(0xFF27C3CE.toInt(), page.findViewById<TextView>(R.id.footerPromotion).currentTextColor)
    }

    @Test
    fun popUpOpensItsPageWithoutBackWhenNotAllowed() {
        val url = "https://mobile-web.example/CIFMobileWeb/Terms.aspx?allowBack=false"
        val intent = Intent(app, PopUpActivity::class.java).putExtra("URL", url)

        val popup = Robolectric.buildActivity(PopUpActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(popup.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // allowBack=false in the URL must hide the back button.
        assertEquals(View.GONE, popup.findViewById<View>(R.id.btnpopupback).visibility)
    }

    @Test
    fun setupBiometricEnablesLoginWithTheAgreementAndOpensIt() {
        AppPreference(app).SetBiometricAgreementURL("https://mobile-web.example/CIFMobileWeb/BiometricTnc.aspx")

        val setup = Robolectric.buildActivity(SetupBiometricInScreenActivity::class.java,
            Intent(app, SetupBiometricInScreenActivity::class.java)).setup().get()
        val login = setup.findViewById<Button>(R.id.btnLogin)
        assertFalse(login.isEnabled)
        setup.findViewById<CheckBox>(R.id.checkbox).performClick()
        assertTrue(login.isEnabled)
        setup.findViewById<TextView>(R.id.txttnc).performClick()
        // Robolectric only records the started intent; it does not launch the activity.
        val next = shadowOf(setup).nextStartedActivity
        assertEquals(PopUpActivity::class.java.name, next.component?.className)
        assertEquals("https://mobile-web.example/CIFMobileWeb/BiometricTnc.aspx", next.getStringExtra("URL"))
        assertEquals("true", next.getStringExtra("tnc"))
    }

    @Test
    fun requireApprovalListsThePendingRequest() {
        val server = AppTestSupport.freshServer()
        val reg = JsonObject()
        reg.addProperty("loginId", "alice")
        reg.addProperty("secureSignToken", "approval-token-1")
        reg.addProperty("publicKey", "")
        // The registration carries the same token that is stored in preferences on the next line.
        server.data().root().getAsJsonObject("loginSide").getAsJsonArray("secureSignRegistrations").add(reg)
        AppPreference(app).SetApprovalToken("approval-token-1")

        val screen = Robolectric.buildActivity(RequireApprovalActivity::class.java,
            Intent(app, RequireApprovalActivity::class.java)).setup().get()
        val list = screen.findViewById<ListView>(R.id.listview)
        // The list fills asynchronously, and the wait ends when its adapter reports three rows.
        AppTestSupport.idleUntil(what = "the approval request") { list.adapter?.count == 3 }
        assertEquals("A log-in to the web portal is waiting for your approval.", screen.findViewById<TextView>(R.id.text1).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.lnApproval).visibility)
        // Resets the server data so the added registration does not reach later tests that share
        // it.
        server.data().reset()
    }

    @Test
    fun epfConsentShowsTheConsentOfTheMessage() {
        val server = AppTestSupport.freshServer()
        val login = AppTestSupport.startToLogin()
        AppTestSupport.logIn(AppTestSupport.openLoginScreen(login), "alice", "Passw0rd!")
        // The consent screen is started only after log-in has stored a once token.
        AppTestSupport.idleUntil(what = "the once token") { AppPreference(app).GetOnceToken().isNotEmpty() }

        val intent = Intent(app, EPFConsentActivity::class.java).putExtra("MessageID", "EC0001")
        val consent = Robolectric.buildActivity(EPFConsentActivity::class.java, intent).setup().get()
        // A filled reference number marks that the consent has loaded, and the remaining fields
        // are then checked.
        AppTestSupport.idleUntil(what = "the consent") { consent.binding.epfApprove.txtRefNo.text.isNotEmpty() }
        consent.binding.epfApprove.run {
            assertEquals("EC0001", txtRefNo.text.toString())
            assertEquals("Top Up", txtRequestType.text.toString())
            assertEquals("Farah Lim(A10021)", txtUTCName.text.toString())
            assertEquals("EF000123", txtEPFSerialNo.text.toString())
        }
    }
}
