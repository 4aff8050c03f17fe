package my.com.calledor.CIFMobileApp

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import kotlin.system.exitProcess
import my.com.calledor.CIFMobileApp.AppPreference.AppPreference
import my.com.calledor.CIFMobileApp.AppPreference.IAppPreference
import my.com.calledor.CIFMobileApp.Helper.AppConstants
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils
import my.com.calledor.CIFMobileApp.Helper.ExtensionUtils.setupFestiveChanges
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils
import my.com.calledor.CIFMobileApp.Helper.ReadFileUtils
import my.com.calledor.CIFMobileApp.ViewModel.LoadingViewModel
import my.com.calledor.CIFMobileApp.ViewModel.PPMOViewModel
import my.com.calledor.CIFMobileApp.databinding.ActivityLoginBinding
import org.json.JSONObject

/**
 * Hosts the screens before login (nav_login: pre-login, login, first-time login, T&C, web pages).
 * Started by InitApplicationActivity with the notification extras MessageID and notificationType,
 * and by the EPF consent screen with fromEPFLogin = "YES", which sends PreLoginFragment straight on
 * to the login screen.
 */
class LoginActivity : AppCompatActivity() {
    /**
     * SCREEN_TAG works out to "PPMO001-00-login_activity" and tags the errors this screen logs.
     */
    companion object {
        private const val SCREEN_NAME = "login_activity"
        private const val PROCESS_ID = "PPMO001"
        private const val FORM_ID = "PPMO001-00"
        private const val SCREEN_TAG = "$FORM_ID-$SCREEN_NAME"
    }

    internal lateinit var binding: ActivityLoginBinding
    private lateinit var appPreference: IAppPreference

    private val loadingVM: LoadingViewModel by viewModels()
    private val ppmoVM: PPMOViewModel by viewModels()

    /**
     * Button labels and texts of the dialogs, read from the dialog resource file in onCreate.
     */
    var dialogJsonObj: JSONObject = JSONObject()
        private set

    /**
     * The bottom-bar title to highlight; "" highlights none.
     */
    var prepareMenuOption: String = ""

    /**
     * Whether the bottom-bar items can show a checked state.
     */
    var firstCheckable: Boolean = false

    private var messageId: String? = null
    private var notificationType: String? = null
    private var fromInit: String? = null
    private var fromEPFLogin: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        binding = ActivityLoginBinding.inflate(layoutInflater)
        appPreference = AppPreference(this)
        setContentView(binding.root)
        ExtensionUtils.edgeToEdgeSetup(this, true, true, true)
        supportActionBar?.hide()

        // The extras are read only once, here. Missing extras leave the fields null.
        intent.extras?.let {
            messageId = it.getString("MessageID")
            notificationType = it.getString("notificationType")
            fromInit = it.getString("FromInit")
            fromEPFLogin = it.getString("fromEPFLogin")
        }

        // Loaded in onCreate, since PostExecHandling takes its OK button text from it.
        dialogJsonObj = ReadFileUtils.getResourceFileJsonObj(this, AppConstants.FileNameEnum.DIALOG_RESOURCE.filename)

        // Taps on the loading overlay are swallowed so the screen below cannot be used.
        binding.loading.root.setOnClickListener { }

        // A null loading value hides the overlay, just as false does.
        loadingVM.isLoading.observe(this, LoginActivitySamAndroidxLifecycleObserverClosure0 {
            showHideLoadingOverlay(it == true)
        })

