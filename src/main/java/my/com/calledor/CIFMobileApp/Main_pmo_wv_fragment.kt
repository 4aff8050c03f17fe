/*
 * Hosts the main web page in a WebView inside a Fragment. newInstance stores the shared
 * Main_pmo_states and a cookie-reload flag in companion fields. onCreateView reads these, then
 * sets up the WebView and loads main_host_url. setupWebView configures the settings, downloads,
 * native alert dialogs and the "Android" JavaScript bridge. The WebViewClient sends every in-page
 * navigation to app_host_url instead. After each finished page it notifies MainActivity and, when
 * an FCM token exists, passes the stored customer IDNo into the page through the bridge.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.DownloadListener
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.annotation.NonNull
import androidx.fragment.app.Fragment

// Fragment argument keys
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [Main_pmo_wv_fragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class Main_pmo_wv_fragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Separate from webview below; the shown code only clears it in onDestroy.
     */
    var webView: WebView? = null

    /**
     * The WebView that is configured and loaded; it is assigned in onCreateView and must not be
     * read before then.
     */
    private lateinit var  webview : WebView

    var progressBar : ProgressBar? = null
    var cookieManager: CookieManager? = null
    /**
     * Set by the first intercepted navigation; after that, a new view from this same instance
     * skips the initial load of main_host_url.
     */
    var bReached = false;
    /**
     * Armed by onPageFinished and consumed by the next intercepted navigation, so back history is
     * cleared once per finished page.
     */
    var bClearHistory = false;


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * clearCache(true) also removes the WebView's disk cache files.
     */
    override fun onDestroy() {
        super.onDestroy()
       if (this.webview != null)
       {
           this.webview.clearCache(true)
           this.webView = null
       }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

    val view = inflater.inflate(R.layout.activity_wvmain, container, false)
        // Skipped when newInstance has not stored the shared state.
        viewModelState?.bMainNotificationReady = true;
        this.progressBar = view.findViewById(R.id.progressBar);
        // Restarts cookie syncing once per newInstance request, then resets so that later views of
        // this instance skip it.
        if(bCookieReload == true) {
            CookieSyncManager.getInstance().startSync();
            bCookieReload = false;
        }
        webview = view.findViewById(R.id.webView) as WebView
        // setupWebView reads the webview field as well as its parameter, so the field must be
        // assigned first.
        setupWebView(webview)

        webview.webViewClient = object: WebViewClient() {
            // Cancels every navigation the page starts (returns true) and loads app_host_url
            // instead, whatever URL was requested.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

                bReached = true;
                if (bClearHistory == true)
                {
                    view.clearHistory()
                    bClearHistory = false;
                }
                // Turns cookie acceptance on the global CookieManager back on if it was switched
                // off.
                if(CookieManager.getInstance().getAcceptCookie() == false)
                    CookieManager.getInstance().setAcceptCookie(true);

                webview.loadUrl(BuildConfig.app_host_url)
                return true;
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                bClearHistory = true;
                progressBar!!.visibility = View.GONE
                (activity as? MainActivity)?.showMainDialog(false);
                (activity as? MainActivity)?.bMainPageFinished = true;

                // A null state or an empty or null token skips the customer lookup entirely.
                if (viewModelState?.FCMToken?.isNotEmpty() == true) {
                    // The lookup is keyed on last2FADelayDateTime and may return null.
                    val customerResult: VMCustomersResult? = MySqliteHelper.getInstance(activity as Context?)?.getCustomers(viewModelState!!.last2FADelayDateTime)

                    if (customerResult?.Date != null) {
                        if(customerResult.Customers!!.IDNo.isNotEmpty())
                        {
                            // Through the bridge, sets the from-date to 1900-01-01 as ISO text,
                            // passes IDNo inside a JavaScript template literal, then calls
                            // getDevice.
                            webview.loadUrl("javascript:(function()" +
                                    "{" +
                                    "var d = new Date(`1900-01-01`);" +
                                    "Android.setFromDate(d.toISOString()) ;" +
                                    "var idno = `${customerResult.Customers!!.IDNo}` ;" +
                                    "Android.setIDNo(idno) ;" +
                                    "Android.getDevice() ;" +
                                    "}()); ")

                        }
                    }
                }
            }

        }

        val serverKey = BuildConfig.main_host_url;
        // The start page loads only while no navigation has been intercepted on this instance.
        if(bReached == false)
            webview.loadUrl(serverKey)

        return view;
    }
    private fun setupWebView(@NonNull mwebview: WebView) {
        this.webview.settings.userAgentString =
            "ExampleMobile/${BuildConfig.VERSION_NAME} (${BuildConfig.ENVIRONMENT});"+ this.webview.settings.userAgentString
        // Hands each download URL to MainActivity; under any other activity the request is
        // dropped.
        this.webview.setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(
                url: String,
                userAgent: String,
                contentDisposition: String,
                mimetype: String,
                contentLength: Long
            ) {
                (activity as? MainActivity)?.handleFileDownloadRequest(url)
            }
        })


            val webSettings: WebSettings = mwebview.getSettings()
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            webSettings.javaScriptCanOpenWindowsAutomatically = true;
            webSettings.databaseEnabled = true
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.allowContentAccess = true
            webSettings.allowFileAccess = true
            // File URLs may not read other files or other origins, although general file and
            // content access stay enabled.
            webSettings.allowUniversalAccessFromFileURLs = false
            webSettings.allowFileAccessFromFileURLs = false;
            // Every load goes to the network and skips cached responses.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webSettings.setSupportMultipleWindows(false)
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
            // Media may start playing without a user tap.
            webSettings.mediaPlaybackRequiresUserGesture = false
            webSettings.setSupportZoom(false)

            if(Build.VERSION.SDK_INT >= 21){
                cookieManager?.acceptThirdPartyCookies(mwebview)
            }


            // Shows JavaScript alert and confirm calls as native dialogs.
            webview.webChromeClient = AlertWebChromeClient()

        // Exposes JavaScriptInterface to page scripts as window.Android, the object that the
        // onPageFinished script calls. It receives the current shared state.
        mwebview.addJavascriptInterface(JavaScriptInterface(mwebview.context,activity,viewModelState), "Android")

    }

    /**
     * Companion values are shared by all instances, so each newInstance call overwrites them for
     * every fragment.
     */
    companion object {
        @JvmStatic
        public var bCookieReload: Boolean = false;
        var viewModelState : Main_pmo_states? = null

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment Main_pmo_wv_fragment.
         */
        @JvmStatic
        fun newInstance(param1: String = "", param2: String = "", model : Main_pmo_states , bReload : Boolean = false) =
            Main_pmo_wv_fragment().apply {
                // These go into companion fields, not the argument Bundle; onCreateView reads
                // whatever the latest call set.
                viewModelState = model;
                bCookieReload = bReload;
                // Only param1 and param2 go into arguments, and onCreate reads them back.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
