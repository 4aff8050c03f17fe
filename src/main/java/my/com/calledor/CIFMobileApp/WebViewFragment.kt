/*
 * Shows a web page inside the app, picked by the "WebKey" argument, in either the login flow or
 * the main flow depending on "IsFromLogin". onCreateView loads the resource JSON, sets up the
 * activity's toolbar and back button, decrypts the stored token, builds the URL from the demo or
 * regular URL config and loads it. Once the start page finishes loading, the WebViewClient injects
 * a login script; it also sends mailto links to an email app and reports load and certificate
 * errors. The backPressed flag is shared by the client callbacks, the back handlers and the
 * lifecycle methods so that going back to the start page does not run the script again. The
 * toolbar icons belong to the activity, so this fragment hides and restores them as it appears and
 * goes away.
 */
package my.com.calledor.CIFMobileApp

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.dynatrace.android.internal.api.InstrumentorApi

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.Helper.AESUtils
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DeviceInfo
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.databinding.FragmentWebViewBinding

import org.json.JSONObject

class WebViewFragment : Fragment() {
    private lateinit var binding: FragmentWebViewBinding
    /**
     * Set to true by the login-flow back button and by onDestroyView, and reset in
     * onViewStateRestored. While it is true, onPageFinished injects no script, and onPageStarted
     * leaves for the login screen when the start URL starts loading again.
     */
    private var backPressed: Boolean = false
    /**
     * Stays "" unless onCreateView decrypts a stored token. It is inserted as-is into the injected
     * JavaScript calls.
     */
    private var token: String = ""
    /**
     * These views belong to the activity's toolbar, not to this fragment's layout. They are found
     * in onCreate, or later in setupNavSettings if onCreate did not find them, and onDestroy
     * checks isInitialized before touching them.
     */
    private lateinit var otherBtn: ImageView
    private lateinit var backText: TextView
    private lateinit var notificationBtn: RelativeLayout
    private lateinit var pendTaskBtn: RelativeLayout


    /**
     * Holds the texts for the "no email app" dialog shown by handleURILoading.
     */
    private var dialogResourceJson = JSONObject()
    /**
     * Read from the demo or the regular URL file, depending on the stored demo-user flag. The page
     * URL is built from it.
     */
    private var configUrlJson = JSONObject()
    /**
     * Stays an empty object for any key not matched in onCreateView, so the toolbar label read
     * from it comes out as "".
     */
    private var resourceJson = JSONObject()
    private val nav by lazy { findNavController() }
    /**
     * Falls back to "" when there are no arguments; no URL is then chosen and nothing loads.
     */
    private val webKey: String by lazy { arguments?.getString("WebKey", "") ?: "" }
    private val isFromLogin: Boolean by lazy {
        arguments?.getBoolean(
            "IsFromLogin",
            false
        ) ?: false
    }
    private val toolbarTitle: String by lazy { arguments?.getString("toolbarTitle", "") ?: "" }

