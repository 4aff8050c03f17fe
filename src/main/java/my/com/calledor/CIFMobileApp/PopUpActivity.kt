/*
 * Shows a web page in a WebView and adds app-specific handling around it. onCreate reads the URL
 * and a flag from the launching intent, then startWebView sets up a client that records certain
 * in-app page URLs into loadHistoryUrls, sends mail links and one kind of messaging link to
 * external apps, and calls a page-side LoginPost script with stored login and device values.
 * onBackPressed reads that recorded history to decide which page to load next. The hardware back
 * key is consumed by onKeyDown, which shows a quit dialog instead.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import java.util.Locale

import javax.inject.Inject

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Helper.DeviceInfo
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Helper.IDeviceInfo

class PopUpActivity : AppCompatActivity() {
    private lateinit var androidOS: String

    @Inject
    lateinit var appPreference: IAppPreference
    private lateinit var mWebView: WebView
    var token: String? = null
    private val deviceInfo: IDeviceInfo = DeviceInfo()
    private var webviewURL: String? = ""

    /**
     * When this equals "true", the close button opens the biometric setup screen before finishing.
     * If extras are present but lack "tnc", it becomes null and the close button just finishes.
     */
    private var tnc: String? = "false"
    /**
     * Holds only URLs containing "readinghubweb/documentinfo" or "readinghubweb/landing", matched
     * in lower case and added in load order. onBackPressed trims or rebuilds this list.
     */
    private val loadHistoryUrls: ArrayList<String> = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_popup)
        appPreference = AppPreference(baseContext)
        androidOS = application.getString(R.string.device_os)
        val btnclose: ImageView = findViewById<ImageView>(R.id.btnclose)
        btnclose.setOnClickListener {
            if (tnc == "true") {
                val mIntent = Intent(applicationContext, SetupBiometricInScreenActivity::class.java)
                startActivity(mIntent)
                finish()
            } else {
                finish()
            }
        }
        val btnPopupBack: LinearLayout = findViewById<LinearLayout>(R.id.btnpopupback)
        btnPopupBack.setOnClickListener {
            onBackPressed()
        }
        // With no extras, webviewURL stays "" and the back button stays visible. If extras are
        // present but have no "URL" key, webviewURL becomes null and the !! below throws, so
        // callers must always pass "URL".
        val extras = intent.extras
        if (extras != null) {
            webviewURL = extras.getString("URL")
            tnc = extras.getString("tnc")
        }
        if (webviewURL!!.contains("allowBack=false")) {
            btnPopupBack.visibility = View.GONE
        } else {
            btnPopupBack.visibility = View.VISIBLE
        }
        mWebView = findViewById<WebView>(R.id.webView)
        startWebView(webviewURL)
    }

    private fun startWebView(url: String?) {
        val settings = mWebView.getSettings()
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Returning false from shouldOverrideUrlLoading lets the WebView load the URL itself.
        // Returning true means this activity has handled it.
        mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // Recording happens only here, so pages reached any other way never enter
                // loadHistoryUrls.
                if (url.lowercase(Locale.ROOT).contains("readinghubweb/documentinfo") || url.lowercase(Locale.ROOT).contains("readinghubweb/landing")) {
                    loadHistoryUrls.add(url)
                    return false
                }
                if (url.lowercase(Locale.ROOT).startsWith("mailto:")) {
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse(url)
                    this@PopUpActivity.startActivity(intent)
                    return true
                }
                // The intent is limited to the package set below. If no activity in that package
                // resolves it, only a toast is shown and the popup stays open. On success the
                // popup finishes.
                if (url.lowercase(Locale.ROOT).startsWith("https://wa.me")) {
                    url.lowercase(Locale.ROOT)
                        .substring(url.lowercase(Locale.ROOT).indexOf("https://wa.me/"))
                    val context: Context = view.context
                    val pm = context.packageManager
                    val sendIntent = Intent("android.intent.action.VIEW")
                    sendIntent.setPackage("com.whatsapp")
                    sendIntent.data = Uri.parse(url)
                    if (sendIntent.resolveActivity(pm) != null) {
                        this@PopUpActivity.startActivity(sendIntent)
                        this@PopUpActivity.finish()
                    } else {
                        Toast.makeText(
                            view.context,
                            "Please install WhatsApp Messenger first.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return true
                }
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}
            // The script runs only when the page host matches the host of the starting URL,
            // ignoring case, and the URL contains both "readinghubweb" and "overwritepopup". It
            // runs on every finished load that matches, so reloading such a page posts again.
            override fun onPageFinished(view: WebView, url: String) {
                if (Uri.parse(url).host.equals(Uri.parse(webviewURL!!).host, ignoreCase = true) && url.lowercase(Locale.ROOT)
                        .contains("readinghubweb") && url.lowercase(Locale.ROOT)
                        .contains("overwritepopup")
                ) {
                    var userId: String = appPreference.GetLoginID()
                    var userToken: String = appPreference.GetReadingHubValidateToken()
                    var DeviceType = androidOS
                    var DeviceOSVersion = deviceInfo.getAndroidVersion()
                    var DeviceVendor = deviceInfo.getDeviceName(applicationContext)
                    var deviceId = appPreference.GetDeviceId()
                    view.loadUrl(
                        "javascript:LoginPost('" + userId + "','" + userToken + "', '" + DeviceType + "', " +
                                "'" + DeviceOSVersion + "','" + DeviceVendor + "', '" + deviceId + "');"
                    )
                }
            }

            // The dialog text is chosen from the primary error, with a generic message for other
            // codes. Both buttons call handler.cancel(), so the page is never loaded after an SSL
            // error, whichever button is pressed.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
                val inflater = layoutInflater
                val dialoglayout =
                    inflater.inflate(R.layout.confirmation_alert_layout, null)
                val messageText = dialoglayout.findViewById<TextView>(R.id.text)
                val checkImage = dialoglayout.findViewById<ImageView>(R.id.image)
                checkImage.setImageResource(R.drawable.confirmation)
                val builder: AlertDialog.Builder = AlertDialog.Builder(view!!.context)
                var message = "SSL Certificate error."
                when (error.primaryError) {
                    SslError.SSL_UNTRUSTED -> message = "The certificate authority is not trusted."
                    SslError.SSL_EXPIRED -> message = "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
                    SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
                }
                message += " The page will not be loaded."
                builder.setCancelable(false)
                messageText.text = Html.fromHtml("<b>SSL Certificate Error</b><br>$message")
                builder.setView(dialoglayout)
                builder.setPositiveButton("continue") { dialog, which -> handler.cancel() }
                builder.setNegativeButton(
                    "cancel"
                ) { dialog, which -> handler.cancel() }
                builder.create()
                builder.show()
            }
        }
        mWebView.loadUrl(url!!)
    }

    /**
     * Custom history is used only when the starting URL contains "readinghubweb". Otherwise this
     * falls back to the WebView's own back stack and then to the default behaviour.
     */
    override fun onBackPressed() {
        if (webviewURL!!.lowercase(Locale.ROOT).contains("readinghubweb")) {
            if (loadHistoryUrls.isEmpty()) {
                super.onBackPressed()
            } else if (loadHistoryUrls.size <= 2) {
                mWebView.loadUrl(loadHistoryUrls.get(0))
                if (loadHistoryUrls.size == 2) {
                    loadHistoryUrls.removeAt(1)
                }
            }
            // This check is separate from the branch above; sizes of 2 or less never reach it.
            if (loadHistoryUrls.size > 2) {
                var backLoadUrl = ""
                // The match is case-sensitive and keeps the last matching entry. If nothing
                // matches, the list is reset to a single empty string.
                for (index in loadHistoryUrls.indices) {
                    if (loadHistoryUrls[index].contains("readinghubweb/Landing")) {
                        backLoadUrl = loadHistoryUrls[index]
                    }
                }
                // For example, [landing, docA, docB, docC] loads docA and leaves [landing]. The
                // next back press then reloads landing through the branch above.
                mWebView.loadUrl(loadHistoryUrls[1])
                loadHistoryUrls.clear()
                loadHistoryUrls.add(backLoadUrl) // this is the landing page url
            }
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Returning true without calling super consumes the back key, so the default back handling
     * does not run for it. Choosing OK finishes this activity and every activity below it in the
     * task. Cancel only closes the dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val builder: android.app.AlertDialog.Builder =
                android.app.AlertDialog.Builder(this@PopUpActivity)
            val inflater = layoutInflater
            val dialoglayout = inflater.inflate(R.layout.alertcustomview, null)
            val checkImage = dialoglayout.findViewById<ImageView>(R.id.image)
            checkImage.setImageResource(R.drawable.confirmation)
            val messageText = dialoglayout.findViewById<TextView>(R.id.text)
            val message = "Do you want to quit this application?"
            messageText.text = message
            builder.setCancelable(false)
            builder.setView(dialoglayout)
            builder.setPositiveButton(
                android.R.string.ok
            ) { dialog, which -> finishAffinity() }
            builder.setNegativeButton(
                android.R.string.cancel
            ) { dialog, which ->
            }
            builder.show()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
