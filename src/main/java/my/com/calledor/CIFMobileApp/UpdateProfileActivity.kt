/*
 * Runs a web-based profile update inside a WebView and turns its outcome into native dialogs and
 * navigation. onCreate reads the dialog strings and URL config, sets up a portrait, edge-to-edge
 * screen and the close button, then calls startWebView. startWebView clears web state, loads the
 * initiate page and, when that page finishes, hands the decrypted stored token to a page script.
 * The WebViewClient watches navigations: a completion URL routes to updateProfileSuccess or
 * updateProfileFailed by its query value, and a login URL routes to pmoError. The failure dialogs,
 * the pmo error dialog and the abort confirmation all end in logout.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat

import com.dynatrace.android.internal.api.InstrumentorApi

import kotlin.system.exitProcess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.SVGFileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.SVGFolderEnum
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.PPMOWebChromeClient
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.GenerateToken
import my.com.calledor.CIFMobileApp.databinding.ActivityUpdateProfileBinding

import org.json.JSONObject

class UpdateProfileActivity: AppCompatActivity() {
    private lateinit var binding: ActivityUpdateProfileBinding
    private var internetUnavailableDialogActive = false

    // Config Dialog Resource file
    private var dialogResourceJson = JSONObject()
    //    json obj for url data
    private var configUrlJson = JSONObject()
    /**
     * Set by startWebView from the decrypted stored token and read in onPageFinished, so it must
     * be filled before the initiate page finishes loading.
     */
    private var token: String = ""

    /**
     * Built once with the process and form IDs. updateProfileSuccess adds a fresh correlation ID
     * and the control fields to this same instance on each call.
     */
    val header = HeaderModel().run{
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
        this
    }

    /**
     * A getter rather than a stored copy, so it returns whatever onCreate last assigned to
     * dialogResourceJson, not the empty initial object.
     */
    val dialogJsonObj: JSONObject
        get() = dialogResourceJson

    companion object {
        private const val FORM_ID = "PPMO033-01"
        private const val SCREEN_NAME = "update_profile"

        /**
         * Resolves to "PPMO033-01-update_profile" and is used as the log tag and the
         * error-handling screen tag.
         */
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}"
        private const val PROCESS_ID = "PPMO033"

        /**
         * Resolves to "PPMO033-01-01".
         */
        private const val PROFILE_UPDATE_CONTROL_ID = "${FORM_ID}-01"
        private const val PROFILE_UPDATE_CONTROL_ACTION = "profile_update"
    }

    /**
     * Returning true for the back key stops the default back handling from closing the screen;
     * every other key goes to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back button handling
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val ( dialog, binding ) = PopupDialogCreatorUtils.create2BtnDialog(
                this, this.layoutInflater
            )

            binding.title.text = "Exit"
            binding.close.visibility = View.GONE
            binding.text.text = "Do you want to quit this application?"
            binding.image.setImageResource(R.drawable.confirmation)

            // optString gives an empty label when the key is missing from the dialog resource.
            binding.btncancel.text = dialogJsonObj.optString("ButtonCancel")
            binding.btnok.text = dialogJsonObj.optString("ButtonOk")

            binding.btncancel.setOnClickListener {
                dialog.dismiss()
            }

            binding.btnok.setOnClickListener {
                // finishAffinity closes this task's activities, then exitProcess(0) ends the whole
                // app process.
                finishAffinity()
                exitProcess(0)
            }

            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before anything else because the rest of onCreate configures its views;
        // setContentView comes only at the end, after startWebView has begun the load.
        binding = ActivityUpdateProfileBinding.inflate(layoutInflater)

        // Retrieve dialog string resource
        dialogResourceJson = ReadFileUtils.getResourceFileJsonObj(this@UpdateProfileActivity, FileNameEnum.DIALOG_RESOURCE.filename)

        // Lock vertical rotation
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Hide the top bar
        supportActionBar?.hide()

        // Edge to edge
        val window = window
        val decorView = window.decorView
        ExtensionUtils.resetInternetDialogActiveFlag(this@UpdateProfileActivity)

        ExtensionUtils.edgeToEdgeSetup(this@UpdateProfileActivity, true, true, true)

        // Dark status bar icons go with the white status bar color set below so they stay visible.
        WindowInsetsControllerCompat(window, decorView).run {
            this.isAppearanceLightStatusBars = true
        }

        window.statusBarColor = getColor(R.color.white)

        // Remove Logo and Profile
        binding.toolbar.tbMainIcons.root.visibility = View.GONE

        // To hold loading UI from going thru
        binding.loadingOverlay.root.setOnClickListener {
            // Do nothing
        }

        // Load X icon
        val svgFromAsset = FileHelperUtils.getSvgFromAsset(
            ctx = this@UpdateProfileActivity,
            filename = SVGFileNameEnum.CLOSE.filename,
            imgFolder = SVGFolderEnum.COMMON.folder
        )
        // with(ExtensionUtils) brings the loadImage extension into scope for the toolbar image.
        with(ExtensionUtils) {
            binding.toolbar.imgBackBtn.loadImage(imgSvgString = svgFromAsset)
        }

        // Confirms aborting the update; OK logs out instead of returning to an earlier screen.
        binding.toolbar.imgBackBtn.setOnClickListener {
            val ( dialog, binding ) = PopupDialogCreatorUtils.create2BtnDialog(
                this, this.layoutInflater
            )

            binding.title.text = "Exit"
            binding.close.visibility = View.GONE

            binding.text.text = dialogResourceJson.optString("DialogAbortUpdateProfile")
            binding.image.setImageResource(R.drawable.confirmation)

            binding.btncancel.text = dialogResourceJson.optString("ButtonCancel")
            binding.btnok.text = dialogResourceJson.optString("ButtonOk")

            binding.btncancel.setOnClickListener {
                dialog.dismiss()
            }

            binding.btnok.setOnClickListener {
                logout()
                dialog.dismiss()
            }
        }

        // Retrieve Urls resource file and assigned to instance variable.
        configUrlJson = ReadFileUtils.getResourceFileJsonObj(this@UpdateProfileActivity, FileNameEnum.CONFIG_URL_RESOURCE.filename)

        startWebView()

        setContentView(binding.root)
    }

    private fun startWebView() {
        // The base URL is joined without a separator, so the "ppmo_web" value needs its own
        // trailing slash, e.g. "<base>/" gives "<base>/ProfileUpdate/Initiate".
        val ppmoWebUrl = configUrlJson.optString("ppmo_web")
        val webLink = ppmoWebUrl + "ProfileUpdate/Initiate"

        // The overlay is turned off again in onPageFinished, onReceivedError and
        // onReceivedSslError.
        ExtensionUtils.loading(this@UpdateProfileActivity, true)

        val encryptedToken = AppPreference(this).GetToken()
        token = AESUtils.decrypt(encryptedToken.toString())

        // Clear cookies
        val cookieManager = CookieManager.getInstance()
        // Cookies, cache and history are cleared so each visit starts without web state left from
        // an earlier session.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()

        binding.wvUpdateProfile.clearCache(true)
        binding.wvUpdateProfile.clearHistory()

        val cameraSettings: WebSettings = binding.wvUpdateProfile.settings
        // JavaScript must be on for the fillInTheForm call injected in onPageFinished.
        cameraSettings.javaScriptEnabled = true
        cameraSettings.allowContentAccess = true
        cameraSettings.domStorageEnabled = true
        cameraSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        binding.wvUpdateProfile.webChromeClient = PPMOWebChromeClient(this)

        binding.wvUpdateProfile.loadUrl(webLink)
        // The client is installed through InstrumentorApi rather than by assigning webViewClient
        // directly.
        InstrumentorApi.setWebViewClient(binding.wvUpdateProfile, object: WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {

                // Example: "…/ProfileUpdate/Complete?status=Success" gives "status=Success", then
                // "Success", which matches case-insensitively. A URL with no "?" or "=" keeps the
                // whole string after substringAfter, so it falls to the failure branch. This check
                // is case-sensitive, while the login check below lowercases the URL first.
                if (request?.url.toString().contains("/ProfileUpdate/Complete")) {
                    val callbackResult =
                        request?.url.toString().substringAfter("?").substringAfter("=")
                    if (callbackResult.lowercase() == "Success".lowercase()) {
                        updateProfileSuccess()
                    } else if (callbackResult.lowercase() == "Failed".lowercase()) {
                        updateProfileFailed()
                    } else {
                        updateProfileFailed()
                    }
                    // Returning true keeps the WebView from loading the completion URL itself.
                    return true
                } else if (request?.url.toString().lowercase().contains("/login")) {
                    // Redirected to login page
                    pmoError()
                    return true
                }

                // Any other URL returns false, so the WebView loads it normally.
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                ExtensionUtils.loading(this@UpdateProfileActivity, false)

                // Exact string match, so the token is only passed to the page when the initiate
                // URL itself finishes, not after a redirect to another URL.
                if (url == webLink) {
                    binding.wvUpdateProfile.loadUrl("javascript:fillInTheForm(\"${token}\");")
                }
            }

            // WebView reports subresource failures here too, so one failing asset also shows the
            // toast and hides the overlay; the page is not stopped and no dialog appears.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                Toast.makeText(
                    this@UpdateProfileActivity,
                    "Oh no! ${error?.description}",
                    Toast.LENGTH_SHORT
                ).show()

                Log.d(SCREEN_TAG, "${error?.description}")

                ExtensionUtils.loading(this@UpdateProfileActivity, false)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // cancel stops the load rather than proceeding past the certificate problem.
                handler.cancel()
                ExtensionUtils.loading(this@UpdateProfileActivity, false)

                val ( dialog, binding6 ) = PopupDialogCreatorUtils.createSingleBtnDialog(
                    this@UpdateProfileActivity
                    , this@UpdateProfileActivity.layoutInflater
                )

                // Not cancelable, so only OK closes it; OK just dismisses, leaving the screen open
                // without logging out.
                dialog.setCancelable(false)
                binding6.image.setImageResource(R.drawable.confirmation)

                // Kept for primary errors not matched below, such as an invalid date or a generic
                // invalid certificate.
                var errMsg = "SSL Certificate error."
                when (error.primaryError) {
                    SslError.SSL_NOTYETVALID -> {
                        errMsg = "The certificate is not yet valid."
                    }
                    SslError.SSL_EXPIRED -> {
                        errMsg = "The certificate has expired."
                    }
                    SslError.SSL_IDMISMATCH -> {
                        errMsg = "The certificate Hostname mismatch."
                    }
                    SslError.SSL_UNTRUSTED -> {
                        errMsg = "The certificate authority is not trusted."
                    }
                }

                binding6.title.text = "SSL Certificate Error"
                binding6.text.text = errMsg
                binding6.btnok.text = dialogResourceJson.optString("ButtonOk")
                binding6.close.visibility = View.GONE

                binding6.btnok.setOnClickListener {
                    dialog.dismiss()
                }
            }
        })
    }

    /**
     * Called from shouldOverrideUrlLoading when the completion result is "success"; shows the
     * overlay before the background work starts.
     */
    private fun updateProfileSuccess() {
        ExtensionUtils.loading(this@UpdateProfileActivity, true)

        header.run {
            x_correlation_id = SessionHelperUtils.getUUID()
            x_control_id = PROFILE_UPDATE_CONTROL_ID
            x_control_action = PROFILE_UPDATE_CONTROL_ACTION
        }

        // Runs on the IO dispatcher. The async task is awaited at once, so the token step always
        // finishes before the Main-thread step, and any failure it throws is rethrown by await
        // into the catch below.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val appContext = this@UpdateProfileActivity
                val generateToken = GenerateToken(appContext)
                val prom = async {
                    UpdateProfileActivityUpdateProfileSuccessGenerateTokenTaskClosure1x1(generateToken, appContext)(this)
                }

                prom.await()

                withContext(Dispatchers.Main) {
                    UpdateProfileActivityUpdateProfileSuccessClosure1x1(appContext, generateToken)(this)
                }
            } catch (e: Exception) {
                // The catch runs on an IO thread, so UI work is posted to the main thread; the
                // message reads "Exception: " plus the exception message.
                runOnUiThread {
                    ExtensionUtils.loading(this@UpdateProfileActivity, false)
                    val errMessageObj = ErrorMsgUtils.ErrMsgTitleObject()
                    errMessageObj.msg = "Exception: ${e.message}"
                    ExtensionUtils.postExecHandling(this@UpdateProfileActivity, "", errMessageObj, SCREEN_TAG)
                }
            }
        }
    }

    /**
     * Shown for any completion result other than success. It cannot be cancelled, and OK always
     * logs out.
     */
    private fun updateProfileFailed() {
        val ( dialog, binding ) = PopupDialogCreatorUtils.createSingleBtnDialog(
            this@UpdateProfileActivity, this@UpdateProfileActivity.layoutInflater
        )

        dialog.setCancelable(false)
        binding.image.visibility = View.GONE

        val errorObj = ErrorMsgUtils.getErrMessageTitle(
            context = this@UpdateProfileActivity,
            errorCode = "PROFILE_UPDATE_FAILED"
        )

        binding.title.text = errorObj.title
        binding.text.text = errorObj.msg
        binding.close.visibility = View.GONE
        binding.btnok.setOnClickListener {
            logout()
            dialog.dismiss()
        }
    }

    /**
     * Shown when the web flow redirects to a login URL; it has the same non-cancelable,
     * logout-on-OK shape as updateProfileFailed, differing only in its error code.
     */
    private fun pmoError() {
        val ( dialog, binding ) = PopupDialogCreatorUtils.createSingleBtnDialog(
            this@UpdateProfileActivity, this@UpdateProfileActivity.layoutInflater
        )

        dialog.setCancelable(false)
        binding.image.visibility = View.GONE

        val errorObj = ErrorMsgUtils.getErrMessageTitle(
            context = this@UpdateProfileActivity,
            errorCode = "PMO_PROFILE_UPDATE_ERROR"
        )

        binding.title.text = errorObj.title
        binding.text.text = errorObj.msg
        binding.close.visibility = View.GONE
        binding.btnok.setOnClickListener {
            logout()
            dialog.dismiss()
        }
    }

    /**
     * LogoutActivity is started first, then finishAffinity closes this activity and the ones below
     * it in the task.
     */
    private fun logout() {
        startActivity(Intent(this, LogoutActivity::class.java))
        finishAffinity()
    }
}
