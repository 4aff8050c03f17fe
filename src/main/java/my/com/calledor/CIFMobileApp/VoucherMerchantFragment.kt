package my.com.calledor.CIFMobileApp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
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
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.dynatrace.android.internal.api.InstrumentorApi

import my.com.calledor.CIFMobileApp.Entity.NotExternalVoucherItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.WebAppInterface
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.databinding.FragmentVoucherMerchantBinding

import org.json.JSONObject

class VoucherMerchantFragment : Fragment() {

    private val nav by lazy { findNavController() }
    private val voucherMerchantUrl by lazy { arguments?.getString("merchant_url", "") ?: "" }

    private val notExternalVoucherItem by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                "notExternalVoucher",
                NotExternalVoucherItemModel::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<NotExternalVoucherItemModel>(
                "notExternalVoucher"
            )
        }
    }
    private val loadingVM: LoadingViewModel by activityViewModels()
    private lateinit var binding: FragmentVoucherMerchantBinding
    private var resourceJson = JSONObject()
    private var isWebPageLoaded: Boolean = false

    companion object {
        private const val PROCESS_ID = "PPMO030"
        private const val FORM_ID = "PPMO030-03"
        private const val SCREEN_NAME = "e_voucher_merchant"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
        private const val PAGE_LOAD_CONTROL_ID = "$FORM_ID-01"

        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        loadingVM.stopLoading()

        // Inflate the layout for this fragment
        binding = FragmentVoucherMerchantBinding.inflate(inflater, container, false)
        // Data load
        resourceJson = ReadFileUtils.getResourceFileJsonObj(
            requireContext(),
            AppConstants.FileNameEnum.REWARD_CODE.filename
        )
        // Set the text from JSON
        setupTextFromJson()
        setupNavSettings()
        setupBackBtn()

        binding.btnClose.setOnClickListener {
            nav.navigate(R.id.voucherMainFragment, bundleOf("back_from_redeem" to true))
        }


        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Check if the page is already loaded to avoid showing the loader unnecessarily
        if(isWebPageLoaded) {
            loadingVM.stopLoading()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.voucherMerchantContainer.stopLoading()
        binding.voucherMerchantContainer.destroy()
    }

    private fun setupWebView() {
        binding.voucherMerchantContainer.settings.javaScriptEnabled = true
        binding.voucherMerchantContainer.settings.allowContentAccess = true
        binding.voucherMerchantContainer.settings.domStorageEnabled = true
        binding.voucherMerchantContainer.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        if (voucherMerchantUrl.isNotEmpty()) {
            loadingVM.startLoading()
            InstrumentorApi.trackWebView(binding.voucherMerchantContainer)
            binding.voucherMerchantContainer.loadUrl(voucherMerchantUrl)
        }

        // Expose WebAppInterface to the page's JavaScript
        binding.voucherMerchantContainer.addJavascriptInterface(
            WebAppInterface(requireContext()),
            "AndroidInterface"
        )

        InstrumentorApi.setWebViewClient(binding.voucherMerchantContainer, object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return handleURILoading(request?.url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                loadingVM.stopLoading()  // Stop the loader once the page is fully loaded
                isWebPageLoaded = true
                notExternalVoucherItem?.let {
                    if (it.isInternal == true) {
                        InstrumentorApi.trackWebView(binding.voucherMerchantContainer)
                        // Values are passed as escaped JS string literals
                        binding.voucherMerchantContainer.loadUrl(
                            "javascript:setScreen(" + JSONObject.quote("${it.rewardName}") +
                                    ", " + JSONObject.quote("${it.rewardType}") +
                                    ", " + JSONObject.quote("${it.redemptionCode}") + ");"
                        )
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                Toast.makeText(requireContext(), "Oh no! ${error?.description}", Toast.LENGTH_SHORT)
                    .show()
                Log.d(SCREEN_TAG, error?.description.toString())

                loadingVM.stopLoading()
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler,
                error: SslError
            ) {
                handler.cancel()
                loadingVM.stopLoading()

                val (dialog, binding) = PopupDialogCreatorUtils.create2BtnDialog(
                    requireContext(),
                    layoutInflater
                )
                dialog.setCancelable(false)

                binding.image.setImageResource(R.drawable.confirmation)

                // Determine the appropriate message based on the error type
                val baseMsg = when (error.primaryError) {
                    SslError.SSL_EXPIRED -> "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> "The certificate Hostname mismatch."
                    SslError.SSL_NOTYETVALID -> "The certificate is not yet valid."
                    SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted."
                    else -> "SSL Certificate error."
                }
                val msg = "$baseMsg The page cannot be loaded."

                binding.title.text = "SSL Certificate Error"
                binding.text.text = msg
                binding.btncancel.text = "Cancel"
                binding.btncancel.visibility = View.GONE
                binding.btnok.text = "OK"
                binding.close.visibility = View.GONE

                binding.btnok.setOnClickListener {
                    dialog.dismiss()
                }

                binding.btncancel.setOnClickListener {
                    dialog.dismiss()
                }


            }
        })
    }


    private fun handleURILoading(uri: Uri?): Boolean {
        uri?.let { // Kotlin style null check
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(uri.toString())
            }
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Log.d(SCREEN_TAG, "No app can open: $uri")
            }
        }
        return true
    }


    private fun setupTextFromJson() {
        binding.txtClose.text = resourceJson.optString("ButtonClose")
    }

    private fun setupNavSettings() {
        // top tool bar
        val topToolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        val mainTitle =
            resourceJson.optString("MainTitle")
        NavUtils.setToolbarTitle(topToolbar, mainTitle)
        topToolbar.visibility = View.VISIBLE
        // icon layout
        val iconLayout = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(iconLayout, true)
    }

    private fun setupBackBtn() {
        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        backBtn.visibility = View.VISIBLE
        NavUtils.setBackBtn(backBtn) {
            it.setOnClickListener { view ->
                nav.navigate(R.id.voucherMainFragment, bundleOf("back_from_redeem" to true))
            }
        }
    }


}