    companion object {
        private const val SCREEN_NAME = "WEBVIEW_FRAGMENT"
        private const val SCREEN_TAG = "PPMO00X-01-" + SCREEN_NAME
        private const val PROCESS_ID = "PPMO00X"
        private const val FORM_ID = PROCESS_ID + "-01"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Load toolbar from activity
        val toolbarIconsLayout =
            activity?.findViewById<LinearLayout>(R.id.tb_main_icons)
        // If the activity has no tb_main_icons layout at this point, the three fields stay unset
        // and setupNavSettings looks them up instead.
        toolbarIconsLayout?.let { tbLayout ->
            otherBtn = tbLayout.findViewById(R.id.btnOthers) as ImageView
            notificationBtn = tbLayout.findViewById(R.id.btnNotification) as RelativeLayout
            pendTaskBtn = tbLayout.findViewById(R.id.btnPendTask) as RelativeLayout
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentWebViewBinding.inflate(inflater, container, false)

        dialogResourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.DIALOG_RESOURCE.filename
        )
        // There is no else branch, so an unrecognised key leaves resourceJson empty.
        when (webKey) {
            "promo_key" -> {
                resourceJson = ReadFileUtils.getResourceFileJsonObj(
                    requireContext(),
                    AppConstants.FileNameEnum.PROMOTION_RESOURCE.filename
                )
            }
            "contact_us_key" -> {
                resourceJson = ReadFileUtils.getResourceFileJsonObj(
                    requireContext(),
                    AppConstants.FileNameEnum.CONTACT_US_RESOURCE.filename
                )
            }
            "reading_hub_key" -> {
                resourceJson = ReadFileUtils.getResourceFileJsonObj(
                    requireContext(),
                    AppConstants.FileNameEnum.READING_HUB_RESOURCE.filename
                )
            }
            "inv_hub_key" -> {
                resourceJson = ReadFileUtils.getResourceFileJsonObj(
                    requireContext(),
                    AppConstants.FileNameEnum.INVEST_HUB_RESOURCE.filename
                )
            }
        }

        // Set Back button
        setupBackBtn()

        // Set NavBar Settings
        setupNavSettings()

        // setupNavSettings above must run after resourceJson is loaded, because it reads the
        // toolbar label from it.
        val appPreference = AppPreference(requireContext())
        val encryptToken = appPreference.GetToken()
        val encryptOnceToken = appPreference.GetOnceToken()
        // The token is set only when the stored value for this flow exists. Otherwise it stays "",
        // and that empty value is what the scripts below receive.
        if (encryptToken.isNullOrEmpty() == false || encryptOnceToken.isNullOrEmpty() == false) {
            // Each flow uses its own stored token: the main flow decrypts GetToken and the login
            // flow decrypts GetOnceToken. If the main flow has only a once-token, token stays "".
            if (!isFromLogin && encryptToken.isNullOrEmpty() == false) {
                token = AESUtils.decrypt(encryptToken)
            } else if (isFromLogin && encryptOnceToken.isNullOrEmpty() == false) {
                token = AESUtils.decrypt(encryptOnceToken)
            }
        }

        // The login flow hides the activity's background image so the page is not drawn over it.
        if (isFromLogin) {
            requireActivity().findViewById<ImageView>(R.id.bg_image).visibility =
                View.GONE
        }

        configUrlJson = if (appPreference.GetIsDemoUser()) {
            ReadFileUtils.getResourceFileJsonObj(
                requireContext(),
                AppConstants.FileNameEnum.CONFIG_URL_DEMO_RESOURCE.filename
            )
        } else {
            ReadFileUtils.getResourceFileJsonObj(
                requireContext(),
                AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename
            )
        }

        var webLink = ""
        // Example: for "promo_key" the URL is the config's "ppmo_web" value followed by
        // "Login/Index". Contact us and reading hub use their config value unchanged. An empty or
        // unknown key leaves webLink as "".
        if ("$webKey".isNotEmpty()) {
            when (webKey) {
                "promo_key", "inv_hub_key" -> {
                    webLink = configUrlJson.optString("ppmo_web") + "Login/Index"
                }
                "contact_us_key" -> {
                    webLink = configUrlJson.optString("contact_us")
                }
                "reading_hub_key" -> {
                    webLink = configUrlJson.optString("reading_hub")
                }
            }
        }

        // Hide other btn for the contact us page
        if (!isFromLogin) {
            // This only applies in the main flow; onViewStateRestored repeats the same check when
            // the view comes back.
            if ("$webKey".isNotEmpty() && webKey == "contact_us_key") {
                otherBtn.visibility = View.GONE
            }
        }

        // With no URL, nothing loads, there is no loading popup, and the injection checks in
        // onPageFinished never match.
        if (webLink.isNotEmpty()) {
            InstrumentorApi.trackWebView(binding.webView)
            binding.webView.loadUrl(webLink)
        }

        // Web view settings
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.allowContentAccess = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Show loading
        var loadingPopup: PopupWindow? = null
        if (webLink.isNotEmpty()) {
            loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(layoutInflater, binding.root)
        }

        InstrumentorApi.setWebViewClient(binding.webView, object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning true stops the WebView from loading the URL itself; handleURILoading
                // does this only for mailto links. The !! throws if the request is null.
                return handleURILoading(request!!.url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // In the login flow, when a back press has brought history back to the exact start
                // URL, loading is stopped and the app goes to the login screen instead of showing
                // that page again.
                if (backPressed && url == webLink && isFromLogin) {
                    binding.webView.stopLoading()
                    nav.navigate(R.id.webViewBackToLogin)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                loadingPopup?.dismiss()
                // The script runs only when the finished URL is exactly webLink. A redirect to any
                // other URL, or a finish after a back press, skips it. Keys are matched with
                // contains, ignoring case.
                if (url == webLink && !backPressed) {
                    if (isFromLogin) {
                        // In the login flow, only the promotion and invest hub keys get a script,
                        // and their last argument differs from the main-flow calls. Contact us
                        // never gets a script.
                        if (webKey.contains("promo_key", true)) {
                            val script =
                                "javascript:loginAjax(\"${token}\", \"promotion\", \"index\", \"ppmoonce\");"
                            InstrumentorApi.trackWebView(binding.webView)
                            binding.webView.loadUrl(script)
                        } else if (webKey.contains("inv_hub_key", true)) {
                            val script =
                                "javascript:loginAjax(\"${token}\", \"investhub\", \"index\", \"ppmoonce\");"
                            InstrumentorApi.trackWebView(binding.webView)
                            binding.webView.loadUrl(script)
                        }
                    } else {
                        if (webKey.contains("promo_key", true)) {
                            val script =
                                "javascript:loginAjax(\"${token}\", \"promotion\", \"index\", \"ppmo\");"
                            InstrumentorApi.trackWebView(binding.webView)
                            binding.webView.loadUrl(script)
                        } else if (webKey.contains("inv_hub_key", true)) {
                            val script =
                                "javascript:loginAjax(\"${token}\", \"investhub\", \"index\", \"ppmo\");"
                            InstrumentorApi.trackWebView(binding.webView)
                            binding.webView.loadUrl(script)
                        } else if (webKey.contains("reading_hub_key", true)) {
                            // The reading hub script passes the stored login ID, the token, the
                            // fixed platform "Android" and three device values to the page's
                            // LoginPost function.
                            val loginID = appPreference.GetLoginID()
                            val androidVer = DeviceInfo().getAndroidVersion()
                            val deviceModel = DeviceInfo().getDeviceModel()
                            val deviceID = DeviceInfo().getDeviceID()
                            val funDef =
                                "LoginPost(\"$loginID\", \"$token\", \"Android\", \"$androidVer\", \"$deviceModel\", \"$deviceID\");"
                            val script = "javascript:$funDef"
                            InstrumentorApi.trackWebView(binding.webView)
                            binding.webView.loadUrl(script)
                        }
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // This is reported for every failing request, not only the main page, so a failing
                // sub-resource also shows the toast and closes the loading popup.
                Toast.makeText(requireContext(), "Oh no! ${error?.description}", Toast.LENGTH_SHORT)
                    .show()
                Log.d(SCREEN_TAG, error?.description.toString())
                loadingPopup?.dismiss()
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // cancel() refuses to continue the load. The dialog then maps the main error code
                // to a message; for example SSL_EXPIRED gives "The certificate has expired.", and
                // any unlisted code gives the generic message.
                handler.cancel()
                loadingPopup?.dismiss()
                val (dialog, alertBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(
                    requireContext(),
                    layoutInflater
                )

                alertBinding.image.setImageResource(R.drawable.confirmation)
                val msg: String = when (error.primaryError) {
                    SslError.SSL_NOTYETVALID -> "The certificate is not yet valid."
                    SslError.SSL_EXPIRED -> "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> "The certificate Hostname mismatch."
                    SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted."
                    else -> "SSL Certificate error."
                }
                alertBinding.title.text = "SSL Certificate Error"
                alertBinding.text.text = msg
                alertBinding.btnok.text = "OK"
                alertBinding.close.visibility = View.GONE

                alertBinding.btnok.setOnClickListener {
                    dialog.dismiss()
                }
            }

        })

        // Only the URL is used; the user agent, content disposition, MIME type and length are
        // ignored. The work runs in a new coroutine on the IO dispatcher, and it is given this
        // fragment.
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            CoroutineScope(Dispatchers.IO).launch(block = WebViewFragmentOnCreateViewClosure2x1(url, this@WebViewFragment))
        }

        return binding.root
    }

    /**
     * This runs again when the view is rebuilt on returning to this screen. Resetting backPressed
     * lets the script be injected again, and the main-flow toolbar state is reapplied after
     * onDestroy restored the icons for other screens.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        backPressed = false

        if (!isFromLogin) {
            otherBtn.visibility = View.VISIBLE
            notificationBtn.visibility = View.GONE
            pendTaskBtn.visibility = View.GONE
        }

        // Hide other btn for the contact us page
        if (!isFromLogin) {
            if ("$webKey".isNotEmpty() && webKey == "contact_us_key") {
                otherBtn.visibility = View.GONE
            }
        }
    }

    /**
     * Setting backPressed here stops onPageFinished from injecting a script while the view is torn
     * down. clearCache(true) also removes the cached disk files.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        backPressed = true
        binding.webView.stopLoading()
        binding.webView.clearCache(true)
    }

    override fun onDestroy() {
        super.onDestroy()

        // binding is set only in onCreateView, so a fragment destroyed before its view was created
        // has no WebView to destroy.
        if (this::binding.isInitialized) {
            binding.webView.destroy()
        }

        // This reverses the main-flow toolbar state set in onViewStateRestored, so other screens
        // get their notification and pending-task icons back.
        if (!isFromLogin) {
            if (this::otherBtn.isInitialized) {
                otherBtn.visibility = View.GONE
            }

            if (this::notificationBtn.isInitialized) {
                notificationBtn.visibility = View.VISIBLE
            }

            if (this::pendTaskBtn.isInitialized) {
                pendTaskBtn.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Not called within this class. It shows the file with the TEMP_PDF name from the app-private
     * "temp" directory in the PDF viewer and hides the WebView. The back handlers undo this
     * visibility swap first, before they step back in history.
     */
    internal fun viewWebLinkPDF() {
        val tempPdf = File(
            requireContext().getDir("temp", Context.MODE_PRIVATE),
            AppConstants.FileNameEnum.TEMP_PDF.filename
        )
        val tempPDFBytes = tempPdf.totalSpace
        binding.webLinkPdfViewer.fromFile(tempPdf)
            .enableSwipe(true) // allows to block changing pages using swipe
            .swipeHorizontal(false)
            .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
            .load()

        binding.webLinkPdfViewer.visibility = View.VISIBLE
        binding.webView.visibility = View.GONE
    }

    private fun handleURILoading(uri: Uri): Boolean {
        // The check is case-insensitive and uses contains, so any URL with "mailto:" anywhere in
        // it is handled here, not only ones that start with it.
        val uriStr: String = "$uri".lowercase()
        if (!uriStr.contains("mailto:")) return false

        val sendIntent = Intent(Intent.ACTION_SENDTO)
        sendIntent.data = uri
        // resolveActivity returns null when no installed app handles ACTION_SENDTO for this URI.
        // In that case the dialog texts come from dialogResourceJson, and optString gives "" for
        // any missing key.
        if (sendIntent.resolveActivity(requireContext().packageManager) == null) {
            val (dialog, alertBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(
                requireContext(),
                layoutInflater
            )
            alertBinding.close.visibility = View.GONE

            alertBinding.title.text = dialogResourceJson.optString("DialogNoEmailTitle")
            alertBinding.image.visibility = View.GONE
            alertBinding.text.text = dialogResourceJson.optString("DialogNoEmailDesc")
            alertBinding.btnok.text = dialogResourceJson.optString("ButtonOk")
            alertBinding.btnok.setOnClickListener { dialog.dismiss() }
        } else {
            startActivity(sendIntent)
        }
        // Both branches return true, so the WebView never tries to load a mailto URL itself.
        return true
    }

    private fun setupBackBtn() {
        val imgBackBtn = requireActivity().findViewById<ImageView>(
            R.id.imgBackBtn
        )
        imgBackBtn.visibility = View.VISIBLE
        // In the login flow, back first closes the PDF viewer, then steps back in WebView history,
        // and only when there is no history leaves for the login screen. The main flow uses the
        // same icon to toggle the drawer.
        if (isFromLogin) {
            NavUtils.setBackBtn(imgBackBtn) {
                it.setOnClickListener {
                    if (binding.webLinkPdfViewer.visibility == View.VISIBLE) {
                        binding.webLinkPdfViewer.visibility = View.GONE
                        binding.webView.visibility = View.VISIBLE
                    } else {
                        if (binding.webView.canGoBack()) {
                            // Set before goBack so onPageStarted can leave for login if history
                            // reaches the start URL, and so onPageFinished does not inject the
                            // script again.
                            backPressed = true
                            binding.webView.goBack()
                        } else {
                            nav.navigate(R.id.preLogin)
                        }
                    }
                }
            }
        } else {
            val layoutDrawer = requireActivity().findViewById<DrawerLayout>(
                R.id.drawer_layout
            )
            NavUtils.setDrawerToggle(imgBackBtn, layoutDrawer)
        }
    }

    private fun setupNavSettings() {
        // The activity must be a LoginActivity in the login flow and a MainActivity otherwise,
        // because a nullable cast still throws for any other non-null type.
        if (isFromLogin) {
            (activity as LoginActivity?)?.setPrepareMenuOption("")
        } else {
            (activity as MainActivity?)?.setPrepareMenuOption("")
        }

        if (isFromLogin) {
            (activity as LoginActivity?)?.showHideBottomNav(true)
        } else {
            (activity as MainActivity?)?.showHideBottomNav(false)
        }

        // Load toolbar
        val mainToolbar = requireActivity().findViewById<Toolbar>(
            R.id.customToolbar
        )
        val toolbarTitle = resourceJson.optString("LabelMain")
        NavUtils.setToolbarTitle(mainToolbar, toolbarTitle)
        mainToolbar.visibility = View.VISIBLE

        // Right side toolbar icons
        val toolbarIconsLayout = requireActivity().findViewById<LinearLayout>(
            R.id.tb_main_icons
        )
        // The icon layout is hidden as a whole, and the icons are then set one by one below.
        NavUtils.hideShowTbIconLayout(toolbarIconsLayout, false)

        // These fill the lateinit fields only when onCreate could not find them, so later code and
        // onDestroy have them.
        if (!this::notificationBtn.isInitialized)
            notificationBtn =
                toolbarIconsLayout.findViewById(R.id.btnNotification) as RelativeLayout
        if (!this::pendTaskBtn.isInitialized)
            pendTaskBtn = toolbarIconsLayout.findViewById(R.id.btnPendTask) as RelativeLayout
        if (!this::otherBtn.isInitialized) otherBtn =
            toolbarIconsLayout.findViewById(R.id.btnOthers) as ImageView
        backText = toolbarIconsLayout.findViewById(R.id.text_wv_back) as TextView

        NavUtils.showOtherIcon(true, notificationBtn, pendTaskBtn, otherBtn)
        // In the login flow, the right-hand icon becomes a close button that leaves for the login
        // screen. In the main flow it becomes a back button that closes the PDF viewer or steps
        // back in history, and does nothing when there is no history. It never sets backPressed.
        if (isFromLogin) {
            otherBtn.setImageResource(R.drawable.close1)
            otherBtn.setOnClickListener {
                nav.navigate(R.id.preLogin)
            }
        } else {
            otherBtn.setImageResource(R.drawable.nav_back)
            otherBtn.setOnClickListener {
                if (binding.webLinkPdfViewer.visibility == View.VISIBLE) {
                    binding.webLinkPdfViewer.visibility = View.GONE
                    binding.webView.visibility = View.VISIBLE
                } else {
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack()
                    }
                }
            }
            // for back text
            backText.setOnClickListener {
                // The back text does the same as the main-flow back icon, so tapping either one
                // gives the same result.
                if (binding.webLinkPdfViewer.visibility == View.VISIBLE) {
                    binding.webLinkPdfViewer.visibility = View.GONE
                    binding.webView.visibility = View.VISIBLE
                } else {
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack()
                    }
                }
            }
        }
    }

}
