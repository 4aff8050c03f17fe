package my.com.calledor.CIFMobileApp

import android.content.Context
import android.os.Looper
import java.io.File
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * Test set-up for the tools, profile and engagement screens: the stand-in server with fresh data, the
 * app's label files where the app unzips them, and a logged-in session stored in the app's preferences
 * the way the log-in screen stores it.
 */
object ToolsSession {

    const val POCL = "https://mobileapp2.example/PPMOPOCLWebAPI/"
    private const val AUTH = "https://mobileapp2.example/PPMOAuthPOCLWebAPI/"

    fun server(): StandInServer = StandInServer.start().also { it.data().reset() }

    /** Copies src/main/languages/en to app_resource/AppTextResource/Languages/en, as the first launch does. */
    fun installTexts(ctx: Context) {
        val target = File(ctx.filesDir.parentFile, "app_resource/AppTextResource/Languages/en")
        File("src/main/languages/en").copyRecursively(target, overwrite = true)
        AppPreference(ctx).SetResourceFileLanguage("en")
    }

    /** Logs in through auth/AuthenticateV3 and keeps the tokens and service roots the app reads. */
    fun logIn(ctx: Context, loginId: String, password: String) {
        val pref = AppPreference(ctx)
        if (pref.GetDeviceId().isEmpty()) pref.SetDeviceId("tools-test-device")
        val reply = authenticate(pref.GetDeviceId(), loginId, password)
        check(reply.getString("statusCode") == "0") { "log-in refused: $reply" }
        val data = reply.getJSONObject("data")
        pref.SetToken(AESUtils.encrypt(data.getString("token")))
        pref.SetOnceToken(AESUtils.encrypt(data.getString("onceToken")))
        pref.SetLoginID(loginId)
        pref.SetPOCLWebApi(POCL)
        pref.SetPOCLAuthWebApi(AUTH)
        pref.SetISLogin("true")
        installTexts(ctx)
    }

    /** The server's reply to a password log-in of this device. */
    fun authenticate(deviceId: String, loginId: String, password: String): JSONObject {
        val body = JSONObject().put("loginID", loginId).put("password", password)
            .put("loginAuthType", "Password").put("deviceID", deviceId).put("checksum", "")
        val conn = URL(AUTH + "auth/AuthenticateV3").openConnection() as HttpsURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("content-type", "application/json; charset=utf-8")
        conn.setRequestProperty("x-login-id", deviceId)
        conn.outputStream.use { it.write(body.toString().toByteArray()) }
        return JSONObject(conn.inputStream.bufferedReader().readText())
    }

    /** The PAC the server issued to this user last (it would go to the user's phone). */
    fun lastPac(server: StandInServer, loginId: String): String =
        server.data().root().getAsJsonArray("issuedPacs")
            .map { it.asJsonObject }.last { it.get("loginId").asString == loginId }.get("pac").asString

    /** Runs the main looper until the condition holds (the screens load on IO threads and post back). */
    fun waitUntil(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }
}