        // Each screen tells which background it wants (pre-login or login); festive images replace
        // the default one when the theme resources carry them.
        loadingVM.loginBgChangeIndicator.observe(this, LoginActivitySamAndroidxLifecycleObserverClosure0 {
            // A null value is passed on as the string "null".
            setupFestiveChanges(binding, it.toString())
        })
    }

    private fun showHideLoadingOverlay(show: Boolean) {
        binding.loading.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * "YES" when the EPF consent screen sent the user here to log in.
     */
    fun getEPFLogin(): String {
        return fromEPFLogin ?: ""
    }

    /**
     * true makes the bar GONE, so it takes no space in the layout.
     */
    fun showHideBottomNav(hide: Boolean) {
        binding.bottomNavView.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /**
     * This gets another JVM name because setPrepareMenuOption is already the setter of the
     * prepareMenuOption property.
     */
    @JvmName("applyPrepareMenuOption")
    fun setPrepareMenuOption(menuText: String) {
        prepareMenuOption = menuText
        val menu = binding.bottomNavView.menu
        // This applies the current firstCheckable, so set that first. menuText is only stored here
        // and not applied to any item.
        menu.setGroupCheckable(0, firstCheckable, true)
    }

    /**
     * Shows the unread notification count on the bottom bar's notification item; no badge when it
     * is 0.
     */
    fun setupBadge() {
        // A count of 0 or below removes the badge.
        val count = appPreference.GetNotificationBadgeCount()
        if (count > 0) {
            val badge = binding.bottomNavView.getOrCreateBadge(R.id.bar_btn_notification)
            badge.number = count
            badge.isVisible = true
        } else {
            binding.bottomNavView.removeBadge(R.id.bar_btn_notification)
        }
    }

    fun hideKeyboard(view: View) {
        // Prefers the focused view; the given view is used only when nothing has focus.
        val viewToHide = this.currentFocus ?: view
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(viewToHide.windowToken, 0)
        viewToHide.clearFocus()
    }

    /**
     * Shows the error popup for a status code: the caller's title and message when it gives any,
     * otherwise the texts of the status resource file for the code.
     */
    fun PostExecHandling(
        statusCode: String,
        msgType: String,
        errMsgTitleObject: ErrorMsgUtils.ErrMsgTitleObject? = null
    ) {
        try {
            // Shadows the parameter so the no-internet case can replace the code, and the OK
            // handler below reads this copy.
            var statusCode = statusCode
            // -999 switches to the no-internet code. responseCode is cleared on the caller's own
            // object before the lookup, so the lookup gets null for it.
            if (errMsgTitleObject != null && errMsgTitleObject.responseCode == -999) {
                statusCode = AppConstants.OtherStatus.PPMO_NO_INTERNET.statusCode
                errMsgTitleObject.responseCode = null
            }
            val errMessageTitle = ErrorMsgUtils.getErrMessageTitle(this, statusCode, errMsgTitleObject?.responseCode)
            // Checked before the dialog is built, so no dialog is attached to a closing activity.
            if (isFinishing) return

            val (dialog, dialogBinding) = PopupDialogCreatorUtils.createSingleBtnDialog(this, layoutInflater)
            // The caller's texts win when either one is non-empty, and an empty one is then shown
            // empty.
            if (errMsgTitleObject != null &&
                (errMsgTitleObject.title.isNotEmpty() || errMsgTitleObject.msg.isNotEmpty())
            ) {
                dialogBinding.title.text = errMsgTitleObject.title
                dialogBinding.text.text = errMsgTitleObject.msg
            } else {
                dialogBinding.title.text = errMessageTitle.title
                dialogBinding.text.text = errMessageTitle.msg
            }
            // optString gives an empty label if the resource has no ButtonOk key.
            dialogBinding.btnok.text = dialogJsonObj.optString("ButtonOk")
            dialogBinding.btnok.setOnClickListener {
                // Maintenance mode closes the app on OK.
                if (statusCode == AppConstants.InitActionRequired.PPMO_IN_MAINTENANCE.actionRequired) {
                    finish()
                    // The process ends here, so dialog.cancel below is never reached in
                    // maintenance mode.
                    exitProcess(0)
                }
                dialog.cancel()
            }
        } catch (ex: Exception) {
            // Any failure while building the dialog is logged, and no popup shows.
            ErrorMsgUtils.logErrMsg(SCREEN_TAG, ex)
        }
    }
}
