/*
 * Logs the user out as soon as this screen is created, and then restarts the app. First it clears
 * the saved login info, marks the user as logged out and wipes the WebView cookies. These steps
 * run synchronously, so the device is logged out even if the network call is skipped or fails. The
 * logout web API then runs on an IO coroutine, using a header that carries the process, form and
 * control ids and a new correlation id. A failed call is logged and swallowed, so the restart
 * still follows on the main thread.
 */
package my.com.calledor.CIFMobileApp

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.AppPreference.LoginInfoPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants.VerifyResourceFileResponseCode
import my.com.calledor.CIFMobileApp.Helper.CheckNetworkAvailableUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.InitWebAPI.InitVerifyResourceFile
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.Logout

class LogoutActivity : AppCompatActivity() {
    companion object {
        private const val PROCESS_ID = "PPMO002"
        private const val SCREEN_NAME = "logout"
        /**
         * Composes to "PPMO002-02-logout". FORM_ID is "PPMO002-02" and the button control id is
         * "PPMO002-02-01".
         */
        private const val SCREEN_TAG = "${PROCESS_ID}-02-${SCREEN_NAME}"
        private const val FORM_ID = "${PROCESS_ID}-02"
        private const val BTN_LOGOUT_CONTROL_ID = "${FORM_ID}-01"
        private const val BTN_LOGOUT_CONTROL_ACTION = "btn_logout"
    }

    @Inject
    lateinit var appPreference: IAppPreference

    private var needRestart = false

    val appVersion = "2.22.0.701"
    /**
     * Only the process and form ids are set here. onCreate adds the correlation and control fields
     * before the coroutine starts, so performLogout always sends a complete header.
     */
    private val header: HeaderModel = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout)

        ExtensionUtils.edgeToEdgeSetup(this, true, true, true)

        // set portrait only
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // set header
        val correlationId = SessionHelperUtils.getUUID()
        // A new correlation id is generated each time onCreate runs, for example when the activity
        // is recreated.
        header.x_correlation_id = correlationId
        header.x_control_id = BTN_LOGOUT_CONTROL_ID
        header.x_control_action = BTN_LOGOUT_CONTROL_ACTION

        appPreference = AppPreference(baseContext)

        // update user isLogin to false
        val loginInfoPreference = LoginInfoPreference(this)
        // Local logout happens before any network work, so losing connectivity cannot leave the
        // user marked as logged in.
        loginInfoPreference.cleanPreference()
        appPreference.SetISLogin("false")

        // remove session token on cookies
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // A null callback means cookie removal finishes asynchronously, with no notification when
        // it completes.
        cookieManager.removeAllCookies(null)
        cookieManager.removeSessionCookies(null)

        // This scope is not tied to the activity lifecycle, so the logout and restart carry on
        // even if the activity is destroyed.
        CoroutineScope(Dispatchers.IO).launch {
            val logoutExecutionTime = measureTimeMillis {
                // Launching with async and awaiting immediately runs performLogout in sequence, so
                // the measured time covers only that call.
                val job = async { performLogout() }
                job.await()
            }
            // Integer division truncates the time, so a 1800 ms logout is logged as 1 s.
            Log.d(SCREEN_TAG, "Logout Execution takes ${logoutExecutionTime / 1000} s")

            withContext(Dispatchers.Main) {
                postPerformLogout()
            }
        }
    }

    private fun verifyResourceFile() {
        try {
            // verify_resource_file webAPI
            val (result, pmdResult) = InitVerifyResourceFile(this).verifyResourceFile(
                WebApiCall(), header
            )
            needRestart = (result == VerifyResourceFileResponseCode.NEED_UPDATE_CODE.actionCode
                    || result == VerifyResourceFileResponseCode.FILE_NOT_FOUND_CODE.actionCode
                    || pmdResult == VerifyResourceFileResponseCode.NEED_UPDATE_CODE.actionCode
                    || pmdResult == VerifyResourceFileResponseCode.FILE_NOT_FOUND_CODE.actionCode)
        } catch (ex: Exception) {
            needRestart = false
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex, "Verify resource file error occurred but continue to move on.")
        }
    }

    /**
     * With no internet it returns without calling the API. Exceptions are logged rather than
     * rethrown, so the caller always moves on to the restart.
     */
    internal fun performLogout() {
        try {
            val cls = Logout(this)

            if (!CheckNetworkAvailableUtils.isInternetAvailable(this)) {
                return
            }

            // logout webAPI
            cls.logout(WebApiCall(), header)
        } catch (ex: Exception) {
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex, "Logout error occurred but continue to move on.")
        }
    }

    /**
     * Runs on the main thread, only after performLogout has returned.
     */
    internal fun postPerformLogout() {
        ExtensionUtils.restartApp(this)
    }
}
