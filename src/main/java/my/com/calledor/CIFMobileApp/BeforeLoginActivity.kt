/*
 * Shows web pages in a WebView before sign-in, with a footer of tabs and a badge for unread
 * notifications. onCreate reads the start URL and caller flag from the launching intent, wires the
 * buttons and tabs, and calls startWebView, which highlights the matching tab, loads the URL and
 * installs the WebView client. Every in-page navigation goes to handleUri, which re-highlights
 * tabs, keeps the stored badge count in step with notification reads, and hands logout and pop-up
 * links to other activities. onPageFinished unblocks touch input and, on the one-time-login page
 * of the app's own HTTPS host, calls the page's Login script with the stored token.
 */
package my.com.calledor.CIFMobileApp

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import java.util.Locale

import javax.inject.Inject

import kotlin.math.min

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Helper.IKeyHelper
import my.com.calledor.CIFMobileApp.Helper.KeyHelper

class BeforeLoginActivity : AppCompatActivity() {

    /**
     * Replaced in onCreate by an AppPreference over the base context before any read, so every
     * method here uses that instance.
     */
    @Inject
    lateinit var appPreference: IAppPreference

    private lateinit var btnback: LinearLayout
    private var mWebView: WebView? = null
    private var spinner: ProgressBar? = null
    private var textCartItemCount: TextView? = null
    private var keyHelper: IKeyHelper =  KeyHelper()
    /**
     * Start URL from the "URL" extra; an "allowBack=false" marker in it hides the back button.
     */
    private var webviewURL: String? = ""
    /**
     * Holds the stored login flag from preferences, not an intent extra; the string "true" hides
     * the footer.
     */
    private var displayfooter: String? = ""
    /**
     * The value "yes" makes the close button open LoginActivity instead of finishing.
     */
    private var fromLoginActivity: String? = ""

    /**
     * Footer tab labels: startWebView and handleUri give one of the first three the highlight
     * colour and the rest black. The secure-token label is only ever set to black.
     */
    var footerPromotion: TextView? = null
    var footerInvestHub: TextView? = null
    var footerNotification: TextView? = null
    var footerSecureToken: TextView? = null

