/*
 * Hosts a navigation graph and gives its fragments shared helpers for a loading overlay, hiding
 * the keyboard and showing dialogs for status codes. onCreate loads two JSON resource files,
 * copies three launch extras into a bundle and navigates to the epfConsentMainFragment
 * destination. PostExecHandling maps a status code to a no-internet, session-expired,
 * service-unavailable or generic dialog. Every dialog takes its button labels from
 * dialogResourceJson, so onCreate must load that file before any dialog is built. The back key is
 * intercepted to ask for confirmation, and confirming ends the whole process.
 */
package my.com.calledor.CIFMobileApp

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import my.com.calledor.CIFMobileApp.Entity.HeaderModel
import my.com.calledor.CIFMobileApp.Helper.AppConstants.FileNameEnum
import my.com.calledor.CIFMobileApp.Helper.AppConstants.InitActionRequired
import my.com.calledor.CIFMobileApp.Helper.AppConstants.OtherStatus
import my.com.calledor.CIFMobileApp.Helper.AppConstants.RouteToLoginStatus
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils.ErrMsgTitleObject
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.Helper.SessionHelperUtils
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.databinding.ActivityEpfConsentMainBinding
import org.json.JSONObject
import kotlin.system.exitProcess

class EPFConsentMainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityEpfConsentMainBinding

    private var messageId = ""
    private var notificationType = ""

    private var configResource = JSONObject()
    private var dialogResourceJson = JSONObject()

    private var fromBanner: String? = ""
    private var fromLogin: String? = ""
    private var epfconsentID: String? = ""
    private var epfconsentSerialNo = ""
    private var epfconsentAmount = ""
    private var epfconsentDate = ""
    private var requestType = ""
    private var UTCName = ""
    private var requireLogin = ""
    /**
     * Set to true when the no-internet dialog is shown and reset when it is dismissed, so repeated
     * no-internet results do not stack dialogs.
     */
    private var internetUnavailableDialogActive: Boolean = false

    companion object {
        private const val SCREEN_NAME = "epf_consent_main_activity"
        private const val FORM_ID = "PPMO036-00"
        private const val PROCESS_ID = "PPMO036"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
        private const val PAGE_LOAD_CONTROL_ID = "$FORM_ID-01"
        private const val PAGE_LOAD_CONTROL_ACTION = "page_load"
    }

    private val loadingVM: LoadingViewModel by viewModels()

    // Header Object
    private val header = HeaderModel().apply {
        x_process_id = PROCESS_ID
        x_form_id = FORM_ID
        x_correlation_id = SessionHelperUtils.getUUID()
    }

    /**
     * Lazy, so the lookup runs only after setContentView has inflated the nav host; touching it
     * earlier finds no fragment and the !! throws.
     */
    private val nav: NavController by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_epf_consent)!!.findNavController()
    }

    /**
     * Returning true consumes the back press, so the activity does not finish on its own; only the
     * dialog's OK button ends the task and then the process with code 0.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This local binding shadows the activity's binding field and refers to the dialog's
            // layout.
            val (dialog, binding) = PopupDialogCreatorUtils.create2BtnDialog(this, layoutInflater)

            binding.title.text = dialogResourceJson.optString("DialogExitTitle")
            binding.close.visibility = View.GONE
            binding.text.text = dialogResourceJson.optString("DialogExitDesc")
            binding.image.setImageResource(R.drawable.confirmation)
            binding.btncancel.text = dialogResourceJson.optString("ButtonCancel")
            binding.btnok.text = dialogResourceJson.optString("ButtonOk")
            binding.btncancel.setOnClickListener {
                dialog.dismiss()
            }
            binding.btnok.setOnClickListener {
                finishAffinity()
                exitProcess(0)
            }
            return true
        }
        return super.onKeyDown( keyCode, event )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEpfConsentMainBinding.inflate(layoutInflater)
        // Both JSON objects are read before any dialog can appear; a missing key makes optString
        // return an empty label rather than throw.
        configResource = ReadFileUtils.getResourceFileJsonObj(this, FileNameEnum.CONFIG_URL_RESOURCE.filename)
        dialogResourceJson = ReadFileUtils.getResourceFileJsonObj(this, FileNameEnum.DIALOG_RESOURCE.filename)

        this.setContentView(binding.root)

        ExtensionUtils.edgeToEdgeSetup(this, true, true, true)

        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }

        // getString returns null for an absent key, which is why these three fields are nullable;
        // with no extras at all they keep their empty-string defaults.
        val extras = intent.extras
        if (extras != null) {
            fromBanner = extras.getString("fromBanner")
            fromLogin = extras.getString("fromLogin")
            epfconsentID = extras.getString("epfconsentID")
        }
		
        // Each Boolean emitted by the view model shows or hides the overlay while this activity is
        // at least started.
        loadingVM.isLoading.observe( this ) {
            loading(it)
        }
        // The fragment must read these exact keys; note that the key is "FromBanner" here although
        // the launch extra is "fromBanner".
        nav.navigate( R.id.epfConsentMainFragment, bundleOf("FromBanner" to fromBanner, "epfconsentID" to epfconsentID, "fromLogin" to fromLogin) )
    }

    // Loading
    fun loading(show: Boolean) {
        if(show) {
            binding.loading.root.visibility= View.VISIBLE
        } else {
            binding.loading.root.visibility= View.GONE
        }
    }

    fun hideKeyboard(view: View) {
        // The focused view is preferred because its window token belongs to the input that opened
        // the keyboard; the passed view is used only when nothing has focus.
        if (currentFocus != null) {
            performHideKeyboard(currentFocus!!)
        } else {
            performHideKeyboard(view)
        }
    }

    private fun performHideKeyboard(view: View) {
        val imm =
            getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        // Clearing focus stops the field from bringing the keyboard back straight away.
        view.clearFocus()
    }

    /**
     * Example: a response code of -999 becomes PPMO_NO_INTERNET with a null response code, so the
     * no-internet dialog appears unless one is already open; the three token codes lead to logout,
     * and any other code gets a one-button dialog.
     */
    fun PostExecHandling(statusCode: String?, msgType: String?, errMsgTitleObject: ErrMsgTitleObject? = null) {
        try {
            var statusCodeInt = statusCode
            // a -999 response code stands for a lost internet connection
            if(errMsgTitleObject?.responseCode == -999) {
                // This changes the caller's object, so the -999 code is gone after this call.
                errMsgTitleObject.responseCode = null
                statusCodeInt = OtherStatus.PPMO_NO_INTERNET.statusCode
            }

            // A null statusCode throws here; the catch at the end swallows it and no dialog is
            // shown.
            val errMessageTitle = ErrorMsgUtils.getErrMessageTitle(this, statusCodeInt!!, errMsgTitleObject?.responseCode)

            if (statusCodeInt == OtherStatus.PPMO_NO_INTERNET.statusCode) {
                if(!internetUnavailableDialogActive) {
                    noInternetHandling(errMessageTitle.msg, errMessageTitle.title)
                }
            } else if (statusCodeInt in listOf(  RouteToLoginStatus.CIFAUTH_PPMO_CONCURRENT_LOGIN.statusCode,
                                                    RouteToLoginStatus.CIFAUTH_PPMO_INVALID_TOKEN.statusCode,
                                                    RouteToLoginStatus.PPMO_MISSING_TOKEN.statusCode ) ) {
                // The message is looked up again without the response code, so these branches show
                // the generic text for the status.
                val errObj = ErrorMsgUtils.getErrMessageTitle(this, statusCodeInt)
                sessionExpiredHandling(errObj.msg,errObj.title)
            } else if (statusCodeInt == OtherStatus.PPMO_SERVICE_UNAVAILABLE.statusCode){
                val errObj = ErrorMsgUtils.getErrMessageTitle(this, statusCodeInt)
                unavailableServiceHandling(errObj.msg, errObj.title)
            } else {
                // No dialog is built for an activity that is already finishing.
                if (!this.isFinishing) {

                    val (dialog, binding) = PopupDialogCreatorUtils.createSingleBtnDialog(this, layoutInflater)
                    var titleText = errMessageTitle.title
                    var msgText = errMessageTitle.msg
                    // If either the caller's title or message is non-empty, both of them replace
                    // the looked-up texts, even when one of them is empty.
                    if (errMsgTitleObject != null) {
                        if (errMsgTitleObject.title.isNotEmpty() || errMsgTitleObject.msg.isNotEmpty()) {
                            titleText = errMsgTitleObject.title
                            msgText = errMsgTitleObject.msg
                        }
                    }
                    binding.title.text = titleText
                    binding.text.text = msgText
                    binding.btnok.text = dialogResourceJson.optString("ButtonOk")
                    binding.btnok.setOnClickListener { v:View->
                        if (statusCode == InitActionRequired.PPMO_IN_MAINTENANCE.actionRequired) {
                            finish()
                            exitProcess(0)
                        } else {
                            dialog.cancel()
                        }
                    }

                }
            }
        }catch (e:Exception){
            // Any exception raised while building the dialog is caught and ignored, so this method
            // never throws to its caller.
            var msg = e.message
        }
    }

    /**
     * A null title gives an empty title view instead of leaving the layout's default text.
     */
    private fun noInternetHandling( displayMsg: String, displayTitle: String? = null ) {
        if (!this.isFinishing) {
            val (dialog, binding) = PopupDialogCreatorUtils.createSingleBtnDialog(this, layoutInflater)

            if( displayTitle != null ) {
                binding.title.text = displayTitle
            } else {
                binding.title.text = ""
            }
            binding.text.text = displayMsg
            binding.btnok.text = dialogResourceJson.optString("ButtonOk")
            binding.btnok.setOnClickListener {
                dialog.dismiss()
            }
            // Resetting the flag on dismiss allows a later no-internet result to show a new
            // dialog.
            dialog.setOnDismissListener{
                internetUnavailableDialogActive = false
            }

            internetUnavailableDialogActive = true
        }
    }

    private fun sessionExpiredHandling( displayMsg: String, displayTitle: String? = null ) {
        if (!this.isFinishing) {
            val (dialog, binding) = PopupDialogCreatorUtils.createSingleBtnDialog(this, layoutInflater)

            if( displayTitle != null ) {
                binding.title.text = displayTitle
            } else {
                binding.title.text = ""
            }
            binding.text.text = displayMsg
            binding.btnok.text = dialogResourceJson.optString("ButtonOk")
            // OK starts a logout first and then dismisses the dialog.
            binding.btnok.setOnClickListener {
                logout()
                dialog.dismiss()
            }

        }
    }

    private fun unavailableServiceHandling( displayMsg: String, displayTitle: String? = null ) {
        if (!this.isFinishing) {
            val (dialog, binding) = PopupDialogCreatorUtils.createSingleBtnDialog(this, layoutInflater)
            if( displayTitle != null ) {
                binding.title.text = displayTitle
            } else {
                binding.title.text = ""
            }
            binding.text.text = displayMsg
            binding.btnok.text = dialogResourceJson.optString("ButtonOk")
            // OK finishes only this activity, unlike the maintenance path, which exits the
            // process.
            binding.btnok.setOnClickListener {
                finish()
                dialog.dismiss()
            }
        }
    }

    fun logout() {
        // The logout screen is started before finishAffinity, so it is launched while this task's
        // activities are cleared.
        startActivity( Intent(this,LogoutActivity::class.java) )
        finishAffinity()
    }

}
