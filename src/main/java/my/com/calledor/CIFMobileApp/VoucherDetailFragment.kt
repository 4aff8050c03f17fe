/*
 * Shows one voucher taken from the fragment arguments: its banner image, expiry date, description
 * and terms, plus a redeem button. onCreateView reads labels and base URLs from resource files,
 * fills the views, and builds nonExternalVoucherItem and merchantURL, which later go as navigation
 * arguments to the merchant screen. onStart passes the voucher's terms string to the temp-HTML
 * helper and onDestroyView deletes that file, while the WebView is pointed at its path. Redeeming
 * an unredeemed voucher asks for confirmation and then runs the status update in a background
 * coroutine; an already redeemed voucher goes straight to the merchant screen.
 */
package my.com.calledor.CIFMobileApp

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Entity.NotExternalVoucherItemModel
import my.com.calledor.CIFMobileApp.Entity.VoucherItemModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.DateUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.FileHelperUtils
import my.com.calledor.CIFMobileApp.Helper.NavUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.Helper.TextFormattingUtils
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.WebAPI.RewardWebAPI.UpdateRedemptionStatus
import my.com.calledor.CIFMobileApp.databinding.FragmentVoucherDetailBinding

import org.json.JSONObject

class VoucherDetailFragment : Fragment() {
    /**
     * Fixed identifiers that are sent in the request header and that tag the redeem-proceed
     * control.
     */
    companion object{
        private const val PROCESS_ID = "PPMO030"
        private const val FORM_ID = "PPMO030-02"
        private const val SCREEN_NAME = "e_voucher_detail"
        /**
         * Joins the form id and screen name with a hyphen, giving "PPMO030-02-e_voucher_detail".
         */
        private const val SCREEN_TAG = "${FORM_ID}-${SCREEN_NAME}"

        private const val BTN_REDEEM_PROCEED_CONTROL_ID = "PPMO030-02-01"
        private const val BTN_REDEEM_PROCEED_CONTROL_ACTION :String = "btn_redeem_proceed"
    }
    private lateinit var binding: FragmentVoucherDetailBinding
    /**
     * Scoped to the host activity, so startLoading and stopLoading act on the loading state that
     * the activity and its other fragments share.
     */
    internal val loadingVM: LoadingViewModel by activityViewModels()
    /**
     * Lazy, so the controller is looked up on first use, after the fragment is attached.
     */
    internal val nav by lazy { findNavController() }
    /**
     * Set in onCreateView from the voucher's redemption type. It stays empty when there are no
     * voucher arguments.
     */
    var merchantURL :String = ""
    private var PPMOWebBase:String=""
    private var publicResWeb:String=""
    private var resourceJson : JSONObject = JSONObject()

    /**
     * Filled in onCreateView and passed as the "notExternalVoucher" argument on every navigation
     * to the merchant screen.
     */
    var nonExternalVoucherItem: NotExternalVoucherItemModel =
        NotExternalVoucherItemModel()

    /**
     * Read once from the "selected_voucher" argument. API 33 and above use the typed overload. The
     * value is null when there are no arguments or no such key, and every use below handles that
     * with safe calls.
     */
    val voucherItem : VoucherItemModel?  by lazy {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments?.getParcelable("selected_voucher", VoucherItemModel::class.java)
        else
            @Suppress("DEPRECATION")
            arguments?.getParcelable("selected_voucher")
    }