    /**
     * A count of 0 hides the badge; any other count is shown capped at 99, e.g. 7 shows "7" and
     * 150 shows "99". Does nothing until textCartItemCount has been looked up in onCreate.
     */
    private fun setupBadge() {
        val count: Int = appPreference.GetNotificationBadgeCount()
        if (textCartItemCount != null) {
            if (count == 0) {
                textCartItemCount!!.setVisibility(View.GONE)
            } else {
                textCartItemCount!!.setText(
                        min(count, 99).toString())
                textCartItemCount!!.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_beforelogin)

        spinner = this@BeforeLoginActivity.findViewById(R.id.progressBar) as ProgressBar
        spinner!!.visibility = View.VISIBLE

        // Block touches until the first page has finished loading
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        // Must run before setupBadge and the GetISLogin read below, which both use it.
        appPreference = AppPreference(this.baseContext)

        // Phones are locked to portrait; on layouts where isTab is true the orientation is left
        // unset.
        if (!resources.getBoolean(R.bool.isTab)) {
            this@BeforeLoginActivity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        this.findViewById<ImageView>(R.id.btnclose).setOnClickListener {
            if(fromLoginActivity == "yes"){
                startActivity(Intent(applicationContext, LoginActivity::class.java))
            }else{
                finish()
            }
        }

        // Hidden here, then shown or hidden again below once the start URL is known.
        btnback = this@BeforeLoginActivity.findViewById<LinearLayout>(R.id.btnback)
        btnback.visibility = View.GONE
        btnback.setOnClickListener {
            onBackPressed()
        }

        textCartItemCount = findViewById<View>(R.id.cart_badge) as TextView
        setupBadge()

        footerPromotion = this@BeforeLoginActivity.findViewById<TextView>(R.id.footerPromotion)
        footerInvestHub = this@BeforeLoginActivity.findViewById<TextView>(R.id.footerInvestHub)
        footerNotification = this@BeforeLoginActivity.findViewById<TextView>(R.id.footerNotification)
        footerSecureToken = this@BeforeLoginActivity.findViewById<TextView>(R.id.footerSecureToken)

        // Each tab loads its page through the one-time-login page, whose redirect-url parameter
        // names the target page.
        this@BeforeLoginActivity.findViewById<LinearLayout>(R.id.TabFooterPromotion).setOnClickListener {
            startWebView("https://mobile-web.example/CIFMobileWeb/loginonce.aspx?redirect-url=Promotion.aspx?fpage=true")
        }

        this@BeforeLoginActivity.findViewById<LinearLayout>(R.id.TabFooterInvestHub).setOnClickListener {
            startWebView("https://mobile-web.example/CIFMobileWeb/loginonce.aspx?redirect-url=InvestorHub.aspx?fpage=true")
        }

        this@BeforeLoginActivity.findViewById<LinearLayout>(R.id.TabFooterNotification).setOnClickListener {
            startWebView("https://mobile-web.example/CIFMobileWeb/loginonce.aspx?redirect-url=Notification.aspx?fpage=true&allowBack=false&hideBack=true")
        }

        // Passes "yes" so the next screen knows it came from here, and finishes this activity so
        // it leaves the back stack.
        this@BeforeLoginActivity.findViewById<LinearLayout>(R.id.TabFooterSecureToken).setOnClickListener {
            val intent = Intent(this, RequireApprovalActivity::class.java)
            intent.putExtra("fromLoginActivity","yes")
            startActivity(intent)
            finish()
        }

        val footer = this@BeforeLoginActivity.findViewById<LinearLayout>(R.id.footerlayout)

        val intent: Intent = getIntent()

        val bundle = intent.extras

        // With no extras the URL stays "" and the footer shows. An extras bundle without "URL"
        // makes getString return null, and the !! below then throws, so callers must supply it.
        if (bundle != null) {
            webviewURL = bundle.getString("URL")
            displayfooter = appPreference.GetISLogin()
            fromLoginActivity = bundle.getString("fromLoginActivity")
        }

        if (displayfooter == "true") {
            footer.visibility = View.GONE
        }else{
            footer.visibility = View.VISIBLE
        }

        // Checked only for the start URL; tabs clicked later do not change the back button.
        if(webviewURL!!.contains("allowBack=false")){
            btnback.visibility = View.GONE
        }else{
            btnback.visibility = View.VISIBLE
        }

        startWebView(webviewURL!!)
    }

    /**
     * Reuses the same WebView on every call, re-enabling JavaScript and DOM storage and replacing
     * both clients. A URL matching no tab leaves the label colours as they were.
     */
    private fun startWebView(url: String) {

        mWebView = findViewById<View>(R.id.webView) as WebView
        val webSettings: WebSettings = mWebView!!.getSettings()
        webSettings.javaScriptEnabled = true

        webSettings.domStorageEnabled = true

        // The whole URL is matched, so the redirect-url value decides:
        // "loginonce.aspx?redirect-url=InvestorHub.aspx" highlights Invest Hub.
        if(url.contains("Promotion.aspx")){
            footerPromotion!!.setTextColor(Color.parseColor("#27c3ce"))
            footerInvestHub!!.setTextColor(Color.parseColor("#000000"))
            footerNotification!!.setTextColor(Color.parseColor("#000000"))
            footerSecureToken!!.setTextColor(Color.parseColor("#000000"))
        } else if(url.contains("InvestorHub.aspx")){
            footerPromotion!!.setTextColor(Color.parseColor("#000000"))
            footerInvestHub!!.setTextColor(Color.parseColor("#27c3ce"))
            footerNotification!!.setTextColor(Color.parseColor("#000000"))
            footerSecureToken!!.setTextColor(Color.parseColor("#000000"))
        } else if(url.contains("Notification.aspx")){
            footerPromotion!!.setTextColor(Color.parseColor("#000000"))
            footerInvestHub!!.setTextColor(Color.parseColor("#000000"))
            footerNotification!!.setTextColor(Color.parseColor("#27c3ce"))
            footerSecureToken!!.setTextColor(Color.parseColor("#000000"))
        }

        mWebView!!.loadUrl(url)

        mWebView!!.setWebViewClient(object : WebViewClient() {

            // true tells the WebView the app handled the link and it must not load it; false lets
            // it load normally.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return handleUri(Uri.parse(url), view)
            }

            // Runs for every finished page; the first one hides the spinner and clears the
            // no-touch flag set in onCreate.
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                spinner!!.visibility = View.GONE
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                // Hand the stored one-time token to the page's login script
                if (url!!.contains("loginonce.aspx") && isAppWebHost(url)) {
                    // Sends the stored token, or "NA" when it is empty, plus the literal
                    // 'deviceid' as the second argument. The host check keeps the token away from
                    // login pages on any other host or on plain HTTP.
                    view.loadUrl("javascript:Login('"
                        + (if ((appPreference.GetOnceToken() != "")) (appPreference.GetOnceToken()).toString() else "NA") + "','deviceid');")
                }
            }

            // The dialog cannot be dismissed by tapping outside it. Both buttons call
            // handler.cancel(), so the load is cancelled whichever one is pressed.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                val inflater: LayoutInflater = getLayoutInflater()
                val alertLayout: View = inflater.inflate(R.layout.confirmation_alert_layout, null)
                val text: TextView? = alertLayout.findViewById<TextView>(R.id.text)
                val image: ImageView = alertLayout.findViewById(R.id.image)
                image.setImageResource(R.drawable.confirmation);
                val context: Context = view.getContext()
                val builder = AlertDialog.Builder(context)
                builder.setCancelable(false)

                var message = "SSL Certificate error."
                // Primary error codes not listed here keep the generic opening sentence.
                when (error.getPrimaryError()) {
                    SslError.SSL_UNTRUSTED -> message = "The certificate authority is not trusted."
                    SslError.SSL_EXPIRED -> message = "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
                    SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
                }
                message += " The page cannot be loaded securely."
                text!!.setText(Html.fromHtml("<b>SSL Certificate Error</b><br>$message"))

                builder.setView(alertLayout)
                builder.setPositiveButton("continue") { dialog, _ -> handler.cancel() }
                builder.setNegativeButton("cancel") { dialog, _ -> handler.cancel() }
                builder.create()
                builder.show()
            }
        })
        // An empty WebChromeClient keeps the default behaviour for JavaScript dialogs and
        // progress.
        mWebView!!.setWebChromeClient(object : WebChromeClient() {})
    }

    /**
     * True only for https on exactly the app's host, ignoring case; the same host over http, or a
     * subdomain of it, gives false.
     */
    private fun isAppWebHost(url: String): Boolean {
        val uri = Uri.parse(url)
        return "https".equals(uri.scheme, ignoreCase = true) &&
                "mobile-web.example".equals(uri.host, ignoreCase = true)
    }

    /**
     * Recolours the footer from the last path segment, then routes the link. It returns true for
     * notification redirects, logout and pop-up links, and false for everything else.
     */
    private fun handleUri(uri: Uri, view: WebView): Boolean {
        val url = uri.toString()
        val urlLowerCase = url.lowercase(Locale.ROOT)
        uri.host
        // A URL with no path gives null here and becomes "", so no tab or route matches and the
        // link loads normally.
        val lastPathLowercase: String = uri.lastPathSegment?.lowercase(Locale.ROOT) ?: ""
        if(lastPathLowercase.contains("promotion.aspx")){
            footerPromotion!!.setTextColor(Color.parseColor("#27c3ce"))
            footerInvestHub!!.setTextColor(Color.parseColor("#000000"))
            footerNotification!!.setTextColor(Color.parseColor("#000000"))
            footerSecureToken!!.setTextColor(Color.parseColor("#000000"))
        } else if(lastPathLowercase.contains("investorhub.aspx")){
            footerPromotion!!.setTextColor(Color.parseColor("#000000"))
            footerInvestHub!!.setTextColor(Color.parseColor("#27c3ce"))
            footerNotification!!.setTextColor(Color.parseColor("#000000"))
            footerSecureToken!!.setTextColor(Color.parseColor("#000000"))
        } else if(lastPathLowercase.contains("notification.aspx")){
            footerPromotion!!.setTextColor(Color.parseColor("#000000"))
            footerInvestHub!!.setTextColor(Color.parseColor("#000000"))
            footerNotification!!.setTextColor(Color.parseColor("#27c3ce"))
            footerSecureToken!!.setTextColor(Color.parseColor("#000000"))
        }
        // "notificationredirect.aspx" does not contain "notification.aspx", so it never changes
        // the tab colour. The read check needs the query to start with readstatus=n:
        // "NotificationRedirect.aspx?ReadStatus=N&id=5" lowercases to a match and lowers the count
        // by one, while "?id=5&readstatus=n" does not.
        if (lastPathLowercase.contains("notificationredirect.aspx")) {
            if (urlLowerCase.contains("notificationredirect.aspx?readstatus=n")) {
                appPreference.SetNotificationBadgeCount(appPreference.GetNotificationBadgeCount() - 1)
            }
            setupBadge()
            // Together with returning true, the redirect page is never shown in this WebView.
            mWebView!!.stopLoading()
        }else if (lastPathLowercase.contains("logout.aspx")) {
            // LogoutActivity opens on top; this activity is not finished.
            startActivity(Intent(view.getContext(), LogoutActivity::class.java))
        }else if (urlLowerCase.contains("overwritepopup=web")) {
            val intent = Intent(view.getContext(), PopUpActivity::class.java)
            intent.putExtra("URL", uri.toString())
            startActivity(intent)
        } else {
            return false
        }
        return true
    }

    /**
     * Reached from btnback: it steps back through web history first, then falls back to the
     * default behaviour.
     */
    override fun onBackPressed() {
        if (mWebView!!.canGoBack()) {
            mWebView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Consumes the back key and asks before quitting. OK calls finishAffinity to close this
     * activity and those below it with the same affinity; Cancel only closes the dialog. Other
     * keys get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val builder = AlertDialog.Builder(this)
            builder.setCancelable(false)
            val inflater: LayoutInflater = getLayoutInflater()
            val alertLayout: View = inflater.inflate(R.layout.alertcustomview, null)
            val image: ImageView = alertLayout.findViewById(R.id.image)
            image.setImageResource(R.drawable.confirmation);
            val text: TextView = alertLayout.findViewById(R.id.text)
            text.text="Do you want to quit this application?"
            builder.setView(alertLayout)

            builder.setPositiveButton(android.R.string.ok){ dialog, which ->
                finishAffinity()
            }
            builder.setNegativeButton(android.R.string.cancel){ dialog, which ->

            }
            builder.show()
            return true
        }else{
        return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Cancels the given JsResult when its dialog is cancelled or any of its buttons is clicked, so
     * the page's JavaScript dialog call completes as cancelled.
     */
    private class CancelListener(private val mResult: JsResult) : DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
        override fun onCancel(dialog: DialogInterface) {
            mResult.cancel()
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            mResult.cancel()
        }
    }
}
