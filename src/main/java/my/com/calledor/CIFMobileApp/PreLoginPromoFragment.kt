/*
 * Shows a fund promotion before login: a WebView loads the page or PDF passed in the arguments,
 * and two buttons let a new investor open the enrolment link in another app or let an existing
 * investor go on to login. Labels, the enrolment URL and the promo persist time come from three
 * JSON resource files that onCreateView reads before it uses them. The activity-scoped
 * LoadingViewModel is shared state: loading starts before the page and on each download, and the
 * WebView callbacks stop it. The existing-investor path writes the promo fund code, and an
 * optional expiry, to the pre-login preference before navigating to login.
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
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import my.com.calledor.CIFMobileApp.AppPreference.IPreLoginActionPreference
import my.com.calledor.CIFMobileApp.AppPreference.PreLoginActionPreference
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.databinding.FragmentPreLoginPromoBinding

import org.json.JSONObject

class PreLoginPromoFragment : Fragment() {
    companion object {
        /**
         * Used as the log tag when the WebView reports a load error.
         */
        private const val SCREEN_TAG = "PPMO031-02-pre_login_promo"
        private const val FORM_ID = "PPMO031-02"
        private const val PROCESS_ID = "PPMO031"
        private const val PAGE_LOAD_CONTROL_ID = "PPMO031-02-01"
        private const val SCREEN_NAME = "pre_login_promo"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
    }

    /**
     * Lazy, so the NavController is looked up only on first use, in the click handlers, after the
     * fragment is attached.
     */
    private val nav by lazy { findNavController() }
    /**
     * Empty when the argument or the arguments bundle is missing, and then onViewCreated loads
     * nothing.
     */
    private val pdfURL: String by lazy { arguments?.getString("PDF_URL", "") ?: "" }
    /**
     * Stored as the promo fund code when the user goes on to login as an existing investor.
     */
    private val fundCode: String by lazy { arguments?.getString("FUND_CODE", "") ?: "" }
    private val schemeName: String by lazy { arguments?.getString("SCHEME_NAME", "") ?: "" }
    /**
     * Assigned in onCreate, which runs before onCreateView and every click handler that uses it.
     */
    private lateinit var preLoginPref: IPreLoginActionPreference
    private lateinit var binding: FragmentPreLoginPromoBinding
    /**
     * Scoped to the host activity, so its loading state is shared with the activity and other
     * fragments.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()

    /**
     * Start empty and are replaced each time the view is created.
     */
    private var preLoginJson = JSONObject()
    private var configUrlJson = JSONObject()
    private var configPromoJson = JSONObject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preLoginPref = PreLoginActionPreference(requireActivity().baseContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPreLoginPromoBinding.inflate(inflater, container, false)
        // The files are read on every view creation, so a recreated view picks up their current
        // content.
        preLoginJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(), AppConstants.FileNameEnum.PRE_LOGIN.filename
        )
        configUrlJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(), AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename
        )
        configPromoJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(), AppConstants.FileNameEnum.CONFIG_PROMO.filename
        )

        // Must run after the JSON reads above, since the labels come from preLoginJson.
        setupTextFromJson()
        setupBackBtn()
        setupNavSettings()
        loadingVM.refreshLoginBg()

        binding.btnNewInvestor.buttonImage.setImageResource(R.drawable.login_enrol_here)
        binding.btnExistingInvestor.buttonImage.setImageResource(R.drawable.btn_existing_investor)
        binding.btnNewInvestor.root.setOnClickListener {
            // getString throws if the key is absent, unlike the optString lookups used for the
            // labels.
            val enrolURL = configUrlJson.getString("login_new_to_pm")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(enrolURL)
            this.startActivity(intent)
        }
        binding.btnExistingInvestor.root.setOnClickListener { this.loginToProceed() }

        // Settings are applied here, before onViewCreated issues the first loadUrl.
        binding.webContainer.settings.javaScriptEnabled = true
        binding.webContainer.settings.allowContentAccess = true
        binding.webContainer.settings.domStorageEnabled = true
        binding.webContainer.settings.mixedContentMode =
            WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Matched by stopLoading in onPageFinished, onReceivedError and onReceivedSslError.
        loadingVM.startLoading()
        binding.webContainer.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                loadingVM.stopLoading()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Shows the WebView's own error text, e.g. "Oh no! net::ERR_NAME_NOT_RESOLVED".
                Toast.makeText(requireContext(), "Oh no! " + error?.description, Toast.LENGTH_SHORT)
                    .show()
                Log.d(SCREEN_TAG, error?.description.toString())
                loadingVM.stopLoading()
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // Stops the loading indicator first so it does not stay up behind the modal
                // dialog.
                loadingVM.stopLoading()
                val (alertDialog, alertBinding) = PopupDialogCreatorUtils.create2BtnDialog(
                    requireContext(), layoutInflater
                )
                // Not cancelable, so the dialog closes only through one of its buttons, each of
                // which answers the handler.
                alertDialog.setCancelable(false)
                alertBinding.image.setImageResource(R.drawable.confirmation)

                // The chosen text gets a common suffix, e.g. SSL_EXPIRED gives "The certificate
                // has expired. The page will not be loaded."
                val message = when (error.primaryError) {
                    SslError.SSL_EXPIRED -> {
                        "The certificate has expired."
                    }

                    SslError.SSL_NOTYETVALID -> {
                        "The certificate is not yet valid."
                    }

                    SslError.SSL_IDMISMATCH -> {
                        "The certificate Hostname mismatch."
                    }

                    SslError.SSL_UNTRUSTED -> {
                        "The certificate authority is not trusted."
                    }

                    else -> {
                        "SSL Certificate error."
                    }
                } + " The page will not be loaded."

                alertBinding.title.text = "SSL Certificate Error"
                alertBinding.text.text = message
                alertBinding.btncancel.text = "Cancel"
                alertBinding.btnok.text = "Continue"
                alertBinding.close.visibility = View.GONE

                // Continue also calls handler.cancel(), in line with the message that the page
                // will not be loaded.
                alertBinding.btnok.setOnClickListener {
                    handler.cancel()
                    alertDialog.dismiss()
                }

                alertBinding.btncancel.setOnClickListener {
                    handler.cancel()
                    alertDialog.dismiss()
                }
            }
        }

        // Only the URL is used. It is handed, with this fragment, to the closure object, which
        // runs on the IO dispatcher.
        binding.webContainer.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            loadingVM.startLoading()
            CoroutineScope(Dispatchers.IO).launch {
                PreLoginPromoFragmentOnCreateViewClosure4x1(url, this@PreLoginPromoFragment)(this)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loaded here rather than in onCreateView, once the view and its WebViewClient are in
        // place.
        if (pdfURL.isNotEmpty()) {
            binding.webContainer.apply {
                loadUrl(pdfURL)
            }
        }
    }

    // summary pdf showing
    internal fun viewWebLinkPDF() {
        // Reads a file already written to the app-private "temp" directory, which getDir creates
        // if absent.
        val fileName = AppConstants.FileNameEnum.TEMP_PDF.filename
        val root = File(
            requireContext().getDir("temp", Context.MODE_PRIVATE),
            fileName
        )
        binding.contentContainer
            .fromFile(root)
            .enableSwipe(true)
            .swipeHorizontal(false)
            .enableAnnotationRendering(true)
            .load()
        // Swaps views so the PDF viewer takes the WebView's place on screen.
        binding.contentContainer.visibility = View.VISIBLE
        binding.webContainer.visibility = View.GONE
    }

    private fun handleURILoading(uri: Uri): Boolean {
        // Lowercased before matching, so the check ignores the case of the URL.
        val url = uri.toString().lowercase()
        if (url.contains("XXXXXX")) {
            this.loginToProceed()
            return true
        }
        return false
    }

    private fun loginToProceed() {
        // A missing or blank value gives -1, which skips the expiry. A non-numeric value makes
        // toInt throw. For example, "30" passes 30 to DateUtils.getPersistExpiryDateTime and
        // stores its string form.
        val persistMinutes: Int = configPromoJson.optString(
            "PromoPersistMinute"
        ).let { if (it.isEmpty()) -1 else it.toInt() }
        // Cleared first, so an expiry from an earlier visit does not survive when persistMinutes
        // is zero or less.
        preLoginPref.cleanPreference()

        if (persistMinutes > 0) {
            val persistExpiry = DateUtils.getPersistExpiryDateTime(persistMinutes.toLong())
            preLoginPref.setPersistExpiry(persistExpiry.toString())
        }
        preLoginPref.setPromoFundCode(fundCode)
        // Navigation comes last, after the preference holds the fund code the login flow can read.
        nav.navigate(R.id.loginMain)
    }

    private fun setupBackBtn() {
        // The back button belongs to the activity layout and is made visible for this screen.
        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        backBtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(backBtn) {
            it.setOnClickListener {
                // Leaving through back clears the pre-login preference, so an abandoned promo
                // leaves no fund code behind.
                preLoginPref.cleanPreference()
                nav.navigateUp()
            }
        }
    }

    private fun setupNavSettings() {
        val topTB = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        // An empty schemeName argument gives an empty toolbar title.
        NavUtils.setToolbarTitle(topTB, schemeName)
        topTB.visibility = View.VISIBLE

        val tbIcons = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(tbIcons, true)
    }

    private fun setupTextFromJson() {
        // optString yields an empty label when a key is missing from the pre-login JSON.
        binding.txtTitle.text = preLoginJson.optString("LabelPromoTitle")
        binding.btnNewInvestor.buttonText.text = preLoginJson.optString("ButtonNewInvestor")
        binding.btnExistingInvestor.buttonText.text = preLoginJson.optString("ButtonExistingInvestor")
    }
}