    /**
     * Only the process and form ids are fixed here; the correlation and control fields are
     * overwritten on each updateRedemptionStatus call.
     */
    val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
    }

    /**
     * Runs every time the fragment starts, so the terms file is prepared again after each return
     * to this screen. A null terms string is passed through unchanged.
     */
    override fun onStart() {
        super.onStart()
        val dlTempHtml = FileHelperUtils.DownloadTempHTML(requireContext())
        dlTempHtml.downloadTempHtml(voucherItem?.tncFileString)
    }

    /**
     * Removes the temporary terms file once the view is gone, pairing with the preparation in
     * onStart.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val dlTempHtml = FileHelperUtils.DownloadTempHTML(requireContext())
        dlTempHtml.deleteTempHtml()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before the setup calls below, since they all write into it.
        binding = FragmentVoucherDetailBinding.inflate(inflater,container,false)
        // Loaded before the setup calls and the confirmation dialog use it. optString returns an
        // empty string for any missing key, so absent labels show blank.
        resourceJson = ReadFileUtils.getResourceFileJsonObj(requireContext(),
            AppConstants.FileNameEnum.REWARD_DETAILS.filename)
        PPMOWebBase = ReadFileUtils.getStringFromResourceFile(requireContext(),
            AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename,"ppmo_web")
        publicResWeb = ReadFileUtils.getStringFromResourceFile(requireContext(),
            AppConstants.FileNameEnum.CONFIG_URL_RESOURCE.filename,"ppmo_public_res_web")

        setupTextFromJson()
        setupBackBtn()
        setupNavSettings()

        voucherItem?.apply voucher@{
            // With publicResWeb "R/" and iconName "a.png" the URL becomes "R/RewardImages/a.png".
            val imgUrl = "${publicResWeb}RewardImages/${iconName}"
            // The disk cache is turned off, so the image is fetched again on each load. On failure
            // the broken-link drawable is shown.
            Glide
                .with(this@VoucherDetailFragment)
                .load(imgUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.reward_broken_link)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Drawable> {
                    // Both callbacks hide the loading overlay. Returning false lets Glide still
                    // place the error or loaded drawable into the view.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        binding.imgVoucherBannerLoading.root.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        binding.imgVoucherBannerLoading.root.visibility = View.GONE
                        return false
                    }
                } )
                .into(binding.imgVoucherBanner)

            // expiryDate is put into a string, so a null value is parsed as the text "null". The
            // date is then shown as day, short month name and year.
            val expDateTime = DateUtils.getLocalDateTimeFromStringWithFormat("$expiryDate","yyyy-MM-dd'T'HH:mm:ss")
            binding.txtVoucherExpiry.text = with(DateUtils) { expDateTime.toString("dd MMM yyyy") }
            // A null or empty description leaves the layout's own text in place.
            if(!rewardDesc.isNullOrEmpty())
                binding.txtVoucherDescription.text = rewardDesc

            nonExternalVoucherItem.apply {
                this.rewardName = this@voucher.rewardName
                this.rewardType = ReadFileUtils.getStringFromResourceFile(
                    requireContext(),
                    AppConstants.FileNameEnum.REWARD_LISTING.filename,
                    "LabelVoucher"
                )
                this.redemptionCode = this@voucher.redemptionCode
                // A case-insensitive "VOUCHER" marks the voucher as internal and points to the web
                // base plus "Reward/Index". Any other type uses the redemption code itself as the
                // URL, or "" when it is null.
                if (this@voucher.redemptionType.equals("VOUCHER", ignoreCase = true)){
                    isInternal = true
                    merchantURL = "${PPMOWebBase}Reward/Index"
                }
                else
                {
                    isInternal = false
                    merchantURL = this@voucher.redemptionCode ?: ""
                }
            }
        }


        // Only a redeemed value of true skips confirmation. False, or null when no voucher was
        // passed, opens the confirmation dialog.
        binding.btnRedeem.setOnClickListener {
            if (voucherItem?.redeemed == true) {
                nav.navigate(R.id.voucherMerchantFragment, bundleOf(
                    "merchant_url" to merchantURL,
                    "notExternalVoucher" to nonExternalVoucherItem
                ))
            }
            else{
                promptConfirmation()
            }
        }

        val finalTNCFilePath = "file:///${ReadFileUtils.getHtmlFile(requireContext(), AppConstants.FileNameEnum.TEMP_HTML.filename, true)}"
        // getDimension returns pixels as a float. toInt drops the fraction, for example 14.7
        // becomes 14.
        val tncFixedTextSize = resources.getDimension(R.dimen.TextNormalFont).toInt()
        with(ExtensionUtils) {
            binding.tncContent.loadHtmlWithSetting(
                disableZoom = true,
                disableLongClick = true,
                fontSize = tncFixedTextSize,
                filePath = finalTNCFilePath
            )
        }
        // After each page finishes, the terms container is laid out again so its height follows
        // the rendered content.
        binding.tncContent.webViewClient = object : WebViewClient(){
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.voucherTnc.requestLayout()
            }
        }

        return binding.root
    }

    private fun promptConfirmation(){
        // The helper returns a pair of the dialog and its view binding. The local binding hides
        // the fragment's binding inside this method.
        val promptDialog = PopupDialogCreatorUtils.create2BtnDialog(requireContext(), layoutInflater)

        val dialog = promptDialog.first
        val binding = promptDialog.second

        binding.apply {
            close.apply { visibility = View.VISIBLE }
            title.apply { text = resourceJson.optString("LabelConfirmation") }
            val promptMsg = resourceJson.optString("MessageConfirmation")
            val promptMsgBold= resourceJson.optString("MessageBold")
            text.apply {
                // Passes the full message and the part to be shown in bold to the formatting
                // helper.
                this.text = TextFormattingUtils.createBoldText(promptMsg,promptMsgBold)
            }
            btncancel.apply {
                text = resourceJson.optString("ButtonCancel")
                setOnClickListener {
                    dialog.dismiss()
                }
            }
            btnok.apply {
                text = resourceJson.optString("ButtonProceed")
                setOnClickListener {
                    // The dialog is closed before the update starts, so it is not left open behind
                    // the loading state.
                    dialog.dismiss()
                    updateRedemptionStatus()
                }
            }
        }
    }

    private fun updateRedemptionStatus(){
        // Loading starts on the calling main thread, before the background work. The catch block
        // below stops it.
        loadingVM.startLoading()
        // Each attempt gets a fresh UUID as its correlation id.
        val uuid = SessionHelperUtils.getUUID()
        header.x_correlation_id = uuid
        header.x_control_id = BTN_REDEEM_PROCEED_CONTROL_ID
        header.x_control_action = BTN_REDEEM_PROCEED_CONTROL_ACTION

        // This scope is not tied to the fragment's lifecycle. requireContext throws
        // IllegalStateException if the fragment is detached, and that exception is caught by the
        // catch block below.
        CoroutineScope(Dispatchers.IO).launch {
            try{
                val updateTask = UpdateRedemptionStatus(requireContext())
                val deferred = async(block = VoucherDetailFragmentUpdateRedemptionStatusUpdateRedemptionStatusTaskClosure1x1(updateTask, this@VoucherDetailFragment))
                // await suspends until the async block ends and rethrows its exception, which then
                // reaches the catch.
                deferred.await()

                // Runs the closure on the main thread with the same update task once the
                // background work is done.
                withContext(Dispatchers.Main, VoucherDetailFragmentUpdateRedemptionStatusClosure1x1(this@VoucherDetailFragment, updateTask))
            }catch (e: Exception){
                // On failure the user is still taken to the merchant page
                activity?.runOnUiThread{
                    // activity may be null by this point, and then none of this block runs.
                    loadingVM.stopLoading()
                    // The message is the exception's message after an "Exception: " prefix, and
                    // reads "null" when the exception has none.
                    ErrorMsgUtils.ErrMsgTitleObject().setMsg("Exception: " + e.message)
                    nav.navigate(R.id.voucherMerchantFragment, bundleOf(
                        "merchant_url" to merchantURL,
                        "notExternalVoucher" to nonExternalVoucherItem
                    ))
                }
            }
        }
    }

    /**
     * Fills the static labels from the reward-details resource JSON.
     */
    private fun setupTextFromJson(){
        binding.txtVoucherClaimBy.text = resourceJson.optString("LabelClaimBy")
        binding.txtTncTitle.text = resourceJson.optString("LabelTermsCond")
        binding.txtRedeem.text = resourceJson.optString("ButtonRedeem")
    }

    private fun setupNavSettings(){
        // Shows the activity's shared toolbar with this screen's title and hides its icon row.
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.customToolbar)
        NavUtils.setToolbarTitle(toolbar, resourceJson.optString("MainTitle"))
        toolbar.visibility = View.VISIBLE
        val layoutTBIcons = requireActivity().findViewById<LinearLayout>(R.id.tb_main_icons)
        NavUtils.hideShowTbIconLayout(layoutTBIcons, hideTbLayout = true)
    }

    private fun setupBackBtn(){
        val backBtn = requireActivity().findViewById<ImageView>(R.id.imgBackBtn)
        backBtn.visibility = View.VISIBLE
        // The click listener replaces the default back action with explicit navigation to the
        // voucher list.
        NavUtils.setBackBtn(backBtn){
            it.setOnClickListener { view ->
                val consumedValue :Boolean? = voucherItem?.redeemed
                nav.navigate(R.id.voucherMainFragment, bundleOf(
                   "back_from_redeem" to consumedValue
                ))
            }
        }
    }
}
